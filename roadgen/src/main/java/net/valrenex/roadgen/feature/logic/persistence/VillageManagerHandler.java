/*
 * Provides access to the world's VillageManager and links each registered village to its nearest
 * other village.
 */
package net.valrenex.roadgen.feature.logic.persistence;

import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_3218;

public class VillageManagerHandler {

    public static VillageManager getOrCreateVillageManager(class_3218 world) {
        return VillageManager.getOrCreate(world);
    }

    /**
     * Finds the closest village for each registered village and records the pair as a connection.
     */
    public static void createVillagePairs(VillageManager villageManager) {
        Set<class_2338> villageLocations = villageManager.getVillageLocations();
        // A snapshot array allows pairwise index comparison.
        class_2338[] villagesArray = villageLocations.toArray(new class_2338[0]);

        for (int i = 0; i < villagesArray.length; i++) {
            class_2338 villageA = villagesArray[i];
            class_2338 closestVillage = null;
            double minDistance = Double.MAX_VALUE;

            for (int j = 0; j < villagesArray.length; j++) {
                // The village itself is skipped, so a lone village finds nothing.
                if (i != j) {
                    class_2338 villageB = villagesArray[j];
                    double distance = villageA.method_10262(villageB);
                    // Strict less-than keeps the earliest candidate in array order on a tie.
                    if (distance < minDistance) {
                        minDistance = distance;
                        closestVillage = villageB;
                    }
                }
            }

            // Example: villages at x = 0, 10 and 100 give 0→10, 10→0 (the same pair, deduplicated)
            // and 100→10, so two connections result.
            if (closestVillage != null) {
                villageManager.addConnection(villageA, closestVillage);
            }
        }
    }
}
