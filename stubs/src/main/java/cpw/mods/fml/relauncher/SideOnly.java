package cpw.mods.fml.relauncher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for FML's @SideOnly (Minecraft 1.7.10). FML strips what it marks from the other side;
 * the stand-in keeps it.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SideOnly {

    Side value();
}
