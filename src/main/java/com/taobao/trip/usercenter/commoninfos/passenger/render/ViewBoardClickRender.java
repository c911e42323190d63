/*
 * Adds an open-a-page-and-take-the-result flow on top of the base click render. After the base
 * restoreState, a click on the cell clears its error mark and builds page info for the subclass
 * request code. It passes the current value, after transformResult, as the preselection and opens
 * the page. onActivityResult converts the returned extra with parseExtra, writes it into the
 * bundle under fieldName and reruns the base restoreState so the cell shows it. Subclasses supply
 * the request code, the extra key and both conversions.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.commonui.OnSingleClickListener;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.context.StaticContext;

public abstract class ViewBoardClickRender extends ViewBoardBaseClickRender {

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        if (cellView != null) {
            cellView.setClickEvent(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (fragment != null) {
                        // Clears any error mark left by validate before the user goes to pick a
                        // value.
                        cellView.setNormal();
                        PassengerOpenPageForResultHelper.PassengerPageForResultInfo info = PassengerOpenPageForResultHelper.buildPageInfo(getRequestCode());
                        // When the page info is not valid, the click does nothing and shows no
                        // toast.
                        boolean isOK = PassengerOpenPageForResultHelper.isValid(info);
                        if (isOK){
                            //选中值
                            String selected = transformResult(cellView.getResult());
                            boolean canOpenNextPage = true;
                            // With a current value, that value is sent as the preselection. With
                            // none, isOpenAllowed decides, and the default is true.
                            if (!TextUtils.isEmpty(selected)) {
                                info.setSelected(selected);
                            } else {
                                canOpenNextPage = isOpenAllowed();
                            }

                            if (canOpenNextPage) {
                                fragment.openPageForResult(info.widgetType, info.extras, TripBaseFragment.Anim.none, getRequestCode());
                            }
                        }
                    } else {
                        UIHelper.showToast(cellView.getContext(), "没有注册页面", Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }


    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, Bundle bundle) {
        if (requestCode == getRequestCode() && resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra(getExtraKey());
            if (!TextUtils.isEmpty(result)) {
                result = parseExtra(result);
                if (!TextUtils.isEmpty(result)) {
                    // The bundle passed in is changed in place, so the caller's bundle holds the
                    // new value too.
                    bundle.putString(fieldName, result);
                    // This calls super.restoreState rather than this class's version, so the cell
                    // is refreshed from the updated bundle without wiring the click listener
                    // again.
                    super.restoreState(bundle);
                }
            }
            // Any matching code with RESULT_OK and data counts as handled, even if the value was
            // empty or converted to empty.
            return true;
        }
        return false;
    }

    @Override
    public boolean validate(boolean toast) {
        // An empty value fails only when toast is true; with toast false this always passes. With
        // the label "Name", the toast reads "Name不能为空"; with an empty label, the toast text is
        // empty.
        if (TextUtils.isEmpty(cellView.getResult()) && toast) {
            cellView.setError();
            String name = cellView.getLabelText();
            name = TextUtils.isEmpty(name) ? "" : name + "不能为空";
            UIHelper.showToast(StaticContext.context(), name, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }


    public abstract int getRequestCode();

    public abstract  String transformResult(String selected) ;

    public abstract String parseExtra(String result) ;

    public abstract String getExtraKey() ;

    /**
     * Hook for subclasses to block opening the page when no value is selected yet.
     */
    protected boolean isOpenAllowed() {
        return true;
    }

}
