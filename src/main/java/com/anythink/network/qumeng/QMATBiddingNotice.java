/*
 * Reports the mediation auction outcome back to one QuMeng ad object. notifyBidLoss and
 * notifyBidWin each send at most one notice and then drop the ad reference, so whichever of them
 * runs first is the only one that reaches the SDK. notifyBidDisplay does nothing.
 */
package com.anythink.network.qumeng;

import android.util.Log;

import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;
import com.qumeng.advlib.core.IMultiAdObject;

import java.util.Map;

import app.util.InfoLogger;

public class QMATBiddingNotice implements ATBiddingNotice {

    IMultiAdObject adObject;

    public QMATBiddingNotice(IMultiAdObject adObject) {
        this.adObject = adObject;
    }

    @Override
    public void notifyBidDisplay(boolean b, double v) {
    }

    @Override
    public void notifyBidLoss(String s, double v, Map<String, Object> map) {
        if (adObject != null) {
            // "2" maps to "104" and "5" maps to "1001". Every other value, including the listed
            // "102" to "104", stays "101".
            String lossReason = "101";
            switch (s) {
                case "2":
                    lossReason = "104";
                    break;
                case "5":
                    lossReason = "1001";
                    break;
                case "102":
                case "103":
                case "104":
                    break;
            }

            // adn_id 1 or 2 gives "qumeng", 3 gives "zs", and any other value gives "other".
            int winner_id = ATInitMediation.f(map, "adn_id", -1);
            String winner = "other";
            switch (winner_id) {

                case 1:
                case 2: {
                    winner = "qumeng";
                }
                break;
                case 3: {
                    winner = "zs";
                }
                break;
            }
            // Rounded to the nearest whole unit before sending, e.g. 123.6 becomes 124.
            int winPrice = (int) (Math.round(v));
            if (ATSDK.c()) {
                InfoLogger.logInfo(new StringBuilder("notifyBidLoss : win price: ").append(winPrice).append(", lossReason: ").append(lossReason).append(", winnerBidder: "), winner, QMATBiddingNotice.class.getSimpleName());
            }
            adObject.lossNotice(winPrice, lossReason, winner);
            adObject = null;
        }
    }

    @Override
    public void notifyBidWin(double v, double v1, Map<String, Object> map) {
        if (adObject != null) {
            // The second price argument, not the first, is the one sent, rounded the same way,
            // e.g. 99.5 becomes 100.
            int price = (int) (Math.round(v1));
            if (ATSDK.c()) {
                Log.i(QMATBiddingNotice.class.getSimpleName(), "notifyBidWin : second price: " + price);
            }
            adObject.winNotice(price);
            adObject = null;
        }
    }
}
