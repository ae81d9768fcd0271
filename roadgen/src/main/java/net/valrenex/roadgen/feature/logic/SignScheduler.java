/*
 * Queues sign text by chunk and position during generation and writes it on a later world tick.
 * RoadFeature.placeDistanceSign calls scheduleSignUpdate. Roadgen calls processPendingSignUpdates
 * at the end of every class_3218 world tick, which fills four lines on both faces of each queued
 * sign and then drops that chunk's entry.
 */
package net.valrenex.roadgen.feature.logic;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_3218;
import net.minecraft.class_7717;
import net.minecraft.class_8242;

public class SignScheduler {

    /**
     * Chunk position mapped to (sign position mapped to text), shared by every caller. Scheduling
     * the same position again replaces the earlier text.
     */
    private static final Map<class_1923, Map<class_2338, String>> pendingSigns = new HashMap<>();

    public static void scheduleSignUpdate(class_1923 chunkPos, class_2338 signPos, String signText) {
        pendingSigns.computeIfAbsent(chunkPos, k -> new HashMap<>()).put(signPos, signText);
    }

    public static void processPendingSignUpdates(class_3218 world) {
        if (pendingSigns.isEmpty()) return;

        // Iterates a copy so that removing finished chunks from pendingSigns inside the loop does
        // not disturb the iteration; the inner maps are the same objects.
        Map<class_1923, Map<class_2338, String>> toProcess = new HashMap<>(pendingSigns);

        for (Map.Entry<class_1923, Map<class_2338, String>> entry : toProcess.entrySet()) {
            class_2791 chunk = world.method_8402(entry.getKey().field_9181, entry.getKey().field_9180, class_2806.field_12803, true);
            // A null chunk keeps its entry queued, so it is tried again on a later tick.
            if (chunk == null) {
                continue;
            }

            Map<class_2338, String> signs = entry.getValue();
            for (Map.Entry<class_2338, String> signEntry : signs.entrySet()) {
                class_2338 pos = signEntry.getKey();
                String text = signEntry.getValue();

                class_2586 blockEntity = world.method_8321(pos);

                // Positions without a class_7717 block entity are skipped and dropped along with
                // the chunk's entry. Both faces get the same lines, for example "----------",
                // "Next Village", "300m", "----------".
                if (blockEntity instanceof class_7717 sign) {
                    class_8242 signText = sign.method_49843(true);
                    signText = signText.method_49857(0, class_2561.method_30163("----------"));
                    signText = signText.method_49857(1, class_2561.method_30163("Next Village"));
                    signText = signText.method_49857(2, class_2561.method_30163(text));
                    signText = signText.method_49857(3, class_2561.method_30163("----------"));

                    sign.method_49840(signText, true);

                    class_8242 signTextBack = sign.method_49843(false);
                    signTextBack = signTextBack.method_49857(0, class_2561.method_30163("----------"));
                    signTextBack = signTextBack.method_49857(1, class_2561.method_30163("Next Village"));
                    signTextBack = signTextBack.method_49857(2, class_2561.method_30163(text));
                    signTextBack = signTextBack.method_49857(3, class_2561.method_30163("----------"));

                    sign.method_49840(signTextBack, false);
                }
            }
            pendingSigns.remove(entry.getKey());
        }
    }
}
