// Stand-in for Arguments from the maker's JSI JavaScript engine SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

public class Arguments {
    private final String functionName;
    private final JSValue[] values;

    public Arguments(String functionName, JSValue[] values) {
        this.functionName = functionName;
        this.values = values;
    }
    // the called function's name
    public String f() {
        return functionName;
    }
    // count
    public int c() {
        return values.length;
    }
    public JSValue d(int a0) {
        return values[a0];
    }
    // all values
    public JSValue[] b() {
        return values;
    }
}
