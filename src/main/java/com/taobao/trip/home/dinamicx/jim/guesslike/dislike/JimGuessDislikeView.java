/*
 * A dismissible overlay on a recommendation card that offers "not interested" and "find similar"
 * actions. show() stores the card's id, click params, container key, card type and scene, picks
 * which option rows are visible, then makes the overlay visible and records an exposure. Tapping a
 * dislike row sets dislikeType, removes the card from the container engine by key, logs a click,
 * queues a feedback request on a background executor, and detaches the overlay. Tapping the
 * backdrop only detaches it. setContainerEngine and show must both run before any dislike tap,
 * because dislike() uses containerEngine and key.
 */
package com.taobao.trip.home.dinamicx.jim.guesslike.dislike;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.dinamicx.utils.HomeRadiusUtils;
import com.taobao.trip.home.utils.HomeNavUtils;
import com.taobao.trip.home.utils.HomeTrackHelper;

import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

/**
 * 猜你喜欢 不喜欢浮层,不感兴趣
 */
public class JimGuessDislikeView extends LinearLayout {
    public JimGuessDislikeView(Context context) {
        this(context, null);
    }

    /**
     * All seven rows are bound in the constructor from the inflated layout, and show() decides
     * which of them are visible.
     */
    TextView dislikeThisView,//-不感兴趣此内容
    dislikeThemView,//-不感兴趣这类内容
    findSameView,// -查找类似（clickParams 不为空时才显示）
    dislikeHotelView,//-不感兴趣此酒店
    dislikePoiView,///不感兴趣此景点
    dislikeContentView,//不感兴趣此内容
    dislikeItemView;//不感兴趣此商品

    /**
     * 反馈原因，1=不感兴趣此内容，2=不感兴趣这类内容。
     */
    int dislikeType = 1;
    /**
     * Created with a 6dp radius in the constructor and used to bracket both draw passes below.
     */
    private HomeRadiusUtils radiusUtils;

