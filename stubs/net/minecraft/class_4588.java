package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

// Stand-in for the game's VertexConsumer, written from the project's calls: it keeps the vertices
// it is given; nothing is drawn.
public class class_4588 {
    final List<Vertex> vertices = new ArrayList<>();

    // A vertex with the matrix applied, its colour and normal, and the line width at the time
    public static final class Vertex {
        public final Vector3f pos;
        public final float lineWidth;
        public int color;
        public Vector3f normal;

        Vertex(Vector3f pos, float lineWidth) {
            this.pos = pos;
            this.lineWidth = lineWidth;
        }
    }

    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        vertices.add(new Vertex(matrix.transformPosition(x, y, z, new Vector3f()), RenderSystem.getShaderLineWidth()));
        return this;
    }

    public class_4588 method_39415(int argb) {
        vertices.get(vertices.size() - 1).color = argb;
        return this;
    }

    public class_4588 method_22914(float x, float y, float z) {
        vertices.get(vertices.size() - 1).normal = new Vector3f(x, y, z);
        return this;
    }
}
