/*
 * Keeps per-world village data in three sets: registered village positions, positions where a
 * feature was placed, and unordered village pairs. getOrCreate is the entry point: it asks the
 * world's method_17983 store for the entry named "village_manager", loading it with fromNbt or
 * building an empty manager. Each mutator that changes data calls method_80. method_75 writes all
 * three sets as NBT lists of integer coordinates, and fromNbt reads those lists back into a fresh
 * manager. VillageConnection normalises its two ends so that a pair compares equal whichever order
 * it was given in.
 */
package net.valrenex.roadgen.feature.logic.persistence;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;

public class VillageManager extends class_18 {

    /**
     * These keys are shared by method_75 and fromNbt, so renaming one means previously written
     * data is read back as empty lists.
     */
    private static final String VILLAGES_KEY = "villages";
    private static final String PLACED_POSITIONS_KEY = "placed_positions";
    private static final String CONNECTIONS_KEY = "connections";

    /** All village positions registered for this world. */
    private final Set<class_2338> villageLocations = new HashSet<>();

    /** Positions at which a feature has already been placed. */
    private final Set<class_2338> placedPositions = new HashSet<>();

    /** Unordered pairs of connected villages. */
    private final Set<VillageConnection> connectedPairs = new HashSet<>();

    public static VillageManager getOrCreate(class_3218 world) {
        // The fromNbt loader and the no-argument constructor are the two ways an instance is
        // produced here, both stored under the same name.
        return world.method_17983().method_17924(
                VillageManager::fromNbt,
                VillageManager::new,
                "village_manager");
    }

    // ────────────────────────────────────────────────────────────────────────
    //  Accessors
    // ────────────────────────────────────────────────────────────────────────

    public Set<class_2338> getVillageLocations() {
        // Returns the live field rather than a copy; createVillagePairs reads it directly.
        return villageLocations;
    }

    public void addVillage(class_2338 pos) {
        villageLocations.add(pos);
        // Called even when the position was already present and the set did not change.
        method_80();
    }

    public boolean hasVillage(class_2338 pos) {
        return villageLocations.contains(pos);
    }

    // ── placedPositions ──────────────────────────────────────────────────────

    /**
     * Marks a position as having a feature placed.
     */
    public void markFeaturePlacedAt(class_2338 pos) {
        placedPositions.add(pos);
        method_80();
    }

    public boolean isFeaturePlacedAt(class_2338 pos) {
        return placedPositions.contains(pos);
    }

    // ── Connections ──────────────────────────────────────────────────────────

    public void addConnection(class_2338 villageA, class_2338 villageB) {
        VillageConnection connection = new VillageConnection(villageA, villageB);
        // Set.add returns false for an existing pair in either order, so method_80 runs only when
        // the pair is new; adding (A, B) and then (B, A) stores one entry.
        if (connectedPairs.add(connection)) {
            method_80();
        }
    }

    public Set<VillageConnection> getConnectedPairs() {
        return connectedPairs;
    }

    // ────────────────────────────────────────────────────────────────────────
    //  NBT Serialisation
    // ────────────────────────────────────────────────────────────────────────

