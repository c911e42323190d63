package com.taobao.trip.common.app;

/**
 * A registered page: the fragment class that shows it, its name, the app it belongs to and its
 * default params as JSON text.
 */
public class FusionPage {

    private final String className;
    private final String name;
    private final String appName;
    private final String params;
    private final String[] actions;

    public FusionPage(String className, String name, String appName, String params, String[] actions) {
        this.className = className;
        this.name = name;
        this.appName = appName;
        this.params = params;
        this.actions = actions;
    }

    public FusionPage(String name, String appName, String params) {
        this(null, name, appName, params, null);
    }

    public String getClassName() {
        return className;
    }

    public String getName() {
        return name;
    }

    public String getAppName() {
        return appName;
    }

    public String getParams() {
        return params;
    }

    public String[] getActions() {
        return actions;
    }
}
