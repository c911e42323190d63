/*
 * Process-wide mutable settings held in public static fields, with no synchronization, so any
 * class can read or overwrite them.
 */
package com.taobao.trip.train.config;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonDefine {
    public static String currentUrl = null;
    public static boolean debugEnabled = false;
    public static String defaultFlag = "0";
    /**
     * Starts as null, and passengerNames does too, so readers must handle the unset case.
     */
    public static HashMap<String, String> paramMap = null;
    public static ArrayList<String> passengerNames = null;
    public static String pendingMessage = "";
    public static String sessionKey = null;
    public static int threshold = 70;
    public static int timeoutSeconds = 30;
    public static String token = null;
}
