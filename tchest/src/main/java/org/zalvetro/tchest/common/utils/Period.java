/*
 * Holds an optional start and end date, where a null bound means no limit on that side.
 * isCurrently checks the present time against both bounds. The static helpers map dates to longs
 * and back for network transfer.
 */
package org.zalvetro.tchest.common.utils;

import java.util.Date;

public class Period 
{
	private final Date from;
	private final Date to;
	
	public Period()
	{
		this(null, null);
	}
	
	public Period(Date from, Date to)
	{
		this.from = from;
		this.to = to;
	}

	public Date getFromDate()
	{
		return this.from;
	}
	
	public Date getToDate()
	{
		return this.to;
	}
	
	public boolean isCurrently()
	{
		final long time = System.currentTimeMillis();
		// Both bounds are inclusive; with both null the period is always current.
		return (this.from == null || time >= this.from.getTime()) && (this.to == null || time <= this.to.getTime());
	}
	
	public static long convertDateToLong(Date date)
	{
		// -1 marks a null date. Going back, any negative value becomes null, so a pre-1970 date
		// such as -5000 ms comes back as null.
		return date == null ? -1 : date.getTime();
	}
	
	public static Date convertLongToDate(long date)
	{
		return date < 0 ? null : new Date(date);
	}
}
