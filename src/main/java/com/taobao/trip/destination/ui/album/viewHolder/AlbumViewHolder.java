/*
 * Shows one photo-album grid cell and reacts to taps on it, for three media types: a plain image,
 * a video or a panorama. bind() sizes the cell from the item's aspect ratio, loads the cover and
 * badge images, and installs a click handler for the item's mediaType. Tapping a video builds a
 * VideoPlayView and a BarrageView overlay attached to the Activity's decor view, and the player's
 * state callbacks then move or remove that overlay. Tapping a panorama serializes its pictures and
 * barrages into a Bundle and opens the panorama page. Every method first checks $surgeonFlag and,
 * if the call is taken over there, returns at once.
 */
package com.taobao.trip.destination.ui.album.viewHolder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonbusiness.commonrate.view.VideoPlayView;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.destination.poi.utils.ScreenUtils;
import com.taobao.trip.destination.poi.view.barrage.Barrage;
import com.taobao.trip.destination.poi.view.barrage.BarrageView;
import com.taobao.trip.destination.ui.album.interfaces.OnItemClick;
import com.taobao.trip.destination.ui.album.mtop.dataModel.AlbumItemModel;

import mivevan.android.uniapi.UniApi;

/**
 * 相册条目viewHolder，支持图片、视频和全景图
 */
public class AlbumViewHolder extends RecyclerView.ViewHolder {
    /**
     * Read at the top of each method: when InstrumentAPI.support accepts that method's key, the
     * call and its arguments go to surgeon$dispatch and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    private View containerView;
    private ZenvelixImageView coverImage;
    /**
     * 标识全景图或者视频的图标
     */
    private ZenvelixImageView iconImage;
    /**
     * Stored on every bind so a recycled holder's click handler reports the position it currently
     * shows, not the one it was first bound to.
     */
    int position;
    /**
     * Only image items (mediaType 1) report clicks through this; while it is null, taps on image
     * items do nothing.
     */
    public OnItemClick itemClickListener;

    /**
     * Views are looked up once per holder; bind() returns early when album_image is missing from
     * the layout.
     */
    public AlbumViewHolder(View itemView) {
        super(itemView);
        containerView = itemView;
        coverImage = itemView.findViewById(R.id.album_image);
        iconImage = itemView.findViewById(R.id.fiv_icon);
    }


