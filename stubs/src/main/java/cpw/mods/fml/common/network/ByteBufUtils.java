package cpw.mods.fml.common.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Stand-in for FML's ByteBufUtils (Minecraft 1.7.10). An item stack travels as its item's
 * registry name, its count and its damage; a null stack as an empty name.
 */
public final class ByteBufUtils {

    private ByteBufUtils() {
    }

    public static void writeUTF8String(ByteBuf to, String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        to.writeShort(bytes.length);
        to.writeBytes(bytes);
    }

    public static String readUTF8String(ByteBuf from) {
        byte[] bytes = new byte[from.readUnsignedShort()];
        from.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static void writeItemStack(ByteBuf to, ItemStack stack) {
        writeUTF8String(to, stack == null ? "" : Item.field_150901_e.func_148750_c(stack.func_77973_b()));
        if (stack != null) {
            to.writeByte(stack.field_77994_a);
            to.writeShort(stack.func_77960_j());
        }
    }

    public static ItemStack readItemStack(ByteBuf from) {
        String name = readUTF8String(from);
        return name.isEmpty() ? null : new ItemStack((Item) Item.field_150901_e.func_82594_a(name), from.readByte(), from.readShort());
    }
}
