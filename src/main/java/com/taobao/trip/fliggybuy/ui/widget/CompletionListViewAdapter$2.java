package com.taobao.trip.fliggybuy.ui.widget;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * All handling of text changes goes to the dispatcher under key "1".
 */
public class CompletionListViewAdapter$2 implements CompletionEditText.OnTextChangeListener {
    private static transient ISurgeon $surgeonFlag;
    CompletionListViewAdapter adapter;

    @Override
    public void onTextChanged(String newText,boolean isLeft){
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            throw null;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this, newText, isLeft});
    }

}
