// Stand-in for Minecraft's scrolling list of entries holding widgets: rows of itemHeight under the
// top edge, clipped to the list, the row under the mouse as of the last render, a scroll offset
// moved by the mouse wheel, clicks handed to the row under the mouse.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>>
        implements GuiEventListener, Renderable, NarratableEntry {
    protected final Minecraft minecraft;
    protected int width;
    protected int height;
    protected int y;
    protected final int itemHeight;
    private final List<E> entries = new ArrayList<>();
    private double scrollAmount;
    private E hovered;

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        this.y = y;
        this.itemHeight = itemHeight;
    }

    protected int addEntry(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public int getRowWidth() {
        return 220;
    }

    protected int getScrollbarPosition() {
        return width / 2 + 124;
    }

    public int getMaxScroll() {
        return Math.max(0, entries.size() * itemHeight + 4 - height);
    }

    private int rowTop(int index) {
        return y + 4 + index * itemHeight - (int) scrollAmount;
    }

    private E entryAt(double mouseX, double mouseY) {
        int left = width / 2 - getRowWidth() / 2;
        if (mouseX < left || mouseX >= left + getRowWidth() || mouseY < y || mouseY >= y + height) return null;
        for (int i = 0; i < entries.size(); i++) {
            if (mouseY >= rowTop(i) && mouseY < rowTop(i) + itemHeight) return entries.get(i);
        }
        return null;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int left = width / 2 - getRowWidth() / 2;
        hovered = entryAt(mouseX, mouseY);
        graphics.enableScissor(0, y, width, y + height);
        for (int i = 0; i < entries.size(); i++) {
            int top = rowTop(i);
            if (top + itemHeight <= y || top >= y + height) continue;
            E entry = entries.get(i);
            entries.get(i).render(graphics, i, top, left, getRowWidth(), itemHeight - 4, mouseX, mouseY,
                    entry == hovered, partialTick);
        }
        graphics.disableScissor();
        if (getMaxScroll() > 0) {
            // The bar here is always 32 pixels tall; Minecraft sizes it by the share of the
            // content in view, with 32 as its minimum.
            int barTop = y + (int) (scrollAmount * (height - 32) / getMaxScroll());
            graphics.fill(getScrollbarPosition(), barTop, getScrollbarPosition() + 6, barTop + 32, 0xFF808080);
        }
    }

    protected final E getHovered() {
        return hovered;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // A click on the scrollbar does nothing here and no entry gets focus; Minecraft starts a
        // scrollbar drag there and focuses the entry that took the click.
        E entry = entryAt(mouseX, mouseY);
        return entry != null && entry.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        scrollAmount = Math.max(0, Math.min(getMaxScroll(), scrollAmount - scrollY * itemHeight / 2.0));
        return true;
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                                    int mouseX, int mouseY, boolean hovering, float partialTick);

        public abstract List<? extends GuiEventListener> children();

        public abstract List<? extends NarratableEntry> narratables();
    }
}
