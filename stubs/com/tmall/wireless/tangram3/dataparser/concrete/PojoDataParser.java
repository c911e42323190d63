// Stand-in for PojoDataParser from the maker's SDK (com.tmall.wireless.tangram3.dataparser.concrete): only the members the app calls.
package com.tmall.wireless.tangram3.dataparser.concrete;

public class PojoDataParser {
    /**
     * Both parse calls return null in this stub, while the SDK's parser builds the list of cards
     * from the JSON it is given.
     */
    public java.util.List b(Object data, com.tmall.wireless.tangram3.core.service.ServiceManager serviceManager) {
        return null;
    }
    public java.util.List<com.tmall.wireless.tangram3.dataparser.concrete.Card> b(com.alibaba.fastjson.JSONArray cardsData, com.tmall.wireless.tangram3.core.service.ServiceManager serviceManager) {
        return null;
    }
    /** The card's id in its JSON. */
    protected String h(com.alibaba.fastjson.JSONObject data) {
        return data == null ? null : data.getString("id");
    }

    /** The card's type in its JSON. */
    protected String j(com.alibaba.fastjson.JSONObject data) {
        return data == null ? null : data.getString("type");
    }

    protected boolean f(String type) {
        return false;
    }
    protected void g(com.tmall.wireless.tangram3.dataparser.concrete.Card card, com.alibaba.fastjson.JSONObject nestedJsonData, com.tmall.wireless.tangram3.core.service.ServiceManager serviceManager, java.util.Map<String, com.tmall.wireless.tangram3.dataparser.concrete.ComponentInfo> components) {
    }
    public Object p(com.alibaba.fastjson.JSONObject a0, com.tmall.wireless.tangram3.dataparser.concrete.Card a1, com.tmall.wireless.tangram3.core.service.ServiceManager a2, java.util.Map<String,com.tmall.wireless.tangram3.dataparser.concrete.ComponentInfo> a3) {
        return null;
    }
    public Object r(com.tmall.wireless.tangram3.dataparser.concrete.Style a0, com.alibaba.fastjson.JSONObject a1) {
        return null;
    }
    protected void l(com.tmall.wireless.tangram3.dataparser.concrete.Card card, com.alibaba.fastjson.JSONObject nestedJsonData, com.tmall.wireless.tangram3.core.service.ServiceManager serviceManager, java.util.Map<String, com.tmall.wireless.tangram3.dataparser.concrete.ComponentInfo> components) {
    }
    public void o(Object a0, com.tmall.wireless.tangram3.dataparser.concrete.Card a1) {
    }
    public void m(Object a0, com.tmall.wireless.tangram3.dataparser.concrete.Card a1) {
    }

    public static class ComponentRegistry {
        private static final com.tmall.wireless.tangram3.dataparser.concrete.PojoDataParser.ComponentRegistry INSTANCE = new com.tmall.wireless.tangram3.dataparser.concrete.PojoDataParser.ComponentRegistry();
        public static com.tmall.wireless.tangram3.dataparser.concrete.PojoDataParser.ComponentRegistry getInstance() {
            return INSTANCE;
        }
        private final java.util.Map<String, com.tmall.wireless.tangram3.dataparser.concrete.ComponentInfo> components = new java.util.HashMap<>();

        public void register(com.tmall.wireless.tangram3.dataparser.concrete.ComponentInfo a0) {
            if (a0 != null) {
                components.put(a0.a(), a0);
            }
        }

        /** The components registered so far, by id. */
        public java.util.Map<String, com.tmall.wireless.tangram3.dataparser.concrete.ComponentInfo> e() {
            return components;
        }
    }
}
