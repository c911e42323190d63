// Stand-in for FBTemplateDecider from the maker's SDK (com.flybird.deploy): only the members the app calls.
package com.flybird.deploy;

public class FBTemplateDecider {
    public static java.util.Map<String, com.flybird.deploy.FBTemplateDecider> e;
    public static void nativeCallDeployCoreFuncPtr(long a0, long a1) {
    }
}
