/*
 * Builds and runs a paged settings screen that edits the biome-to-shader mapping and the related
 * values held in BiomeShaderConfig. m_7856_ lays out every widget from scratch and runs again
 * whenever the page or mod filter changes. It reads config values on the first build and carries
 * unsaved edit-box text across rebuilds. Shader dropdowns write their choice to BiomeShaderConfig
 * as soon as it is picked, while the delay and height boxes are parsed only in saveAndClose, which
 * then calls BiomeShaderConfig.save and shows the parent screen. allDropdowns is shared by layout,
 * drawing and click handling, so only one list stays open and open lists are drawn over other
 * widgets.
 */
package g90per.gui;

import g90per.config.BiomeShaderConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Keeps the parent screen so that saving, whether through the button or through m_7379_, returns
 * to it.
 */
public class BiomeShaderConfigScreen extends Screen {

    /* ---------- 常量 ---------- */
    private static final int LINE_HEIGHT = 24;
    private static final int DROPDOWN_WIDTH = 160;
    private static final int LABEL_WIDTH = 130;
    private static final int BIOME_LABEL_WIDTH = 170;
    private static final int HEIGHT_FIELD_WIDTH = 50;
    private static final int PER_PAGE = 7; // 每页最多显示 7 个生物群落

    private static final Component TITLE = Component.m_237115_("gui.biome_shader_switch.title");
    private static final Component DELAY_LABEL = Component.m_237115_("gui.biome_shader_switch.delay");
    private static final Component FALLBACK_LABEL = Component.m_237115_("gui.biome_shader_switch.fallback");
    private static final Component BELOW_LABEL = Component.m_237115_("gui.biome_shader_switch.height_below");
    private static final Component ABOVE_LABEL = Component.m_237115_("gui.biome_shader_switch.height_above");
    private static final Component SAVE_BACK = Component.m_237115_("gui.biome_shader_switch.save_back");
    private static final Component PREV_PAGE = Component.m_237113_("<");
    private static final Component NEXT_PAGE = Component.m_237113_(">");

    /* ---------- 字段 ---------- */
    private final Screen parent;
    private EditBox delayBox;
    private EditBox belowHeightBox;
    private EditBox aboveHeightBox;

    private ShaderDropdown fallbackDropdown;
    private ShaderDropdown belowDropdown;
    private ShaderDropdown aboveDropdown;

    /**
     * Entries that pass the current filter, replaced on every m_7856_ call; page indexes into it
     * in steps of PER_PAGE.
     */
    private List<Map.Entry<String, String>> biomeList;
    private int page = 0;
    /**
     * Either "all" or a namespace taken from the part of a biome id before its first colon.
     */
    private String currentModFilter = "all";

    private Button prevPageBtn;
    private Button nextPageBtn;

    // 全局下拉列表管理器
    private final List<ShaderDropdown> allDropdowns = new ArrayList<>();

