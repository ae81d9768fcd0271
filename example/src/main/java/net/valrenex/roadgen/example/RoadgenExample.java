/*
 * Runs the mod end to end from a world description file, in which each non-blank line not starting
 * with # is a keyword followed by integers. Spawn and player lines become the places to visit,
 * with the spawn first, and the other lines shape the ground before the world loads. At each place
 * the 17 by 17 chunks around the player are generated and the world ticks once. The world is then
 * saved, and the program prints a map of the filled area, the signs in position order and the
 * stored village_manager file.
 */
package net.valrenex.roadgen.example;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.class_1657;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_7717;
import net.minecraft.class_8242;
import net.minecraft.server.MinecraftServer;
import net.valrenex.roadgen.feature.logic.persistence.VillageManagerHandler;

/**
 * Plays the game's part on a world file: loads the mod, fills the ground, loads the world, walks a
 * player from the spawn through its places generating chunks and ticking, saves, and prints the result.
 * Usage: RoadgenExample WORLD_FILE DATA_FOLDER
 */
public class RoadgenExample {
    private static final int GROUND_Y = 64;
    /**
     * Chunk radius generated around each place, so each place covers (2*8+1)^2 = 289 chunks.
     */
    private static final int VIEW_CHUNKS = 8;
    /**
     * printMap picks blocks per character so that the x range fits in at most this many columns.
     */
    private static final int MAP_WIDTH = 120;

    public static void main(String[] args) throws Exception {
        List<String[]> items = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            if (!line.isBlank() && !line.startsWith("#")) items.add(line.trim().split("\\s+"));
        }
        List<int[]> places = new ArrayList<>();
        for (String[] item : items) {
            // Spawn is inserted at index 0 so places.get(0) is the spawn, and with several spawn
            // lines the last one read comes first. With no spawn or player line, places.get(0)
            // throws IndexOutOfBoundsException.
            if (item[0].equals("spawn")) places.add(0, numbers(item));
            if (item[0].equals("player")) places.add(numbers(item));
        }

        MinecraftServer.loadMods();
        MinecraftServer server = new MinecraftServer();
        class_3218 world = new class_3218(server, Path.of(args[1]), new class_2338(places.get(0)[0], GROUND_Y, places.get(0)[1]));

        // Ground over every chunk the walk generates, and one chunk more for the roads' edges.
        int minX = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        for (int[] place : places) {
            // Bounds snap to chunk edges with one spare chunk on each side. For x=100, 100>>4 is
            // chunk 6, the walk generates chunks -2..14, and the fill spans x -48..255.
            minX = Math.min(minX, ((place[0] >> 4) - VIEW_CHUNKS - 1) << 4);
            minZ = Math.min(minZ, ((place[1] >> 4) - VIEW_CHUNKS - 1) << 4);
            maxX = Math.max(maxX, (((place[0] >> 4) + VIEW_CHUNKS + 2) << 4) - 1);
            maxZ = Math.max(maxZ, (((place[1] >> 4) + VIEW_CHUNKS + 2) << 4) - 1);
        }
        world.fill(minX, minZ, maxX, maxZ, GROUND_Y - 2, GROUND_Y, class_2246.field_10219, class_2246.field_10566);
        // Applied in file order after the base ground, so later shapes overwrite earlier ones.
        // Spawn, player and unknown keywords fall to the empty default.
        for (String[] item : items) {
            int[] n = numbers(item);
            switch (item[0]) {
                case "village" -> world.placeVillage(n[0], n[1]);
                case "sand" -> world.fill(n[0], n[1], n[2], n[3], GROUND_Y - 2, GROUND_Y, class_2246.field_10102, class_2246.field_9979);
                case "water" -> world.fill(n[0], n[1], n[2], n[3], GROUND_Y - 2, GROUND_Y, class_2246.field_10382, class_2246.field_10102);
                case "hill" -> world.fill(n[0], n[1], n[2], n[3], GROUND_Y - 2, GROUND_Y + n[4], class_2246.field_10219, class_2246.field_10566);
                default -> { }
            }
        }

        // Counted before server.loadWorld runs.
        System.out.println("Stored villages at start: "
                + VillageManagerHandler.getOrCreateVillageManager(world).getVillageLocations().size());
        server.loadWorld(world);
        // The game runs the queued tasks while it prepares the spawn area.
        server.method_5383();

