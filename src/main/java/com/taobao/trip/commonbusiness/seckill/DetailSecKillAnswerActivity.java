/*
 * Activity hosting a TaobaoDetailSeckillAnswerView: onCreate inflates the seckill_answer layout,
 * titles the navigation bar, adds the view to container_ll and hands it the SeckillQstBean from
 * the launching intent. Pause, resume, stop and destroy are relayed to the view after the
 * framework's own handling, and the back button finishes the activity.
 */
package com.taobao.trip.commonbusiness.seckill;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.seckill.bean.SeckillQstBean;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.NavgationbarView;

import java.io.Serializable;

/**
 * 答题
 */
public class DetailSecKillAnswerActivity extends Activity {
    private static transient ISurgeon $surgeonFlag;
    private NavgationbarView mTitle;
    private LinearLayout mContainerLl;
    private TaobaoDetailSeckillAnswerView mTaobaoDetailSeckillAnswerView;
    /**
     * Intent extra key under which the launcher must put a SeckillQstBean; a missing extra or any
     * other type leaves the view without data.
     */
    public static final String SEC_KILL_ANSWER = "SEC_KILL_ANSWER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{
                    this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // The view is built before setContentView but only attached once container_ll is found
        // below.
        mTaobaoDetailSeckillAnswerView = new TaobaoDetailSeckillAnswerView(
                this);

        setContentView(R.layout.seckill_answer);
        mTitle = (NavgationbarView) findViewById(R.id.seckill_answer_title);
        String str = getResources().getString(R.string.seckill_answer_title);
        mTitle.setTitle(str);
        mTitle.showLeftBack(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1",
                            new Object[]{this, v});
                    return;
                }
                finish();
            }

        });
        mContainerLl = (LinearLayout) findViewById(R.id.container_ll);
        mContainerLl.addView(mTaobaoDetailSeckillAnswerView);

        if (getIntent() != null) {
            Serializable serializable = null;
            // Reading a Serializable extra can throw when it fails to deserialize; the error is
            // only logged and the activity stays open with an empty view.
            try {
                serializable = getIntent().getSerializableExtra(SEC_KILL_ANSWER);
            } catch (Exception e) {
                Log.w("StackTrace", e);
            }
            if (serializable != null && serializable instanceof SeckillQstBean) {
                SeckillQstBean secBean = (SeckillQstBean) serializable;

                // Passing the activity lets the view finish it when the flow moves on, and
                // unblocks its image loading, which returns early until an activity is set.
                mTaobaoDetailSeckillAnswerView.initData(DetailSecKillAnswerActivity.this,
                        secBean);
            }

        }
    }

    @Override
    public void onDestroy() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        super.onDestroy();
        // These null checks cover the case where the hook handled onCreate and the view was never
        // built.
        if (mTaobaoDetailSeckillAnswerView != null) {
            mTaobaoDetailSeckillAnswerView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        super.onPause();
        if (mTaobaoDetailSeckillAnswerView != null) {
            mTaobaoDetailSeckillAnswerView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        super.onResume();
        if (mTaobaoDetailSeckillAnswerView != null) {
            mTaobaoDetailSeckillAnswerView.onResume();
        }
    }

    @Override
    public void onStop() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        super.onStop();
        if (mTaobaoDetailSeckillAnswerView != null) {
            mTaobaoDetailSeckillAnswerView.onStop();
        }
    }
}
