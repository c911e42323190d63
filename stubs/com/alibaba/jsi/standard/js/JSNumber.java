// Stand-in for JSNumber from the maker's JSI JavaScript engine SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

public class JSNumber extends JSPrimitive {
    private final double value;
    private final boolean integer;

    public JSNumber(double a0) {
        this.value = a0;
        this.integer = false;
    }
    public JSNumber(int a0) {
        this.value = a0;
        this.integer = true;
    }
    // holds an integer
    public boolean i() {
        return integer;
    }
    public int h() {
        return (int) value;
    }
    public double j() {
        return value;
    }
    @Override
    public String toString() {
        return integer ? String.valueOf((int) value) : String.valueOf(value);
    }
}
