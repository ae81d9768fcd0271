// Stand-in for Minecraft's Direction (intermediary class_2350).
package net.minecraft;

public enum class_2350 {
    field_11033(0, -1, 0, -1),
    field_11036(0, 1, 0, -1),
    field_11043(0, 0, -1, 2),
    field_11035(0, 0, 1, 0),
    field_11039(-1, 0, 0, 1),
    field_11034(1, 0, 0, 3);

    final int dx;
    final int dy;
    final int dz;
    /** SOUTH 0, WEST 1, NORTH 2, EAST 3; -1 for UP and DOWN. */
    final int horizontalIndex;

    class_2350(int dx, int dy, int dz, int horizontalIndex) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.horizontalIndex = horizontalIndex;
    }

    public static class_2350 method_50026(int x, int y, int z) {
        for (class_2350 direction : values()) {
            if (direction.dx == x && direction.dy == y && direction.dz == z) return direction;
        }
        return null;
    }
}
