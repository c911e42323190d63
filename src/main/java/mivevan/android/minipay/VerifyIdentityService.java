/*
 * Data types for one verify-identity remote query. Request's API_NAME, VERSION and NEED_ECODE
 * fields match the names that MtopRequestConvert.buildMessage reads by reflection, and its other
 * non-null fields become request parameters. The reply holds a Response, which wraps a Model,
 * which wraps a VerifyIdentityBean with the module, text, product codes and target URL. The
 * callback interface reports either that bean or an error code and message.
 */
package mivevan.android.minipay;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Service to perform an verify identity request.
 */
public class VerifyIdentityService {

    /**
     * Model of VerifyIdentity MTOP Response.
     */
    public static class Model implements Serializable {

        private VerifyIdentityBean model;

        public Model() {}

        public Model(VerifyIdentityBean model) {
            this.model = model;
        }

        public VerifyIdentityBean getModel() {
            return model;
        }

        public void setModel(VerifyIdentityBean model) {
            this.model = model;
        }
    }

    /**
     * Model of VerifyIdentity MTOP Response
     */
    public static class Response extends BaseOutDo {

        /**
         * Package-private field. getData overrides BaseOutDo and returns it as Object, while
         * setData takes the typed Model.
         */
        Model data;

        @Override
        public Object getData() {
            return data;
        }

        public void setData(Model data) {
            this.data = data;
        }
    }

    /**
     * MTOP request DO.
     */
    public static class Request implements IMTOPDataObject {
        /**
         * These are static, and buildMessage still picks them up because
         * getFields/getDeclaredFields include static fields. field.get(body) then reads them
         * regardless of the instance.
         */
        public static final String API_NAME = "mtop.zenvelix.trade.platform.risk.verify.identity.query";
        public static final String VERSION = "1.0";
        public static final boolean NEED_ECODE = true;

        /**
         * 场景码
         */
        public String cqType = "TRIP_BIOPAY_MENU";
        /**
         * 透传业务数据
         */
        public String data;
        /**
         * buildMessage skips null fields, so an unset tbsid is not sent.
         */
        public String tbsid;
    }

    /**
     * Class to describe the response parsed from the api.
     */
    public static class VerifyIdentityBean implements Serializable {
        /**
         * The no-argument constructor and setters let an instance be filled field by field, for
         * example by a JSON mapper.
         */
        private String module;
        private String text;
        private String productCodes;
        private String targetURL;

        public VerifyIdentityBean() {}

        public VerifyIdentityBean(String module, String text, String productCodes, String targetURL) {
            this.module = module;
            this.text = text;
            this.productCodes = productCodes;
            this.targetURL = targetURL;
        }

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getProductCodes() {
            return productCodes;
        }

        public void setProductCodes(String productCodes) {
            this.productCodes = productCodes;
        }

        public String getTargetURL() {
            return targetURL;
        }

        public void setTargetURL(String targetURL) {
            this.targetURL = targetURL;
        }
    }

    /**
     * Callback interface for VerifyIdentity.
     */
    public interface VerifyIdentityServiceCallback {
        /**
         * Success passes the parsed bean, and failure passes the server's code and message as
         * strings.
         */
        void onGetEnvDataSucceeded(VerifyIdentityBean verifyIdentityBean);

        void onGetEnvDataFailed(String errorCode, String errorMsg);
    }
}
