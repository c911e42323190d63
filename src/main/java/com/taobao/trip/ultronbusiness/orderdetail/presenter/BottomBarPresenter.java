/*
 * Click handling for the order-detail bottom bar: view listeners record a click event through
 * DetailTrackUtils and then call the presenter's static action methods, while the dialog listener
 * routes into performButtonAction. Every method first reads its class's static $surgeonFlag. When
 * InstrumentAPI.support accepts that method's string key, the method passes the receiver and
 * arguments to surgeon$dispatch in place of its local body. Taps on the button list arrive through
 * BottomButtonClickListener, which looks up the tapped ButtonModel by index, tracks it, and
 * forwards the index and the whole CommonButtonModel to onBottomButtonClick.
 */
package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.ultronbusiness.orderdetail.model.global.ButtonModel;
import com.taobao.trip.ultronbusiness.orderdetail.model.global.CommonButtonModel;

import java.util.Objects;
import android.view.View;
import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailTrackUtils;
import java.util.HashMap;
import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailUtils;
import android.content.DialogInterface;
import com.taobao.trip.commonui.widget.alertdialog.ActionSheetDialog;

public class BottomBarPresenter {
    /**
     * Shared by the outer class's static action methods and performButtonAction, each of which
     * checks its own key ("8", "9") before using it; every nested class keeps a separate field of
     * the same kind and uses key "1".
     */
    private static transient ISurgeon $surgeonFlag;

    static void onContactZenvelixAction(BottomBarPresenter presenter, ButtonModel model) {
        Objects.requireNonNull(null);
        throw null;
    }

    static void onNormalOperationAction(BottomBarPresenter presenter, CommonButtonModel model) {
        Objects.requireNonNull(null);
        throw null;
    }

    static void onContactShopAction(BottomBarPresenter presenter) {
        Objects.requireNonNull(null);
        throw null;
    }

