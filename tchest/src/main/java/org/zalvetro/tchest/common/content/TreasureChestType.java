/*
 * Chest variants; byIndex clamps out-of-range indices to the ends, so -1 gives NORMAL and 9 gives
 * KIT.
 */
package org.zalvetro.tchest.common.content;

public enum TreasureChestType
{
    NORMAL, FREE, KIT;

    private static TreasureChestType[] vars = values();

    public static TreasureChestType byIndex(int index)
    {
        return vars[index < 0 ? 0 : index >= vars.length ? vars.length - 1 : index];
    }
}
