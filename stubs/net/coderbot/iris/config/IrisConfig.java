// Stand-in for Oculus's IrisConfig: keeps the pack and the enabled flag, saved as oculus.properties.
package net.coderbot.iris.config;

import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.Properties;
import net.minecraftforge.fml.loading.FMLPaths;

public class IrisConfig {
    private String shaderPackName;
    private boolean enableShaders;

    public Optional<String> getShaderPackName() { return Optional.ofNullable(shaderPackName); }
    public boolean areShadersEnabled() { return enableShaders; }
    public void setShaderPackName(String name) { this.shaderPackName = name; }
    public void setShadersEnabled(boolean enabled) { this.enableShaders = enabled; }

    /**
     * Only the pack and the flag are written here. Oculus also saves its other options.
     */
    public void save() throws IOException {
        Path file = FMLPaths.CONFIGDIR.get().resolve("oculus.properties");
        Files.createDirectories(file.getParent());
        Properties properties = new Properties();
        properties.setProperty("shaderPack", shaderPackName == null ? "" : shaderPackName);
        properties.setProperty("enableShaders", String.valueOf(enableShaders));
        try (Writer writer = Files.newBufferedWriter(file)) {
            properties.store(writer, "Oculus configuration");
        }
    }
}
