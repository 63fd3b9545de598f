// Stand-in for Minecraft's client world: its biome registry and the biomes the host placed.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.biome.Biome;

public class ClientLevel {
    private final RegistryAccess registryAccess;
    private final Map<BlockPos, Biome> biomes = new HashMap<>();

    public ClientLevel(Registry<Biome> biomeRegistry) {
        this.registryAccess = new RegistryAccess(biomeRegistry);
    }

    public RegistryAccess m_9598_() { return registryAccess; }

    /**
     * Positions never passed to setBiome give a null biome here, whereas Minecraft worlds have a
     * biome at every position.
     */
    public Holder<Biome> m_204166_(BlockPos pos) {
        Biome biome = biomes.get(pos);
        return () -> biome;
    }

    public void setBiome(BlockPos pos, Biome biome) { biomes.put(pos, biome); }
}
