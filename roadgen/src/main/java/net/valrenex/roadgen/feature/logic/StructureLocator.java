/*
 * Finds villages near a position and adds them to a VillageManager, rebuilding its pairs when one
 * is added.
 */
package net.valrenex.roadgen.feature.logic;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.valrenex.roadgen.feature.logic.persistence.VillageManager;
import net.valrenex.roadgen.feature.logic.persistence.VillageManagerHandler;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_7045;

public class StructureLocator {

    private static final ExecutorService MOD_THREAD_POOL = Executors.newFixedThreadPool(1);

    public static void findVillageAsync(VillageManager villageManager, class_3218 serverWorld, class_2338 pos) {
        serverWorld.method_8503().execute(() -> {
            class_2338 villagePos = serverWorld.method_8487(class_7045.field_37045, pos, 50, true);
            // The search runs later on the executor from method_8503 and looks for
            // class_7045.field_37045 within 50 of pos. A null result, or an add that reports no
            // change, leaves the pairs alone.
            if (villagePos != null && villageManager.getVillageLocations().add(villagePos)) {
                VillageManagerHandler.createVillagePairs(villageManager);
            }
        });
    }
}
