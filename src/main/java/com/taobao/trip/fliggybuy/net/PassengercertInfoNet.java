/*
 * Describes a second remote call whose API name extends the one in PassengerCertFixInfoNet with a
 * view suffix. Request carries passengers and scene, and Response wraps a
 * ZenvelixPassengerCertInfoData, which holds top tip text, a list of ZenvelixPassengerButton and a
 * list of ZenvelixPassengerCert. ZenvelixPassengerCert also keeps public fields for on-screen
 * input state, and PassengerInInfo is a separate holder of name, passenger id, certificate number
 * and certNoId. Every accessor applies the same check: InstrumentAPI.support asks the class's own
 * static $surgeonFlag handler whether it takes the accessor's key, and if so the call goes to
 * surgeon$dispatch instead of the field.
 */
package com.taobao.trip.fliggybuy.net;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class PassengercertInfoNet {

    public static class Request implements IMTOPDataObject {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Same session flags and passenger field as PassengerCertFixInfoNet.Request, but the API
         * name differs and scene is an extra input. No default is assigned to scene in this class,
         * so it stays null until setScene is called.
         */
        public String API_NAME = "mtop.trip.train.fixpassengercertInfoview";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        String passengers; //乘车人upc id; 多个用逗号分隔
        String scene; //非火车场景 (train | select)，默认train


        /**
         * Keys are compared as strings, and scene's accessors already use "1" and "2". Each key
         * must stay unique within this class, or one handler branch would answer for two fields.
         */
        public String getPassengers() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return passengers;
        }

        public void setPassengers(String passengers) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, passengers});
                return;
            }
            this.passengers = passengers;
        }

        public String getScene() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return scene;
        }

        public void setScene(String scene) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, scene});
                return;
            }
            this.scene = scene;
        }


    }


    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;

        private ZenvelixPassengerCertInfoData data;


        /**
         * Same covariant narrowing of BaseOutDo.getData as in the fix response, here to
         * ZenvelixPassengerCertInfoData.
         */
        @Override
        public ZenvelixPassengerCertInfoData getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (ZenvelixPassengerCertInfoData) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }

        public void setData(ZenvelixPassengerCertInfoData data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }

    }

    /**
     * No serialVersionUID is declared for this or the other Serializable classes in this file, so
     * the JVM derives one from each class's members. Changing the members changes that value, and
     * objects serialized with the old shape then fail to deserialize.
     */
    public static class ZenvelixPassengerCertInfoData implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        String topTips; //顶部提醒内容
        /**
         * Both lists start null and no code here creates them, so readers must handle null as well
         * as an empty list.
         */
        ArrayList<ZenvelixPassengerButton> buttonList; //右上角按钮
        ArrayList<ZenvelixPassengerCert> certFixInfos; //需要补录证件信息的乘客列表，此字段null时候不显示列表


        /**
         * The cast is unchecked. A dispatched list of another element type only fails later, when
         * an element is read as ZenvelixPassengerButton.
         */
        @SuppressWarnings("unchecked")
        public ArrayList<ZenvelixPassengerButton> getButtonList() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (ArrayList<ZenvelixPassengerButton>) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return buttonList;
        }

        /**
         * Same unchecked cast as getButtonList. On the fallback path the stored list itself is
         * returned, so adding to or removing from it changes this object's contents.
         */
        @SuppressWarnings("unchecked")
        public ArrayList<ZenvelixPassengerCert> getCertFixInfos() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (ArrayList<ZenvelixPassengerCert>) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return certFixInfos;
        }

        public String getTopTips() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return topTips;
        }

        /**
         * The fallback path stores the caller's list reference, not a copy, so later changes to
         * that list show up here.
         */
        public void setButtonList(ArrayList<ZenvelixPassengerButton> buttonList) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, buttonList});
                return;
            }
            this.buttonList = buttonList;
        }

        public void setCertFixInfos(ArrayList<ZenvelixPassengerCert> certFixInfos) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, certFixInfos});
                return;
            }
            this.certFixInfos = certFixInfos;
        }

        public void setTopTips(String topTips) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, topTips});
                return;
            }
            this.topTips = topTips;
        }
    }

    public static class ZenvelixPassengerButton implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        String text; //按钮内容
        String action;//点击事件执行类型 ( select - 页面覆盖PAGE_SELECT | login - 登录)


        /**
         * action is free text, and nothing here checks it against a fixed set of values, so code
         * deciding what a tap does must handle unknown strings.
         */
        public String getAction() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return action;
        }

        public String getText() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return text;
        }

        public void setAction(String action) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, action});
                return;
            }
            this.action = action;
        }

        public void setText(String text) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, text});
                return;
            }
            this.text = text;
        }
    }

    /**
     * Per-passenger row. Each key is used once in this class, with a getter on an odd key and its
     * setter on the next even one, e.g. getCertNo "9" and setCertNo "10".
     */
    public static class ZenvelixPassengerCert implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        String errorTips; //错误提醒
        String desensitizedCertNum; //脱敏后的证件号
        String certNoId; //证件类别
        String passengerId; //乘客ID
        String passengerName;
        String certNo; //用户本地输入的证件号
        /**
         * fixType is a primitive int, so it is 0 until set, and a caller cannot tell an unset
         * value from an explicit 0.
         */
        int fixType; //需采取的固化证件信息的方式 0:无需固化证件信息 1:激活固化证件 2:验证待补录证件信息

        public String getCertNo() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
            }
            return certNo;
        }

        public String getCertNoId() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return certNoId;
        }

        public String getDesensitizedCertNum() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return desensitizedCertNum;
        }

        public String getErrorTips() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return errorTips;
        }

        /**
         * The dispatched result is cast to Integer and then unboxed. A returned Integer 2 yields
         * 2, a null result throws NullPointerException, and any other type throws
         * ClassCastException.
         */
        public int getFixType() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                return (Integer) surgeon.surgeon$dispatch("11", new Object[]{this});
            }
            return fixType;
        }

        public String getPassengerId() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            return passengerId;
        }

        public String getPassengerName() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "13")) {
                return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
            }
            return passengerName;
        }

        /**
         * tips is declared just below this method; Java lets a method use an instance field
         * wherever in the class that field is declared.
         */
        public String getTips() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "15")) {
                return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
            }
            return tips;
        }

        String tips;

        public void setCertNo(String certNo) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this, certNo});
                return;
            }
            this.certNo = certNo;
        }

        public void setCertNoId(String certNoId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, certNoId});
                return;
            }
            this.certNoId = certNoId;
        }

        public void setDesensitizedCertNum(String desensitizedCertNum) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, desensitizedCertNum});
                return;
            }
            this.desensitizedCertNum = desensitizedCertNum;
        }

        public void setErrorTips(String errorTips) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, errorTips});
                return;
            }
            this.errorTips = errorTips;
        }

        /**
         * The int is autoboxed into the Object array, so the handler receives an Integer; e.g.
         * setFixType(1) passes Integer 1.
         */
        public void setFixType(int fixType) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "12")) {
                surgeon.surgeon$dispatch("12", new Object[]{this, fixType});
                return;
            }
            this.fixType = fixType;
        }

        public void setPassengerId(String passengerId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, passengerId});
                return;
            }
            this.passengerId = passengerId;
        }

        public void setPassengerName(String passengerName) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "14")) {
                surgeon.surgeon$dispatch("14", new Object[]{this, passengerName});
                return;
            }
            this.passengerName = passengerName;
        }

        public void setTips(String tips) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "16")) {
                surgeon.surgeon$dispatch("16", new Object[]{this, tips});
                return;
            }
            this.tips = tips;
        }


        //界面展示控制
        public boolean CertNo_Input_Right = true;
        /**
         * CertNo_Input_Right starts true, so a fresh row counts as correctly entered until
         * something sets it false. These display fields are public and used directly, skipping the
         * dispatch check the getters make. They are not transient, so they are written out
         * whenever the object is serialized.
         */
        public String CertNo_Input_Local;
        //界面展示控制直接缓存
        public String CertNo_Pre_Local;
        /**
         * CertNo_Pre_Local and CertNo_Last_Local start null, and no method in this class touches
         * them, so they change only when other code assigns them directly.
         */
        public String CertNo_Last_Local;

    }

    /**
     * The fields are public as well as behind getters and setters, so direct field access bypasses
     * the dispatch check the accessors make. Keys differ from ZenvelixPassengerCert's for the same
     * names, e.g. getCertNoId uses "3" here and "5" there, which works only because each class has
     * its own static handler.
     */
    public static class PassengerInInfo implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        public String passengerName;
        public String upcPassengerId;
        public String certificateNum;
        public String certNoId;

        public String getCertNoId() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return certNoId;
        }

        public String getCertificateNum() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            return certificateNum;
        }

        public String getPassengerName() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return passengerName;
        }

        public String getUpcPassengerId() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return upcPassengerId;
        }

        public void setCertNoId(String certNoId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, certNoId});
                return;
            }
            this.certNoId = certNoId;
        }

        public void setCertificateNum(String certificateNum) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, certificateNum});
                return;
            }
            this.certificateNum = certificateNum;
        }

        public void setPassengerName(String passengerName) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, passengerName});
                return;
            }
            this.passengerName = passengerName;
        }

        public void setUpcPassengerId(String upcPassengerId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, upcPassengerId});
                return;
            }
            this.upcPassengerId = upcPassengerId;
        }
    }
}
