/*
 * Fills an app download card from a reward ad and reports clicks on its parts to a listener.
 * initViews inflates a stub into the container, looks up the child views under the card root and
 * registers this card as their click listener. bindData then builds an AdCardModel from the card
 * data and fills the title, description, tags, button text and icon. initViews must run before
 * bindData, since nameView and iconView are used there without null checks. onClick matches the
 * clicked view against the stored views and calls the matching AppCardListener method, if a
 * listener has been set.
 */
package com.kwad.components.ad.reward.card;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.kwad.components.ad.reward.model.AdCardModel;
import com.kwad.components.ad.widget.KsAppTagsView;
import com.kwad.components.core.widget.KsConvertButton;
import com.kwad.components.core.widget.KsLogoView;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.widget.CornerHelper;

public class AppInfoCard extends BaseCard implements View.OnClickListener {

    /**
     * May be null; onClick checks it before each callback, so clicks that arrive before
     * setListener are dropped.
     */
    protected AppInfoCard.AppCardListener listener;

    protected @Nullable
    KsLogoView logoView;

    protected ImageView iconView;

    protected TextView nameView;

    protected @Nullable
    KsAppTagsView tagsView;

    protected @Nullable
    TextView descView;

    protected @Nullable
    TextView descView2;

    protected KsConvertButton convertButton;

    /**
     * Item layout handed to tagsView.bindTags for every tag; a subclass can assign another layout
     * before bindData runs.
     */
    protected @LayoutRes
    int tagLayoutRes = R.layout.ksad_reward_apk_info_card_tag_item;

    /**
     * Passed to AdCardModel.fromData with each bind; defaults to true.
     */
    protected boolean flagEnabled = true;

    public interface AppCardListener {
        void onConvertClick();

        void onIconClick();

        void onNameClick();

        void onTagsClick();

        void onDescClick();

        void onCardClick();
    }

    @Override
    protected final void bindData(RewardCardData data) {
        // When no model can be built, the method returns at once and every view keeps whatever it
        // showed before.
        AdCardModel model = AdCardModel.fromData(data, flagEnabled);
        if (model == null) {
            return;
        }

        // Style 1 rounds all four corners and style 2 rounds only the right-hand pair; any other
        // value leaves the corner config as it was. postInvalidate asks for a redraw so the new
        // corners appear.
        int buttonStyle = model.getButtonStyle();
        if (this.convertButton != null) {
            if (buttonStyle == 1) {
                this.convertButton.getCornerConf().setAllCorners(true);
            } else if (buttonStyle == 2) {
                CornerHelper.CornerConf cornerConf = this.convertButton.getCornerConf();
                cornerConf.setTopLeft(false);
                cornerConf.setBottomLeft(false);
                cornerConf.setBottomRight(true);
                cornerConf.setTopRight(true);
            }
            this.convertButton.postInvalidate();
        }

        if (this.logoView != null) {
            this.logoView.bindAdTemplate(model.getAdTemplate());
        }
        this.nameView.setText(model.getTitle());

        if (this.descView != null) {
            this.descView.setText(model.getDesc());
        }
        // With a second description view, an empty description hides both views, isAltDesc shows
        // only descView2, and otherwise only descView is shown. Both views receive the same text
        // either way.
        if (descView2 != null) {
            descView2.setText(model.getDesc());
            int visibleDesc;
            int visibleDesc2;
            if (TextUtils.isEmpty(model.getDesc())) {
                visibleDesc = View.GONE;
                visibleDesc2 = View.GONE;
            } else {
                if (model.isAltDesc()) {
                    visibleDesc = View.GONE;
                    visibleDesc2 = View.VISIBLE;
                } else {
                    visibleDesc = View.VISIBLE;
                    visibleDesc2 = View.GONE;
                }
            }
            if (this.descView != null) {
                this.descView.setVisibility(visibleDesc);
            }
            descView2.setVisibility(visibleDesc2);
        } else if (this.descView != null) {
            this.descView.setVisibility(TextUtils.isEmpty(model.getDesc()) ? View.GONE : View.VISIBLE);
        }

        if (this.tagsView != null) {
            this.tagsView.bindTags(model.getTags(), tagLayoutRes);
            // Tags are hidden in the isAltDesc case, so that layout shows descView2 where the tags
            // would be.
            this.tagsView.setVisibility(model.isAltDesc() ? View.GONE : View.VISIBLE);
        }
        if (this.convertButton != null) {
            this.convertButton.bindText(model.getButtonText(), model.getAdTemplate());
        }
        // iconView is not null-checked, so initViews must have found it in the inflated layout.
        KSImageLoader.loadImage(iconView, model.getIconUrl(), model.getAdTemplate(), 12);
    }


    public final void setListener(AppCardListener listener) {
        this.listener = listener;
    }

    public final void initViews(ViewGroup container) {
        // The stub is replaced by the layout whose root id is given here; the lookups below run
        // only if a root exists afterwards.
        this.inflateStub(container, getStubId(), R.id.ksad_common_app_card_root);
        if (this.root != null) {
            logoView = this.root.findViewById(R.id.ksad_common_app_logo);
            iconView = this.root.findViewById(R.id.ksad_common_app_icon);
            nameView = this.root.findViewById(R.id.ksad_common_app_name);
            tagsView = this.root.findViewById(R.id.ksad_common_app_tags);
            descView = this.root.findViewById(R.id.ksad_common_app_desc);
            descView2 = this.root.findViewById(R.id.ksad_common_app_desc2);
            convertButton = this.root.findViewById(R.id.ksad_common_app_action);
        }
        // convertButton, iconView and nameView get listeners without null checks, so the layout
        // must contain those three ids. The other views are optional.
        if (this.root != null) {
            this.root.setOnClickListener(this);
            convertButton.setOnClickListener(this);
            iconView.setOnClickListener(this);
            nameView.setOnClickListener(this);
            if (descView != null) {
                descView.setOnClickListener(this);
            }
            if (descView2 != null) {
                descView2.setOnClickListener(this);
            }
            if (tagsView != null) {
                tagsView.setOnClickListener(this);
            }
        }
    }

    /**
     * Subclasses can override this to inflate a different stub; the root id searched for stays the
     * same.
     */
    protected int getStubId() {
        return R.id.ksad_common_app_card_stub;
    }

    public final void show() {
        if (this.root != null) {
            this.root.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each view is compared in turn and at most one callback fires. Both description views
        // lead to onDescClick, and the root is checked last, so it only answers clicks that no
        // child listener handled.
        if (v.equals(convertButton)) {
            if (this.listener != null) {
                this.listener.onConvertClick();
            }
        } else if (v.equals(iconView)) {
            if (this.listener != null) {
                this.listener.onIconClick();
            }
        } else if (v.equals(nameView)) {
            if (this.listener != null) {
                this.listener.onNameClick();
            }
        } else if (v.equals(descView) || v.equals(descView2)) {
            if (this.listener != null) {
                this.listener.onDescClick();
            }
        }else if (v.equals(tagsView)) {
            if (this.listener != null) {
                this.listener.onTagsClick();
            }
        } else if (v.equals(root)) {
            if (this.listener != null) {
                this.listener.onCardClick();
            }
        }

    }
}
