/*
 * Forwards the shader pack name unchanged to the Forge ShaderSwitcherImpl, which performs the
 * actual switch.
 */
package g90per.platform;

import dev.architectury.injectables.annotations.ExpectPlatform;
import dev.architectury.injectables.annotations.ExpectPlatform$Transformed;

import g90per.platform.forge.ShaderSwitcherImpl;

public class ShaderSwitcher {
    @ExpectPlatform
    @ExpectPlatform$Transformed
    public static void switchShader(String shaderPackName) {
        ShaderSwitcherImpl.switchShader(shaderPackName);
    }
}
