// Stand-in for the fastjson library (com.alibaba.fastjson): the shared parser configuration (holds nothing here).
package com.alibaba.fastjson.parser;

public class ParserConfig {
    private static final ParserConfig GLOBAL = new ParserConfig();

    public static ParserConfig getGlobalInstance() {
        return GLOBAL;
    }
}
