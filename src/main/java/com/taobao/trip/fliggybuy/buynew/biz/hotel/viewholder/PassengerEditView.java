/*
 * Builds one passenger-name input row. It inflates its layout, attaches focus, click, delete and
 * text-change listeners to the name field, and keeps a small state (editState plus
 * showDeleteButton) that updateState turns into underline visibility, tip and line colours, and
 * delete-icon visibility. Callers configure it through setters: the enameType, the checkType, and
 * either a rule list or a single pattern with its error text. The listeners and
 * setPassengerNameText only validate while englishNameType is non-zero. validateName is shared by
 * the text watcher, the focus listener and setPassengerNameText, and it may rewrite the error tip
 * text as a side effect. Every method body except the two delegating constructors first asks
 * InstrumentAPI.support with its own key. If the key is supported, the method forwards to
 * $surgeonFlag.surgeon$dispatch instead of running its body.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel.viewholder;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.ColorUtils;
import com.taobao.trip.fliggybuy.biz.hotel.model.HotelOccupancy;

import mivevan.android.uniapi.UniApi;

import java.util.List;
import java.util.regex.Pattern;

import app.util.TextEmptyChecker;

/**
 * Listeners set up in setListener refresh the view through updateState before calling
 * editChangeListener, so an outside listener always sees the updated underline, tips and delete
 * icon.
 */
public class PassengerEditView extends FrameLayout {
    /**
     * Each method checks this with its own string key; when InstrumentAPI.support accepts the key,
     * the arguments (with this first) go to surgeon$dispatch and the local body is skipped. The
     * anonymous listeners declare their own field of the same name, which shadows this one inside
     * them.
     */
    private static transient ISurgeon $surgeonFlag;

    /** 父级上下文 */
    private Context context;

    /** 儿童标识 */
    public TextView mChildTag;

    /** 乘机人姓名输入框 */
    public EditText mPassengerName;

    /** 乘机人姓名提示 */
    private LinearLayout nameTipsLayout;

    /** 乘机人姓名提示1 */
    private TextView nameTip1;

    /** 乘机人姓名提示2 */
    private TextView nameTip2;

    /** 乘机人姓名输入框下划线 */
    private View nameLine;

    /** 乘机人姓名输入框整体下划线 */
    public View mPassengerNameAllLine;

    /** 乘机人姓名输入框删除按钮 */
    private ImageView deleteIcon;

    /**  乘机人姓名错误提示 */
    private LinearLayout errorTipsLayout;

    /**  乘机人姓名错误提示 */
    private TextView errorTip1;

    /**  校验时机 0-输入时校验，1-失去焦点时校验 */
    private int checkType;

    /** 乘机人姓名正则 */
    private String passengerNamePattern;

    /** 乘机人姓名错误文案 */
    private String errorTip1Text;

    /** 乘机人姓名规则列表 */
    private List<HotelOccupancy.PassengerNamePattern> namePatterns;

    /** 是否显示删除按钮 */
    private boolean showDeleteButton;

    /** 输入框是否有焦点 */
    protected boolean isFocus;

    /** 英文名类型，0时不做校验 */
    private int englishNameType;

    /** 输入框状态 */
    private enum EditStates{
        DEFAULT,//未选中，失去焦点状态
        INPUT,//输入状态
        ERROR,//输入框姓名出错
        /**
         * updateState has no DEFOCUS case, so this state renders exactly like DEFAULT.
         */
        DEFOCUS//输入框失去焦点
    }
    
    /** 为true时输入状态下不显示下划线 */
    private boolean nameLineVisible;
    
    /**
     * Starts as DEFAULT, so the first updateState in the constructor hides the underline and
     * applies the grey line and dark tip colours. Only the listeners and setPassengerNameText
     * change it, and each change must be followed by updateState to reach the UI.
     */
    private EditStates editState = EditStates.DEFAULT;
    /**
     * Optional: every call site null-checks it, so leaving it unset only means no outside
     * notification.
     */
    private EditChangeListener editChangeListener;