    /**
     * The null check runs first, so a null presenter throws NullPointerException before the
     * dispatcher is consulted; with a presenter and no support for key "8", the method returns
     * without doing anything.
     */
    static void onBottomButtonClick(BottomBarPresenter presenter, int position, CommonButtonModel buttonModel) {
        Objects.requireNonNull(presenter);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{presenter, position, buttonModel});
        }
    }

    /**
     * Reached from ButtonActionDialogListener when a dialog button is chosen; dispatch key "9"
     * receives this presenter and the chosen model.
     */
    final void performButtonAction(final ButtonModel btnModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "9")) {
            throw null;
        }
        surgeon.surgeon$dispatch("9", new Object[]{this, btnModel});
    }

    private static class ContactZenvelixClickListenerB implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onClick(View v) {
            // When key "1" is supported, the listener and the view go to the dispatcher and return
            // at once, so no tracking event is sent from this method.
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, v});
                return;
            }
            //埋点参数
            HashMap<String, String> map = new HashMap<>();
            // This listener reports variant "b" for contactZenvelix. ContactZenvelixClickListenerA reports "a"
            // under the same spm and otherwise has the same body.
            map.put("abtest", "b");
            // A new props map is built on every click, so the abtest value of one event is never
            // shared with another.
            DetailTrackUtils.trackClickPropsSpm(v, "bottombutton.contactZenvelix", map);
            BottomBarPresenter.onContactZenvelixAction(null, null);
            throw null;
        }
    }

    private static class NormalOperationClickListenerB implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onClick(View v) {
            // As in the contactZenvelix listeners, a supported key "1" skips both the tracking
            // call and the action call below.
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, v});
                return;
            }
            //埋点参数
            HashMap<String, String> map = new HashMap<>();
            // Variant "b" for normalOperation. NormalOperationClickListenerA sends "a" under the same spm, and
            // the two bodies differ only in this value.
            map.put("abtest", "b");
            DetailTrackUtils.trackClickPropsSpm(v, "bottombutton.normalOperation", map);
            //点击事件
            BottomBarPresenter.onNormalOperationAction(null, null);
            throw null;
        }
    }

    private static class NormalOperationClickListenerA implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onClick(View v) {
            // Same shape as NormalOperationClickListenerB: dispatch first, tracking and action
            // only on the local path.
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, v});
                return;
            }
            //埋点参数
            HashMap<String, String> map = new HashMap<>();
            // Variant "a" for normalOperation. Apart from this value the body matches
            // NormalOperationClickListenerB, so the two tracking calls move together.
            map.put("abtest", "a");
            DetailTrackUtils.trackClickPropsSpm(v, "bottombutton.normalOperation", map);
            //点击事件
            BottomBarPresenter.onNormalOperationAction(null, null);
            throw null;
        }
    }

    private static class ContactZenvelixClickListenerA implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onClick(View v) {
            // A supported key "1" skips both the tracking call and onContactZenvelixAction, so
            // variant "a" is counted only on the local path.
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, v});
                return;
            }
            //埋点参数
            HashMap<String, String> map = new HashMap<>();
            // Variant "a" for contactZenvelix. Apart from this value the body matches
            // ContactZenvelixClickListenerB, including the action it calls afterwards.
            map.put("abtest", "a");
            DetailTrackUtils.trackClickPropsSpm(v, "bottombutton.contactZenvelix", map);
            BottomBarPresenter.onContactZenvelixAction(null, null);
            throw null;
        }
    }

    private static class ContactShopClickListener implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onClick(View v) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, v});
                return;
            }
            //埋点参数
            HashMap<String, String> map = new HashMap<>();
            // contactShop has a single listener and no b variant; on the local path it always
            // reports abtest "a" under its own spm.
            map.put("abtest", "a");
            DetailTrackUtils.trackClickPropsSpm(v, "bottombutton.contactShop", map);
            BottomBarPresenter.onContactShopAction(null);
            throw null;
        }
    }

    /**
     * Adapter-level listener for the bottom button list. The index it receives is the adapter
     * position reported by BottomButtonListPresenter.BViewHolder.
     */
    private static class BottomButtonClickListener implements BottomButtonListPresenter.ButtonClickListener {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Both fields must be set before the first click: model.getButtons() is called without a
         * null check, and presenter is forwarded to onBottomButtonClick, which rejects null.
         */
        CommonButtonModel model;
        BottomBarPresenter presenter;

        @Override
        public void onClick(View v, int index) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, v, index});
                return;
            }
            // btnModel can be null for this index. In that case tracking is skipped, but
            // onBottomButtonClick still receives the same index and model.
            ButtonModel btnModel = DetailUtils.getListItem(model.getButtons(), index);
            if (btnModel != null) {
                DetailTrackUtils.trackClickProps(v, btnModel.getSpm(), btnModel.getTrackArgs());
            }
            BottomBarPresenter.onBottomButtonClick(presenter, index, model);
        }
    }

    /**
     * On the local path the which argument is ignored, so each button of the dialog runs
     * performButtonAction with the stored model.
     */
    private static class ButtonActionDialogListener implements DialogInterface.OnClickListener {
        private static transient ISurgeon $surgeonFlag;
        ButtonModel model;
        BottomBarPresenter presenter;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                return;
            }
            // presenter must be set before the dialog is shown, because it is dereferenced here
            // without a check.
            presenter.performButtonAction(model);
        }
    }

    /**
     * Has no local behaviour: a sheet item tap does something only when key "1" is supported.
     */
    private static class SheetItemListener implements ActionSheetDialog.OnSheetItemClickListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onClick(int which) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, which});
            }
        }
    }

    private static class FirstPresenterSheetItemListener implements ActionSheetDialog.OnSheetItemClickListener {
        private static transient ISurgeon $surgeonFlag;
        /**
         * On the dispatched path the index, not this presenter, is passed along with the listener
         * itself.
         */
        BottomBarPresenter presenter;

        @Override
        public void onClick(int which) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "1")) {
                Objects.requireNonNull(presenter);
                throw null;
            }
            surgeon.surgeon$dispatch("1", new Object[]{this, which});
        }
    }

    private static class SecondPresenterSheetItemListener implements ActionSheetDialog.OnSheetItemClickListener {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Same structure as FirstPresenterSheetItemListener; the dispatcher receives this listener
         * and the item index.
         */
        BottomBarPresenter presenter;

        @Override
        public void onClick(int which) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "1")) {
                Objects.requireNonNull(presenter);
                throw null;
            }
            surgeon.surgeon$dispatch("1", new Object[]{this, which});
        }
    }
}
