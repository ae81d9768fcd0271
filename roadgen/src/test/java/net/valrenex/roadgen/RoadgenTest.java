/*
 * Checks the road mod on the Minecraft and Fabric classes it runs on here: that the road feature
 * is registered for every biome, that villages are searched on world load and around players, that
 * villages are paired with their nearest neighbour, and that village data saves and loads. The
 * tests drive the inherited world, server and manager through loading, ticking, chunk generation
 * or saving. They then check the manager's villages, connections and placed-feature markers.
 */
package net.valrenex.roadgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import net.valrenex.roadgen.feature.ModAddedFeatures;
import net.valrenex.roadgen.feature.ModPlacedFeatures;
import net.valrenex.roadgen.feature.logic.persistence.VillageManager;
import net.valrenex.roadgen.feature.logic.persistence.VillageManager.VillageConnection;
import net.valrenex.roadgen.feature.logic.persistence.VillageManagerHandler;
import org.junit.jupiter.api.Test;

class RoadgenTest extends GameTestBase {
    @Test
    void modStartRegistersTheFeatureForEveryBiome() {
        // The registry lookup by id must return the same feature object, not just an equal one.
        assertSame(ModAddedFeatures.ROAD_FEATURE, class_7923.field_41144.method_10223(class_2960.method_43902("roadgen", "road_feature")));
        // Keys are compared with ==, so the registration must use the shared key constant. The
        // selector is tested with an empty context, which a selector that accepts every biome
        // passes.
        assertTrue(BiomeModifications.ADDITIONS.stream().anyMatch(addition -> addition.key() == ModPlacedFeatures.ROAD_FEATURE_PLACED_KEY
                && addition.selector().test(new BiomeSelectionContext() {
                })));
    }

    @Test
    void worldLoadQueuesFiveSearchesFromSpawnOnlyWhileFiveOrFewerAreStored() {
        // Seven villages at x 100 to 700 on z 0. placeVillage stores them at y 0, so the expected
        // positions below have y 0.
        for (int i = 1; i <= 7; i++) world.placeVillage(i * 100, 0);
        // Loading alone stores nothing; the villages appear only after server.method_5383.
        server.loadWorld(world);
        assertTrue(manager.getVillageLocations().isEmpty());
        server.method_5383();
        // Exactly five are stored, the five with the lowest x, so the villages at 600 and 700 are
        // left out.
        assertEquals(Set.of(pos(100, 0, 0), pos(200, 0, 0), pos(300, 0, 0), pos(400, 0, 0), pos(500, 0, 0)), manager.getVillageLocations());
        // 100 and 200 are 100 apart and are each other's nearest, so they must be paired.
        assertTrue(manager.getConnectedPairs().contains(new VillageConnection(pos(100, 0, 0), pos(200, 0, 0))));

        // A sixth stored village must stop further searches: after another load and method_5383,
        // the count stays at 6.
        manager.addVillage(pos(5000, 0, 0));
        server.loadWorld(world);
        server.method_5383();
        assertEquals(6, manager.getVillageLocations().size());
    }

    @Test
    void pairingJoinsEachVillageToItsNearestOnce() {
        manager.addVillage(pos(0, 0, 0));
        manager.addVillage(pos(10, 0, 0));
        manager.addVillage(pos(25, 0, 0));
        // 0 and 10 are 10 apart and 10 and 25 are 15 apart. So 0 and 10 pick each other and 25
        // picks 10, which gives two distinct pairs.
        VillageManagerHandler.createVillagePairs(manager);
        // The same pair in reversed order must not add a third entry, so (25, 10) and (10, 25)
        // count as one connection.
        manager.addConnection(pos(25, 0, 0), pos(10, 0, 0));
        assertEquals(Set.of(new VillageConnection(pos(0, 0, 0), pos(10, 0, 0)), new VillageConnection(pos(10, 0, 0), pos(25, 0, 0))),
                manager.getConnectedPairs());
    }

    @Test
    void aPlayerIsSearchedAroundWhenFirstSeenAndAfterMoving200Blocks() {
        world.placeVillage(1000, 0);
        world.placeVillage(1100, 0);
        world.placeVillage(1200, 0);
        class_1657 player = new class_1657(pos(0, 64, 0));
        world.players.add(player);
        // The player is first seen here, at the origin, which gives one search.
        generate(0, 0);
        // 199 blocks from the origin is one short of 200, so this generate must not search.
        player.setPos(pos(199, 64, 0));
        generate(16, 0);
        // Exactly 200 blocks away, so this generate searches again.
        player.setPos(pos(200, 64, 0));
        generate(32, 0);
        server.method_5383();
        // Two villages are stored: one from the first sighting and one from the 200-block move.
        // The 199-block move adds none.
        assertEquals(2, manager.getVillageLocations().size());
    }

    @Test
    void savedVillageDataLoadsBackIntoANewWorld() {
        manager.addVillage(pos(1, 2, 3));
        manager.addVillage(pos(4, 5, 6));
        manager.markFeaturePlacedAt(pos(7, 8, 9));
        // The connection is added in reversed order. Comparing with the manager's own set keeps
        // the check independent of how order is stored.
        manager.addConnection(pos(4, 5, 6), pos(1, 2, 3));
        server.save(world);

        // A new world on the same data directory starts with nothing loaded, so these values must
        // be read back from the files in that directory.
        VillageManager loaded = VillageManagerHandler.getOrCreateVillageManager(new class_3218(new MinecraftServer(), dataDirectory, pos(0, 64, 0)));
        assertEquals(manager.getVillageLocations(), loaded.getVillageLocations());
        assertTrue(loaded.isFeaturePlacedAt(pos(7, 8, 9)));
        assertEquals(manager.getConnectedPairs(), loaded.getConnectedPairs());
    }

    @Test
    void dataWithMissingKeysLoadsEmpty() {
        // With an empty compound, missing ints read as 0 and missing lists as empty, so every
        // collection comes back empty.
        VillageManager loaded = VillageManager.fromNbt(new class_2487());
        assertTrue(loaded.getVillageLocations().isEmpty());
        assertTrue(loaded.getConnectedPairs().isEmpty());
        assertFalse(loaded.isFeaturePlacedAt(pos(0, 0, 0)));
    }
}