    /**
     * Callbacks fire after the view has applied its own state change.
     */
    public interface EditChangeListener{
        /**
         * 输入框内容变更监听
         */
        void onTextChanged2(CharSequence s, int start, int before, int count);

        /**
         * 输入框焦点变化监听
         */
        void onFocusChange2(View v, boolean hasFocus);
        
        /**
         * 姓名点击
         */
        void onNameClick();
    }

    public PassengerEditView(@NonNull Context context) {
        this(context, null);
    }

    public PassengerEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The view lookups must run before updateState and setListener, because both dereference these
     * fields; when the dispatch branch is taken, none of them is assigned here.
     */
    public PassengerEditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2",new Object[] {this});
        }else{
            View view = LayoutInflater.from(this.context).inflate(R.layout.passenger_edit_view, this);
            mChildTag = view.findViewById(R.id.passenger_baby_icon);
            mPassengerName = view.findViewById(R.id.passenger_name);
            nameTipsLayout = view.findViewById(R.id.passenger_name_tips);
            nameTip1 = view.findViewById(R.id.passenger_name_tip1);
            nameTip2 = view.findViewById(R.id.passenger_name_tip2);
            nameLine = view.findViewById(R.id.passenger_name_line);
            mPassengerNameAllLine = view.findViewById(R.id.passenger_name_all_line);
            deleteIcon = view.findViewById(R.id.passenger_name_delete);
            errorTipsLayout = view.findViewById(R.id.passenger_name_error_tips);
            errorTip1 = view.findViewById(R.id.passenger_name_error_tip1);
            updateState();
            // Listeners are attached last, so every field they touch is already set.
            setListener();
        }
    }

    /**
     * 事件监听
     */
    public void setListener(){
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3",new Object[] {this});
        }else{
            mPassengerName.setOnFocusChangeListener(new OnFocusChangeListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1",new Object[] {this, v, hasFocus});
                    }else{
                        // isFocus mirrors the latest focus event; the text watcher reads it to
                        // decide whether a valid name keeps the delete icon.
                        isFocus = hasFocus;
                        // With englishNameType 0 this block is skipped entirely, and the listener
                        // only refreshes the UI and notifies.
                        if (englishNameType != 0) {
                            // The delete icon needs focus plus non-empty text, or else a visible
                            // error. A shown error keeps the icon even without focus, so an
                            // invalid name can still be cleared.
                            if (hasFocus && !TextEmptyChecker.isTextEmpty(mPassengerName)) {
                                showDeleteButton = true;
                            } else if (errorTipsLayout.getVisibility() == VISIBLE) {
                                showDeleteButton = true;
                            } else {
                                showDeleteButton = false;
                            }

                            if (hasFocus) {
                                if (errorTipsLayout.getVisibility() == VISIBLE) {
                                    editState = EditStates.ERROR;
                                } else {
                                    editState = EditStates.INPUT;
                                }
                            } else {
                                // This is the focus-loss validation for checkType 1. Example: with
                                // checkType 1, typing an invalid name leaves the error hidden in
                                // the text watcher; losing focus then fails validateName here,
                                // shows the error layout and sets ERROR. The check that follows
                                // keeps ERROR in that case, and also for an error the watcher
                                // already showed.
                                if (checkType == 1 && !validateName(getPassengerNameTextString())) {
                                    showDeleteButton = true;
                                    errorTipsLayout.setVisibility(VISIBLE);
                                    editState = EditStates.ERROR;
                                }
                                if (errorTipsLayout.getVisibility() == VISIBLE) {
                                    editState = EditStates.ERROR;
                                } else {
                                    editState = EditStates.DEFOCUS;
                                }

                            }
                        }
                        // Runs even when englishNameType is 0, so the UI is redrawn from the
                        // unchanged state.
                        updateState();
                        if(editChangeListener != null){
                            editChangeListener.onFocusChange2(v, hasFocus);
                        }
                    }
                }
            });

            mPassengerName.setOnClickListener(new OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1",new Object[] {this, view});
                    }else{
                        // Tapping the field does nothing locally; it only forwards to onNameClick.
                        if (editChangeListener != null) {
                            editChangeListener.onNameClick();
                        }
                    }
                }
            });

            deleteIcon.setOnClickListener(new OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1",new Object[] {this, v});
                    }else{
                        // Clearing the text fires the text watcher with an empty string. When
                        // englishNameType is non-zero, that hides the error layout and the delete
                        // icon.
                        mPassengerName.setText("");
                    }
                }
            });

            /** 姓名输入框 */
            mPassengerName.addTextChangedListener(new TextWatcher() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1",new Object[] {this, s, start, count, after});
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                        $surgeonFlag.surgeon$dispatch("2",new Object[] {this, s, start, before, count});
                    }else{
                        if (englishNameType != 0) {
                            // Empty text is never an error: the error layout is hidden and the
                            // state falls back to INPUT or DEFAULT according to the field's
                            // current focus.
                            if (TextUtils.isEmpty(s.toString())) {
                                showDeleteButton = false; // 删除按钮
                                errorTipsLayout.setVisibility(GONE);
                                if (mPassengerName.hasFocus()) {
                                    editState = EditStates.INPUT;
                                } else {
                                    editState = EditStates.DEFAULT;
                                }
                            } else if (checkType == 0 && !validateName(s.toString())) {
                                showDeleteButton = true;
                                errorTipsLayout.setVisibility(VISIBLE);
                                editState = EditStates.ERROR;
                            } else {
                                // Uses the cached isFocus from the focus listener, while the state
                                // choice below asks the field's hasFocus directly.
                                if (isFocus) {
                                    showDeleteButton = true;
                                } else {
                                    showDeleteButton = false;
                                }
                                errorTipsLayout.setVisibility(GONE);
                                if (mPassengerName.hasFocus()) {
                                    editState = EditStates.INPUT;
                                } else {
                                    editState = EditStates.DEFAULT;
                                }
                            }
                        }
                        // Redraws before notifying the outer listener, even when validation was
                        // skipped.
                        updateState();
                        if(editChangeListener != null){
                            editChangeListener.onTextChanged2(s, start, before, count);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (InstrumentAPI.support($surgeonFlag, "3")) {
                        $surgeonFlag.surgeon$dispatch("3",new Object[] {this, s});
                    }
                }
            });
        }
    }

    /**
     * 输入状态UI刷新
     */
    private void updateState() {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15",new Object[] {this});
        }else{
            // Colours by state: INPUT gets a blue line and blue tips, ERROR gets red for both, and
            // DEFAULT or DEFOCUS get a hidden grey line with dark tips. tip1_2color starts blue,
            // so the INPUT case only has to pick the line colour.
            String tip1_2color = "#00A2FF";
            String lineColor;
            switch (editState) {
                case INPUT:
                    // nameLineVisible works in the inverted sense: true hides the underline while
                    // typing, false shows it.
                    if(!nameLineVisible){
                        nameLine.setVisibility(VISIBLE);
                    }else{
                        nameLine.setVisibility(GONE);
                    }
                    lineColor = "#00A2FF";
                    break;
                case ERROR:
                    // ERROR always shows the underline, ignoring nameLineVisible.
                    nameLine.setVisibility(VISIBLE);
                    lineColor = "#FF0040";
                    tip1_2color = "#FF0040";
                    break;
                default:
                    nameLine.setVisibility(GONE);
                    lineColor = "#cccccc";
                    tip1_2color = "#292C33";
            }
            nameTip1.setTextColor(ColorUtils.parseColor(tip1_2color));
            nameTip2.setTextColor(ColorUtils.parseColor(tip1_2color));
            nameLine.setBackgroundColor(ColorUtils.parseColor(lineColor));
            // The delete icon follows showDeleteButton alone, not editState.
            if (showDeleteButton) {
                deleteIcon.setVisibility(VISIBLE);
            } else {
                deleteIcon.setVisibility(GONE);
            }
        }
    }

    /**
     * 验证姓名
     * @param name
     * @return true匹配 ，false不匹配
     */
    private boolean validateName(String name) {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("19",new Object[] {this, name});
        }else{
            // A non-empty rule list wins over the single pattern whenever the name is non-empty.
            // Rules are tried in order, and the first mismatch writes that rule's errorTips into
            // errorTip1 and fails, so the shown text depends on which rule failed. Example: if the
            // name matches rule A but not rule B, errorTip1 shows B's text and the method returns
            // false.
            if(!TextUtils.isEmpty(name) && namePatterns != null && namePatterns.size()>0){
                try{
                    for(HotelOccupancy.PassengerNamePattern rule : namePatterns){
                        Pattern passengerNamePattern = Pattern.compile(rule.pattern);
                        if(!passengerNamePattern.matcher(name).matches()) {
                            errorTip1.setText(rule.errorTips);
                            return false;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }
            if (InstrumentAPI.support($surgeonFlag, "13")) {
                return (boolean) $surgeonFlag.surgeon$dispatch("13",new Object[] {this, name});
            }else{
                // 未配置正则或错误文案时视为通过
                boolean isMath = true;
                // The single-pattern path only validates when the name, the pattern and
                // errorTip1Text are all non-empty; otherwise it passes. Spaces are removed before
                // matching, so "A B" is tested as "AB", while the rule-list path matches the raw
                // text.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(passengerNamePattern) && !TextUtils.isEmpty(errorTip1Text)) {
                    isMath = false;
                    if (name != null) {
                        name = name.replace(" ", "");
                        try {
                            Pattern passengerNamePattern = Pattern.compile(this.passengerNamePattern);
                            isMath = passengerNamePattern.matcher(name).matches();
                        } catch (Throwable e) {
                            UniApi.c().e("PassengerEditView checkWordsIsEn", e);
                            return true;
                        }
                    }
                }
                return isMath;
            }
        }
    }

    /**
     * 设置儿童标识
     * @param childTagText 儿童标签
     */
    public void setChildTagText(String childTagText){
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7",new Object[] {this, childTagText});
        }else{
            // Sets text only; the tag's visibility is not changed here.
            mChildTag.setText(childTagText);
        }
    }

    /**
     * 设置乘机人姓名提示1
     * @param passengerNameTip1 姓名提示1
     */
    public void setPassengerNameTip1(String passengerNameTip1){
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5",new Object[] {this, passengerNameTip1});
        }else{
            nameTip1.setText(passengerNameTip1);
        }
    }

    /**
     * 设置乘机人姓名提示2
     * @param passengerNameTip2 姓名提示2
     */
    public void setPassengerNameTip2(String passengerNameTip2){
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6",new Object[] {this, passengerNameTip2});
        }else{
            nameTip2.setText(passengerNameTip2);
        }
    }

    /**
     * 设置乘机人姓名正则
     * @param passengerNamePattern 乘机人姓名正则
     */
    public void setPassengerNamePattern(String passengerNamePattern){
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8",new Object[] {this, passengerNamePattern});
        }else{
            // Stored only; validateName reads it when the rule list is null or empty. Text already
            // in the field is not re-validated.
            this.passengerNamePattern = passengerNamePattern;
        }
    }

    /**
     * 设置乘机人姓名输入框提示
     * @param namePlaceholder 乘机人姓名输入框默认占位符
     */
    public void setPassengerNameHintText(String namePlaceholder){
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10",new Object[] {this, namePlaceholder});
        }else{
            mPassengerName.setHint(namePlaceholder);
        }
    }

    /**
     * 设置乘机人姓名输入框数据
     * @param namePlaceholder 乘机人姓名
     */
    public void setPassengerNameText(CharSequence namePlaceholder){
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9",new Object[] {this, namePlaceholder});
        }else{
            // setText already runs the text watcher. The extra check below shows the error right
            // away whatever checkType is, because the watcher only validates for checkType 0. A
            // null value skips the check.
            mPassengerName.setText(namePlaceholder);
            if(englishNameType != 0 && namePlaceholder!=null && !validateName(namePlaceholder.toString())){
                showDeleteButton = true;
                errorTipsLayout.setVisibility(VISIBLE);
                editState = EditStates.ERROR;
                updateState();
            }
        }
    }

    /**
     * 设置乘机人姓名错误文案
     * @param passengerNameErrorTip1Text 乘机人姓名错误文案
     */
    public void setPassengerNameErrorTip1Text(String passengerNameErrorTip1Text){
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11",new Object[] {this, passengerNameErrorTip1Text});
        }else{
            // Both stored and shown: errorTip1Text gates the single-pattern check, and errorTip1
            // keeps this text until a failed rule overwrites it.
            this.errorTip1Text = passengerNameErrorTip1Text;
            errorTip1.setText(passengerNameErrorTip1Text);
        }
    }

    /**
     * 设置乘机人姓名规则列表
     * @param namePatterns 乘机人姓名规则列表
     */
    public void setNamePatternList(List<HotelOccupancy.PassengerNamePattern> namePatterns){
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1",new Object[] {this, namePatterns});
        }else{
            // Stored by reference; a non-empty list makes validateName ignore the single pattern
            // and its error text.
            this.namePatterns = namePatterns;
        }
    }

    /**
     * 设置乘机人姓名数据类型
     * @param type 输入类型
     */
    public void setRawInputType(int type){
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17",new Object[] {this, type});
        }else{
            mPassengerName.setRawInputType(type);
        }
    }

    /**
     * 获取字符串的乘机人姓名
     * @return 姓名字符串，不为null
     */
    public String getPassengerNameTextString(){
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            return (String) $surgeonFlag.surgeon$dispatch("16",new Object[] {this});
        }else{
            // Falls back to an empty string, so validateName and callers never receive null.
            return mPassengerName != null && mPassengerName.getText() != null? mPassengerName.getText().toString() : "";
        }
    }

    /**
     * 设置监听器
     * @param editChangeListener 监听器
     */
    public void setEditChangeListener(EditChangeListener editChangeListener){
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12",new Object[] {this, editChangeListener});
        }else{
            this.editChangeListener = editChangeListener;
        }
    }

    /**
     * 设置校验时机
     * @param checkType 0-输入时校验，1-失去焦点时校验
     */
    public void setCheckType(int checkType) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14",new Object[] {this, checkType});
        }else{
            // Only 0 enables live validation and only 1 enables focus-loss validation. Other
            // values validate in neither listener, leaving only setPassengerNameText to check.
            this.checkType = checkType;
        }
    }

    /**
     * 设置英文名类型
     * @param enameType 1-显示姓名提示，0-不校验
     */
    public void setEnameType(int enameType) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4",new Object[] {this, enameType});
        }else {
            // Type 0 also disables validation in the listeners. Types 1 and 2 differ only in
            // whether the name tips show, and type 2 leaves the error layout as it was. Any other
            // value hides both layouts, but validation stays on, since only 0 turns it off.
            this.englishNameType = enameType;
            switch (enameType) {
                case 0:
                    this.nameTipsLayout.setVisibility(GONE);
                    this.errorTipsLayout.setVisibility(GONE);
                    break;
                case 1:
                    this.nameTipsLayout.setVisibility(VISIBLE);
                    break;
                case 2:
                    this.nameTipsLayout.setVisibility(GONE);
                    break;
                default:
                    this.nameTipsLayout.setVisibility(GONE);
                    this.errorTipsLayout.setVisibility(GONE);
                    break;
            }
        }
    }

    /**
     * 设置输入状态下是否隐藏下划线
     * @param visiable true-输入状态下不显示，false-输入状态下显示
     */
    public void setNameLineVisiable(boolean visiable){
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18",new Object[] {this, visiable});
        }else{
            // Takes effect at the next updateState; the current underline is not redrawn here.
            this.nameLineVisible = visiable;
        }
    }

}
