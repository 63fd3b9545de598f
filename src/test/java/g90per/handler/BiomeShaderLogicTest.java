/*
 * Runs the biome shader switching through client END ticks against a stub world with three
 * registered biomes. Each test starts from a fresh config, moves the player to a biome and height,
 * ticks, and reads the pack name back from the Oculus config. Covered cases are an immediate
 * switch on joining, adding every registry biome to the config, the order in which height rules,
 * biome entries and the fallback win, and the switch delay. They also include reloading an edited
 * or broken config file and switching at once after logging out.
 */
package g90per.handler;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.Window;
import g90per.config.BiomeShaderConfig;
import g90per.forge.client.ForgeClientEvents;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import net.coderbot.iris.Iris;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BiomeShaderLogicTest {
    @TempDir
    Path gameDir;
    Path configFile;
    Minecraft mc;
    /**
     * Shared by the level and moveTo; JUnit makes a new test instance, and so a new registry, for
     * each test.
     */
    Registry<Biome> biomes = new Registry<>();

    @BeforeEach
    void joinWorld() throws Exception {
        mc = new Minecraft(gameDir.toFile(), new Window(427, 240));
        for (String id : Arrays.asList("minecraft:plains", "minecraft:desert", "other:forest")) {
            biomes.register(new ResourceLocation(id), new Biome());
        }
        mc.f_91073_ = new ClientLevel(biomes);
        mc.f_91074_ = new LocalPlayer(null);
        configFile = gameDir.resolve("config/biome_shader_switch.json");
        BiomeShaderConfig.init(configFile);
        // 文件在磁盘上改过：重新读取，并重新补全生物群落
        configFile.toFile().setLastModified(0);
        BiomeShaderConfig.checkReload();
        // Resets the switching state so the next tick switches at once, as on joining a world.
        BiomeShaderLogic.onWorldUnload();
        // Starts with no pack so each test sees only what its own ticks set.
        Iris.getIrisConfig().setShaderPackName(null);
    }

    void moveTo(String biome, int y) {
        BlockPos pos = new BlockPos(0, y, 0);
        // The biome is placed at the exact position the player then moves to, so the logic reads
        // it there.
        mc.f_91073_.setBiome(pos, biomes.m_7745_(new ResourceLocation(biome)));
        mc.f_91074_.setPos(pos);
    }

    static void tick() {
        ForgeClientEvents.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    static String pack() {
        return Iris.getIrisConfig().getShaderPackName().orElse(null);
    }

    void joinOnPlainsThenStepIntoDesert(long delayMs) {
        BiomeShaderConfig.setSwitchDelayMs(delayMs);
        BiomeShaderConfig.setBiomeShader("minecraft:plains", "plains.zip");
        BiomeShaderConfig.setBiomeShader("minecraft:desert", "desert.zip");
        // The first tick on plains switches at once as a join; the desert tick right after it must
        // leave plains.zip, since the delay has not passed.
        moveTo("minecraft:plains", 64);
        tick();
        moveTo("minecraft:desert", 64);
        tick();
        assertEquals("plains.zip", pack());
    }

    @Test
    void worldJoinSwitchesToTheBiomePackAtOnce() throws Exception {
        // A 60 second delay shows that the join switch ignores the delay.
        BiomeShaderConfig.setSwitchDelayMs(60_000);
        BiomeShaderConfig.setBiomeShader("minecraft:desert", "desert.zip");
        moveTo("minecraft:desert", 64);
        tick();
        assertEquals("desert.zip", pack());
        assertTrue(Iris.getIrisConfig().areShadersEnabled());
        // Switching also enables shaders and saves the Oculus settings into the game's config
        // folder.
        assertTrue(Files.readString(gameDir.resolve("config/oculus.properties")).contains("shaderPack=desert.zip"));
    }

    @Test
    void firstTickAddsEveryRegistryBiomeAndSaves() throws Exception {
        moveTo("minecraft:plains", 64);
        tick();
        assertTrue(BiomeShaderConfig.getBiomeShaders().keySet().containsAll(
                Arrays.asList("minecraft:plains", "minecraft:desert", "other:forest")));
        assertNull(BiomeShaderConfig.getBiomeShader("other:forest"));
        // Biomes with no shader are written as JSON null.
        assertTrue(Files.readString(configFile).contains("\"other:forest\": null"));
    }

    @Test
    void heightBelowWinsThenHeightAboveThenBiomeThenFallback() {
        BiomeShaderConfig.setSwitchDelayMs(60_000);
        BiomeShaderConfig.setBiomeShader("minecraft:desert", "desert.zip");
        BiomeShaderConfig.setHeightBelowHeight(50);
        BiomeShaderConfig.setHeightBelowShader("caves");
        BiomeShaderConfig.setHeightAboveHeight(0);
        BiomeShaderConfig.setHeightAboveShader("sky");
        BiomeShaderConfig.setFallbackShader("fallback");
        // At y 50, equal to the below height, caves wins although y is also above 0, so the below
        // rule is checked first and its bound is inclusive.
        moveTo("minecraft:desert", 50);
        tick();
        assertEquals("caves", pack());

        // Each reset lets the next tick switch at once despite the 60 second delay.
        BiomeShaderLogic.onWorldUnload();
        // At 51 only the above rule matches, and it wins over the desert entry.
        moveTo("minecraft:desert", 51);
        tick();
        assertEquals("sky", pack());

        BiomeShaderLogic.onWorldUnload();
        // A null above shader drops that rule, so the biome's own entry applies.
        BiomeShaderConfig.setHeightAboveShader(null);
        tick();
        assertEquals("desert.zip", pack());

        BiomeShaderLogic.onWorldUnload();
        // Plains has no shader entry, so the fallback is used.
        moveTo("minecraft:plains", 51);
        tick();
        assertEquals("fallback", pack());
    }

    @Test
    void changeWaitsForTheDelayAndTheActivePackIsNotSwitchedAgain() throws Exception {
        joinOnPlainsThenStepIntoDesert(200);
        // 250 ms is past the 200 ms delay, so this tick applies the desert pack.
        Thread.sleep(250);
        tick();
        assertEquals("desert.zip", pack());

        // The pack is cleared outside the mod; since the target is still desert.zip, the one last
        // applied, no tick sets it again, even after the delay.
        Iris.getIrisConfig().setShaderPackName(null);
        moveTo("minecraft:desert", 70);
        tick();
        Thread.sleep(250);
        tick();
        assertNull(pack());
    }

    @Test
    void editedFileIsReloadedAndABrokenOneGivesDefaults() throws Exception {
        Files.writeString(configFile, "{\"switchDelayMs\": 1234, \"fallbackShader\": \"edited\"}");
        // A changed timestamp is what makes checkReload read the file again; 1000 and 2000 differ
        // from each other and from the 0 set in setup.
        configFile.toFile().setLastModified(1000);
        BiomeShaderConfig.checkReload();
        assertEquals(1234, BiomeShaderConfig.getSwitchDelayMs());
        assertEquals("edited", BiomeShaderConfig.getFallbackShader());

        Files.writeString(configFile, "{ not json");
        configFile.toFile().setLastModified(2000);
        // Unparseable JSON falls back to defaults, as the 3000 delay and null fallback show.
        BiomeShaderConfig.checkReload();
        assertEquals(3000, BiomeShaderConfig.getSwitchDelayMs());
        assertNull(BiomeShaderConfig.getFallbackShader());
    }

    @Test
    void afterLoggingOutTheNextTickSwitchesAtOnce() {
        joinOnPlainsThenStepIntoDesert(60_000);
        // Logging out resets the switching state, so the pending desert change applies on the next
        // tick despite the 60 second delay.
        ForgeClientEvents.onDisconnect(new ClientPlayerNetworkEvent.LoggingOut());
        tick();
        assertEquals("desert.zip", pack());
    }
}
