/*
 * Binds a shop's dynamic message to a recycled list row. The row has a shop header with a fans
 * count, a publish time and a follow or go-to-shop button, an expandable text summary, and then a
 * single image, a strip of up to three thumbnails, or a video cover. bindView is the entry point:
 * it fills the views, registers exposure tags and click listeners whose spm strings all come from
 * getSpmStr, and last stores the model in mDynamicContent so that thumbnail taps can read the
 * current images. The thumbnail strip is built on demand and cached in mImages and mImageGroup
 * across rebinds, while removeImageView and removeVideoView hide or detach what an earlier bind
 * left. Shop, image and video clicks first pass the author id to the DynamicPresenter from
 * getInstance, then report through UniApi.g().uploadClickProps and hand urls to UniApi.f().e.
 */
package com.taobao.trip.messagecenter.main.viewholder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.commonui.photobrowser.bean.ZenvelixPhotoBrowserBean;
import com.zenvelix.commonui.photobrowser.utils.ZenvelixPhotoBrowserBundleUtils;
import com.zenvelix.commonui.photobrowser.utils.ZenvelixPhotoBrowserUtils;
import com.zenvelix.commonui.roundrect.ZenvelixRoundCornerImageView;
import com.zenvelix.commonui.utils.ScreenSizeUtils;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.ZenvelixStaticTextview;
import com.taobao.trip.messagecenter.common.util.LongImageUtil;
import com.taobao.trip.messagecenter.main.model.BaseDynamicMessage;
import com.taobao.trip.messagecenter.main.model.BaseMessageModel;
import com.taobao.trip.messagecenter.main.model.FassBaseDynamicMessage;
import com.taobao.trip.messagecenter.main.presenter.DynamicPresenter;
import com.ut.mini.UTAnalytics;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicContentViewHolder extends BaseMessageViewHolder {
    private Context mContext;
    private DynamicPresenter mPresenter;
    private LinearLayout mGroup;
    private TextView mShopName;
    private ZenvelixRoundCornerImageView mShopIcon;
    private TextView mFansNum;
    private TextView mPublishTime;
    private TextView mFollowState;
    private ZenvelixStaticTextview mContent;
    private ZenvelixImageView mSingleImage;
    private ViewGroup mSingleGroup;
    /**
     * One holder per thumbnail cell in mImageGroup, at most three; the list is created lazily in
     * setImageView, so it stays null until the first multi-image bind.
     */
    private List<ImageHolder> mImages;
    /**
     * Built in code rather than found in the layout, appended to mGroup when needed and detached
     * again; null means no strip is currently attached.
     */
    private LinearLayout mImageGroup;
    private View mVideoGroup;
    private ZenvelixImageView mVideoCover;
    /**
     * Created on the first single-image bind and reused afterwards.
     */
    private LongImageUtil mLongImageUtil;
    private View mDivideView;
    /**
     * Last bound model, assigned at the end of bindView and read by openPhotoSelectPage and
     * openPhotoSelectPageInner when an image is tapped.
     */
    private BaseDynamicMessage mDynamicContent;

    /**
     * View references for one inflated thumbnail cell; mText is the count overlay, shown only on
     * the last cell when there are more images than cells.
     */
    public static class ImageHolder {
        public ViewGroup mGroup;
        public ZenvelixImageView mImage;
        public TextView mText;

    }

    public static class Builder {
        public DynamicContentViewHolder create(ViewGroup parent) {
            // attachToRoot is false because the list attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_dynamic_content_item, parent, false);
            return new DynamicContentViewHolder(view);
        }
    }

    @Override
    public void bindView(final BaseMessageModel messageModel, IViewHolderListener listener, final int pos) {
        // Any other model type returns without touching the views, so they keep whatever the
        // previous bind showed.
        if (messageModel instanceof BaseDynamicMessage) {
            BaseDynamicMessage content = (BaseDynamicMessage) messageModel;
            mShopName.setText(content.getShopName());
            mShopIcon.setImageUrl(content.getShopIcon());

            String fansNum = content.getFansNum();
            // The divider is shown and hidden together with the fans count, so an empty count
            // leaves no stray separator.
            if (!TextUtils.isEmpty(fansNum)) {
                mFansNum.setText(fansNum);
                mFansNum.setVisibility(View.VISIBLE);
                mDivideView.setVisibility(View.VISIBLE);
            } else {
                mFansNum.setVisibility(View.GONE);
                mDivideView.setVisibility(View.GONE);
            }
            mPublishTime.setText(content.getSendTime());
            mFollowState.setText(content.getFollowMsg());
            int followMsgColor = content.getFollowMsgColor();
            mFollowState.setTextColor(followMsgColor);
            // The cast requires the button background to be a GradientDrawable; its border is
            // redrawn 1 px wide in the same color as the text, so both follow the model's color.
            GradientDrawable shapeDrawable = (GradientDrawable) mFollowState.getBackground();
            if (shapeDrawable != null) {
                shapeDrawable.setStroke(1, followMsgColor);
            }
            // Expanding or collapsing is written back to the model, so a later bind of the same
            // message restores it through isExpanded on the next line.
            mContent.setExpandedistener(new ZenvelixStaticTextview.ExpandStateLisener() {
                @Override
                public void onExpandStateChande(boolean isExpand) {
                    ((BaseDynamicMessage) messageModel).setExpanded(isExpand);
                }
            });
            mContent.setTextContent(content.getContentSummary(), content.isExpanded());

            final Map<String, String> param = content.getParams();
            final String spmC = content.getSpmC();
            // For spmC "list" and pos 3 this gives "181.22203771.list.shop_3"; icon and name share
            // the same exposure spm and parameter copy.
            final String spmD = getSpmStr(spmC, "shop_" + pos);
            final Map<String, String> shopParam = getParamMap(param, spmD);
            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(mShopIcon, spmC, spmD, shopParam);
            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(mShopName, spmC, spmD, shopParam);

            // The exposure spm is picked once, at bind time, from the follow state: gotoShop_ when
            // already followed, follow_ otherwise.
            final String spmFollow;
            if (content.isFollow()) {
                spmFollow = getSpmStr(spmC, "gotoShop_" + pos);
            } else {
                spmFollow = getSpmStr(spmC, "follow_" + pos);
            }
            Map<String, String> shopFollowParam = getParamMap(param, spmFollow);
            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(mFollowState, spmC, spmFollow, shopFollowParam);
            mFollowState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFollow is read again when the button is tapped, while spmFollow keeps the
                    // value chosen at bind.
                    if (((BaseDynamicMessage) messageModel).isFollow()) {
                        UniApi.g().uploadClickProps(v, spmC, param, spmFollow);
                        String url = ((BaseDynamicMessage) messageModel).getShopJumpUrl();
                        openShopPage(v, url, ((BaseDynamicMessage) messageModel).getContentAuthorId());
                    } else {
                        UniApi.g().uploadClickProps(v, spmC, param, spmFollow);
                        long id = ((BaseDynamicMessage) messageModel).getContentAuthorId();
                        // Not followed yet: the author id goes to the presenter's addFollowShop
                        // instead of any url.
                        mPresenter.addFollowShop(id);
                    }
                }
            });
            List<String> images = content.getContentSubImages();
            if (null != images && images.size() > 0) {
                setImageView(images, spmC, pos, param, content.getContentAuthorId());
            } else {
                removeImageView();
            }

            //视频展示
            String coverUrl = content.getContentVideoCoverUrl();
            String videoJumpUrl = content.getContentVideoJumpUrl();
            if (!TextUtils.isEmpty(coverUrl) && !TextUtils.isEmpty(videoJumpUrl)) {
                //封面图和跳转链接都不为空时才展示视频
                removeImageView();
                setVideoUIView(coverUrl, videoJumpUrl, spmC, pos, param, content.getContentAuthorId());
            } else {
                removeVideoView();
            }

            // Name and icon get identical handlers; the spm is rebuilt at click time and equals
            // the exposure spmD.
            mShopName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = ((BaseDynamicMessage) messageModel).getShopJumpUrl();
                    UniApi.g().uploadClickProps(v, spmC, param, getSpmStr(spmC, "shop_" + pos));
                    openShopPage(v, url, ((BaseDynamicMessage) messageModel).getContentAuthorId());
                }
            });

            mShopIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = ((BaseDynamicMessage) messageModel).getShopJumpUrl();
                    UniApi.g().uploadClickProps(v, spmC, param, getSpmStr(spmC, "shop_" + pos));
                    openShopPage(v, url, ((BaseDynamicMessage) messageModel).getContentAuthorId());
                }
            });
            // Stored only after every view is bound; thumbnail clicks read the images from here.
            this.mDynamicContent = content;
        }
    }

    /**
     * Copies param into a new map, so the caller's map is not changed, then sets or overwrites
     * "spm"; a null param yields a map holding only spm.
     */
    public Map<String, String> getParamMap(Map<String, String> param, String spmD) {
        Map<String, String> newParam = new HashMap<>();
        if (param != null) {
            newParam.putAll(param);
        }
        newParam.put("spm", spmD);
        return newParam;
    }

    /**
     * Looks up the fixed child views once; the thumbnail strip and LongImageUtil are created later
     * on demand.
     */
    public DynamicContentViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mPresenter = DynamicPresenter.getInstance();
        mGroup = (LinearLayout) itemView.findViewById(R.id.content_group);
        mShopName = (TextView) itemView.findViewById(R.id.shop_name);
        mShopIcon = (ZenvelixRoundCornerImageView) itemView.findViewById(R.id.shop_icon);
        mFansNum = (TextView) itemView.findViewById(R.id.fans_num);
        mPublishTime = (TextView) itemView.findViewById(R.id.send_time);
        mFollowState = (TextView) itemView.findViewById(R.id.follow_shop);
        mContent = (ZenvelixStaticTextview) itemView.findViewById(R.id.message_content);
        mSingleImage = (ZenvelixImageView) itemView.findViewById(R.id.single_image);
        mSingleGroup = (ViewGroup) itemView.findViewById(R.id.single_img_group);
        mVideoGroup = itemView.findViewById(R.id.video_view);
        mVideoCover = (ZenvelixImageView) itemView.findViewById(R.id.video_image);
        mDivideView = itemView.findViewById(R.id.time_divide);
    }

    /**
     * Joins a fixed prefix, spmC and spmD with dots; ("c1", "pic_2") gives
     * "181.22203771.c1.pic_2".
     */
    private String getSpmStr(String spmC, String spmD) {
        return "181.22203771." + spmC + "." + spmD;
    }

    /**
     * Reads the images of the last bound model rather than a captured list, and does nothing if no
     * model was bound yet or it has no images.
     */
    private void openPhotoSelectPage(int idx, View view) {
        if (mDynamicContent == null) {
            return;
        }
        final List<String> imageURls = mDynamicContent.getContentSubImages();

        if (imageURls != null && imageURls.size() > 0) {
            openPhotoSelectPageInner(idx, imageURls, view);
        }

    }

    /**
     * Builds one photo-browser bean per url. Every bean carries the same shop name, summary,
     * optional good item, fans, send time and avatar, plus the width, height and screen position
     * of the tapped view.
     */
    private void openPhotoSelectPageInner(int imagePos, List<String> srcs, View singleImageView) {
        if (srcs == null || srcs.size() == 0) {
            return;
        }
        ArrayList<ZenvelixPhotoBrowserBean> data = new ArrayList<>();
        for (int i = 0; i < srcs.size(); i++) {
            ZenvelixPhotoBrowserBean bean = new ZenvelixPhotoBrowserBean();
            bean.title = mDynamicContent.getShopName();
            bean.detail = mDynamicContent.getContentSummary();
            BaseDynamicMessage.GoodItem goodItem = mDynamicContent.getGoodItem();
            if (goodItem != null) {
                bean.goodName = goodItem.title;
                bean.goodPrice = goodItem.price;
                bean.goodType = goodItem.type;
                bean.goodIcon = goodItem.image;
                bean.goodDetail = goodItem.url;
            }
            bean.url = srcs.get(i);
            bean.width = singleImageView.getWidth();
            bean.height = singleImageView.getHeight();
            int[] lt = ZenvelixPhotoBrowserUtils.getLeftAndTop(singleImageView, singleImageView.getContext());
            bean.left = lt[0];
            bean.top = lt[1];
            // A next-jump url is set only when the model is a FassBaseDynamicMessage.
            if (mDynamicContent instanceof FassBaseDynamicMessage) {
                bean.nextJump = mDynamicContent.getShopJumpUrl();
            }
            bean.fansNum = mDynamicContent.getFansNum();
            bean.sendTime = mDynamicContent.getSendTime();
            bean.avatarUrl = mDynamicContent.getShopIcon();

            data.add(bean);
        }
        // An index past the list, such as 3 for three urls, returns before any bundle is built.
        if (imagePos >= data.size()) {
            return;
        }
        ZenvelixPhotoBrowserBundleUtils bundleUtils = new ZenvelixPhotoBrowserBundleUtils();
        Bundle bundle = bundleUtils
                .setLargePicTop(true)
                .setAdjustWidthHeight(true)
                .setIndex(imagePos)
                .setPageName("photoselect")
                .setDataBean(data)
                .setType(5)
                .setTranslucent(true)
                .create();
        // Any exception from adding the flag or from the UniApi call is printed and not rethrown.
        try {
            bundle.putBoolean("window.translucent", true);
            UniApi.f().e(mContext, "page://zenvelix_commonui_photobrowser", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null view or an empty url; otherwise it records the author id with the
     * presenter before passing the url to UniApi.f().e with no extras.
     */
    private void openShopPage(View v, String url, long contentAuthorId) {
        if (v != null && !TextUtils.isEmpty(url)) {
            mPresenter.setNeedFollowUpDate(contentAuthorId);
            Bundle b = null;
            UniApi.f().e(v.getContext(), url, b);
        }
    }

    /**
     * Hides the single-image group, then detaches and forgets the strip. mImages is never null
     * here while mImageGroup is set, because setImageView creates the list before it builds the
     * strip. Calling this twice is harmless.
     */
    private void removeImageView() {
        if (mSingleGroup.getVisibility() == View.VISIBLE) {
            mSingleGroup.setVisibility(View.GONE);
        }

        if (mImageGroup != null) {
            if (mImageGroup.getParent() != null) {
                ((ViewGroup) mImageGroup.getParent()).removeView(mImageGroup);
            }
            mImages.clear();
            mImageGroup = null;
        }
    }

    /**
     * Hides the video group; it is left alone when it is already hidden.
     */
    private void removeVideoView() {
        if (mVideoGroup.getVisibility() == View.VISIBLE) {
            mVideoGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses between the single-image layout and the thumbnail strip by url count; the caller
     * guarantees at least one url.
     */
    private void setImageView(final List<String> imgurls, final String spmC, final int postion, final Map<String, String> param, final long shopId) {

        String spmR = getSpmStr(spmC, "pic_" + postion);
        final String spmD = spmR;
        final Map<String, String> exposureParam = getParamMap(param, spmD);


        // One url: any strip is dropped first, and LongImageUtil displays the image. The tap opens
        // the browser at index 0 with the captured list, using mSingleGroup as the anchor view.
        if (imgurls.size() == 1) {
            //只有一张图片
            removeImageView();
            if (mLongImageUtil == null) {
                mLongImageUtil = new LongImageUtil();
            }
            mLongImageUtil.disPlayImageMaybeLong(imgurls.get(0), mSingleImage);
            mSingleGroup.setVisibility(View.VISIBLE);

            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(mSingleGroup, spmC, spmD, exposureParam);
            mSingleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.setNeedFollowUpDate(shopId);
                    UniApi.g().uploadClickProps(v, spmC, exposureParam, getSpmStr(spmC, "pic_" + postion));
                    openPhotoSelectPageInner(0, imgurls, mSingleGroup);
                }
            });
        } else {
            mSingleGroup.setVisibility(View.GONE);
            if (mImages == null) {
                mImages = new ArrayList<>();
            }
            // A strip is reused only when the url count equals the cached cell count; otherwise it
            // is detached and rebuilt. Because at most three cells are kept, a list of five urls
            // always rebuilds.
            if (imgurls.size() != mImages.size()) {
                mImages.clear();
                if (mImageGroup != null) {
                    if (mImageGroup.getParent() != null) {
                        ((ViewGroup) mImageGroup.getParent()).removeView(mImageGroup);
                    }
                    mImageGroup = null;
                }
            }
            if (mImageGroup == null) {
                mImages.clear();
                mImageGroup = new LinearLayout(mContext);
                mImageGroup.setOrientation(LinearLayout.HORIZONTAL);
                // Square cells 43 * 4 = 172 design units wide, with 6-unit right and 12-unit top
                // margins, converted through ScreenSizeUtils; all cells share one LayoutParams.
                int textSizeLong = ScreenSizeUtils.pxToIosUipxWidth(mContext, 43 * 4);
                int textSizeMargin = ScreenSizeUtils.pxToIosUipxWidth(mContext, 6);
                int textTopMargin = ScreenSizeUtils.pxToIosUipxWidth(mContext, 12);

                int count = imgurls.size();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(textSizeLong, textSizeLong);
                params.rightMargin = textSizeMargin;
                params.topMargin = textTopMargin;
                // Only the first three urls get cells. For five urls the cells show urls 0 to 2,
                // and the third cell's overlay reads "5图", the total count.
                for (int i = 0; i < count && i < 3; i++) {
                    View contentView = LayoutInflater.from(mContext).inflate(R.layout.message_dynamic_image_item, null, false);
                    ZenvelixImageView contentImg = (ZenvelixImageView) contentView.findViewById(R.id.content_image);
                    ViewGroup contentGroup = (ViewGroup) contentView.findViewById(R.id.content_layout);
                    TextView contentText = (TextView) contentView.findViewById(R.id.image_more_num);

                    ImageHolder holder = new ImageHolder();
                    holder.mGroup = contentGroup;
                    holder.mImage = contentImg;
                    holder.mText = contentText;

                    contentImg.setImageUrl(imgurls.get(i));
                    if (count > 3 && i == 2) {
                        contentText.setVisibility(View.VISIBLE);
                        contentText.setText(count + "图");
                    } else {
                        contentText.setVisibility(View.GONE);
                    }
                    mImageGroup.addView(contentView, params);

                    mImages.add(holder);
                }

                // The new strip goes at the end of mGroup, after the views already there.
                mGroup.addView(mImageGroup);
            } else {
                // Reuse path: only the image urls and overlays of the existing cells are updated
                // in place.
                int imageSize = mImages.size();
                int imageSize2 = imgurls.size();
                for (int j = 0; j < imageSize && j < imageSize2; j++) {
                    mImages.get(j).mImage.setImageUrl(imgurls.get(j));
                    if (imageSize2 > imageSize && j == imageSize - 1) {
                        mImages.get(j).mText.setText(imageSize2 + "图");
                        mImages.get(j).mText.setVisibility(View.VISIBLE);
                    } else {
                        mImages.get(j).mText.setVisibility(View.GONE);
                    }
                }
            }
            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(mImageGroup, spmC, spmD, param);
            // Listeners are set again on every bind because shopId, spm and position change. Each
            // one passes its cell index and image view to openPhotoSelectPage, which reads the
            // images from mDynamicContent.
            for (int z = 0; z < mImages.size(); z++) {
                final int index = z;
                mImages.get(z).mImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.setNeedFollowUpDate(shopId);
                        UniApi.g().uploadClickProps(v, spmC, param, getSpmStr(spmC, "pic_" + postion));
                        openPhotoSelectPage(index, mImages.get(index).mImage);
                    }
                });
            }
        }
    }

    /**
     * Shows the video group with its cover, tags it for exposure with a video_ spm, and on tap
     * records the author id, reports the click and passes videoJumpUrl to UniApi.f().e with a null
     * bundle.
     */
    private void setVideoUIView(final String coverUrl, final String videoJumpUrl, final String spmC, final int postion, final Map<String, String> param, final long shopId) {
        if (mVideoGroup.getVisibility() == View.GONE) {
            mVideoGroup.setVisibility(View.VISIBLE);
        }
        mVideoCover.setImageUrl(coverUrl);
        String spmR = getSpmStr(spmC, "video_" + postion);
        final String spmD = spmR;
        final Map<String, String> videoParam = getParamMap(param, spmR);

        UTAnalytics.getInstance().getDefaultTracker().setExposureTag(mVideoGroup, spmC, spmD, videoParam);
        mVideoGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setNeedFollowUpDate(shopId);
                UniApi.g().uploadClickProps(v, spmC, videoParam, getSpmStr(spmC, "video_" + postion));
                UniApi.f().e(v.getContext(), videoJumpUrl, null);
            }
        });
    }

}
