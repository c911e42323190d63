/*
 * Resolves a template that is one whole ${...} expression by evaluating its body against a JSON
 * object and returning the result as a string.
 */
package com.bytedance.sdk.openadsdk.upie.format;

import android.text.TextUtils;

import com.bytedance.adsdk.expression.ValueConverter;
import com.bytedance.adsdk.expression.parser.ExpressionParser;
import com.bytedance.adsdk.expression.parser.value.ExpressionValue;

import org.json.JSONObject;

public class ExpressionFormatter {

    // 处理${xxxx}格式模板字符串，从JSON中取出变量的值
    public static String resolveTemplate(String template, JSONObject meta) {
        // An empty template or a null meta returns the input unchanged.
        if (TextUtils.isEmpty(template) || meta == null) {
            return template;
        }
        String result = template;
        try {
            // Only text that both starts with ${ and ends with } is evaluated, and "a${b}" comes
            // back as is. For "${x}", the parser gets "x".
            if (template.startsWith("${") && template.endsWith("}")) {
                String exp = template.substring(2, template.length() - 1);
                Object value = ExpressionParser.parse(exp).evaluate(meta);
                if (value instanceof String) {
                    result = (String) value;
                } else if (value instanceof ExpressionValue) {
                    result = String.valueOf(ValueConverter.convert((ExpressionValue) value));
                } else {
                    // A null result becomes the string "null" through String.valueOf.
                    result = String.valueOf(value);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;

    }
}
