// Stand-in for Forge's ClientPlayerNetworkEvent: only LoggingOut.
package net.minecraftforge.client.event;

public class ClientPlayerNetworkEvent {
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
