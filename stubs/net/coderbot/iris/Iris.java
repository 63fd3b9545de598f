// Stand-in for Oculus (Iris's Forge port): one config, and a reload that reports the pack it loads.
package net.coderbot.iris;

import java.io.IOException;
import net.coderbot.iris.config.IrisConfig;

public class Iris {
    private static final IrisConfig CONFIG = new IrisConfig();

    public static IrisConfig getIrisConfig() { return CONFIG; }

    public static void reload() throws IOException {
        System.out.println("[Oculus] Loading shader pack " + CONFIG.getShaderPackName().orElse("(none)"));
    }
}