    public BiomeShaderConfigScreen(Screen parent) {
        super(TITLE);
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        this.m_169413_();
        // Emptied first so the list holds only the dropdowns created in this pass; otherwise
        // closing, drawing and click routing would also reach widgets from earlier builds.
        allDropdowns.clear();

        // 1. 准备数据源
        List<Map.Entry<String, String>> allBiomes = new ArrayList<>(BiomeShaderConfig.getBiomeShaders().entrySet());
        // With the filter "minecraft", only ids starting with "minecraft:" stay; the added colon
        // stops a namespace like "mine" from matching "minecraft:plains".
        if ("all".equals(currentModFilter)) {
            biomeList = allBiomes;
        } else {
            biomeList = allBiomes.stream()
                    .filter(e -> e.getKey().startsWith(currentModFilter + ":"))
                    .collect(Collectors.toList());
        }

        // 2. 获取光影列表
        List<String> shaders = getShaderList();

        // 3. 布局
         final int panelWidth = 420;
         // Integer math, so with f_96543_ = 854 this gives (854 - 420) / 2 + 210 = 427; the left
         // column at cx - 210 is the panel's left edge.
         final int cx = (this.f_96543_ - panelWidth) / 2 + panelWidth / 2;
         
         int startY = (int)(this.f_96544_ * 0.06);
         // Rows shrink on short windows: with f_96544_ = 480, startY = 28 and (480 - 28 - 80) / 12
         // = 31, capped to 24; with 300, startY = 18 and 202 / 12 = 16.
         int spacing = Math.min(LINE_HEIGHT, (this.f_96544_ - startY - 80) / 12);
 
         int y = startY;
 
         // 延迟设置
         var delayLabel = Button.m_253074_(DELAY_LABEL, b -> {})
                 .m_252987_(cx - 210, y, LABEL_WIDTH, 20).m_253136_();
         // Label buttons have an empty press action and only carry text plus a tooltip.
         delayLabel.m_257544_(Tooltip.m_257550_(Component.m_237115_("gui.biome_shader_switch.delay.tooltip")));
         this.m_142416_(delayLabel);
         // 翻页、筛选时重建界面，保留输入框中尚未保存的内容
         String delayText = delayBox == null ? String.valueOf(BiomeShaderConfig.getSwitchDelayMs()) : delayBox.m_94155_();
         delayBox = new EditBox(this.f_96547_, cx - 75, y, 70, 20, Component.m_237119_());
         delayBox.m_94144_(delayText);
         delayBox.m_257544_(Tooltip.m_257550_(Component.m_237115_("gui.biome_shader_switch.delay.tooltip")));
         this.m_142416_(delayBox);
         y += spacing;
         
         // 回退设置
         var fallbackLabel = Button.m_253074_(FALLBACK_LABEL, b -> {})
                 .m_252987_(cx - 210, y, LABEL_WIDTH, 20).m_253136_();
         fallbackLabel.m_257544_(Tooltip.m_257550_(Component.m_237115_("gui.biome_shader_switch.fallback.tooltip")));
         this.m_142416_(fallbackLabel);
         fallbackDropdown = new ShaderDropdown(cx - 76, y, DROPDOWN_WIDTH, 20,
                 shaders, BiomeShaderConfig.getFallbackShader(),
                 val -> BiomeShaderConfig.setFallbackShader(val), this::closeOtherDropdowns);
         fallbackDropdown.m_257544_(Tooltip.m_257550_(Component.m_237115_("gui.biome_shader_switch.fallback.tooltip")));
         this.m_142416_(fallbackDropdown);
         allDropdowns.add(fallbackDropdown);
         y += spacing;
 
         // 低海拔设置
         var belowLabel = Button.m_253074_(BELOW_LABEL, b -> {})
                 .m_252987_(cx - 210, y, LABEL_WIDTH, 20).m_253136_();
         belowLabel.m_257544_(Tooltip.m_257550_(Component.m_237115_("gui.biome_shader_switch.height_below.tooltip")));
         this.m_142416_(belowLabel);
         // Same pattern as the delay box: the field is null only on the first build, because
         // nothing resets it afterwards.
         String belowText = belowHeightBox == null ? String.valueOf(BiomeShaderConfig.getHeightBelow().height) : belowHeightBox.m_94155_();
         belowHeightBox = new EditBox(this.f_96547_, cx - 75, y, HEIGHT_FIELD_WIDTH, 20, Component.m_237119_());
         belowHeightBox.m_94144_(belowText);
         this.m_142416_(belowHeightBox);
         // The height box and its dropdown share one row: the 50-wide box starts at cx - 75 and
         // the dropdown at cx - 20.
         belowDropdown = new ShaderDropdown(cx - 20, y, 105, 20,
                 shaders, BiomeShaderConfig.getHeightBelow().shader,
                 val -> BiomeShaderConfig.setHeightBelowShader(val), this::closeOtherDropdowns);
         belowDropdown.m_257544_(Tooltip.m_257550_(Component.m_237115_("gui.biome_shader_switch.height_below.tooltip")));
         this.m_142416_(belowDropdown);
         allDropdowns.add(belowDropdown);
         y += spacing;
 
         // 高海拔设置
         var aboveLabel = Button.m_253074_(ABOVE_LABEL, b -> {})
                 .m_252987_(cx - 210, y, LABEL_WIDTH, 20).m_253136_();
         aboveLabel.m_257544_(Tooltip.m_257550_(Component.m_237115_("gui.biome_shader_switch.height_above.tooltip")));
         this.m_142416_(aboveLabel);
         String aboveText = aboveHeightBox == null ? String.valueOf(BiomeShaderConfig.getHeightAbove().height) : aboveHeightBox.m_94155_();
         aboveHeightBox = new EditBox(this.f_96547_, cx - 75, y, HEIGHT_FIELD_WIDTH, 20, Component.m_237119_());
         aboveHeightBox.m_94144_(aboveText);
         this.m_142416_(aboveHeightBox);
         aboveDropdown = new ShaderDropdown(cx - 20, y, 105, 20,
                 shaders, BiomeShaderConfig.getHeightAbove().shader,
                 val -> BiomeShaderConfig.setHeightAboveShader(val), this::closeOtherDropdowns);
         aboveDropdown.m_257544_(Tooltip.m_257550_(Component.m_237115_("gui.biome_shader_switch.height_above.tooltip")));
         this.m_142416_(aboveDropdown);
         allDropdowns.add(aboveDropdown);
         y += spacing + 8;
 
         // Mod筛选设置
         Set<String> modIds = new HashSet<>();
         // "all" is always offered. Ids with no colon, or with the colon at index 0, add nothing.
         // Because modIds is a HashSet, the order of choices in modIdList is not fixed.
         modIds.add("all");
         for (var e : allBiomes) {
             String id = e.getKey();
             int idx = id.indexOf(':');
             if (idx > 0) modIds.add(id.substring(0, idx));
         }
         List<String> modIdList = new ArrayList<>(modIds);
         var modFilterLabel = Button.m_253074_(Component.m_237115_("gui.biome_shader_switch.mod_filter"), b -> {})
                 .m_252987_(cx - 210, y, LABEL_WIDTH, 20).m_253136_();
         modFilterLabel.m_257544_(Tooltip.m_257550_(Component.m_237115_("gui.biome_shader_switch.mod_filter.tooltip")));
         this.m_142416_(modFilterLabel);
         ShaderDropdown modFilter = new ShaderDropdown(cx - 76, y, DROPDOWN_WIDTH, 20,
                 modIdList, currentModFilter, val -> {
                     currentModFilter = val;
                     // The page goes back to 0 because the filtered list may be shorter, and an
                     // old page index could start past its end and show no rows; m_7856_ then
                     // rebuilds everything, including this dropdown.
                     page = 0;
                     m_7856_();
                 }, this::closeOtherDropdowns);
         modFilter.m_257544_(Tooltip.m_257550_(Component.m_237115_("gui.biome_shader_switch.mod_filter.tooltip")));
         this.m_142416_(modFilter);
         allDropdowns.add(modFilter);
         y += spacing + 4;
 
         // 生物群落设置标题
         var biomeLabelBtn = Button.m_253074_(Component.m_237113_("Biome"), b -> {})
                 .m_252987_(cx - 210, y, BIOME_LABEL_WIDTH, 20).m_253136_();
         this.m_142416_(biomeLabelBtn);
         
         var shaderLabelBtn = Button.m_253074_(Component.m_237113_("Shader"), b -> {})
                 .m_252987_(cx - 30, y, DROPDOWN_WIDTH, 20).m_253136_();
         this.m_142416_(shaderLabelBtn);
         
         y += spacing;
 
        // 分页按钮
        int maxPage = Math.max(0, (biomeList.size() - 1) / PER_PAGE);
        prevPageBtn = Button.m_253074_(PREV_PAGE, b -> changePage(-1))
                .m_252987_(cx - 210, y, 25, 20).m_253136_();
        nextPageBtn = Button.m_253074_(NEXT_PAGE, b -> changePage(1))
                .m_252987_(cx + 105, y, 25, 20).m_253136_();
        this.m_142416_(prevPageBtn);
        this.m_142416_(nextPageBtn);
        // prevPageBtn.f_93623_ is true only past the first page, and nextPageBtn.f_93623_ only
        // before maxPage.
        prevPageBtn.f_93623_ = (page > 0);
        nextPageBtn.f_93623_ = (page < maxPage);
        y += spacing + 2;

        // On page 2 of 15 biomes, start = 14 and end = min(21, 15) = 15, so one row is shown.
        int start = page * PER_PAGE;
        int end = Math.min(start + PER_PAGE, biomeList.size());
        for (int i = start; i < end; i++) {
            // The loop index is copied to a final local for the lambda. The callback updates the
            // list entry and writes the mapping to BiomeShaderConfig at once, so biome choices do
            // not wait for saveAndClose.
            final int idx = i;
            var entry = biomeList.get(i);
            String biomeId = entry.getKey();
            var biomeBtn = Button.m_253074_(Component.m_237113_(biomeId), b -> {})
                    .m_252987_(cx - 210, y, BIOME_LABEL_WIDTH, 20).m_253136_();
            this.m_142416_(biomeBtn);
            ShaderDropdown dropdown = new ShaderDropdown(cx - 30, y, DROPDOWN_WIDTH, 20, shaders,
                    entry.getValue(), val -> {
                        biomeList.get(idx).setValue(val);
                        BiomeShaderConfig.setBiomeShader(biomeList.get(idx).getKey(), val);
                    }, this::closeOtherDropdowns);
            allDropdowns.add(dropdown);
            this.m_142416_(dropdown);
            // Biome rows step by LINE_HEIGHT instead of spacing, so they keep full height even
            // when the settings rows above are compressed.
            y += LINE_HEIGHT;
        }

        // 返回按钮
         var saveBackBtn = Button.m_253074_(SAVE_BACK, b -> saveAndClose())
                 .m_252987_(cx - 100, this.f_96544_ - 28, 200, 20).m_253136_();
         // Anchored 28 above the bottom of f_96544_, independent of how many rows were placed.
         this.m_142416_(saveBackBtn);
     }

