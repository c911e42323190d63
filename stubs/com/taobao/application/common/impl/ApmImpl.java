// Stand-in for the Taobao SDK package com.taobao.application.common.impl (com.taobao.application.common.impl): only the members the app calls; no service behind it.
package com.taobao.application.common.impl;

public class ApmImpl {

    public static class Holder {
        public static final String INSTANCE = "INSTANCE";
    }
}
