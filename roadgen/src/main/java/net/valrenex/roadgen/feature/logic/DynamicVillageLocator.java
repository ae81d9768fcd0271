/*
 * Starts an asynchronous village search near each player who is new here or has moved at least 200
 * blocks since that player's last search, keyed by UUID in a static map.
 */
package net.valrenex.roadgen.feature.logic;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.valrenex.roadgen.feature.logic.persistence.VillageManager;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

public class DynamicVillageLocator {
    private static final Map<UUID, class_2338> lastPlayerPositions = new HashMap<>();
    private static final int MIN_DISTANCE = 200; // in blocks

    public static void updateVillagePositions(VillageManager villageManager, class_3218 world) {
        for (class_1657 player : world.method_18456()) {
            UUID playerId = player.method_5667();
            class_2338 playerPos = player.method_24515();

            // Check if the player has moved at least 200 blocks from their last known position
            class_2338 lastPos = lastPlayerPositions.get(playerId);
            // Both sides are squared to avoid a square root: the threshold is 40000, so a diagonal
            // move of 150 by 150 blocks (45000) triggers a search.
            if (lastPos == null || playerPos.method_10262(lastPos) >= MIN_DISTANCE * MIN_DISTANCE) {
                StructureLocator.findVillageAsync(villageManager, world, playerPos);
                // The position is saved only when a search starts, so distance is measured from
                // the last search point.
                lastPlayerPositions.put(playerId, playerPos);
            }
        }
    }
}
