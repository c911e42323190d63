/*
 * Backs the free-refund option row of a buy page: bindData copies a component's fields into
 * observable fields and LiveData, and user actions write changes back into that same component.
 * The checkbox toggle and the exchange dialog's confirm button both put a payload map through
 * writeDataBackToComponent and then call respondToLinkage. The handler they pass restores the
 * earlier value in that same map, writes it again and rebinds. bindData has to run before these
 * actions, since they read enable, select and freeExchangeButton from the bound state.
 */
package com.taobao.trip.fliggybuy.buynew.basic.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.ultron.trade.event.rollback.RollbackHandler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.aac.BaseViewModelBuyNewComponent;
import com.taobao.trip.fliggybuy.buynew.basic.beans.ZenvelixRefundFreeExchangeButtonBean;
import com.taobao.trip.fliggybuy.buynew.basic.dialog.FiggyBuyRefundFreeDialog;

import mivevan.android.appcompat.UIHelper;

import java.net.URLDecoder;
import java.util.HashMap;

public class ZenvelixRefundFreeViewModel extends BaseViewModelBuyNewComponent<IDMComponent> {

    /**
     * Each method of this class checks this flag with its own id, from 1 to 6. When
     * InstrumentAPI.support accepts the id, the method hands its arguments to surgeon$dispatch
     * instead of running its body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Created from the first Activity passed to showSecondConfirmDialog and reused for later
     * dialogs, so later calls keep using that first Activity.
     */
    public UIHelper mUiHelper;

    /**
     * Receives the title image result from setTitleImageUrl: a drawable when the first listener
     * gets one, otherwise null.
     */
    public interface PhenixImageLoadListener {
        void onImageLoaded(BitmapDrawable bitmapDrawable);
    }

    /**
     * listener may be null; setTitleImageUrl then does nothing, so binding a titleIcon has no
     * image effect.
     */
    public ZenvelixRefundFreeViewModel(LifecycleOwner lifecycleOwner, FliggyEventCenter eventCenter, ZenvelixRefundFreeViewModel.PhenixImageLoadListener listener) {
        super(lifecycleOwner, eventCenter);
        this.listener = listener;
    }
    //标题
    public ObservableField<String> title = new ObservableField<>();
    //禁用时的提示文案
    public ObservableField<String> disableTips = new ObservableField<>();
    //icon
    public ObservableField<String> titleImageUrl = new ObservableField<>();
    /**
     * Set to false whenever enable is bound false, and set to the select value when select is
     * bound while enable is true.
     */
    public MutableLiveData<Boolean> tipsShowLiveData = new MutableLiveData<>();
    /**
     * Mirrors enable after each bind that carries the enable key.
     */
    public MutableLiveData<Boolean> enableStatusLiveData = new MutableLiveData<>();

    public PhenixImageLoadListener listener;
    //是否可用
    public ObservableBoolean enable = new ObservableBoolean();
    /**
     * Current checkbox state. checkboxClick() toggles from it, and checkboxClick(boolean) saves
     * its old value for the RollbackHandler.
     */
    public ObservableBoolean select = new ObservableBoolean();
    /**
     * Set from the bound select key together with select, so observers of LiveData see the same
     * value.
     */
    public MutableLiveData<Boolean> selectBackground = new MutableLiveData<>();
    /**
     * Set to true when the exchange is confirmed in the second-confirm dialog; bindData never
     * resets it.
     */
    public MutableLiveData<Boolean> showExchangeToast = new MutableLiveData<>();

    public ObservableField<String> titleIcon = new ObservableField<>();
    public ObservableField<String> infoLink = new ObservableField<>();
    public ObservableField<String> desc = new ObservableField<>();

    public ObservableField<String> freeRefundDesc = new ObservableField<>();
    public ObservableField<String> freeRefundTitle = new ObservableField<>();
    public ObservableField<String> freeRefundRule = new ObservableField<>();
    public ObservableField<String> exchangeFreeRefundBalance = new ObservableField<>();
    /**
     * Plain String, not observable: bindData updates it only when infoTitle is present and keeps
     * it otherwise.
     */
    public String infoTitle;

    public MutableLiveData<String> exchangeResultToast = new MutableLiveData<>();
    /**
     * Parsed from the exchangeFreeRefundButton string. Its dialog part supplies the texts for
     * showSecondConfirmDialog, and a null value or null dialog means that dialog is not shown.
     */
    public ObservableField<ZenvelixRefundFreeExchangeButtonBean> freeExchangeButton = new ObservableField<>();

