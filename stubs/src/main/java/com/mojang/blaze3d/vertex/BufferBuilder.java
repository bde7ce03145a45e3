// Stand-in for Minecraft's buffer builder: keeps the transformed vertices, their uv and colour.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    private final VertexFormat format;
    private final List<float[]> vertices = new ArrayList<>();

    BufferBuilder(VertexFormat format) { this.format = format; }

    public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f p = pose.transformPosition(new Vector3f(x, y, z));
        // Unset uv stays 0 and unset colour stays opaque white here, where Minecraft rejects a
        // vertex missing an element its format needs.
        vertices.add(new float[] {p.x, p.y, p.z, 0, 0, 255, 255, 255, 255});
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        float[] last = vertices.get(vertices.size() - 1);
        last[3] = u;
        last[4] = v;
        return this;
    }

    @Override
    public VertexConsumer setColor(int r, int g, int b, int a) {
        float[] last = vertices.get(vertices.size() - 1);
        last[5] = r;
        last[6] = g;
        last[7] = b;
        last[8] = a;
        return this;
    }

    public MeshData buildOrThrow() {
        if (vertices.isEmpty()) throw new IllegalStateException("empty buffer");
        return new MeshData(format, vertices);
    }
}
