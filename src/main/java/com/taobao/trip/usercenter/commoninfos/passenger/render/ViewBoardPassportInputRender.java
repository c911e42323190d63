/*
 * Input cell for a certificate number that, for passports, uses a custom QWERTY keyboard and can
 * fill fields from a passport scan. restoreState takes the certificate type from the field name's
 * prefix before "::" and installs a focus listener only when that type is the passport type. It
 * then lets the parent restore the cell and wires the right icon to open the scan page with
 * request code 21. The scan answer returns through onActivityResult, which passes its JSON to
 * parseOcrData; that writes number, expiry and issue country into the shared arguments bundle and
 * asks the fragment to refresh those fields. validate accepts only alphanumeric values that also
 * pass the parent's check.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonui.util.KeyboardUtil;
import com.taobao.trip.usercenter.commoninfos.model.CommonPassengerCertType;
import com.taobao.trip.fliggybuy.basic.model.UserCenterOcrBaseModel;
import com.taobao.trip.usercenter.commoninfos.model.UserCenterOcrPassportModel;
import com.taobao.trip.usercenter.commoninfos.util.CheckService;
import com.taobao.trip.usercenter.commoninfos.util.OcrDataUtil;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.context.StaticContext;

import java.util.Objects;

import app.util.BundleFactory;

public class ViewBoardPassportInputRender extends ViewBoardInputRender {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Prefix of the field name before the first "::", e.g. "PASSPORT::certNo" gives "PASSPORT";
     * only assigned when restoreState gets a non-null bundle and the name contains "::".
     */
    private String certType;

    /**
     * Run from the delayed focus task: applies QWERTY to the edit text, shows the custom keyboard
     * for it, then scrolls the cell above that keyboard. A null render makes requireNonNull throw
     * NullPointerException.
     */
    static void showPassportKeyboard(ViewBoardPassportInputRender viewBoardPassportInputRender, EditText editText) {
        Objects.requireNonNull(viewBoardPassportInputRender);
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{viewBoardPassportInputRender, editText});
        } else {
            KeyboardUtil.KeyType keyType = KeyboardUtil.KeyType.QWERTY;
            viewBoardPassportInputRender.applyKeyboardType(keyType, editText);
            viewBoardPassportInputRender.keyboard.showKeyboard(keyType, editText, false, false);
            viewBoardPassportInputRender.scrollAboveKeyboard();
        }
    }

    /**
     * Opens the scan page with an appkey and a scanInfo JSON listing one document type, which
     * defaultType also selects; no page transition is used.
     */
    static void openOcrScan(ViewBoardPassportInputRender viewBoardPassportInputRender) {
        Objects.requireNonNull(viewBoardPassportInputRender);
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{viewBoardPassportInputRender});
        } else {
            Bundle bundle = BundleFactory.createPair("appkey", "usercenter", "scanInfo", "{\"code\":\"118\",\"defaultType\":\"1\",\"typeArray\": [\n  {\n    \"name\": \"护照\",\n    \"type\": \"1\",\n    \"title\": \"将带护照号的内页放入框内\"\n  }\n]}");
            // 21 must equal the fallback request code in onActivityResult, or the scan result is
            // never parsed.
            viewBoardPassportInputRender.fragment.openPageForResult("commbiz_ocr_scan", bundle, TripBaseFragment.Anim.none, 21);
        }
    }

    @Override
    public boolean validate(boolean z) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("7", new Object[]{this, new Boolean(z)})).booleanValue();
        }
        // The alphanumeric check runs only when the parent's validation passed; a parent failure
        // returns false with no toast from this method.
        boolean validate = super.validate(z);
        String result = this.cellView.getResult();
        if (validate) {
            // An empty result means the value passed; otherwise the message is toasted and the
            // cell marked in error.
            String error = CheckService.checkAlphanumeric(result);
            if (TextUtils.isEmpty(error)) {
                return true;
            }
            UIHelper.toast(StaticContext.context(), error, 0);
            this.cellView.setError();
        }
        return false;
    }

    @Override
    public void restoreState(Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, bundle});
            return;
        }
        // A null bundle skips the focus listener, but the parent still restores and the scan icon
        // is still wired.
        if (bundle != null) {
            String fieldName = getFieldName();
            if (!TextUtils.isEmpty(fieldName) && fieldName.contains("::")) {
                String[] split = fieldName.split("::");
                // A field name of exactly "::" splits into an empty array, so this check keeps
                // split[0] from throwing.
                if (split.length > 0) {
                    this.certType = split[0];
                }
            }
            // Only the passport type gets the custom keyboard; other types install no focus
            // listener here.
            if (!TextUtils.isEmpty(this.certType) && CommonPassengerCertType.PASSPORT.getCertType().equals(this.certType)) {
                setFocusChangeListener(new FocusChange() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "1")) {
                            iSurgeon.surgeon$dispatch("1", new Object[]{this, view, new Boolean(hasFocus)});
                            return;
                        }
                        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so 20dp is converted to pixels
                        // first; with no custom keyboard the method stops after the resize.
                        if (hasFocus) {
                            ViewBoardPassportInputRender.this.cellView.getEditText().setTextSize(0, UiUtils.dip2px(20.0F));
                            if (ViewBoardPassportInputRender.this.keyboard != null) {
                                // toggleInputKeyboard and Utils.hideKeyboard run first; the custom
                                // keyboard is shown only after a 50 ms delay posted on the view.
                                ViewBoardPassportInputRender.this.keyboard.toggleInputKeyboard(ViewBoardPassportInputRender.this.fragment.getActivity().getWindow(), (EditText) view, false);
                                Utils.hideKeyboard(ViewBoardPassportInputRender.this.fragment.getActivity());
                                view.postDelayed(new Runnable() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void run() {
                                        ISurgeon iSurgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(iSurgeon, "1")) {
                                            iSurgeon.surgeon$dispatch("1", new Object[]{this});
                                            return;
                                        }
                                        ViewBoardPassportInputRender.showPassportKeyboard(ViewBoardPassportInputRender.this, ViewBoardPassportInputRender.this.cellView.getEditText());
                                    }
                                }, 50);
                                return;
                            }
                            return;
                        }
                        // On focus loss the text returns to 15dp in pixels and the custom
                        // keyboard, when present, is hidden.
                        ViewBoardPassportInputRender.this.cellView.getEditText().setTextSize(0, UiUtils.dip2px(15.0F));
                        if (ViewBoardPassportInputRender.this.keyboard != null) {
                            ViewBoardPassportInputRender.this.keyboard.hideKeyboard();
                        }
                    }
                });
            }
        }
        super.restoreState(bundle);
        // Tapping the right icon starts a scan whatever the certificate type.
        this.cellView.setRightIconClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                ViewBoardPassportInputRender.openOcrScan(ViewBoardPassportInputRender.this);
            }
        });
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("5", new Object[]{this, new Integer(requestCode), new Integer(resultCode), intent, bundle})).booleanValue();
        }
        // The request code comes from hook index 4 when supported, else 21; resultCode -1 is
        // Activity.RESULT_OK. True means the result was consumed here, even when the JSON yields
        // nothing; any other request, a non-OK result or a null intent returns false.
        if (requestCode == (InstrumentAPI.support(iSurgeon, "4") ? ((Integer) iSurgeon.surgeon$dispatch("4", new Object[]{this})).intValue() : 21) && resultCode == -1 && intent != null) {
            parseOcrData(intent.getStringExtra("value"));
            return true;
        }
        return false;
    }

    /**
     * Expects JSON whose first outputs entry is labelled "ocr_passport" in any case, with a value
     * that is itself a JSON string of passport data; a missing piece returns silently with nothing
     * changed, while malformed JSON makes fastjson throw.
     */
    private void parseOcrData(String ocrJson) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, ocrJson});
        } else if (!TextUtils.isEmpty(ocrJson)) {
            UserCenterOcrBaseModel userCenterOcrBaseModel = JSON.parseObject(ocrJson, UserCenterOcrBaseModel.class);
            if (userCenterOcrBaseModel != null && userCenterOcrBaseModel.getOutputs() != null && userCenterOcrBaseModel.getOutputs().size() > 0) {
                // Only the first output is read; later entries are ignored.
                UserCenterOcrBaseModel.OutputsBean outputsBean = userCenterOcrBaseModel.getOutputs().get(0);
                if (outputsBean != null) {
                    String outputLabel = outputsBean.getOutputLabel();
                    String outputValue = outputsBean.getOutputValue();
                    if (!TextUtils.isEmpty(outputLabel) && !TextUtils.isEmpty(outputValue)
                            && outputLabel.equalsIgnoreCase("ocr_passport")) {
                        UserCenterOcrPassportModel userCenterOcrPassportModel = JSON.parseObject(outputValue, UserCenterOcrPassportModel.class);
                        if (userCenterOcrPassportModel == null || userCenterOcrPassportModel.getDataValue() == null) {
                            return;
                        }
                        String certNo = userCenterOcrPassportModel.getDataValue().getCert_no();
                        String expiry_date = userCenterOcrPassportModel.getDataValue().getExpiry_date();
                        // The keys match those later passed to refreshSpecify; number and expiry
                        // are stored even when null.
                        this.arguments.putString("PASSPORT::certNo", certNo);
                        this.arguments.putString("PASSPORT::validUntil", OcrDataUtil.normalizeDate(expiry_date));
                        // The issue country is written only for "CHN", compared ignoring case;
                        // otherwise the key keeps whatever arguments already held, yet it is still
                        // listed for refresh.
                        if ("CHN".equalsIgnoreCase(userCenterOcrPassportModel.getDataValue().getCert_issue_country())) {
                            this.arguments.putString("PASSPORT::certIssueCountry", "中国大陆");
                        }
                        this.fragment.refreshSpecify(new String[]{"PASSPORT::certNo", "PASSPORT::validUntil", "PASSPORT::certIssueCountry"}, this.arguments);
                        // The dialog appears after the three fields are refreshed.
                        this.fragment.showAlertDialog("读取成功", "已填入信息，请确认是否识别正确", "确定", null, "", null);
                    }
                }
            }
        }
    }
}
