/*
 * A dimming overlay with rounded corners that offers three actions on a feed item: dislike this
 * item, dislike similar items, and find similar ones. show stores the item id, jump info and model
 * id, makes the panel visible and fires a manual exposure. Either dislike button removes the model
 * from the container engine, uploads a click track, posts the feedback request on a background
 * executor and then detaches the panel. The find-same button opens the page described by jumpInfo.
 * setContainerEngine and setPageNameAndSpmAb must be called before show, as
 * JimGuessDislikeProvider does.
 */
package com.taobao.trip.commonbusiness.guesslikev2.extentions.dislike;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.android.container.ContainerEngine;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.trip.commonbusiness.guesslikev2.extentions.utils.JimManualExposureUtils;
import com.taobao.trip.fliggydinamicx.utils.ZenvelixOpenPageHelper;

import app.util.StringPairBuilder;

import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class JimGuessDislikeView extends LinearLayout {
    /**
     * Dislike types; the chosen value is sent as the request's type field in string form, "1" or
     * "2".
     */
    private final int DISLIKE_THIS = 1;
    private final int DISLIKE_THEM = 2;
    /**
     * Last chosen type. The button listeners set it before calling dislikePassed, and doTrack and
     * doDislikeReq both read it.
     */
    int mDislikeType = DISLIKE_THIS;
    private TextView mDislikeThisBtn;
    private TextView mDislikeThemBtn;
    private TextView mFindSameBtn;
    String mId;
    JSONObject jumpInfo;
    private String mDXCModelId;
    private ContainerEngine mContainerEngine;
    private String mSpmAb;
    private String mPageName;
    private JimGuessLikeRadiusUtils mRadiusUtils;

    {
        //圆角处理
        mRadiusUtils = new JimGuessLikeRadiusUtils();
        // The instance initializer runs before the constructor body, so the corner radius is set
        // before inflation; 6 is converted from ap units to pixels for the current screen.
        mRadiusUtils.setRadius(this, DXScreenTool.ap2px(getContext(), 6));
    }

    /**
     * Hides and detaches the view; when it is already detached it does nothing, so repeated calls
     * from several click paths are fine.
     */
    final void removeFromParentView() {
        if (getParent() != null) {
            ViewParent parent = getParent();
            setVisibility(GONE);
            ((ViewGroup) parent).removeView(JimGuessDislikeView.this);
        }
    }

    // 背景圆角处理
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // dispatchDraw and draw both wrap the super call with the radius helper, so the background
        // and the child buttons are clipped to the rounded shape.
        mRadiusUtils.clipBeforeSuper(this, canvas);
        super.dispatchDraw(canvas);
        mRadiusUtils.clipAfterSuper(this, canvas);
    }

    // 背景圆角处理
    @Override
    public void draw(Canvas canvas) {
        mRadiusUtils.clipBeforeSuper(this, canvas);
        super.draw(canvas);
        mRadiusUtils.clipAfterSuper(this, canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resetting to GONE on detach means a reattached panel stays hidden until show sets it
        // VISIBLE.
        setVisibility(GONE);
    }

    public JimGuessDislikeView(Context context) {
        this(context, null);
    }

    public JimGuessDislikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JimGuessDislikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout as children of this view (attachToRoot true), so the findViewById
        // calls below find the three buttons.
        LayoutInflater.from(context).inflate(R.layout.commbiz_guess_you_like_dislike_view, this, true);
        setOrientation(VERTICAL);
        setVisibility(GONE);
        // Semi-transparent black backdrop: alpha B3 is 179 of 255, about 70% opacity.
        setBackgroundColor(Color.parseColor("#B3000000"));
        // Tapping the backdrop outside the buttons dismisses the panel without any dislike action
        // or request.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //蒙层点击退出
                removeFromParentView();
            }
        });
        mDislikeThisBtn = (TextView)findViewById(R.id.home_guess_float_dislike_this);
        mDislikeThemBtn = (TextView)findViewById(R.id.home_guess_float_dislike_them);
        mFindSameBtn = (TextView)findViewById(R.id.home_guess_float_find_same);
        mDislikeThisBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //noinspection ConstantConditions
                mDislikeType = DISLIKE_THIS;
                dislikePassed(JimGuessDislikeView.this);
            }
        });
        mDislikeThemBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //noinspection ConstantConditions
                mDislikeType = DISLIKE_THEM;
                dislikePassed(JimGuessDislikeView.this);
            }
        });
        mFindSameBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Find same only hides the panel and leaves it attached. It opens a page only when
                // jumpInfo is present, using its clickUrl, trackName and spm values.
                setVisibility(GONE);
                if (jumpInfo == null){
                    return;
                }
                ZenvelixOpenPageHelper.openPageWithMap(v, v.getContext(), jumpInfo.getString("clickUrl"), jumpInfo.getString("trackName"), jumpInfo.getString("spm"), new HashMap<String, String>());
            }
        });
    }

    public void setContainerEngine(ContainerEngine containerEngine) {
        this.mContainerEngine = containerEngine;
    }

    public void setPageNameAndSpmAb(String pageName, String pageSpm) {
        mSpmAb = pageSpm;
        mPageName = pageName;
    }

    /**
     * The model is removed and tracked first, the request is posted asynchronously, and the panel
     * is detached last. mContainerEngine must already be set for the first step.
     */
    private void dislikePassed(JimGuessDislikeView dislikeView) {
        //移出该组件
        mContainerEngine.removeModel(mDXCModelId);

        doTrack();

        //调用接口通知 dislike 数据结果
        doDislikeReq();

        dislikeView.removeFromParentView();
    }

    private void doTrack() {
        //track
        String pageSpm = "";
        TextView trackControlView = null;
        String controlName = "";
        // Each type picks its own spm suffix, tracked button and control name; any other value
        // leaves them empty, and the check below then skips the upload.
        if (mDislikeType == DISLIKE_THIS){
            pageSpm = StringPairBuilder.appendPair(new StringBuilder(), mSpmAb, ".dislike_float.dislike_this");
            trackControlView = mDislikeThisBtn;
            controlName = "dislike_this";
        } else if (mDislikeType == DISLIKE_THEM){
            pageSpm = StringPairBuilder.appendPair(new StringBuilder(), mSpmAb, ".dislike_float.dislike_them");
            trackControlView = mDislikeThemBtn;
            controlName = "dislike_them";
        }
        if (!TextUtils.isEmpty(pageSpm) && !TextUtils.isEmpty(controlName) && trackControlView!= null){
            UniApi.getUserTracker().uploadClickProps(trackControlView, controlName, null, pageSpm);
        }
    }

    private void doDislikeReq() {
        // An empty or null id skips the network report, although the model has already been
        // removed locally.
        if (!TextUtils.isEmpty(mId)) {
            // Building and sending happen on a background executor so the click returns at once.
            // mId and mDislikeType are read when run executes, not when the task is posted.
            GlobalExecutorService.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    FeedBackDislikeNet.Request request = new FeedBackDislikeNet.Request();
                    JSONObject item = new JSONObject();
                    item.put("id", mId);
                    // The type goes out as a string, e.g. DISLIKE_THEM gives "2"; the body is
                    // extParams.dislikeData = [{id, type}].
                    item.put("type", "" + mDislikeType);
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.add(item);
                    request.extParams = new JSONObject();
                    request.extParams.put("dislikeData", jsonArray);

                    MTopNetTaskMessage<FeedBackDislikeNet.Request> feedBackDislikeNetRequestMTopNetTaskMessage = new MTopNetTaskMessage<FeedBackDislikeNet.Request>(request, FeedBackDislikeNet.Response.class) {
                        @Override
                        public Object convertToNeedObject(Object outDo) {
                            // Reduces the response to its raw data string; any other object yields
                            // null.
                            if (outDo instanceof FeedBackDislikeNet.Response){
                                return ((FeedBackDislikeNet.Response) outDo).getData();
                            }
                            return null;
                        }
                    };
                    FusionBus.getInstance(StaticContext.context()).sendMessage(feedBackDislikeNetRequestMTopNetTaskMessage);
                }
            });
        }
    }

    public void show(String id, JSONObject jumpInfo, String modelId) {
        mId = id;
        this.jumpInfo = jumpInfo;
        mDXCModelId = modelId;
        // Find same is hidden when there is no jump info, because its click handler cannot open
        // anything without it.
        if (jumpInfo == null){
            mFindSameBtn.setVisibility(GONE);
        } else {
            mFindSameBtn.setVisibility(VISIBLE);
        }
        setVisibility(VISIBLE);

        //手动触发曝光
        JimManualExposureUtils.manualExposureView(StringPairBuilder.appendPair(new StringBuilder(), mSpmAb, ".dislike_float.dislike"), mPageName, 600, null);
    }
}
