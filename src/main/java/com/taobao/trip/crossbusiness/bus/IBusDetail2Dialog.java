package com.taobao.trip.crossbusiness.bus;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

/**
 * The bus detail dialog of the traffic business, offered to the order page through GetIt: the
 * page builds one with its Builder, fills it with a module's data and shows it.
 */
public interface IBusDetail2Dialog {

    /** Which detail module the data is. */
    enum Type {
        BusDetailRule
    }

    interface Builder {
        IBusDetail2Dialog build(Activity activity);
    }

    /** listener gets the clicks on the dialog's links. */
    void setData(Type type, JSONObject data, View.OnClickListener listener);

    void show();
}
