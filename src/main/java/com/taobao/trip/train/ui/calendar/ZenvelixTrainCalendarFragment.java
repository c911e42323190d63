/*
 * Train version of the shared calendar fragment. Before the view is built it adjusts the
 * arguments: in "ota_calendar" mode it rebuilds them from the selected date, and it fills in a
 * default end date. When the calendar is created it draws the top tip bar from the arguments, then
 * requests the train calendar config through MTop. On success it refreshes the calendar from a
 * Bundle built out of the response and redraws the tip bar. In ota_calendar mode, going back hands
 * the picked date to the finish listener instead of the parent's back handling.
 */
package com.taobao.trip.train.ui.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.calendar.ui.FliggyCalendarFragment;
import com.taobao.trip.train.TrainApplication;
import com.taobao.trip.train.config.CommonDefine;
import com.taobao.trip.train.netrequest.TrainCalendarConfigNet;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.Calendar;
import java.util.Date;

public class ZenvelixTrainCalendarFragment extends FliggyCalendarFragment {
    private static transient ISurgeon $surgeonFlag;

    private static final String CALENDAR_TOP_TIPS_SHOW = "calendar_top_tips_show";
    private static final String CALENDAR_TOP_TIPS_DATE = "calendar_top_tips_date";
    private static final String CALENDAR_DATE_END = "calendar_date_end";
    /**
     * Key for an extra tip line that trainYellowBar joins with calendar_top_tips.
     */
    private static final String CALENDAR_SENCOND_TOP_TIPS = "calendar_sencond_top_tips";
    /**
     * Set again on every trainYellowBar call from the arguments, so it holds the latest value
     * read, or "" when the key is missing.
     */
    private String mSencondTopTips;

    @Override
    public void onCalendarCreate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // The tip bar is drawn right away from the starting arguments, before any network reply,
        // and drawn again after a successful reply.
        trainYellowBar();
        // Kept final so the callback below can capture it. It defaults to "0" when there are no
        // arguments or no sceneType key.
        final String sceneType;
        if (getArguments() != null && getArguments().containsKey("sceneType")) {
            sceneType = getArguments().getString("sceneType");
        } else {
            sceneType = "0";
        }
        TrainCalendarConfigNet.Request request = new TrainCalendarConfigNet.Request();
        request.sceneType = sceneType;
        // The response class is passed so the reply can be read back as
        // TrainCalendarConfigNet.Response in onFinish.
        FusionMessage message = new MTopNetTaskMessage(request,
                TrainCalendarConfigNet.Response.class);
        message.setFusionCallBack(new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onStart() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                super.onStart();
                // The progress dialog shown here is dismissed in both onFinish and onFailed, so it
                // closes whichever way the request ends.
                mUihelper.showProgressDialog("");
            }

