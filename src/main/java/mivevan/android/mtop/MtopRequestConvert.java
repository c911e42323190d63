/*
 * Turns a generic Request into an MTOP network task. buildMessage reflects over the body's fields.
 * Four reserved names fill MtopInputDo's API name, version and flags. Every other non-null field
 * becomes a string parameter: strings are kept as-is, and other values are serialized with
 * fastjson. Headers are copied and the HTTP method is mapped. A response arrives as MtopOutputDo
 * and is converted to the caller's class in convertToNeedObject.
 */
package mivevan.android.mtop;

import com.alibaba.fastjson.JSON;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 将一个通用的Request 转换为 MTOP Request
 */
public class MtopRequestConvert {

    /**
     * The body must be non-null, or getClass throws NullPointerException. Reflection failures
     * propagate, and FusionMtopCall catches them as Throwable.
     */
    static MTopNetTaskMessage<MtopInputDo> buildMessage(Request request,final Class<?> responseClass) throws IllegalAccessException{
        MTopNetTaskMessage<MtopInputDo> task = null;

        HashMap<String,String> params = new HashMap<String, String>();
        MtopInputDo mtopInputDo = new MtopInputDo();
        Object body = request.getBody();
        Class<?> aClass = body.getClass();

        // Combines public fields, including inherited ones, with every field declared on the class
        // itself. The set drops fields that appear in both lists, and its iteration order is
        // unspecified.
        HashSet<Field> allFields = new HashSet<Field>();
        allFields.addAll(Arrays.asList(aClass.getFields()));
        allFields.addAll(Arrays.asList(aClass.getDeclaredFields()));
        Iterator<Field> iterator = allFields.iterator();

        for (Iterator<Field> it = iterator; it.hasNext(); ) {
            Field field = it.next();
            String name = field.getName();
            // Skips compiler-generated names, such as this$0 on a non-static inner class, so the
            // enclosing instance is never serialized.
            if(name.contains("$")) continue;
            if(name.equals("serialVersionUID") || name.equals("ORIGINALJSON")) continue;

            // Needed so that private and package-private declared fields can be read.
            field.setAccessible(true);
            switch (name){
                case "API_NAME":
                    Object api = field.get(body);
                    if(api!=null){
                        mtopInputDo.API_NAME = api.toString();
                    }
                    break;
                case "VERSION":
                    Object version = field.get(body);
                    if(version!=null){
                        mtopInputDo.VERSION = version.toString();
                    }
                    break;
                case "NEED_ECODE":
                    // This field must be a primitive boolean. Otherwise getBoolean throws
                    // IllegalArgumentException out of buildMessage.
                    mtopInputDo.NEED_ECODE = field.getBoolean(body);
                    break;
                case "NEED_SESSION":
                    mtopInputDo.NEED_SESSION = field.getBoolean(body);
                    break;
                default:
                    // Example: a VerifyIdentityService.Request with data "x" and tbsid null yields
                    // params {cqType=TRIP_BIOPAY_MENU, data=x}. Its API_NAME, VERSION and
                    // NEED_ECODE go into mtopInputDo instead.
                    Object value = field.get(body);
                    if(value==null) break;
                    if(value instanceof String){
                        params.put(name,value.toString());
                    }else{
                        // Non-strings become JSON text, so the Integer 3 becomes "3" and a list
                        // becomes a JSON array string.
                        params.put(name, JSON.toJSONString(value));
                    }
            }
        }

        task = new MTopNetTaskMessage<MtopInputDo>(mtopInputDo, MtopOutputDo.class) {
            @Override
            public Object convertToNeedObject(Object o) {
                // 将mtop返回的数据转换为需要的数据，反回数据是一个 MtopOutputDo 对象。
                if(o instanceof MtopOutputDo){
                    JSON data = ((MtopOutputDo) o).getData();
                    try {
                        // Maps the JSON payload onto the class taken from the callback. If mapping
                        // throws, the error is logged and the raw MtopOutputDo is returned
                        // instead.
                        return JSON.toJavaObject(data,responseClass);
                    } catch (Throwable e) {
                        UniApi.getLogger().e("mtop.convertToNeedObject","response parse error",e);
                        return o;
                    }
                }
                return o;
            }
        };
        task.setDynamicParams(params);

        for (Map.Entry<String, String> stringStringEntry : request.getHeaders().entrySet()) {
            task.addHeader(stringStringEntry.getKey(),stringStringEntry.getValue());
        }

        // GET is only the fallback for a method the switch does not list. Request itself always
        // reports POST.
        NetTaskMessage.HTTP_TYPE type = NetTaskMessage.HTTP_TYPE.HTTP_TYPE_GET;
        switch (request.getMethod()){
            case GET:
                type = NetTaskMessage.HTTP_TYPE.HTTP_TYPE_GET;
                break;
            case POST:
                type = NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST;
                break;
            case PATCH:
                type = NetTaskMessage.HTTP_TYPE.HTTP_TYPE_PATCH;
                break;
        }
        task.setHttpType(type);
        return task;
    }

    /**
     * Carries only the four control fields. All business fields travel separately through
     * setDynamicParams.
     */
    static class MtopInputDo implements IMTOPDataObject {
        public boolean NEED_SESSION;
        public boolean NEED_ECODE;
        public String API_NAME;
        public String VERSION;

        private MtopInputDo(){

        }

        private MtopInputDo(String apiName,String version,boolean needEcode,boolean needSession) {
            API_NAME = apiName;
            VERSION = version;
            NEED_ECODE = needEcode;
            NEED_SESSION = needSession;
        }
    }

    /**
     * Holds the reply payload as an untyped fastjson JSON value until convertToNeedObject maps it.
     */
    public static class MtopOutputDo extends BaseOutDo {
        JSON data;

        MtopOutputDo(){

        }

        public void setData(JSON data) {
            this.data = data;
        }

        @Override
        public JSON getData() {
            return data;
        }
    }
}
