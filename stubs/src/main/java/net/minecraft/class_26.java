// Stand-in for Minecraft's PersistentStateManager (intermediary class_26): states kept as JSON files.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final Path directory;
    private final Map<String, class_18> loaded = new HashMap<>();

    public class_26(Path directory) {
        this.directory = directory;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> read, Supplier<T> create, String id) {
        return (T) loaded.computeIfAbsent(id, key -> {
            Path file = file(key);
            if (!Files.exists(file)) return create.get();
            try {
                // Parses the whole file as the compound and throws if reading fails. Minecraft
                // reads compressed NBT and passes read only its "data" entry; on a failed read it
                // logs the error and creates a new state.
                return read.apply((class_2487) fromJson(JsonParser.parseString(Files.readString(file))));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Writes each dirty state to {@code <directory>/<id>.dat}. */
    public void method_125() {
        try {
            Files.createDirectories(directory);
            for (Map.Entry<String, class_18> entry : loaded.entrySet()) {
                class_18 state = entry.getValue();
                if (state.method_79()) {
                    // Writes JSON text; Minecraft writes compressed NBT holding this compound
                    // under "data".
                    Files.writeString(file(entry.getKey()), toJson(state.method_75(new class_2487())).toString());
                    state.dirty = false;
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Path file(String id) {
        return directory.resolve(id + ".dat");
    }

    private static JsonElement toJson(Object value) {
        if (value instanceof class_2487 compound) {
            JsonObject object = new JsonObject();
            compound.entries.forEach((key, entry) -> object.add(key, toJson(entry)));
            return object;
        }
        if (value instanceof class_2499 list) {
            JsonArray array = new JsonArray();
            list.forEach(entry -> array.add(toJson(entry)));
            return array;
        }
        return new JsonPrimitive((Integer) value);
    }

    private static Object fromJson(JsonElement json) {
        if (json.isJsonObject()) {
            class_2487 compound = new class_2487();
            json.getAsJsonObject().entrySet().forEach(e -> compound.entries.put(e.getKey(), fromJson(e.getValue())));
            return compound;
        }
        if (json.isJsonArray()) {
            class_2499 list = new class_2499();
            json.getAsJsonArray().forEach(entry -> list.add((class_2520) fromJson(entry)));
            return list;
        }
        return json.getAsInt();
    }
}
