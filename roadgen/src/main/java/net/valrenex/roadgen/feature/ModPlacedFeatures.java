/*
 * Declares one constant key, made by class_5321.method_29179 from class_7924.field_41245 and the
 * identifier roadgen:road_feature_placed.
 */
package net.valrenex.roadgen.feature;

import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6796;
import net.minecraft.class_7924;

public class ModPlacedFeatures {
    // Names data/roadgen/worldgen/placed_feature/road_feature_placed.json
    public static final class_5321<class_6796> ROAD_FEATURE_PLACED_KEY =
            class_5321.method_29179(class_7924.field_41245, class_2960.method_43902("roadgen", "road_feature_placed"));
}
