/*
 * Keeps per-world saved data made of three sets: village positions, positions where a feature has
 * already been placed, and unordered pairs of connected villages. Each mutator calls setDirty when
 * it changes a set, so the game writes the data at its next save. save writes each set as a list
 * of compound tags holding integer coordinates, and fromNbt reads those lists back into a fresh
 * manager. Connections are stored in a fixed endpoint order, so the set holds each pair only once,
 * whichever way round it was added.
 */
package net.valrenex.roadgen.feature.logic.persistence;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class VillageManager extends SavedData {
    private static final String VILLAGES_KEY = "villages";
    private static final String PLACED_POSITIONS_KEY = "placed_positions";
    private static final String CONNECTIONS_KEY = "connections";
    private final Set<BlockPos> villageLocations;
    private final Set<BlockPos> placedPositions;
    private final Set<VillageConnection> connectedPairs;
    private final ServerLevel world;

    public VillageManager(ServerLevel world) {
        this.villageLocations = new HashSet<>();
        this.placedPositions = new HashSet<>();
        this.connectedPairs = new HashSet<>();
        this.world = world;
        // fromNbt also builds through this constructor, so a manager that has just been loaded
        // also starts dirty and is written again at the next save.
        setDirty();
    }

    /**
     * The supplier gives an empty manager when nothing is stored yet; the loader ignores the
     * registries argument. No data fixer is given, as this is not chunk data.
     */
    public static SavedData.Factory<VillageManager> getPersistentStateType(ServerLevel world) {
        return new SavedData.Factory<>(
            () -> new VillageManager(world),
            (nbt, registries) -> fromNbt(world, nbt),
            null
        );
    }

    public boolean isFeaturePlacedAt(BlockPos pos) {
        return placedPositions.contains(pos);
    }

    public void markFeaturePlacedAt(BlockPos pos) {
        placedPositions.add(pos);
        setDirty();
    }

    public void addVillage(BlockPos pos) {
        villageLocations.add(pos);
        setDirty();
    }

    public boolean hasVillage(BlockPos pos) {
        return villageLocations.contains(pos);
    }

    public void addConnection(BlockPos villageA, BlockPos villageB) {
        VillageConnection connection = new VillageConnection(villageA, villageB);

        // Because VillageConnection orders its endpoints, adding (B, A) after (A, B) is found here
        // and changes nothing, so setDirty runs only for a genuinely new pair.
        if (!connectedPairs.contains(connection)) {
            connectedPairs.add(connection);
            setDirty();
        }
    }

    /**
     * Returns the backing set itself, not a copy, so the caller sees connections added later.
     */
    public Set<VillageConnection> getConnectedPairs() {
        return connectedPairs;
    }

    public static VillageManager fromNbt(ServerLevel world, CompoundTag nbt) {
        VillageManager manager = new VillageManager(world);

        // Type id 10 selects compound entries; a missing key yields an empty list, so a section
        // that was never saved loads as an empty set.
        ListTag villagesList = nbt.getList(VILLAGES_KEY, 10);
        for (int i = 0; i < villagesList.size(); i++) {
            CompoundTag villageData = villagesList.getCompound(i);
            // The keys match the ones written in save; a missing key reads as 0.
            int x = villageData.getInt("X");
            int y = villageData.getInt("Y");
            int z = villageData.getInt("Z");
            manager.villageLocations.add(new BlockPos(x, y, z));
        }

        ListTag placedPositionsList = nbt.getList(PLACED_POSITIONS_KEY, 10);
        for (int i = 0; i < placedPositionsList.size(); i++) {
            CompoundTag placedData = placedPositionsList.getCompound(i);
            int x = placedData.getInt("X");
            int y = placedData.getInt("Y");
            int z = placedData.getInt("Z");
            manager.placedPositions.add(new BlockPos(x, y, z));
        }

        ListTag connectionsList = nbt.getList(CONNECTIONS_KEY, 10);
        for (int i = 0; i < connectionsList.size(); i++) {
            CompoundTag connectionData = connectionsList.getCompound(i);
            BlockPos posA = new BlockPos(
                connectionData.getInt("XA"),
                connectionData.getInt("YA"),
                connectionData.getInt("ZA")
            );
            BlockPos posB = new BlockPos(
                connectionData.getInt("XB"),
                connectionData.getInt("YB"),
                connectionData.getInt("ZB")
            );

            // The constructor reorders the endpoints again, so a stored pair in either order
            // becomes the same connection and duplicates collapse in the set.
            manager.connectedPairs.add(new VillageConnection(posA, posB));
        }

        return manager;
    }

    @Override
    public CompoundTag save(CompoundTag nbt, HolderLookup.Provider registries) {
        // The entries follow HashSet iteration order, which is unspecified, but fromNbt does not
        // depend on the order.
        ListTag villagesList = new ListTag();
        for (BlockPos pos : villageLocations) {
            CompoundTag villageData = new CompoundTag();
            villageData.putInt("X", pos.getX());
            villageData.putInt("Y", pos.getY());
            villageData.putInt("Z", pos.getZ());
            villagesList.add(villageData);
        }
        nbt.put(VILLAGES_KEY, villagesList);

        ListTag placedPositionsList = new ListTag();
        for (BlockPos pos : placedPositions) {
            CompoundTag placedData = new CompoundTag();
            placedData.putInt("X", pos.getX());
            placedData.putInt("Y", pos.getY());
            placedData.putInt("Z", pos.getZ());
            placedPositionsList.add(placedData);
        }
        nbt.put(PLACED_POSITIONS_KEY, placedPositionsList);

        ListTag connectionsList = new ListTag();
        for (VillageConnection connection : connectedPairs) {
            CompoundTag connectionData = new CompoundTag();
            // The A and B keys hold the already ordered endpoints, so reloading gives an equal
            // connection.
            connectionData.putInt("XA", connection.getVillageA().getX());
            connectionData.putInt("YA", connection.getVillageA().getY());
            connectionData.putInt("ZA", connection.getVillageA().getZ());
            connectionData.putInt("XB", connection.getVillageB().getX());
            connectionData.putInt("YB", connection.getVillageB().getY());
            connectionData.putInt("ZB", connection.getVillageB().getZ());
            connectionsList.add(connectionData);
        }
        nbt.put(CONNECTIONS_KEY, connectionsList);

        return nbt;
    }

    public Set<BlockPos> getVillagePositions() {
        return villageLocations;
    }

    /**
     * An unordered pair of village positions used as a set element; equality and hash depend on
     * both endpoints after they are put in order.
     */
    public static class VillageConnection {
        private final BlockPos villageA;
        private final BlockPos villageB;

        /**
         * The smaller position under BlockPos.compareTo always becomes villageA. For example, new
         * VillageConnection(p, q) and new VillageConnection(q, p) store identical fields, so they
         * are equal and share a hash. Equal positions keep the given order.
         */
        public VillageConnection(BlockPos villageA, BlockPos villageB) {
            // Store the pair in a fixed order so A-B and B-A are the same connection
            if (villageA.compareTo(villageB) <= 0) {
                this.villageA = villageA;
                this.villageB = villageB;
            } else {
                this.villageA = villageB;
                this.villageB = villageA;
            }
        }

        public BlockPos getVillageA() {
            return villageA;
        }

        public BlockPos getVillageB() {
            return villageB;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof VillageConnection that)) return false;
            // Comparing fields position by position only gives pair equality because the
            // constructor has already fixed the order.
            return Objects.equals(villageA, that.villageA) &&
                   Objects.equals(villageB, that.villageB);
        }

        @Override
        public int hashCode() {
            return Objects.hash(villageA, villageB);
        }
    }
}
