/*
 * Defines the request and response shapes for a content-check MTOP call. Request carries the API
 * name, the version and the text to check. Response is the mtop SDK's BaseOutDo wrapper around a
 * ContentCheckResponse, which holds a boolean result and an errMsg. Response's getter and setter
 * first ask InstrumentAPI whether a patch is registered for their key, and if one is, they hand
 * the call to it instead of touching the field.
 */
package com.taobao.trip.commonbusiness.commonpublisher.net;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class PublishContentCheckNet implements Serializable {

    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Holds the payload that setData stores, and getData returns it.
         */
        private ContentCheckResponse result;

        public void setData(ContentCheckResponse data) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.result = data;
        }

        @Override
        public ContentCheckResponse getData() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (ContentCheckResponse) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            } else {
                return result;
            }
        }
    }

    public static class ContentCheckResponse implements Serializable {
        public boolean result;
        public String errMsg;
    }

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.community.content.check";
        public String VERSION = "1.0";
        public String content;
    }
}
