/*
 * Holds the outcome of one code consult: a status from a fixed set, a route scheme string and an
 * integer code, with toString printing the status by its string value rather than its enum name.
 */
package com.alipay.scansdk.consult;

public class CodeConsultResult {

    /**
     * Each constant carries a short string value, e.g. ALIPAY_RPC_ERROR reports "RPC_ERROR"
     * through getValue.
     */
    public static enum ConsultStatus {
        ALIPAY_NOT_SUPPORT("NOT_SUPPORT"),
        ALIPAY_RPC_FAILED("RPC_FAILED"),
        ALIPAY_RPC_ERROR("RPC_ERROR"),
        ALIPAY_SIGN_ERROR("SIGN_ERROR"),
        ALIPAY_OTHERS_ERROR("OTHERS_ERROR"),

        ALIPAY_SUPPORT("ALIPAY_SUPPORT");

        private String val;

        private ConsultStatus(String val) {
            this.val = val;
        }

        public String getValue() {
            return val;
        }
    }

    public String alipayScheme;

    public int consultCode;

    public ConsultStatus consultStatus;

    /**
     * consultCode is stored as given, such as an HTTP status on failure or 100 for a cached
     * answer.
     */
    public CodeConsultResult(String alipayScheme, ConsultStatus consultStatus, int consultCode) {
        this.consultStatus = consultStatus;
        this.alipayScheme = alipayScheme;
        this.consultCode = consultCode;
    }

    @Override
    public String toString() {
        return "CodeConsultResult{" +
                "consultStatus=" + consultStatus.getValue() +
                ", alipayScheme='" + alipayScheme + '\'' +
                ", consultCode=" + consultCode +
                '}';
    }
}
