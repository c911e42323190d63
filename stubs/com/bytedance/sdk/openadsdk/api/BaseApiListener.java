// Stand-in for com.bytedance.sdk.openadsdk.api.BaseApiListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.api;

public class BaseApiListener {
    public void f() {}
    public void g(boolean p0) {}
    public void a(com.ss.android.download.api.model.DownloadShortInfo p0) {}
    public void b(com.ss.android.download.api.model.DownloadShortInfo p0) {}
    public void d(com.ss.android.download.api.model.DownloadShortInfo p0, int p1) {}
    public void e(com.ss.android.download.api.model.DownloadShortInfo p0, int p1) {}
    public void h(com.ss.android.download.api.download.DownloadModel p0, com.ss.android.download.api.download.DownloadController p1) {}
    public void j(com.ss.android.download.api.model.DownloadShortInfo p0) {}
    public void i(com.ss.android.download.api.download.DownloadModel p0, com.ss.android.download.api.download.DownloadEventConfig p1, com.ss.android.download.api.download.DownloadController p2) {}
    public java.util.Map<java.lang.String, java.lang.Object> c(java.util.Map<java.lang.String, java.lang.Object> p0) { return null; }
    protected com.bykv.vk.openvk.api.proto.EventListener eventListener;
    /** The other way the SDK side listens: a function taking the call id at -99999987 and the argument at 0. */
    protected java.util.function.Function<android.util.SparseArray<java.lang.Object>, java.lang.Object> bridgeFunction;
    protected java.util.function.Function<android.util.SparseArray<java.lang.Object>, java.lang.Object> callbackFunction;

    /** No result is built when nobody listens. */
    public boolean shouldSkipResult() { return eventListener == null && bridgeFunction == null && callbackFunction == null; }
    public boolean shouldSkipPayload() { return shouldSkipResult(); }

    /** Hands an event to whichever listener was given, and returns its answer. */
    public com.bykv.vk.openvk.api.proto.ValueSet sendEvent(int id, com.bykv.vk.openvk.api.proto.Result result) {
        if (eventListener != null) {
            return eventListener.onEvent(id, result);
        }
        java.util.function.Function<android.util.SparseArray<java.lang.Object>, java.lang.Object> function = bridgeFunction != null ? bridgeFunction : callbackFunction;
        if (function == null) {
            return null;
        }
        android.util.SparseArray<java.lang.Object> args = new android.util.SparseArray<>(3);
        args.put(-99999987, id);
        args.put(-99999985, com.bykv.vk.openvk.api.proto.ValueSet.class);
        args.put(0, result);
        java.lang.Object answer = function.apply(args);
        return answer instanceof com.bykv.vk.openvk.api.proto.ValueSet ? (com.bykv.vk.openvk.api.proto.ValueSet) answer : null;
    }
    public void notifyResult(int id, com.bykv.vk.openvk.api.proto.Result result) { sendEvent(id, result); }
    public void notifyEvent(int id) { sendEvent(id, null); }
    public void sendEmptyEvent(int id) { sendEvent(id, null); }
}
