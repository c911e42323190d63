/*
 * Shows a small tip popup, inflated from a layout, below an anchor view and can close it after a
 * delay. The constructor sets size, touch and focus, while showAsDropDown and dismissAfter both
 * cast the stored context to Activity and do nothing once it is finishing, so the context passed
 * in must be an Activity or those casts throw. Each method first offers the call to the ISurgeon
 * handler, which takes over when one is registered.
 */
package com.taobao.trip.crossbusiness.train.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

public class StationItemIconClickPopupWindow extends PopupWindow {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Kept so the owning Activity's state can be checked before the popup is shown or dismissed.
     */
    private Context context;
    public StationItemIconClickPopupWindow(Context context) {
        super(context);
    	 if (InstrumentAPI.support($surgeonFlag, "1")) {
    		 $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
    		 return;
         }
         
        this.context = context;
        final View mView = LayoutInflater.from(context).inflate(R.layout.train_list_popup_tip, null, false);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mView);
        setTouchable(true);
        // Outside touches reach the popup and, with focus, let it close without the caller
        // handling them.
        setOutsideTouchable(true);
        setFocusable(true);
        update();
        // A transparent background leaves only the inflated layout visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    public void dismissAfter(long delay) {
    	 if (InstrumentAPI.support($surgeonFlag, "3")) {
    		 $surgeonFlag.surgeon$dispatch("3", new Object[]{this, delay});
    		 return;
         }
         
        final Activity owner = (Activity) context;
        // new Handler() binds to the calling thread's Looper, so call this from a thread that has
        // one, normally the UI thread; the runnable keeps a reference to the activity until the
        // delay has passed.
        new Handler().postDelayed(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
            	 if (InstrumentAPI.support($surgeonFlag, "1")) {
            		 $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            		 return;
                 }
                 
                // By the time the delay ends the activity may be finishing, and then the popup is
                // left as it is.
                if(owner != null && !owner.isFinishing()) {
                    StationItemIconClickPopupWindow.this.dismiss();
                }
            }
        }, delay);
    }

    @Override
    public void showAsDropDown(View anchor) {
    	 if (InstrumentAPI.support($surgeonFlag, "2")) {
    		 $surgeonFlag.surgeon$dispatch("2", new Object[]{this, anchor});
    		 return;
         }
         
        Activity owner = (Activity) context;
        // Returns early so that no window is attached to an activity that is finishing.
        if(owner == null || owner.isFinishing()) return;
        super.showAsDropDown(anchor);
    }
}
