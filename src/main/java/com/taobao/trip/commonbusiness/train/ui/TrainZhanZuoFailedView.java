/*
 * Builds the body of a seat-occupying failure alert with a message, an optional title and two
 * buttons whose clicks go to a TrainZhanzuoFailedCallback. The constructor stores its arguments
 * and then inflates and fills the layout, so the values are read only once. The left button's
 * caption depends on mLeftBtnType, and its click reports that same type back, letting a single
 * handler serve every type.
 */
package com.taobao.trip.commonbusiness.train.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvelix.fast.R;

public class TrainZhanZuoFailedView extends LinearLayout{
    /**
     * Left button type codes. TO_THINK and any unknown value keep the caption from the layout.
     */
    public final static int TO_THINK = 1;
    public final static int TO_LOGIN_12306 = 2;
    public final static int TO_DEL_CONTACT = 3;
    private String content;
    /**
     * Both click handlers call this directly, so a non-null callback is expected.
     */
    TrainZhanzuoFailedCallback mTrainZhanzuoFailedCallback;
    int mLeftBtnType;
    private boolean isShowTitle;

    public TrainZhanZuoFailedView(Context context, @NonNull String content,
                                  int leftBtnType, boolean isShowTitle, TrainZhanzuoFailedCallback trainZhanzuoFailedCallback) {
        super(context);
        mTrainZhanzuoFailedCallback = trainZhanzuoFailedCallback;
        this.content = content;
        this.mLeftBtnType = leftBtnType;
        this.isShowTitle = isShowTitle;
        setView();
    }

    private void setView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.train_zhanzuo_failed_alert, this);
        ((TextView)view.findViewById(R.id.train_passenger_zhanzuo_tip)).setText(content);
        // The view with id to_login_12306 serves as the left button for every type.
        view.findViewById(R.id.to_login_12306).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTrainZhanzuoFailedCallback.leftBtnAction(mLeftBtnType);
            }
        });
        view.findViewById(R.id.to_daigou).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTrainZhanzuoFailedCallback.toDaiGou();
            }
        });
            // Only types 2 and 3 replace the caption.
            switch (mLeftBtnType) {
                case TO_THINK:
                    break;
                case TO_LOGIN_12306:
                    ((TextView)view.findViewById(R.id.to_login_12306)).setText("换12306账号");
                    break;
                case TO_DEL_CONTACT:
                    ((TextView)view.findViewById(R.id.to_login_12306)).setText("删除常旅客");

                    break;
                default:
                    break;
            }
        // The title is set visible or gone in both cases, so it never depends on the layout's
        // default.
        if (isShowTitle) {
            view.findViewById(R.id.zhanzuo_failed_title).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.zhanzuo_failed_title).setVisibility(View.GONE);
        }
    }

    /**
     * leftBtnAction receives the left button type given at construction; toDaiGou handles the
     * other button.
     */
    public interface TrainZhanzuoFailedCallback {
        void leftBtnAction(int leftBtnType);
        void toDaiGou();
    }
}
