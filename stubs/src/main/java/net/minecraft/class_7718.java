// Stand-in for Minecraft's RotationPropertyHelper (intermediary class_7718).
package net.minecraft;

public class class_7718 {
    public static int method_45481(class_2350 direction) {
        return direction.horizontalIndex * 4;
    }
}
