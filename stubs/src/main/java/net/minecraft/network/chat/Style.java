// Stand-in for Minecraft's text style: colour, bold and italic.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, false, false);

    private final Integer color;
    private final boolean bold;
    private final boolean italic;

    private Style(Integer color, boolean bold, boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    public Integer getColor() { return color; }

    public Style withColor(int rgb) { return new Style(rgb, bold, italic); }

    public Style withBold(Boolean value) { return new Style(color, value, italic); }

    public Style applyFormat(ChatFormatting format) {
        if (format == ChatFormatting.BOLD) return new Style(color, true, italic);
        if (format == ChatFormatting.ITALIC) return new Style(color, bold, true);
        // Other formats without a colour, such as underline or reset, change nothing here;
        // Minecraft's Style applies them.
        return format.getColor() != null ? withColor(format.getColor()) : this;
    }
}
