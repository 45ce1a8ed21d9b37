/*
 * Base game item for a treasure chest that holds one texture name per TreasureChestType, indexed
 * by the enum's ordinal.
 */
package org.zalvetro.tchest.common.item;

import net.minecraft.item.Item;

import org.zalvetro.tchest.common.content.TreasureChestType;

public abstract class ItemTreasureChest extends Item
{
    /**
     * Sized from the enum so every ordinal has a slot; adding a type extends it automatically.
     */
    protected final String[] textureByType;

    public ItemTreasureChest()
    {
        textureByType = new String[TreasureChestType.values().length];
        func_77625_d(1);
        func_77627_a(true);
    }

    public void setTextureByTypes(String texture)
    {
        for (int i = 0; i < textureByType.length; i++) {
            textureByType[i] = texture;
        }
    }

    public void setTextureByType(TreasureChestType type, String texture)
    {
        this.textureByType[type.ordinal()] = texture;
    }
}
