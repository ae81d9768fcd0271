/*
 * Holds the single RoadFeature instance, built with class_3111.field_24893, and registers it as
 * roadgen:road_feature in class_7923.field_41144. Roadgen calls this before
 * ModRoadGeneration.generateRoads.
 */
package net.valrenex.roadgen.feature;

import net.valrenex.roadgen.feature.logic.RoadFeature;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_7923;

public class ModAddedFeatures {
    public static final class_3031<class_3111> ROAD_FEATURE = new RoadFeature(class_3111.field_24893);

    public static void registerFeatures() {
        class_2378.method_10230(class_7923.field_41144, class_2960.method_43902("roadgen", "road_feature"), ROAD_FEATURE);
    }
}
