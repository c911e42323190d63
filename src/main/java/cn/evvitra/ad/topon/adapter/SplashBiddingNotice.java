/*
 * Receives AnyThink's bid outcome callbacks for the splash bid that EvvitraTopOnSplashAdapter
 * reports on render success. Each of the three callbacks only logs its arguments; none keeps state
 * or forwards anything.
 */
package cn.evvitra.ad.topon.adapter;

import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.anythink.core.api.ATBiddingNotice;

import java.util.Map;

import app.util.DoubleAppender;

public final class SplashBiddingNotice implements ATBiddingNotice {
    @Override
    public final void notifyBidDisplay(boolean winBid, double realPrice) {
        LogEvvitra.e("EvvitraTopOnSplashAdapter  notifyBidDisplay isWinner=" + winBid + " displayPrice=" + realPrice);
    }

    @Override
    public final void notifyBidLoss(String winType, final double winAmountCentsCNY, Map<String, Object> data) {
        LogEvvitra.e("EvvitraTopOnSplashAdapter  notifyBidLoss lossCode=" + winType + " winPrice=" + winAmountCentsCNY);
    }

    @Override
    public final void notifyBidWin(double realPrice, double priceSecond, Map<String, Object> data) {
        LogEvvitra.e(DoubleAppender.buildWithDouble("EvvitraTopOnSplashAdapter  notifyBidWin costPrice=", realPrice, " secondPrice=").append(priceSecond).toString());
    }
}
