// Stand-in for a Cobblemon elemental type: name, colour hue and column on the type icon sheet.
package com.cobblemon.mod.common.api.types;

public class ElementalType {
    private final String name;
    private final int hue;
    private final int textureXMultiplier;

    ElementalType(String name, int hue, int textureXMultiplier) {
        this.name = name;
        this.hue = hue;
        this.textureXMultiplier = textureXMultiplier;
    }

    public String getName() { return name; }

    public int getHue() { return hue; }

    public int getTextureXMultiplier() { return textureXMultiplier; }

    @Override
    public String toString() { return name; }
}
