package net.valrenex.roadgen;

import java.nio.file.Path;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;
import net.valrenex.roadgen.feature.logic.persistence.VillageManager;
import net.valrenex.roadgen.feature.logic.persistence.VillageManagerHandler;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** The mod started through its fabric.mod.json, and a fresh world on the stand-in server for each test. */
abstract class GameTestBase {
    @TempDir
    Path dataDirectory;
    MinecraftServer server;
    class_3218 world;
    VillageManager manager;

    @BeforeAll
    static void startMod() throws Exception {
        MinecraftServer.loadMods();
    }

    @BeforeEach
    void newWorld() {
        server = new MinecraftServer();
        world = new class_3218(server, dataDirectory, pos(0, 64, 0));
        manager = VillageManagerHandler.getOrCreateVillageManager(world);
    }

    /** Grass at y=64 over dirt along z, and two stored villages 300 blocks apart on it. */
    void roadBetween(int z) {
        world.fill(-20, z - 20, 330, z + 20, 62, 64, class_2246.field_10219, class_2246.field_10566);
        manager.addVillage(pos(0, 0, z));
        manager.addVillage(pos(300, 0, z));
    }

    void generate(int x, int z) {
        server.generateChunk(world, new class_1923(x >> 4, z >> 4));
    }

    class_2248 block(int x, int y, int z) {
        return world.method_8320(pos(x, y, z)).method_26204();
    }

    static class_2338 pos(int x, int y, int z) {
        return new class_2338(x, y, z);
    }
}
