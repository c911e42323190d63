/*
 * Handles the back press on the bus order page by asking the user to confirm leaving. handleBack
 * checks that the activity's presenter holds a non-empty component list. It reads the top-title
 * component to decide whether the previous page should refresh, then shows a two-button dialog
 * with the presenter's cancel-confirm text. The confirm button records the choice and either
 * finishes the activity or first sets a refresh result through finishWithRefresh; the cancel
 * button only records it. Every method first offers the call to the ISurgeon hook in $surgeonFlag
 * and skips its own body when the hook supports that method's id.
 */
package com.taobao.trip.fliggybuy.buynew.biz.bus;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.basic.callback.BuyNewBackEventHandler;
import com.taobao.trip.fliggybuy.internal.TrackUtil;

import mivevan.android.uniapi.UniApi;

import java.util.Iterator;
import java.util.List;

public class BusBuyNewBackEventHandler implements BuyNewBackEventHandler {
    /**
     * Instrumentation hook that every method of this class checks first, keyed by a string id per
     * method.
     */
    private static transient ISurgeon $surgeonFlag;

    // Closes the page and tells the previous page to refresh itself.
    static void finishWithRefresh(BusBuyNewBackEventHandler busBuyNewBackEventHandler, ZenvelixBuyNewActivity zenvelixBuyNewActivity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{busBuyNewBackEventHandler, zenvelixBuyNewActivity});
            return;
        }
        try {
            Intent intent = new Intent();
            intent.putExtra("goBackRefreshDetailPage", true);
            // -1 is Activity.RESULT_OK; the result carrying the refresh flag has to be set before
            // finish() so that it reaches the calling page.
            zenvelixBuyNewActivity.setResult(-1, intent);
            zenvelixBuyNewActivity.finish();
        } catch (Throwable th) {
            UniApi.getLogger().e("BusBuyNewBackEventHandler", th);
        }
    }

    /**
     * Returns true only after the exit dialog has been shown. A missing presenter, data context or
     * component list, an empty list, or any thrown error returns false and shows nothing.
     */
    @Override // com.taobao.trip.fliggybuy.buynew.basic.callback.BuyNewBackEventHandler
    public boolean handleBack(ZenvelixBuyNewActivity zenvelixBuyNewActivity) {
        boolean refreshPrevious;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, zenvelixBuyNewActivity})).booleanValue();
        }
        try {
            if (zenvelixBuyNewActivity.getPresenter() != null) {
                if (zenvelixBuyNewActivity.getPresenter().getDataContext() != null) {
                    List<IDMComponent> components = zenvelixBuyNewActivity.getPresenter().getDataContext().getComponents();
                    if (components != null) {
                        if (components.size() != 0) {
                            // A refresh is requested only when the "zenvelixTopTitle" component's
                            // "backAction" field is "previous_refresh". A missing component or
                            // missing fields mean a plain finish.
                            IDMComponent findComponentByTag = findComponentByTag(zenvelixBuyNewActivity, "zenvelixTopTitle");
                            if (findComponentByTag == null || findComponentByTag.getFields() == null) {
                                refreshPrevious = false;
                            } else {
                                refreshPrevious = TextUtils.equals("previous_refresh", findComponentByTag.getFields().getString("backAction"));
                            }
                            // The message comes from the presenter and the buttons read cancel and
                            // confirm. The refresh choice is fixed now, when the dialog opens, not
                            // when a button is pressed.
                            showExitDialog(zenvelixBuyNewActivity, zenvelixBuyNewActivity.getPresenter().getCancelConfirmText(), "取消", "确定", refreshPrevious);
                            return true;
                        }
                        return false;
                    }
                    return false;
                }
            }
            return false;
        } catch (Throwable th) {
            UniApi.getLogger().e("BusBuyNewBackEventHandler", th);
            return false;
        }
    }

    /**
     * The positive button (confirmText) leaves the page, refreshing the previous one when
     * refreshPrevious is set. The negative button (cancelText) only records the cancel.
     */
    private void showExitDialog(final ZenvelixBuyNewActivity zenvelixBuyNewActivity, String message, String cancelText, String confirmText, final boolean refreshPrevious) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, zenvelixBuyNewActivity, message, cancelText, confirmText, Boolean.valueOf(refreshPrevious)});
        } else {
            // No title is passed; the confirm text and its listener come before the cancel text
            // and its listener.
            zenvelixBuyNewActivity.getUiHelper().showAlertDialog(null, message, confirmText, new DialogInterface.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int i) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "1")) {
                        iSurgeon2.surgeon$dispatch("1", new Object[]{this, dialogInterface, Integer.valueOf(i)});
                        return;
                    }
                    try {
                        // The confirm is tracked before leaving, so it is recorded even if
                        // finishing the activity then fails.
                        TrackUtil.Common.trackConfirmBack(null);
                        if (refreshPrevious) {
                            // Static helper called with the outer instance; it sets the refresh
                            // result and then finishes.
                            BusBuyNewBackEventHandler.finishWithRefresh(BusBuyNewBackEventHandler.this, zenvelixBuyNewActivity);
                        } else {
                            zenvelixBuyNewActivity.finish();
                        }
                    } catch (Throwable th) {
                        UniApi.getLogger().e("BusBuyNewBackEventHandler", th);
                    }
                }
            }, cancelText, new DialogInterface.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int i) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "1")) {
                        iSurgeon2.surgeon$dispatch("1", new Object[]{this, dialogInterface, Integer.valueOf(i)});
                        return;
                    }
                    try {
                        // Cancelling does not finish the activity or touch its result; it only
                        // records the event.
                        TrackUtil.Common.trackCancelBack(null);
                    } catch (Throwable th) {
                        UniApi.getLogger().e("BusBuyNewBackEventHandler", th);
                    }
                }
            });
        }
    }

    /**
     * Returns the first component whose tag equals the given tag. Returns null when nothing
     * matches or when the presenter or data context is missing. TextUtils.equals treats two nulls
     * as equal.
     */
    private IDMComponent findComponentByTag(ZenvelixBuyNewActivity zenvelixBuyNewActivity, String tag) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (IDMComponent) iSurgeon.surgeon$dispatch("2", new Object[]{this, zenvelixBuyNewActivity, tag});
        }
        IDMComponent iDMComponent = null;
        if (zenvelixBuyNewActivity.getPresenter() != null) {
            if (zenvelixBuyNewActivity.getPresenter().getDataContext() != null) {
                List<IDMComponent> components = zenvelixBuyNewActivity.getPresenter().getDataContext().getComponents();
                // Relies on the component list being non-null; handleBack checks that before
                // calling here.
                Iterator<IDMComponent> it = components.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    IDMComponent next = it.next();
                    // Stops at the first match, so a later component with the same tag is never
                    // returned.
                    if (TextUtils.equals(next.getTag(), tag)) {
                        iDMComponent = next;
                        break;
                    }
                }
                return iDMComponent;
            }
        }
        return null;
    }
}
