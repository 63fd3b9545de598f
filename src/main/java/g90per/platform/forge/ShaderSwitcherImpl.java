/*
 * Sets the named shader pack in the Oculus config, enables shaders, saves the config and then
 * reloads Oculus. An IOException from saving or reloading is only printed, so callers get no sign
 * that the switch failed.
 */
package g90per.platform.forge;

import java.io.IOException;

import net.coderbot.iris.Iris;
import net.coderbot.iris.config.IrisConfig;

/**
 * ShaderSwitcher 的 Forge 实现：通过 Oculus 切换光影包
 */
public class ShaderSwitcherImpl {
    public static void switchShader(String shaderPackName) {
        try {
            IrisConfig config = Iris.getIrisConfig();
            config.setShaderPackName(shaderPackName);
            config.setShadersEnabled(true);
            config.save();
            Iris.reload();
        } catch (IOException e) {
            System.err.println("[BiomeShaderSwitch] Shader switch failed: " + shaderPackName);
            e.printStackTrace();
        }
    }
}
