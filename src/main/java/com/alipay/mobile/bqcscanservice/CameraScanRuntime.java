/*
 * Mutable record of per-frame camera scan measurements, meaning timing, frame rate, frame count,
 * blur and gray values, with a token, a timestamp and the camera API name. Callers fill the public
 * fields directly, and toString renders them all on one line for logging.
 */
package com.alipay.mobile.bqcscanservice;

public class CameraScanRuntime {

    public String innerToken;

    public long timestamp;

    public long nowFrameDuration;

    public float nowFrameFps;

    public long nowFrameGotNum;

    public float nowFrameBlurRatio;

    public float nowFrameAvgGray;

    public long nowXnnHasCodeDuration;

    public String cameraApi;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CameraScanRuntime{");
        // Only the two string fields are wrapped in single quotes, so a null one appears as 'null'
        // rather than as an empty value.
        sb.append("innerToken='").append(innerToken).append('\'');
        sb.append(", timestamp=").append(timestamp);
        sb.append(", nowFrameDuration=").append(nowFrameDuration);
        sb.append(", nowFrameFps=").append(nowFrameFps);
        sb.append(", nowFrameGotNum=").append(nowFrameGotNum);
        sb.append(", nowFrameBlurRatio=").append(nowFrameBlurRatio);
        sb.append(", nowFrameAvgGray=").append(nowFrameAvgGray);
        sb.append(", nowXnnHasCodeDuration=").append(nowXnnHasCodeDuration);
        sb.append(", cameraApi='").append(cameraApi).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
