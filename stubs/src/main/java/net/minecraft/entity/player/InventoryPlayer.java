package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;

/**
 * Stand-in for Minecraft 1.7.10's InventoryPlayer: the 36 main slots.
 */
public class InventoryPlayer {

    public final ItemStack[] field_70462_a = new ItemStack[36];

    /**
     * Merges the stack into stacks of the same item (and damage, for items with subtypes), then
     * puts the rest into the first empty slot. What does not fit stays in the stack's count.
     * Returns whether any of it was taken.
     */
    public boolean func_70441_a(ItemStack stack) {
        int before = stack.field_77994_a;
        for (ItemStack slot : field_70462_a) {
            if (slot != null && slot.func_77973_b() == stack.func_77973_b() && (!slot.func_77973_b().func_77614_k() || slot.func_77960_j() == stack.func_77960_j())) {
                int moved = Math.max(0, Math.min(stack.field_77994_a, stack.func_77973_b().func_77639_j() - slot.field_77994_a));
                slot.field_77994_a += moved;
                stack.field_77994_a -= moved;
            }
        }
        for (int i = 0; i < field_70462_a.length && stack.field_77994_a > 0; i++) {
            if (field_70462_a[i] == null) {
                field_70462_a[i] = stack.func_77946_l();
                stack.field_77994_a = 0;
            }
        }
        return stack.field_77994_a < before;
    }
}
