// Stand-in for Minecraft's ServerWorld (intermediary class_3218): blocks, block entities, players and villages.
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.server.MinecraftServer;

public class class_3218 implements class_5281 {
    /** The lowest block y of the 1.20.1 overworld. */
    public static final int BOTTOM_Y = -64;
    /** The game's locate radius counts village-spacing cells of this many chunks. */
    private static final int VILLAGE_SPACING = 34;

    private final MinecraftServer server;
    private final class_26 stateManager;
    private final class_2338 spawnPos;
    /** Non-air blocks by column (x, z), then by y. */
    private final Map<Long, TreeMap<Integer, class_2680>> columns = new HashMap<>();
    public final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    public final List<class_1657> players = new ArrayList<>();
    /** Villages the host placed, at y 0, and those a skipping search has returned. */
    public final List<class_2338> villages = new ArrayList<>();
    private final Set<class_2338> referencedVillages = new HashSet<>();
    public final Set<class_1923> generatedChunks = new HashSet<>();

    public class_3218(MinecraftServer server, Path dataDirectory, class_2338 spawnPos) {
        this.server = server;
        this.stateManager = new class_26(dataDirectory);
        this.spawnPos = spawnPos;
    }

    /** The host's terrain: in the box, {@code under} from bottomY up to topY, {@code top} at topY. */
    public void fill(int x1, int z1, int x2, int z2, int bottomY, int topY, class_2248 top, class_2248 under) {
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
            for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
                TreeMap<Integer, class_2680> column = column(x, z);
                for (int y = bottomY; y < topY; y++) column.put(y, under.method_9564());
                column.put(topY, top.method_9564());
            }
        }
    }

    private TreeMap<Integer, class_2680> column(int x, int z) {
        return columns.computeIfAbsent(((long) x << 32) | (z & 0xffffffffL), key -> new TreeMap<>());
    }

    @Override
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        TreeMap<Integer, class_2680> column = column(x, z);
        return column.isEmpty() ? BOTTOM_Y : column.lastKey() + 1;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return column(pos.x, pos.z).getOrDefault(pos.y, class_2246.field_10124.method_9564());
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // Flags are ignored, only hanging signs get a block entity, and the result is always true.
        // Minecraft gives a block entity to every block that has one, and returns false when
        // nothing changed.
        class_2338 at = new class_2338(pos.x, pos.y, pos.z);
        if (state.method_27852(class_2246.field_10124)) {
            column(at.x, at.z).remove(at.y);
        } else {
            column(at.x, at.z).put(at.y, state);
        }
        if (state.method_27852(class_2246.field_40262)) {
            blockEntities.put(at, new class_7717());
        } else {
            blockEntities.remove(at);
        }
        return true;
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public class_2791 method_8402(int chunkX, int chunkZ, class_2806 status, boolean create) {
        class_1923 pos = new class_1923(chunkX, chunkZ);
        return create || generatedChunks.contains(pos) ? new class_2791(pos) : null;
    }

    @Override
    public class_3218 method_8410() {
        return this;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public class_2338 method_43126() {
        return spawnPos;
    }

    public List<class_1657> method_18456() {
        return players;
    }

    public class_26 method_17983() {
        return stateManager;
    }

    public void placeVillage(int x, int z) {
        villages.add(new class_2338(x, 0, z));
    }

    /** The nearest placed village within range, by horizontal distance; a skipping search skips those already returned. */
    public class_2338 method_8487(class_6862<?> structureTag, class_2338 pos, int radius, boolean skipReferenced) {
        class_1923 from = new class_1923(pos);
        class_2338 nearest = null;
        for (class_2338 village : villages) {
            class_1923 chunk = new class_1923(village);
            boolean inRange = Math.abs(chunk.field_9181 - from.field_9181) <= radius * VILLAGE_SPACING
                    && Math.abs(chunk.field_9180 - from.field_9180) <= radius * VILLAGE_SPACING;
            if (inRange && !(skipReferenced && referencedVillages.contains(village))
                    && (nearest == null || horizontalDistance(village, pos) < horizontalDistance(nearest, pos))) {
                nearest = village;
            }
        }
        if (nearest != null && skipReferenced) referencedVillages.add(nearest);
        return nearest;
    }

    private static long horizontalDistance(class_2338 a, class_2338 b) {
        long dx = a.x - b.x, dz = a.z - b.z;
        return dx * dx + dz * dz;
    }
}
