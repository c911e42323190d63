/*
 * Renders a passenger-form input row for a certificate number and adds ID-card behaviour on top of
 * ViewBoardInputRender. restoreState takes the certificate type from the text before "::" in the
 * field name. For the ID-card type, it installs a focus hook that enlarges the text and replaces
 * the system keyboard with the custom ID keyboard. The right icon opens an OCR scan page with
 * request code 20. onActivityResult accepts only that code, reads the certificate number from the
 * scan JSON, writes it into arguments under "IDCARD::certNo" and asks the fragment to refresh that
 * entry. validate adds CheckService.checkIdCard after the base emptiness check. As in every method
 * here, a supported $surgeonFlag key diverts the call to surgeon$dispatch first.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonui.util.KeyboardUtil;
import com.taobao.trip.usercenter.commoninfos.model.CommonPassengerCertType;
import com.taobao.trip.fliggybuy.basic.model.UserCenterOcrBaseModel;
import com.taobao.trip.usercenter.commoninfos.model.UserCenterOcrIdModel;
import com.taobao.trip.usercenter.commoninfos.util.CheckService;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.context.StaticContext;

import app.util.BundleFactory;

public class ViewBoardIdInputRender extends ViewBoardInputRender {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Prefix of the field name, set in restoreState; it stays null if the name has no "::", which
     * turns off the ID focus hook, and validate passes it to CheckService.checkIdCard.
     */
    private String certType;

    /**
     * Opens the scan page; its result comes back through onActivityResult, which matches it by
     * getScanRequestCode.
     */
    private void startOcrScan() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Scan configuration with one entry of type "0" that is also the defaultType, so the scan
        // page offers a single ID-card option.
        String ocrInfo = "{\"code\":\"118\",\"defaultType\":\"0\",\"typeArray\": [\n  {\n    \"name\": \"身份证\",\n    \"type\": \"0\",\n    \"title\": \"请将证件边缘对齐方框以便扫描\"\n  }\n]}";
        Bundle bundle = BundleFactory.createPair("appkey", "usercenter", "scanInfo", ocrInfo);
        // The literal 20 must stay equal to getScanRequestCode(); if only one of them changes,
        // onActivityResult returns false and the scan result is dropped.
        this.fragment.openPageForResult("commbiz_ocr_scan", bundle, TripBaseFragment.Anim.none, 20);
    }

    /**
     * Runs applyKeyboardType before showKeyboard, so the IDENTY formatting watcher is in place
     * before the first key press; it then calls scrollAboveKeyboard.
     */
    private void showIdKeyboard(EditText edText) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, edText});
            return;
        }
        KeyboardUtil.KeyType identy = KeyboardUtil.KeyType.IDENTY;
        applyKeyboardType(identy, edText);
        this.keyboard.showKeyboard(identy, edText, false, false);
        scrollAboveKeyboard();
    }

    @Override
    public boolean validate(boolean recommend) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, Boolean.valueOf(recommend)})).booleanValue();
        }
        // The base check runs first, and checkIdCard is consulted only when that check passes. If
        // the base check fails, its own toast and error state stand and no second message is
        // shown.
        boolean result = super.validate(recommend);
        String idNo = this.cellView.getResult();
        if (result) {
            // checkIdCard also runs when the field is empty and recommend is false, since the base
            // check returns true in that case; any non-empty message it returns fails validation.
            String errorMsg = CheckService.checkIdCard(this.certType, idNo);
            if (!TextUtils.isEmpty(errorMsg)) {
                UIHelper.showToast(StaticContext.context(), errorMsg, Toast.LENGTH_SHORT);
                this.cellView.setError();
                return false;
            }
        }
        return result;
    }

    @Override
    public void restoreState(Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, bundle});
            return;
        }
        String[] parts;
        if (bundle != null) {
            String nameAndType = getFieldName();
            // Example: "IDCARD::certNo" splits into ["IDCARD", "certNo"], which sets certType to
            // "IDCARD". A name without "::" leaves certType at its previous value.
            if (!TextUtils.isEmpty(nameAndType) && nameAndType.contains("::")) {
                parts = nameAndType.split("::");
                // "::".split("::") returns an empty array, because trailing empty strings are
                // dropped, so without this check parts[0] would throw. "::x" gives an empty
                // certType, which the isEmpty test below rejects.
                if (parts.length > 0) {
                    this.certType = parts[0];
                }
            }
            // The hook is only stored here; the focus listener that super.restoreState attaches
            // reads it on each focus event.
            if (!TextUtils.isEmpty(this.certType) && CommonPassengerCertType.IDCARD.getCertType().equals(this.certType)) {
                setFocusChangeListener(new FocusChange() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onFocusChange(final View v, boolean hasFocus) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v, Boolean.valueOf(hasFocus)});
                        } else if (hasFocus) {
                            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so dpToPx converts the size to
                            // pixels: 20dp while focused, 15dp after focus is lost.
                            ViewBoardIdInputRender.this.cellView.getEditText().setTextSize(0, UiUtils.dpToPx(20.0f));
                            if (ViewBoardIdInputRender.this.keyboard != null) {
                                // Closes the system input for the field through the keyboard
                                // helper and Utils.hideKeyboard. The custom ID keyboard is then
                                // posted to the view to open 50 ms later.
                                ViewBoardIdInputRender.this.keyboard.toggleInputKeyboard(ViewBoardIdInputRender.this.fragment.getActivity().getWindow(), (EditText) v, false);
                                Utils.hideKeyboard(ViewBoardIdInputRender.this.fragment.getActivity());
                                v.postDelayed(new Runnable() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void run() {
                                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                            return;
                                        }
                                        ViewBoardIdInputRender.this.showIdKeyboard(ViewBoardIdInputRender.this.cellView.getEditText());
                                    }
                                }, 50);
                            }
                        } else {
                            // On losing focus, the custom keyboard is hidden only if
                            // setKeyboardUtil supplied one; a null keyboard skips both the show
                            // and hide paths.
                            ViewBoardIdInputRender.this.cellView.getEditText().setTextSize(0, UiUtils.dpToPx(15.0f));
                            if (ViewBoardIdInputRender.this.keyboard != null) {
                                ViewBoardIdInputRender.this.keyboard.hideKeyboard();
                            }
                        }
                    }
                });
            }
        }
        super.restoreState(bundle);
        // The OCR icon is wired for every certificate type, not only the ID card, and after
        // super.restoreState has attached the base focus listener.
        this.cellView.setRightIconClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                } else {
                    ViewBoardIdInputRender.this.startOcrScan();
                }
            }
        });
    }

    /**
     * Request code shared with startOcrScan; the same literal 20 is used in both places.
     */
    private int getScanRequestCode() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("6", new Object[]{this})).intValue();
        }
        return 20;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, Bundle mainControl) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data, mainControl})).booleanValue();
        } else if (requestCode != getScanRequestCode() || resultCode != -1 || data == null) {
            return false;
        } else {
            String scanInfo = data.getStringExtra("value");
            // Key "8" diverts only the parsing step; the method still returns true afterwards.
            if (InstrumentAPI.support($surgeonFlag, "8")) {
                $surgeonFlag.surgeon$dispatch("8", new Object[]{this, scanInfo});
            } else if (!TextUtils.isEmpty(scanInfo)) {
                String certNo;
                // Only the first entry of outputs is read, and only when its label equals "ocr_id"
                // ignoring case. Its value is itself JSON, parsed into UserCenterOcrIdModel.
                UserCenterOcrBaseModel response = JSON.parseObject(scanInfo, UserCenterOcrBaseModel.class);
                if (response != null && response.getOutputs() != null && response.getOutputs().size() > 0) {
                    UserCenterOcrBaseModel.OutputsBean output = response.getOutputs().get(0);
                    if (output != null) {
                        String outputLabel = output.getOutputLabel();
                        String value = output.getOutputValue();
                        if (!TextUtils.isEmpty(outputLabel) && !TextUtils.isEmpty(value) && outputLabel.equalsIgnoreCase("ocr_id")) {
                            UserCenterOcrIdModel ocrIdModel = JSON.parseObject(value, UserCenterOcrIdModel.class);
                            if (ocrIdModel == null || ocrIdModel.getDataValue() == null) {
                                // Missing nested data still counts as handled: the method returns
                                // true without changing the field or showing a dialog.
                                return true;
                            }
                            certNo = ocrIdModel.getDataValue().getCert_no();
                            // The key "IDCARD::certNo" uses the same type::name form that
                            // restoreState splits, and refreshSpecify is given only that key.
                            this.arguments.putString("IDCARD::certNo", certNo);
                            this.fragment.refreshSpecify(new String[]{"IDCARD::certNo"}, this.arguments);
                            this.fragment.showAlertDialog("读取成功", "已填入信息，请确认是否识别正确", "确定", null, "", null);
                        }
                    }
                }
            }
            return true;
        }
    }
}
