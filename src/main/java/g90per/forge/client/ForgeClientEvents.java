/*
 * Client-side Forge hooks. At the end of every client tick they drive BiomeShaderLogic.tick and
 * open the config screen when the registered key fires, and on logout they call
 * BiomeShaderLogic.onWorldUnload. openConfigKey links two buses: the nested mod-bus class creates
 * and registers it, and the Forge-bus tick handler reads it.
 */
package g90per.forge.client;

import g90per.Biome_shader_switch;
import g90per.gui.BiomeShaderConfigScreen;
import g90per.handler.BiomeShaderLogic;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * Forge 客户端事件：
 * - 每 tick 调用 BiomeShaderLogic.tick()
 * - 注册快捷键（默认 J）以打开配置界面
 * - 断开连接时通知 BiomeShaderLogic 世界已卸载
 */
@Mod.EventBusSubscriber(modid = Biome_shader_switch.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ForgeClientEvents {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires for both START and END, so filtering to END runs the logic once
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;

        BiomeShaderLogic.tick(Minecraft.m_91087_());

        // The null check covers ticks that run before the key-registration event has set the
        // mapping.
        if (openConfigKey != null && openConfigKey.m_90859_()) {
            Minecraft.m_91087_().m_91152_(
                    new BiomeShaderConfigScreen(Minecraft.m_91087_().f_91080_)
            );
        }
    }

    @SubscribeEvent
    public static void onDisconnect(ClientPlayerNetworkEvent.LoggingOut event) {
        // Fired on logout, so the logic can drop world-bound state.
        BiomeShaderLogic.onWorldUnload();
    }

    /**
     * Null until onRegisterKeys runs.
     */
    public static KeyMapping openConfigKey;

    @Mod.EventBusSubscriber(modid = Biome_shader_switch.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModBusEvents {
        /**
         * Defaults to the J key, with translation keys for the binding name and its category.
         */
        @SubscribeEvent
        public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
            openConfigKey = new KeyMapping(
                    "key.biome_shader_switch.open_config",
                    GLFW.GLFW_KEY_J,
                    "key.categories.biome_shader_switch"
            );
            event.register(openConfigKey);
        }
    }
}
