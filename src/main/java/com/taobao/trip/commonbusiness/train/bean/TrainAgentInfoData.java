/*
 * Holds the result of a train agent check as a serializable bean. It carries an AgentInfoVO with
 * the agent's text, contact and seller fields, a check outcome with its message and title, the
 * passenger list, the user's phone, action buttons and an order type. Each field is read and
 * written only through plain accessors with no checks, so any field may be null except orderType,
 * and no field's value constrains another.
 */
package com.taobao.trip.commonbusiness.train.bean;

import com.taobao.trip.commonbusiness.train.net.TrainCertVerificateDataNet;

import java.io.Serializable;
import java.util.List;

public class TrainAgentInfoData implements Serializable {

    /**
     * Nested serializable bean for the agent block; every field is a String except sellerId, and
     * each accessor stores or returns the value unchanged, so null stays null.
     */
    public static class AgentInfoVO implements Serializable {
        /**
         * Fixed serialization ID; keeping it when fields are added lets instances serialized
         * earlier still be read back.
         */
        private static final long serialVersionUID = 3929794009404288844L;
        private String activityRuleDescUrl;
        private String gentName;
        private String customTime;
        private String mobile;
        private String refundRemark;
        private String remark;
        private String rescheduleRemark;
        private String rescheduleRemarkChangeCost;
        private String rescheduleRemarkChangeRule;
        /**
         * Boxed, so an absent seller id is null rather than 0.
         */
        private Long sellerId;

        public String getActivityRuleDescUrl() {
            return activityRuleDescUrl;
        }

        public void setActivityRuleDescUrl(String activityRuleDescUrl) {
            this.activityRuleDescUrl = activityRuleDescUrl;
        }

        public String getGentName() {
            return gentName;
        }

        public void setGentName(String gentName) {
            this.gentName = gentName;
        }

        public String getCustomTime() {
            return customTime;
        }

        public void setCustomTime(String customTime) {
            this.customTime = customTime;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getRefundRemark() {
            return refundRemark;
        }

        public void setRefundRemark(String refundRemark) {
            this.refundRemark = refundRemark;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRescheduleRemark() {
            return rescheduleRemark;
        }

        public void setRescheduleRemark(String rescheduleRemark) {
            this.rescheduleRemark = rescheduleRemark;
        }

        public String getRescheduleRemarkChangeCost() {
            return rescheduleRemarkChangeCost;
        }

        public void setRescheduleRemarkChangeCost(String rescheduleRemarkChangeCost) {
            this.rescheduleRemarkChangeCost = rescheduleRemarkChangeCost;
        }

        public String getRescheduleRemarkChangeRule() {
            return rescheduleRemarkChangeRule;
        }

        public void setRescheduleRemarkChangeRule(String rescheduleRemarkChangeRule) {
            this.rescheduleRemarkChangeRule = rescheduleRemarkChangeRule;
        }

        public Long getSellerId() {
            return sellerId;
        }

        public void setSellerId(Long sellerId) {
            this.sellerId = sellerId;
        }

        @Override
        public String toString() {
            // Includes every field, with strings in single quotes and sellerId bare, so a null
            // remark prints as remark='null' and a null sellerId as sellerId=null.
            return "AgentInfoVO{" +
                    "activityRuleDescUrl='" + activityRuleDescUrl + '\'' +
                    ", gentName='" + gentName + '\'' +
                    ", customTime='" + customTime + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", refundRemark='" + refundRemark + '\'' +
                    ", remark='" + remark + '\'' +
                    ", rescheduleRemark='" + rescheduleRemark + '\'' +
                    ", rescheduleRemarkChangeCost='" + rescheduleRemarkChangeCost + '\'' +
                    ", rescheduleRemarkChangeRule='" + rescheduleRemarkChangeRule + '\'' +
                    ", sellerId=" + sellerId +
                    '}';
        }
    }

    /**
     * Public-field pair of label and target with no accessors; with no declared serialVersionUID,
     * Java derives one from the class's shape, so editing its fields changes that ID.
     */
    public static class Button implements Serializable {
        public String text;
        public String link;
    }

    /**
     * Serializing this bean also writes the nested AgentInfoVO and each Button, which is why both
     * nested classes implement Serializable.
     */
    private static final long serialVersionUID = 2943892722376410700L;


    private AgentInfoVO agentInfoVO;
    /**
     * Boxed, so an unset check result is null, unlike orderType, which defaults to 0.
     */
    private Integer checkResult;
    private String checkResultMsg;
    private String checkResultTitle;
    private List<TrainCertVerificateDataNet.Passengers> passengers;
    private String userTel;
    private List<Button> buttons;
    private int orderType;

    public AgentInfoVO getAgentInfoVO() {
        return agentInfoVO;
    }

    public void setAgentInfoVO(AgentInfoVO agentInfoVO) {
        this.agentInfoVO = agentInfoVO;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    /**
     * The caller's list is stored by reference, not copied, so later changes to it show through
     * getButtons.
     */
    public void setButtons(List<Button> buttons) {
        this.buttons = buttons;
    }

    public Integer getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(Integer checkResult) {
        this.checkResult = checkResult;
    }

    public String getCheckResultMsg() {
        return checkResultMsg;
    }

    public void setCheckResultMsg(String checkResultMsg) {
        this.checkResultMsg = checkResultMsg;
    }

    public String getCheckResultTitle() {
        return checkResultTitle;
    }

    public void setCheckResultTitle(String checkResultTitle) {
        this.checkResultTitle = checkResultTitle;
    }

    /**
     * Returns 0 when never set, because the field is a primitive int.
     */
    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public List<TrainCertVerificateDataNet.Passengers> getPassengers() {
        return passengers;
    }

    public void setPassengers(List<TrainCertVerificateDataNet.Passengers> passengers) {
        this.passengers = passengers;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    @Override
    public String toString() {
        // Prints only agentInfoVO (through its own toString), checkResult, passengers and userTel;
        // the message, title, buttons and orderType do not appear in the text.
        return "TrainAgentInfoData{" +
                "agentInfoVO=" + agentInfoVO +
                ", checkResult=" + checkResult +
                ", passengers=" + passengers +
                ", userTel='" + userTel + '\'' +
                '}';
    }
}
