/*
 * Reads the chest list from chests.json in the configured directory during item registration. For
 * each valid entry it creates a builder, an item and a chest, then registers the item under the
 * mod's namespace. The chests and builders lists are filled in step, so one index identifies both
 * a chest and its builder; getChest(int) and indexOf work with that index. Subclasses supply the
 * builder and item factories and the per-chest load step, which loadChests later runs over every
 * stored builder.
 */
package org.zalvetro.tchest.content;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

import org.apache.commons.io.FileUtils;
import org.zalvetro.tchest.TreasureChestMod;
import org.zalvetro.tchest.utils.JsonParserUtils;

public abstract class TreasureChestManager<CHEST extends TreasureChest, BUILDER extends TreasureChestBuilder, ITEM extends ItemTreasureChest> {

    /**
     * Defaults to the filesystem root until setDirectory is called.
     */
    protected File directory = new File(File.separator);
    /**
     * Parallel lists: entry i of chests was built by entry i of builders.
     */
    protected final List<CHEST> chests = new ArrayList<>();
    protected final List<BUILDER> builders = new ArrayList<>();

    public void setDirectory(File dir) {
        this.directory = dir;
    }

    public File getDirectory() {
        return directory;
    }

    /**
     * Gives a subfolder named content under the configured directory; for example,
     * config/treasure_chest/ gives config/treasure_chest/content/.
     */
    protected File getContentDirectory() {
        return new File(this.directory, "content" + File.separator);
    }

    /**
     * Throws IndexOutOfBoundsException for an id outside 0 to size minus 1, whereas the name
     * lookup returns null.
     */
    public CHEST getChest(int id) {
        return chests.get(id);
    }

    /**
     * Case-insensitive linear search. With duplicate names the earlier entry wins, and the method
     * returns null when nothing matches.
     */
    public CHEST getChest(String name) {
        for (CHEST chest : chests) {
            if (chest.getName().equalsIgnoreCase(name)) {
                return chest;
            }
        }
        return null;
    }

    public int indexOf(final CHEST chest) {
        return this.chests.indexOf(chest);
    }

    public void registerChests(IForgeRegistry<Item> registry) {

        TreasureChestMod.getLogger().info("==================================");
        TreasureChestMod.getLogger().info("Registering chests:");

        File configFile = new File(this.directory, "chests.json");
        try {

            JsonElement document = JsonParserUtils.parse(configFile);
            // A document that is not a JSON array is ignored without a warning, so no chests are
            // registered.
            if (JsonParserUtils.isArray(document)) {
                for (JsonElement element : document.getAsJsonArray()) {
                    JsonObject object = JsonParserUtils.getObject(element);
                    // Elements that are not objects are skipped.
                    if (object == null) continue;
                    String name = JsonParserUtils.getString(object, "name");
                    String icon = JsonParserUtils.getString(object, "icon");
                    String style = JsonParserUtils.getString(object, "style");
                    // An entry without a name is skipped because the name becomes the registry
                    // path and the translation key; icon and style may still be null.
                    if (name == null || name.isEmpty()) continue;

                    // register the chest
                    TreasureChestMod.getLogger().info("Register chest '" + name + "'");

                    // The builder is created before the item because the item factory receives it.
                    BUILDER builder = createChestBuilder();
                    Item item = createChestItem(builder);

                    builder.name(name);
                    builder.style(style);
                    builder.item(item);
                    builder.icon(icon);

                    // Unchecked cast; it holds as long as the subclass's builder builds the CHEST
                    // type.
                    CHEST chest = (CHEST) builder.build();

                    // Both lists are added to together, which keeps them index-aligned.
                    chests.add(chest);
                    builders.add(builder);

                    // setRegistryName returns the item itself, so the registry receives it already
                    // named: for example, name gold gives treasure_chest:gold.
                    registerChestItem(registry, item.setRegistryName(new ResourceLocation(TreasureChestMod.MODID, name)), chest);
                    // Called with the mod id and name joined by a dot, for example
                    // treasure_chest.gold.
                    item.func_77655_b(TreasureChestMod.MODID + '.' + name);
                }
            }
        }
        catch (FileNotFoundException e) {
            // Creates the configured directory so the file can be placed there; the missing file
            // is only logged, and no chests are registered.
            this.directory.mkdirs();
            TreasureChestMod.getLogger().warn("Config 'chests.json' not found", e);
        }
        catch (Exception e) {
            // Any other failure, such as malformed JSON, ends the loop; chests added before the
            // failure stay in both lists.
            e.printStackTrace();
            TreasureChestMod.getLogger().warn("Cannot load 'chests.json'", e);
        }

        TreasureChestMod.getLogger().info("==================================");
    }

    protected abstract BUILDER createChestBuilder();

    protected abstract ITEM createChestItem(final BUILDER builder);

    protected void registerChestItem(IForgeRegistry<Item> registry, Item item, final CHEST chest) {
        registry.register(item);
    }

    /**
     * Runs loadChest on each stored builder in file order; if registerChests has not run, the list
     * is empty and nothing loads.
     */
    public void loadChests() {

        TreasureChestMod.getLogger().info("==================================");
        TreasureChestMod.getLogger().info("Loading chests:");
        for (BUILDER builder : builders) {
            loadChest(builder);
        }
        TreasureChestMod.getLogger().info("==================================");
    }

    protected abstract void loadChest(BUILDER builder);

    /**
     * Copies a classpath resource to the given file using Commons IO; any exception is printed and
     * not passed on to the caller.
     */
    protected static void saveResource(String path, File file) {
        try {
            FileUtils.copyInputStreamToFile(TreasureChestManager.class.getResourceAsStream(path), file);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
