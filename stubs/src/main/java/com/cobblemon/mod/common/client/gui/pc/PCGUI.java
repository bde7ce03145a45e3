// Stand-in for Cobblemon's PC screen, opened from a PC or from a pasture block (then with the list of
// pastured Pokemon): the box grid, the party column and previous/next box buttons. A click on a slot
// picks up its Pokemon, a click on another slot places it there (swapping with what was there); moves
// and box changes are reported instead of sent to a server.
package com.cobblemon.mod.common.client.gui.pc;

import com.cobblemon.mod.common.client.storage.ClientPC;
import com.cobblemon.mod.common.client.storage.ClientParty;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PCGUI extends Screen {
    private static final int BOX_X = 110, BOX_Y = 50, SLOT_W = 40, SLOT_H = 36;
    private static final int PARTY_X = 40, PASTURE_X = 370, PASTURE_ROWS = 8;

    private final ClientPC pc;
    private final ClientParty party;
    private final List<Pokemon> pasture;
    private int box;
    private Place held;

    /** pasture: the pasture block's Pokemon, or null when opened from a PC. */
    public PCGUI(ClientPC pc, ClientParty party, List<Pokemon> pasture) {
        super(Component.literal(pasture == null ? "PC" : "Pasture"));
        this.pc = pc;
        this.party = party;
        this.pasture = pasture;
    }

    @Override
    protected void init() {
        for (int i = 0; i < 6; i++) addRenderableWidget(new Slot("party", i, PARTY_X, BOX_Y + i * 30, 56, 30));
        for (int i = 0; i < 30; i++) addRenderableWidget(new Slot("box", i, BOX_X + i % 6 * SLOT_W, BOX_Y + i / 6 * SLOT_H, SLOT_W, SLOT_H));
        if (pasture != null) for (int i = 0; i < PASTURE_ROWS; i++) addRenderableWidget(new Slot("pasture", i, PASTURE_X, BOX_Y + i * 20, 90, 20));
        addRenderableWidget(Button.builder(Component.literal("<"), b -> changeBox(-1)).bounds(BOX_X, BOX_Y - 24, 20, 16).build());
        addRenderableWidget(Button.builder(Component.literal(">"), b -> changeBox(1)).bounds(BOX_X + 6 * SLOT_W - 20, BOX_Y - 24, 20, 16).build());
    }

    private void changeBox(int step) {
        box = Math.floorMod(box + step, pc.getBoxes().size());
        minecraft.report("box " + (box + 1));
    }

    private void click(Place target) {
        if (held == null) {
            if (target.get() == null) return;
            held = target;
            minecraft.report("picked up " + target.get() + " from " + target.name);
            return;
        }
        Place from = held;
        held = null;
        if (from.list == target.list && from.index == target.index) return;
        Pokemon moving = from.get(), displaced = target.get();
        target.set(moving);
        from.set(displaced);
        minecraft.report("placed " + moving + " in " + target.name + (displaced == null ? "" : ", " + displaced + " to " + from.name));
    }

    @Override
    public void removed() {
        held = null;
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(PARTY_X, BOX_Y, PARTY_X + 56, BOX_Y + 180, 0xFF303040);
        graphics.fill(BOX_X, BOX_Y, BOX_X + 6 * SLOT_W, BOX_Y + 5 * SLOT_H, 0xFF304030);
        if (pasture != null) graphics.fill(PASTURE_X, BOX_Y, PASTURE_X + 90, BOX_Y + PASTURE_ROWS * 20, 0xFF403030);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, Component.literal("Box " + (box + 1)), BOX_X + 3 * SLOT_W, BOX_Y - 20, 0xFFFFFFFF);
        if (pasture != null) graphics.drawString(font, "Pasture", PASTURE_X, BOX_Y - 12, 0xFFFFFFFF);
    }

    /** A storage place: a box slot (empty ones null), or in the party or pasture, whose lists are packed. */
    private record Place(List<Pokemon> list, int index, boolean packed, String name) {
        Pokemon get() {
            return index < list.size() ? list.get(index) : null;
        }

        void set(Pokemon pokemon) {
            if (!packed) list.set(index, pokemon);
            else if (pokemon == null) list.remove(index);
            else if (index < list.size()) list.set(index, pokemon);
            else list.add(pokemon);
        }
    }

    /** A slot widget; party and pasture show their Pokemon and one free slot after them. */
    private class Slot implements GuiEventListener, Renderable, NarratableEntry {
        private final String kind;
        private final int index, x, y, w, h;

        Slot(String kind, int index, int x, int y, int w, int h) {
            this.kind = kind;
            this.index = index;
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }

        Place place() {
            if (kind.equals("box")) return new Place(pc.getBoxes().get(box).getSlots(), index, false, "box " + (box + 1) + " slot " + (index + 1));
            return new Place(kind.equals("party") ? party.getSlots() : pasture, index, true, kind + " slot " + (index + 1));
        }

        boolean shown() {
            return kind.equals("box") || index <= place().list.size();
        }

        @Override
        public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            Place place = place();
            if (held != null && held.list == place.list && held.index == index) graphics.fill(x, y, x + w, y + h, 0xFF8080FF);
            if (place.get() != null) graphics.drawString(font, place.get().toString(), x + 2, y + (h - 8) / 2, 0xFFFFFFFF);
        }

        @Override
        public boolean isMouseOver(double mouseX, double mouseY) {
            return shown() && mouseX >= x && mouseY >= y && mouseX < x + w && mouseY < y + h;
        }

        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            if (button != 0 || !isMouseOver(mouseX, mouseY)) return false;
            click(place());
            return true;
        }

        @Override
        public ScreenRectangle getRectangle() {
            return shown() ? new ScreenRectangle(x, y, w, h) : ScreenRectangle.empty();
        }
    }
}
