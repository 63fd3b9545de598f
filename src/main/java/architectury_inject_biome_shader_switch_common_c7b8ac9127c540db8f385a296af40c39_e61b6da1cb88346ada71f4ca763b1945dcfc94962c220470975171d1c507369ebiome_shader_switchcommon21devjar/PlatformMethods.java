/*
 * Reports the loader this build targets; getCurrentTarget always returns the fixed string "forge".
 */
package architectury_inject_biome_shader_switch_common_c7b8ac9127c540db8f385a296af40c39_e61b6da1cb88346ada71f4ca763b1945dcfc94962c220470975171d1c507369ebiome_shader_switchcommon21devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "forge";
    }
}
