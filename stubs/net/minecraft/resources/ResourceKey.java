// Stand-in for Minecraft's ResourceKey: a plain typed key.
package net.minecraft.resources;

public final class ResourceKey<T> {
}
