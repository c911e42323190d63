package com.taobao.trip.photoselect.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taobao.trip.common.app.TripBaseFragment;
import com.zenvelix.fast.R;

import java.util.ArrayList;

/**
 * The base of the photo preview pages: a pager over the photos with an "n/m" label and a back
 * button. The page's arguments give the photos ("photo_paths") and the one shown first
 * ("position"); a subclass inflates mView (with the pager, the label and the back button) and
 * sets mPagerAdapter before bindData.
 */
public class PhotoPreviewFragment extends TripBaseFragment implements View.OnClickListener {

    protected View mView;
    protected ArrayList<String> mPhotoPaths;
    protected int current;
    protected ViewPager mViewPager;
    protected PagerAdapter mPagerAdapter;
    protected TextView tvPercent;
    protected View.OnClickListener photoItemClickListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mPhotoPaths = args.getStringArrayList("photo_paths");
            current = args.getInt("position", 0);
        }
        mViewPager = (ViewPager) mView.findViewById(R.id.photo_preview_pager);
        tvPercent = (TextView) mView.findViewById(R.id.photo_preview_percent);
        View back = mView.findViewById(R.id.btn_back_app);
        if (back != null) {
            back.setOnClickListener(this);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                updatePercent();
            }
        });
    }

    /** Shows the pages of mPagerAdapter, starting at current. */
    protected void bindData() {
        mViewPager.setAdapter(mPagerAdapter);
        if (mPagerAdapter != null && current >= 0 && current < mPagerAdapter.getCount()) {
            mViewPager.setCurrentItem(current, false);
        }
    }

    /** The label of the photo shown, counted from 1, e.g. "3/10". */
    protected void updatePercent() {
        if (mPhotoPaths != null && tvPercent != null) {
            tvPercent.setText((current + 1) + "/" + mPhotoPaths.size());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back_app) {
            popToBack();
        }
    }
}
