// Stand-in for Minecraft's RegistryKeys (intermediary class_7924): the placed-feature registry key.
package net.minecraft;

public class class_7924 {
    public static final class_5321<class_2378<class_6796>> field_41245 =
            new class_5321<>(class_2960.method_43902("minecraft", "root"),
                    class_2960.method_43902("minecraft", "worldgen/placed_feature"));
}
