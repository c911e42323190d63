/*
 * Answer view for the seckill question that closes its hosting activity as the flow advances and
 * loads question images with Phenix. The constructor installs a SeckillMessageHandler that ignores
 * -6, finishes the activity on 2, and for any other code forwards it to Seckill's application
 * callback before finishing. initData must be called with the host activity before such codes
 * arrive, since mActivity is only set there. Failed image loads retry automatically a few times,
 * then fall back to reloading on tap.
 */
package com.taobao.trip.commonbusiness.seckill;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.commonbusiness.seckill.bean.SeckillQstBean;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

/**
 * 答题
 */

public class TaobaoDetailSeckillAnswerView extends DetailSecKillAnswerView {
    private static transient ISurgeon $surgeonFlag;
    private static final String IMAGE_TAG = "TaobaoDetailSeckillAnswerView";
    private Context mContext;
    private Activity mActivity;
    /**
     * Shared by every image this view loads, counting automatic retries after failures; reset to 0
     * when the tap fallback is installed.
     */
    private int reLoaderCount = 0;

    public TaobaoDetailSeckillAnswerView(Context context) {
        this(context, null);
    }

    public TaobaoDetailSeckillAnswerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaobaoDetailSeckillAnswerView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stores the application-wide context from StaticContext, not the constructor argument.
        mContext = StaticContext.getContext();
        setSeckillMessageHandler(new SeckillMessageHandler() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void handleMessage(int error_code) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1",
                            new Object[]{this, error_code});
                    return;
                }
                switch (error_code) {
                    case -6:
                        break;

                    // Code 2 closes the activity without forwarding to the adapter.
                    case 2:
                        mActivity.finish();
                        break;

                    default:
                        // Other codes go to the adapter first, so its toast or navigation is
                        // started before finish is requested.
                        Seckill.getInstance().getApplicationInfoCallback().handleMessage(error_code);
                        mActivity.finish();
                        break;
                }
            }
        });

    }

    public void initData(Activity context, SeckillQstBean bean) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this,
                    context, bean});
            return;
        }
        // Set before super.initData runs, so anything it triggers already sees the activity.
        mActivity = context;
        super.initData(bean);
    }

    /**
     * These lifecycle methods only dispatch to the hook when it supports their key; otherwise they
     * return without work.
     */
    public void onDestroy() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
    }

    public void onPause() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
    }

    public void onResume() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
    }

    public void onStop() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            return;
        }
    }

    @Override
    public void loadImageDrawable(final String src, final ImageView imageView) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, src,
                    imageView});
            return;
        }
        // Nothing loads without an activity (initData not yet called), a non-empty source or a
        // target view.
        if (mActivity == null || TextUtils.isEmpty(src) || imageView == null) {
            return;
        }
        UniApi.getLogger().d("seckill", "loadImageDrawable():Picasso:" + src);

        PhenixCreator creator = Phenix.instance().load(src);
        creator.succListener(new IPhenixListener<SuccPhenixEvent>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return ((Boolean) $surgeonFlag.surgeon$dispatch("1",
                            new Object[]{this, succPhenixEvent}))
                            .booleanValue();
                }
                // A success event without a drawable leaves the image view unchanged.
                if (succPhenixEvent != null && succPhenixEvent.getDrawable() != null) {
                    imageView.setImageBitmap(succPhenixEvent.getDrawable().getBitmap());
                }
                return true;
            }
        });
        creator.failListener(new IPhenixListener<FailPhenixEvent>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return ((Boolean) $surgeonFlag.surgeon$dispatch(
                            "1", new Object[]{this, failPhenixEvent}))
                            .booleanValue();
                }
                UniApi.getLogger().d("seckill", "loadImageDrawable():error...");
                // 自动重试超过 3 次后改为点击图片重新加载
                if (reLoaderCount > 3) {
                    reLoaderCount = 0;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(View v) {
                            if (InstrumentAPI.support(
                                    $surgeonFlag, "1")) {
                                $surgeonFlag
                                        .surgeon$dispatch(
                                                "1",
                                                new Object[]{
                                                        this,
                                                        v});
                                return;
                            }
                            // A tap restarts the cycle with the counter at 0; the listener stays
                            // set, so every later tap also reloads.
                            loadImageDrawable(src, imageView);
                        }
                    });
                } else {
                    reLoaderCount++;
                    // Each retry goes back through loadImageDrawable, building a new Phenix
                    // request with fresh listeners.
                    loadImageDrawable(src, imageView);
                }
                return true;
            }
        });
        creator.fetch();
    }
}
