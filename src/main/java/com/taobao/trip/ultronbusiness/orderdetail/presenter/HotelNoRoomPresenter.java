package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import com.alibaba.surgeon.bridge.ISurgeon;
import android.view.View;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Only the hotpatch hook is held here; click handling sits in the nested listener classes.
 */
public class HotelNoRoomPresenter
{
    // Set by the hotpatch runtime to take over methods of this class.
    private static transient ISurgeon $surgeonFlag;

    private static class FirstClickListener
        implements View.OnClickListener
    {
        // Set by the hotpatch runtime to take over methods of this class.
        private static transient ISurgeon $surgeonFlag;

        /**
         * Single hook id "1"; a patch receives this and the clicked view.
         */
        @Override
        public void onClick(View view)
        {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "1")) {
                throw null;
            }
            surgeon.surgeon$dispatch("1", new Object[]{this, view});
        }
    }

    private static class PresenterClickListener
        implements View.OnClickListener
    {
        // Set by the hotpatch runtime to take over methods of this class.
        private static transient ISurgeon $surgeonFlag;
        HotelNoRoomPresenter presenter;

        @Override
        public void onClick(View view)
        {
            // Same id "1" as the other click listener, but each class has its own static hook, so the ids
            // do not clash.
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "1")) {
                throw null;
            }
            surgeon.surgeon$dispatch("1", new Object[]{this, view});
        }
    }
}
