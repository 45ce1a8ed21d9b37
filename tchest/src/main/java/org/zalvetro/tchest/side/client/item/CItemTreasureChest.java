/*
 * The client-side chest item, whose stack damage value picks a TreasureChestType. It registers one
 * icon per type, returns the icon for a stack's damage value, and lists one stack per type in the
 * creative tab.
 */
package org.zalvetro.tchest.side.client.item;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;

import org.zalvetro.tchest.common.content.TreasureChestType;
import org.zalvetro.tchest.common.item.ItemTreasureChest;

/**
 * Client item of a chest: the damage value of a stack is its TreasureChestType.
 */
public class CItemTreasureChest extends ItemTreasureChest {

    /**
     * Indexed by type ordinal. Entries stay null until func_94581_a registers the icons.
     */
    private final IIcon[] iconByType = new IIcon[TreasureChestType.values().length];

    @Override
    public void func_94581_a(IIconRegister register) {
        for (TreasureChestType type : TreasureChestType.values()) {
            // The texture name is read from textureByType at the same ordinal, so the two arrays
            // must line up by type.
            iconByType[type.ordinal()] = register.func_94245_a(textureByType[type.ordinal()]);
        }
    }

    @Override
    public IIcon func_77617_a(int damage) {
        // Damage is mapped through TreasureChestType.byIndex and then back to an ordinal, so the
        // icon matches whatever type byIndex returns.
        return iconByType[TreasureChestType.byIndex(damage).ordinal()];
    }

    /**
     * The tab lists one stack per type.
     */
    @Override
    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        for (TreasureChestType type : TreasureChestType.values()) {
            // The damage value is the type's ordinal, which func_77617_a reads back through
            // byIndex.
            list.add(new ItemStack(item, 1, type.ordinal()));
        }
    }
}
