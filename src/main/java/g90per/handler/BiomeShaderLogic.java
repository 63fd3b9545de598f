/*
 * Picks a shader from the current biome and height on each tick and switches to it through
 * ShaderSwitcher once the position has held steady for the configured delay. tick reloads config
 * at most once a second, resolves the target with resolveShader, and keeps the last biome, Y and
 * shader in static fields shared across calls. The first tick after class load or onWorldUnload
 * switches at once, with no delay. Any change of biome or Y restarts the delay timer.
 */
package g90per.handler;

import g90per.config.BiomeShaderConfig;
import g90per.platform.ShaderSwitcher;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public class BiomeShaderLogic {
    /**
     * Integer.MIN_VALUE in lastY means no Y has been recorded yet.
     */
    private static ResourceLocation lastBiomeId = null;
    private static int lastY = Integer.MIN_VALUE;
    private static long changeTime = 0;
    private static boolean pending = false;
    private static long lastConfigCheck = 0;

    /**
     * Last shader passed to ShaderSwitcher, so an unchanged target does not switch again.
     */
    private static String activeShader = "";

    private static boolean worldJustLoaded = true;

    public static void tick(Minecraft mc) {
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        long now = System.currentTimeMillis();

        // Uses wall-clock time, so the config reload check runs at most once per 1000 ms.
        if (now - lastConfigCheck > 1000) {
            BiomeShaderConfig.checkReload();
            lastConfigCheck = now;
        }

        BiomeShaderConfig.ensureBiomeDefaults(mc);

        Holder<Biome> holder = mc.f_91073_.m_204166_(mc.f_91074_.m_20183_());
        Biome biome = holder.m_203334_();
        ResourceLocation biomeId = mc.f_91073_.m_9598_()
                .m_6632_(Registries.f_256952_)
                .map(reg -> reg.m_7981_(biome))
                .orElse(null);
        // When the lookup gives no id, the tick ends and no state changes.
        if (biomeId == null) return;

        int y = mc.f_91074_.m_20183_().m_123342_();

        String target = resolveShader(biomeId.toString(), y);

        if (worldJustLoaded) {
            worldJustLoaded = false;
            if (target != null && !target.isEmpty()) {
                ShaderSwitcher.switchShader(target);
                activeShader = target;
            }
            lastBiomeId = biomeId;
            lastY = y;
            return;
        }

        boolean heightChanged = y != lastY;
        boolean biomeChanged = !biomeId.equals(lastBiomeId);
        // Each change resets changeTime. For example, with a 500 ms delay, moves at 0 ms and 300
        // ms push the switch to 800 ms.
        if (heightChanged || biomeChanged) {
            lastBiomeId = biomeId;
            lastY = y;
            changeTime = now;
            pending = true;
        }

        if (pending) {
            long elapsed = now - changeTime;
            if (elapsed >= BiomeShaderConfig.getSwitchDelayMs()) {
                if (target != null && !target.isEmpty() && !target.equals(activeShader)) {
                    ShaderSwitcher.switchShader(target);
                    activeShader = target;
                } else if ((target == null || target.isEmpty()) && activeShader != null) {
                    String fallback = BiomeShaderConfig.getFallbackShader();
                    if (fallback != null && !fallback.isEmpty() && !fallback.equals(activeShader)) {
                        ShaderSwitcher.switchShader(fallback);
                        activeShader = fallback;
                    }
                }
                // pending clears even when nothing switched, so the same target is not retried
                // until the next move.
                pending = false;
            }
        }
    }

    /**
     * activeShader is kept, so after reload the first tick re-applies the target even if it
     * matches.
     */
    public static void onWorldUnload() {
        worldJustLoaded = true;
        lastBiomeId = null;
        lastY = Integer.MIN_VALUE;
    }

    /**
     * Checks in order: below rule (y <= height), above rule (y >= height), biome entry, then
     * fallback. With below height 0, y = 0 takes the below shader even when the above rule also
     * matches.
     */
    private static String resolveShader(String biomeId, int y) {
        BiomeShaderConfig.HeightRule below = BiomeShaderConfig.getHeightBelow();
        if (below != null && below.shader != null && !below.shader.isEmpty() && y <= below.height)
            return below.shader;
        BiomeShaderConfig.HeightRule above = BiomeShaderConfig.getHeightAbove();
        if (above != null && above.shader != null && !above.shader.isEmpty() && y >= above.height)
            return above.shader;
        String biomeShader = BiomeShaderConfig.getBiomeShader(biomeId);
        if (biomeShader != null && !biomeShader.isEmpty()) return biomeShader;
        return BiomeShaderConfig.getFallbackShader();
    }
}
