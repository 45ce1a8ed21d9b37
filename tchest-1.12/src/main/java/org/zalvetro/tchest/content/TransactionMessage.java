/*
 * Two transaction outcome codes, for lacking money and being outside the period.
 */
package org.zalvetro.tchest.content;

public enum TransactionMessage {
    NOT_ENOUGH_MONEY,
    OUT_OF_PERIOD;
}
