package net.fabricmc.api;

// Stand-in for Fabric Loader's client entrypoint type, written from the project's calls.
public interface ClientModInitializer {
    void onInitializeClient();
}
