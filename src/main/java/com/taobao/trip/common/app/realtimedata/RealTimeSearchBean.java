/*
 * Holds the query criteria for real-time action records: scene and business id, the action types
 * and names to match, a backward step with its own scene and id, count limits and a time range.
 * Instances come from the nested builder, whose fields mirror the bean's and are passed straight
 * to the package-private constructor by build. Getters normalise missing optional values, turning
 * unset counts and timestamps into -1 and null or empty lists into null arrays, so readers test
 * for -1 or null rather than unboxing nulls.
 */
package com.taobao.trip.common.app.realtimedata;

import java.util.List;

public class RealTimeSearchBean {

    private String scene; //查询场景
    private String bizId; //业务ID，比如订单ID
    private List<String> actionTypes; //需要查询到的动作类型
    private List<String> actionNames; //需要查询到的动作名称，比如底部tab点击，详情页点击

    /**
     * Primitive, so it is 0 when the builder never sets it.
     */
    private int backwardSteps; //回退的步数
    private String backwardScene;
    private String backwardBizId;
    /**
     * Also primitive and 0 when unset, unlike actionLimitCount which is boxed and reads as -1 when
     * unset.
     */
    private int limitCount;
    /**
     * Boxed so "not set" can be told apart from a real value; the getters map null to -1.
     */
    private Long startTimestamp;
    private Long endTimestamp;

    private Integer actionLimitCount ;

    /**
     * Package-private, so callers outside the package go through builder(); the lists are stored
     * as given, not copied.
     */
    RealTimeSearchBean(String scene, String bizId, List actionTypes, List actionNames,
                       int backwardSteps, String backwardScene,
                       String backwardBizId, int limitCount, Long startTimestamp,
                       Long endTimestamp, Integer actionLimitCount) {
        this.scene = scene;
        this.bizId = bizId;
        this.actionTypes = actionTypes;
        this.actionNames = actionNames;
        this.backwardSteps = backwardSteps;
        this.backwardScene = backwardScene;
        this.backwardBizId = backwardBizId;
        this.limitCount = limitCount;
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.actionLimitCount = actionLimitCount;
    }

    /**
     * Example: a builder that never calls actionLimitCount leaves null here, so this returns -1;
     * calling actionLimitCount(5) returns 5.
     */
    public int getActionLimitCount() {
        return actionLimitCount != null ? actionLimitCount : -1;
    }

    public List<String> getActionNames() {
        return actionNames;
    }

    /**
     * Both a null list and an empty list give null; a list of two names gives a new two-element
     * array.
     */
    public String[] getActionNamesArray(){
        if(actionNames != null && actionNames.size() > 0 ){
            return actionNames.toArray(new String[0]);
        }

        return null;
    }

    public List<String> getActionTypes() {
        return actionTypes;
    }

    /**
     * Same rule as getActionNamesArray: null or empty lists give null, otherwise a fresh array in
     * list order.
     */
    public String[] getActionTypesArray(){
        if(actionTypes != null && actionTypes.size() > 0 ){
            return actionTypes.toArray(new String[0]);
        }

        return null;
    }

    public String getBackwardBizId() {
        return backwardBizId;
    }

    public String getBackwardScene() {
        return backwardScene;
    }

    public int getBackwardSteps() {
        return backwardSteps;
    }

    public String getBizId() {
        return bizId;
    }

    /**
     * Returns -1 instead of null, so unboxing the result into a long cannot fail.
     */
    public Long getEndTimestamp() {
        return endTimestamp != null ? endTimestamp : -1L;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public String getScene() {
        return scene;
    }

    /**
     * Like getEndTimestamp, an unset start reads as -1.
     */
    public Long getStartTimestamp() {
        return startTimestamp != null ? startTimestamp : -1L ;
    }

    public void setActionLimitCount(Integer actionLimitCount) {
        this.actionLimitCount = actionLimitCount;
    }

    public void setActionNames(List<String> actionNames) {
        this.actionNames = actionNames;
    }

    public void setActionTypes(List<String> actionTypes) {
        this.actionTypes = actionTypes;
    }

    public void setBackwardBizId(String backwardBizId) {
        this.backwardBizId = backwardBizId;
    }

    public void setBackwardScene(String backwardScene) {
        this.backwardScene = backwardScene;
    }

    public void setBackwardSteps(int backwardSteps) {
        this.backwardSteps = backwardSteps;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setEndTimestamp(Long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setStartTimestamp(Long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    /**
     * SearchBean 构建Builder，动态配置SearBean参数
     */
    public static SearchBeanBuilder builder(){
        return new SearchBeanBuilder();
    }

    /**
     * Each setter stores its value and returns the same builder, so calls chain in any order;
     * values not set keep Java defaults (null or 0).
     */
    public static class SearchBeanBuilder{
        private String scene; //查询场景
        private String bizId; //业务ID，比如订单ID
        private List<String> actionTypes; //需要查询到的动作类型
        private List<String> actionNames; //需要查询到的动作名称，比如底部tab点击，详情页点击

        private int backwardSteps; //回退的步数
        private String backwardScene;
        private String backwardBizId;
        private int limitCount;
        private Long startTimestamp;
        private Long endTimestamp;
        private Integer actionLimitCount ;

        /**
         * Autoboxed on assignment, so any call, even with 0, replaces the -1 default seen through
         * getActionLimitCount.
         */
        public SearchBeanBuilder actionLimitCount(int actionLimitCount) {
            this.actionLimitCount = actionLimitCount;
            return this;
        }

        public SearchBeanBuilder actionNames(List<String> actionNames) {
            this.actionNames = actionNames;
            return this;
        }

        public SearchBeanBuilder actionTypes(List<String> actionTypes) {
            this.actionTypes = actionTypes;
            return this;
        }

        public SearchBeanBuilder backwardBizId(String backwordBizId) {
            this.backwardBizId = backwordBizId;
            return this;
        }

        public SearchBeanBuilder backwardScene(String backwordScene) {
            this.backwardScene = backwordScene;
            return this;
        }

        public SearchBeanBuilder backwardSteps(int backwordSteps) {
            this.backwardSteps = backwordSteps;
            return this;
        }

        public SearchBeanBuilder bizId(String bizId) {
            this.bizId = bizId;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new bean, but all of them share the same
         * list references held by this builder.
         */
        public RealTimeSearchBean build(){
            return new RealTimeSearchBean(scene, bizId, actionTypes, actionNames, backwardSteps, backwardScene, backwardBizId, limitCount, startTimestamp, endTimestamp,actionLimitCount);
        }

        /**
         * Passing null leaves the end unset, so the bean reports -1.
         */
        public SearchBeanBuilder endTimestamp(Long endTimestamp) {
            this.endTimestamp = endTimestamp;
            return this;
        }

        public SearchBeanBuilder limitCount(int limitCount) {
            this.limitCount = limitCount;
            return this;
        }

        public SearchBeanBuilder scene(String scene) {
            this.scene = scene;
            return this;
        }

        public SearchBeanBuilder startTimestamp(Long startTimestamp) {
            this.startTimestamp = startTimestamp;
            return this;
        }

    }
}
