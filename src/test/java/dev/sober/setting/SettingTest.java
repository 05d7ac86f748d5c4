/*
 * Checks the settings of AnchorMacro and SusChunk: range clamping, step rounding, when change
 * listeners fire, display text and visibility that depends on another setting. It also checks that
 * a BusModule receives TickEvents only while it is on.
 */
package dev.sober.setting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.sober.TestGame;
import dev.sober.event.EventHandler;
import dev.sober.event.impl.TickEvent;
import dev.sober.module.BusModule;
import dev.sober.module.ModuleCategory;
import dev.sober.modules.AnchorMacro;
import dev.sober.modules.SusChunk;
import dev.sober.setting.lite.BooleanSetting;
import dev.sober.setting.lite.NumberSetting;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class SettingTest {
    // Public, so that the event bus may call its handler
    public static class Probe extends BusModule {
        /**
         * ticks counts the TickEvents that reached onTick.
         */
        int ticks;

        Probe() {
            super("probe", "Probe", "", ModuleCategory.BASE_RAID);
        }

        @EventHandler
        public void onTick(TickEvent event) {
            ticks++;
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    void valuesStayInRangeAndOnStepListenersRunOnChangeAndVisibilityFollows() {
        List<Object> changes = new ArrayList<>();
        // Index 3 is the Delay setting. Setting 15 records 10, so the upper limit is 10. Setting
        // -3 records 0. Setting 0 again records nothing, which shows listeners fire only when the
        // value actually changes.
        Setting<Integer> delay = (Setting<Integer>) TestGame.module(AnchorMacro.class).settings().get(3);
        delay.onChange(() -> changes.add(delay.get()));
        delay.set(15);
        delay.set(-3);
        delay.set(0);
        // Index 1 is the Explode Slot setting. Its value 0 displays as "Auto" and other values
        // display as the number.
        Setting<Integer> slot = (Setting<Integer>) TestGame.module(AnchorMacro.class).settings().get(1);
        assertEquals("Auto", slot.display());
        slot.set(3);
        assertEquals("3", slot.display());
        slot.set(0);

        SusChunk sus = TestGame.module(SusChunk.class);
        NumberSetting fill = (NumberSetting) sus.setting("fill-intensity");
        fill.onChange(() -> changes.add(fill.get()));
        // Of 42 and 43, only one change is recorded, at 45, so values snap to a step and a set
        // that lands on the current value fires nothing. 500 is clamped to 100.
        fill.set(42f);
        fill.set(43f);
        fill.set(500f);
        fill.set(40f);
        assertEquals(List.of(10, 0, 45f, 100f, 40f), changes);
        // Delay goes back to 2 because AnchorMacroTest's tick counts assume that value.
        delay.set(2);

        assertEquals("#FFFF0000", sus.setting("color").display());
        BooleanSetting follow = (BooleanSetting) sus.setting("follow-height");
        // height is visible only while follow-height is false.
        assertTrue(sus.setting("height").isVisible());
        follow.set(true);
        assertFalse(sus.setting("height").isVisible());
        follow.set(false);
    }

    @Test
    void busModuleGetsEventsOnlyWhileOn() {
        // The Probe sees three ticks: one before it is enabled, one while on and one after it is
        // disabled. Only the middle tick is counted, giving 1.
        TestGame.start();
        Probe probe = new Probe();
        TestGame.tick();
        probe.toggle();
        TestGame.tick();
        probe.toggle();
        TestGame.tick();
        assertEquals(1, probe.ticks);
    }
}
