// Stand-in for Minecraft's vertex format.
package com.mojang.blaze3d.vertex;

/**
 * Keeps only a name, no elements.
 */
public class VertexFormat {
    private final String name;

    VertexFormat(String name) { this.name = name; }

    @Override
    public String toString() { return name; }

    public enum Mode { QUADS, TRIANGLES, LINES }
}
