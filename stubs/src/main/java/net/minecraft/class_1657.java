// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): an id and a settable position.
package net.minecraft;

import java.util.UUID;

public class class_1657 {
    private final UUID uuid = UUID.randomUUID();
    private class_2338 pos;

    public class_1657(class_2338 pos) {
        this.pos = pos;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2338 method_24515() {
        return pos;
    }

    public void setPos(class_2338 pos) {
        this.pos = pos;
    }
}
