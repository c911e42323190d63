/*
 * Sends one MTOP request per call: setListener stores a callback, and sendRequest builds a
 * RemoteBusiness on ShopRuleInit.application, asks for the original JSON and starts it. The
 * listener has to be set before sendRequest to be attached.
 */
package com.taobao.tao.shop.rule;

import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.JsonTypeEnum;

public class TBUrlRuleBusiness {
	private RemoteBusiness remoteBusiness;
    protected MtopListener listener;

    public TBUrlRuleBusiness() {
    }

    public void setListener(MtopListener listener) {
        this.listener = listener;
    }

    public void sendRequest(Object reqContext, int reqType, Object request, Class<?> classBack) {
        if (request != null && (request instanceof IMTOPDataObject)) {
            // Each call replaces the held remoteBusiness; requests that are not IMTOPDataObject
            // are skipped.
            remoteBusiness = RemoteBusiness.build(
                    ShopRuleInit.application, (IMTOPDataObject) request, null).reqContext(reqContext);
            remoteBusiness.setJsonType(JsonTypeEnum.ORIGINALJSON);
            if (listener != null) {
                remoteBusiness.addListener(listener);
                remoteBusiness.registeListener(listener);
            }
            remoteBusiness.startRequest(reqType, classBack);
        }
    }
}
