/*
 * Holds the model's generated text inside a parsed AI accessibility response.
 */
package com.taobao.android.detail.core.utils.ai4a11y.request;

import androidx.annotation.Keep;

@Keep
public class AIForA11yData {
    /**
     * 模型返回的文本内容
     */
    public String content;
}
