/*
 * Carries one monitoring error: a code and its text name, a sub-code, messages and free-form
 * parameters. The setters return this so they can be chained, as the error factory does with
 * errorCode(...). Subclasses change how the case key and the root node are derived.
 * getMonitorCase(String) reaches the overridden getMonitorCase() through dynamic dispatch, so any
 * tag is added after the subclass's own prefix.
 */
package com.taobao.stable.probe.sdk.monitor.info;

import androidx.annotation.Keep;

import com.taobao.stable.probe.sdk.treelog.node.RootNode;
import com.taobao.stable.probe.sdk.treelog.service.impl.TreeLogNodeService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Keep
public abstract class StableProbeMonitorInfo implements Serializable {

    /**
     * A fixed value keeps serialized instances compatible as long as the fields stay the same.
     */
    private static final long serialVersionUID = 6797061548062041335L;
    /**
     * 错误描述
     */
    public String errorCodeDescribe;
    /**
     * 错误码
     */
    public int errorCode;
    /**
     * 错误信息
     */
    public String errorMessage;
    /**
     * 子错误码
     */
    public int subErrorCode;
    /**
     * 子错误信息
     */
    public String subErrorMessage;
    /**
     *参数 Map
     */
    public Map<String, Object> params;
    /**
     *设置错误码及错误描述
     */
    public StableProbeMonitorInfo errorCode(int errorCode){
        // Setting the code also recomputes errorCodeDescribe, so the two fields always match the
        // most recent call.
        this.errorCode = errorCode;
        // Codes that are not listed keep this empty string, so an unknown code also clears any
        // description set earlier.
        String errorDescribe="";

        // The codes fall into three groups: 1001–1017 for node errors, 2001–2006 for
        // combined-element errors and 3001–3004 for independent-element errors.
        switch (this.errorCode) {

			/****************************************NodeErrorCode EC相关异常码***********************************************/
			case 1001:
				errorDescribe = "NODE_ERROR_CREATE_ROOTNODE_REPEAT";
				break;
			case 1002:
				errorDescribe = "NODE_ERROR_CREATE_BRANCHNODE_THE_ROOTNODE_NULL";
				break;
			case 1003:
				errorDescribe = "NODE_ERROR_CREATE_LEAFNODE_THE_BRANCHNODE_NULL";
				break;
			case 1004:
				errorDescribe = "NODE_ERROR_CREATE_LEAFNODE_THE_ROOTNODE_NULL";
				break;
			case 1005:
				errorDescribe = "NODE_ERROR_GET_ROOTNODE_NULL";
				break;
			case 1006:
				errorDescribe = "NODE_ERROR_REMOVE_ROOTNODE_FAIL";
				break;
			case 1007:
				errorDescribe = "NODE_ERROR_SET_CURRENT_ROOTNODE_NULL";
				break;
			case 1008:
				errorDescribe = "NODE_ERROR_GET_CURRENT_ROOTNODE_NULL";
				break;
			case 1009:
				errorDescribe = "NODE_ERROR_SET_BRANCHNODE_REPEAT";
				break;
			case 1010:
				errorDescribe = "NODE_ERROR_GET_BRANCHNODE_NULL";
				break;
			case 1011:
				errorDescribe = "NODE_ERROR_SET_LEAFNODE_REPEAT";
				break;
			case 1012:
				errorDescribe = "NODE_ERROR_GET_LEAFNODE_NULL";
				break;
			case 1013:
				errorDescribe = "NODE_ERROR_RECORD_INDEPENDENT_ELEMENT_REPEAT";
				break;
			case 1014:
				errorDescribe = "NODE_ERROR_REMOVE_INDEPENDENT_ELEMENT_FAIL";
				break;
			case 1015:
				errorDescribe = "NODE_ERROR_GET_INDEPENDENT_ELEMENT_NULL";
				break;
			case 1016:
				errorDescribe = "NODE_ERROR_REMOVE_COMBINED_ELEMENT_FAIL";
				break;
			case 1017:
				errorDescribe = "NODE_ERROR_GET_COMBINED_ELEMENT_NULL";
				break;


			/****************************************CombinedElementErrorCode EC相关异常码***********************************************/

			case 2001:
				errorDescribe = "ELEMENT_COMBINED_ERROR_LINK";
				break;
			case 2002:
				errorDescribe = "ELEMENT_COMBINED_ERROR_RECORD_ELEMENTSTATETYPE";
				break;
			case 2003:
				errorDescribe = "ELEMENT_COMBINED_ERROR_RECORD_ELEMENTTYPE";
				break;
			case 2004:
				errorDescribe = "ELEMENT_COMBINED_ERROR_RECORD_ROOTPOINT";
				break;
			case 2005:
				errorDescribe = "ELEMENT_COMBINED_ERROR_RECORD_ELEMENTCOMBINEDTYPE_FIRST";
				break;
			case 2006:
				errorDescribe = "ELEMENT_COMBINED_ERROR_RECORD_ELEMENTCOMBINEDTYPE_ORDER";
				break;
			/****************************************IndependentElementErrorCode EC相关异常码***********************************************/

			case 3001:
				errorDescribe = "ELEMENT_INDEPENDENT_ERROR_LINK";
				break;
			case 3002:
				errorDescribe = "ELEMENT_INDEPENDENT_ERROR_RECORD_ELEMENTSTATETYPE";
				break;
			case 3003:
				errorDescribe = "ELEMENT_INDEPENDENT_ERROR_RECORD_ELEMENTTYPE";
				break;
			case 3004:
				errorDescribe = "ELEMENT_INDEPENDENT_ERROR_RECORD_ROOTPOINT";
				break;
            default:
                break;
        }
        // The description is assigned after the switch, so the default branch only has to leave
        // errorDescribe unchanged.
        this.errorCodeDescribe =  errorDescribe;
        return this;
    }
    /**
     * 包含的错误信息
     *
     * @param message 错误描述
     */
    public StableProbeMonitorInfo errorMessage(String message){
        this.errorMessage = message;
        return  this;
    }
    /**
     * 设置子错误码
     *
     * @param code 子错误码
     */
    public StableProbeMonitorInfo subErrorCode(int code){
        this.subErrorCode= code;
        return  this;
    }
    /**
     * 设置子错误信息
     *
     * @param message 子错误描述
     */
    public StableProbeMonitorInfo subErrorMessage(String message){
        this.subErrorMessage= message;
        return  this;
    }
    /**
     * 记录事件参数
     *
     * @param key String
     * @param value   Object
     */
    public StableProbeMonitorInfo param(String key,Object value){
        // The map is created only on first use, so params stays null until a parameter is added.
        if(params == null)
        {
            params = new HashMap<String, Object>();
        }
        params.put(key, value);
        return  this;
    }
    /**
     * 添加事件参数
     *
     * @param records   Map
     */
    public StableProbeMonitorInfo params(Map<String,Object> records){
        if(params == null)
        {
            // The same lazy creation as in param, so the two methods can be called in any order.
            params = new HashMap<String, Object>();
        }
        // Keys that already exist are overwritten by the values in records.
        params.putAll(records);

        return  this;
    }
    /**
     * 获取错误所对应的NodeCase case (errorCode + subErrorCode)
     * <p>
     * eg: 3001+4001 = 3001_4001
     *
     * @return   NodeCase
     */
    public String getMonitorCase(){
        // An unset sub-code reads as 0; for example, code 3001 with no sub-code gives "3001_0".
        return String.format("%d_%d",this.errorCode,this.subErrorCode);
    }
    /**
     * 获取错误所对应的NodeCase case (errorCode + subErrorCode + 附加标识)
     * <p>
     * eg: 3001+4001 = 3001_4001_附加标识
     *
     * @param webRetryTag 附加标识
     * @return   NodeCase
     */
    public String getMonitorCase(String webRetryTag){
        // Because getMonitorCase() is virtual, an element info with rPoint "r", eID "e", code 3001
        // and sub-code 4001 plus the tag "t" yields "r_e_3001_4001_t".
        return String.format("%s_%s",getMonitorCase(), webRetryTag);
    }
    /**
     * 获取当前RootNode
     *
     * @return   RootNode
     */
    public RootNode getRootNode(){
        // If the service call throws, the exception is swallowed and null is returned, so callers
        // must handle a null root node.
        RootNode temp = null;
        try{
            temp = TreeLogNodeService.getInstance().getCurrentRootNode();
        }catch (Exception e){
            e.getMessage();
        }
        return temp;
    }
}
