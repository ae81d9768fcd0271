/*
 * Mod entry point: registers the road feature, calls ModRoadGeneration.generateRoads, and hooks
 * two events. On each class_3218 world load it fills that world's VillageManager through village
 * searches so RoadFeature has pairs to connect. At the end of every class_3218 world tick it
 * writes the sign text that RoadFeature queued.
 */
package net.valrenex.roadgen;

import net.valrenex.roadgen.feature.ModAddedFeatures;
import net.valrenex.roadgen.feature.ModRoadGeneration;
import net.valrenex.roadgen.feature.logic.SignScheduler;
import net.valrenex.roadgen.feature.logic.StructureLocator;
import net.valrenex.roadgen.feature.logic.persistence.VillageManager;
import net.valrenex.roadgen.feature.logic.persistence.VillageManagerHandler;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.minecraft.class_3218;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Roadgen implements ModInitializer {
    public static final String MOD_ID = "roadgen";
    public static final int LOCATE_COUNT = 5;
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Roadgen");
        ModAddedFeatures.registerFeatures();
        ModRoadGeneration.generateRoads();

        ServerWorldEvents.LOAD.register((server, world) -> {
            if (world instanceof class_3218) {
                VillageManager villageManager = VillageManagerHandler.getOrCreateVillageManager(world);
                // Searches run while five or fewer locations are known, so exactly five still
                // triggers another round. All five searches start from the same world.method_43126
                // position.
                if (villageManager.getVillageLocations().size() <= LOCATE_COUNT) {
                    for (int i = 0; i < LOCATE_COUNT; i++) {
                        StructureLocator.findVillageAsync(villageManager, world,
                                world.method_43126());
                    }
                }
            }
        });
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            if (world instanceof class_3218) {
                SignScheduler.processPendingSignUpdates(world);
            }
        });
    }
}
