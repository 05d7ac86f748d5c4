package net.fabricmc.api;

// Stand-in for Fabric Loader's EnvType, written from the project's calls.
public enum EnvType {
    CLIENT,
    SERVER
}
