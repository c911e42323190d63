/*
 * Receives AnyThink's bid outcome callbacks for the rewarded video bid that
 * EvvitraTopOnRewardVideoAdapter reports on render success. Each of the three callbacks only
 * writes its arguments to the log; none keeps state or forwards anything.
 */
package cn.evvitra.ad.topon.adapter;

import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.anythink.core.api.ATBiddingNotice;

import java.util.Map;

import app.util.DoubleAppender;

public final class RewardBiddingNotice implements ATBiddingNotice {
    @Override
    public final void notifyBidDisplay(boolean winBid, double realPrice) {
        LogEvvitra.e("EvvitraTopOnRewardVideoAdapter  notifyBidDisplay isWinner=" + winBid + " displayPrice=" + realPrice);
    }

    @Override
    public final void notifyBidLoss(String winType, final double winAmountCentsCNY, Map<String, Object> data) {
        LogEvvitra.e("EvvitraTopOnRewardVideoAdapter  notifyBidLoss lossCode=" + winType + " winPrice=" + winAmountCentsCNY);
    }

    @Override
    public final void notifyBidWin(double realPrice, double priceSecond, Map<String, Object> data) {
        // Both prices are logged as received, and the data map is ignored.
        LogEvvitra.e(DoubleAppender.buildWithDouble("EvvitraTopOnRewardVideoAdapter  notifyBidWin costPrice=", realPrice, " secondPrice=").append(priceSecond).toString());
    }
}
