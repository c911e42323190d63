/*
 * Response payload bound from the response's "data" object; speed stays 1 when the JSON omits it.
 */
package com.taobao.android.detail.core.utils.ai4a11y.request;

import androidx.annotation.Keep;

@Keep
public class AIForA11yStructure {

    public boolean success;

    public String protocolVersion;

    public String msg;

    public String sessionId;

    public int sequence;

    public boolean hasMore;

    public AIForA11yData data;

    private static final float DEFAULT_SPEED = 1f;

    public float speed = DEFAULT_SPEED;
}
