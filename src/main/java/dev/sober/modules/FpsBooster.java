package dev.sober.modules;

import dev.sober.module.Category;
import dev.sober.setting.IntSetting;
import dev.sober.setting.Setting;

/** Caps the time background scans may take each tick (see PerformanceBudget). */
public class FpsBooster extends dev.sober.module.Module {
    // The one the start registered
    private static volatile FpsBooster registered;

    private final Setting<Integer> scanBudget = add(new IntSetting("Scan Budget",
            "Milliseconds per tick that background scans may use.", 2, 1, 20));

    public FpsBooster() {
        super("FPS Booster", "Spreads heavy scans over several ticks to keep the frame rate up.", Category.RENDER);
        registered = this;
    }

    public static boolean optimizationsEnabled() {
        FpsBooster module = registered;
        return module != null && module.isEnabled();
    }

    public static long scanBudgetNanos() {
        FpsBooster module = registered;
        return module == null ? 0L : module.scanBudget.get() * 1_000_000L;
    }
}
