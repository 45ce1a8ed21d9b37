package net.minecraft.item;

import java.util.List;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IIcon;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.world.World;

/**
 * Stand-in for Minecraft 1.7.10's Item with the Forge additions the mod uses. The item registry
 * holds a few vanilla items, registered by name without icons.
 */
public class Item {

    public static final RegistryNamespaced field_150901_e = new RegistryNamespaced();

    protected int field_77777_bU = 64;
    protected boolean field_77787_bX;
    protected IIcon field_77791_bV;
    protected String field_111218_cA;
    private String field_77774_bZ;
    private CreativeTabs field_77701_a;

    /**
     * The vanilla items that the default chest contents name.
     */
    public static void func_150900_l() {
        for (String name : new String[] {"diamond", "emerald", "gold_ingot", "iron_ingot", "golden_apple", "ender_pearl"}) {
            // Only these six are registered, by name without an ID or texture, so none draws an
            // icon; Minecraft registers every vanilla item.
            field_150901_e.func_82595_a(name, new Item().func_77655_b(name));
        }
    }

    public Item func_77625_d(int size) {
        field_77777_bU = size;
        return this;
    }

    public int func_77639_j() {
        return field_77777_bU;
    }

    public Item func_77627_a(boolean hasSubtypes) {
        field_77787_bX = hasSubtypes;
        return this;
    }

    public boolean func_77614_k() {
        return field_77787_bX;
    }

    public Item func_77655_b(String name) {
        field_77774_bZ = name;
        return this;
    }

    public String func_77658_a() {
        return "item." + field_77774_bZ;
    }

    public Item func_111206_d(String texture) {
        field_111218_cA = texture;
        return this;
    }

    public Item func_77637_a(CreativeTabs tab) {
        field_77701_a = tab;
        return this;
    }

    public CreativeTabs func_77640_w() {
        return field_77701_a;
    }

    public FontRenderer getFontRenderer(ItemStack stack) {
        return null;
    }

    public void func_94581_a(IIconRegister register) {
        // Without a texture name no icon is set, where Minecraft registers a generated
        // missing-icon name.
        if (field_111218_cA != null) {
            field_77791_bV = register.func_94245_a(field_111218_cA);
        }
    }

    public IIcon func_77617_a(int damage) {
        return field_77791_bV;
    }

    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        list.add(new ItemStack(item));
    }

    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        return stack;
    }
}
