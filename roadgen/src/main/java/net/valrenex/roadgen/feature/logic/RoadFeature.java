/*
 * Builds roads between paired villages during world generation. method_13151 loads the world's
 * VillageManager and rebuilds its pairs when it holds two to four locations. For each connected
 * pair it walks a straight line between the villages, acting only at sample points inside the
 * chunk at the feature origin. Each point gets a three-strip road from placePathRoad or, at two
 * steps, a sign from placeDistanceSign whose text SignScheduler writes later; points on
 * field_10382 also get a buoy every 32 steps. Every chunk recomputes the same line, so the pieces
 * join up.
 */
package net.valrenex.roadgen.feature.logic;

import com.mojang.serialization.Codec;

import java.util.HashSet;
import java.util.Set;

import net.valrenex.roadgen.feature.logic.persistence.VillageManager;
import net.valrenex.roadgen.feature.logic.persistence.VillageManagerHandler;
import net.minecraft.class_1923;
import net.minecraft.class_1936;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2741;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3218;
import net.minecraft.class_3481;
import net.minecraft.class_5281;
import net.minecraft.class_5821;
import net.minecraft.class_7718;

public class RoadFeature extends class_3031<class_3111> {

    public RoadFeature(Codec<class_3111> defaultFeatureConfigCodec) {
        super(defaultFeatureConfigCodec);
    }

    /**
     * Blocks counted as existing road by checkIsFirstBlockBelowRoad: field_10382 plus the blocks
     * this class places for paths, checkerboards and buoys, so columns that are already paved are
     * not paved again.
     */
    private static final Set<class_2248> ROAD_BLOCKS = new HashSet<>();

    static {
        ROAD_BLOCKS.add(class_2246.field_10161);
        ROAD_BLOCKS.add(class_2246.field_10620);
        ROAD_BLOCKS.add(class_2246.field_10194);
        ROAD_BLOCKS.add(class_2246.field_10467);
        ROAD_BLOCKS.add(class_2246.field_10415);
        ROAD_BLOCKS.add(class_2246.field_10382);
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 world = context.method_33652();

        class_3218 serverWorld = context.method_33652().method_8410();

        VillageManager villageManager = VillageManagerHandler.getOrCreateVillageManager(serverWorld);

        // Pairs are rebuilt only for two, three or four locations. With one there is nothing to
        // pair, and from five on this call leaves the pairs as they are.
        if (villageManager.getVillageLocations().size() > 1 && villageManager.getVillageLocations().size() < 5) {
            VillageManagerHandler.createVillagePairs(villageManager);
            villageManager.method_80();
        }

        if (!villageManager.getConnectedPairs().isEmpty()) {
            for (VillageManager.VillageConnection connection : villageManager.getConnectedPairs()) {
                placeRoadBetweenVillages(context, world,connection.getVillageA(),connection.getVillageB());
            }
            }
        DynamicVillageLocator.updateVillagePositions(villageManager, serverWorld);
        return true;
    }

    private void placeRoadBetweenVillages(class_5821<class_3111> context, class_5281 world, class_2338 villageA, class_2338 villageB){
        class_2338.class_2339 currentPos = new class_2338.class_2339(context.method_33655().method_10263(), context.method_33655().method_10264(), context.method_33655().method_10260());

        int startX = villageA.method_10263();
        int startZ = villageA.method_10260();
        int endX = villageB.method_10263();
        int endZ = villageB.method_10260();

        int deltaX = endX - startX;
        int deltaZ = endZ - startZ;

        double magnitude = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);

        // Pull both ends 50 blocks in towards each other
        double offsetFactor = 50.0 / magnitude;
        // Example: villages at x=0 and x=300 on one z give magnitude 300 and offsetFactor 1/6, so
        // the line runs from x=50 to x=250. The casts truncate toward zero.
        startX = (int) (startX + deltaX * offsetFactor);
        startZ = (int) (startZ + deltaZ * offsetFactor);
        endX = (int) (endX - deltaX * offsetFactor);
        endZ = (int) (endZ - deltaZ * offsetFactor);