    @Override
    public class_2487 method_75(class_2487 nbt) {
        // Villages
        class_2499 villagesList = new class_2499();
        // Each position becomes a compound with integer X, Y and Z; list order follows HashSet
        // iteration and carries no meaning.
        for (class_2338 pos : villageLocations) {
            class_2487 villageData = new class_2487();
            villageData.method_10569("X", pos.method_10263());
            villageData.method_10569("Y", pos.method_10264());
            villageData.method_10569("Z", pos.method_10260());
            villagesList.add(villageData);
        }
        nbt.method_10566(VILLAGES_KEY, villagesList);

        // Placed positions
        class_2499 placedPositionsList = new class_2499();
        for (class_2338 pos : placedPositions) {
            class_2487 placedData = new class_2487();
            placedData.method_10569("X", pos.method_10263());
            placedData.method_10569("Y", pos.method_10264());
            placedData.method_10569("Z", pos.method_10260());
            placedPositionsList.add(placedData);
        }
        nbt.method_10566(PLACED_POSITIONS_KEY, placedPositionsList);

        // Connections
        class_2499 connectionsList = new class_2499();
        // Ends are written in their normalised order, so XA/YA/ZA is the end that method_10265
        // ranks first.
        for (VillageConnection connection : connectedPairs) {
            class_2487 connectionData = new class_2487();
            connectionData.method_10569("XA", connection.getVillageA().method_10263());
            connectionData.method_10569("YA", connection.getVillageA().method_10264());
            connectionData.method_10569("ZA", connection.getVillageA().method_10260());
            connectionData.method_10569("XB", connection.getVillageB().method_10263());
            connectionData.method_10569("YB", connection.getVillageB().method_10264());
            connectionData.method_10569("ZB", connection.getVillageB().method_10260());
            connectionsList.add(connectionData);
        }
        nbt.method_10566(CONNECTIONS_KEY, connectionsList);

        return nbt;
    }

    public static VillageManager fromNbt(class_2487 nbt) {
        // Fields are filled directly rather than through the add methods, so loading does not call
        // method_80.
        VillageManager manager = new VillageManager();

        // Villages
        class_2499 villagesList = nbt.method_10554(VILLAGES_KEY, 10);
        for (int i = 0; i < villagesList.size(); i++) {
            class_2487 villageData = villagesList.method_10602(i);
            manager.villageLocations.add(new class_2338(
                    villageData.method_10550("X"),
                    villageData.method_10550("Y"),
                    villageData.method_10550("Z")));
        }

        // Placed positions
        class_2499 placedPositionsList = nbt.method_10554(PLACED_POSITIONS_KEY, 10);
        for (int i = 0; i < placedPositionsList.size(); i++) {
            class_2487 placedData = placedPositionsList.method_10602(i);
            manager.placedPositions.add(new class_2338(
                    placedData.method_10550("X"),
                    placedData.method_10550("Y"),
                    placedData.method_10550("Z")));
        }

        // Connections
        class_2499 connectionsList = nbt.method_10554(CONNECTIONS_KEY, 10);
        for (int i = 0; i < connectionsList.size(); i++) {
            class_2487 connectionData = connectionsList.method_10602(i);
            class_2338 posA = new class_2338(
                    connectionData.method_10550("XA"),
                    connectionData.method_10550("YA"),
                    connectionData.method_10550("ZA"));
            class_2338 posB = new class_2338(
                    connectionData.method_10550("XB"),
                    connectionData.method_10550("YB"),
                    connectionData.method_10550("ZB"));
            // Rebuilding through the constructor reapplies the ordering, so a stored pair with
            // swapped ends still matches an equal pair added later.
            manager.connectedPairs.add(new VillageConnection(posA, posB));
        }

        return manager;
    }

    // ────────────────────────────────────────────────────────────────────────
    //  VillageConnection
    // ────────────────────────────────────────────────────────────────────────

    public static class VillageConnection {
        private final class_2338 villageA;
        private final class_2338 villageB;

        public VillageConnection(class_2338 villageA, class_2338 villageB) {
            // Canonical ordering (smaller position first) so equals/hashCode work regardless of insertion order.
            if (villageA.method_10265(villageB) <= 0) {
                this.villageA = villageA;
                this.villageB = villageB;
            } else {
                this.villageA = villageB;
                this.villageB = villageA;
            }
        }

        public class_2338 getVillageA() {
            return villageA;
        }

        public class_2338 getVillageB() {
            return villageB;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (!(o instanceof VillageConnection that))
                return false;
            // Comparison is position by position and order-sensitive; it matches swapped pairs
            // only because the constructor already normalised both objects.
            return villageA.equals(that.villageA) && villageB.equals(that.villageB);
        }

        @Override
        public int hashCode() {
            // Built from the same ordered fields as equals, so equal connections hash alike.
            return Objects.hash(villageA, villageB);
        }
    }
}
