/*
 * Holds an optional date window and tests whether the present time lies within it.
 */
package org.zalvetro.tchest.content;

import java.util.Date;

public class Period {

    private final Date from;
    private final Date to;

    /**
     * Null is stored as -1, and convertLongToDate turns any negative value back into null.
     */
    public static long convertDateToLong(Date date) {
        return date == null ? -1 : date.getTime();
    }

    public static Date convertLongToDate(long date) {
        return date < 0 ? null : new Date(date);
    }

    public Period() {
        this(null, null);
    }

    public Period(Date from, Date to) {
        this.from = from;
        this.to = to;
    }

    public Date getFromDate() {
        return from;
    }

    public Date getToDate() {
        return to;
    }

    public boolean isCurrently() {
        long time = System.currentTimeMillis();
        // Both bounds are inclusive and a null bound leaves that side open.
        return (from == null || time >= from.getTime()) && (to == null || to.getTime() >= time);
    }
}
