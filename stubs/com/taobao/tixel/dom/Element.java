// Stand-in for the Taobao SDK package com.taobao.tixel.dom (com.taobao.tixel.dom): only the members the app calls; no service behind it.
package com.taobao.tixel.dom;

public class Element {
}
