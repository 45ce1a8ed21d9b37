/*
 * Checks the rules both sides share without loading the mod: the JSON helpers' fallbacks, when a
 * period counts as current, the weighted reward pick, the clamping of a chest type index and the
 * byte round trip of three messages. The pick is made deterministic by giving getRandomReward a
 * Random whose nextDouble returns a fixed roll, and each test builds its own objects.
 */
package org.zalvetro.tchest.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;
import java.util.Random;

import org.junit.Test;
import org.zalvetro.tchest.common.content.TreasureChest;
import org.zalvetro.tchest.common.content.TreasureChestType;
import org.zalvetro.tchest.common.network.message.MessageChestError;
import org.zalvetro.tchest.common.network.message.MessageChestInteract;
import org.zalvetro.tchest.common.network.message.MessageChestTrophies;
import org.zalvetro.tchest.common.utils.JsonParserUtils;
import org.zalvetro.tchest.common.utils.Period;
import org.zalvetro.tchest.side.client.content.CReward;
import org.zalvetro.tchest.side.client.content.CTreasureChest;

/**
 * The rules that both sides share: JSON reading, periods, the weighted pick, chest types and the
 * messages' bytes.
 */
public class RulesTest {

    /**
     * One hour in milliseconds; bounds an hour either side of now keep the period checks clear of
     * the clock moving while they run.
     */
    private static final long HOUR = 3600000L;

    @Test
    public void jsonValuesOfTheWrongKindGiveTheDefault() throws Exception {
        JsonObject object = new JsonParser().parse("{\"n\": 2.7, \"s\": \"5\", \"nul\": null, \"a\": [1], \"o\": {\"k\": true}}").getAsJsonObject();
        // A fraction is read as an int and cut down, so 2.7 gives 2, while the string "5" is not
        // converted and yields the default 9.
        assertEquals(Integer.valueOf(2), JsonParserUtils.getIntegerOrDefault(object, "n", 9));
        assertEquals(Integer.valueOf(9), JsonParserUtils.getIntegerOrDefault(object, "s", 9));
        assertEquals("d", JsonParserUtils.getStringOrDefault(object, "n", "d"));
        // A JSON null reads as null, and an array asked for as an object gives null while getArray
        // still returns it.
        assertNull(JsonParserUtils.getString(object, "nul"));
        assertNull(JsonParserUtils.getObject(object, "a"));
        assertEquals(1, JsonParserUtils.getArray(object, "a").size());
        assertTrue(JsonParserUtils.getBoolean(JsonParserUtils.getObjectOrEmpty(object.get("o")), "k"));
        // A missing element becomes an empty object instead of null, so lookups can be chained on
        // it; a null object reports no element rather than throwing.
        assertTrue(JsonParserUtils.getObjectOrEmpty(object.get("missing")).entrySet().isEmpty());
        assertFalse(JsonParserUtils.containsElement(object, ""));
        assertFalse(JsonParserUtils.containsElement(null, "n"));
        // A missing file must end in FileNotFoundException; if parse returns, the AssertionError
        // fails the test, so the empty catch is the passing path.
        try {
            JsonParserUtils.parse(new File("no-such-file.json"));
            throw new AssertionError("a missing file parsed");
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void aPeriodIsCurrentBetweenItsBoundsAndAMissingBoundIsOpen() {
        long now = System.currentTimeMillis();
        // With neither bound set the period is open both ways and always current; one bound on the
        // wrong side of now is enough to make it not current.
        assertTrue(new Period().isCurrently());
        assertTrue(new Period(new Date(now - HOUR), new Date(now + HOUR)).isCurrently());
        assertFalse(new Period(new Date(now + HOUR), null).isCurrently());
        assertFalse(new Period(null, new Date(now - HOUR)).isCurrently());
        // -1 marks a missing date in long form and converts back to null, while a real date
        // survives the round trip to the millisecond.
        assertEquals(-1, Period.convertDateToLong(null));
        assertNull(Period.convertLongToDate(-1));
        assertEquals(new Date(now), Period.convertLongToDate(Period.convertDateToLong(new Date(now))));
    }

    /**
     * Only nextDouble is overridden, so the pick sees the same roll on every draw.
     */
    private static Random rolling(double roll) {
        return new Random() {
            @Override
            public double nextDouble() {
                return roll;
            }
        };
    }

    @Test
    public void aRandomRewardIsPickedByWeight() {
        // Chances 1 and 3 total 4, so reward 0 owns the first quarter of the roll range: 0.2 picks
        // it and so does the edge value 0.25, while 0.5 and 0.99 fall in reward 1's three
        // quarters. With no rewards the pick is -1.
        TreasureChest chest = CTreasureChest.builder().setRewards(new CReward[] {
                CReward.builder().setChance(1).build(), CReward.builder().setChance(3).build()}).build();
        assertEquals(0, chest.getRandomReward(rolling(0.2)));
        assertEquals(0, chest.getRandomReward(rolling(0.25)));
        assertEquals(1, chest.getRandomReward(rolling(0.5)));
        assertEquals(1, chest.getRandomReward(rolling(0.99)));
        assertEquals(-1, CTreasureChest.builder().setRewards(new CReward[0]).build().getRandomReward(rolling(0.5)));
    }

    @Test
    public void aTypeIndexOutOfRangeIsClamped() {
        // -1 below the range gives the first type, 7 above it gives the last, and 1 is taken as it
        // is.
        assertSame(TreasureChestType.NORMAL, TreasureChestType.byIndex(-1));
        assertSame(TreasureChestType.FREE, TreasureChestType.byIndex(1));
        assertSame(TreasureChestType.KIT, TreasureChestType.byIndex(7));
    }

    /**
     * Writes the message into a fresh buffer and reads it into an empty instance; no readable
     * bytes may remain, so fromBytes has to consume all that toBytes wrote.
     */
    private static <T extends IMessage> T copy(IMessage message, T into) {
        ByteBuf buf = Unpooled.buffer();
        message.toBytes(buf);
        into.fromBytes(buf);
        assertEquals(0, buf.readableBytes());
        return into;
    }

    @Test
    public void messagesReadBackWhatTheyWrite() {
        assertArrayEquals(new int[] {0, 5, 127}, copy(new MessageChestTrophies(new int[] {0, 5, 127}), new MessageChestTrophies()).getIndexes());
        assertSame(MessageChestInteract.InteractType.DISPATCH, copy(new MessageChestInteract(MessageChestInteract.InteractType.DISPATCH), new MessageChestInteract()).getInteractType());
        assertSame(MessageChestError.MessageType.OUT_OF_PERIOD, copy(new MessageChestError(MessageChestError.MessageType.OUT_OF_PERIOD), new MessageChestError()).getMessageType());

        // A type byte that names no message type reads as null instead of throwing.
        MessageChestError unknown = new MessageChestError();
        unknown.fromBytes(Unpooled.buffer().writeByte(9));
        assertNull(unknown.getMessageType());
    }
}
