/*
 * Each tick, while the key read from field_1904 is held (when Use Key is on), interacts with the
 * field_23152 block under the crosshair from a chosen hotbar slot: at charge 0 it uses the first
 * slot holding field_8801, otherwise, outside dimension field_25180, it uses a slot picked by
 * explodeSlot. use remembers the originally selected slot once, and restore switches back to it
 * whenever a condition fails or the module is disabled.
 */
package dev.sober.modules;

import dev.sober.module.Category;
import dev.sober.setting.BoolSetting;
import dev.sober.setting.IntSetting;
import dev.sober.setting.Setting;

import net.minecraft.class_1268;
import net.minecraft.class_1661;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4969;

public class AnchorMacro extends dev.sober.module.Module {
    private final Setting<Boolean> useKey = add(new BoolSetting("Use Key",
            "Only works while you hold right click on the anchor.", true));
    private final Setting<Integer> explodeSlot = add(new IntSetting("Explode Slot",
            "Hotbar slot used to blow up the anchor. Auto takes an empty slot, a totem or another safe item.", 0, 0, 9) {
        @Override
        public String display() {
            // Values 1 to 9 are one-based hotbar slots, turned into indexes in explodeSlot.
            return value == 0 ? "Auto" : String.valueOf(value);
        }
    });
    private final Setting<Boolean> switchBack = add(new BoolSetting("Switch Back",
            "Goes back to the slot you held before.", true));
    private final Setting<Integer> delay = add(new IntSetting("Delay", "Ticks between charging and blowing up.", 2, 0, 10));

    /**
     * Selected slot before the first switch, or -1 when there is nothing to restore.
     */
    private int previous = -1;
    private int timer;

    public AnchorMacro() {
        super("Anchor Macro", "Charges the respawn anchor you look at with glowstone and blows it up right after.", Category.COMBAT);
    }

    @Override
    public void onDisable() {
        restore();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null) return;
        if (useKey.get() && !mc.field_1690.field_1904.method_1434()) {
            restore();
            return;
        }
        // With a delay of 2, the two ticks after a use are skipped and the third acts again.
        if (timer > 0) {
            timer--;
            return;
        }
        // Any other hit result ends the sequence and switches back.
        if (!(mc.field_1765 instanceof class_3965 hit) || hit.method_17783() != class_239.class_240.field_1332) {
            restore();
            return;
        }
        class_2680 state = mc.field_1687.method_8320(hit.method_17777());
        if (!state.method_27852(class_2246.field_23152)) {
            restore();
            return;
        }
        class_1661 inventory = mc.field_1724.method_31548();
        // If no hotbar slot holds field_8801, nothing happens this tick.
        if (state.method_11654(class_4969.field_23153) == 0) {
            for (int i = 0; i < 9; i++) {
                if (inventory.method_5438(i).method_31574(class_1802.field_8801)) {
                    use(i, hit);
                    break;
                }
            }
        } else if (mc.field_1687.method_27983() != class_1937.field_25180) {
            // Anchors only blow up outside the Nether
            int slot = explodeSlot(inventory);
            // A result of -1 means no acceptable slot, so this tick does nothing.
            if (slot >= 0) use(slot, hit);
        }
    }

    private void use(int slot, class_3965 hit) {
        class_1661 inventory = mc.field_1724.method_31548();
        // Only set when empty, so charging then exploding still returns to the slot held before
        // charging.
        if (previous < 0) previous = inventory.method_67532();
        inventory.method_61496(slot);
        mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, hit);
        mc.field_1724.method_6104(class_1268.field_5808);
        timer = delay.get();
    }

    private int explodeSlot(class_1661 inventory) {
        // Setting 3 gives index 2; setting 0 gives -1 and falls through to the automatic search.
        int chosen = explodeSlot.get() - 1;
        if (chosen >= 0) {
            // A slot holding field_8801 is refused because using it would charge the block again
            // instead of exploding it.
            return inventory.method_5438(chosen).method_31574(class_1802.field_8801) ? -1 : chosen;
        }
        // Automatic order: first empty slot, then field_8288, then anything that is neither
        // field_8801 nor a class_1747.
        for (int i = 0; i < 9; i++) {
            if (inventory.method_5438(i).method_7960()) return i;
        }
        for (int i = 0; i < 9; i++) {
            if (inventory.method_5438(i).method_31574(class_1802.field_8288)) return i;
        }
        for (int i = 0; i < 9; i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_31574(class_1802.field_8801) && !(stack.method_7909() instanceof class_1747)) return i;
        }
        return -1;
    }

    private void restore() {
        if (previous >= 0 && switchBack.get() && mc.field_1724 != null) {
            mc.field_1724.method_31548().method_61496(previous);
        }
        // Cleared even when Switch Back is off, so the next sequence records a fresh slot.
        previous = -1;
    }
}
