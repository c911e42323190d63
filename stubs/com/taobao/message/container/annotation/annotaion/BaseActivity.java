// Stand-in for the messaging SDK (com.taobao.message.container.annotation.annotaion): only the members the app calls; no service behind it.
package com.taobao.message.container.annotation.annotaion;

public @interface BaseActivity {
    String baseClassName();

    String generatorPath();
}
