/*
 * A like button for a feed card. setData reads the like state, feed id and count from a JSON
 * object and draws the icon and count label, and a finished tap sends an add or remove request for
 * that feed id. Each request is built and sent from a background executor through the message bus.
 * Its success callback swaps the icon, plays a one-shot animation, adjusts the count, writes the
 * new state back into the same JSON object and records a click event. setData is expected to run
 * first, because the requests use feedId and tracking reads feedData. Every method first asks the
 * hot-patch hook whether a patch replaces it.
 */
package com.taobao.trip.destination.ui.dynamicx.view;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixLottieView;
import com.zenvelix.commonui.widget.fliggylottie.ZenvelixLottieProvider;
import com.zenvelix.commonui.widget.fliggylottie.RequestCreator;
import com.zenvelix.fast.R;

import mivevan.android.appcompat.widget.ZenvelixToast;
import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class DTFeedsLikeView extends LinearLayout {
    // Hot-patch hook: when a patch supports a method id, the call is dispatched to the patch instead.
    private static transient ISurgeon $surgeonFlag;
    /**
     * Static heart icon, swapped between the chosen and unchosen drawables by setData and the
     * request callbacks. It is set visible again when an animation ends or fails to load.
     */
    ImageView likeIconView;
    /**
     * Count exactly as received from feedData, kept as text so that a non-numeric value goes to
     * the label untouched; the request callbacks change it only when it is all digits.
     */
    private String likeCount;
    private TextView likeCountView;
    /**
     * Overlay that plays the like or unlike animation. It is GONE except between a successful load
     * and the end of playback.
     */
    ZenvelixLottieView likeAnimationView;
    /**
     * Target id of both requests. It stays 0 until setData reads "feedId".
     */
    private long feedId;
    /**
     * Mirrors feedData "likeState" as a string rather than a boolean. Only the exact text "true"
     * selects the chosen icon in setData, and only "false" makes a tap send an add.
     */
    private String likeState = "false";
    /**
     * The object passed to setData, kept by reference and written to by the success callbacks, so
     * that anyone holding the same object sees the new state and count.
     */
    private JSONObject feedData;

    /**
     * Inflates the layout into this LinearLayout, then starts in the unliked look with the
     * animation hidden until setData or a tap changes it.
     */
    public DTFeedsLikeView(Context context) {
        super(context);
        new Handler(Looper.getMainLooper());
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            LayoutInflater.from(context).inflate(R.layout.destination_feeds_like_layout, this);
            this.likeCountView = (TextView) findViewById(R.id.destination_like_count);
            this.likeIconView = (ImageView) findViewById(R.id.destination_like_icon);
            this.likeIconView.setImageResource(R.drawable.feeds_like_unchoosed);
            this.likeAnimationView = (ZenvelixLottieView) findViewById(R.id.destination_like_animation_view);
            this.likeAnimationView.setVisibility(View.GONE);
        } else {
            surgeon.surgeon$dispatch("1", new Object[]{this, context, null});
        }
    }

    /**
     * Reached only from the load success callback. Any exception from playing is printed rather
     * than thrown, so a broken animation leaves the state change in place.
     */
    private void showLikeAnimation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        try {
            if (this.likeAnimationView != null) {
                this.likeAnimationView.setVisibility(View.VISIBLE);
                this.likeAnimationView.playAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records one click event per finished request. type is "add" or "sub" and result is "true" or
     * "false", as passed in by the callbacks, and the feed id goes along as a parameter.
     */
    private void trackLike(String type, String result) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, type, result});
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("feedId", String.valueOf(this.feedId));
        params.put("type", type);
        params.put("result", result);
        String spm = this.feedData.getString("spm");
        String spmD = this.feedData.getString("spmD");
        // A four-part spm gets its last segment replaced by spmD
        if (!TextUtils.isEmpty(spm) && !TextUtils.isEmpty(spmD)) {
            // The dot is escaped because split takes a regular expression. For spm "a.b.c.d" and
            // spmD "x" the parts become a, b, c, x, giving "a.b.c.x" and the event name
            // "a.b.c.x_like"; a spm with three or five parts is left as it is.
            String[] spmArray = spm.split("\\.");
            if (spmArray.length == 4) {
                spmArray[3] = spmD;
                spm = spmArray[0] + "." + spmArray[1] + "." + spmArray[2] + "." + spmArray[3];
            }
        }
        UniApi.getUserTracker().uploadClickProps(this, "like", params, spm + "_like");
    }

    /**
     * Used by the end listener to put the overlay away once a one-shot animation has finished.
     */
    private void hideLikeAnimation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        try {
            if (this.likeAnimationView != null) {
                this.likeAnimationView.setVisibility(View.GONE);
                this.likeAnimationView.cancelAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the animation at url with caching into the overlay. On success it plays at once; on
     * failure only the icon is shown. Each call also registers a new end listener, which removes
     * itself after one playback. Any throwable from loading or registering is logged, not
     * rethrown.
     */
    private void loadLikeAnimation(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, url});
            return;
        }
        try {
            ZenvelixLottieProvider.get().load(url).needCache(true).into(this.likeAnimationView, new RequestCreator.ZenvelixRequestCallback() {
                // Each anonymous class has its own hook, with method ids counted from "1"
                // separately from the outer class, so "2" here is onFail and not
                // loadLikeAnimation.
                private static transient ISurgeon $surgeonFlag;

                @Override // com.zenvelix.commonui.widget.fliggylottie.RequestCreator.ZenvelixRequestCallback
                public void onFail() {
                    ISurgeon surgeon4 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon4, "2")) {
                        surgeon4.surgeon$dispatch("2", new Object[]{this});
                        return;
                    }
                    // On a failed load the icon was already swapped by the caller, so showing it
                    // alone still reflects the new state.
                    DTFeedsLikeView.this.likeIconView.setVisibility(View.VISIBLE);
                }

                @Override // com.zenvelix.commonui.widget.fliggylottie.RequestCreator.ZenvelixRequestCallback
                public void onSuccess() {
                    ISurgeon surgeon4 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon4, "1")) {
                        surgeon4.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    DTFeedsLikeView.this.showLikeAnimation();
                }
            });
            this.likeAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationEnd(Animator animation) {
                    ISurgeon surgeon4 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon4, "2")) {
                        surgeon4.surgeon$dispatch("2", new Object[]{this, animation});
                        return;
                    }
                    // Hides and cancels the overlay, then detaches this listener so that the
                    // listener of a later load runs alone. Finally it brings the icon back, which
                    // the caller has already swapped to the new state.
                    DTFeedsLikeView.this.hideLikeAnimation();
                    DTFeedsLikeView.this.likeAnimationView.setVisibility(View.GONE);
                    DTFeedsLikeView.this.likeAnimationView.removeAnimatorListener(this);
                    DTFeedsLikeView.this.likeIconView.setVisibility(View.VISIBLE);
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationCancel(Animator animation) {
                    // Without a patch, cancel, repeat and start do nothing; only the end event
                    // changes the view.
                    ISurgeon surgeon4 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon4, "3")) {
                        surgeon4.surgeon$dispatch("3", new Object[]{this, animation});
                    }
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationRepeat(Animator animation) {
                    ISurgeon surgeon4 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon4, "4")) {
                        surgeon4.surgeon$dispatch("4", new Object[]{this, animation});
                    }
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationStart(Animator animation) {
                    ISurgeon surgeon4 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon4, "1")) {
                        surgeon4.surgeon$dispatch("1", new Object[]{this, animation});
                    }
                }
            });
        } catch (Throwable throwable) {
            UniApi.getLogger().e("DTFeedsLikeView", throwable);
        }
    }

    /**
     * Decides whether the count label can be parsed. For example "123" gives true, while "-5",
     * "1.0", "1,000", "" and null give false. Character.isDigit accepts any Unicode decimal digit,
     * not only ASCII, and the length is not limited.
     */
    public static boolean isNumeric(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "7")) {
            if (TextUtils.isEmpty(str)) {
                return false;
            }
            for (int i = str.length() - 1; i >= 0; i--) {
                if (!Character.isDigit(str.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{str});
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{this, event});
        }
        // A tap toggles only when the finger lifts. Returning true for every action, including
        // ACTION_DOWN, keeps the rest of the gesture coming to this view.
        // Any likeState other than the exact string "false" counts as liked and sends a remove.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (TextUtils.equals(this.likeState, "false")) {
                    requestAddLikeData();
                    break;
                } else {
                    requestSubLikeData();
                    break;
                }
        }
        return true;
    }

    /**
     * Captures feedId into the request on the calling thread and does the sending inside an
     * executor task. likeState flips only in the success callback, so a second tap before the
     * reply still reads the old state and sends another add.
     */
    protected void requestAddLikeData() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "8")) {
            final AddLikeNetRequest.Request request = new AddLikeNetRequest.Request();
            request.targetId = this.feedId;
            GlobalExecutorService.getInstance().execute(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override // java.lang.Runnable
                public void run() {
                    ISurgeon surgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon2, "1")) {
                        surgeon2.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    Log.i("DTFeedsLikeView", "requestData");
                    // convertToNeedObject unwraps a matching Response into its data string and
                    // turns any other object into null.
                    FusionMessage message = new MTopNetTaskMessage<AddLikeNetRequest.Request>(request, AddLikeNetRequest.Response.class) {
                        private static transient ISurgeon $surgeonFlag;
                        private static final long serialVersionUID = -2504458630781908121L;

                        @Override
                        public Object convertToNeedObject(Object mtopBaseOutDo) {
                            ISurgeon surgeon3 = $surgeonFlag;
                            return !InstrumentAPI.support(surgeon3, "1") ? mtopBaseOutDo instanceof AddLikeNetRequest.Response ? ((AddLikeNetRequest.Response) mtopBaseOutDo).getData() : null : surgeon3.surgeon$dispatch("1", new Object[]{this, mtopBaseOutDo});
                        }
                    };
                    // The UI changes in a fixed order: icon, animation, state, feedData, count,
                    // toast, and then tracking. Tracking runs after the count block even when that
                    // block throws.
                    message.setFusionCallBack(new FusionCallBack() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onFinish(FusionMessage fusionMessage) {
                            ISurgeon surgeon3 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon3, "1")) {
                                surgeon3.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                                return;
                            }
                            super.onFinish(fusionMessage);
                            Log.i("DTFeedsLikeView", "onSuccess");
                            // The icon is swapped before the animation loads, so the icon shown
                            // after the animation or after a failed load already reads as liked.
                            DTFeedsLikeView.this.likeIconView.setImageResource(R.drawable.feeds_like_choosed);
                            DTFeedsLikeView.this.loadLikeAnimation("https://gw.alipayobjects.com/os/zenvelix-play/c9114cb7-b0c9-4a22-bf00-7bdcae9c6452/%25E7%2582%25B9%25E8%25B5%259E%25E7%2582%25B9%25E4%25BA%25AE2019.json");
                            DTFeedsLikeView.this.likeState = "true";
                            if (DTFeedsLikeView.this.feedData != null) {
                                DTFeedsLikeView.this.feedData.put("likeState", "true");
                            }
                            try {
                                // The count changes only when likeCount is all digits. A digit
                                // string beyond int range, such as "2147483648", passes isNumeric
                                // but makes Integer.valueOf throw. The catch then skips the count
                                // and toast updates, while the icon, state and animation have
                                // already changed.
                                if (!TextUtils.isEmpty(DTFeedsLikeView.this.likeCount) && DTFeedsLikeView.isNumeric(DTFeedsLikeView.this.likeCount)) {
                                    int likeCountNum = Integer.valueOf(DTFeedsLikeView.this.likeCount).intValue();
                                    DTFeedsLikeView.this.likeCountView.setText(String.valueOf(likeCountNum + 1));
                                    DTFeedsLikeView.this.likeCount = String.valueOf(likeCountNum + 1);
                                    // likeState has already flipped above, whatever the count.
                                    // Writing back into feedData keeps a later setData with the
                                    // same object consistent with what is shown.
                                    if (DTFeedsLikeView.this.feedData != null) {
                                        DTFeedsLikeView.this.feedData.put("likeState", "true");
                                        DTFeedsLikeView.this.likeState = "true";
                                        DTFeedsLikeView.this.feedData.put("likeCount", DTFeedsLikeView.this.likeCount);
                                    }
                                    // The toast appears only when the count could be raised, so a
                                    // non-numeric count gives a silent like.
                                    ZenvelixToast.makeText(DTFeedsLikeView.this.getContext(), "爱你哦～", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            DTFeedsLikeView.this.trackLike("add", "true");
                        }

                        @Override
                        public void onFailed(FusionMessage fusionMessage) {
                            ISurgeon surgeon3 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon3, "2")) {
                                surgeon3.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                                return;
                            }
                            // A failed request leaves icon, state, count and feedData untouched;
                            // the view keeps its pre-tap look and only the log and a "false"
                            // tracking event record the attempt.
                            Log.i("DTFeedsLikeView", "onFailed：" + fusionMessage.getErrorCode());
                            DTFeedsLikeView.this.trackLike("add", "false");
                        }
                    });
                    FusionBus.getInstance(StaticContext.context()).sendMessage(message);
                }
            });
        } else {
            surgeon.surgeon$dispatch("8", new Object[]{this});
        }
    }

    /**
     * Mirror of requestAddLikeData using the remove API. On success it sets the unchosen icon,
     * loads the second animation, lowers the count by one and shows no toast.
     */
    protected void requestSubLikeData() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "9")) {
            final SubLikeNetRequest.Request request = new SubLikeNetRequest.Request();
            request.targetId = this.feedId;
            GlobalExecutorService.getInstance().execute(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override // java.lang.Runnable
                public void run() {
                    ISurgeon surgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon2, "1")) {
                        surgeon2.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    Log.i("DTFeedsLikeView", "requestData");
                    FusionMessage message = new MTopNetTaskMessage<SubLikeNetRequest.Request>(request, SubLikeNetRequest.Response.class) {
                        private static transient ISurgeon $surgeonFlag;
                        private static final long serialVersionUID = -2504458630781908122L;

                        @Override
                        public Object convertToNeedObject(Object mtopBaseOutDo) {
                            ISurgeon surgeon3 = $surgeonFlag;
                            return !InstrumentAPI.support(surgeon3, "1") ? mtopBaseOutDo instanceof SubLikeNetRequest.Response ? ((SubLikeNetRequest.Response) mtopBaseOutDo).getData() : null : surgeon3.surgeon$dispatch("1", new Object[]{this, mtopBaseOutDo});
                        }
                    };
                    message.setFusionCallBack(new FusionCallBack() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onFinish(FusionMessage fusionMessage) {
                            ISurgeon surgeon3 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon3, "1")) {
                                surgeon3.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                                return;
                            }
                            super.onFinish(fusionMessage);
                            DTFeedsLikeView.this.likeIconView.setImageResource(R.drawable.feeds_like_unchoosed);
                            DTFeedsLikeView.this.loadLikeAnimation("https://gw.alipayobjects.com/os/zenvelix-play/c06d8fde-f00e-4674-9349-d354d4585480/%25E7%2582%25B9%25E8%25B5%259E%25E5%258F%2596%25E6%25B6%25882019.json");
                            DTFeedsLikeView.this.likeState = "false";
                            if (DTFeedsLikeView.this.feedData != null) {
                                DTFeedsLikeView.this.feedData.put("likeState", "false");
                            }
                            try {
                                if (!TextUtils.isEmpty(DTFeedsLikeView.this.likeCount) && DTFeedsLikeView.isNumeric(DTFeedsLikeView.this.likeCount)) {
                                    // For example "5" becomes 4 and the label shows "4". "1"
                                    // becomes 0, so the label shows the fixed placeholder and
                                    // likeCount is stored as "0", the same value for which setData
                                    // also shows the placeholder.
                                    int likeCountNum = Integer.valueOf(DTFeedsLikeView.this.likeCount).intValue() - 1;
                                    if (likeCountNum == 0) {
                                        DTFeedsLikeView.this.likeCountView.setText("赞");
                                    } else {
                                        DTFeedsLikeView.this.likeCountView.setText(String.valueOf(likeCountNum));
                                    }
                                    DTFeedsLikeView.this.likeCount = String.valueOf(likeCountNum);
                                    if (DTFeedsLikeView.this.feedData != null) {
                                        DTFeedsLikeView.this.feedData.put("likeState", "false");
                                        DTFeedsLikeView.this.likeState = "false";
                                        DTFeedsLikeView.this.feedData.put("likeCount", String.valueOf(likeCountNum));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.i("DTFeedsLikeView", "onSuccess");
                            DTFeedsLikeView.this.trackLike("sub", "true");
                        }

                        @Override
                        public void onFailed(FusionMessage fusionMessage) {
                            ISurgeon surgeon3 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon3, "2")) {
                                surgeon3.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                                return;
                            }
                            // As in the add path, failure changes no visible state and only logs
                            // the error code and tracks "sub" with "false".
                            Log.i("DTFeedsLikeView", "onFailed：" + fusionMessage.getErrorCode());
                            DTFeedsLikeView.this.trackLike("sub", "false");
                        }
                    });
                    FusionBus.getInstance(StaticContext.context()).sendMessage(message);
                }
            });
        } else {
            surgeon.surgeon$dispatch("9", new Object[]{this});
        }
    }

    /**
     * Request and response pair for the add call. The Request carries the feed id as targetId plus
     * a fixed namespace and target type name; it differs from the remove Request only in API_NAME.
     */
    protected static class AddLikeNetRequest {

        public static class Request implements IMTOPDataObject {
            public static final String API_NAME = "mtop.taobao.social.likev2.add";
            public String VERSION = "1.0";
            public boolean NEED_ECODE = false;
            public boolean NEED_SESSION = true;
            public String namespace = "zenvelixDest";
            public long targetId;
            public String targetTypeName = "CppContent";
        }

        /**
         * Holds the data string that convertToNeedObject hands back for the callback. getData
         * overrides the base class accessor so the message reads this field.
         */
        public static class Response extends BaseOutDo {
            private static transient ISurgeon $surgeonFlag;
            private String data;

            public void setData(String data2) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "2")) {
                    this.data = data2;
                } else {
                    surgeon.surgeon$dispatch("2", new Object[]{this, data2});
                }
            }

            @Override // mtopsdk.mtop.domain.BaseOutDo
            public String getData() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
                }
                return this.data;
            }
        }
    }

    /**
     * Request and response pair for the remove call, field for field the same as the add pair
     * apart from API_NAME.
     */
    protected static class SubLikeNetRequest {

        public static class Request implements IMTOPDataObject {
            public static final String API_NAME = "mtop.taobao.social.likev2.remove";
            public String VERSION = "1.0";
            public boolean NEED_ECODE = false;
            public boolean NEED_SESSION = true;
            public String namespace = "zenvelixDest";
            public long targetId;
            public String targetTypeName = "CppContent";
        }

        /**
         * Same shape as the add Response; the remove message unwraps its data string the same way.
         */
        public static class Response extends BaseOutDo {
            private static transient ISurgeon $surgeonFlag;
            private String data;

            public void setData(String data2) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "2")) {
                    this.data = data2;
                } else {
                    surgeon.surgeon$dispatch("2", new Object[]{this, data2});
                }
            }

            @Override // mtopsdk.mtop.domain.BaseOutDo
            public String getData() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
                }
                return this.data;
            }
        }
    }

    /**
     * A null data hides the whole view; any other value makes it visible. eventName is not read by
     * the unpatched path. data must be a JSONObject. A missing "likeState" counts as "false". Any
     * exception inside, such as a different data type or an absent "feedId" whose unboxing throws,
     * is printed, and the fields set before the throw are kept while the icon and label keep their
     * previous look.
     */
    public void setData(Object data, String eventName) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "5")) {
            if (data != null) {
                try {
                    this.feedData = (JSONObject) data;
                    this.likeState = this.feedData.getString("likeState");
                    if (this.likeState == null) {
                        this.likeState = "false";
                    }
                    this.feedId = this.feedData.getLong("feedId").longValue();
                    if (TextUtils.equals(this.likeState, "true")) {
                        this.likeIconView.setImageResource(R.drawable.feeds_like_choosed);
                    } else {
                        this.likeIconView.setImageResource(R.drawable.feeds_like_unchoosed);
                    }
                    this.likeCount = this.feedData.getString("likeCount");
                    // A count of "0" shows the fixed placeholder instead of a number, the same as
                    // the remove callback does when the count drops to zero.
                    if (TextUtils.equals(this.likeCount, "0")) {
                        this.likeCountView.setText("赞");
                    } else {
                        this.likeCountView.setText(this.likeCount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setVisibility(View.VISIBLE);
                return;
            }
            setVisibility(View.GONE);
        } else {
            surgeon.surgeon$dispatch("5", new Object[]{this, data, eventName});
        }
    }
}
