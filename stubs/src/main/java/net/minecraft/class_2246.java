// Stand-in for Minecraft's Blocks (intermediary class_2246): the blocks the mod uses.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248("minecraft:air");
    public static final class_2248 field_10219 = new class_2248("minecraft:grass_block");
    public static final class_2248 field_10566 = new class_2248("minecraft:dirt");
    public static final class_2248 field_10161 = new class_2248("minecraft:oak_planks");
    public static final class_2248 field_10382 = new class_2248("minecraft:water");
    public static final class_2248 field_10102 = new class_2248("minecraft:sand");
    public static final class_2248 field_9979 = new class_2248("minecraft:sandstone");
    public static final class_2248 field_10467 = new class_2248("minecraft:smooth_sandstone");
    public static final class_2248 field_10415 = new class_2248("minecraft:terracotta");
    public static final class_2248 field_10194 = new class_2248("minecraft:dirt_path");
    /**
     * Default states here hold no properties; in Minecraft the fence's default state already sets
     * north and south to false.
     */
    public static final class_2248 field_10620 = new class_2248("minecraft:oak_fence");
    public static final class_2248 field_10625 = new class_2248("minecraft:cobblestone_wall");
    public static final class_2248 field_40262 = new class_2248("minecraft:oak_hanging_sign");
}
