/*
 * Drives the biome shader config screen through the GUI stubs over a temporary game folder. Each
 * run gets a shaderpacks folder and a config with nine biomes: seven under minecraft and two under
 * other. Helpers find widgets by type or by message text and click a widget near its top-left
 * corner, shifted vertically if needed. Tests cover the J key, paging, namespace filtering,
 * dropdown behaviour, saving the edit boxes to disk and the shader list read from the shaderpacks
 * folder.
 */
package g90per.gui;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.Window;
import g90per.config.BiomeShaderConfig;
import g90per.forge.client.ForgeClientEvents;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class BiomeShaderConfigScreenTest {
    @TempDir
    Path gameDir;
    Minecraft mc;
    Screen parent = new Screen(Component.m_237113_("parent")) {};

    @BeforeEach
    void setUp() throws Exception {
        Path packs = Files.createDirectories(gameDir.resolve("shaderpacks"));
        Files.createDirectory(packs.resolve("Folder"));
        // notes.txt is there so the shader list test can show that a file which is neither .zip
        // nor .rar is left out.
        for (String f : List.of("a.zip", "b.rar", "notes.txt")) Files.createFile(packs.resolve(f));
        mc = new Minecraft(gameDir.toFile(), new Window(480, 420));
        BiomeShaderConfig.init(gameDir.resolve("config/biome_shader_switch.json"));
        // All nine biomes start with no shader; the counts 7 and 2 asserted in the paging and
        // filter test come from these two loops.
        for (int i = 0; i < 7; i++) BiomeShaderConfig.setBiomeShader("minecraft:b" + i, null);
        for (int i = 0; i < 2; i++) BiomeShaderConfig.setBiomeShader("other:c" + i, null);
        mc.m_91152_(parent);
    }

    /**
     * Each call builds a new screen and goes through setScreen, so init runs with the 480 by 420
     * window.
     */
    BiomeShaderConfigScreen open() {
        BiomeShaderConfigScreen screen = new BiomeShaderConfigScreen(parent);
        mc.m_91152_(screen);
        return screen;
    }

    static <T> List<T> widgets(Screen screen, Class<T> type) {
        return screen.m_6702_().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    static Button button(Screen screen, String text) {
        return widgets(screen, Button.class).stream()
                .filter(b -> b.m_6035_().text().equals(text)).findFirst().orElseThrow();
    }

    /**
     * Biome rows are told apart from other buttons by the colon in their text, since ids such as
     * minecraft:b0 contain one.
     */
    static List<String> biomeRows(Screen screen) {
        return widgets(screen, Button.class).stream().map(b -> b.m_6035_().text())
                .filter(t -> t.contains(":")).collect(Collectors.toList());
    }

    static boolean click(Screen screen, AbstractWidget w, int dy) {
        // Clicks one pixel inside the widget's top-left corner; a positive dy reaches entries of a
        // list expanded below the box, a negative one entries expanded above it.
        return screen.m_6375_(w.m_252754_() + 1, w.m_252907_() + 1 + dy, 0);
    }

    @Test
    void keyJOpensTheScreenOverTheCurrentOneAtTickEnd() {
        RegisterKeyMappingsEvent event = new RegisterKeyMappingsEvent();
        ForgeClientEvents.ModBusEvents.onRegisterKeys(event);
        KeyMapping key = event.keyMappings.get(0);
        assertEquals("key.biome_shader_switch.open_config", key.name);
        assertEquals(GLFW.GLFW_KEY_J, key.keyCode);

        // click only queues a press; the START tick must leave the parent in place, and the END
        // tick consumes the press and opens the screen.
        key.click();
        ForgeClientEvents.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        assertSame(parent, mc.f_91080_);
        ForgeClientEvents.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertInstanceOf(BiomeShaderConfigScreen.class, mc.f_91080_);
        mc.f_91080_.m_7379_();
        assertSame(parent, mc.f_91080_);
    }

    @Test
    void biomePagesAndModFilter() {
        BiomeShaderConfigScreen screen = open();
        // Nine biomes over pages of seven: page one shows 7 rows with the back button inactive,
        // and page two shows the remaining 2 with it active.
        assertEquals(7, biomeRows(screen).size());
        assertFalse(button(screen, "<").f_93623_);
        click(screen, button(screen, ">"), 0);
        assertEquals(2, biomeRows(screen).size());
        assertTrue(button(screen, "<").f_93623_);

        // 依次选择筛选列表的每一项
        Set<String> namespaces = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            // The filter is the fourth dropdown; it is looked up again on every pass rather than
            // reused.
            ShaderDropdown filter = widgets(screen, ShaderDropdown.class).get(3);
            click(screen, filter, 0);
            // The first click expands the filter; the second lands 20 pixels per entry below its
            // box, so entries at 20, 40 and 60 are picked in turn.
            click(screen, filter, 20 * (i + 1));
            String ns = widgets(screen, ShaderDropdown.class).get(3).m_6035_().text();
            List<String> rows = biomeRows(screen);
            // The three picks are all, minecraft and other in some order; all is skipped, and each
            // namespace must show only its own rows, 7 for minecraft and 2 for other.
            if (ns.equals("all")) continue;
            namespaces.add(ns);
            assertEquals(ns.equals("minecraft") ? 7 : 2, rows.size());
            assertTrue(rows.stream().allMatch(r -> r.startsWith(ns + ":")));
        }
        assertEquals(Set.of("minecraft", "other"), namespaces);
    }

    @Test
    void dropdownsCloseEachOtherAndTheLowestOpensUpward() {
        BiomeShaderConfigScreen screen = open();
        List<ShaderDropdown> dropdowns = widgets(screen, ShaderDropdown.class);
        // Index 4 is the first dropdown after the filter at index 3; the last one belongs to the
        // bottom biome row.
        ShaderDropdown first = dropdowns.get(4), last = dropdowns.get(dropdowns.size() - 1);
        click(screen, first, 0);
        assertTrue(first.isExpanded());
        click(screen, dropdowns.get(0), 0);
        assertFalse(first.isExpanded());
        assertTrue(dropdowns.get(0).isExpanded());
        // A click at (1, 1) hits no widget and returns false, yet it still collapses the open
        // dropdown.
        assertFalse(screen.m_6375_(1, 1, 0));
        assertFalse(dropdowns.get(0).isExpanded());

        // 最下面一行的列表超出窗口底部，向上展开：第 3 项在它上方
        String biome = biomeRows(screen).get(6);
        click(screen, last, 0);
        // The four shader entries stack 20 pixels apart above the box, starting at -80, so -40
        // picks index 2; the click is taken, the list closes and that pack is stored for the
        // bottom row's biome.
        assertTrue(click(screen, last, -20 * 4 + 20 * 2));
        assertFalse(last.isExpanded());
        assertEquals(BiomeShaderConfigScreen.getShaderList().get(2), BiomeShaderConfig.getBiomeShader(biome));
    }

    @Test
    void saveAndBackStoresTheFieldsWritesTheFileAndReturns() {
        BiomeShaderConfigScreen screen = open();
        List<EditBox> boxes = widgets(screen, EditBox.class);
        // A non-numeric delay must leave the stored 3000 in place, as the check after reloading
        // shows.
        boxes.get(0).m_94144_("soon");
        boxes.get(1).m_94144_("12");
        boxes.get(2).m_94144_("200");
        // 翻页会重建界面，尚未保存的输入要留在框里
        click(screen, button(screen, ">"), 0);
        assertEquals("12", widgets(screen, EditBox.class).get(1).m_94155_());
        // The save button is found by its translation key, because the Component stub keeps the
        // key as its text.
        click(screen, button(screen, "gui.biome_shader_switch.save_back"), 0);
        assertSame(parent, mc.f_91080_);
        // Reloading from disk proves the values reached the file, not only memory.
        BiomeShaderConfig.load();
        assertEquals(3000, BiomeShaderConfig.getSwitchDelayMs());
        assertEquals(12, BiomeShaderConfig.getHeightBelow().height);
        assertEquals(200, BiomeShaderConfig.getHeightAbove().height);

        screen = open();
        widgets(screen, EditBox.class).get(0).m_94144_("500");
        // Closing without the save button also saves: the 500 typed here is read back from the
        // file.
        screen.m_7379_();
        assertSame(parent, mc.f_91080_);
        BiomeShaderConfig.load();
        assertEquals(500, BiomeShaderConfig.getSwitchDelayMs());
    }

    @Test
    void shaderListOffersNoneThenFoldersZipsAndRars() {
        List<String> list = BiomeShaderConfigScreen.getShaderList();
        // Index 0 is null, meaning no shader; the rest are the folder, a.zip and b.rar in any
        // order, with notes.txt left out.
        assertNull(list.get(0));
        assertEquals(Set.of("Folder", "a.zip", "b.rar"), new HashSet<>(list.subList(1, list.size())));
        assertEquals(4, list.size());
    }
}