    /**
     * Passes the inverse of the current select state; the enable check happens in
     * checkboxClick(boolean).
     */
    public void checkboxClick() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this});
        } else {
            checkboxClick(!select.get());
        }
    }

    /**
     * Requests the image for url and reports the outcome to listener; does nothing when listener
     * is null.
     */
    void setTitleImageUrl(String url) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, url});
        } else {
            if (listener != null) {
                PhenixCreator phenixCreator = Phenix.A().F(url);
                // The listener given to S casts the event to SuccPhenixEvent. It passes the
                // drawable from e() only when that is non-null and h() is false, passes null
                // otherwise, and returns true.
                phenixCreator.S(new IPhenixListener() {
                    private static transient ISurgeon $surgeonFlag;
                    @Override
                    public boolean onHappen(PhenixEvent phenixEvent) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "1")) {
                            return (Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, phenixEvent});
                        } else {
                            SuccPhenixEvent event = (SuccPhenixEvent) phenixEvent;
                            if (event.e() != null && !event.h()) {
                                BitmapDrawable drawable = event.e();
                                listener.onImageLoaded(drawable);
                            } else {
                                listener.onImageLoaded(null);
                            }
                            return true;
                        }
                    }
                });

                // The listener given to m always reports null to listener and returns false.
                phenixCreator.m(new IPhenixListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public boolean onHappen(PhenixEvent phenixEvent) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "1")) {
                            return (Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, phenixEvent});
                        } else {
                            listener.onImageLoaded(null);
                            return false;
                        }
                    }
                });
                phenixCreator.n();
            }
        }
    }

    /**
     * 兑换二次确认弹窗
     */
    public void showSecondConfirmDialog(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, context});
        } else if (context != null) {
            if (context instanceof Activity) {
                // Nothing happens unless context is an Activity and freeExchangeButton holds a
                // dialog, so bindData must already have set exchangeFreeRefundButton.
                if (freeExchangeButton != null && freeExchangeButton.get() != null && freeExchangeButton.get().dialog != null) {
                    if (mUiHelper == null) {
                        mUiHelper = new UIHelper((Activity) context);
                    }
                    // A missing title or content becomes an empty string rather than null.
                    String title = !TextUtils.isEmpty(freeExchangeButton.get().dialog.title) ? freeExchangeButton.get().dialog.title : "";
                    String content = !TextUtils.isEmpty(freeExchangeButton.get().dialog.content) ? freeExchangeButton.get().dialog.content : "";
                    String positiveBtn = "";
                    String negativeBtn = "";
                    // Picks the button labels from buttonList: an entry with action close gives
                    // the negative label, and one with action exchange gives the positive label.
                    // Entries with empty text or other actions are skipped, and a later match
                    // overwrites an earlier one. Example:
                    // [{text:Cancel,action:close},{text:OK,action:exchange}] yields negativeBtn
                    // Cancel and positiveBtn OK; with no exchange entry, positiveBtn stays empty.
                    if (freeExchangeButton.get().dialog.buttonList != null && freeExchangeButton.get().dialog.buttonList.size() > 0) {
                        for (int i = 0; i < freeExchangeButton.get().dialog.buttonList.size(); i++) {
                            if (!TextUtils.isEmpty(freeExchangeButton.get().dialog.buttonList.get(i).text)) {
                                if (!TextUtils.isEmpty(freeExchangeButton.get().dialog.buttonList.get(i).action) && freeExchangeButton.get().dialog.buttonList.get(i).action.equals("close")) {
                                    negativeBtn = freeExchangeButton.get().dialog.buttonList.get(i).text;
                                } else if (!TextUtils.isEmpty(freeExchangeButton.get().dialog.buttonList.get(i).action) && freeExchangeButton.get().dialog.buttonList.get(i).action.equals("exchange")) {
                                    positiveBtn = freeExchangeButton.get().dialog.buttonList.get(i).text;
                                }
                            }
                        }
                    }
                    // mUiHelper.j receives the title, the content, the positive label with its
                    // listener, the negative label with its listener, and true.
                    mUiHelper.j(title, content, positiveBtn, new DialogInterface.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "1")) {
                                iSurgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                            } else if (dialog != null) {
                                // Confirm path: raises showExchangeToast and dismisses, then
                                // writes exchange=true to the component and calls
                                // respondToLinkage.
                                showExchangeToast.setValue(true);
                                dialog.dismiss();
                                //兑换
                                HashMap<String, Object> payload = new HashMap<>();
                                payload.put("exchange", true);
                                writeDataBackToComponent(component, payload);
                                // The handler reuses this same payload map: it switches exchange
                                // to false, writes it back and rebinds, so the view is reloaded
                                // from the component's fields.
                                respondToLinkage(component, new RollbackHandler() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void a() {
                                        ISurgeon iSurgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(iSurgeon, "1")) {
                                            iSurgeon.surgeon$dispatch("1", new Object[]{this});
                                        } else {
                                            payload.put("exchange", false);
                                            writeDataBackToComponent(component, payload);
                                            bindData(component);
                                        }
                                    }
                                });
                            }
                        }
                    }, negativeBtn, new DialogInterface.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "1")) {
                                iSurgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                            } else if (dialog != null) {
                                // The negative button only dismisses; nothing is written to the
                                // component.
                                dialog.dismiss();
                            }
                        }
                    }, true);
                }
            }
        }
    }

    /**
     * Opens FiggyBuyRefundFreeDialog and hands it this view model through show2, but only when
     * infoLink is non-empty; an empty or null link makes the call do nothing.
     */
    public void showTips(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, context});
        } else if (TextUtils.isEmpty(infoLink.get())) {
        } else {
            FiggyBuyRefundFreeDialog dialog = new FiggyBuyRefundFreeDialog(context);
            dialog.show2(this);
        }
    }

    /**
     * Copies fields into the view state in a fixed order. Keys title, enable, infoLink, desc,
     * disableTips, infoTitle and select keep their previous values when absent. The free-refund
     * texts, exchange button, titleIcon and exchangeResultToast are reset to empty or null when
     * absent. enable is read before select, so the select branch sees the new enable value:
     * {enable:true, select:true} leaves tipsShowLiveData true, while {enable:false, select:true}
     * leaves it false.
     */
    @Override
    public void bindData(IDMComponent component) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, component});
        } else if (component == null) {
        } else {
            // A null component or null fields leave every field untouched.
            JSONObject json = component.getFields();
            if (json == null) {
                return;
            }

            if (json.containsKey("title")) {
                title.set(json.getString("title"));
            }

            if (json.containsKey("enable")) {
                enable.set(json.getBooleanValue("enable"));
                enableStatusLiveData.setValue(enable.get());
                if (!enable.get()) {
                    tipsShowLiveData.setValue(false);
                }
            }

            // titleImageUrl becomes empty when titleIcon is absent, and setTitleImageUrl runs on
            // every bind that gets past the null checks.
            if (json.containsKey("titleIcon")) {
                titleImageUrl.set(json.getString("titleIcon"));
                setTitleImageUrl(titleImageUrl.get());
            } else {
                titleImageUrl.set("");
                setTitleImageUrl(titleImageUrl.get());
            }

            if (json.containsKey("infoLink")) {
                infoLink.set(json.getString("infoLink"));
            }

            if (json.containsKey("desc")) {
                desc.set(json.getString("desc"));
            }

            if (json.containsKey("disableTips")) {
                disableTips.set(json.getString("disableTips"));
            }

            if (json.containsKey("infoTitle")) {
                infoTitle = json.getString("infoTitle");
            }

            if (json.containsKey("select")) {
                selectBackground.setValue(json.getBooleanValue("select"));
                select.set(json.getBooleanValue("select"));
                if (enable.get()) {
                    tipsShowLiveData.setValue(select.get());
                }
            }

            if (json.containsKey("freeRefundDesc")) {
                freeRefundDesc.set(json.getString("freeRefundDesc"));
            } else {
                freeRefundDesc.set("");
            }
            if (json.containsKey("freeRefundTitle")) {
                freeRefundTitle.set(json.getString("freeRefundTitle"));
            } else {
                freeRefundTitle.set("");
            }
            if (json.containsKey("freeRefundRule")) {
                freeRefundRule.set(json.getString("freeRefundRule"));
            } else {
                freeRefundRule.set("");
            }
            if (json.containsKey("exchangeFreeRefundBalance")) {
                exchangeFreeRefundBalance.set(json.getString("exchangeFreeRefundBalance"));
            } else {
                exchangeFreeRefundBalance.set("");
            }
            if (json.containsKey("exchangeFreeRefundButton")) {
                // The button object is read back as a string and parsed into
                // ZenvelixRefundFreeExchangeButtonBean.
                freeExchangeButton.set(JSON.parseObject(json.getString("exchangeFreeRefundButton"), ZenvelixRefundFreeExchangeButtonBean.class));
            } else {
                freeExchangeButton.set(null);
            }
            if (json.containsKey("titleIcon")) {
                titleIcon.set(json.getString("titleIcon"));
            } else {
                titleIcon.set("");
            }
            if (json.containsKey("exchangeResultToast")) {
                exchangeResultToast.setValue(json.getString("exchangeResultToast"));
            } else {
                exchangeResultToast.setValue("");
            }
            //埋点
            try {
                // Exposure tracking runs after all fields are set, and only when the presenter's
                // context is a ZenvelixBuyNewActivity. It sits inside try/catch, so a decoding or
                // JSON parse failure only prints a stack trace and leaves the bound state in
                // place.
                if (mPresenter != null && mPresenter.getContext() instanceof ZenvelixBuyNewActivity) {
                    HashMap<String, String> track = new HashMap<>();
                    track.put("checkBoxSelected", String.valueOf(select.get()));
                    String trackerp = ((ZenvelixBuyNewActivity) mPresenter.getContext()).getTrackerParams();
                    if (!TextUtils.isEmpty(trackerp) && !TextUtils.isEmpty((JSON.parseObject(URLDecoder.decode(trackerp, "utf-8"))).getString("linkedId"))) {
                        track.put("linkedId", String.valueOf(select.get()));
                    }
                    // exParams is URL-decoded as UTF-8 and parsed, and searchSource is taken from
                    // its ExtAttr object when present. Example:
                    // %7B%22ExtAttr%22%3A%7B%22searchSource%22%3A%22home%22%7D%7D decodes to
                    // {"ExtAttr":{"searchSource":"home"}} and adds searchSource=home.
                    String exParams = ((ZenvelixBuyNewActivity) mPresenter.getContext()).getExParams();
                    if (!TextUtils.isEmpty(exParams)) {
                        JSONObject toJson = JSON.parseObject(URLDecoder.decode(exParams, "utf-8"));
                        if (toJson != null && toJson.containsKey("ExtAttr")) {
                            JSONObject extAttr = toJson.getJSONObject("ExtAttr");
                            if (extAttr != null && extAttr.containsKey("searchSource")) {
                                String searchSource = extAttr.getString("searchSource");
                                if (searchSource != null) {
                                    track.put("searchSource", searchSource);
                                }
                            }
                        }
                    }
                    mPresenter.trackExposureBySection("trainRefundFree", track, "ins", "refundFreeItem");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Applies a new checkbox value only while enable is true; when disabled, nothing is tracked or
     * written.
     */
    public void checkboxClick(boolean select) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, Boolean.valueOf(select)});
        } else if (enable.get()) {
            //埋点
            try {
                // this.select is the field and the parameter select is the new value. The click is
                // tracked before anything is written, so checkBoxSelected records the state before
                // the change.
                if (mPresenter != null && mPresenter.getContext() instanceof ZenvelixBuyNewActivity) {
                    HashMap<String, String> track = new HashMap<>();
                    track.put("checkBoxSelected", String.valueOf(this.select.get()));
                    String trackerp = ((ZenvelixBuyNewActivity) mPresenter.getContext()).getTrackerParams();
                    if (!TextUtils.isEmpty(trackerp)) {
                        if (JSON.parseObject(URLDecoder.decode(trackerp, "utf-8")).getString("linkedId") != null) {
                            track.put("linkedId", String.valueOf(this.select.get()));
                        }
                    }
                    String exParams = ((ZenvelixBuyNewActivity) mPresenter.getContext()).getExParams();
                    if (!TextUtils.isEmpty(exParams)) {
                        JSONObject toJson = JSON.parseObject(URLDecoder.decode(exParams, "utf-8"));
                        if (toJson != null && toJson.containsKey("ExtAttr")) {
                            JSONObject extAttr = toJson.getJSONObject("ExtAttr");
                            if (extAttr != null && extAttr.containsKey("searchSource")) {
                                String searchSource = extAttr.getString("searchSource");
                                if (searchSource != null) {
                                    track.put("searchSource", searchSource);
                                }
                            }
                        }
                    }
                    mPresenter.trackClickWithSpm(null, "trainRefundFree", track, "ins", "refundFreeItem");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Saved before writing so the RollbackHandler can put the old value back into the
            // payload and rebind.
            boolean selectedOld = this.select.get();

            // payload is final and shared with the handler below, which overwrites select in this
            // same map.
            final HashMap<String, Object> payload = new HashMap<>();
            payload.put("select", select);

            writeDataBackToComponent(component, payload);
            respondToLinkage(component, new RollbackHandler() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void a() {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this});
                    } else {
                        payload.put("select", selectedOld);
                        writeDataBackToComponent(component, payload);
                        bindData(component);
                    }
                }
            });
        }
    }
}
