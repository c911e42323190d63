/*
 * Shows the login screen's welcome text, background image and rights banner, using remote switch
 * config and the shared LoginRightsDataManager state. The constructor looks up the four views
 * once, and refreshWelcome can then be called repeatedly to apply whatever config and data hold at
 * that moment.
 */
package com.taobao.trip.login.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvelix.fast.R;
import com.taobao.login4android.config.LoginSwitch;
import com.taobao.trip.login.LoginContext;

import mivevan.android.uikit.image.ZenvelixImageView;
import mivevan.android.uniapi.UniApi;

public class LoginRightsUIController {

    private ZenvelixImageView welcomeImage;

    private TextView welcomeText;

    private ZenvelixImageView rightsImage;

    private LoginRightsCouponLayout rightsLayout;

    public LoginRightsUIController(@NonNull View root) {
        welcomeText = root.findViewById(R.id.login_welcome_tv);
        welcomeImage = root.findViewById(R.id.login_welcome_iv);
        rightsImage = root.findViewById(R.id.login_welcome_rights_image);
        rightsLayout = root.findViewById(R.id.login_welcome_rights_layout);
        // Fade-in is enabled for the rights image here, while the welcome image only gets it after
        // a configured URL is applied.
        rightsImage.setFadeIn(true);
    }

    public void refreshWelcome() {
        try {
            // If the switch has no value for this key, the bundled string resource is used.
            String welcomeDes = LoginSwitch.getConfig("login_welcome_text", LoginContext.getContext().getResources().getString(R.string.zenvelix_login_welcome_text));
            welcomeText.setText(welcomeDes);

            // An empty default means the welcome image is left as it is unless a URL is
            // configured.
            String imageUrl = LoginSwitch.getConfig("login_welcome_bg_image", "");
            if (!TextUtils.isEmpty(imageUrl)) {
                welcomeImage.setImageUrl(imageUrl);
                welcomeImage.setFadeIn(true);
            }

            // 权益部分
            imageUrl = LoginSwitch.getConfig("login_default_rights_image","");

            // A rights picture URL takes priority. Otherwise the coupon layout needs at least
            // three coupons and a title URL. If either is missing, the configured default image is
            // shown, which may be an empty string.
            if (!TextUtils.isEmpty(LoginRightsDataManager.getInstance().rightsPicUrl)) {
                // show pic
                rightsImage.setImageUrl(LoginRightsDataManager.getInstance().rightsPicUrl);
                rightsImage.setVisibility(View.VISIBLE);
                rightsLayout.setVisibility(View.GONE);
            } else {
                if (LoginRightsDataManager.getInstance().coupons.size() >= 3
                        && !TextUtils.isEmpty(LoginRightsDataManager.getInstance().rightsTitleUrl)) {
                    rightsImage.setVisibility(View.GONE);
                    rightsLayout.setVisibility(View.VISIBLE);
                    rightsLayout.setData(LoginRightsDataManager.getInstance().rightsTitleUrl,LoginRightsDataManager.getInstance().coupons);
                } else {
                    rightsImage.setImageUrl(imageUrl);
                    rightsImage.setVisibility(View.VISIBLE);
                    rightsLayout.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            // A failure partway through leaves the views that were already updated as they are;
            // the exception is only logged.
            UniApi.getLogger().e("LoginRightsUIController", e);
        }
    }
}
