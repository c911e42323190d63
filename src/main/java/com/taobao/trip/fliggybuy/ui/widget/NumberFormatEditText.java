/*
 * Restricts input to numbers and regroups the digits with spaces as the user types, keeping the
 * cursor near the edit. A TextWatcher notes in beforeTextChanged whether the change is a
 * one-character insert or delete and where the cursor should go. afterTextChanged then stores a
 * value derived from the text in realNumber for getRealNumber, reformats it through formatNumber
 * and writes it back when it differs. It places the cursor through the overridden setSelection,
 * which clamps the index into the text. Pasting goes through onTextContextMenuItem, which strips
 * spaces and a leading prefix such as "+86" or "0086" from the clipboard before the normal paste
 * runs.
 */
package com.taobao.trip.fliggybuy.ui.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * 根据输入数值，分割显示
 */
public class NumberFormatEditText extends EditText {
    /**
     * Checked at the top of each method with a body: when InstrumentAPI.support accepts the
     * method's key, the arguments go to surgeon$dispatch and the method's own logic is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Written on each afterTextChanged run that the hook does not take; null until the first text
     * change, so getRealNumber can return null.
     */
    private String realNumber;
    public NumberFormatEditText(Context context) {
        super(context);
        initView();
    }

    public NumberFormatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            private static transient ISurgeon $surgeonFlag;
            //记录是不是删除操作
            private int editType = 0;  //0未编辑，1编辑增加，2编辑删除
            // Cursor index that afterTextChanged starts from: one past an inserted character, or
            // the index where a character was removed; other kinds of edit leave it unchanged.
            private int cursorPos = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, s, start, count, after});
                    return;
                }
                // e.g. typing one character at index 3 gives count 0 and after 1, so editType 1
                // and cursorPos 4.
                if (count == 0 && after == 1) {
                    editType = 1;
                    cursorPos = start + 1;
                } else if (count == 1 && after == 0) {  //当执行删除的时候，after为0
                    editType = 2;
                    cursorPos = start;
                } else {  //粘贴
                    // Any other change, including a multi-character replacement, sets 0, and
                    // afterTextChanged then puts the cursor at the end of the reformatted text.
                    editType = 0;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, s, start, before, count});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, s});
                    return;
                }
                String source = s.toString();
                realNumber = source.replaceAll("", "");
                String number = formatNumber(realNumber);
                // The text is rewritten only when formatting changed it; when it already matches,
                // only the delete case below moves the cursor.
                if (!source.equals(number)) {
                    if (number == null) {
                        setText("");
                        return;
                    }

                    int cp = number.length();
                    if (editType == 1) {
                        //checkPos： 4，9，14，。。。。
                        boolean checkPos = cursorPos == 4 || (cursorPos > 4 && (cursorPos - 4) % 5 == 0);
                        // e.g. cursorPos 9 gives (9 - 4) % 5 == 0, so cp becomes 10; cursorPos 7
                        // stays 7.
                        cp = checkPos ? cursorPos + 1 : cursorPos;
                    } else if (editType == 2) {
                        //checkPos： 4，9，14，。。。。
                        boolean checkPos = cursorPos == 4 || (cursorPos > 4 && (cursorPos - 4) % 5 == 0);
                        // e.g. cursorPos 4 becomes 3, while cursorPos 6 stays 6.
                        cp = checkPos ? cursorPos - 1 : cursorPos;
                    }
                    if (editType == 1 || editType == 2) {
                        // e.g. cp 10 after the text shrank to 9 characters becomes 9.
                        cp = cp > number.length() ? number.length() : cp;
                    }
                    // cp is computed before this because setText runs the watcher again, and its
                    // beforeTextChanged overwrites editType.
                    setText(number);
                    setSelection(cp);
                } else if (editType == 2) {
                    //删除一个空格后，光标向前移动
                    //checkPos： 4，9，14，。。。。
                    boolean checkPos = cursorPos == 4 || (cursorPos > 4 && (cursorPos - 4) % 5 == 0);
                    // e.g. deleting at index 14 puts the cursor at 13; deleting at index 12 leaves
                    // it at 12.
                    int curSelectionPos = checkPos ? cursorPos - 1 : cursorPos;
                    curSelectionPos = curSelectionPos > number.length() ? number.length() : curSelectionPos;
                    setSelection(curSelectionPos);
                }
            }
        });
    }

    /**
     * Returns null for null and input of at most 3 characters unchanged; 8 or more characters
     * become the first 3 followed by space-separated groups of 4, e.g. "12345678901" gives "123
     * 4567 8901".
     */
    private String formatNumber(String number) {  //输入以3开头的4位一组
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this, number});
        }
        if (number == null)
            return null;

        StringBuilder formatBuilder = new StringBuilder();
        if (number.length() > 3) {
            if (number.length() <= 7){
                formatBuilder.append(number.substring(0, 3)).append("").append(number.substring(3));
                number = formatBuilder.toString();
            } else {
                formatBuilder.append(number.substring(0, 3));
                // The end index is capped at the length, so the last group may be short:
                // "123456789" gives "123 4567 89".
                for (int i = 3; i < number.length(); i += 4) {
                    formatBuilder.append(" ").append(number.substring(i, i + 4 > number.length() ? number.length() : i + 4));
                }
                number = formatBuilder.toString();
            }
        }
        return number;
    }

    public String getRealNumber() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return realNumber;
    }

    /**
     * For paste only, the primary clip is replaced with cleaned text before super runs, so the
     * stock paste inserts the cleaned text and the clipboard keeps it afterwards; other ids go
     * straight to super.
     */
    public boolean onTextContextMenuItem(int id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this, id});
        }
        if (id == android.R.id.paste) {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if(null != cm && cm.hasPrimaryClip()) {
                ClipData clipData = cm.getPrimaryClip();
                if (null != clipData) {
                    // Only the first clip item is read; an item whose text is null leaves the
                    // clipboard untouched.
                    ClipData.Item item = clipData.getItemAt(0);
                    if (null != item) {
                        String number = item.getText() == null ? null : item.getText().toString();
                        if (null != number) {
                            // Spaces are removed first so a prefix written as "+86 " still
                            // matches.
                            number = number.replaceAll(" ", "");
                            // At most one prefix is removed, the first in this chain that matches,
                            // cut by its own length; e.g. "+86123456789" becomes "123456789".
                            if(number.startsWith("+86")){
                                number=number.substring(3);
                            }else if(number.startsWith("086")){
                                number=number.substring(3);
                            }else if(number.startsWith("0086")){
                                number=number.substring(4);
                            }else if(number.startsWith("+086")){
                                number=number.substring(4);
                            }else if(number.startsWith("+0086")){
                                number=number.substring(5);
                            }else if(number.startsWith("(+86)")){
                                number=number.substring(5);
                            }else if(number.startsWith("")){
                                number=number.substring(5);
                            }else if(number.startsWith("")){
                                number=number.substring(5);
                            }else if(number.startsWith("")){
                                number=number.substring(5);
                            }else if(number.startsWith("+(86)")){
                                number=number.substring(5);
                            }else if(number.startsWith("")){
                                number=number.substring(5);
                            }else if(number.startsWith("")){
                                number=number.substring(5);
                            }else if(number.startsWith("")){
                                number=number.substring(5);
                            }else if(number.startsWith("86")){
                                number=number.substring(2);
                            }

                            // The clip is replaced as plain text even when no prefix matched.
                            cm.setPrimaryClip(ClipData.newPlainText("Label",number));
                        }
                    }
                }
            }
        }
        return super.onTextContextMenuItem(id);
    }

    @Override
    public void setSelection(int index) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, index});
            return;
        }
        int offset;
        // 将光标位置限制在文本范围内
        if (getText() == null) {
            index = 0;
        } else {
            offset = getText().toString().length();
            // An out-of-range index goes to the end rather than failing, e.g. -1 or 12 on
            // 9-character text gives 9.
            if (index < 0 || index > offset) {
                index = offset;
            }
        }
        super.setSelection(index);
    }
}
