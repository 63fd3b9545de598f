// Stand-in for Minecraft's RegistryAccess: answers the biome registry.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

public class RegistryAccess {
    private final Registry<Biome> biomes;

    public RegistryAccess(Registry<Biome> biomes) {
        this.biomes = biomes;
    }

    @SuppressWarnings("unchecked")
    public <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key) {
        // Unlike Minecraft, any key other than BIOME yields empty here.
        return (Object) key == Registries.f_256952_ ? Optional.of((Registry<E>) (Registry<?>) biomes) : Optional.empty();
    }
}
