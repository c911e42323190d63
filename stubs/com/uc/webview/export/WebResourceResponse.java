// Stand-in for WebResourceResponse from the maker's SDK (com.uc.webview.export): only the members the app calls.
package com.uc.webview.export;

public class WebResourceResponse {
    private String mimeTypeValue;
    private String encodingValue;
    private java.io.InputStream dataValue;
    public WebResourceResponse() {
    }
    public WebResourceResponse(String a0, Object a1, java.io.InputStream a2) {
    }
    public WebResourceResponse(String a0, String a1, java.io.FileInputStream a2) {
    }
    public WebResourceResponse(String a0, String a1, java.io.InputStream a2) {
    }
    public WebResourceResponse(Object a0, Object a1, Object a2) {
    }
    public WebResourceResponse(String a0, String a1, java.io.ByteArrayInputStream a2) {
    }
    public String getStatusCode() {
        return null;
    }
    public Object getReasonPhrase() {
        return null;
    }
    public void setResponseHeaders(java.util.HashMap<String,String> a0) {
    }
    public void setResponseHeaders(java.util.Map<String,String> a0) {
    }
    public void setMimeType(String a0) {
        this.mimeTypeValue = a0;
    }
    public void setEncoding(String a0) {
        this.encodingValue = a0;
    }
    public void setData(java.io.InputStream a0) {
        this.dataValue = a0;
    }
    public void setStatusCodeAndReasonPhrase(int a0, String a1) {
    }
    public java.io.InputStream getData() {
        return dataValue;
    }
    public Object getResponseHeaders() {
        return null;
    }
}
