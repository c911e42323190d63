/*
 * Click cell for a phone country code. A picked value returns through onActivityResult and is
 * shown as "desc(code)", and getResult strips it back to the code. For request code 114 with
 * RESULT_OK, the "value" and "desc" extras are joined, stored in the bundle under fieldName and
 * replayed through restoreState so the cell shows the new text. The overrides supply that request
 * code, the "value" extra key, identity transforms for the selected and parsed strings, and "mode"
 * as bundle key.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.StringJoiner;

public class ViewBoardPhoneCoutryCodeClickRender extends ViewBoardClickRender {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("5", new Object[]{this, new Integer(requestCode), new Integer(resultCode), intent, bundle})).booleanValue();
        } else if (requestCode == getRequestCode() && resultCode == -1 && intent != null) {
            String stringExtra = intent.getStringExtra(getExtraKey());
            String stringExtra2 = intent.getStringExtra("desc");
            if (!(TextUtils.isEmpty(stringExtra) || TextUtils.isEmpty(stringExtra2))) {
                String parseExtra = parseExtra(stringExtra);
                if (!TextUtils.isEmpty(parseExtra)) {
                    // E.g. desc "China" and value "+86" give "China(+86)"; the bundle is written
                    // directly, so it must be non-null here.
                    bundle.putString(this.fieldName, StringJoiner.joinFour(stringExtra2, "(", parseExtra, ")"));
                    restoreState(bundle);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public HashMap<String, String> getResult() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return (HashMap) iSurgeon.surgeon$dispatch("6", new Object[]{this});
        }
        HashMap<String, String> result = super.getResult();
        if (result != null) {
            String fieldValue = result.get(this.fieldName);
            // keep only the code between the parentheses
            Matcher matcher = Pattern.compile("\\((.*?)\\)").matcher(fieldValue);
            // The lazy group stops at the first ")", so "China(+86)" becomes "+86"; a value
            // without parentheses is returned unchanged, and a null value makes matcher throw
            // NullPointerException.
            if (matcher.find()) {
                result.put(this.fieldName, matcher.group(1));
            }
            return result;
        }
        return null;
    }

    public String getMode() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "7") ? (String) iSurgeon.surgeon$dispatch("7", new Object[]{this}) : "mode";
    }

    @Override
    public String transformResult(String selected) {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "2") ? (String) iSurgeon.surgeon$dispatch("2", new Object[]{this, selected}) : selected;
    }

    @Override
    public String parseExtra(String result) {
        ISurgeon iSurgeon = $surgeonFlag;
        // Identity, so the empty check on its result in onActivityResult repeats the check already
        // made on the raw extra.
        return InstrumentAPI.support(iSurgeon, "3") ? (String) iSurgeon.surgeon$dispatch("3", new Object[]{this, result}) : result;
    }

    @Override
    public int getRequestCode() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "1") ? ((Integer) iSurgeon.surgeon$dispatch("1", new Object[]{this})).intValue() : 114;
    }

    @Override
    public String getExtraKey() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "4") ? (String) iSurgeon.surgeon$dispatch("4", new Object[]{this}) : "value";
    }

    /** The country code sits in the "other" section, shown while its "mode" flag is set. */
    @Override
    public String getBundleKey() {
        return "mode";
    }
}
