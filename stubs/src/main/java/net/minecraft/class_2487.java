// Stand-in for Minecraft's NbtCompound (intermediary class_2487): named ints, compounds and lists.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    /** Integer or class_2520 values. */
    final Map<String, Object> entries = new LinkedHashMap<>();

    public void method_10569(String key, int value) {
        entries.put(key, value);
    }

    public int method_10550(String key) {
        return entries.get(key) instanceof Integer value ? value : 0;
    }

    public class_2520 method_10566(String key, class_2520 value) {
        entries.put(key, value);
        return value;
    }

    /** Only compound lists (type 10) are stored here, so the type is not checked. */
    public class_2499 method_10554(String key, int type) {
        return entries.get(key) instanceof class_2499 list ? list : new class_2499();
    }
}
