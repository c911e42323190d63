// Stand-in for IInitializeComponent from the maker's SDK (com.alibaba.wireless.security.open.initialize): only the members the app calls.
package com.alibaba.wireless.security.open.initialize;

import android.content.Context;

public interface IInitializeComponent {
    int initialize(Context context);

    void registerInitFinishListener(IInitFinishListener listener);

    interface IInitFinishListener {
        void onSuccess();

        void onError();
    }
}
