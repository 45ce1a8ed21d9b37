/*
 * Abstract base for chest items; its constructor applies fixed settings with 1 and true.
 */
package org.zalvetro.tchest.content;

import net.minecraft.item.Item;

public abstract class ItemTreasureChest extends Item {
    public ItemTreasureChest() {
        this.func_77625_d(1);
        this.func_77627_a(true);
    }
}
