/*
 * Server-side chest manager that supplies STreasureChest and SReward builders, the item bound to
 * each chest, and the default content files. loadChest fills one chest from content/<name>.json:
 * cost, guaranteed count, a period and the reward list. A chest is marked valid only when at least
 * one reward names a known item. Any exception while loading leaves the fields already set in
 * place and valid unset.
 */
package org.zalvetro.tchest.side.server.content;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.zalvetro.tchest.TreasureChestMod;
import org.zalvetro.tchest.common.content.TreasureChestManager;
import org.zalvetro.tchest.common.content.builder.RewardBuilder;
import org.zalvetro.tchest.common.content.builder.TreasureChestBuilder;
import org.zalvetro.tchest.common.utils.JsonParserUtils;
import org.zalvetro.tchest.common.utils.Period;
import org.zalvetro.tchest.common.utils.Rarity;
import org.zalvetro.tchest.side.server.item.SItemTreasureChest;

/**
 * Server chest manager: each chest's cost, guaranteed count, period and rewards come from
 * content/&lt;name&gt;.json.
 */
public class STreasureChestManager extends TreasureChestManager<STreasureChest, STreasureChest.STreasureChestBuilder, SItemTreasureChest> {

    /**
     * The chests that the default configs/chests.json names, each with its default content file.
     */
    private static final String[] DEFAULT_CHESTS = {"common", "rare", "event"};

    @Override
    public STreasureChest.STreasureChestBuilder createChestBuilder() {
        // Each call starts a new chest and returns its builder.
        return STreasureChest.builder();
    }

    @Override
    public RewardBuilder createRewardBuilder() {
        return SReward.builder();
    }

    /**
     * build() returns the builder's own chest, so the item holds the chest that is registered.
     */
    @Override
    protected SItemTreasureChest createChestItem(STreasureChest.STreasureChestBuilder builder) {
        return new SItemTreasureChest(builder.build());
    }

    @Override
    protected void saveDefaults(File dir) {
        // The parent's defaults are written first, then one content file per name in
        // DEFAULT_CHESTS, copied from the mod's resources.
        super.saveDefaults(dir);
        for (String name : DEFAULT_CHESTS) {
            saveResource("/configs/content/" + name + ".json", new File(getContentDirectory(), name + ".json"));
        }
    }

    /**
     * A missing or broken file, or one without a usable reward, leaves the chest invalid. A reward
     * naming an unknown item is skipped.
     */
    @Override
    protected void loadChest(TreasureChestBuilder builder) {
        // The cast runs before the try block. A builder not made by createChestBuilder throws
        // ClassCastException out of this method.
        STreasureChest.STreasureChestBuilder chestBuilder = (STreasureChest.STreasureChestBuilder) builder;
        // build() only returns the chest being filled, so this reads the name that was already set
        // and finishes nothing.
        String name = chestBuilder.build().getName();
        try {
            JsonObject content = JsonParserUtils.getObjectOrEmpty(JsonParserUtils.parse(new File(getContentDirectory(), name + ".json")));
            JsonObject period = JsonParserUtils.getObjectOrEmpty(content.get("period"));
            // When a key is absent, cost falls back to 0 and guaranteed to 1.
            chestBuilder.setCost(JsonParserUtils.getIntegerOrDefault(content, "cost", 0))
                    .setGuaranteed(JsonParserUtils.getIntegerOrDefault(content, "guaranteed", 1))
                    .setPeriod(new Period(parseDate(period, "from"), parseDate(period, "to")));

            List<SReward> rewards = new ArrayList<>();
            JsonArray array = JsonParserUtils.getArray(content, "rewards");
            // An absent rewards array becomes an empty one. The loop then runs zero times and the
            // chest stays invalid.
            for (JsonElement element : array == null ? new JsonArray() : array) {
                JsonObject reward = JsonParserUtils.getObjectOrEmpty(element);
                String itemName = JsonParserUtils.getStringOrDefault(reward, "item", "");
                // A null result, such as for an empty name, is logged and only that reward is
                // skipped.
                Item item = (Item) Item.field_150901_e.func_82594_a(itemName);
                if (item == null) {
                    TreasureChestMod.getLogger().warn("Chest '" + name + "': unknown item '" + itemName + "' skipped");
                    continue;
                }
                // Defaults per reward are count 1, damage 0, rarity common and chance 1.0. The
                // rarity text is upper-cased first, so "rare" becomes RARE. A name not in Rarity
                // throws IllegalArgumentException, which abandons the whole chest.
                rewards.add(SReward.builder()
                        .setIcon(new ItemStack(item, JsonParserUtils.getIntegerOrDefault(reward, "count", 1), JsonParserUtils.getIntegerOrDefault(reward, "damage", 0)))
                        .setRarity(Rarity.valueOf(JsonParserUtils.getStringOrDefault(reward, "rarity", "common").toUpperCase()))
                        .setChance(JsonParserUtils.getDoubleOrDefault(reward, "chance", 1.0))
                        .build());
            }
            // Stored even when empty, so getRewards then gives a zero-length array, not null.
            chestBuilder.setRewards(rewards.toArray(new SReward[0]));

            if (rewards.isEmpty()) {
                TreasureChestMod.getLogger().warn("Chest '" + name + "' has no rewards");
            } else {
                chestBuilder.setValid(true);
                TreasureChestMod.getLogger().info("Loaded chest '" + name + "' with " + rewards.size() + " rewards");
            }
        } catch (Exception e) {
            // Parse or lookup failures land here. Cost, period or other fields set earlier stay on
            // the chest, but setValid(true) is not reached.
            TreasureChestMod.getLogger().warn("Cannot load the content of chest '" + name + "': " + e);
        }
    }

    /**
     * Dates are written "yyyy-MM-dd HH:mm"; an absent one is open.
     */
    private static Date parseDate(JsonObject period, String key) throws ParseException {
        String date = JsonParserUtils.getString(period, key);
        // Unparsable text throws ParseException, which loadChest catches. Parsing uses the JVM's
        // default time zone.
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date);
    }
}
