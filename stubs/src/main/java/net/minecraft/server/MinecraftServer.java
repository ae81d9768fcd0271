// Stand-in for Minecraft's server, playing the game's part: mod loading, world load, chunk generation, ticks, saving.
package net.minecraft.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.Enumeration;
import java.util.Queue;
import java.util.concurrent.Executor;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3218;
import net.minecraft.class_5821;
import net.minecraft.class_7923;

public class MinecraftServer implements Executor {
    /** The one biome of the stand-in world; every selector is asked about it. */
    private static final BiomeSelectionContext BIOME = new BiomeSelectionContext() {
    };
    private static boolean modsLoaded;

    private final Queue<Runnable> tasks = new ArrayDeque<>();

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void method_5383() {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
    }

    /** As Fabric Loader does, once a process: every fabric.mod.json's main entrypoints get onInitialize. */
    public static synchronized void loadMods() throws Exception {
        if (modsLoaded) return;
        modsLoaded = true;
        Enumeration<URL> mods = MinecraftServer.class.getClassLoader().getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(mods.nextElement().openStream(), UTF_8)) {
                JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has("main")) continue;
                for (JsonElement entrypoint : entrypoints.getAsJsonArray("main")) {
                    ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
                }
            }
        }
    }

    public void loadWorld(class_3218 world) {
        ServerWorldEvents.LOAD.invoker().onWorldLoad(this, world);
    }

    public void tick(class_3218 world) {
        method_5383();
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
    }

    public void save(class_3218 world) {
        world.method_17983().method_125();
    }

    /** Runs each added placed feature, resolved through the datapack files, at the chunk's lowest corner. */
    @SuppressWarnings("unchecked")
    public void generateChunk(class_3218 world, class_1923 chunk) {
        // Each chunk is generated at most once per world, since a chunk already in the set returns
        // at once.
        if (!world.generatedChunks.add(chunk)) return;
        for (BiomeModifications.Addition addition : BiomeModifications.ADDITIONS) {
            if (!addition.selector().test(BIOME)) continue;
            String configured = dataFile(addition.key().method_29177(), "placed_feature").get("feature").getAsString();
            String type = dataFile(class_2960.method_12829(configured), "configured_feature").get("type").getAsString();
            class_3031<class_3111> feature = (class_3031<class_3111>) class_7923.field_41144.method_10223(class_2960.method_12829(type));
            class_2338 origin = new class_2338(chunk.method_8326(), class_3218.BOTTOM_Y, chunk.method_8328());
            // Unlike the game, this stub skips the placement modifiers in the placed-feature file
            // and the configured feature's own settings: it calls the feature once with the
            // default empty config, at the chunk's lowest corner and the world's bottom Y. The
            // game places and configures features from those files.
            feature.method_13151(new class_5821<>(world, origin, class_3111.field_24894));
        }
    }

    private static JsonObject dataFile(class_2960 id, String kind) {
        String path = "data/" + id.method_12836() + "/worldgen/" + kind + "/" + id.method_12832() + ".json";
        try (InputStream in = MinecraftServer.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("missing " + path);
            return JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
