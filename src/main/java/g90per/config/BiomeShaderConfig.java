/*
 * Keeps the mod's settings in one static ConfigData instance that is read from and written to a
 * JSON file with Gson. init must run first, because load, save and checkReload all dereference
 * configPath. load either parses the file or writes defaults, and both load and save record the
 * file's timestamp. checkReload compares that timestamp with the file's current one and reloads
 * when they differ, then clears defaultsInitialized so ensureBiomeDefaults adds registry keys
 * again. Getters and setters work on the in-memory data only, and setters persist nothing until
 * save is called.
 */
package g90per.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

/**
 * Biome Shader Switch – 配置读写（JSON 文件）
 */
public class BiomeShaderConfig {

    /**
     * Null until init; every file operation reads it.
     */
    private static Path configPath; // 在 init 时传入
    /**
     * Replaced as a whole on load; getters hand out references into whichever instance is current.
     */
    private static ConfigData data = new ConfigData();
    /**
     * File timestamp after the last load or save; checkReload treats any other value as an
     * external edit.
     */
    private static long lastModified = 0L;
    /**
     * Set only after a registry pass completes, so an empty registry lookup retries on the next
     * call.
     */
    private static boolean defaultsInitialized = false;

    /**
     * Gson builds this through its no-arg constructor, so fields missing from the JSON keep these
     * initial values, while an explicit null in the JSON overrides them.
     */
    public static class ConfigData {
        /**
         * Written into the file as help text for people editing it by hand, and read back on load.
         */
        public String _readme =
                "switchDelayMs: delay before switching. " +
                "fallbackShader: default shader. " +
                "heightBelow/Above: Y-level rules. " +
                "biomeShaders: map biomeId->shader (null=disabled).";
        /**
         * In milliseconds, so the default of 3000 is three seconds.
         */
        public long switchDelayMs = 3000;
        public String fallbackShader = null;
        public HeightRule heightBelow = new HeightRule(40, null);
        public HeightRule heightAbove = new HeightRule(140, null);
        public Map<String, String> biomeShaders = new HashMap<>();
    }

    public static class HeightRule {
        public int height;
        public String shader;

        /**
         * Lets Gson create instances when it reads a rule object.
         */
        public HeightRule() {}

        public HeightRule(int height, String shader) {
            this.height = height;
            this.shader = shader;
        }
    }

    // ---------- 生命周期 ----------

    public static void init(Path configFilePath) {
        configPath = configFilePath;
        load();
    }

    /**
     * A missing file gets defaults written at once. A parse error falls back to defaults in memory
     * but leaves the broken file untouched.
     */
    public static void load() {
        File file = configPath.toFile();
        if (!file.exists()) {
            data = new ConfigData();
            save(); // 首次生成默认文件
            return;
        }

        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Gson gson = new GsonBuilder()
                    .setPrettyPrinting()
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // fromJson yields null for an empty file, in which case the previous data stays in
            // place.
            ConfigData loaded = gson.fromJson(reader, ConfigData.class);
            if (loaded != null) {
                data = loaded;
                // 确保字段不为 null
                if (data.biomeShaders == null) data.biomeShaders = new HashMap<>();
                if (data.heightBelow == null) data.heightBelow = new HeightRule(40, null);
                if (data.heightAbove == null) data.heightAbove = new HeightRule(140, null);
            }
        } catch (Exception e) {
            System.err.println("[BiomeShaderSwitch] Config load failed, using defaults");
            e.printStackTrace();
            data = new ConfigData();
        }
        // Recorded even after a failed parse, so checkReload does not retry until the file changes
        // again.
        lastModified = file.lastModified();
    }

    public static void save() {
        try {
            File file = configPath.toFile();
            file.getParentFile().mkdirs();
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                Gson gson = new GsonBuilder()
                        .setPrettyPrinting()
                        .serializeNulls()
                        .disableHtmlEscaping()
                        .create();
                // serializeNulls keeps entries whose shader is null, so disabled biomes stay
                // listed in the file for editing.
                gson.toJson(data, writer);
            }
            // Updating the timestamp here stops checkReload from mistaking this write for an
            // outside edit.
            lastModified = file.lastModified();
        } catch (Exception e) {
            System.err.println("[BiomeShaderSwitch] Config save failed");
            e.printStackTrace();
        }
    }

    /**
     * Meant to be polled; a deleted file is ignored and the current data stays.
     */
    public static void checkReload() {
        File file = configPath.toFile();
        if (file.exists() && file.lastModified() != lastModified) {
            System.out.println("[BiomeShaderSwitch] Config file changed, reloading...");
            load();
            defaultsInitialized = false;
        }
    }

    /**
     * Returns early until mc.f_91073_ is non-null. For example, if the file lists 2 keys and
     * reg.m_6566_() yields 5 ids, the 3 missing ids are added with null values and the file is
     * saved once.
     */
    public static void ensureBiomeDefaults(Minecraft mc) {
        if (defaultsInitialized) return;
        if (mc.f_91073_ == null) return;

        // 确保每个已知生物群落 key 都存在
        mc.f_91073_.m_9598_()
                .m_6632_(Registries.f_256952_)
                .ifPresent(reg -> {
                    boolean changed = false;
                    for (ResourceLocation id : reg.m_6566_()) {
                        String key = id.toString();
                        if (!data.biomeShaders.containsKey(key)) {
                            data.biomeShaders.put(key, null);
                            changed = true;
                        }
                    }
                    // Writes only when keys were added, so repeated passes do not rewrite the
                    // file.
                    if (changed) {
                        save();
                    }
                    defaultsInitialized = true;
                });
    }

    // ---------- 读取 ----------

    public static long getSwitchDelayMs() { return data.switchDelayMs; }
    public static String getFallbackShader() { return data.fallbackShader; }
    public static HeightRule getHeightBelow() { return data.heightBelow; }
    public static HeightRule getHeightAbove() { return data.heightAbove; }

    /**
     * Returns null both for an unknown id and for an id mapped to null.
     */
    public static String getBiomeShader(String biomeId) {
        return data.biomeShaders.get(biomeId);
    }

    // ---------- 写入 ----------

    public static void setSwitchDelayMs(long delay) { data.switchDelayMs = delay; }
    public static void setFallbackShader(String shader) { data.fallbackShader = shader; }
    public static void setHeightBelowHeight(int h) { data.heightBelow.height = h; }
    public static void setHeightBelowShader(String s) { data.heightBelow.shader = s; }
    public static void setHeightAboveHeight(int h) { data.heightAbove.height = h; }
    public static void setHeightAboveShader(String s) { data.heightAbove.shader = s; }
    public static void setBiomeShader(String biomeId, String shader) {
        data.biomeShaders.put(biomeId, shader);
    }

    /**
     * Returns the live map, so changes made by callers alter the configuration directly.
     */
    public static Map<String, String> getBiomeShaders() {
        return data.biomeShaders;
    }
}
