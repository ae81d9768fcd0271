// Stand-in for Minecraft's Chunk (intermediary class_2791).
package net.minecraft;

public class class_2791 {
    private final class_1923 pos;

    public class_2791(class_1923 pos) {
        this.pos = pos;
    }
}
