package dev.sober.module;

/** Groups in which the client's menu lists modules. */
public enum Category {
    COMBAT,
    RENDER
}
