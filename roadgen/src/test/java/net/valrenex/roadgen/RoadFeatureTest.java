/*
 * Drives RoadFeature through server.generateChunk on a fresh world for each test. Two stored
 * villages at x 0 and 300 give road ends at x 50 and 250, with 300 steps and lanes at z-1, z and
 * z+1. Each expected block below is traced from those numbers.
 */
package net.valrenex.roadgen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_7717;
import net.minecraft.class_8242;
import net.valrenex.roadgen.feature.logic.SignScheduler;
import org.junit.jupiter.api.Test;

class RoadFeatureTest extends GameTestBase {
    @Test
    void roadIsPavedBetweenTheShortenedEndsInChunksGeneratedAfterThePair() {
        world.fill(-20, -20, 330, 20, 62, 64, class_2246.field_10219, class_2246.field_10566);
        generate(170, 0);
        roadBetween(0);
        generate(60, 0);
        generate(170, 0);
        assertEquals(class_2246.field_10194, block(60, 64, 0));
        assertEquals(class_2246.field_10566, block(60, 63, 0));
        assertEquals(class_2246.field_10194, block(60, 64, 1));
        assertEquals(class_2246.field_10219, block(49, 64, 0));
        assertEquals(class_2246.field_10219, block(170, 64, 0));
    }

    @Test
    void signsNearBothEndsReadTheDistanceAfterOneTick() {
        roadBetween(0);
        generate(57, 0);
        generate(243, 0);
        assertEquals(class_2246.field_10620, block(57, 65, 4));
        assertEquals(class_2246.field_10620, block(243, 68, 3));
        class_7717 sign = (class_7717) world.method_8321(pos(57, 67, 3));
        assertEquals("", sign.method_49843(true).method_49859(2, false).getString());
        server.tick(world);
        for (class_2338 at : List.of(pos(57, 67, 3), pos(243, 67, 3))) {
            sign = (class_7717) world.method_8321(at);
            assertEquals(List.of("----------", "Next Village", "300m", "----------"), lines(sign.method_49843(true)));
            assertEquals(lines(sign.method_49843(true)), lines(sign.method_49843(false)));
        }
    }

    @Test
    void aSignEntryWithNoHangingSignIsDropped() {
        class_2338 at = pos(5000, 70, 5000);
        SignScheduler.scheduleSignUpdate(new class_1923(at), at, "9m");
        server.tick(world);
        world.method_8652(at, class_2246.field_40262.method_9564(), 3);
        server.tick(world);
        assertEquals("", ((class_7717) world.method_8321(at)).method_49843(true).method_49859(2, false).getString());
    }

    @Test
    void sandCellsAlternateByTheParityOfXPlusZ() {
        roadBetween(-100);
        world.fill(90, -120, 130, -80, 62, 64, class_2246.field_10102, class_2246.field_9979);
        generate(100, -100);
        assertEquals(class_2246.field_10415, block(100, 64, -100));
        assertEquals(class_2246.field_10415, block(98, 64, -100));
        assertEquals(class_2246.field_10467, block(101, 64, -100));
        assertEquals(class_2246.field_10467, block(100, 64, -101));
    }

    @Test
    void waterGetsABuoyEvery32StepsAndNoPaving() {
        roadBetween(0);
        world.fill(80, -20, 150, 20, 62, 64, class_2246.field_10382, class_2246.field_10102);
        for (int x = 80; x < 160; x += 16) generate(x, 0);
        for (int x : new int[] {93, 114, 135}) {
            assertEquals(class_2246.field_10161, block(x, 64, 0));
            assertEquals(class_2246.field_10620, block(x, 65, 0));
        }
        assertEquals(class_2246.field_10382, block(94, 64, 0));
        assertEquals(class_2246.field_10382, block(93, 64, 1));
    }

    @Test
    void blocksAboveTheRoadAreClearedUpToAFenceAndRoadCellsAreNotRepaved() {
        roadBetween(0);
        world.fill(60, 0, 60, 0, 65, 68, class_2246.field_10566, class_2246.field_10566);
        world.method_8652(pos(60, 67, 0), class_2246.field_10620.method_9564(), 3);
        world.fill(61, 0, 61, 0, 65, 65, class_2246.field_10566, class_2246.field_10566);
        world.method_8652(pos(62, 64, 0), class_2246.field_10467.method_9564(), 3);
        generate(60, 0);
        assertEquals(class_2246.field_10124, block(60, 65, 0));
        assertEquals(class_2246.field_10124, block(60, 66, 0));
        assertEquals(class_2246.field_10620, block(60, 67, 0));
        assertEquals(class_2246.field_10566, block(60, 68, 0));
        assertEquals(class_2246.field_10124, block(61, 65, 0));
        assertEquals(class_2246.field_10467, block(62, 64, 0));
    }

    private static List<String> lines(class_8242 text) {
        return List.of(text.method_49859(0, false).getString(), text.method_49859(1, false).getString(),
                text.method_49859(2, false).getString(), text.method_49859(3, false).getString());
    }
}
