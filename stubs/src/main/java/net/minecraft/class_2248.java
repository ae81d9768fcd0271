// Stand-in for Minecraft's Block (intermediary class_2248): an id and a default state.
package net.minecraft;

import java.util.Map;

public class class_2248 {
    private final String id;
    private final class_2680 defaultState = new class_2680(this, Map.of());

    public class_2248(String id) {
        this.id = id;
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    @Override
    public String toString() {
        return id;
    }
}
