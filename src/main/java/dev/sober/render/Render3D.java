package dev.sober.render;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1921;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4604;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Draws world-space shapes for one frame: positions are taken relative to the camera and turned by
 * the view rotation, into the layers of the vertex consumers the start hands in.
 */
public final class Render3D {
    private final Quaternionf rotation;
    private final Matrix4f matrix;
    private final class_4597 consumers;
    private final class_243 camera;
    private final class_4604 frustum;

    public Render3D(Quaternionf viewRotation, class_4597 consumers, class_243 camera, class_4604 frustum) {
        this.rotation = viewRotation;
        this.matrix = new Matrix4f().rotation(viewRotation);
        this.consumers = consumers;
        this.camera = camera;
        this.frustum = frustum;
    }

    /** Whether the box can be seen this frame. */
    public boolean inView(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return frustum.method_23093(new class_238(minX, minY, minZ, maxX, maxY, maxZ));
    }

    public void quad(double x1, double y1, double z1, double x2, double y2, double z2,
            double x3, double y3, double z3, double x4, double y4, double z4, Color color) {
        class_4588 buffer = consumers.getBuffer(class_1921.method_49042());
        vertex(buffer, x1, y1, z1).method_39415(color.argb());
        vertex(buffer, x2, y2, z2).method_39415(color.argb());
        vertex(buffer, x3, y3, z3).method_39415(color.argb());
        vertex(buffer, x4, y4, z4).method_39415(color.argb());
    }

    /** A line at the width last set; its direction, turned like the positions, is its normal. */
    public void line(double x1, double y1, double z1, double x2, double y2, double z2, Color color) {
        class_4588 buffer = consumers.getBuffer(class_1921.method_23594());
        Vector3f normal = rotation.transform(new Vector3f((float) (x2 - x1), (float) (y2 - y1), (float) (z2 - z1)).normalize());
        vertex(buffer, x1, y1, z1).method_39415(color.argb()).method_22914(normal.x, normal.y, normal.z);
        vertex(buffer, x2, y2, z2).method_39415(color.argb()).method_22914(normal.x, normal.y, normal.z);
    }

    public void setLineWidth(float width) {
        RenderSystem.lineWidth(width);
    }

    private class_4588 vertex(class_4588 buffer, double x, double y, double z) {
        return buffer.method_22918(matrix, (float) (x - camera.field_1352), (float) (y - camera.field_1351), (float) (z - camera.field_1350));
    }
}
