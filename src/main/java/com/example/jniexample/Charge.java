/*
 * Lazily filled static lookup tables map item-index strings to a billing pay code and a price.
 * Each getter fills its own table on first use and then reads from it, so callers need no setup
 * call. Unknown indexes yield null.
 */
package com.example.jniexample;

import java.util.HashMap;

public class Charge {
    // Item index -> billing pay code
    private static HashMap<String, String> bill = new HashMap<String, String>();
    // Item index -> price
    private static HashMap<String, String> money = new HashMap<String, String>();

    /**
     * Fills only while the map is empty, so repeat calls add nothing. Keys 17, 19 and 20 are
     * absent, and lookups for them return null.
     */
    public static void initCharge() {
        if (bill.isEmpty()) {
            bill.put("1", "40020301");
            bill.put("2", "40020302");
            bill.put("3", "40020303");
            bill.put("4", "40020304");
            bill.put("5", "40020305");
            bill.put("6", "40020306");
            bill.put("7", "40020307");
            bill.put("8", "40020308");
            bill.put("9", "40020309");
            bill.put("10", "40020310");
            bill.put("11", "40020311");
            bill.put("12", "40020312");
            bill.put("13", "40020313");
            bill.put("14", "40020314");
            bill.put("15", "40020315");
            bill.put("16", "40020316");
            bill.put("18", "40020318");
            bill.put("21", "40020321");
            bill.put("22", "40020322");
            bill.put("301", "20301");
            bill.put("302", "20302");
        }
    }

    /**
     * Prices are stored as text, such as "0.1" for key "18", so callers must parse them before
     * doing arithmetic.
     */
    public static void initMoney() {
        if (money.isEmpty()) {
            money.put("1", "1");
            money.put("2", "5");
            money.put("3", "10");
            money.put("4", "20");
            money.put("5", "30");
            money.put("6", "4");
            money.put("7", "12");
            money.put("8", "27");
            money.put("9", "1");
            money.put("10", "2");
            money.put("11", "2");
            money.put("12", "3");
            money.put("13", "3");
            money.put("14", "4");
            money.put("15", "8");
            money.put("16", "8");
            money.put("18", "0.1");
            money.put("21", "2");
            money.put("22", "29");
            money.put("301", "60");
            money.put("302", "120");
        }
    }

    /**
     * Calls initCharge first so the lookup works cold. For example, "3" returns "40020303", and
     * "301" returns the shorter "20301".
     */
    public static String getPayCode(String conCode) {
        initCharge();
        return bill.get(conCode);
    }

    /**
     * For example, "302" returns "120", while an unlisted key such as "17" returns null.
     */
    public static String getPayMoney(String conCode) {
        initMoney();
        return money.get(conCode);
    }
}
