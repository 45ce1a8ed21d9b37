/*
 * Reward rarity tiers; messages send the ordinal, so declaration order is part of the wire format.
 */
package org.zalvetro.tchest.common.utils;

public enum Rarity 
{
	COMMON,
	RARE,
	MYTHICAL,
	LEGENDARY,
	ARCANA;
}
