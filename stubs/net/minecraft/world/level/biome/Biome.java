// Stand-in for Minecraft's Biome: a plain registry value.
package net.minecraft.world.level.biome;

public class Biome {
}
