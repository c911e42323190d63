// Stand-in for the Taobao SDK package com.taobao.tixel.dom.impl (com.taobao.tixel.dom.impl): only the members the app calls; no service behind it.
package com.taobao.tixel.dom.impl;

public class DefaultNode {
}
