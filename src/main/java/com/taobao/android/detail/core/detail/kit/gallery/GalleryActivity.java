/*
 * A full-screen image gallery that is started with a list of GalleryModel entries passed as a
 * serializable intent extra. onCreate reads the models, maps each one to its picPath for a
 * GalleryPageViewAdapter, and shows the pages in a ViewPager where tapping any image closes the
 * screen. Each time a page is selected, updateContent fills the index counter, title, description
 * and an optional header image from the model at that position. Page positions index both the
 * adapter and models, because the URL list is built with one entry for each model.
 */
package com.taobao.android.detail.core.detail.kit.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenvelix.fast.R;
import com.taobao.android.detail.core.detail.kit.utils.DensityUtils;
import com.taobao.android.detail.core.detail.kit.utils.ImageLoaderCenter;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.android.detail.datasdk.protocol.image.ImageLoadEvent;
import com.taobao.android.detail.datasdk.protocol.image.ImageLoadListener;

import java.util.ArrayList;

public class GalleryActivity extends Activity{
    private GalleryPageViewAdapter adapter;
    private ViewPager pageView;
    private TextView mIndexTv;
    private TextView mTitleTv;
    private TextView mContentTv;
    private DetailImageView mHeadIv;

    /**
     * Intent extra key under which start stores the model list and onCreate reads it back.
     */
    public static String KEY_PIC_MODEL = "key_pic_model";
    public ArrayList<GalleryModel> models = new ArrayList<>();

    private ArrayList<String> getImageUrls() {
        ArrayList<String> list = new ArrayList<String>();
        for (GalleryModel model : models) {
            list.add(model.picPath);
        }
        return list;
    }

    private void setIndexAndCount(int currentIndex, int totalCount) {
        // Shows a 1-based counter, e.g. position 2 of 5 gives "3/5".
        mIndexTv.setText(String.format("%d/%d", currentIndex + 1, totalCount));
    }

    /**
     * A null activity is ignored; the model list goes in as a serializable extra, so GalleryModel
     * entries must survive serialization.
     */
    public static void start(Activity activity, ArrayList<GalleryModel> models) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_PIC_MODEL, models);
        intent.setClass(activity, GalleryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Let the action bar overlay the content
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        setContentView(R.layout.x_detail_gallery_activity);

        // Without the extra, models stays the empty list, so the adapter gets no URLs.
        if (getIntent().hasExtra(KEY_PIC_MODEL)) {
            models = (ArrayList<GalleryModel>) getIntent().getSerializableExtra(KEY_PIC_MODEL);
        }

        pageView = (ViewPager) findViewById(R.id.tao_kit_big_gallery);
        mIndexTv = (TextView) findViewById(R.id.tao_kit_gallery_index_tv);
        mTitleTv = (TextView) findViewById(R.id.tao_kit_gallery_title_tv);
        mContentTv = (TextView) findViewById(R.id.tao_kit_gallery_content_tv);
        mHeadIv = (DetailImageView) findViewById(R.id.iv_desc_title);

        adapter = new GalleryPageViewAdapter(this,R.layout.x_detail_gallery_image);
        adapter.setData(getImageUrls());
        adapter.setGalleryListener(new TMGalleryListener() {
            @Override
            public void onClick(View view) {
                // A tap on any page closes the gallery.
                finish();

            }

            @Override
            public void onLongClick(View v) {

            }
        });
        pageView.setAdapter(adapter);
        pageView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                updateContent(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        pageView.setCurrentItem(0);
        // updateContent reads models.get, so it runs only when there is at least one model;
        // otherwise the index and text views keep their layout values.
        if (!models.isEmpty()) {
            updateContent(0);
        }
    }

    private void updateContent(int position) {
        // Assumes the position is within models, which holds while the adapter count equals the
        // model count.
        GalleryModel model = models.get(position);
        setIndexAndCount(position, adapter.getCount());
        mTitleTv.setText(model.title);
        mContentTv.setText(model.desc);
        // The header image is hidden when the model has no header picture path.
        if (TextUtils.isEmpty(model.headDescPicPath)) {
            mHeadIv.setVisibility(View.GONE);
        } else {
            mHeadIv.setVisibility(View.VISIBLE);
            ImageLoaderCenter.getLoader(this).loadImage(mHeadIv, model.headDescPicPath, null, new ImageLoadListener() {
                @Override
                public void onSuccess(ImageLoadEvent imageLoadEvent) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHeadIv.getLayoutParams();
                    // The header is sized after the image loads: height is the title height minus
                    // 7dp in pixels, width five times that. E.g. a 60px title with 7dp as 21px
                    // gives 39 by 195.
                    layoutParams.height = mTitleTv.getHeight() - DensityUtils.dip2px(GalleryActivity.this, 7.0F);
                    layoutParams.width = layoutParams.height * 5;
                    mHeadIv.setLayoutParams(layoutParams);
                }

                @Override
                public void onFailure(ImageLoadEvent imageLoadEvent) {}
            });
        }
    }
}