        class_1923 currentChunk = new class_1923(currentPos);
        int minChunkX = currentChunk.method_8326();
        int maxChunkX = currentChunk.method_8327();
        int minChunkZ = currentChunk.method_8328();
        int maxChunkZ = currentChunk.method_8329();

        // steps uses the full distance, not the shortened line, so in that example 300 steps cover
        // 200 blocks and neighbouring steps often round to the same column.
        long steps = (int) magnitude;

        // Unit vector perpendicular to the road, used for the side strips; unitX/unitZ below runs
        // along the road. A road along +x gives offset (0, 1), which puts the strips at z-1, z and
        // z+1.
        double offsetX = -deltaZ / magnitude;
        double offsetZ = deltaX / magnitude;

        double unitX = deltaX / magnitude;
        double unitZ = deltaZ / magnitude;

        int prevX, prevZ, nextX, nextZ;
        int y, yNext, yPrev;

        for (int step = 0; step <= steps; step++) {
            double t = (double) step / steps;
            int x = (int) Math.round(startX + t * (endX - startX));
            int z = (int) Math.round(startZ + t * (endZ - startZ));
            // Only place blocks inside the chunk currently being generated
            if (x < minChunkX || x > maxChunkX || z < minChunkZ || z > maxChunkZ) {
                continue;
            }

            nextX = (int) Math.round(x + unitX);
            prevX = (int) Math.round(x - unitX);
            nextZ = (int) Math.round(z + unitZ);
            prevZ = (int) Math.round(z - unitZ);

            yNext = world.method_8624(class_2902.class_2903.field_13194, nextX, nextZ) - 1;
            yPrev = world.method_8624(class_2902.class_2903.field_13194, prevX, prevZ) - 1;
            // y is one below the height from heightmap field_13194; the buoy test and placeBuoy
            // both work at that position.
            y = world.method_8624(class_2902.class_2903.field_13194, x, z) - 1;

            class_2338.class_2339 mutableNext = new class_2338.class_2339(nextX, yNext, nextZ);
            class_2338.class_2339 mutablePrev = new class_2338.class_2339(prevX, yPrev, prevZ);
            currentPos.method_10103(x, y, z);

            // Buoys land only on steps divisible by 32, such as 0, 32 and 64, whose position is
            // field_10382. The road is still laid for the same step.
            if(world.method_8320(currentPos).method_27852(class_2246.field_10382) && (step % 32 == 0)){
                placeBuoy(world, currentPos);
            }

            // Steps 10 and steps-10 get a sign instead of road, for example steps 10 and 290 when
            // there are 300 steps. The sign shows the full village-to-village distance rounded,
            // here 300, not the distance left.
            if ( step != steps - 10 && step != 10) {
                placePathRoad(currentPos, world, x, z, offsetX, offsetZ);
            }
            else {
                placeDistanceSign(world, currentPos, unitZ, unitX,  (int) Math.round(magnitude));
            }
        }
    }

    /**
     * Lays three strips at perpendicular offsets -1, 0 and 1. All three sit at one height,
     * averaged over the 7 by 7 columns around the centre, so the surface stays level rather than
     * following every bump.
     */
    private void placePathRoad(class_2338.class_2339 currentPos, class_5281 world, double x, double z, double offsetX, double offsetZ) {
        int averageHeight = calculateAverageHeight(world, (int) Math.round(x), (int) Math.round(z), 3);

        for (int i = -1; i <= 1; i++) {
            double roadX = x + i * offsetX;
            double roadZ = z + i * offsetZ;

            // floor..ceil covers one column for a whole-number position and two for a fractional
            // one, so diagonal strips fill 2 by 2 patches without gaps. For example, offset -0.707
            // from x=10 gives 9.293, which covers columns 9 and 10.
            for (int fx = (int) Math.floor(roadX); fx <= (int) Math.ceil(roadX); fx++) {
                for (int fz = (int) Math.floor(roadZ); fz <= (int) Math.ceil(roadZ); fz++) {
                        currentPos.method_10103(fx, averageHeight, fz);

                        // Columns whose first non-field_10124 block within ten blocks down is in
                        // ROAD_BLOCKS are not repaved, though the clearing loop below still runs
                        // for them.
                        if (!checkIsFirstBlockBelowRoad (world, currentPos)) {
                            // With no field_10102 or field_9979 in the three blocks from
                            // currentPos down, the top becomes field_10194 over field_10566. If
                            // all three blocks are field_10124, the column is skipped.
                            if (!world.method_8320(currentPos).method_27852(class_2246.field_10102)
                                    && !world.method_8320(currentPos).method_27852(class_2246.field_9979)
                                    && !world.method_8320(currentPos.method_10074()).method_27852(class_2246.field_10102)
                                    && !world.method_8320(currentPos.method_10074()).method_27852(class_2246.field_9979)
                                    && !world.method_8320(currentPos.method_10087(2)).method_27852(class_2246.field_10102)
                                    && !world.method_8320(currentPos.method_10087(2)).method_27852(class_2246.field_9979)) {
                                if (!world.method_8320(currentPos).method_27852(class_2246.field_10124)
                                        || !world.method_8320(currentPos.method_10074()).method_27852(class_2246.field_10124)
                                        || !world.method_8320(currentPos.method_10087(2)).method_27852(class_2246.field_10124)) {
                                    world.method_8652(currentPos, class_2246.field_10194.method_9564(), 3);
                                    world.method_8652(currentPos.method_10074(), class_2246.field_10566.method_9564(), 3);
                                }
                            } else if (( fx + fz ) % 2 == 0
                                    && (world.method_8320(currentPos).method_27852(class_2246.field_10102)
                                    || world.method_8320(currentPos).method_27852(class_2246.field_9979)
                                    || world.method_8320(currentPos.method_10074()).method_27852(class_2246.field_10102)
                                    || world.method_8320(currentPos.method_10074()).method_27852(class_2246.field_9979)
                                    || world.method_8320(currentPos.method_10087(2)).method_27852(class_2246.field_10102)
                                    || world.method_8320(currentPos.method_10087(2)).method_27852(class_2246.field_9979))) {
                                // With field_10102 or field_9979 in those three blocks, the
                                // surface alternates by (fx + fz) parity: even sums get
                                // field_10415 and odd sums get field_10467. Java's % gives -1 for
                                // odd negative sums, for example fx=-3, fz=0, which is why the
                                // next branch tests != 0.
                                world.method_8652(currentPos, class_2246.field_10415.method_9564(), 3);
                            } else if (( fx + fz ) % 2 != 0
                                    && (world.method_8320(currentPos).method_27852(class_2246.field_10102)
                                    || world.method_8320(currentPos).method_27852(class_2246.field_9979)
                                    || world.method_8320(currentPos.method_10074()).method_27852(class_2246.field_10102)
                                    || world.method_8320(currentPos.method_10074()).method_27852(class_2246.field_9979)
                                    || world.method_8320(currentPos.method_10087(2)).method_27852(class_2246.field_10102)
                                    || world.method_8320(currentPos.method_10087(2)).method_27852(class_2246.field_9979))) {
                                world.method_8652(currentPos, class_2246.field_10467.method_9564(), 3);
                            }
                        }
                        // Clear the blocks stacked above the road
                        while (!world.method_8320(currentPos.method_10086(1)).method_27852(class_2246.field_10124)
                            &&  !world.method_8320(currentPos.method_10086(1)).method_27852(class_2246.field_10620)
                            &&  !world.method_8320(currentPos.method_10086(1)).method_26164(class_3481.field_15475)){
                            // Each pass sets the block above to field_10124 and moves currentPos
                            // up along field_11036. It stops at field_10124, field_10620 or a
                            // field_15475-tagged block, and method_10103 resets currentPos for the
                            // next column.
                            world.method_8652(currentPos.method_10086(1), class_2246.field_10124.method_9564(), 3);
                            currentPos.method_10098(class_2350.field_11036);
                        }
                    }
                }
            }
        }

    /**
     * Integer mean of the heightmap value minus one over a (2*radius+1) square: radius 3 samples
     * 49 columns, and a sum of 3430 gives 70. The division truncates toward zero.
     */
    private int calculateAverageHeight(class_1936 world, int x, int z, int radius) {
        int sumHeight = 0;
        int count = 0;

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                int height = world.method_8624(class_2902.class_2903.field_13194, x + dx, z + dz) - 1;
                sumHeight += height;
                count++;
            }
        }

        return count > 0 ? sumHeight / count : 0;
    }

    /**
     * field_10161 goes at currentPos and field_10620 on the block above it.
     */
    private void placeBuoy(class_5281 world, class_2338 currentPos) {
        world.method_8652(currentPos.method_10084(), class_2246.field_10620.method_9564(), 3);
        world.method_8652(currentPos, class_2246.field_10161.method_9564(), 3);
    }

    private void placeWaypoint(class_5281 world, class_2338 currentPos) {
        world.method_8652(currentPos.method_10084(), class_2246.field_10625.method_9564(), 3);
    }

    /**
     * Looks at currentPos and the nine blocks below it for the first one that is not field_10124,
     * and reports whether that block is in ROAD_BLOCKS. Ten field_10124 blocks in a row return
     * false.
     */
    private boolean checkIsFirstBlockBelowRoad(class_5281 world, class_2338 currentPos) {
        for (int i=0; i<10; i++){
            if (!world.method_8320(currentPos.method_10087(i)).method_27852(class_2246.field_10124)) {
                if (ROAD_BLOCKS.contains(world.method_8320(currentPos.method_10087(i)).method_26204())) {
                    return true;
                }
                else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Places the sign three blocks off the road along the perpendicular, with its base at the
     * field_13194 height. A post goes in the column given by method_10072, and the distance text
     * is handed to SignScheduler for a later tick.
     */
    private void placeDistanceSign(class_5281 world, class_2338 currentPos, double unitZ, double unitX, int length) {
        double perpendicularX = -unitZ;
        double perpendicularZ = unitX;

        double offsetDistance = 3.0;

        double signX = currentPos.method_10263() + perpendicularX * offsetDistance;
        double signZ = currentPos.method_10260() + perpendicularZ * offsetDistance;

        class_2338 signPos = new class_2338((int) Math.round(signX), world.method_8624(class_2902.class_2903.field_13194, (int) Math.round(signX), (int) Math.round(signZ)),(int) Math.round(signZ));

        // Rounding the unit vector can set both axes, for example (0.6, 0.8) becomes (1, 0, 1). A
        // null from method_50026 falls back to field_11043 before the rotation is computed.
        class_2350 direction = class_2350.method_50026((int) Math.round(unitX), 0, (int) Math.round(unitZ));

        if (direction == null) {
            direction = class_2350.field_11043;
        }

        int rotation = class_7718.method_45481(direction);

        world.method_8652(signPos.method_10086(2), class_2246.field_40262.method_9564().method_11657(class_2741.field_12532, rotation).method_11657(class_2741.field_12493, true), 3);


        world.method_8652(signPos.method_10086(3), class_2246.field_10620.method_9564().method_11657(class_2741.field_12540, true), 3);
        // The post has field_10219 one below signPos level and field_10620 from that level up
        // three, with the top block having field_12489 set.
        world.method_8652(signPos.method_10072().method_10087(1), class_2246.field_10219.method_9564(), 3);
        world.method_8652(signPos.method_10072().method_10086(0), class_2246.field_10620.method_9564(), 3);
        world.method_8652(signPos.method_10072().method_10086(1), class_2246.field_10620.method_9564(), 3);
        world.method_8652(signPos.method_10072().method_10086(2), class_2246.field_10620.method_9564(), 3);
        world.method_8652(signPos.method_10072().method_10086(3), class_2246.field_10620.method_9564().method_11657(class_2741.field_12489, true), 3);

        class_1923 chunkPos = new class_1923(signPos);
        // Keyed by the sign's own chunk, which can differ from the generating chunk because the
        // sign sits three blocks off the road. A length of 300 queues "300m".
        SignScheduler.scheduleSignUpdate(chunkPos, signPos.method_10086(2), length + "m");
    }
}
