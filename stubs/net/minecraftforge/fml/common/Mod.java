// Stand-in for Forge's @Mod and @Mod.EventBusSubscriber annotations.
package net.minecraftforge.fml.common;

import net.minecraftforge.api.distmarker.Dist;

public @interface Mod {
    String value();

    /**
     * Unlike Forge's, no element here has a default.
     */
    @interface EventBusSubscriber {
        String modid();
        Dist[] value();
        Bus bus();

        enum Bus { FORGE, MOD }
    }
}