            @Override
            public void onFinish(FusionMessage message) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, message});
                    return;
                }
                super.onFinish(message);
                mUihelper.dismissProgressDialog();
                // With no message, the dialog is already gone and the calendar keeps its current
                // data.
                if (message == null) {
                    return;
                }
                TrainCalendarConfigNet.Response response = (TrainCalendarConfigNet.Response) message.getResponseData();
                if (response != null && response.getData() != null) {
                    // The response turns the current arguments and sceneType into a new Bundle for
                    // notifyDataSetChanged. trainYellowBar then runs again and reads the tips from
                    // getArguments().
                    Bundle bundle = response.getData().getBundle(getArguments(), sceneType);
                    notifyDataSetChanged(bundle);
                    trainYellowBar();
                }
            }

            @Override
            public void onFailed(FusionMessage message) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, message});
                    return;
                }
                super.onFailed(message);
                // On failure only the dialog is closed, and the calendar stays as it was first
                // built.
                mUihelper.dismissProgressDialog();
            }
        });
        // Sent only after the callback is attached, so onStart and the later callbacks all reach
        // it.
        FusionBus.getInstance(getContext()).sendMessage(message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (View) surgeon.surgeon$dispatch("1", new Object[]{this, inflater, container, savedInstanceState});
        }
        // In ota_calendar mode with a non-empty selected_date, the arguments are replaced
        // entirely. buildArguments is called with flag 0, so only a CommonDefine.token tip can
        // appear, and any other original keys are dropped.
        if (getArguments() != null && getArguments().containsKey("model") &&
                getArguments().getString("model").equals("ota_calendar") && !TextUtils.isEmpty(getArguments().getString("selected_date"))){
            Bundle bundle = CalendarJumpUtils.buildArguments(getArguments().getString("selected_date"),0,null);
            // model and selected_date are copied back so that goBack and later checks still see
            // ota_calendar mode.
            bundle.putString("model", "ota_calendar");
            bundle.putString("selected_date",getArguments().getString("selected_date"));
            setArguments(bundle);
        }
        // Fills in an end date only when it is missing, using the same threshold rule as
        // buildArguments. The rebuilt ota Bundle already has one, so this step is skipped for it.
        if (getArguments() != null && !getArguments().containsKey(CALENDAR_DATE_END)) {
            Calendar endCalendar = Calendar.getInstance();
            if (TrainApplication.getServerTimeMillis() > 0) {
                endCalendar.setTimeInMillis(TrainApplication.getServerTimeMillis());
            }
            endCalendar.add(Calendar.DATE, CommonDefine.threshold);
            getArguments().putSerializable(CALENDAR_DATE_END, endCalendar.getTime());
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void goBack() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // In ota_calendar mode the superclass goBack is not called. Without a listener or a
        // selection, nothing happens here.
        if (getArguments() != null && getArguments().containsKey("model") && getArguments().getString("model").equals("ota_calendar")) {
            if (mFragmentFinishListener != null) {
                Intent intent = new Intent();
                if (getDateSelectedBundle() != null) {
                    try {
                        // A missing or empty calendar_single leaves no result set, so the listener
                        // receives nothing.
                        String result = getDateSelectedBundle().getString("calendar_single");
                        if (!TextUtils.isEmpty(result)) {

                            Bundle bundle = new Bundle();
                            bundle.putString("date", result);
                            intent.putExtras(bundle);
                            // The chosen date goes back under the extra "date" with RESULT_OK.
                            mFragmentFinishListener.setFragmentResult(Activity.RESULT_OK, intent);

                        }
                    } catch (Exception b) {
                        b.printStackTrace();
                    }
                }
            }
        } else {
            super.goBack();
        }
    }

    /**
     * Reads getArguments() without a null check, so arguments must be set before this runs.
     */
    public void trainYellowBar(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        String token = getArguments().getString("calendar_top_tips");
        mSencondTopTips = getArguments().getString(CALENDAR_SENCOND_TOP_TIPS, "");

        // With only the second tip, it is shown alone. With both, they become two bullet lines, so
        // "A" and "B" gives "• A\n• B", and the arrow is shown. The arrow is never hidden here
        // again.
        if(TextUtils.isEmpty(token) && !TextUtils.isEmpty(mSencondTopTips)){
            token = mSencondTopTips;
        }else if(!TextUtils.isEmpty(token) && !TextUtils.isEmpty(mSencondTopTips)){
            token = "• " + token + "\n• " + mSencondTopTips;
            mIftTopTipsArrow.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(token)) {
            mTopTipsText.setText(token);
            mTopTipsLayout.setVisibility(View.VISIBLE);
            mTopTipsLayout.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    try {
                        String date = getArguments().getString(CALENDAR_TOP_TIPS_DATE);
                        if (!TextUtils.isEmpty(date)) {
                            // Parsed with the inherited mFormat, and a parse error goes to the
                            // catch below and is logged.
                            Date d = mFormat.parse(date);
                            mCalendar.scrollToSelectedMonth(d);
                        }
                    } catch (Exception e) {
                        UniApi.getLogger().e(ZenvelixTrainCalendarFragment.this.getClass().getSimpleName(), e);
                    } finally {
                        // Runs even if parsing failed: after a tap the bar is hidden unless
                        // calendar_top_tips_show is true, as it is for the flag == 1 tip from
                        // buildArguments.
                        if (!getArguments().getBoolean(CALENDAR_TOP_TIPS_SHOW)) {
                            mTopTipsLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            // With no tip text at all, the bar is hidden.
            mTopTipsLayout.setVisibility(View.GONE);
        }
    }

}
