package org.zalvetro.tchest.content.client.gui;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Client-only, so the annotation strips this class from dedicated server builds.
 */
@SideOnly(Side.CLIENT)
public class RewardRenderItem {
}
