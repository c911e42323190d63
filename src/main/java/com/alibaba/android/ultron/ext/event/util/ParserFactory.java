/*
 * Holds a static registry that maps expression keys to shared parser instances, filled once when
 * the class loads. ExpressionParserEngine calls containsParser when it meets { and getParser at
 * the matching }.
 */
package com.alibaba.android.ultron.ext.event.util;

import java.util.HashMap;
import java.util.Map;

public class ParserFactory {

    private static Map<String, Parser> parsers = new HashMap<String, Parser>();

    //注册解释器
    static{
        parsers.put("data", new DataParser());
        parsers.put("triggerData",new TriggerDataParser());
        parsers.put("jsonToString",new JsonToStringParser());
    }

    public static boolean containsParser(String key){
        return parsers.containsKey(key);
    }
    /**
     * Returns null for an unregistered key.
     */
    public static Parser getParser(String key){
        return parsers.get(key);
    }


}
