/*
 * Pairs each certificate kind with a display description and a short code value, looked up by
 * exact description match.
 */
package com.taobao.trip.train.config;

public enum CertificateType {
    TYPE_ID("二代身份证", "1"),
    TYPE_HONG_KONG("港澳通行证", "C"),
    TYPE_TAIWAN("台湾通行证", "G"),
    TYPE_PASSPORT("护照", "B");
    
    public String description;
    public String value;

    private CertificateType(String description, String value) {
        this.description = description;
        this.value = value;
    }

    /**
     * Returns the value of the first constant whose description equals name, or an empty string
     * when none matches, including when name is null.
     */
    public static String getValueWithName(String name) {
        for (CertificateType type : values()) {
            if (type.description.equals(name)) {
                return type.value;
            }
        }
        return "";
    }
}
