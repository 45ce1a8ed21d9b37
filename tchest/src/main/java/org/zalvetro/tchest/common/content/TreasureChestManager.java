/*
 * Builds the chest catalogue from a chests.json array in the configured directory, creating for
 * each named entry a builder and an item, registering the item with the game registry and storing
 * both the built chest and its builder. Subclasses for each side supply the builder, reward
 * builder and item factories and decide in loadChest how a stored builder is handled. The expected
 * order is setDirectory, then registerChests, then loadChests, since loading walks the builders
 * collected during registration.
 */
package org.zalvetro.tchest.common.content;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cpw.mods.fml.common.registry.GameRegistry;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.zalvetro.tchest.TreasureChestMod;
import org.zalvetro.tchest.common.content.builder.RewardBuilder;
import org.zalvetro.tchest.common.content.builder.TreasureChestBuilder;
import org.zalvetro.tchest.common.item.ItemTreasureChest;
import org.zalvetro.tchest.common.utils.JsonParserUtils;

public abstract class TreasureChestManager<CHEST extends TreasureChest, BUILDER extends TreasureChestBuilder, ITEM extends ItemTreasureChest>
{
    /**
     * Kept in step with builders: the chest at index i was built from the builder at index i, and
     * that index is the chest's numeric id for getChest(int) and indexOf.
     */
    protected final List<CHEST> chests = new ArrayList<>();
    protected final List<BUILDER> builders = new ArrayList<>();

    /**
     * Until setDirectory is called, config paths resolve against the filesystem root.
     */
    protected File directory = new File(File.separator);


    public File getDirectory()
    {
        return directory;
    }

    public void setDirectory(File dir)
    {
        this.directory = dir;
    }

    protected File getContentDirectory()
    {
        return new File(directory, "content" + File.separator);
    }


    public CHEST getChest(int id)
    {
        return chests.get(id);
    }

    /**
     * Matches names ignoring case and returns the first registered match, or null when none
     * matches.
     */
    public CHEST getChest(String name)
    {
        for (CHEST chest : chests) {
            if (chest.getName().equalsIgnoreCase(name)) {
                return chest;
            }
        }
        return null;
    }

    public int indexOf(CHEST chest)
    {
        return chests.indexOf(chest);
    }


    public void registerChests()
    {
        TreasureChestMod.getLogger().info("==================================");
        TreasureChestMod.getLogger().info("Registering chests:");

        File configFile = new File(directory, "chests.json");

        try
        {
            // Defaults are written only when the whole directory is absent; an existing directory
            // without chests.json gets no default copy.
            if (!directory.exists())
            {
                saveDefaults(directory);
            }

            JsonElement document = JsonParserUtils.parse(configFile);
            if (JsonParserUtils.isArray(document)) {
                for (JsonElement element : document.getAsJsonArray()) {
                    JsonObject object = JsonParserUtils.getObject(element);
                    if (object != null) {
                        String name = JsonParserUtils.getString(object, "name");
                        String icon = JsonParserUtils.getString(object, "icon");
                        String style = JsonParserUtils.getString(object, "style");
                        // Entries that are not objects, or lack a non-empty name, are skipped
                        // without a log line.
                        if (name == null || name.isEmpty())
                            continue;

                        TreasureChestMod.getLogger().info("Register chest '" + name + "'");

                        // For example, name "gold" registers the item as treasure_chest_gold.
                        String chestName = "treasure_chest_" + name;
                        BUILDER builder = createChestBuilder();
                        ItemTreasureChest item = createChestItem(builder);
                        GameRegistry.registerItem(item, chestName);
                        builder.setName(name);
                        builder.setStyle(style);
                        builder.setItem(item);
                        item.func_77655_b(chestName);
                        // The shared icon fills every variant first, then keys like icon:free
                        // override single variants, so a missing per-type key keeps the shared
                        // icon.
                        item.setTextureByTypes(icon);

                        for (TreasureChestType type : TreasureChestType.values()) {
                            String texture = JsonParserUtils.getString(object, "icon:" + type.name().toLowerCase());
                            if (texture != null) {
                                item.setTextureByType(type, texture);
                            }
                        }
                        // Chest and builder are appended together to keep both lists aligned.
                        chests.add((CHEST) builder.build());
                        builders.add(builder);
                    }
                }
            }
        }
        catch (FileNotFoundException e)
        {
            directory.mkdirs();
            TreasureChestMod.getLogger().warn("Config 'chests.json' not found", e);
        }
        catch (Exception e)
        {
            TreasureChestMod.getLogger().warn("Cannot load 'chests.json'", e);
        }
        TreasureChestMod.getLogger().info("==================================");
    }

    public abstract BUILDER createChestBuilder();

    public abstract RewardBuilder createRewardBuilder();

    protected abstract ITEM createChestItem(BUILDER builder);


    public void loadChests()
    {
        TreasureChestMod.getLogger().info("==================================");
        TreasureChestMod.getLogger().info("Loading chests:");

        for (TreasureChestBuilder builder : builders) {
            loadChest(builder);
        }

        TreasureChestMod.getLogger().info("==================================");
    }

    protected void saveDefaults(File dir)
    {
        dir.mkdirs();
        saveResource("/configs/chests.json", new File(dir, "chests.json"));
    }

    /**
     * Copy failures are printed and not rethrown, so registerChests carries on to read whatever
     * file exists.
     */
    protected void saveResource(String path, File file)
    {
        try {
            FileUtils.copyInputStreamToFile(TreasureChestManager.class.getResourceAsStream(path), file);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected abstract void loadChest(TreasureChestBuilder builder);
}
