/*
 * Walks a path through a JSON object the same way DataParser does, stepping by key into objects
 * and by numeric index into arrays, then returns the value found as text via String.valueOf.
 * ParserFactory registers it under jsonToString, so @jsonToString{a.b} yields a string where
 * @data{a.b} yields the raw value.
 */
package com.alibaba.android.ultron.ext.event.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.StringTokenizer;

public class JsonToStringParser implements  com.alibaba.android.ultron.ext.event.util.Parser {

    @Override
    public Object parser(String expression, Object object) {
        // A non-null argument that is not a JSONObject makes this cast throw ClassCastException.
        Object data = (JSONObject)object;
        // With an empty path the whole input object is returned as is, without string conversion.
        if(expression == null || expression.length() == 0){
            return data;
        }

        // 以空格., [] 拆分
        StringTokenizer st =new StringTokenizer(expression," .[]",false);
        // 从data开始遍历解析
        while(st.hasMoreTokens()) {
            String key = st.nextToken();
            if(data == null || key == null){
                data = null;
                break;
            }
            if(data instanceof JSONObject){
                data = ((JSONObject) data).get(key);
            }else if(data instanceof JSONArray){
                JSONArray arr = (JSONArray) data;
                try{
                    // A non-numeric token or out-of-range index is logged under the DataParser
                    // label and yields null.
                    data = arr.get(Integer.parseInt(key));
                }catch (Exception e){
                    EventChainMonitor.logError("DataParser", "getValue",EventChainMonitor.EVENT_CHAIN_TRY_EXCEPTION_ERROR, EventChainMonitor.getStackTraceString(e));
                    data = null;
                }
            }else{
                data = null;
            }
        }
        // A missing value stays null instead of becoming the text null that String.valueOf would
        // produce.
        if(data == null){
            return data;
        }
        // A number 3 becomes "3" and a boolean true becomes "true".
        return String.valueOf(data);
    }

}
