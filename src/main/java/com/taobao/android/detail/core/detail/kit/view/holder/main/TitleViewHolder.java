/*
 * Renders the item title block: a full title with an optional leading logo and keyword
 * highlighting, or a one-line short title with a coloured list of important properties. It also
 * shows an optional subtitle and a share button. fillData first resets font sizes, then picks the
 * short-title or full-title branch and sets the share appearance. After a title is set, a message
 * posted to this holder's Handler checks with ViewUtils.checkIntegrity whether the text fits, and
 * if not shrinks the title to 12 dp or the properties to 10 dp. Long clicks on the title and
 * clicks on share are posted as events through EventCenterCluster.
 */
package com.taobao.android.detail.core.detail.kit.view.holder.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.android.detail.core.detail.kit.profile.PathTracker;
import com.taobao.android.detail.core.detail.kit.utils.DetailUtils;
import com.taobao.android.detail.core.detail.kit.utils.ImageLoaderCenter;
import com.taobao.android.detail.core.detail.kit.utils.ViewUtils;
import com.taobao.android.detail.core.detail.kit.view.holder.DetailViewHolder;
import com.taobao.android.detail.core.detail.kit.view.widget.base.uikit.TIconFontTextView;
import com.taobao.android.detail.core.detail.utils.SwitchConfig;
import com.taobao.android.detail.core.event.title.TitleLongClickEvent;
import com.taobao.android.detail.datasdk.event.title.ShareEvent;
import com.taobao.android.detail.datasdk.model.datamodel.node.Props2Node;
import com.taobao.android.detail.datasdk.model.viewmodel.main.TitleViewModel;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.android.detail.datasdk.protocol.utils.CommonUtils;
import com.taobao.android.trade.event.EventCenterCluster;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.TextColorSetter;

/**
 * 商品标题view
 *
 */
public class TitleViewHolder extends DetailViewHolder<TitleViewModel> implements Handler.Callback {

    private static final String FULL_CLASS = "com.taobao.android.detail.core.detail.kit.view.holder.main.TitleViewHolder";

    /**
     * Codes for the deferred fit checks: setTitle posts the first and setShortTitle the second.
     */
    private static final int MSG_MEASURE_MORE = 201;
    private static final int MSG_MEASURE_PROPERTIES_MORE = 202;

    /**
     * Minimum gap in milliseconds between share taps that are acted on.
     */
    private static final long SHARE_CLICK_INTERVAL = 500;
    // 标题
    protected TextView tvTitle;
    // 属性
    protected TextView tvProperties;
    // 副标题
    protected TextView subTitleTv;
    // 标题前图标
    protected DetailImageView imgLogo;
    // 分享图标
    protected TIconFontTextView tvShareIcon;
    // 分享文字
    protected TextView tvShareText;
    // 分享到底是送礼物，还是有赏钱。
    protected DetailImageView imgShowGiftIcon;
    // 分享按钮
    protected LinearLayout llShare;

    /**
     * Set by fillData and read by the long-click and share listeners; it stays null until the
     * first fill.
     */
    private TitleViewModel mViewModel;

    private long mLastShareClicked = 0;

    /**
     * Taken from the layout in getView so that setTitle can restore it after setShortTitle has
     * forced a single line.
     */
    private int mTitleMaxLines;

    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // The long click is consumed even without a model, in which case no event is posted.
            if (mViewModel == null) {
                return true;
            }

            TitleLongClickEvent longClickEvent = new TitleLongClickEvent();
            longClickEvent.anchor = tvTitle;
            longClickEvent.itemId = mViewModel.itemId;
            longClickEvent.title = mViewModel.title;
            EventCenterCluster.post(mContext, longClickEvent);

