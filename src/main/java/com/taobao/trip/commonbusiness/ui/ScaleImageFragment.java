/*
 * Shows a swipeable, zoomable gallery of images whose paths come from the fragment arguments, with
 * a "current/total" counter, and can save the shown image as a JPEG. onCreate reads the arguments
 * and, when width wrapping is on, starts a thread that rewrites URLs through
 * ZenvelixImageUtil.getBaseSizePath. onViewCreated then attaches the inner ViewPagerAdapter, which
 * builds one page per URL and requests its bitmap through Phenix. mUrls and mLoads are shared
 * between that thread and the adapter. A tap on any photo pops the fragment, and a long press
 * (when allowed) leads through a dialog and a permission check to performSave.
 */
package com.taobao.trip.commonbusiness.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvelix.commonui.photobrowser.photoview.PhotoView;
import com.zenvelix.commonui.photobrowser.photoview.PhotoViewAttacher;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.common.app.TripBaseFragment;
import com.zenvelix.commonui.photobrowser.utils.ZenvelixImageUtil;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.permission.PermissionsHelper;

import app.util.DebugIntLogger;
import app.util.LogDebugWriter;
import app.util.StringBuilderFactory2;
import app.util.StringPair;
import app.util.StringPairBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 图片查看Fragment
 */
public class ScaleImageFragment extends TripBaseFragment implements PhotoViewAttacher.OnPhotoTapListener {

    /**
     * Tag passed to the debug loggers in the background URL-rewriting thread.
     */
    private static final String TAG = "ScaleImageFragment";
    /**
     * Chooses the page layout: true inflates item_browse_image with a thumbnail and progress view
     * around the PhotoView; false makes each page a bare PhotoView. getPrimaryView depends on the
     * same flag.
     */
    private boolean fromVacation = false;
    private String[] mUrls;
    /**
     * Optional thumbnail paths by page index; may be null or shorter than mUrls, and is only read
     * in the fromVacation layout.
     */
    private String[] mThumbnailUrls;
    /**
     * When true, every page's attacher gets a long-press listener that offers to save the image.
     */
    private boolean canSave = false;
    private TextView mCountTv;
    private View mView;
    /**
     * Page shown first; the wrap-width thread also resolves this index before all others.
     */
    private int selectedPosition;
    private ViewPager mViewPager;
    private ViewPagerAdapter mAdapter;
    /**
     * Read from "anima_start"; the entry animation starts the pager 2 * mTop pixels above its
     * place, so 100 gives a start 200 pixels up.
     */
    private int mTop;

    /**
     * Passed to each page's PhotoViewAttacher.setWrapWidth, and when true also starts the
     * URL-rewriting thread in onCreate.
     */
    private boolean isWrapWidth = false;
    /**
     * Optional page name; getPageName falls back to a fixed name when it is null or empty.
     */
    private String mPageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mTop = bundle.getInt("anima_start");
        mUrls = (String[]) bundle.get("urls");
        mThumbnailUrls = (String[]) bundle.get("thumb_urls");