    /**
     * Clamps the target page to 0..maxPage and rebuilds only on a real change; for example, at
     * page 2 of maxPage 2, a delta of +1 clamps back to 2 and nothing happens.
     */
    private void changePage(int delta) {
        int maxPage = Math.max(0, (biomeList.size() - 1) / PER_PAGE);
        int newPage = Math.max(0, Math.min(maxPage, page + delta));
        if (newPage != page) {
            page = newPage;
            m_7856_();
        }
    }

    /**
     * Collapses every expanded dropdown except the one passed in; each dropdown gets this as a
     * callback.
     */
    private void closeOtherDropdowns(ShaderDropdown opened) {
        for (ShaderDropdown d : allDropdowns) {
            if (d != opened && d.isExpanded()) d.close();
        }
    }

    /**
     * Each box is parsed in its own try, so one non-numeric or overflowing value keeps its
     * previous config value without blocking the other two.
     */
    private void saveAndClose() {
        try {
            BiomeShaderConfig.setSwitchDelayMs(Long.parseLong(delayBox.m_94155_()));
        } catch (Exception ignored) {}
        try {
            BiomeShaderConfig.setHeightBelowHeight(Integer.parseInt(belowHeightBox.m_94155_()));
        } catch (Exception ignored) {}
        try {
            BiomeShaderConfig.setHeightAboveHeight(Integer.parseInt(aboveHeightBox.m_94155_()));
        } catch (Exception ignored) {}
        // Runs even when parsing fails, so dropdown choices already written to BiomeShaderConfig
        // are still saved.
        BiomeShaderConfig.save();
        // f_96541_ is checked for null before switching back to the parent.
        if (f_96541_ != null) {
            f_96541_.m_91152_(parent);
        }
    }