            return true;
        }
    };

    private Handler mHandler;

    public TitleViewHolder(Context context) {
        super(context);
        // Handler(this) binds to the looper of the constructing thread, so the fit checks run
        // there in a later message.
        mHandler = new Handler(this);
    }

    @Override
    protected View getView(Context context, ViewGroup root) {
        LinearLayout view = (LinearLayout) View.inflate(mContext, R.layout.x_detail_main_title, null);
        view.setTag(this);
        tvTitle = (TextView) view.findViewById(R.id.detail_main_title_text);
        // Read before any setMaxLines call, so it records the layout's own value.
        mTitleMaxLines = tvTitle.getMaxLines();
        tvProperties = (TextView)view.findViewById(R.id.detail_main_properties);
        subTitleTv = (TextView) view.findViewById(R.id.detail_main_subtitle_text);
        imgLogo = (DetailImageView) view.findViewById(R.id.detail_main_title_logo);
        // The logo keeps a keyed tag pointing at the title TextView.
        imgLogo.setTag(R.id.detail_main_title_logo, tvTitle);
        tvTitle.setOnLongClickListener(mOnLongClickListener);

        llShare = (LinearLayout) view.findViewById(R.id.detail_main_title_share);
        tvShareIcon = (TIconFontTextView) view.findViewById(R.id.detail_main_title_share_icon);
        imgShowGiftIcon = (DetailImageView) view.findViewById(R.id.detail_main_show_gift);
        tvShareText = (TextView) view.findViewById(R.id.detail_main_title_share_text);

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // A tap within 500 ms of the previous one is dropped but still moves the timestamp
                // forward, so taps kept under 500 ms apart are all ignored after the first.
                // Example: with taps at 0, 300 and 700 ms only the first posts, since 700 − 300 =
                // 400.
                if (now - mLastShareClicked < SHARE_CLICK_INTERVAL) {
                    mLastShareClicked = now;
                    return;
                }
                mLastShareClicked = now;

                if(mViewModel != null){
                    EventCenterCluster.post(mContext, new ShareEvent(mViewModel.iconType));
                }else{
                    EventCenterCluster.post(mContext, new ShareEvent(TitleViewModel.ShareType.SHARE_TYPE_DEFAULT));
                }
                PathTracker.trackClickTitleShareView(mContext);
            }
        });

        if (DetailUtils.isTmallApp()) {
            View divider = view.findViewById(R.id.detail_main_title_divider);
            divider.setVisibility(View.VISIBLE);
            divider.setBackgroundColor(Color.WHITE);
        }

        return view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_MEASURE_MORE:
                // The check runs in a later message than the setText that queued it. A failed
                // check shrinks the title font to 12 dp and keeps the logo height at 14.
                if (!ViewUtils.checkIntegrity(tvTitle)) {
                    resizeTitle(12, 14);
                }
                return true;

            case MSG_MEASURE_PROPERTIES_MORE:
                if (!ViewUtils.checkIntegrity(tvProperties)) {
                   // Only the properties font shrinks, to 10 dp; the logo is left alone.
                   resizeProperties(10);
                }
                break;

            default:
                break;
        }

        return false;
    }

    @Override
    protected String getFullClassName() {
        return FULL_CLASS;
    }

    @Override
    protected void fillData(TitleViewModel data) {
        // Restores the 14 dp title and logo size first, so a shrink from the previous model's fit
        // check does not carry over.
        reset();
        mViewModel = data;
        // The short-title layout is used only when the switch is on, shortTitle is non-empty and
        // there is at least one important property. Otherwise the full title is shown with the
        // static highlight keywords, and the subtitle appears only when showSubTitle is set and
        // subTitle is non-empty.
        if(SwitchConfig.showTmallTitle && !TextUtils.isEmpty(data.shortTitle) && mViewModel.importantProps!=null && mViewModel.importantProps.size() != 0){
            setShortTitle(mViewModel.shortTitle, mViewModel.titleIcon);
            subTitleTv.setVisibility(View.GONE);
            tvProperties.setVisibility(View.VISIBLE);
            tvProperties.setText(getPropertiesText(mViewModel.importantProps));
        }else{
            setTitle(mViewModel.title, mViewModel.titleIcon, TitleViewModel.highLightTitle);
            tvProperties.setVisibility(View.GONE);
            if(!data.showSubTitle || TextUtils.isEmpty(data.subTitle)){
                subTitleTv.setVisibility(View.GONE);
            }else{
                subTitleTv.setVisibility(View.VISIBLE);
                subTitleTv.setText(data.subTitle);
            }
        }

        // 分享图标不为空，则此位置上展示礼物图标。
        // 分享图标为空，则走普通的分享流程，
        if(!TextUtils.isEmpty(data.shareIcon)) {
            tvShareText.setVisibility(View.GONE);
            tvShareIcon.setVisibility(View.GONE);
            imgShowGiftIcon.setVisibility(View.VISIBLE);
            ImageLoaderCenter.getLoader(mContext).loadImage(imgShowGiftIcon, data.shareIcon);
        }else {
            imgShowGiftIcon.setVisibility(View.GONE);
            tvShareText.setVisibility(View.VISIBLE);
            tvShareIcon.setVisibility(View.VISIBLE);
            // With no share icon, the glyph and colour are chosen by iconType only when shareName
            // is non-empty. An empty name leaves the text, glyph and description as they were, and
            // an unmatched iconType changes only the text and description.
            if (!TextUtils.isEmpty(data.shareName)) {
                tvShareText.setText(data.shareName);

                if (data.iconType == TitleViewModel.ShareType.SHARE_TYPE_DEFAULT) {
                    tvShareIcon.setText(mContext.getString(R.string.taodetail_iconfont_share));
                    tvShareIcon.setTextColor(mContext.getResources().getColor(R.color.detail_title_share));
                } else if (data.iconType == TitleViewModel.ShareType.SHARE_TYPE_PRESENT) {
                    tvShareIcon.setText(mContext.getString(R.string.taodetail_iconfont_share_gift));
                    tvShareIcon.setTextColor(mContext.getResources().getColor(R.color.detail_orange));
                } else if (data.iconType == TitleViewModel.ShareType.SHARE_TYPE_GIFT) {
                    tvShareIcon.setText(mContext.getString(R.string.taodetail_iconfont_share_present));
                    tvShareIcon.setTextColor(mContext.getResources().getColor(R.color.detail_orange));
                    // Only this share type also recolours the share text.
                    TextColorSetter.setColorFromRes(mContext, R.color.detail_orange, tvShareText);
                } else if (data.iconType == TitleViewModel.ShareType.SHARE_TYPE_AWARD) {
                    tvShareIcon.setText(mContext.getString(R.string.taodetail_iconfont_share_money_bag_fill));
                    tvShareIcon.setTextColor(mContext.getResources().getColor(R.color.detail_light_orange));
                }

                llShare.setContentDescription(data.shareName);
            }
        }

    }

    public void reset() {
        resizeTitle(14, 14);
    }

    private void resizeTitle(int fontSize, int logoSize) {
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        // The cast requires the logo's parent to be a RelativeLayout; a null params object leaves
        // the height unchanged. The font size is in dp, and the logo height goes through
        // CommonUtils.getSize.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgLogo.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = CommonUtils.getSize(logoSize);
        }
    }

    private void resizeProperties(int fontSize){
        tvProperties.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fontSize);
    }

    public void setTitle(String title, String logoUrl) {
        setTitle(title, logoUrl, "");
    }

    /**
     * set short title
     */
    public void setShortTitle(String shortTitle, String logoUrl){
        tvTitle.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(logoUrl)){
            imgLogo.setVisibility(View.GONE);
        }else{
            ImageLoaderCenter.getLoader(mContext).loadImage(imgLogo, logoUrl);
            // Six leading spaces leave room at the start of the text for the logo image; setTitle
            // pads the same way.
            shortTitle = "      " + shortTitle;
            imgLogo.setVisibility(View.VISIBLE);
        }

        tvTitle.setMaxLines(1);
        tvTitle.setText(shortTitle);

        if (mHandler != null) {
            // Removing before sending keeps at most one pending check of each kind, so repeated
            // calls measure only once.
            mHandler.removeMessages(MSG_MEASURE_PROPERTIES_MORE);
            mHandler.sendEmptyMessage(MSG_MEASURE_PROPERTIES_MORE);
        }
    }

    public void setTitle(String title, String logoUrl, String highLightKeywords) {
        // An empty title hides the view and skips the logo, highlighting and fit check.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        }
        else {
            tvTitle.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(logoUrl)) {
                imgLogo.setVisibility(View.GONE);
            }
            else {
                ImageLoaderCenter.getLoader(mContext).loadImage(imgLogo, logoUrl);
                title = "      " + title;
                imgLogo.setVisibility(View.VISIBLE);
            }
            // Undoes the single-line limit that setShortTitle may have set on this reused view.
            tvTitle.setMaxLines(mTitleMaxLines);
            setHighLightTitle(title, highLightKeywords);
            if (mHandler != null) {
                mHandler.removeMessages(MSG_MEASURE_MORE);
                mHandler.sendEmptyMessage(MSG_MEASURE_MORE);
            }
        }
    }

    /**
     * set highlight title with the specified keywords
     *
     * @param title 输入标题
     * @param highLightKeywords 高亮keywords
     */
    private void setHighLightTitle(String title, String highLightKeywords){
        if(tvTitle == null){
            return;
        }
        if (!TextUtils.isEmpty(highLightKeywords)) {
            try{
            SpannableString ss = new SpannableString(title);
            // Keywords are comma separated and each is compiled as a regular expression, so "a,,b"
            // yields patterns "a" and "b" with the empty piece skipped. Every match gets the theme
            // colour, and any exception, such as an invalid pattern, falls back to the plain
            // title.
            String[] keywords = highLightKeywords.split(",");
            for(String keyword : keywords){
                if(TextUtils.isEmpty(keyword)){
                    continue;
                }

                Pattern pattern = Pattern.compile(keyword);
                Matcher matcher = pattern.matcher(ss);

                while(matcher.find()){
                    int start = matcher.start();
                    int end = matcher.end();

                    ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.detail_theme_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            tvTitle.setText(ss);
            }catch(Throwable e){
                tvTitle.setText(title);
            }
        } else {
            tvTitle.setText(title);
        }
    }

    private SpannableStringBuilder getPropertiesText(ArrayList<Props2Node.ImportantProp> props){
        SpannableStringBuilder properties = new SpannableStringBuilder();
        for(int i=0;i<props.size();i++){
            Props2Node.ImportantProp prop = props.get(i);
            // An entry is kept only when both name and value are non-empty, and is written as name
            // then value with no space between. " | " goes before every kept entry except the one
            // at index 0.
            if(!TextUtils.isEmpty(prop.name) && !TextUtils.isEmpty(prop.value)){
                if (i != 0){
                    properties.append(" | ");
                }
                properties.append(prop.name)
                        .append(prop.value);
            }
        }

        // The second pass repeats the first pass's tests so that pos walks the built text in step.
        // Example: props A=1 and B=2 give "A1 | B2", with spans for name 0–1, value 1–2, separator
        // 2–5, name 5–6 and value 6–7, each with its own colour.
        int pos = 0;
        for(int i=0;i<props.size();i++){
            Props2Node.ImportantProp prop = props.get(i);
            if(!TextUtils.isEmpty(prop.name) && !TextUtils.isEmpty(prop.value)){
                if(i != 0){
                    properties.setSpan(new ForegroundColorSpan(Color.parseColor("#D5D5D5")), pos, pos + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    pos = pos +3;
                }
                properties.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), pos, pos + prop.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                pos = pos + prop.name.length();
                properties.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), pos, pos + prop.value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                pos = pos + prop.value.length();
            }
        }
        return properties;
    }
}