        class_1657 player = new class_1657(world.method_43126());
        world.players.add(player);
        for (int[] place : places) {
            player.setPos(new class_2338(place[0], world.method_8624(class_2902.class_2903.field_13194, place[0], place[1]), place[1]));
            class_1923 center = new class_1923(player.method_24515());
            for (int dx = -VIEW_CHUNKS; dx <= VIEW_CHUNKS; dx++) {
                for (int dz = -VIEW_CHUNKS; dz <= VIEW_CHUNKS; dz++) {
                    server.generateChunk(world, new class_1923(center.field_9181 + dx, center.field_9180 + dz));
                }
            }
            // Roadgen writes queued sign text only at the end of a world tick, so each place gets
            // one tick after its chunks.
            server.tick(world);
        }
        server.save(world);

        printMap(world, minX, minZ, maxX, maxZ);
        // Uses class_2338::method_10265 as the comparator, so signs print in a fixed order rather
        // than in hash order.
        Map<class_2338, class_7717> signs = new TreeMap<>(class_2338::method_10265);
        for (Map.Entry<class_2338, class_2586> entry : world.blockEntities.entrySet()) {
            if (entry.getValue() instanceof class_7717 sign) signs.put(entry.getKey(), sign);
        }
        System.out.println("\nSigns:");
        signs.forEach((pos, sign) -> System.out.println("  " + pos + "  front: " + lines(sign.method_49843(true))
                + "  back: " + lines(sign.method_49843(false))));
        System.out.println("\nSaved village_manager data (" + world.method_17983().file("village_manager") + "):");
        System.out.println(Files.readString(world.method_17983().file("village_manager")));
    }

    /**
     * Every word after the keyword must parse as an int, or Integer.parseInt throws
     * NumberFormatException. A lone keyword yields an empty array.
     */
    private static int[] numbers(String[] item) {
        int[] numbers = new int[item.length - 1];
        for (int i = 1; i < item.length; i++) numbers[i - 1] = Integer.parseInt(item[i]);
        return numbers;
    }

    private static String lines(class_8242 text) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 4; i++) lines.add(text.method_49859(i, false).getString());
        return String.join(" | ", lines);
    }

    /** One character per square of blocks; the most telling thing in the square is shown. */
    private static void printMap(class_3218 world, int minX, int minZ, int maxX, int maxZ) {
        String ranks = ".:~#VoS";
        // Scale comes from the x span alone and is used for z too. For -48..255 it is 303 / 120 +
        // 1 = 3, giving 102 columns.
        int scale = (maxX - minX) / MAP_WIDTH + 1;
        System.out.println("Map, x " + minX + ".." + maxX + " left to right, z " + minZ + ".." + maxZ + " top to bottom, "
                + scale + " blocks a character: S sign, o buoy, V village, # road, ~ water, : sand, . grass");
        for (int z = minZ; z <= maxZ; z += scale) {
            StringBuilder row = new StringBuilder();
            for (int x = minX; x <= maxX; x += scale) {
                int rank = 0;
                // Each character keeps the highest rank in its scale by scale square, so a
                // one-block road or sign still shows.
                for (int bx = x; bx < x + scale; bx++) {
                    for (int bz = z; bz < z + scale; bz++) {
                        rank = Math.max(rank, rank(world, bx, bz));
                    }
                }
                // The ranks string must list its characters in the order of the values rank
                // returns, 0 to 6.
                row.append(ranks.charAt(rank));
            }
            System.out.println(row);
        }
    }

    private static int rank(class_3218 world, int x, int z) {
        int top = world.method_8624(class_2902.class_2903.field_13194, x, z) - 1;
        // Checks top and the three blocks under it for a class_7717 block entity, which outranks
        // everything else.
        for (int y = top; y > top - 4; y--) {
            if (world.blockEntities.get(new class_2338(x, y, z)) instanceof class_7717) return 6;
        }
        class_2680 state = world.method_8320(new class_2338(x, top, z));
        // This is the pair placeBuoy writes: field_10620 on top of field_10161.
        if (state.method_27852(class_2246.field_10620) && world.method_8320(new class_2338(x, top - 1, z)).method_27852(class_2246.field_10161)) return 5;
        // Villages are looked up with y 0, so only x and z must match.
        if (world.villages.contains(new class_2338(x, 0, z))) return 4;
        class_2248 block = state.method_26204();
        if (block == class_2246.field_10194 || block == class_2246.field_10415 || block == class_2246.field_10467) return 3;
        if (block == class_2246.field_10382) return 2;
        return block == class_2246.field_10102 ? 1 : 0;
    }
}
