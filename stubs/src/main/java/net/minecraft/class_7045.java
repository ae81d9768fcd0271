// Stand-in for Minecraft's StructureTags (intermediary class_7045): villages are the only structures here.
package net.minecraft;

import java.util.Set;

public class class_7045 {
    public static final class_6862<Object> field_37045 = new class_6862<>(Set.of());
}
