/*
 * Fetches the per-world VillageManager under the "village_manager" key, creating an empty one if
 * none exists. It then links each stored village to its nearest other village by squared distance.
 */
package net.valrenex.roadgen.feature.logic.persistence;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class VillageManagerHandler {
    public static VillageManager getOrCreateVillageManager(ServerLevel world) {
        return world.getDataStorage().computeIfAbsent(VillageManager.getPersistentStateType(world), "village_manager");
    }

    public static void createVillagePairs(VillageManager villageManager) {
        Set<BlockPos> villageLocations = villageManager.getVillagePositions();

        // The array gives index access, so the inner loop can skip comparing a village with
        // itself.
        BlockPos[] villagesArray = villageLocations.toArray(new BlockPos[0]);

        // Connect each village to its nearest neighbour
        for (int i = 0; i < villagesArray.length; i++) {
            BlockPos villageA = villagesArray[i];
            BlockPos closestVillage = null;
            double minDistance = Double.MAX_VALUE;

            for (int j = 0; j < villagesArray.length; j++) {
                if (i == j) continue;

                BlockPos villageB = villagesArray[j];
                // Squared distance is enough to rank neighbours and needs no square root.
                double distance = villageA.distSqr(villageB);

                // The comparison is strict, so on a tie the first village in array order is kept.
                if (distance < minDistance) {
                    minDistance = distance;
                    closestVillage = villageB;
                }
            }
            // The value is null only when there is a single village. With villages at x = 0, 10
            // and 30, the villages at 0 and 10 pick each other, which is one deduplicated pair,
            // and the village at 30 picks 10, giving two connections.
            if (closestVillage != null) {
                villageManager.addConnection(villageA, closestVillage);
            }
        }
    }
}
