/*
 * Wraps an item with a count and damage.
 */
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

/**
 * Stand-in for Minecraft 1.7.10's ItemStack: an item, a count and a damage value.
 */
public final class ItemStack {

    public int field_77994_a;
    private final Item item;
    private final int damage;

    public ItemStack(Item item) {
        this(item, 1, 0);
    }

    public ItemStack(Item item, int size, int damage) {
        this.item = item;
        this.field_77994_a = size;
        this.damage = damage;
    }

    public Item func_77973_b() {
        return item;
    }

    public int func_77960_j() {
        return damage;
    }

    public ItemStack func_77946_l() {
        return new ItemStack(item, field_77994_a, damage);
    }

    /**
     * Right click with this stack: the item's use.
     */
    public ItemStack func_77957_a(World world, EntityPlayer player) {
        return item.func_77659_a(this, world, player);
    }

    public String func_82833_r() {
        return StatCollector.func_74838_a(item.func_77658_a() + ".name");
    }

    /**
     * The tooltip lines: here the name alone.
     */
    public List func_82840_a(EntityPlayer player, boolean advanced) {
        // Ignores both arguments and lists only the name, unlike Minecraft, which adds the item's
        // own lines.
        List<String> lines = new ArrayList<>();
        lines.add(func_82833_r());
        return lines;
    }

    public EnumRarity func_77953_t() {
        return EnumRarity.common;
    }

    @Override
    public String toString() {
        return field_77994_a + "x" + Item.field_150901_e.func_148750_c(item) + "@" + damage;
    }
}
