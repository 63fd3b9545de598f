// Stand-in for Minecraft's registry keys: only BIOME.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

public final class Registries {
    public static final ResourceKey<Registry<Biome>> f_256952_ = new ResourceKey<>();
}
