/*
 * Pairs the MTOP request for the scan-ready check with its response, whose data is an
 * OcrScanReadyBean saying whether the scan can be used and giving a description.
 */
package com.taobao.trip.commonbusiness.ui.ocr.net;

import com.taobao.trip.commonbusiness.ui.ocr.bean.OcrScanReadyBean;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks the server whether the document scan may be used now.
 */
public class OcrScanReadyNet implements Serializable {

    public static class Request implements IMTOPDataObject, Serializable {
        public String API_NAME = "mtop.trip.ocr.scan.ready";
        public String VERSION = "1.0";
        /**
         * Both flags are false, so this call is not marked as needing a session.
         */
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;
    }

    public static class Response extends BaseOutDo implements Serializable {
        private OcrScanReadyBean data;

        public void setData(OcrScanReadyBean data) {
            this.data = data;
        }

        /**
         * This override narrows getData to return the typed bean.
         */
        @Override
        public OcrScanReadyBean getData() {
            return data;
        }
    }
}
