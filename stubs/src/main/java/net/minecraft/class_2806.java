// Stand-in for Minecraft's ChunkStatus (intermediary class_2806): only FULL exists here.
package net.minecraft;

public class class_2806 {
    public static final class_2806 field_12803 = new class_2806();
}
