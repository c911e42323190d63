/*
 * Holds extra purchase data: account and passenger strings, flags, actions, a student dialog and
 * two JSON strings. setDialogs and setHoldingSeatPad store the raw JSON and also parse it with
 * fastjson into dialogsList and holdingSeatPadObj. Those two parsed fields have getters but no
 * setters, so they are filled only after the matching string setter has run. Every accessor, in
 * the outer class and in StudentDialogInfo, first defers to its class's static $surgeonFlag hook
 * when that hook supports the accessor's id.
 */
package com.taobao.trip.fliggybuy.buynew.basic.model.pricebar;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.basic.model.FliggybuyDialogBean;

import java.io.Serializable;
import java.util.List;

/**
 * dialogs 和 holdingSeatPad 为 json 字符串，设置时解析到对应的对象
 */
public class TrainExtra implements Serializable {
    /**
     * Hotfix hook: when it supports a method id, the call is dispatched to it instead.
     */
    private static transient ISurgeon $surgeonFlag;
    private String account12306Name;
    /**
     * 是否代理人购票
     */
    private boolean agentBuy;
    private String clickAction;
    /**
     * Raw JSON array text, kept beside dialogsList so that getDialogs returns exactly the string
     * that was set.
     */
    private String dialogs;
    /**
     * Written only by the parse in setDialogs, and null until a non-empty string has parsed.
     */
    private List<FliggybuyDialogBean> dialogsList;

    /**
     * Raw JSON object text, kept beside holdingSeatPadObj so that getHoldingSeatPad returns
     * exactly what was set.
     */
    private String holdingSeatPad;

    /**
     * Written only by the parse in setHoldingSeatPad.
     */
    private HoldingSeatPad holdingSeatPadObj;

    private String loadingType;
    private String passengers;

    /**
     * 小学生弹窗
     */
    private StudentDialogInfo studentDialogInfo;
    /**
     * 提交前是否需要调整
     */
    public String adjustBeforeSubmit;
    /**
     * 调整后是否需要提交
     */
    public String submitAfterAdjust;


    /**
     * Serializable title-and-content pair with its own $surgeonFlag. Its method ids "1" to "4" are
     * matched against that hook, separately from the outer class's ids.
     */
    public static class StudentDialogInfo implements Serializable {

        private static transient ISurgeon $surgeonFlag;
        private String content;
        private String title;

        public String getContent() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return (String) iSurgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.content;
        }

        public String getTitle() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "3")) {
                return (String) iSurgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return this.title;
        }

        public void setContent(String content) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, content});
                return;
            }
            this.content = content;
        }

        public void setTitle(String title) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "4")) {
                iSurgeon.surgeon$dispatch("4", new Object[]{this, title});
                return;
            }
            this.title = title;
        }
    }

    public String getAccount12306Name() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "15")) {
            return (String) iSurgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return this.account12306Name;
    }

    public String getClickAction() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            return (String) iSurgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return this.clickAction;
    }

    public String getDialogs() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (String) iSurgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.dialogs;
    }

    /**
     * Returns whatever the last successful parse in setDialogs produced, or null if none has
     * succeeded.
     */
    public List<FliggybuyDialogBean> getDialogsList() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (List) iSurgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.dialogsList;
    }

    public String getHoldingSeatPad() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return (String) iSurgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return this.holdingSeatPad;
    }

    /**
     * Returns whatever the last successful parse in setHoldingSeatPad produced, or null if none
     * has succeeded.
     */
    public HoldingSeatPad getHoldingSeatPadObj() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            return (HoldingSeatPad) iSurgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return this.holdingSeatPadObj;
    }

    public String getLoadingType() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            return (String) iSurgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return this.loadingType;
    }

    public String getPassengers() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "17")) {
            return (String) iSurgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return this.passengers;
    }

    public StudentDialogInfo getStudentDialogInfo() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            return (StudentDialogInfo) iSurgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return this.studentDialogInfo;
    }

    public boolean isAgentBuy() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this})).booleanValue();
        }
        return this.agentBuy;
    }

    public void setAccount12306Name(String account12306Name) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "16")) {
            iSurgeon.surgeon$dispatch("16", new Object[]{this, account12306Name});
            return;
        }
        this.account12306Name = account12306Name;
    }

    public void setAgentBuy(boolean agentBuy) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            // The flag is boxed with Boolean.valueOf, because the hook takes its arguments as an
            // Object array whose first entry is this.
            iSurgeon.surgeon$dispatch("2", new Object[]{this, Boolean.valueOf(agentBuy)});
            return;
        }
        this.agentBuy = agentBuy;
    }

    public void setClickAction(String clickAction) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            iSurgeon.surgeon$dispatch("14", new Object[]{this, clickAction});
            return;
        }
        this.clickAction = clickAction;
    }

    public void setDialogs(String dialogs) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            // Returning here skips both the assignment and the parse below, so a hook that
            // supports id "4" takes over the whole setter.
            iSurgeon.surgeon$dispatch("4", new Object[]{this, dialogs});
            return;
        }
        this.dialogs = dialogs;
        // Null or empty text leaves dialogsList as it was, so a previously parsed list stays
        // paired with the new empty string.
        if (!TextUtils.isEmpty(dialogs)) {
            try {
                // parseArray maps each array element to a FliggybuyDialogBean. On a parse error
                // the stack trace is printed and dialogsList keeps its old value, while dialogs
                // already holds the new text.
                this.dialogsList = JSON.parseArray(dialogs, FliggybuyDialogBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setHoldingSeatPad(String holdingSeatPad) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this, holdingSeatPad});
            return;
        }
        this.holdingSeatPad = holdingSeatPad;
        // Unlike setDialogs, there is no emptiness check here, so parsing runs for every value,
        // null and "" included.
        try {
            // A parse failure is swallowed without logging and holdingSeatPadObj keeps its old
            // value, so after a failure the string and the object can disagree.
            this.holdingSeatPadObj = JSON.parseObject(holdingSeatPad, HoldingSeatPad.class);
        } catch (Exception ignored) {
        }
    }

    public void setLoadingType(String loadingType) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            iSurgeon.surgeon$dispatch("12", new Object[]{this, loadingType});
            return;
        }
        this.loadingType = loadingType;
    }

    public void setPassengers(String passengers) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "18")) {
            iSurgeon.surgeon$dispatch("18", new Object[]{this, passengers});
            return;
        }
        this.passengers = passengers;
    }

    public void setStudentDialogInfo(StudentDialogInfo studentDialogInfo) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this, studentDialogInfo});
            return;
        }
        // Keeps the given reference as is. Changes made later through StudentDialogInfo's setters
        // are seen by anyone who holds it.
        this.studentDialogInfo = studentDialogInfo;
    }
}
