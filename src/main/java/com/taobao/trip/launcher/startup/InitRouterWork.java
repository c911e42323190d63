package com.taobao.trip.launcher.startup;

import com.taobao.trip.urlrouter.UrlRouterManager;

/**
 * Start-up step that installs the URL router: UrlRouterManager's execute registers it as the
 * navigation hooker and resolver.
 */
public class InitRouterWork extends UrlRouterManager {
}
