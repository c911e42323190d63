/*
 * Drives the search suggestion layer of the city select page: an implementer gets the business
 * proxy through initData and the page through initUI, shows itself over a view, and adds or
 * removes its text watcher.
 */
package com.taobao.trip.commonbusiness.cityselect.manager;

import android.app.Activity;
import android.view.View;
import com.taobao.trip.commonbusiness.cityselect.base.BaseCSProxy;

/**
 * The callbacks its implementers receive.
 */
public interface ICitySuggestManager {

    void addTextChangeListener();

    boolean hideAnim();

    void removeTextChangeListener();

    void initData(BaseCSProxy baseCSProxy);

    void initUI(Activity activity);

    void setSearchBarHint(String str);

    void show(View view);
}
