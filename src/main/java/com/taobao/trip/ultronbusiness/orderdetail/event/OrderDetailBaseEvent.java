/*
 * Base class for order detail events: it is a BaseEvent typed over IBaseView and IOrderDetailBiz
 * and implements both interfaces itself. Each method except showProgress only forwards to its
 * surgeon handler under its own key. Without a handler, the getters return null and the void
 * methods do nothing. showProgress is the one method with a direct body, and it calls
 * setLoading(true).
 */
package com.taobao.trip.ultronbusiness.orderdetail.event;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.ultronbusiness.base.BaseEvent;
import com.taobao.trip.ultronbusiness.base.IBaseView;
import com.taobao.trip.ultronbusiness.orderdetail.IOrderDetailBiz;

public abstract class OrderDetailBaseEvent
        extends BaseEvent<IBaseView, IOrderDetailBiz>
        implements IBaseView, IOrderDetailBiz {

    /**
     * The field is private, so each subclass's field of the same name is a separate value and does
     * not affect these methods.
     */
    private static transient ISurgeon $surgeonFlag;

    public String getEventName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return null;
    }

    /**
     * HotelInfoCorrectionEvent relies on this result to inflate its confirmation view and to build
     * its dialog.
     */
    public Activity getActivity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Activity) surgeon.surgeon$dispatch("8", new Object[]{this});
        } else
            return null;
    }

    public Context getContext() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Context) surgeon.surgeon$dispatch("9", new Object[]{this});
        } else
            return null;
    }

    public void setLoading(boolean isLoading) {
        // The flag is boxed up front so it can go into the handler's Object[] argument array.
        final Boolean realArgument = isLoading;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, realArgument});

        }
    }

    /** Shows the page's loading state while the event's request runs. */
    public void showProgress() {
        // This has an effect only when setLoading has handler key 16.
        setLoading(true);
    }

    public void setProgress(int progress) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, progress});
        }
    }

    /**
     * Without handlers, dismissDialog, refresh and showMessage do nothing.
     * HotelInfoCorrectionEvent.CorrectionCallBack calls them around every request.
     */
    public void dismissDialog() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
        }
    }

    public void refresh() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this});
        }
    }

    /**
     * All six arguments are passed to handler key 7 in declaration order.
     */
    public void showTwoButtonDialog(String title, String text, String negativeText, DialogInterface.OnClickListener negativeCallback, String positiveText, DialogInterface.OnClickListener positiveCallback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this, title, text, negativeText, negativeCallback, positiveText, positiveCallback});
        }
    }

    /**
     * CorrectionCallBack uses this for both the success text and the failure error description.
     */
    public void showMessage(String message) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, message});
        }
    }
}
