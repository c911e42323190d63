// Stand-in for the Taobao SDK package com.taobao.android.dinamic (com.taobao.android.dinamic): only the members the app calls; no service behind it.
package com.taobao.android.dinamic;

import android.view.View;
import com.taobao.android.dinamic.view.ViewResult;
import com.taobao.taolive.dinamicext.dinamic.TBLiveFavorComponentSeniorConstructor;
import com.taobao.taolive.dinamicext.dinamic.TBLiveTextViewSeniorConstructor;
import com.taobao.taolive.dinamicext.taolivedinamic.TBLiveCardOnClickHandler;
import com.taobao.taolive.dinamicext.taolivedinamic.TBLiveCardOnGoodClickHandler;
import com.taobao.taolive.dinamicext.taolivedinamic.TBLiveImageViewSeniorConstructor;

public class Dinamic {
    /**
     * Nothing is kept in this stub, so a template event under this name reaches no handler; the
     * real Dinamic registers the handler under that name for templates to call.
     */
    public static void registerEventHandler(String p0, TBLiveCardOnClickHandler p1) {
        
    }
    public static void registerEventHandler(String p0, TBLiveCardOnGoodClickHandler p1) {
        
    }
    public static void registerView(String p0, TBLiveFavorComponentSeniorConstructor p1) {
        
    }
    public static void registerView(String p0, TBLiveImageViewSeniorConstructor p1) {
        
    }
    public static void registerView(String p0, TBLiveTextViewSeniorConstructor p1) {
        
    }
    public static ViewResult bindData(View p0, Object p1) {
        return null;
    }
}