    public JimGuessDislikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated into this view itself (attachToRoot true), so the row ids can be
     * found with findViewById. The overlay starts GONE and appears only when show() is called.
     */
    public JimGuessDislikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radiusUtils = new HomeRadiusUtils();
        radiusUtils.setRadius(this, UnitUtils.dip2px(context, 6));
        LayoutInflater.from(context).inflate(R.layout.home_guess_you_like_dislike_view, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setVisibility(GONE);
        setBackgroundColor(Color.parseColor("#B3000000"));
        // A tap on the translucent backdrop dismisses the overlay. Taps on the rows go to their
        // own listeners instead.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dislikeThisView = (TextView) findViewById(R.id.home_guess_float_dislike_this);
        dislikeThemView = (TextView) findViewById(R.id.home_guess_float_dislike_them);
        findSameView = (TextView) findViewById(R.id.home_guess_float_find_same);
        dislikeHotelView = (TextView) findViewById(R.id.home_guess_float_dislike_hotel);
        dislikePoiView = (TextView) findViewById(R.id.home_guess_float_dislike_poi);
        dislikeContentView = (TextView) findViewById(R.id.home_guess_float_dislike_content);
        dislikeItemView = (TextView) findViewById(R.id.home_guess_float_dislike_item);
        // The this, hotel, content, poi and item rows all report type 1, and only the them row
        // reports type 2. The type is set before dislike() because trackClick and the feedback
        // request both read it.
        dislikeThisView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dislikeType = 1;
                dislike();
            }
        });
        dislikeHotelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dislikeType = 1;
                dislike();
            }
        });
        dislikeContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dislikeType = 1;
                dislike();
            }
        });
        dislikePoiView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dislikeType = 1;
                dislike();
            }
        });
        dislikeItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dislikeType = 1;
                dislike();
            }
        });
        dislikeThemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dislikeType = 2;
                dislike();
            }
        });
        findSameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike dismiss(), this only hides the overlay and leaves it attached to its
                // parent. It then opens clickUrl, tagged with the trackName and spm from
                // clickParams.
                setVisibility(GONE);
                if (clickParams == null) {
                    return;
                }
                HomeNavUtils.openUrl(v, v.getContext(), clickParams.getString("clickUrl"), clickParams.getString("trackName"), clickParams.getString("spm"), null);
            }
        });
    }

    /**
     * Filled in by show(). cardType and scene stay empty strings until show() overwrites them,
     * possibly with null.
     */
    String itemId;
    JSONObject clickParams;
    String cardType = "";
    String scene = "";
    private DXContainerEngine containerEngine;
    private String key;

    public void setContainerEngine(DXContainerEngine containerEngine) {
        this.containerEngine = containerEngine;
    }

    /**
     * Hides the overlay and removes it from its parent, and does nothing when it has no parent.
     * The cast assumes the parent is a ViewGroup.
     */
    final void dismiss() {
        if (JimGuessDislikeView.this.getParent() != null) {
            ViewGroup parent = (ViewGroup) JimGuessDislikeView.this.getParent();
            JimGuessDislikeView.this.setVisibility(GONE);
            parent.removeView(JimGuessDislikeView.this);
        }
    }

    /**
     * The child drawing pass is bracketed by the same beginLayer/draw pair as draw() below, so the
     * radius helper wraps both the view's own drawing and its children.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        radiusUtils.beginLayer(this, canvas);
        super.dispatchDraw(canvas);
        radiusUtils.draw(this, canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        radiusUtils.beginLayer(this, canvas);
        super.draw(canvas);
        radiusUtils.draw(this, canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Keeps the overlay hidden after it leaves the window, so re-attaching it shows nothing
        // until show() is called again.
        setVisibility(View.GONE);
    }

    /**
     * Order: the card is removed from the engine by key, the click is tracked, feedback is queued,
     * and then the overlay detaches. A null containerEngine fails on the first step, before any
     * tracking or feedback happens.
     */
    private void dislike() {
        //不感兴趣，按 key 从容器引擎中移除
        containerEngine.remove(key);
        //埋点
        trackClick();
        //干掉自己，并反馈后台
        feedbackToServer();
        dismiss();
    }

    /**
     * Only types 1 and 2 are tracked. For type 2, the name is dislike_them with the matching spm,
     * attributed to dislikeThemView. Type 1 is always attributed to dislikeThisView, even when the
     * hotel, poi, content or item row was tapped. Any other value leaves spm empty and returns
     * early.
     */
    private void trackClick() {
        String spm = "";
        String name = "";
        TextView textView = null;
        if (dislikeType == 1) {
            name = "dislike_this";
            spm = "181.9476855.dislike_float.dislike_this";
            textView = dislikeThisView;
        } else if (dislikeType == 2) {
            name = "dislike_them";
            spm = "181.9476855.dislike_float.dislike_them";
            textView = dislikeThemView;
        }
        if (TextUtils.isEmpty(spm) || TextUtils.isEmpty(name) || textView == null) {
            return;
        }
        HomeTrackHelper.trackClick(textView, name, spm, null);
    }


    private void feedbackToServer() {
        // Nothing is sent when itemId is null or empty.
        if (TextUtils.isEmpty(itemId)) {
            return;
        }
        // The runnable reads itemId, dislikeType, cardType and scene when it runs, not when it is
        // queued.
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                FeedBackDislikeNet.Request request = new FeedBackDislikeNet.Request();
                // Builds extParams as
                // {"dislikeData":[{"id":itemId,"type":"1","cardType":...,"scene":...}]}, with type
                // sent as a string, e.g. "2" for the them row.
                JSONObject dislikeData = new JSONObject();
                dislikeData.put("id", itemId);
                dislikeData.put("type", dislikeType + "");
                dislikeData.put("cardType", cardType);
                dislikeData.put("scene", scene);
                JSONArray dislikeArray = new JSONArray();
                dislikeArray.add(dislikeData);
                JSONObject extParams = new JSONObject();
                extParams.put("dislikeData", dislikeArray);
                request.extParams = extParams;
                MTopNetTaskMessage<FeedBackDislikeNet.Request> message = new MTopNetTaskMessage<FeedBackDislikeNet.Request>(request,
                        FeedBackDislikeNet.Response.class) {
                    @Override
                    public Object convertToNeedObject(Object obj) {
                        if (obj instanceof FeedBackDislikeNet.Response) {
                            return ((FeedBackDislikeNet.Response) obj).getData();
                        }
                        return null;
                    }
                };

                FusionBus.getInstance(StaticContext.context()).sendMessage(message);
            }
        });
    }

    /**
     * Resets the five type-specific rows to GONE, then shows exactly one of them based on
     * cardType. For example, "item2024" shows dislikeItemView, while any unlisted type falls to
     * the default and shows dislikeThisView. Because this is a Java string switch, a null cardType
     * throws. The find-same row is visible exactly when clickParams is non-null, and the them row
     * follows isShowDisLikeThem.
     */
    public void show(String itemId, JSONObject clickParams, String key, String cardType, String scene, boolean isShowDisLikeThem) {
        this.itemId = itemId;
        this.clickParams = clickParams;
        this.key = key;
        this.cardType = cardType;
        this.scene = scene;
        dislikeItemView.setVisibility(GONE);
        dislikeHotelView.setVisibility(GONE);
        dislikeContentView.setVisibility(GONE);
        dislikePoiView.setVisibility(GONE);
        dislikeThisView.setVisibility(GONE);
        switch (cardType) {
            case "poi2024":
                dislikePoiView.setVisibility(VISIBLE);
                dislikeThisView.setVisibility(View.GONE);
                break;
            case "item":
            case "item2024":
                dislikeItemView.setVisibility(VISIBLE);
                dislikeThisView.setVisibility(View.GONE);
                break;
            case "hotel":
                dislikeHotelView.setVisibility(VISIBLE);
                dislikeThisView.setVisibility(View.GONE);
                break;
            case "content":
                dislikeContentView.setVisibility(VISIBLE);
                dislikeThisView.setVisibility(View.GONE);
                break;
            default:
                dislikeThisView.setVisibility(View.VISIBLE);
        }
        if (clickParams == null) {
            findSameView.setVisibility(GONE);
        } else {
            findSameView.setVisibility(VISIBLE);
        }

        if (isShowDisLikeThem) {
            dislikeThemView.setVisibility(VISIBLE);
        } else {
            dislikeThemView.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
        HomeTrackHelper.trackManualExposure("181.9476855.dislike_float.dislike", 600L, null);

    }
}
