// Stand-in for Minecraft's built mesh: the vertices of one draw.
package com.mojang.blaze3d.vertex;

import java.util.List;

public record MeshData(VertexFormat format, List<float[]> vertices) {
}