        fromVacation = bundle.getBoolean("from_vacation");
        canSave = bundle.getBoolean("cansave", false);
        isWrapWidth = bundle.getBoolean("wrapscreenwidth", false);
        selectedPosition = bundle.getInt("selected_position");
        mPageName = bundle.getString("pageName");
        // The thread replaces each non-empty URL with the path from getBaseSizePath, but only for
        // positions mLoads has not marked, so a page already built keeps the URL it requested. The
        // rest of the loop sits inside the check on the selected URL, so an empty selected entry
        // leaves every other entry unchanged too.
        if (isWrapWidth) {
            new Thread() {
                @Override
                public void run() {
                    if (!StringUtils.isEmpty(mUrls[selectedPosition])) {
                        String pathFormat = ZenvelixImageUtil.getBaseSizePath(mAct, mUrls[selectedPosition]);
                        if (!mLoads.get(selectedPosition)) {
                            mUrls[selectedPosition] = pathFormat;
                        }
                        LogDebugWriter.logDebugInt(StringBuilderFactory2.newBuilder("get width and size from server!"), selectedPosition, TAG);
                        // Remaining pages are visited in index order, skipping the selected one;
                        // empty entries are not rewritten but are still logged.
                        for (int i = 0; i < mUrls.length; i++) {
                            if (i != selectedPosition) {
                                if (!StringUtils.isEmpty(mUrls[i])) {
                                    pathFormat = ZenvelixImageUtil.getBaseSizePath(mAct, mUrls[i]);
                                    if (!mLoads.get(i)) {
                                        mUrls[i] = pathFormat;
                                    }
                                }
                                DebugIntLogger.debugLogInt("get width and size from server!", i, TAG);
                            }
                        }
                    }
                }
            }.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root is kept in mView because onViewCreated looks up the counter and pager in it.
        mView = inflater.inflate(R.layout.detail_image_fragment, container, false);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        popToBack();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCountTv = (TextView) mView.findViewById(R.id.vacation_info_count);
        if (mUrls != null) {
            mViewPager = (ViewPager) mView.findViewById(R.id.vacation_viewpager);
            mAdapter = new ViewPagerAdapter(mAct);
            mViewPager.setAdapter(mAdapter);
            mViewPager.setCurrentItem(selectedPosition);
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Positions are 0-based, so page 2 of 5 shows "3/5".
                    mCountTv.setText(position + 1 + "/" + mUrls.length);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Any page zoomed past scale 1 is reset to 1 without animation as soon as the
                    // pager scrolls, so swiping away does not leave it enlarged. getPrimaryView
                    // reads the last view passed to setPrimaryItem.
                    PhotoView photoView = mAdapter.getPrimaryView();
                    if (photoView != null) {
                        if (photoView.getScale() > 1.0F) {
                            photoView.setScale(1.0F, false);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // Vertical slide from -2 * mTop to 0 over 350 ms; the x values are both 0, so there is
            // no horizontal movement.
            final TranslateAnimation animation = new TranslateAnimation(
                    0.0f, 0.0f, -2 * mTop, 0.0f
            );
            animation.setDuration(350);
            mViewPager.setAnimation(animation);
            animation.start();
        }

        // The first counter text is set only for a non-empty array; with zero URLs the layout's
        // own text stays.
        if (mUrls != null && mUrls.length > 0) {
            mCountTv.setText(selectedPosition + 1 + "/" + mUrls.length);
        }
    }

    @Override
    protected String getPageName() {
        // TextUtils.isEmpty also covers null, so either case returns the default name.
        if (mPageName == null || TextUtils.isEmpty(mPageName)) {
            return "commbiz_scale_image";
        }
        return mPageName;
    }

    @Override
    protected String getPageSpmCnt() {
        return "181.9505567.0.0";
    }

    /**
     * Positions whose page instantiateItem has built in the fromVacation layout. Keys never put
     * read as false. The wrap-width thread reads it to leave those URLs alone.
     */
    private SparseBooleanArray mLoads = new SparseBooleanArray();

    /**
     * Builds pages on demand from mUrls. getItemPosition returns POSITION_NONE, so every page is
     * rebuilt after a data-set change rather than reused.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        LayoutInflater mLayoutInflater;

        public ViewPagerAdapter(Context c) {
            mLayoutInflater = LayoutInflater.from(c);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            return mUrls != null ? mUrls.length : 0;
        }

        /**
         * Last page object passed to setPrimaryItem; null until the pager first calls it.
         */
        View mCurrentView;

        /**
         * 获取当前操作的view
         *
         * @return 当前View
         */
        public PhotoView getPrimaryView() {
            if (fromVacation) {
                return (PhotoView) mCurrentView.findViewById(R.id.photo_view);
            } else {
                return (PhotoView) mCurrentView;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (fromVacation) {
                View view = mLayoutInflater.inflate(R.layout.item_browse_image, null);
                final PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
                // The photo starts hidden while the thumbnail and progress view show; the success
                // listener swaps them.
                photoView.setVisibility(View.INVISIBLE);
                final ZenvelixImageView thumbView = (ZenvelixImageView) view.findViewById(R.id.thumb_view);
                final View progressView = view.findViewById(R.id.progress_view);
                thumbView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.VISIBLE);

                PhotoViewAttacher photoViewAttacher = photoView.getAttacher();
                if (photoViewAttacher != null) {
                    photoViewAttacher.setWrapWidth(isWrapWidth);
                    photoViewAttacher.setOnPhotoTapListener(ScaleImageFragment.this);
                    // On confirm, the image is saved right away if write permission is held;
                    // otherwise permission is requested with a rationale and saving happens only
                    // when the granted list holds exactly one entry, the one permission asked for.
                    // A denial shows a failure toast.
                    if (canSave) {
                        photoViewAttacher.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                showAlertDialog("", "保存图片", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (PermissionsHelper.hasAllPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                            performSave();
                                        } else {
                                            PermissionsHelper.requestPermissionsWithRationale(getContext(), "当您保存图片时需要SD卡权限", new PermissionsHelper.PermissionCallbacks() {
                                                @Override
                                                public void onPermissionsGranted(int requestCode, List<String> perms) {
                                                    if (perms != null && perms.size() == 1) {
                                                        performSave();
                                                    }
                                                }

                                                @Override
                                                public void onPermissionsDenied(int requestCode, List<String> perms) {
                                                    UIHelper.showToast(StaticContext.context(), "保存失败，请检查是否有读写sd卡权限!", Toast.LENGTH_SHORT);
                                                }
                                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        }
                                    }
                                }, "取消", null);
                                return true;
                            }
                        });
                    }
                }
                String url = mUrls[position];
                // Marks this page as built before its URL is used, so the wrap-width thread stops
                // rewriting this position from here on.
                if (!mLoads.get(position)) {
                    mLoads.put(position, true);
                }
                if (!StringUtils.isEmpty(url) && !url.startsWith("http")) {
                    url = StringPair.concatPair("file://", url);
                }
                String thumbnailUrl = null;
                // A missing thumbnail array or an index past its end gives null and takes the
                // plain load path below.
                if (mThumbnailUrls != null && position < mThumbnailUrls.length) {
                    thumbnailUrl = mThumbnailUrls[position];
                }
                if (thumbnailUrl != null) {
                    if (!StringUtils.isEmpty(thumbnailUrl) && !thumbnailUrl.startsWith("http")) {
                        thumbnailUrl = StringPair.concatPair("file://", thumbnailUrl);
                    }
                    // The default product drawable is used both as the placeholder and as the
                    // error image of the thumbnail.
                    thumbView.setErrorImageResId(R.drawable.commonbiz_bg_product_pic_default);
                    thumbView.setPlaceHoldImageResId(R.drawable.commonbiz_bg_product_pic_default);
                    thumbView.setImageUrl(thumbnailUrl);
                    PhenixCreator creator = Phenix.A().F(url);
                    creator.S(new IPhenixListener<SuccPhenixEvent>() {
                        @Override
                        public boolean onHappen(SuccPhenixEvent event) {
                            // The result is dropped once the fragment is removing, detached or has
                            // no activity. Otherwise a non-null event with a non-null e() hides
                            // the thumbnail and progress, sets the bitmap, plays the scale-in
                            // animation and shows the photo.
                            if (mAct != null && !isRemoving() && !isDetached()) {
                                if (event != null && event.e() != null) {
                                    thumbView.setVisibility(View.GONE);
                                    progressView.setVisibility(View.GONE);
                                    photoView.setImageBitmap(event.e().getBitmap());
                                    if (mAct != null) {
                                        photoView.startAnimation(AnimationUtils.loadAnimation(mAct, R.anim.commonbiz_scale_in));
                                    }
                                    photoView.setVisibility(View.VISIBLE);
                                }
                            }

                            return true;
                        }
                    });
                    creator.m(new IPhenixListener<FailPhenixEvent>() {

                        @Override
                        public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                            // On failure only the thumbnail and progress view are hidden, under
                            // the same fragment-state guard; the PhotoView stays invisible.
                            if (mAct != null && !isRemoving() && !isDetached()) {
                                thumbView.setVisibility(View.GONE);
                                progressView.setVisibility(View.GONE);
                            }

                            return true;
                        }
                    });
                    creator.n();
                } else {
                    // Without a thumbnail, the default product drawable is passed to H, and the
                    // success listener sets the bitmap without the fragment-state check used
                    // above.
                    PhenixCreator creator = Phenix.A().F(url);
                    creator.H(R.drawable.commonbiz_bg_product_pic_default);
                    creator.S(new IPhenixListener<SuccPhenixEvent>() {
                        @Override
                        public boolean onHappen(SuccPhenixEvent event) {
                            if (event != null && event.e() != null) {
                                photoView.setImageBitmap(event.e().getBitmap());
                            }

                            return true;
                        }
                    });
                    creator.n();
                }
                ((ViewPager) container).addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                return view;
            } else {
                // Each page is a new PhotoView added with wrap-content size; this branch does not
                // mark mLoads.
                final PhotoView photoView = new PhotoView(mAct);
                PhotoViewAttacher photoViewAttacher = photoView.getAttacher();
                if (photoViewAttacher != null) {
                    photoViewAttacher.setWrapWidth(isWrapWidth);
                    photoViewAttacher.setOnPhotoTapListener(ScaleImageFragment.this);
                    if (canSave) {
                        photoViewAttacher.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                showAlertDialog("", "保存图片", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (PermissionsHelper.hasAllPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                            performSave();
                                        } else {
                                            PermissionsHelper.requestPermissionsWithRationale(getContext(), "当您保存图片时需要SD卡权限", new PermissionsHelper.PermissionCallbacks() {
                                                @Override
                                                public void onPermissionsGranted(int requestCode, List<String> perms) {
                                                    if (perms != null && perms.size() == 1) {
                                                        performSave();
                                                    }
                                                }

                                                @Override
                                                public void onPermissionsDenied(int requestCode, List<String> perms) {
                                                    UIHelper.showToast(StaticContext.context(), "保存失败，请检查是否有读写sd卡权限!", Toast.LENGTH_SHORT);
                                                }
                                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        }
                                    }
                                }, "取消", null);
                                return true;
                            }
                        });
                    }
                }
                String url = mUrls[position];
                if (!StringUtils.isEmpty(url) && !url.startsWith("http")) {
                    url = StringPair.concatPair("file://", url);
                }
                PhenixCreator creator = Phenix.A().F(url);
                creator.H(R.drawable.commonbiz_bg_product_pic_default);
                creator.S(new IPhenixListener<SuccPhenixEvent>() {
                    @Override
                    public boolean onHappen(SuccPhenixEvent event) {
                        if (event != null && event.e() != null) {
                            photoView.setImageBitmap(event.e().getBitmap());
                        }

                        return true;
                    }
                });
                creator.n();
                ((ViewPager) container).addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                return photoView;
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Keeps the page the pager treats as current, for getPrimaryView during scrolling.
            mCurrentView = (View) object;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager discard and rebuild every page when the
            // adapter is notified of changes.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches by identity because instantiateItem returns the page view itself.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    /**
     * Saves the current page's image under a name from the URL's last "/" segment. A name with no
     * dot gets ".jpg" added ("cover" becomes "cover.jpg"); otherwise the part before the last dot
     * plus ".jpg" is used ("/sdcard/DCIM/photo.png" becomes "photo.jpg"). The bitmap is requested
     * again through Phenix and written in the success listener.
     */
    @SuppressWarnings("deprecation")
    final void performSave() {
        String url = mUrls[mViewPager.getCurrentItem()];
        if (!StringUtils.isEmpty(url)) {
            String[] splitFirst = url.split("/");
            // A URL with no "/" splits into one part, and "abc/" also gives one part because
            // trailing empty strings are dropped, so neither is saved.
            if (splitFirst.length < 2) {
                return;
            }
            String name = splitFirst[splitFirst.length - 1];
            String[] split = name.split("\\.");
            if (split.length < 2) {
                name = StringPair.concatPair(name, ".jpg");
            } else {
                name = StringPairBuilder.appendPair(new StringBuilder(), split[split.length - 2], ".jpg");
            }
            final String fileName = name;
            if (!StringUtils.isEmpty(url) && !url.startsWith("http")) {
                url = StringPair.concatPair("file://", url);
            }
            final PhenixCreator create = Phenix.A().F(url);
            create.S(new IPhenixListener<SuccPhenixEvent>() {
                @Override
                public boolean onHappen(SuccPhenixEvent event) {
                    // Same guard as the page listeners: nothing is written once the fragment is
                    // removing, detached or has no activity.
                    if (mAct != null && !isRemoving() && !isDetached()) {
                        if (event != null && event.e() != null) {
                            File dir = null;
                            try {
                                // Files go into the shared public Pictures directory, which is
                                // created when missing or not a directory.
                                dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                                if (!dir.exists() || !dir.isDirectory()) {
                                    dir.mkdir();
                                }
                                Bitmap bitmap = event.e().getBitmap();
                                File file = new File(dir, fileName);
                                // An existing file with the same name is kept, and the image is
                                // written under a numbered name instead.
                                for (int i = 1; file.exists(); i++) {
                                    // The last four characters are always ".jpg" here, so
                                    // "photo.jpg" tries "photo_1.jpg", then "photo_2.jpg", until a
                                    // free name is found.
                                    file = new File(dir, fileName.substring(0, fileName.length() - 4) + "_" + i + ".jpg");
                                }
                                if (!file.exists()) {
                                    file.createNewFile();
                                    // Quality drops to 80 only when both sides exceed 2400 pixels;
                                    // a 3000x2000 image stays at 100.
                                    int quality = 100;
                                    if (bitmap.getWidth() > 2400 && bitmap.getHeight() > 2400) {
                                        quality = 80;
                                    }

                                    FileOutputStream fos = new FileOutputStream(file);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                                    fos.flush();
                                    fos.close();
                                    // Scanning the new path lets the media store, and so gallery
                                    // apps, list the saved picture.
                                    MediaScannerConnection.scanFile(StaticContext.context(), new String[]{file.getPath()}, null, null);
                                }
                                // The success toast shows only if no exception was thrown; any
                                // exception is logged under the "StackTrace" tag and no toast is
                                // shown.
                                UIHelper.showToast(StaticContext.context(), "保存成功!", Toast.LENGTH_SHORT);
                            } catch (Exception e) {
                                Log.w("StackTrace", e);
                            }
                        }
                    }

                    return true;
                }
            });
            create.n();
        }
    }

}
