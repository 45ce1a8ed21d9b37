package mezz.jei.api.gui;

/**
 * Stand-in for JEI's IGuiProperties. The mod gives none, so no member of it is called.
 */
public interface IGuiProperties {
}
