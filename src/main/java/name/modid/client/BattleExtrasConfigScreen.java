/*
 * Builds a scrollable settings screen. On each init it fetches the shared config object and adds
 * one toggle row per setting, and each row holds a label, hover text and a getter/setter lambda
 * pair bound to one field of that object. A row creates its button on its first render and moves
 * it every frame to follow scrolling. Mouse events are offered to the list before the base screen
 * gets them. Both the Done button and closing the screen save to disk and then reopen the parent,
 * so toggles change the in-memory config at once but reach the file only on leaving.
 */
package name.modid.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * In-game configuration GUI for Cobblemon Battle Extras.
 * Uses ContainerObjectSelectionList for scrolling support.
 */
@Environment(EnvType.CLIENT)
public class BattleExtrasConfigScreen extends Screen {
    
    /**
     * The screen to return to when this one is left through Done or close.
     */
    private final Screen parent;
    private OptionsList optionsList;
    
    /**
     * A 20px button inside a 25px row leaves a 5px gap between rows, and the 32px header and
     * footer bands hold the title and the Done button.
     */
    private static final int BUTTON_HEIGHT = 20;
    private static final int ITEM_HEIGHT = 25;
    private static final int HEADER_HEIGHT = 32;
    private static final int FOOTER_HEIGHT = 32;
    
    public BattleExtrasConfigScreen(Screen parent) {
        super(Component.literal("Cobblemon Battle Extras Config"));
        this.parent = parent;
    }
    
