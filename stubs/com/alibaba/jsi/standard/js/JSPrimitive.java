// Stand-in for JSPrimitive from the maker's JSI JavaScript engine SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

public class JSPrimitive extends JSValue {
}
