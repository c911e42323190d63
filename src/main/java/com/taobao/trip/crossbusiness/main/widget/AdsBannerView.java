/*
 * Shows a carousel of banner ads driven by an AdsBannerViewModel. setViewModel binds the model and
 * observes its bannerLists. Each emitted data set rebuilds a HorizontalCarouselLayout from
 * scratch, with items converted to JSON by generateHomePageData, and swaps it into
 * bannerContainer. The model's mListener is shared state: it receives page changes, the context
 * and the raw data, and after layout it becomes the adapter's item-click listener. The params
 * field is set from each emission before conversion and supplies the spm prefix and tracker name
 * for every item.
 */
package com.taobao.trip.crossbusiness.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.SmoothViewPager;
import com.taobao.trip.crossbusiness.databinding.AdsBannerLayoutBinding;
import com.taobao.trip.crossbusiness.main.model.AdsBannerNet;
import com.taobao.trip.crossbusiness.main.model.AdsBannerViewModel;
import com.taobao.trip.crossbusiness.main.widget.banner.HorizontalCarouselAdapter;
import com.taobao.trip.crossbusiness.main.widget.banner.HorizontalCarouselLayout;
import com.taobao.trip.fliggyaac.aac.ViewModelSettable;

import java.io.Serializable;
import java.util.List;

public class AdsBannerView extends LinearLayout implements ViewModelSettable {

    /**
     * Inflated in initView, which every constructor calls, so it is non-null before setViewModel
     * runs.
     */
    AdsBannerLayoutBinding binding;
    /**
     * Replaced on every emission; while null, items get no spm or trackName keys.
     */
    Params params;
    /**
     * Pager and layout listener from the previous emission, kept so that listener can be detached
     * before its carousel is replaced.
     */
    private SmoothViewPager mBannerPager;
    private ViewTreeObserver.OnGlobalLayoutListener mBannerLayoutListener;

    public AdsBannerView(Context context) {
        super(context);
        initView();
    }

    public AdsBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdsBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.ads_banner_layout, this, true);
    }

    @Override
    public <T extends ViewModel> void setViewModel(T viewModel) {
        // Any other ViewModel type is ignored and leaves the view unbound.
        if (viewModel instanceof AdsBannerViewModel) {
            AdsBannerViewModel viewModel1 = (AdsBannerViewModel)viewModel;
            binding.setVm(viewModel1);
            viewModel1.bannerLists.observe(viewModel1.getLifecycle(), new Observer<AdsBannerNet.Data>() {
                @Override
                public void onChanged(@NonNull AdsBannerNet.Data data) {
                    // Must be assigned before generateHomePageData runs, because that method reads
                    // this field.
                    params = data.params;
                    //添加轮播图
                    HorizontalCarouselLayout mCarouselLayout = new HorizontalCarouselLayout(getContext());
                    mCarouselLayout.setIndicatorPosition(1);
                    mCarouselLayout.setData(generateHomePageData(data.getData()));
                    //添加并绑定监听器
                    mCarouselLayout.addOnPageChangeListener(viewModel1.mListener);
                    // On the first emission both are null and nothing is removed; later emissions
                    // detach the listener of the pager that is about to be dropped from the
                    // container.
                    if (mBannerPager != null && mBannerLayoutListener != null) {
                        mBannerPager.getViewTreeObserver().removeOnGlobalLayoutListener(mBannerLayoutListener);
                    }
                    // Clearing first keeps exactly one carousel in the container across repeated
                    // emissions.
                    binding.bannerContainer.removeAllViews();
                    binding.bannerContainer.addView(mCarouselLayout);
                    viewModel1.mListener.setContext(getContext());
                    viewModel1.mListener.setData(data);
                    //添加布局的观察者
                    SmoothViewPager viewPager = (SmoothViewPager)mCarouselLayout.getChildAt(0);
                    mBannerPager = viewPager;
                    mBannerLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Runs on every global layout pass and tags each current pager child
                            // with its child index (0, 1, 2, …); with no children, the click
                            // listener is not installed on that pass.
                            for (int i = 0; i < viewPager.getChildCount(); i++) {
                                //为控件设置索引
                                ((ViewGroup) viewPager.getChildAt(i)).setTag(i);
                                HorizontalCarouselAdapter horizontalCarouselAdapter = (HorizontalCarouselAdapter)viewPager.getAdapter();
                                horizontalCarouselAdapter.setOnItemClickListener(viewModel1.mListener);
                            }
                        }
                    };
                    viewPager.getViewTreeObserver().addOnGlobalLayoutListener(mBannerLayoutListener);

                }
            });

        }
    }

    private JSONArray generateHomePageData(List<AdsBannerNet.Ads> prdViewBeanList) {
        // Throws if the list is null. Each ad becomes one JSONObject in list order. For example,
        // params.spm "a.b" and frameId 3 give the spm "a.b.banner.d3".
        int size = prdViewBeanList.size();
        JSONArray datas = new JSONArray();
        for (int i = 0; i < size; i++) {
            AdsBannerNet.Ads item = prdViewBeanList.get(i);
            JSONObject data = new JSONObject();
            data.put("image", item.getImage());
            data.put("href", item.getHref());
            data.put("dataSource", item.getDataSource());
            if (params != null) {
                String spm = params.spm;
                String trackerName = params.trackerName;
                data.put("spm", spm + ".banner.d" + item.getFrameId());
                data.put("trackName", trackerName);
            }
            // When the trackInfo is non-empty, the whole trackArgs object is stored as a JSON
            // string; otherwise "trackArgs" is put with null.
            if ( item.getTrackArgs() != null && !TextUtils.isEmpty(item.getTrackArgs().getTrackInfo())) {
                String trackArgsString = item.getTrackArgs().getTrackInfo();
                String[] split = trackArgsString.split("&");
                for (int i1 = 0; i1 < split.length; i1++) {
                    String[] split1 = split[i1].split("&");
                    if (split1.length >= 2) {
                        String key = split1[0]; // key
                        String value = split1[1]; // value
                    }
                }
                data.put("trackArgs", JSON.toJSONString(item.getTrackArgs()));
            } else {
                data.put("trackArgs", null);
            }
            datas.add(data);
        }
        return datas;
    }

    /**
     * Serializable holder for the spm prefix and tracker name that are applied to every banner
     * item.
     */
    public static class Params implements Serializable {
        public String spm;
        public String trackerName;
    }
}
