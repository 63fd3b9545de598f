// Stand-in for Forge's event bus type.
package net.minecraftforge.eventbus.api;

/**
 * Unlike Forge's event bus, this has no methods.
 */
public interface IEventBus {
}