    public void bind(final AlbumItemModel bean, int position, Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, bean, position, context});
            return;
        }
        // Position is saved before the null checks, so it stays current even when nothing else is
        // drawn.
        this.position = position;
        if (coverImage == null || bean == null) {
            return;
        }
        // A ratio of zero or less keeps the layout's own height.
        if (bean.ratio > 0 && containerView != null) {
            //修正图片容器尺寸，以保证图片适应尺寸展示
            double maxWidth = (UIUtils.getScreenWidth(context) - UIUtils.dip2px(context, 18)) / 2.0;
            // Two columns share the screen width minus 18dp. For example, on a 1080px screen at
            // density 3 the width is (1080 - 54) / 2.0 = 513.0, and a ratio of 1.5 gives 769.5,
            // which the cast truncates to 769px.
            int maxHeight = (int) (maxWidth * bean.ratio);
            ViewGroup.LayoutParams lp = containerView.getLayoutParams();
            lp.height = maxHeight;
            containerView.setLayoutParams(lp);
        }
        // The placeholder is set on every bind, before any URL, so a recycled cell never keeps the
        // previous item's picture while loading.
        coverImage.setPlaceHoldImageResId(R.drawable.ic_element_default);
        switch (bean.mediaType) {
            case 1:
                surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, bean});
                    return;
                }
                coverImage.setImageUrl(bean.imagesPath);
                // Images carry no badge, so the icon is cleared in case this holder last showed a
                // video or panorama.
                iconImage.setImageUrl(null);
                itemView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onClick(AlbumViewHolder.this.position);
                        }
                    }
                });
                break;
            case 2:
                surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, bean});
                    return;
                }
                // With no video data, neither the cover nor a new click handler is set.
                if (bean.video != null) {
                    coverImage.setImageUrl(bean.video.coverImg);
                    iconImage.setImageUrl(bean.video.iconUrl);
                    itemView.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            playVideo(bean);
                        }
                    });
                }
                break;
            case 3:
                surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this, bean});
                    return;
                }
                if (bean.panorama != null) {
                    coverImage.setImageUrl(bean.panorama.coverImg);
                    iconImage.setImageUrl(bean.panorama.iconUrl);

                    itemView.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            openPanorama(bean);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Needs an Activity context, because the barrage overlay is added to that Activity's window.
     * It starts playback, creates and starts the overlay, and then links the player's screen-mode
     * callbacks to the overlay.
     */
    private void playVideo(final AlbumItemModel bean) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, bean});
            return;
        }
        if (!(itemView.getContext() instanceof Activity)) return;
        final Activity mAppCompatActivity = (Activity) itemView.getContext();
        final VideoPlayView playerView = new VideoPlayView(mAppCompatActivity);
        playerView.playVideo(bean.video.videoUrl);
        // The overlay is built before the listener, so all three callbacks capture the same view
        // instance.
        final BarrageView barrageView = initBarragePlayer(mAppCompatActivity, bean);
        ISurgeon listenerSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(listenerSurgeon, "7")) {
            // When key 7 is taken over, the player, the overlay and the Activity are passed along
            // and no local listener is attached.
            listenerSurgeon.surgeon$dispatch("7", new Object[]{this, mAppCompatActivity, playerView, barrageView});
            return;
        }
        playerView.setStateListener(new VideoPlayView.VideoStateListener() {
            @Override
            public void onVideoFullScreen() {
                switchBarrageScreen(mAppCompatActivity, barrageView, 1);
            }

            @Override
            public void onVideoNormalScreen() {
                switchBarrageScreen(mAppCompatActivity, barrageView, 2);
            }

            @Override
            public void onClosePlayerView() {
                // When the player closes, the overlay is removed from the decor view so it does
                // not stay on screen.
                if (null != barrageView.getParent()) {
                    ((ViewGroup) barrageView.getParent()).removeView(barrageView);
                }
            }
        });
    }

    /**
     * Converts the barrages with Barrage.transformBarrageData and puts them, along with the raw
     * pics list, into JSON strings under the "barrage" and "panorama" keys. Any exception is
     * logged under the tag AlbumViewHolder and no page opens.
     */
    private void openPanorama(AlbumItemModel bean) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, bean});
            return;
        }
        try {
            String barrage = JSON.toJSONString(Barrage.transformBarrageData(bean.panorama.barrages));
            String picsJson = JSON.toJSONString(bean.panorama.pics);
            Bundle bundle = new Bundle();
            bundle.putString("barrage", barrage);
            bundle.putString("panorama", picsJson);
            NavHelper.openPage(itemView.getContext(), "page://panorama_image", bundle);
        } catch (Exception e) {
            UniApi.getLogger().e("AlbumViewHolder", e.toString());
        }
    }

    /**
     * Returns an overlay that is already playing, in mode 2, 132dp tall and 90dp from the top of
     * the decor view. This matches the non-full-screen branch of switchBarrageScreen.
     */
    private BarrageView initBarragePlayer(Activity activity, AlbumItemModel bean) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (BarrageView) surgeon.surgeon$dispatch("9", new Object[]{this, bean, activity});
        }
        BarrageView barragePlayer = new BarrageView(activity);
        barragePlayer.setScreenMode(2);
        barragePlayer.setBarrages(Barrage.transformBarrageData(bean.video.barrages));
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        if (barragePlayer.getParent() != null) {
            ((ViewGroup) barragePlayer.getParent()).removeView(barragePlayer);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(activity, 132));
        lp.topMargin = ScreenUtils.dpToPx(activity, 90);
        // If the decor view is null, the overlay is still played and returned but never shown.
        if (null != content) {
            content.addView(barragePlayer, lp);
        }
        barragePlayer.play();
        return barragePlayer;
    }

    /**
     * Mode 1 is used for full-screen video and any other value for normal playback. The view is
     * detached first, because addView fails on a view that already has a parent.
     */
    private void switchBarrageScreen(Activity activity, BarrageView barrageView, int mode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, activity, barrageView, mode});
            return;
        }
        barrageView.setScreenMode(mode);
        if (barrageView.getParent() != null) {
            ((ViewGroup) barrageView.getParent()).removeView(barrageView);
        }
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        if (null != content) {
            if (mode == 1) {
                // The overlay is made as wide as the real screen height and rotated 90° around its
                // top-left corner, so it runs down the screen. It is then shifted to the right
                // edge minus 12dp. On a 1080px-wide screen at density 3 that is 1080 - 36 =
                // 1044px, so the 396px-tall strip covers x 648 to 1044.
                content.addView(barrageView, new FrameLayout.LayoutParams(ScreenUtils.getRealScreenHeight(activity), ScreenUtils.dpToPx(activity, 132)));
                barrageView.setPivotX(0);
                barrageView.setPivotY(0);
                barrageView.setRotation(90);
                barrageView.setTranslationX(ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPx(activity, 12));
            } else {
                // Rebuilds the normal-mode placement and undoes both the rotation and the
                // translation left by full-screen mode.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(activity, 132));
                lp.topMargin = ScreenUtils.dpToPx(activity, 90);
                content.addView(barrageView, lp);
                barrageView.setTranslationX(0);
                barrageView.setRotation(0);
            }
        }
    }
}
