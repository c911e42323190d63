/*
 * Holds one bank discount option. The adapter toggles selected, and the dialog reports
 * promotionCode on confirm.
 */
package com.taobao.trip.fliggybuy.cashier.bankdiscountdialog;

import java.io.Serializable;
import java.util.Map;

public class BankDiscountBean implements Serializable {
    public String iconUrl;
    public String promotionCode;
    public String title;
    public String description;
    public boolean selected;
    public Map<String, String> bizExtraInfo;
}
