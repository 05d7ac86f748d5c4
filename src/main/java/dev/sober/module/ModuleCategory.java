package dev.sober.module;

/** Groups in which the client's menu lists bus modules. */
public enum ModuleCategory {
    BASE_RAID
}