    @Override
    protected void init() {
        super.init();
        
        // Create the options list
        this.optionsList = new OptionsList(this.minecraft, this.width, this.height, HEADER_HEIGHT, this.height - FOOTER_HEIGHT, ITEM_HEIGHT);
        
        // The lambdas below capture this object, so each toggle changes the same shared instance
        // that the feature checks read. Each time init runs, a new list is built whose labels read
        // the current values.
        BattleExtrasConfig config = BattleExtrasConfig.get();
        
        // Add all options
        optionsList.addOption("Type Icons", "Shows Pokemon type icons under health bars", 
            () -> config.enableTypeIcons, val -> config.enableTypeIcons = val);
        
        // The order of the addOption calls is the top-to-bottom order of the rows on screen.
        optionsList.addOption("Stat Stage Display", "Shows stat changes (+2 Attack, -1 Speed, etc.)", 
            () -> config.enableStatStages, val -> config.enableStatStages = val);
        
        optionsList.addOption("Ability Popups", "Shows ability activation messages", 
            () -> config.enableAbilityPopups, val -> config.enableAbilityPopups = val);
        
        optionsList.addOption("Field Effects Display", "Shows weather, terrain, rooms, and other field effects", 
            () -> config.enableWeatherTerrain, val -> config.enableWeatherTerrain = val);
        
        optionsList.addOption("Entry Hazards", "Shows Stealth Rock, Spikes, Sticky Web, etc.", 
            () -> config.enableEntryHazards, val -> config.enableEntryHazards = val);
        
        optionsList.addOption("Screens Display", "Shows Light Screen, Reflect, Aurora Veil overlays", 
            () -> config.enableScreensDisplay, val -> config.enableScreensDisplay = val);
        
        optionsList.addOption("Buff/Debuff Icons", "Shows Leech Seed, Ingrain, Aqua Ring, Substitute, etc.", 
            () -> config.enableVolatileStatusIcons, val -> config.enableVolatileStatusIcons = val);
        
        optionsList.addOption("Move Tooltips", "Shows detailed move info when hovering over moves", 
            () -> config.enableMoveTooltips, val -> config.enableMoveTooltips = val);
        
        optionsList.addOption("Switch Tooltips", "Shows Pokemon's moves when hovering over switch options", 
            () -> config.enableSwitchTooltips, val -> config.enableSwitchTooltips = val);
        
        optionsList.addOption("Battle Nameplates", "Shows health bars, portraits, and type icons above Pokemon in battle", 
            () -> config.enableBattleNameplates, val -> config.enableBattleNameplates = val);
        
        optionsList.addOption("Keyboard/Controller Navigation", "Arrow keys and controller navigation for battle GUI", 
            () -> config.enableControllerNavigation, val -> config.enableControllerNavigation = val);
        
        optionsList.addOption("PC Navigation", "Keyboard/controller navigation for PC and Pasture screens",
            () -> config.enablePCNavigation, val -> config.enablePCNavigation = val);
        
        optionsList.addOption("Auto-Expand Battle Log", "Automatically expand battle log when entering battle", 
            () -> config.enableAutoExpandLog, val -> config.enableAutoExpandLog = val);
        
        // addWidget registers the list for input and focus but not as a renderable, which is why
        // render() draws it explicitly.
        addWidget(optionsList);
        
        // Done button
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> {
            // Switching screens directly does not go through onClose(), so this path has to save
            // on its own. The button is 200px wide and centred, and its top sits 27px above the
            // bottom edge, inside the footer.
            BattleExtrasConfig.save();
            this.minecraft.setScreen(this.parent);
        }).bounds(this.width / 2 - 100, this.height - 27, 200, BUTTON_HEIGHT).build());
    }
    
    /**
     * Covers the whole screen with a near-black fill whose alpha is 0xD0, so most of whatever lies
     * behind is hidden.
     */
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Solid dark background
        graphics.fill(0, 0, this.width, this.height, 0xD0101010);
    }
    
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The draw order sets the layering: base widgets first, then the list, then the title, and
        // the tooltip last so that it appears above everything else.
        super.render(graphics, mouseX, mouseY, partialTick);
        
        // Render the options list (handles scrolling internally)
        optionsList.render(graphics, mouseX, mouseY, partialTick);
        
        // Title
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 10, 0xFFFFFF);
        
        // Render tooltips for hovered buttons
        optionsList.renderTooltip(graphics, this.font, mouseX, mouseY);
    }
    
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The list gets the first chance at each mouse event, and only events it leaves unconsumed
        // reach the base screen and the Done button.
        if (optionsList.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }
    
    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (optionsList.mouseReleased(mouseX, mouseY, button)) {
            return true;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }
    
    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (optionsList.mouseDragged(mouseX, mouseY, button, dragX, dragY)) {
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }
    
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (optionsList.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) {
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }
    
    @Override
    public void onClose() {
        // Escape and other close paths persist changes the same way as Done, and then return to
        // the opening screen.
        BattleExtrasConfig.save();
        this.minecraft.setScreen(this.parent);
    }
    
    /**
     * Custom scrollable options list.
     */
    @Environment(EnvType.CLIENT)
    private class OptionsList extends ContainerObjectSelectionList<OptionsList.OptionEntry> {
        
        /**
         * A parallel record of the rows in insertion order, which lets renderTooltip scan them.
         * addOption keeps it in step with the entries held by the superclass.
         */
        private final List<OptionEntry> entries = new ArrayList<>();
        
        public OptionsList(Minecraft mc, int width, int height, int top, int bottom, int itemHeight) {
            // The superclass takes a height rather than a bottom edge. For a 240px-tall screen,
            // top is 32 and bottom is 208, so the list is 176px tall and shows seven full 25px
            // rows before it scrolls.
            super(mc, width, bottom - top, top, itemHeight);
        }
        
        public void addOption(String name, String tooltip, BooleanSupplier getter, BooleanConsumer setter) {
            OptionEntry entry = new OptionEntry(name, tooltip, getter, setter);
            entries.add(entry);
            this.addEntry(entry);
        }
        
        public int getRowWidth() {
            // Rows are at most 310px wide and shrink on narrow screens to keep 20px on each side;
            // a 300px-wide screen gives 260.
            return Math.min(310, this.width - 40);
        }
        
        protected int getScrollbarPosition() {
            // Places the scrollbar 4px right of the centred row's right edge; at width 400 that is
            // 200 + 155 + 4 = 359.
            return this.width / 2 + this.getRowWidth() / 2 + 4;
        }
        
        public void renderTooltip(GuiGraphics graphics, Font font, int mouseX, int mouseY) {
            for (OptionEntry entry : entries) {
                // The first hovered button of the row under the mouse wins. Rows not yet rendered
                // have no button, and rows scrolled out of view are not under the mouse.
                if (entry == getHovered() && entry.button != null && entry.button.isHovered()) {
                    graphics.renderTooltip(font, Component.literal(entry.tooltip), mouseX, mouseY);
                    break;
                }
            }
        }
        
        @Environment(EnvType.CLIENT)
        private class OptionEntry extends ContainerObjectSelectionList.Entry<OptionEntry> {
            /**
             * The row's display label, shown before its ON/OFF status.
             */
            private final String name;
            private final String tooltip;
            private final BooleanSupplier getter;
            private final BooleanConsumer setter;
            /**
             * Stays null until the first render, because the row's position and width are only
             * supplied then.
             */
            private Button button;
            
            public OptionEntry(String name, String tooltip, BooleanSupplier getter, BooleanConsumer setter) {
                this.name = name;
                this.tooltip = tooltip;
                this.getter = getter;
                this.setter = setter;
            }
            
            private Component getButtonText() {
                // Reads the live field on every call, so the label matches the value right after a
                // toggle.
                boolean value = getter.get();
                // §a and §c are Minecraft formatting codes that turn the status text green or red.
                String status = value ? "§aON" : "§cOFF";
                return Component.literal(name + ": " + status);
            }
            
            public void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
                if (button == null) {
                    button = Button.builder(getButtonText(), btn -> {
                        // Flips the value read at click time rather than a cached one, then
                        // relabels the button so the text follows the new state.
                        boolean newValue = !getter.get();
                        setter.accept(newValue);
                        btn.setMessage(getButtonText());
                    }).bounds(left, top, width, BUTTON_HEIGHT).build();
                } else {
                    // Without this repositioning the button would stay where it was first drawn
                    // while the row scrolls away from it.
                    button.setX(left);
                    button.setY(top);
                    button.setWidth(width);
                }
                // Rendering with the real mouse position updates the button's hover state, which
                // renderTooltip then checks.
                button.render(graphics, mouseX, mouseY, partialTick);
            }
            
            public List<? extends GuiEventListener> children() {
                // Until its first render a row has no interactive children, so focus and narration
                // skip it.
                return button != null ? List.of(button) : List.of();
            }
            
            public List<? extends NarratableEntry> narratables() {
                return button != null ? List.of(button) : List.of();
            }
            
            public boolean mouseClicked(double mouseX, double mouseY, int mouseButton) {
                // Forwards only clicks that fall within the button and otherwise returns false, so
                // the list can handle the click on the row itself.
                if (button != null && button.isMouseOver(mouseX, mouseY)) {
                    return button.mouseClicked(mouseX, mouseY, mouseButton);
                }
                return false;
            }
        }
    }
    
    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    interface BooleanSupplier {
        /**
         * Returns the current value of the config field that a row shows.
         */
        boolean get();
    }
    
    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    interface BooleanConsumer {
        /**
         * Stores a new value into the config field that a row controls.
         */
        void accept(boolean value);
    }
}
