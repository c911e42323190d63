/*
 * Click listener serving two unrelated views, chosen by the constructor that built it. The
 * four-argument JSON constructor sets mode 0: a click reports the entry's reportArgs, sets the
 * home back-refresh flag and opens the url with tracking. The listener constructor sets mode 1 and
 * hands the click, with the stored message and strings, to AdPlaceViewHolder.handleItemClick. The
 * fields payload, first, second and third are shared by both modes and are cast according to mode.
 */
package app.util;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.home.dinamicx.jim.net.KingKongReportNet;
import com.taobao.trip.home.dinamicx.jim.refresh.FHomeBackRefreshUtil;
import com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.entryview.BaseEntryItemView;
import com.taobao.trip.home.nav.NavigatorHelper;
import com.taobao.trip.messagecenter.main.model.ZenvelixConversationMessage;
import com.taobao.trip.messagecenter.main.viewholder.AdPlaceViewHolder;
import com.taobao.trip.messagecenter.main.viewholder.BaseMessageViewHolder;

import mivevan.android.uniapi.UniApi;

public final class ClickHandler implements View.OnClickListener {
    /**
     * 0 or 1, fixed by the constructor; decides how onClick casts and reads the shared fields.
     */
    public final int mode;
    public final Object payload;
    public final String first;
    public final String second;
    public final Object third;

    public ClickHandler(JSONObject args, String url, String highlight, String kingKongNo) {
        this.mode = 0;
        this.payload = args;
        this.first = url;
        this.second = highlight;
        this.third = kingKongNo;
    }

    public ClickHandler(BaseMessageViewHolder.IViewHolderListener listener, String first, ZenvelixConversationMessage message, String second) {
        this.mode = 1;
        this.payload = listener;
        this.first = first;
        this.third = message;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                JSONObject args = (JSONObject) payload;
                String url = first;
                String highlight = second;
                String kingKongNo = (String) third;
                int REFRESH_FROM_KINGKONG = BaseEntryItemView.DEFAULT_FLAG;

                JSONObject pageTrack = null;

                // report for kingKong
                try {
                    // pageTrack is read before reporting, so a failure in reportKingKong still
                    // leaves the track args for navigation; a null args or a failed read leaves
                    // pageTrack null.
                    pageTrack = args.getJSONObject("trackArgs");
                    String reportArgs = args.getString("reportArgs");

                    KingKongReportNet.reportKingKong(reportArgs);
                } catch (Exception e) {
                    // Report failures are passed to UniApi and swallowed, so navigation below
                    // always runs.
                    UniApi.c().e("BaseEntryItemView", e);
                }

                // The KingKong refresh flag is set true only when refreshMode is 0; any other
                // value clears it.
                if (FHomeBackRefreshUtil.refreshMode == 0) {
                    FHomeBackRefreshUtil.setKingKongRefresh(true);
                } else {
                    FHomeBackRefreshUtil.setKingKongRefresh(false);
                }

                NavigatorHelper.openWithTrack(v, url, highlight, kingKongNo, pageTrack);
                break;
            }
            default: {
                AdPlaceViewHolder.handleItemClick(
                        (BaseMessageViewHolder.IViewHolderListener) payload,
                        first,
                        (ZenvelixConversationMessage) third,
                        second,
                        v
                );
            }
        }
    }
}
