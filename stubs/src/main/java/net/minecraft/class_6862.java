// Stand-in for Minecraft's TagKey (intermediary class_6862): here it holds its members itself.
package net.minecraft;

import java.util.Set;

public class class_6862<T> {
    private final Set<T> members;

    public class_6862(Set<T> members) {
        this.members = members;
    }

    boolean contains(T member) {
        return members.contains(member);
    }
}
