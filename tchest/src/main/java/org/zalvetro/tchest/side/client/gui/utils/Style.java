package org.zalvetro.tchest.side.client.gui.utils;

import java.io.IOException;
import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.zalvetro.tchest.common.network.message.MessageChestError;
import org.zalvetro.tchest.common.utils.Rarity;

public class Style {

    private static final Style DEFAULT_STYLE = new Style("default");
    private final String name;
    private final String localeCost;
    private final String localePeriodDateFormat;
    private final String localePeriodFrom;
    private final String localePeriodTo;
    private final String localePeriodFromTo;
    private final String localeGuaranteed;
    private final String[] localeErrorMessage;

    /**
     * Sets the given name.
     *
     * @param name style name.
     */
    public Style(String name) {
        this.name = name;

        localeCost = "gui.treasure_chest." + this.name + ".cost";
        localePeriodDateFormat = "gui.treasure_chest." + this.name + ".period.date-format";
        localePeriodFrom = "gui.treasure_chest." + this.name + ".period.from";
        localePeriodTo = "gui.treasure_chest." + this.name + ".period.to";
        localePeriodFromTo = "gui.treasure_chest." + this.name + ".period.from-to";
        localeGuaranteed = "gui.treasure_chest." + this.name + ".guaranteed";

        // Holds one key per MessageType in declaration order. getTransactionMessageTranslate
        // indexes it by that position.
        localeErrorMessage = Arrays.stream(MessageChestError.MessageType.values())
                .map(type -> "gui.treasure_chest." + name + ".message." + type.name().toLowerCase())
                .toArray(String[]::new);
    }

    /**
     * Creates a new style or return default if not valid.
     *
     * @param str the style name to find.
     * @return style.
     */
    public static Style getStyleOrDefault(String str) {
        // Null or empty names fall back to the name "default" before validation.
        if(str == null || str.isEmpty()) {
            str = "default";
        }
        Style style = new Style(str);
        // A style that fails validation is replaced by DEFAULT_STYLE, which is not validated
        // itself. Each call builds a new Style and checks every resource again.
        return !style.isValid() ? DEFAULT_STYLE : style;
    }

    /**
     * Replaces color codes with character.
     *
     * @param str string to process.
     * @return the string replaced.
     */
    private static String replaceColorCodes(String str) {
        // replaceAll treats "&" as a regex, and every occurrence becomes the section sign, so
        // translations cannot keep a literal ampersand.
        return str.replaceAll("&", "\u00a7");
    }

    /**
     * Returns the roulette texture location.
     *
     * @return {@link ResourceLocation}.
     */
    public ResourceLocation getRouletteTexture() {
        return new ResourceLocation("treasure_chest:textures/gui/" + name + "/roulette.png");
    }

    /**
     * Returns the chest form texture location.
     *
     * @return {@link ResourceLocation}.
     */
    public ResourceLocation getFormTexture() {
        return new ResourceLocation("treasure_chest:textures/gui/" + name + "/form.png");
    }

    /**
     * Returns the rarity slot texture location.
     *
     * @return {@link ResourceLocation}.
     */
    public ResourceLocation getRaritySlotTexture() {
        return new ResourceLocation("treasure_chest:textures/gui/" + name + "/rarity-slot.png");
    }

    /**
     * Returns the cell overlay texture location.
     *
     * @return {@link ResourceLocation}.
     */
    public ResourceLocation getCellOverlayTexture() {
        return new ResourceLocation("treasure_chest:textures/gui/" + name + "/cell-overlay.png");
    }

    /**
     * Returns the open button texture location.
     *
     * @return {@link ResourceLocation}.
     */
    public ResourceLocation getButtonOpenTexture() {
        return new ResourceLocation("treasure_chest:textures/gui/" + name + "/button-open.png");
    }

    /**
     * Returns the accept button texture location.
     *
     * @return {@link ResourceLocation}.
     */
    public ResourceLocation getButtonAcceptTexture() {
        return new ResourceLocation("treasure_chest:textures/gui/" + name + "/button-accept.png");
    }

