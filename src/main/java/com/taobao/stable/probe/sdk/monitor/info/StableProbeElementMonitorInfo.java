/*
 * Extends the base monitor info so that it is tied to a single recorded element, either combined
 * or independent. Each constructor sets only one of the two element fields. The monitor case and
 * the root node are then worked out from that element's root point and ID rather than from the
 * tree's current state.
 */
package com.taobao.stable.probe.sdk.monitor.info;

import androidx.annotation.Keep;

import com.taobao.stable.probe.sdk.treelog.element.CombinedElement;
import com.taobao.stable.probe.sdk.treelog.element.IndependentElement;
import com.taobao.stable.probe.sdk.treelog.node.RootNode;
import com.taobao.stable.probe.sdk.treelog.service.impl.TreeLogNodeService;

@Keep
public class StableProbeElementMonitorInfo extends  StableProbeMonitorInfo{

    /**
     * 组合元素
     */
    protected CombinedElement cElement;
    /**
     * 独立元素
     */
    protected IndependentElement iElement;
    /**
     * 构造函数
     * @param ie 独立元素
     */
    public StableProbeElementMonitorInfo(IndependentElement ie){
        iElement = ie;
    }

    /**
     * 获取组合元素
     * @return 组合元素
     */
    public CombinedElement getCombinedElement(){
        return cElement;
    }
    /**
     * 构造函数
     * @param ce 组合元素
     */
    public StableProbeElementMonitorInfo(CombinedElement ce){

        cElement = ce;
    }

    /**
     * 获取独立元素
     * @return 独立元素
     */
    public IndependentElement getIndependentElement(){
        return iElement;
    }

    /**
     * 获取元素所属的NodeCase
     *
     * @return   NodeCase
     */
    @Override
    public String getMonitorCase(){
        // Only the base error-code string is computed here; the element's root point and ID are
        // added in front of it.
        String monitorCase = super.getMonitorCase();
        if(iElement!=null){
            // The independent element is checked first. For example, with rPoint "r", eID "e",
            // error code 3001 and sub-code 0, the result is "r_e_3001_0".
            monitorCase = String.format("%s_%s_%s",iElement.rPoint,iElement.eID,monitorCase);
        } else if(cElement !=null){
            monitorCase = String.format("%s_%s_%s", cElement.rPoint, cElement.eID,monitorCase);
        }
        return  monitorCase;
    }

    /**
     * 获取元素所属的RootNode
     *
     * @return RootNode
     */
    @Override
    public RootNode getRootNode(){
        // The base lookup runs first and is kept as the result whenever neither element is set, or
        // whenever the lookup by root point throws.
        RootNode _root = super.getRootNode();
        try{
            if(iElement!=null){
                _root = TreeLogNodeService.getInstance().getRootNode(iElement.rPoint);
            } else if(cElement!=null){
                _root = TreeLogNodeService.getInstance().getRootNode(cElement.rPoint);
            }
        }catch (Exception e){
            // The exception is swallowed, so a failed lookup falls back to the current root node
            // instead of reaching the caller.
            e.getMessage();
        }
        return  _root;
    }
}
