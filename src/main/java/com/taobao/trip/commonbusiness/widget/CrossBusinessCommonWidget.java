package com.taobao.trip.commonbusiness.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.ColorUtils;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

import app.util.StringBundleFactory;

/**
 * Cross-sale task card with a slogan (image or text), subtitle, optional help icon, description
 * and optional action button. It is filled from a JSON object by setData.
 */
public class CrossBusinessCommonWidget extends FrameLayout {

    private Context mContext;
    private ZenvelixImageView mSloganImageView;
    private TextView mSloganTextView;
    private TextView mSubTitleView;
    private View mHelpIconView;
    private CardView mButtonContainer;
    private TextView mButtonTextView;
    private TextView mButtonSubTextView;
    private TextView mDescTextView;

    private String mHelpUrl;
    private String mButtonUrl;
    private OnClickCallback mClickCallback;
    private Map<String, String> mTrackArgs;

    /**
     * Constructor for code
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public CrossBusinessCommonWidget(@NonNull Context context) {
        super(context);
        // Stored before initViews(), which inflates the layout with this context.
        mContext = context;
        initViews();
    }

    /**
     * Constructor for xml layout
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public CrossBusinessCommonWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    /**
     * Constructor for xml layout
     *
     * @param context      The Context the view is running in, through which it can
     *                     access the current theme, resources, etc.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a
     *                     reference to a style resource that supplies default values for
     *                     the view. Can be 0 to not look for defaults.
     */
    public CrossBusinessCommonWidget(@NonNull Context context,
                                     @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    /**
     * Constructor for xml layout
     *
     * @param context      The Context the view is running in, through which it can
     *                     access the current theme, resources, etc.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a
     *                     reference to a style resource that supplies default values for
     *                     the view. Can be 0 to not look for defaults.
     * @param defStyleRes  A resource identifier of a style resource that
     *                     supplies default values for the view, used only if
     *                     defStyleAttr is 0 or can not be found in the theme. Can be 0
     *                     to not look for defaults.
     */
    public CrossBusinessCommonWidget(@NonNull Context context,
                                     @Nullable AttributeSet attrs,
                                     int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initViews();
    }

    private void initViews() {
            // Inflated straight into this FrameLayout, so every findViewById below searches the
            // layout's children.
            LayoutInflater.from(mContext).inflate(R.layout.cross_business_common_layout, this);
        mSloganImageView = (ZenvelixImageView) findViewById(R.id.cross_slogan_image);
        mSloganTextView = (TextView) findViewById(R.id.cross_slogan_text);
        mSubTitleView = (TextView) findViewById(R.id.cross_subtitle_text);
        mHelpIconView = findViewById(R.id.cross_help_icon);
        mButtonContainer = (CardView) findViewById(R.id.cross_btn_container);
        mButtonTextView = (TextView) findViewById(R.id.cross_btn_text);
        mButtonSubTextView = (TextView) findViewById(R.id.cross_btn_sub_text);
        mDescTextView = (TextView) findViewById(R.id.cross_desc_text);

        // Tapping the subtitle behaves exactly like tapping the help icon. It is reported through
        // the help icon's callback, URL and tracking view.
        mSubTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mClickCallback != null) {
                    // A callback that returns true consumes the tap, so no page opens and no click
                    // is tracked.
                    if (mClickCallback.onHelpIconClick(v)) {
                        return;
                    }
                }
                openUrl(mHelpUrl);
                trackViewClick(mHelpIconView, "cross-task", "dclick-cross-task-explain");
            }
        });

        mHelpIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickCallback != null) {
                    if (mClickCallback.onHelpIconClick(v)) {
                        return;
                    }
                }
                openUrl(mHelpUrl);
                trackViewClick(mHelpIconView, "cross-task", "dclick-cross-task-explain");
            }
        });

        mButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mClickCallback != null) {
                    if (mClickCallback.onButtonClick(v)) {
                        return;
                    }
                }
                openUrl(mButtonUrl);
                trackViewClick(mButtonContainer, "cross-task", "dclick-cross-task-btn");
            }
        });
    }

    private void openUrl(String url) {
        // A null or empty URL makes the tap do nothing.
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = StringBundleFactory.stringBundle("url", url);
            UniApi.getNavigation().openPage(mContext, url, bundle);
        }
    }

    private void trackViewClick(View view, String controlName, String args) {
        // Each upload gets its own copy of the track args. With no trackArgs it is an empty map.
        HashMap<String, String> args0 = new HashMap<>();
        if (mTrackArgs != null) {
            args0.putAll(mTrackArgs);
        }
        UniApi.getUserTracker().uploadClickPropsWithSpmCD(view, controlName, args0, controlName, args);
    }

    private void trackViewExposure(View view, String controlName, String args) {
        HashMap<String, String> args0 = new HashMap<>();
        if (mTrackArgs != null) {
            args0.putAll(mTrackArgs);
        }
        String spm = UniApi.getUserTracker().getSpmWithSpmCD(controlName, args);
        UniApi.getUserTracker().trackExposure(spm, view, args0);
    }

    public void setButtonColor(String colorStr) {
        // An empty color leaves the card's current background unchanged.
        if (!TextUtils.isEmpty(colorStr)) {
            mButtonContainer.setCardBackgroundColor(ColorUtils.parseColor(colorStr));
        }
    }

    public void setButtonSubTextView(String buttonSubText) {
        if (!TextUtils.isEmpty(buttonSubText)) {
            mButtonSubTextView.setText(buttonSubText);
            mButtonSubTextView.setVisibility(VISIBLE);
        } else {
            mButtonSubTextView.setVisibility(GONE);
        }
    }

    public void setButtonText(String buttonText) {
        // An empty text keeps the previous button text. The subtitle, sub text and description are
        // hidden instead.
        if (!TextUtils.isEmpty(buttonText)) {
            mButtonTextView.setText(buttonText);
        }
    }

    /**
     * Applies one data payload. A null payload changes nothing. Fields not named in the payload
     * keep whatever an earlier call set: track args, help URL and button URL.
     */
    public void setData(JSONObject data) {
        if (data == null) {
            return;
        }
        // The presence of the key alone selects the image slogan, even when its value is null or
        // empty. Otherwise "title" is shown as text.
        if (data.containsKey("sloganUrl")) {
            setSloganImage(data.getString("sloganUrl"));
        } else {
            setSloganText(data.getString("title"));
        }

        if (data.containsKey("trackArgs")) {
            try {
                JSONObject trackArgJson = data.getJSONObject("trackArgs");
                // Track args are replaced only when "trackArgs" is an object. Every value is
                // stored as its string form.
                if (trackArgJson != null) {
                    mTrackArgs = new HashMap<>();
                    for (String key : trackArgJson.keySet()) {
                        mTrackArgs.put(key, trackArgJson.getString(key));
                    }
                }
            } catch (Exception e) {
                UniApi.getLogger().e("CrossBusinessCommonWidget", e);
            }
        }

        setSubTitleText(data.getString("subtitle"));
        setDescText(data.getString("text"));

        // The icon follows the presence of the key, not whether the URL is empty.
        if (data.containsKey("taskRulePopUpUrl")) {
            setNeedShowHelpIcon(true);
            mHelpUrl = data.getString("taskRulePopUpUrl");
        } else {
            setNeedShowHelpIcon(false);
        }

        if (data.containsKey("buttonVO")) {
            try {
                // A "buttonVO" that is null or not an object throws here. The catch then hides the
                // button.
                JSONObject buttonJsonObj = data.getJSONObject("buttonVO");
                setButtonText(buttonJsonObj.getString("text"));
                if (buttonJsonObj.containsKey("bgColor")) {
                    setButtonColor(buttonJsonObj.getString("bgColor"));
                }
                if (buttonJsonObj.containsKey("jumpUrl")) {
                    mButtonUrl = buttonJsonObj.getString("jumpUrl");
                }
                // Reached only when every step above succeeded.
                mButtonContainer.setVisibility(VISIBLE);
            } catch (Exception e) {
                UniApi.getLogger().e("CrossBusinessCommonWidget", e);
                mButtonContainer.setVisibility(GONE);
            }
        } else {
            mButtonContainer.setVisibility(GONE);
        }

        // Both exposures are sent on every setData call, even when the icon or button is GONE.
        trackViewExposure(mHelpIconView, "cross-task", "dclick-cross-task-explain");
        trackViewExposure(mButtonContainer, "cross-task", "dclick-cross-task-btn");
    }

    public void setDescText(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            mDescTextView.setText(desc);
            mDescTextView.setVisibility(VISIBLE);
        } else {
            mDescTextView.setVisibility(GONE);
        }
    }

    public void setNeedShowHelpIcon(boolean needShow) {
        if (needShow) {
            mHelpIconView.setVisibility(VISIBLE);
        } else {
            mHelpIconView.setVisibility(GONE);
        }
    }

    public void setOnClickCallback(OnClickCallback callback) {
        this.mClickCallback = callback;
    }

    /**
     * Always shows the image view and hides the text, whatever the URL. FIT_START pins the image
     * to the start edge.
     */
    public void setSloganImage(String img) {
        mSloganImageView.setImageUrlSkipAutoSize(img);
        mSloganImageView.setScaleType(ImageView.ScaleType.FIT_START);
        mSloganImageView.setVisibility(VISIBLE);
        mSloganTextView.setVisibility(GONE);
    }

    public void setSloganText(String sloganText) {
        if (!TextUtils.isEmpty(sloganText)) {
            mSloganTextView.setText(sloganText);
            mSloganImageView.setVisibility(GONE);
            mSloganTextView.setVisibility(VISIBLE);
        } else {
            mSloganImageView.setVisibility(GONE);
            mSloganTextView.setVisibility(GONE);
        }
    }

    public void setSubTitleText(String subTitle) {
        if (!TextUtils.isEmpty(subTitle)) {
            mSubTitleView.setText(subTitle);
            mSubTitleView.setVisibility(VISIBLE);
        } else {
            mSubTitleView.setVisibility(GONE);
        }
    }


    /**
     * Lets the host intercept taps. Returning true skips the default page jump and the click
     * tracking. onHelpIconClick also receives subtitle taps, with the subtitle as the view.
     */
    public interface OnClickCallback {
        boolean onHelpIconClick(View view);

        boolean onButtonClick(View view);
    }
}
