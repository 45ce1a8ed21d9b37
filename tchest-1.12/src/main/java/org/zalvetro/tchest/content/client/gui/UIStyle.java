/*
 * Resolves the texture paths and translation keys of one named GUI style for the treasure chest
 * screen, and falls back to the "default" style when the named one is incomplete. The constructor
 * picks each translation key once, falling back per key to the default style's key. The getters
 * translate those stored keys on every call and turn & into the section sign. getStyleOrDefault
 * builds a candidate style and keeps it only if isValid can open every texture it names; otherwise
 * it returns the shared default instance.
 */
package org.zalvetro.tchest.content.client.gui;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.translation.I18n;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.zalvetro.tchest.content.Rarity;
import org.zalvetro.tchest.content.TransactionMessage;

@SideOnly(Side.CLIENT)
public class UIStyle {

    private static final String DEFAULT_NAME = "default";

    /**
     * Built once at class load and returned as it is; isValid never checks its own textures.
     */
    private static final UIStyle DEFAULT_STYLE = new UIStyle(DEFAULT_NAME);

    // ключи локализации стиля
    private final String name;
    private final String localeCost;
    private final String localePeriodDateFormat;
    private final String localePeriodFrom;
    private final String localePeriodTo;
    private final String localePeriodFromTo;
    /**
     * Indexed by TransactionMessage ordinal, with one key for each enum constant.
     */
    private final String[] localeTransactionMessage;

    public static UIStyle getStyleOrDefault(String name) {

        if (name == null || name.isEmpty()) {

            name = DEFAULT_NAME;
        }

        // Every call builds a new style and opens all of its textures. An incomplete style is
        // dropped as a whole and is not merged texture by texture.
        UIStyle style = new UIStyle(name);
        return style.isValid() ? style : DEFAULT_STYLE;
    }

    public UIStyle(String name) {

        this.name = name;
        localeCost = getLocaleOrDefault("cost");
        localePeriodDateFormat = getLocaleOrDefault("period.date-format");
        localePeriodFrom = getLocaleOrDefault("period.from");
        localePeriodTo = getLocaleOrDefault("period.to");
        localePeriodFromTo = getLocaleOrDefault("period.from-to");
        localeTransactionMessage = new String[TransactionMessage.values().length];

        for (int i = 0; i < localeTransactionMessage.length; i++) {

            // The key suffix is the constant's name in lower case, so a constant FOO gives
            // message.foo.
            localeTransactionMessage[i] = getLocaleOrDefault("message." + TransactionMessage.values()[i].name().toLowerCase());
        }
    }

    public ResourceLocation getRouletteTexture() {

        return getTexture("roulette.png");
    }

    public ResourceLocation getFormTexture() {

        return getTexture("form.png");
    }

    public ResourceLocation getRaritySlotTexture() {

        return getTexture("rarity-slot.png");
    }

    public ResourceLocation getCellOverlayTexture() {

        return getTexture("cell-overlay.png");
    }

    public ResourceLocation getButtonOpenTexture() {

        return getTexture("button-open.png");
    }

    public ResourceLocation getButtonAcceptTexture() {

        return getTexture("button-accept.png");
    }

    public ResourceLocation getTrophyBackgroundTexture(Rarity rarity) {

        // Example: a rarity constant RARE under style winter gives
        // treasure_chest:textures/gui/winter/trophy-rare.png.
        return getTexture("trophy-" + rarity.name().toLowerCase() + ".png");
    }

    public String getCostTranslate() {

        // The key is translated at call time and not cached, so the text follows the current
        // language.
        return replaceColorCodes(I18n.func_74838_a(localeCost));
    }

    public String getPeriodDateFormat() {

        return replaceColorCodes(I18n.func_74838_a(localePeriodDateFormat));
    }

    public String getPeriodFromTranslate() {

        return replaceColorCodes(I18n.func_74838_a(localePeriodFrom));
    }

    public String getPeriodToTranslate() {

        return replaceColorCodes(I18n.func_74838_a(localePeriodTo));
    }

    public String getPeriodFromToTranslate() {

        return replaceColorCodes(I18n.func_74838_a(localePeriodFromTo));
    }

    public String getTransactionMessageTranslate(TransactionMessage msg) {

        // The array was sized from TransactionMessage.values(), so the ordinal of any non-null
        // constant is in range.
        return replaceColorCodes(I18n.func_74838_a(localeTransactionMessage[msg.ordinal()]));
    }

    /**
     * Checks the textures in order and stops at the first one that cannot be opened. Translation
     * keys are not checked because each one already falls back.
     */
    public boolean isValid() {

        try {

            if (!isTextureValid(getRouletteTexture())) {

                return false;
            }

            if (!isTextureValid(getFormTexture())) {

                return false;
            }

            if (!isTextureValid(getRaritySlotTexture())) {

                return false;
            }

            if (!isTextureValid(getCellOverlayTexture())) {

                return false;
            }

            if (!isTextureValid(getButtonOpenTexture())) {

                return false;
            }

            if (!isTextureValid(getButtonAcceptTexture())) {

                return false;
            }

            for (Rarity rarity : Rarity.values()) {

                if (!isTextureValid(getTrophyBackgroundTexture(rarity))) {

                    return false;
                }
            }
        } catch (IOException e) {

            return false;
        }

        return true;
    }

    private ResourceLocation getTexture(String path) {

        return new ResourceLocation("treasure_chest:textures/gui/" + name + "/" + path);
    }

    private String getLocaleOrDefault(String id) {

        String locale = getLocale(name, id);
        // Fallback works per key. With style winter and id cost, gui.treasure_chest.winter.cost is
        // kept only if it translates; otherwise gui.treasure_chest.default.cost is used, even if
        // that key is also untranslated.
        return isLocaleValid(locale) ? locale : getLocale(DEFAULT_NAME, id);
    }

    private String getLocale(String ui, String id) {

        return "gui.treasure_chest." + ui + "." + id;
    }

    private boolean isLocaleValid(String id) {

        // A key counts as present when I18n.func_74838_a returns something other than the key
        // itself.
        return !id.equals(I18n.func_74838_a(id));
    }

    // при отсутствии ресурса бросает IOException
    private boolean isTextureValid(ResourceLocation resourceLocation) throws IOException {

        // Only whether this chain throws matters. The object it opens is closed at once, and true
        // is returned otherwise.
        Minecraft.func_71410_x().func_110442_L().func_110536_a(resourceLocation).func_110527_b().close();
        return true;
    }

    private static String replaceColorCodes(String text) {

        // replaceAll takes a regex, but & has no special meaning there. For example, &6Cost
        // becomes §6Cost, using Minecraft's formatting prefix.
        return text.replaceAll("&", "\u00A7");
    }
}
