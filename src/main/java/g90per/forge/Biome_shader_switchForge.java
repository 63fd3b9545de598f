/*
 * Forge entry point. It hooks the mod event bus into Architectury, sets up the JSON config and
 * config screen on the client only, then runs the shared init.
 */
package g90per.forge;

import dev.architectury.platform.forge.EventBuses;

import g90per.Biome_shader_switch;
import g90per.config.BiomeShaderConfig;
import g90per.gui.BiomeShaderConfigScreen;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod(Biome_shader_switch.MOD_ID)
public class Biome_shader_switchForge {

    public Biome_shader_switchForge() {
        // 设置 Architectury 的 Mod 总线并注册本 Mod
        EventBuses.registerModEventBus(Biome_shader_switch.MOD_ID,
                FMLJavaModLoadingContext.get().getModEventBus());

        // 平台相关初始化（客户端配置界面、配置路径等），仅客户端执行
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            // 初始化配置文件路径
            BiomeShaderConfig.init(FMLPaths.CONFIGDIR.get().resolve(Biome_shader_switch.MOD_ID + ".json"));
            // 注册配置界面工厂
            ModLoadingContext.get().registerExtensionPoint(
                    ConfigScreenHandler.ConfigScreenFactory.class,
                    () -> new ConfigScreenHandler.ConfigScreenFactory((mc, screen) -> new BiomeShaderConfigScreen(screen))
            );
        });

        // 通用初始化
        Biome_shader_switch.init();
    }
}
