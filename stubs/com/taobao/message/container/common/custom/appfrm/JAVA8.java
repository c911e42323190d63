// Stand-in for the messaging SDK (com.taobao.message.container.common.custom.appfrm): only the members the app calls; no service behind it.
package com.taobao.message.container.common.custom.appfrm;

public class JAVA8 {

    public static interface Consumer {
        void accept(Object p0);
    }
}
