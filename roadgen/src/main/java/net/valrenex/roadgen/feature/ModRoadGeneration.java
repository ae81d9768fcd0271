/*
 * Adds the road placed feature to every biome, at the generation step named by the nested
 * constant.
 */
package net.valrenex.roadgen.feature;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.class_2893;

public class ModRoadGeneration {
    public static void generateRoads() {
        BiomeModifications.addFeature(BiomeSelectors.all(), class_2893.class_2895.field_13174, ModPlacedFeatures.ROAD_FEATURE_PLACED_KEY);
    }
}
