/*
 * Builds the comment-writing page as a vertical stack of rate templates inside a scroll view, then
 * posts what they collected. onCreateView fills one shared RateTemplateParam (context, layout,
 * arguments, an empty params map, this fragment and the template list) and initialises each
 * template in list order; the templates put their parts into that params map. Activity and
 * fragment results are offered to the templates in list order until one takes them, and onDestroy
 * releases every template. addRate reads the same param to build the request, and the sending flag
 * holds back a second send until the callback answers.
 */
package com.taobao.trip.picturecomment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.picturecomment.common.CommentMonitor;
import com.taobao.trip.picturecomment.data.MediaInfo;
import com.taobao.trip.picturecomment.net.PictureCommentNet;
import com.taobao.trip.picturecomment.ui.base.RateBaseTemplate;
import com.taobao.trip.picturecomment.ui.base.RateTemplateParam;
import com.taobao.trip.picturecomment.ui.template.RatingEdittextTemplate;
import com.taobao.trip.picturecomment.ui.template.RatingPhotoTemplate;
import com.taobao.trip.picturecomment.ui.template.RatingSendTemplate;
import com.taobao.trip.picturecomment.ui.template.RatingStarTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

/**
 * The page where a comment is written: the rate form's templates (scores when the page was given
 * the item's rate data, text, photos, send) one under another. Arguments: "itemId", "bizType",
 * "data" (the item's rate data), "extraInfo". Send posts what the templates put together once
 * every template can submit; photos are uploaded by the photo template as they are picked.
 */
public class PictureReviewUpload extends TripBaseFragment {

    /**
     * List order is both the on-screen order and the order in which results, checks and releases
     * reach the templates.
     */
    private final ArrayList<RateBaseTemplate> templates = new ArrayList<>();
    /**
     * Set in onCreateView, so addRate depends on the view having been created first.
     */
    private RateTemplateParam param;
    /**
     * True from just before the message goes out until either callback runs; while it is true,
     * addRate returns at once.
     */
    private boolean sending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // A missing arguments bundle becomes an empty one, so the getString and getSerializable
        // calls below return null rather than failing.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        param = new RateTemplateParam();
        param.setContext(getContext());
        param.setInflater(inflater);
        param.setLayout(layout);
        param.setScrollView(scrollView);
        param.setArguments(arguments);
        param.setParams(new HashMap<String, Object>());
        param.setUpload(this);
        // The list itself is handed over before it is cleared and filled, so templates reading it
        // through param see the full final list.
        param.setTemplates(templates);

        // Cleared so a second onCreateView on the same fragment does not stack a second set of
        // templates.
        templates.clear();
        // With "data" there are four templates at positions 0 to 3; without it, the score template
        // is left out and the rest take positions 0 to 2.
        if (arguments.getSerializable("data") != null) {
            templates.add(new RatingStarTemplate());
        }
        templates.add(new RatingEdittextTemplate(true));
        templates.add(new RatingPhotoTemplate());
        templates.add(new RatingSendTemplate());
        CommentMonitor monitor = new CommentMonitor(arguments.getString("bizType"));
        for (int i = 0; i < templates.size(); i++) {
            RateBaseTemplate template = templates.get(i);
            // param is shared, so each template sees its own position only while its own init call
            // runs.
            param.setPosition(i);
            template.setMonitor(monitor);
            template.init(param, new HashMap<String, Object>());
        }
        return scrollView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (RateBaseTemplate template : templates) {
            // The first template that returns true takes the result; the ones after it are not
            // asked.
            if (template.onActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }
    }

    /** Results of pages opened by openPageForResult (the photo picker) go to the templates. */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        for (RateBaseTemplate template : templates) {
            if (template.onIntentResult(requestCode, resultCode, data)) {
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        for (RateBaseTemplate template : templates) {
            template.onRelease();
        }
        super.onDestroy();
    }

    /**
     * Send: each template checks its part (and says what is missing); when all can submit, the
     * comment goes out, through the logged-in API or the free one.
     */
    public void addRate() {
        if (sending) {
            return;
        }
        // Checks run in list order and stop at the first template that refuses, so later templates
        // are not checked on that press.
        for (RateBaseTemplate template : templates) {
            if (!template.canSubmit()) {
                return;
            }
        }
        Bundle arguments = param.getArguments();
        PictureCommentNet.Request request = new PictureCommentNet.Request();
        request.setItemId(arguments.getString("itemId"));
        request.setBizType(arguments.getString("bizType"));
        // The login state picks both the API name and whether ecode and session are sent.
        if (UniApi.getLogin().hasLogin()) {
            request.setAPI_NAME("mtop.trip.rate.addItemRate");
            request.setNEED_ECODE(true);
            request.setNEED_SESSION(true);
        } else {
            request.setAPI_NAME("mtop.trip.rate.addItemRateFree");
            request.setNEED_ECODE(false);
            request.setNEED_SESSION(false);
        }
        MTopNetTaskMessage<PictureCommentNet.Request> message =
                new MTopNetTaskMessage<>(request, PictureCommentNet.Response.class);
        // For example, params {"content": "good", "score": 5, "mediaInfo": ["u1", "u2"]} gives
        // message params content="good" and score="5", and a mediaInfo field holding two MediaInfo
        // entries with urls u1 and u2; null values are skipped.
        for (Map.Entry<String, Object> entry : param.getParams().entrySet()) {
            Object value = entry.getValue();
            if ("mediaInfo".equals(entry.getKey()) && value instanceof List) {
                request.setMediaInfo(JSON.toJSONString(toMediaInfos((List<?>) value)));
            } else if (value != null) {
                message.setParam(entry.getKey(), value instanceof String ? value : JSON.toJSONString(value));
            }
        }
        // Set only once the request is fully built, so the early returns above leave it false.
        sending = true;
        message.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage msg) {
                // The page closes with RESULT_OK and an empty intent, after the flag is cleared
                // and the toast is shown.
                sending = false;
                toast("评价成功", 0);
                setFragmentResult(android.app.Activity.RESULT_OK, new Intent());
                popToBack();
            }

            @Override
            public void onFailed(FusionMessage msg) {
                sending = false;
                // The page stays open with the flag cleared, so the user can press send again.
                toast(msg.getErrorMsg() != null ? msg.getErrorMsg() : "评价失败，请稍后再试", 0);
            }
        });
        FusionBus.getInstance(getContext()).sendMessage(message);
    }

    /** The uploaded photo addresses as the rate API takes them. */
    static List<MediaInfo> toMediaInfos(List<?> urls) {
        // One MediaInfo is made per element; String.valueOf turns a null element into "null", and
        // an empty list gives an empty list.
        List<MediaInfo> infos = new ArrayList<>();
        for (Object url : urls) {
            MediaInfo info = new MediaInfo();
            info.setUrl(String.valueOf(url));
            infos.add(info);
        }
        return infos;
    }

    @Override
    protected String getPageName() {
        return "Page_Comment_Publish";
    }
}
