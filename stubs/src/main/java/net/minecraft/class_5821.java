// Stand-in for Minecraft's FeatureContext (intermediary class_5821).
package net.minecraft;

public class class_5821<FC> {
    private final class_5281 world;
    private final class_2338 origin;
    private final FC config;

    /**
     * Minecraft's context also carries a generator and a random.
     */
    public class_5821(class_5281 world, class_2338 origin, FC config) {
        this.world = world;
        this.origin = origin;
        this.config = config;
    }

    public class_5281 method_33652() {
        return world;
    }

    public class_2338 method_33655() {
        return origin;
    }
}
