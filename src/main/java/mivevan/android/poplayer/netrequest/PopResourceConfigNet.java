/*
 * Holds the data classes of one MTOP query for a page's pop layers. PopResourceRequest carries the
 * call's name, version and flags, plus the page's spm, URL and extra params. PopResourceResponse
 * wraps the answer, and its getData returns a PopResource. A PopResource holds the status fields,
 * a list of PopResult entries, the pages with pop layers turned off, and a debug context. Each
 * PopResult pairs a raw JSON resource with PopInfoBean display settings. Values come as strings or
 * fastjson JSON types, so callers must parse numeric or boolean fields themselves.
 */
package mivevan.android.poplayer.netrequest;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The MTOP call that asks which pop layers to show on the page of an spm.
 */
public class PopResourceConfigNet {

    /**
     * API_NAME, VERSION, NEED_ECODE and NEED_SESSION follow the mtopsdk convention for describing
     * a call. Both flags are false, so the query needs neither an ecode nor a login session.
     */
    public static class PopResourceRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.crm.pop.resource.query";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;

        /** The spm a.b of the page. */
        public String spm;

        /** The page URL. */
        public String url;

        /** Extra params as a JSON object string. */
        public String extraParams;
    }

    /**
     * getData returns whatever payload was set on the response, or null if none was set.
     */
    public static class PopResourceResponse extends BaseOutDo {
        private PopResource data;

        public void setData(PopResource data) {
            this.data = data;
        }

        @Override
        public PopResource getData() {
            return data;
        }
    }

    /** The answer: the pop layers for the page, pages with pop layers turned off, and errors. */
    public static class PopResource implements Serializable {
        /**
         * The payload classes are Serializable with a fixed version id. Changing their fields can
         * break data written by an earlier build.
         */
        private static final long serialVersionUID = 1L;

        /**
         * success is kept as a string rather than a boolean, so callers must compare its text.
         */
        private String success;
        private String code;
        private String err;
        private String errDetail;
        private String traceId;
        /**
         * The list is null until set, and it can also be empty. Callers should check both before
         * showing layers.
         */
        private List<PopResult> result;
        /**
         * disablePages stays a raw fastjson array, and this class does not read the pages in it.
         */
        private JSONArray disablePages;
        /**
         * ctx carries only debug info. No field of this class reads it.
         */
        private Ctx ctx;

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getErr() {
            return err;
        }

        public void setErr(String err) {
            this.err = err;
        }

        public String getErrDetail() {
            return errDetail;
        }

        public void setErrDetail(String errDetail) {
            this.errDetail = errDetail;
        }

        public String getTraceId() {
            return traceId;
        }

        public void setTraceId(String traceId) {
            this.traceId = traceId;
        }

        public List<PopResult> getResult() {
            return result;
        }

        public void setResult(List<PopResult> result) {
            this.result = result;
        }

        public JSONArray getDisablePages() {
            return disablePages;
        }

        public void setDisablePages(JSONArray disablePages) {
            this.disablePages = disablePages;
        }

        public Ctx getCtx() {
            return ctx;
        }

        public void setCtx(Ctx ctx) {
            this.ctx = ctx;
        }

        public static class Ctx implements Serializable {
            private static final long serialVersionUID = 1L;

            private JSONArray debugInfo;

            public JSONArray getDebugInfo() {
                return debugInfo;
            }

            public void setDebugInfo(JSONArray debugInfo) {
                this.debugInfo = debugInfo;
            }
        }

        /** One pop layer: its resource data and how to show it. */
        public static class PopResult implements Serializable {
            private static final long serialVersionUID = 1L;

            /**
             * The resource is kept as a raw JSON object and handed to the presentation unchanged.
             */
            private JSONObject resource;
            private PopInfoBean popInfo;

            public JSONObject getResource() {
                return resource;
            }

            public void setResource(JSONObject resource) {
                this.resource = resource;
            }

            public PopInfoBean getPopInfo() {
                return popInfo;
            }

            public void setPopInfo(PopInfoBean popInfo) {
                this.popInfo = popInfo;
            }

            public static class PopInfoBean implements Serializable {
                private static final long serialVersionUID = 1L;

                /**
                 * type presumably selects the presentation whose supportType matches it.
                 */
                private String type;
                private String layerIndex;
                private String poplayerUrl;
                /**
                 * threshold is text here, while Poplayer.showPoplayerWithUrl takes a float, so it
                 * must be parsed on the way. A malformed value fails at that step.
                 */
                private String threshold;
                private String resumeNeedRender;
                private String popSsrUrl;
                private String popSsrHtml;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getLayerIndex() {
                    return layerIndex;
                }

                public void setLayerIndex(String layerIndex) {
                    this.layerIndex = layerIndex;
                }

                public String getPoplayerUrl() {
                    return poplayerUrl;
                }

                public void setPoplayerUrl(String poplayerUrl) {
                    this.poplayerUrl = poplayerUrl;
                }

                public String getThreshold() {
                    return threshold;
                }

                public void setThreshold(String threshold) {
                    this.threshold = threshold;
                }

                public String getResumeNeedRender() {
                    return resumeNeedRender;
                }

                public void setResumeNeedRender(String resumeNeedRender) {
                    this.resumeNeedRender = resumeNeedRender;
                }

                public String getPopSsrUrl() {
                    return popSsrUrl;
                }

                public void setPopSsrUrl(String popSsrUrl) {
                    this.popSsrUrl = popSsrUrl;
                }

                public String getPopSsrHtml() {
                    return popSsrHtml;
                }

                public void setPopSsrHtml(String popSsrHtml) {
                    this.popSsrHtml = popSsrHtml;
                }
            }
        }
    }
}
