package net.fabricmc.loader.api;

import java.nio.file.Path;

// Stand-in for Fabric Loader, written from the project's calls: only the config folder.
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    // config under the working directory, unless fabric.configDir names another folder
    public Path getConfigDir() {
        return Path.of(System.getProperty("fabric.configDir", "config")).toAbsolutePath();
    }
}
