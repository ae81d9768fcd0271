// Stand-in for Minecraft's Feature (intermediary class_3031).
package net.minecraft;

import com.mojang.serialization.Codec;

public abstract class class_3031<FC> {
    private final Codec<FC> codec;

    public class_3031(Codec<FC> codec) {
        // Stores the codec as given, where Minecraft wraps it.
        this.codec = codec;
    }

    public abstract boolean method_13151(class_5821<FC> context);
}
