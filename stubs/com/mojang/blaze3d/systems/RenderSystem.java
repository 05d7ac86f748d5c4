package com.mojang.blaze3d.systems;

// Stand-in for the game's RenderSystem, written from the project's calls: it keeps the line width
// that the lines drawn next get.
public final class RenderSystem {
    private static float lineWidth = 1f;

    private RenderSystem() {
    }

    public static void lineWidth(float width) {
        lineWidth = width;
    }

    public static float getShaderLineWidth() {
        return lineWidth;
    }
}
