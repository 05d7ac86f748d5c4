package dev.sober.render;

/** A colour as packed ARGB. */
public record Color(int argb) {
    public static Color fromPacked(int argb) {
        return new Color(argb);
    }
}
