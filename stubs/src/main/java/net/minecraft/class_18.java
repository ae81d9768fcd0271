// Stand-in for Minecraft's PersistentState (intermediary class_18).
package net.minecraft;

public abstract class class_18 {
    boolean dirty;

    public void method_80() {
        dirty = true;
    }

    public boolean method_79() {
        return dirty;
    }

    public abstract class_2487 method_75(class_2487 nbt);
}
