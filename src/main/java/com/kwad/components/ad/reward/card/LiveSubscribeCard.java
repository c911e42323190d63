/*
 * Shows a reward-page card for subscribing to an upcoming live stream. initViews inflates the stub
 * and looks up the child views, bind fills them from a LiveSubscribeModel built from the ad
 * template, and taps on the card or its follow button go to the RewardPresenter. startAnimations
 * schedules a looping badge wobble at 500 ms and a slide of the follower area at 2000 ms.
 * stopAnimation cancels the pending badge task and the loop. initViews must run before bind or the
 * animation methods, because they use the views it assigns.
 */
package com.kwad.components.ad.reward.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.zenvelix.fast.R;
import com.kwad.components.ad.config.AdConfigs;
import com.kwad.components.ad.reward.RewardPresenter;
import com.kwad.components.ad.reward.model.LiveSubscribeModel;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.OrientationUtils;
import com.kwad.sdk.utils.StringUtils;
import com.kwad.sdk.utils.ViewAnimationUtils;
import com.kwad.sdk.utils.ViewTask;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class LiveSubscribeCard extends BaseCard implements View.OnClickListener {

    private ImageView kwaiLogoView;

    private ImageView avatarView;

    private TextView nameView;

    private TextView descView;

    private TextView followButton;

    /**
     * The wobble rotates this view, and badgeTask is posted to its queue. stopAnimation therefore
     * removes the task from the same view.
     */
    TextView badgeView;
    View followerArea;
    private TextView followerCountView;
    /**
     * Holds the current looping wobble. It stays non-null while the loop should continue, and
     * stopAnimation sets it to null before cancelling so the end listener stops restarting it.
     */
    Animator badgeAnimator;
    /**
     * Holds the delayed start of the wobble so it can be removed if stopAnimation runs within the
     * first 500 ms.
     */
    private Runnable badgeTask;
    // Keeps the insertion order so avatars fill the icon slots from the first one.
    private Set<ImageView> followerIcons = new LinkedHashSet<>();
    private RewardPresenter rewardPresenter;

    public LiveSubscribeCard(RewardPresenter rewardPresenter) {
        this.rewardPresenter = rewardPresenter;
    }

    public final void initViews(ViewGroup viewGroup) {
        // Inflates the stub into root. If root is still null afterwards, every lookup below is
        // skipped and the view fields stay null.
        inflateStub(viewGroup, R.id.ksad_reward_live_subscribe_stub, R.id.ksad_reward_live_subscribe_root);
        ViewGroup viewGroup2 = this.root;
        if (viewGroup2 != null) {
            this.badgeView = (TextView) viewGroup2.findViewById(R.id.ksad_reward_live_subscribe_badge);
            this.kwaiLogoView = (ImageView) this.root.findViewById(R.id.ksad_reward_live_subscribe_kwai_logo);
            this.avatarView = (ImageView) this.root.findViewById(R.id.ksad_reward_live_subscribe_icon);
            this.nameView = (TextView) this.root.findViewById(R.id.ksad_reward_live_subscribe_name);
            this.descView = (TextView) this.root.findViewById(R.id.ksad_reward_live_subscribe_desc);
            this.followButton = (TextView) this.root.findViewById(R.id.ksad_reward_live_subscribe_btn_follow);
            this.followerArea = this.root.findViewById(R.id.ksad_reward_live_subscribe_follower_area);
            ImageView imageView = (ImageView) this.root.findViewById(R.id.ksad_reward_live_subscribe_follower_icon1);
            ImageView imageView2 = (ImageView) this.root.findViewById(R.id.ksad_reward_live_subscribe_follower_icon2);
            ImageView imageView3 = (ImageView) this.root.findViewById(R.id.ksad_reward_live_subscribe_follower_icon3);
            // The order of these adds decides which icon receives which follower avatar in bind.
            this.followerIcons.add(imageView);
            this.followerIcons.add(imageView2);
            this.followerIcons.add(imageView3);
            this.followerCountView = (TextView) this.root.findViewById(R.id.ksad_reward_live_subscribe_count);
            // Both the root and the follow button get this listener. A tap on the button is
            // handled by the button alone, so onClick can tell the two apart by identity.
            this.root.setOnClickListener(this);
            this.followButton.setOnClickListener(this);
        }
    }

    @Override // com.kwad.components.ad.reward.card.BaseCard
    protected final void bind(CardModel cardModel) {
        AdTemplate adTemplate = cardModel.getAdTemplate();
        // A null template leaves every view as inflated.
        if (adTemplate != null) {
            LiveSubscribeModel model = LiveSubscribeModel.from(adTemplate);
            this.nameView.setText(model.getAuthorName());
            this.descView.setText(model.getDescription());
            this.followButton.setText(model.getButtonText());
            String avatarUrl = model.getAvatarUrl();
            // The default avatar is the placeholder for the author and for every follower icon.
            Drawable drawable = this.avatarView.getResources().getDrawable(R.drawable.ksad_ic_default_user_avatar);
            KSImageLoader.loadWithPlaceholder(this.avatarView, avatarUrl, drawable);
            String logoUrl = AdConfigs.KWAI_LOGO.getValue();
            // The logo is loaded only when the config value is non-empty; otherwise the logo view
            // keeps its layout content.
            if (!StringUtils.isEmpty(logoUrl)) {
                KSImageLoader.loadImage(this.kwaiLogoView, logoUrl, model.getAdTemplate());
            }
            if (model.showFollowerArea()) {
                this.followerArea.setVisibility(View.VISIBLE);
                String followerCount = model.getFollowerCount();
                // An empty count leaves the label text from the layout unchanged.
                if (!TextUtils.isEmpty(followerCount)) {
                    this.followerCountView.setText(String.format("%s已预约直播", followerCount));
                }
                if (model.getFollowerAvatars() != null) {
                    List<String> followerAvatars = model.getFollowerAvatars();
                    int i = 0;
                    // Walks the icons in insertion order against the avatar list. With two URLs
                    // the first two icons are shown and loaded, and the third keeps its layout
                    // visibility. With five URLs only the first three are used.
                    for (ImageView imageView : this.followerIcons) {
                        if (i < followerAvatars.size()) {
                            imageView.setVisibility(View.VISIBLE);
                            KSImageLoader.loadWithPlaceholder(imageView, followerAvatars.get(i), drawable);
                        }
                        i++;
                    }
                    return;
                }
                return;
            }
            // Reached only when the model hides the follower area.
            this.followerArea.setVisibility(View.GONE);
        }
    }

    /**
     * Both delays count from this call: the wobble starts at 500 ms and the follower area slides
     * at 2000 ms.
     */
    public final void startAnimations() {
        // The task is stored while it is posted so stopAnimation can remove it before it runs.
        this.badgeView.postDelayed(this.badgeTask = new ViewTask() { // from class: com.kwad.components.ad.reward.card.LiveSubscribeCard.1
            @Override // com.kwad.sdk.utils.ViewTask
            public final void doTask() {
                LiveSubscribeCard liveSubscribeCard = LiveSubscribeCard.this;
                TextView textView = liveSubscribeCard.badgeView;
                AnimatorSet animatorSet = null;
                if (textView != null) {
                    animatorSet = new AnimatorSet();
                    // This ease-out curve is applied to the first and third swings.
                    Interpolator create = PathInterpolatorCompat.create(0.22f, 0.59f, 0.36f, 1.0f);
                    // The pivot is the bottom-left corner, so the badge swings around that point.
                    // The height is read when the task runs, after layout.
                    textView.setPivotX(0.0f);
                    textView.setPivotY(textView.getHeight());
                    // Alpha stays at 1, so this step is only a 100 ms pause before the swing.
                    ObjectAnimator duration = ObjectAnimator.ofFloat(textView, "alpha", 1.0f, 1.0f).setDuration(100L);
                    ObjectAnimator tiltRight = ObjectAnimator.ofFloat(textView, "rotation", 0.0f, 8.0f).setDuration(100L);
                    ObjectAnimator swingLeft = ObjectAnimator.ofFloat(textView, "rotation", 8.0f, -8.0f).setDuration(200L);
                    swingLeft.setInterpolator(create);
                    ObjectAnimator swingRight = ObjectAnimator.ofFloat(textView, "rotation", -8.0f, 8.0f).setDuration(200L);
                    ObjectAnimator swingLeftAgain = ObjectAnimator.ofFloat(textView, "rotation", 8.0f, -8.0f).setDuration(200L);
                    swingLeftAgain.setInterpolator(create);
                    // One cycle rotates 0 to 8, -8, 8, -8 and back to 0 degrees, and lasts 100 +
                    // 100 + 200 + 200 + 200 + 100 = 900 ms.
                    animatorSet.playSequentially(duration, tiltRight, swingLeft, swingRight, swingLeftAgain,
                            ObjectAnimator.ofFloat(textView, "rotation", -8.0f, 0.0f).setDuration(100L));
                }
                liveSubscribeCard.badgeAnimator = animatorSet;
                // Each end restarts the same set, which gives a continuous loop. cancel() also
                // ends the set, which is why stopAnimation clears the field first.
                LiveSubscribeCard.this.badgeAnimator.addListener(new AnimatorListenerAdapter() { // from class: com.kwad.components.ad.reward.card.LiveSubscribeCard.1.1
                    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                    public final void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        // Loops the badge wobble until stopAnimation() clears the animator.
                        if (LiveSubscribeCard.this.badgeAnimator != null) {
                            LiveSubscribeCard.this.badgeAnimator.start();
                        }
                    }
                });
                LiveSubscribeCard.this.badgeAnimator.start();
            }
        }, 500L);
        ViewAnimationUtils.runOnUiThreadDelay(new ViewTask() { // from class: com.kwad.components.ad.reward.card.LiveSubscribeCard.2
            @Override // com.kwad.sdk.utils.ViewTask
            public final void doTask() {
                View view = LiveSubscribeCard.this.followerArea;
                Interpolator create = PathInterpolatorCompat.create(0.0f, 0.0f, 0.58f, 1.0f);
                // Animates translationY from its current value to this dimension over 250 ms with
                // an ease-out curve. The view is not moved back afterwards.
                float dimension = view.getResources().getDimension(R.dimen.ksad_live_subscribe_card_count_area_trans_y);
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "translationY", dimension);
                ofFloat.setDuration(250L);
                ofFloat.setInterpolator(create);
                ofFloat.start();
            }
        }, 2000L);
    }

    /**
     * Can be called repeatedly, because each step checks and clears its field first.
     */
    public final void stopAnimation() {
        if (this.badgeTask != null && this.badgeView != null) {
            this.badgeView.removeCallbacks(this.badgeTask);
            this.badgeTask = null;
        }
        // The field is nulled before cancel. The end listener that cancel triggers then finds null
        // and does not restart the loop.
        Animator animator = this.badgeAnimator;
        if (animator != null) {
            this.badgeAnimator = null;
            animator.cancel();
        }
    }

    @Override // com.kwad.components.ad.reward.card.BaseCard
    protected final void updateCardWidth(boolean z8) {
        Context context = this.root.getContext();
        // In portrait the layout width is left untouched; only landscape applies the horizontal
        // width dimension.
        if (OrientationUtils.isPortrait()) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = this.root.getLayoutParams();
        layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.ksad_live_subscribe_card_width_horizontal);
        this.root.setLayoutParams(layoutParams);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The follow button and the card body report different codes to the presenter; any other
        // view is ignored.
        if (view.equals(this.followButton)) {
            this.rewardPresenter.handleAdClick(1, view.getContext(), 29, 1);
        } else if (view.equals(this.root)) {
            this.rewardPresenter.handleAdClick(1, view.getContext(), 53, 2);
        }
    }
}
