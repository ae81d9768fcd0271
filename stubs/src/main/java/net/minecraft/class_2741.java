// Stand-in for Minecraft's Properties (intermediary class_2741): the properties the mod sets.
package net.minecraft;

public class class_2741 {
    public static final class_2769<Integer> field_12532 = new class_2769<>("rotation");
    public static final class_2769<Boolean> field_12493 = new class_2769<>("attached");
    public static final class_2769<Boolean> field_12540 = new class_2769<>("south");
    public static final class_2769<Boolean> field_12489 = new class_2769<>("north");
}
