/*
 * Holds two int ids and a set of string keys whose names match order, goods, game role and
 * activity fields.
 */
package com.tw.FenreVex;

import com.qihoo.gamecenter.sdk.demosp.R;

public class PayKey {

    /**
     * Taken from a generated layout resource id, so its value follows the resource build rather
     * than a literal.
     */
    public static final int GetOrderKey = R.layout.flow_test_login_activity;
    public static final int SendLoginKey = 2130771968;
    /**
     * These keys are static but not final, so any code can reassign them at runtime.
     */
    public static String OrderKey = "OrderKey";
    public static String OrderSerial = "OrderSerial";
    public static String GoodId = "goodId";
    public static String GoodAmount = "goodAmount";
    public static String GoodPrice = "goodPrice";
    public static String GoodDescribe = "goodDescribe";
    public static String GoodName = "GoodName";
    public static String GameRoleId = "gameRoleId";
    public static String ActivityId = "activityId";
    public static String ActivityCode = "activityCode";
}