    /**
     * Returns the trophy background texture location.
     *
     * @param rarity the rarity.
     * @return {@link ResourceLocation}.
     */
    public ResourceLocation getTrophyBackgroundTexture(Rarity rarity) {
        // The file name is built from the lowercased enum constant name, in the form
        // trophy-<name>.png.
        return new ResourceLocation("treasure_chest:textures/gui/" + name + "/trophy-" + rarity.name().toLowerCase() + ".png");
    }

    /**
     * Returns the translation string for cost label.
     *
     * @return translated string with replaced color char.
     */
    public String getCostTranslate() {
        return replaceColorCodes(StatCollector.func_74838_a(localeCost));
    }

    /**
     * Returns the translation string for guaranteed label.
     *
     * @return translated string with replaced color char.
     */
    public String getGuaranteedTranslate() {
        return replaceColorCodes(StatCollector.func_74838_a(localeGuaranteed));
    }

    /**
     * Returns the string for date format.
     *
     * @return translated string with replaced color char.
     */
    public String getPeriodDateFormat() {
        return replaceColorCodes(StatCollector.func_74838_a(localePeriodDateFormat));
    }

    /**
     * Returns the translation string for 'from period' label.
     *
     * @return translated string with replaced color char.
     */
    public String getPeriodFromTranslate() {
        return replaceColorCodes(StatCollector.func_74838_a(localePeriodFrom));
    }

    /**
     * Returns the translation string for 'to period' label.
     *
     * @return translated string with replaced color char.
     */
    public String getPeriodToTranslate() {
        return replaceColorCodes(StatCollector.func_74838_a(localePeriodTo));
    }

    /**
     * Returns the translation string for 'from-to period' label.
     *
     * @return translated string with replaced color char.
     */
    public String getPeriodFromToTranslate() {
        return replaceColorCodes(StatCollector.func_74838_a(localePeriodFromTo));

    }

    /**
     * Returns the translation string for error popup message.
     *
     * @param index the message type index.
     * @return translated string with replaced color char.
     */
    public String getTransactionMessageTranslate(int index) {
        // index must be between 0 and MessageType.values().length - 1. Otherwise the array access
        // throws.
        return replaceColorCodes(StatCollector.func_74838_a(localeErrorMessage[index]));
    }

    /**
     * Does a test to see if the style is valid or not.
     *
     * @return {@code true} if style valid.
     */
    public boolean isValid() {
        // Every texture for every rarity and every locale key must resolve. The first missing one
        // makes the style invalid.
        try {
            if(!isTextureValid(getRouletteTexture())) return false;
            if(!isTextureValid(getFormTexture())) return false;
            if(!isTextureValid(getRaritySlotTexture())) return false;
            if(!isTextureValid(getCellOverlayTexture())) return false;
            if(!isTextureValid(getButtonOpenTexture())) return false;
            if(!isTextureValid(getButtonAcceptTexture())) return false;
            for(Rarity rarity : Rarity.values()) {
                if(!isTextureValid(getTrophyBackgroundTexture(rarity))) return false;
            }
            if(!isLocaleValid(localeCost)) return false;
            if(!isLocaleValid(localePeriodDateFormat)) return false;
            if(!isLocaleValid(localePeriodFrom)) return false;
            if(!isLocaleValid(localePeriodTo)) return false;
            if(!isLocaleValid(localePeriodFromTo)) return false;
            for(int i = 0 ; i < localeErrorMessage.length; i++) {
                if (!isLocaleValid(localeErrorMessage[i])) return false;
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Checks that the translation string is valid.
     *
     * @param id locale id.
     * @return {@code true} if locale string valid.
     */
    private boolean isLocaleValid(String id) {
        // A key whose lookup returns the key itself is treated as having no translation.
        return !id.equals(StatCollector.func_74838_a(id));
    }

    /**
     * Checks that the texture resource is valid.
     *
     * @param resourceLocation path to resource.
     * @return {@code true} if the resource exists.
     * @throws IOException exception if resource missing.
     */
    private boolean isTextureValid(ResourceLocation resourceLocation) throws IOException {
        // This never returns false. A missing resource throws instead, and isValid catches that.
        Minecraft.func_71410_x().func_110442_L().func_110536_a(resourceLocation).func_110527_b().close();
        return true;
    }
}
