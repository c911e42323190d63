/*
 * Builds a dialog that shows a vertical text menu. Each entry comes from a map of MenuType to
 * label, and clicks and exposures are reported through IMenuItemListener. newInstance stores the
 * map and the listener in fields. onCreateView builds the menu from them, so both must be set
 * before the view is created. onResume then makes the window background transparent and sets the
 * dialog width.
 */
package com.taobao.trip.messagecenter.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenvelix.commonui.utils.ScreenSizeUtils;
import com.zenvelix.fast.R;

import java.util.Map;

public class MenuDialogFragment extends DialogFragment {


    /**
     * Menu types mapped to their display labels. Rows appear in the map's iteration order.
     */
    private Map<MenuType,String> mMaps;
    private IMenuItemListener mListener;

    /**
     * Each row is a plain TextView with a fixed dark colour, 16sp text and vertical centring.
     */
    private View getChildMenuView(String name, Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.parseColor("#292c33"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setText(name);
        return tv;
    }

    private View getMenuView() {
        LinearLayout view = new LinearLayout(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setBackgroundResource(R.drawable.message_menu_background);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setLayoutParams(lp);
        view.setDividerDrawable(getContext().getResources().getDrawable(R.drawable.message_menu_divider));
        view.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Dividers are drawn only between rows and are inset by a width scaled from 24 design
        // pixels.
        view.setDividerPadding(ScreenSizeUtils.pxToIosUipxWidth(getContext(), 24));

        // Every row shares one params object: full width, a height scaled from 108 design pixels
        // and a left margin of 40.
        LinearLayout.LayoutParams item_lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenSizeUtils.pxToIosUipxHeight(getContext(), 108));
        item_lp.gravity = Gravity.CENTER_VERTICAL;
        item_lp.leftMargin = ScreenSizeUtils.pxToIosUipxHeight(getContext(),40);
        // The type is stored as the view's tag and captured by the click listener. Either way, the
        // clicked row identifies its own MenuType.
        for (final MenuType type : mMaps.keySet()) {
            View item = getChildMenuView(mMaps.get(type), getContext());
            item.setTag(type);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.menuItemClick(type);
                    }
                    // The dialog closes after every click, whether or not a listener is set.
                    getDialog().dismiss();
                }
            });
            view.addView(item, item_lp);
            // Exposure is reported for each row as the view is built, not when it becomes visible,
            // so every rebuild reports all rows again.
            if (mListener != null) {
                mListener.menuItemExposure(type);
            }
        }
        return view;
    }

    public static MenuDialogFragment newInstance(Map<MenuType,String> list, IMenuItemListener listener) {
        MenuDialogFragment f = new MenuDialogFragment();
        f.setMenuList(list);
        f.setItemListner(listener);
        return f;
    }

    public interface IMenuItemListener {
        void menuItemClick(MenuType type);
        void menuItemExposure(MenuType type);
    }

    private void setItemListner(IMenuItemListener listener) {
        mListener = listener;
    }

    private void setMenuList(Map<MenuType,String> l) {
        mMaps = l;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return getMenuView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // A transparent window background lets only the menu's own background drawable show.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is scaled from 654 design pixels. Height keeps the window's existing setting.
        lp.width = ScreenSizeUtils.pxToIosUipxWidth(getContext(), 654);
        window.setAttributes(lp);
    }
}
