// Stand-in for ModuleDescription from the maker's SDK (com.alipay.mobile.verifyidentity.module): only the members the app calls.
package com.alipay.mobile.verifyidentity.module;

public class ModuleDescription {
    private String moduleNameValue;
    private String classNameValue;
    public void setModuleName(String a0) {
        this.moduleNameValue = a0;
    }
    public void setClassName(String a0) {
        this.classNameValue = a0;
    }
}
