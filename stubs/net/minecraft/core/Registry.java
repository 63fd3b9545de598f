// Stand-in for Minecraft's Registry: maps ResourceLocation ids to values both ways.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public void register(ResourceLocation id, T value) {
        // A repeated id overwrites the old value here. Minecraft's registries reject a duplicate
        // key.
        byId.put(id, value);
        byValue.put(value, id);
    }

    public T m_7745_(ResourceLocation id) { return byId.get(id); }
    public Set<ResourceLocation> m_6566_() { return byId.keySet(); }
    public ResourceLocation m_7981_(T value) { return byValue.get(value); }
}