    /**
     * Draws the background, then the centred title, then every Renderable child. Open dropdown
     * lists come last so they cover widgets below them.
     */
    public void m_88315_(GuiGraphics gg, int mx, int my, float pt) {
        // 背景
        this.m_280273_(gg);
        
        // 标题
        gg.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 6, 0xFFFFFF);
        
        // 渲染所有子组件
        for (GuiEventListener child : this.m_6702_()) {
            if (child instanceof Renderable) {
                ((Renderable) child).m_88315_(gg, mx, my, pt);
            }
        }
        
        // 最后绘制下拉列表，使其显示在其他组件之上
        for (ShaderDropdown d : allDropdowns) {
            d.renderDropdown(gg, mx, my);
        }
    }

 
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // 展开的列表画在最上层，先接收点击
        for (ShaderDropdown d : allDropdowns) {
            if (d.isExpanded() && d.m_6375_(mouseX, mouseY, button)) return true;
        }
        boolean handled = super.m_6375_(mouseX, mouseY, button);
        // A click that no widget handled, such as one on empty background, collapses every open
        // list.
        if (!handled) {
            for (ShaderDropdown d : allDropdowns) {
                if (d.isExpanded()) d.close();
            }
        }
        return handled;
    }

    @Override
    public void m_7379_() {
        // Closing through this path also saves and returns to the parent, the same as the button.
        saveAndClose();
    }

    /**
     * Builds the choices used by every shader dropdown from the shaderpacks folder under f_91069_.
     */
    public static List<String> getShaderList() {
        List<String> packs = new ArrayList<>();
        // null goes first, ahead of any pack name, as an extra choice in every dropdown.
        packs.add(null);
        File dir = new File(Minecraft.m_91087_().f_91069_, "shaderpacks");
        // If the folder is missing or listFiles returns null, only the null entry is returned.
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (var f : files) {
                    // Folders and names ending in .zip or .rar qualify; their order follows
                    // listFiles, which guarantees none.
                    if (f.isDirectory() || f.getName().endsWith(".zip") || f.getName().endsWith(".rar")) {
                        packs.add(f.getName());
                    }
                }
            }
        }
        return packs;
    }
}
