// Stand-in for ITplTransport from the maker's SDK (com.flybird.deploy.legacy): only the members the app calls.
package com.flybird.deploy.legacy;

public interface ITplTransport {
    java.util.List fetchTemplates(java.util.Map params) throws IllegalAccessException, java.lang.reflect.InvocationTargetException ;
}
