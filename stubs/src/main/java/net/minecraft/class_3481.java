// Stand-in for Minecraft's BlockTags (intermediary class_3481): no log block exists here, so LOGS is empty.
package net.minecraft;

import java.util.Set;

public class class_3481 {
    public static final class_6862<class_2248> field_15475 = new class_6862<>(Set.of());
}
