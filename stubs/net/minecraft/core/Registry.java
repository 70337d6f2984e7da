// Stand-in for Minecraft's Registry (the host game, not served by any registry): keeps what is registered by id.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        if (registry.entries.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Already registered: " + id);
        }
        return value;
    }

    public T get(ResourceLocation id) {
        return entries.get(id);
    }
}
