package g90per;

public final class Biome_shader_switch {
    public static final String MOD_ID = "biome_shader_switch";

    public static void init() {
        // Common initialization, if necessary, goes here.
    }
}
