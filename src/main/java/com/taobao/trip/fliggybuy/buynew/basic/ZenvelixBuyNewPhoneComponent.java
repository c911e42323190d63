/*
 * Installs a custom validator on a phone input component. At each validation the validator reads
 * the component's "value" and "phoneCode" fields, strips spaces from the number and writes it
 * back, and then checks it by rules chosen from bizType and the area code. If the component has no
 * fields when setPhoneValidator runs, no validator is installed. The result always names
 * phoneComponent as the failing component, and its state alone tells whether the number passed.
 */
package com.taobao.trip.fliggybuy.buynew.basic;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.ValidateResult;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.biz.flight.model.BizType;

public class ZenvelixBuyNewPhoneComponent {
    private static transient ISurgeon $surgeonFlag;

    public static void setPhoneValidator(final IDMComponent phoneComponent, final String bizType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{phoneComponent, bizType});
            return;
        }
        if (phoneComponent.getFields() != null) {
            phoneComponent.setCustomValidate(new IDMComponent.CustomValidate() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public ValidateResult onCustomValidate(IDMComponent component) {
                    ISurgeon surgeon1 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon1, "1")) {
                        return (ValidateResult) surgeon1.surgeon$dispatch("1", new Object[]{this, component});
                    }
                    // The captured phoneComponent is read rather than the component argument.
                    JSONObject fields = phoneComponent.getFields();
                    com.taobao.android.ultron.common.ValidateResult result = new com.taobao.android.ultron.common.ValidateResult();
                    // The failed component is set before checking, and the state starts out valid
                    // until a rule fails.
                    result.setValidateFailedComponent(phoneComponent);
                    result.setValidateState(true);
                    String phone = fields.getString("value");
                    if (!TextUtils.isEmpty(phone)) {
                        // The stripped number is written back, so later reads of the field see it.
                        // Example: "138 0000 0000" becomes "13800000000".
                        phone = phone.replace(" ", "");
                        fields.put("value", phone);
                    }

                    // Input made only of spaces is not empty before stripping but becomes "" here,
                    // so it fails with the request to fill in a number.
                    if (TextUtils.isEmpty(phone)) {
                        result.setValidateState(false);
                        result.setValidateFailedMsg("亲，请填写手机号码");
                    } else {
                        // When BizType.isIFlight accepts bizType, a missing area code fails at
                        // once with a prompt to choose one, and no length check runs.
                        if (BizType.isIFlight(bizType)) {
                            if (TextUtils.isEmpty(fields.getString("phoneCode"))) {
                                result.setValidateState(false);
                                result.setValidateFailedMsg("请选择手机号的国家区号");
                                return result;
                            }
                        }

                        // Numbers outside mainland China only get a length check
                        if (!TextUtils.isEmpty(fields.getString("phoneCode")) && !"+86".equals(fields.getString("phoneCode"))) {
                            if (!TextUtils.isEmpty(phone) && (phone.length() > 13 || phone.length() < 4)) {
                                result.setValidateState(false);
                                result.setValidateFailedMsg("亲，请输入正确的手机号码");
                            }
                        } else if (!TextUtils.isEmpty(phone) && (phone.length() != 11 || !phone.matches("\\d*") || !"1".equals(phone.subSequence(0, 1)))) {
                            result.setValidateState(false);
                            result.setValidateFailedMsg("亲，请输入正确的手机号码");
                        }
                    }

                    return result;
                }
            });
        }

    }
}
