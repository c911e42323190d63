/*
 * Popup content with two rows, single city and multiple cities, where exactly one row is
 * highlighted: dark bold title and a visible icon, while the other row gets a grey plain title and
 * a hidden icon. Every constructor goes through initUI, which inflates the layout, wires the row
 * clicks and starts in the single state. A row tap highlights that row and reports its tag to the
 * listener; with no listener set, the tap does nothing, not even highlighting. refreshUI lets an
 * owner force the highlight to match a mode held elsewhere.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.flight.manager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;

public class MultipleCityPopView extends RelativeLayout {

    private LayoutInflater mInflater;
    private LinearLayout mCitySelectSingleLayout;
    private LinearLayout mCitySelectMoreLayout;
    private TextView mCitySelectSingleTitle;
    private TextView mCitySelectMoreTitle;
    private ImageView mCitySelectSingleIcon;
    private ImageView mCitySelectMoreIcon;

    OnCitySelectListener mCitySelectListener;

    private View selectView;

    public static final int SINGE_CITY_SELECT_TAG = 0;
    public static final int MORE_CITY_SELECT_TAG = 1;

    public MultipleCityPopView(Context context) {
        super(context);
        initUI(context);
    }

    public MultipleCityPopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public MultipleCityPopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    /**
     * Inflated with no parent and then added as the only child, so this view wraps the layout.
     */
    public void initUI(Context context) {
        mInflater = LayoutInflater.from(context);
        selectView = mInflater.inflate(R.layout.commbiz_city_multiple_select_pop_view, null);

        mCitySelectSingleLayout = selectView.findViewById(R.id.biz_city_multiple_single_view_layout);//单城市layout
        mCitySelectMoreLayout = selectView.findViewById(R.id.biz_city_multiple_more_view_layout);//多城市layout

        mCitySelectSingleTitle = selectView.findViewById(R.id.biz_city_multiple_single_view_title);//单城市Title
        mCitySelectMoreTitle = selectView.findViewById(R.id.biz_city_multiple_more_view_title);//多城市Title

        mCitySelectSingleIcon = selectView.findViewById(R.id.biz_city_multiple_single_view_icon);//单城市Icon
        mCitySelectMoreIcon = selectView.findViewById(R.id.biz_city_multiple_more_view_icon);//多城市Icon
        addView(selectView);

        // The click handlers read mCitySelectListener at click time, so a listener set later still
        // takes effect.
        setOnClick();
        //默认为单城市选择选中状态
        refreshUI(0);
    }

    /**
     * 刷新UI状态
     */
    public void refreshUI(int tag) {
        // Any tag other than 0 selects the multi-city look; for example, 1 or 5 both highlight the
        // second row.
        if (tag == SINGE_CITY_SELECT_TAG) {
            mCitySelectSingleTitle.setTextColor(Color.parseColor("#212121"));
            // Fake bold is set on the paint, so the weight changes without swapping typeface; the
            // other branch resets it explicitly because the paint keeps the flag.
            mCitySelectSingleTitle.getPaint().setFakeBoldText(true);
            mCitySelectSingleIcon.setVisibility(View.VISIBLE);

            mCitySelectMoreTitle.setTextColor(Color.parseColor("#666666"));
            mCitySelectMoreTitle.getPaint().setFakeBoldText(false);
            mCitySelectMoreIcon.setVisibility(View.GONE);
        } else {
            mCitySelectSingleTitle.setTextColor(Color.parseColor("#666666"));
            mCitySelectSingleTitle.getPaint().setFakeBoldText(false);
            mCitySelectSingleIcon.setVisibility(View.GONE);

            mCitySelectMoreTitle.setTextColor(Color.parseColor("#212121"));
            mCitySelectMoreTitle.getPaint().setFakeBoldText(true);
            mCitySelectMoreIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置点击事件
     */
    private void setOnClick() {
        mCitySelectSingleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The highlight changes only when a listener exists, so the view never shows a
                // choice that nobody received.
                if (mCitySelectListener != null) {
                    refreshUI(MultipleCityPopView.SINGE_CITY_SELECT_TAG);
                    mCitySelectListener.onCitySelectClick(MultipleCityPopView.SINGE_CITY_SELECT_TAG);
                }
            }
        });

        mCitySelectMoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCitySelectListener != null) {
                    refreshUI(MultipleCityPopView.MORE_CITY_SELECT_TAG);
                    mCitySelectListener.onCitySelectClick(MultipleCityPopView.MORE_CITY_SELECT_TAG);
                }
            }
        });
    }

    /**
     * 城市选择监听器
     */
    public interface OnCitySelectListener {
        /**
         * position carries SINGE_CITY_SELECT_TAG or MORE_CITY_SELECT_TAG.
         */
        void onCitySelectClick(int position);
    }

    /**
     * Replaces any earlier listener; passing null turns both row taps into no-ops.
     */
    public void setOnCitySelectListener(OnCitySelectListener listener) {
        mCitySelectListener = listener;
    }

}
