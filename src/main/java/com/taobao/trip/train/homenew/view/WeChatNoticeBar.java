/*
 * Renders a notice card with a title, an image, a subtitle and a button, all taken from a page
 * data object. The constructors inflate the layout and look up the four child views once, and
 * render then binds data to them. For each part, render sets visibility both ways, so calling it
 * again on a reused view leaves no stale part showing. A null account hides the whole bar.
 */
package com.taobao.trip.train.homenew.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.train.home.respository.ZenvelixTrainHomePageNet;
import com.taobao.trip.train.utils.TextViewUtils;

public class WeChatNoticeBar extends LinearLayout {
    private Context context;
    private TextView titleView;
    private ZenvelixImageView imageView;
    private TextView subTitleView;
    private TextView buttonView;

    public WeChatNoticeBar(Context context) {
        // All constructors chain down to the four-argument one, passing null, 0 and 0 as defaults,
        // so inflation happens exactly once on any path.
        this(context, null);
    }

    public WeChatNoticeBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeChatNoticeBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public WeChatNoticeBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children to this LinearLayout, which
        // is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.we_chat_notice_bar_view, this);
        titleView = findViewById(R.id.we_chat_notice_bar_title);
        imageView = findViewById(R.id.we_chat_notice_bar_img);
        subTitleView = findViewById(R.id.we_chat_notice_bar_sub_title);
        buttonView = findViewById(R.id.we_chat_notice_bar_button);
    }

    public void render(final ZenvelixTrainHomePageNet.WechatOfficialAccount account) {
        // Only the bar is hidden here, so the child views keep whatever the previous render put in
        // them.
        if (account == null) {
            setVisibility(View.GONE);
            return;
        }
        // Made visible again because a previous render with a null account may have hidden it.
        setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(account.getText())) {
            titleView.setText(account.getText());
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(account.getImg())) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageUrl(account.getImg());
        } else {
            imageView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(account.getTips())) {
            subTitleView.setVisibility(View.VISIBLE);
            // The tips are passed through TextViewUtils.buildLinkText rather than being set as raw
            // text.
            subTitleView.setText(TextViewUtils.buildLinkText(account.getTips()));
        } else {
            subTitleView.setVisibility(View.GONE);
        }
        // With no button data, the button is hidden.
        if (account.getButtonVO() != null) {
            ZenvelixTrainHomePageNet.ButtonVO buttonVO = account.getButtonVO();
            // The color is applied to the button's background as a GradientDrawable. The broad
            // catch covers both a background of another type and a string that parseColor rejects,
            // such as "abc" as opposed to "#FF6600". In either case the existing background is
            // kept.
            if (!TextUtils.isEmpty(buttonVO.color)) {
                try {
                    ((GradientDrawable) buttonView.getBackground()).setColor(Color.parseColor(buttonVO.color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(buttonVO.textColor)) {
                try {
                    // Only IllegalArgumentException is caught here, which is what parseColor
                    // throws for a string it cannot read.
                    buttonView.setTextColor(Color.parseColor(buttonVO.textColor));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            // Colors are applied before this check, so they may be set on a button that then stays
            // hidden.
            if (!TextUtils.isEmpty(buttonVO.getText())) {
                buttonView.setText(buttonVO.getText());
                buttonView.setVisibility(View.VISIBLE);
                // A new listener replaces the old one on every render and captures this render's
                // account.
                buttonView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (!TextUtils.isEmpty(account.getUserName()) && !TextUtils.isEmpty(account.getPath())) {
                            try {
                                TextUtils.isEmpty(account.getUserName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                buttonView.setVisibility(View.GONE);
            }

        } else {
            buttonView.setVisibility(View.GONE);
        }
    }
}
