// Example client: does Forge's part for the mod (start, key registration, ticks, logging out) along a route.
package example;

import com.mojang.blaze3d.platform.Window;
import g90per.config.BiomeShaderConfig;
import g90per.forge.Biome_shader_switchForge;
import g90per.forge.client.ForgeClientEvents;
import java.io.File;
import net.coderbot.iris.Iris;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;

public class ExampleClient {
    public static void main(String[] route) throws InterruptedException {
        Minecraft mc = new Minecraft(new File("run"), new Window(427, 240));
        new Biome_shader_switchForge();
        ForgeClientEvents.ModBusEvents.onRegisterKeys(new RegisterKeyMappingsEvent());

        // 世界的生物群落注册表包含路线上的生物群落
        Registry<Biome> biomes = new Registry<>();
        for (String step : route) {
            ResourceLocation id = new ResourceLocation(step.substring(0, step.indexOf('@')));
            if (biomes.m_7745_(id) == null) biomes.register(id, new Biome());
        }
        ClientLevel level = new ClientLevel(biomes);
        LocalPlayer player = new LocalPlayer(new BlockPos(0, 64, 0));

        for (int i = 0; i < route.length; i++) {
            String step = route[i];
            BlockPos pos = new BlockPos(i * 16, Integer.parseInt(step.substring(step.indexOf('@') + 1)), 0);
            level.setBiome(pos, biomes.m_7745_(new ResourceLocation(step.substring(0, step.indexOf('@')))));
            player.setPos(pos);
            if (mc.f_91073_ == null) {
                mc.f_91073_ = level;
                mc.f_91074_ = player;
            }
            // 每秒约 20 tick，持续切换延迟再多一点
            for (long t = 0; t <= BiomeShaderConfig.getSwitchDelayMs() + 500; t += 50) {
                ForgeClientEvents.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
                Thread.sleep(50);
            }
            System.out.println("Step " + (i + 1) + ": " + step + " -> shader pack "
                    + Iris.getIrisConfig().getShaderPackName().orElse("(none)"));
        }
        ForgeClientEvents.onDisconnect(new ClientPlayerNetworkEvent.LoggingOut());
    }
}
