/*
 * Builds a dialog for the product reward ad and maps its buttons to callbacks. The constructor
 * inflates the dialog layout without attaching it, finds its views and makes this card their click
 * listener; the caller attaches the view returned by getCardRoot. bindData fills the icon, title,
 * description, remaining-time hint and detail link from a DialogInfo. The close, deny and continue
 * buttons dismiss the DialogFragment and then notify the listener. Clicks on the icon, title,
 * description and detail link only report an action and leave the dialog open.
 */
package com.kwad.components.ad.reward.card;

import android.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.kwad.components.ad.reward.RewardDialogCard;
import com.kwad.components.core.widget.KSCornerImageView;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdInfoHelper2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class JinniuDialogCard extends BaseDialog2 implements View.OnClickListener {
    /**
     * Dismissed by the close, deny and continue buttons in onClick.
     */
    private DialogFragment dialogFragment;
    /**
     * Used to load the icon and to read the action text for the detail link.
     */
    private AdTemplate adTemplate;
    private RewardDialogCard.RewardDialogCallback listener;

    private ViewGroup dialogRoot;
    private KSCornerImageView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView playTimeTipsView;
    private TextView detailView;
    private View closeButton;
    private View denyButton;
    private View continueButton;

    public JinniuDialogCard(DialogFragment dialogFragment, AdTemplate adTemplate, LayoutInflater inflater,
            ViewGroup container, RewardDialogCard.RewardDialogCallback listener) {
        this.dialogFragment = dialogFragment;
        this.adTemplate = adTemplate;
        this.listener = listener;

        // With attachToRoot false, container only supplies layout params; the view is returned by
        // getCardRoot and never added here.
        dialogRoot = (ViewGroup) inflater.inflate(R.layout.ksad_reward_jinniu_dialog, container, false);
        iconView = dialogRoot.findViewById(R.id.ksad_reward_jinniu_dialog_icon);
        titleView = dialogRoot.findViewById(R.id.ksad_reward_jinniu_dialog_title);
        descView = dialogRoot.findViewById(R.id.ksad_reward_jinniu_dialog_desc);
        playTimeTipsView = dialogRoot.findViewById(R.id.ksad_reward_jinniu_dialog_play_time_tips);
        detailView = dialogRoot.findViewById(R.id.ksad_reward_jinniu_dialog_detail);
        closeButton = dialogRoot.findViewById(R.id.ksad_reward_jinniu_dialog_btn_close);
        denyButton = dialogRoot.findViewById(R.id.ksad_reward_jinniu_dialog_btn_deny);
        continueButton = dialogRoot.findViewById(R.id.ksad_reward_jinniu_dialog_btn_continue);

        // Every view below gets a listener without a null check, so the layout must contain all
        // these ids.
        closeButton.setOnClickListener(this);
        denyButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        iconView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        descView.setOnClickListener(this);
        detailView.setOnClickListener(this);
    }

    @Override
    public final ViewGroup getCardRoot() {
        return dialogRoot;
    }

    public final void bindData(RewardDialogCard.DialogInfo dialogInfo) {
        KSImageLoader.loadImage(iconView, dialogInfo.iconUrl, adTemplate, 4);
        titleView.setText(dialogInfo.title);
        descView.setText(dialogInfo.desc);
        // An empty play time clears the hint. A value such as "5" is put into the format string,
        // giving "再看5秒，可获得优惠".
        playTimeTipsView.setText(TextUtils.isEmpty(dialogInfo.playTime) ? "" :
                String.format("再看%s秒，可获得优惠", dialogInfo.playTime));

        // The detail link is filled only when the template has action text, with " >" appended;
        // for example "Buy" becomes "Buy >". Otherwise the layout's text stays.
        if (AdInfoHelper.hasActionText(adTemplate)) {
            AdInfo adInfo = AdInfoHelper2.getAdInfo(adTemplate);
            String detailText = String.format("%s >", AdInfoHelper.getActionText(adInfo));
            detailView.setText(detailText);
        }
    }

    @Override
    public void onClick(View view) {
        // The dialog is always dismissed before the listener is told; the listener may be null, in
        // which case the dismissal still happens.
        if (view.equals(closeButton)) {
            //直接关闭
            dialogFragment.dismiss();
            if (listener != null) {
                listener.onDestroy();
            }
        } else if (view.equals(denyButton)) {
            // Deny closes the dialog like the other two buttons but calls onFocusChanged(false)
            // instead of onDestroy.
            dialogFragment.dismiss();
            if (listener != null) {
                listener.onFocusChanged(false);
            }

        } else if (view.equals(continueButton)) {
            //继续观看
            dialogFragment.dismiss();
            if (listener != null) {
                listener.onDestroy();
            }

        } else if (view.equals(iconView)) {
            //点击 icon
            if (listener != null) {
                listener.reportAction(127, 2);
            }
        } else if (view.equals(titleView)) {
            //点击 文案
            if (listener != null) {
                listener.reportAction(128, 2);
            }
        } else if (view.equals(descView)) {
            //点击 文案
            if (listener != null) {
                listener.reportAction(129, 2);
            }
        } else if (view.equals(detailView)) {
            //点击 ... 详情
            if (listener != null) {
                listener.reportAction(131, 2);
            }
        }
    }
}
