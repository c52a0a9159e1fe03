package com.belvara.taofen8.api;

/**
 * One lottery draw: prize is the result ("未中奖" when none).
 */
public final class ErnieRecord {
    public String prize;
    public String amount;
    public String status;
    public String date;

    /**
     * Argument order differs from field order: result goes to prize and ernieTime to date.
     */
    public ErnieRecord(String amount, String result, String status, String ernieTime) {
        this.amount = amount;
        this.prize = result;
        this.status = status;
        this.date = ernieTime;
    }
}
