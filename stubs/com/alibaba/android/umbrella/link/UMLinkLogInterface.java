// Stand-in for UMLinkLogInterface from the maker's SDK (com.alibaba.android.umbrella.link): only the members the app calls.
package com.alibaba.android.umbrella.link;

public class UMLinkLogInterface {
    public void commitFailure(String a0, String a1, String a2, String a3, String a4, java.util.HashMap<String,String> a5, String a6, String a7) {
    }
    public void logError(String a0, String a1, String a2, Object a3, String a4, String a5, String a6, Object a7) {
    }
    public void logInfo(String a0, String a1, String a2, Object a3, String a4, Object a5) {
    }
    public void logUIAction(String a0, String a1, Object a2, int a3, String a4, String a5, String a6, String a7, Object a8) {
    }
}
