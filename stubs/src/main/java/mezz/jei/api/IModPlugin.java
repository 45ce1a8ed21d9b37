package mezz.jei.api;

/**
 * Stand-in for JEI's IModPlugin: JEI calls register while it loads its plugins.
 */
public interface IModPlugin {

    void register(IModRegistry registry);
}
