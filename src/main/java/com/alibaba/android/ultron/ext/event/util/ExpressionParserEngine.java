/*
 * Evaluates strings of the form @key{path} against a JSON object by scanning characters through a
 * small state machine. An @ starts collecting a parser key. A { after it switches to collecting
 * the path if ParserFactory knows the key, and the matching } runs that parser on the path. The
 * parser's return value replaces the expression, and a string with no registered expression comes
 * back unchanged. JsonUtil checks isExpression first, so during tree resolution only strings
 * starting with @ reach parseExpression.
 */
package com.alibaba.android.ultron.ext.event.util;

import com.alibaba.fastjson.JSONObject;

/**
 * 表达式解析引擎
 */
public class ExpressionParserEngine {

    /**
     * 解析单个表达式实现
     */
    static Object parseExpression(String expression, JSONObject data) {
        // Keeps the key captured at the { so the } handler fetches the same parser.
        String parserKey = null;
        // Null data or a null expression yields null rather than the input string.
        if (data == null) {
            return null;
        }
        if (expression == null ) {
            return null;
        }

        // Starts as the raw text so input without a complete registered expression is returned as
        // is.
        Object result = expression;
        //  解析状态: parserKeyStatus 解析解释器key ; valueStatus 解析解释器value
        boolean parserKeyStatus = false;
        boolean valueStatus = false;

        StringBuilder key = new StringBuilder();
        StringBuilder parserValueAsString = new StringBuilder();
        for (char s : expression.toCharArray()) {
            // 出现@后开始解析解释器关键字区间
            if ('@' == s) {
                // Any @ restarts key collection and ends value collection, even in the middle of a
                // path.
                valueStatus = false;
               parserKeyStatus = true;
                continue;
            }
            //以@开始后遇到{ 开始值区间
            if ('{' == s && parserKeyStatus) {
                valueStatus = true;
                parserKeyStatus = false;
                // For @data{item.price} the key captured here is data, and the path collected
                // afterwards is item.price.
                parserKey = key.toString();
                if (ParserFactory.containsParser(parserKey)) {
                    parserKeyStatus = false;
                } else {
                    // An unknown key drops both modes, so its path and closing brace are ignored;
                    // @foo{x} therefore returns the original string @foo{x}.
                    valueStatus = false;
                    parserKeyStatus = false;
                    continue;
                }
                continue;
            }
            //} 结束值区间获取对应parser
            if ('}' == s && valueStatus) {
                valueStatus = false;
                String valueAsString = parserValueAsString.toString();
                // 根据不同解释器进行解释
                Parser parser = ParserFactory.getParser(parserKey);
                if (parser != null) {
                    try {
                        // For @data{item.price} with data {"item":{"price":5}} the result becomes
                        // 5, and a missing path gives null.
                        result = parser.parser(valueAsString, data);
                    } catch (Exception e) {
                        EventChainMonitor.logError("ExpressionParserEngine", "getValue", EventChainMonitor.EVENT_CHAIN_EXPRESSION_PARSER_ENGINE_PARSE_ERROR, EventChainMonitor.getStackTraceString(e));
                        // A parser exception is logged and turns the whole expression into null,
                        // not the raw text.
                        return null;
                    }
                }
                continue;
            }
            // Characters between @ and { build the key, while characters outside both modes, such
            // as plain text around an expression, are dropped and never reach the result.
            if (parserKeyStatus) {
                key.append(s);
                continue;
            }
            if (valueStatus) {
                parserValueAsString.append(s);
            }
        }
        return result;
    }

    /**
     * 判断当前字符串是否是表达式。入参约定是以@开头。
     *
     * @param str 传入的字符串
     * @return 是表达式返回true，否则false。
     */
    static boolean isExpression(String str) {
        // Null or empty input is never treated as an expression.
        if (str == null || str.length() == 0) {
            return false;
        }
        // Only a leading @ counts, so a@data{x} is rejected here even though parseExpression would
        // evaluate the part after the @.
        return str.startsWith("@");
    }

}
