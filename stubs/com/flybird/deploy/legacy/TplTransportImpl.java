// Stand-in for TplTransportImpl from the maker's SDK (com.flybird.deploy.legacy): only the members the app calls.
package com.flybird.deploy.legacy;

public class TplTransportImpl {
    public static java.lang.reflect.Method b;
    public static Object a;
}
