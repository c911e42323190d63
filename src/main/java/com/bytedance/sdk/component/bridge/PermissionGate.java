/*
 * Decides which PermissionLevel a bridge method gets on a page URL. It combines fixed host sets,
 * an optional Bridge.PermissionChecker delegate and rule-based results from UrlPermissionChecker.
 * checkPermission first builds a fallback level from the host sets and the delegate. A non-null
 * result from privateCheck then overrides that fallback. The whole check runs under the instance
 * lock.
 */
package com.bytedance.sdk.component.bridge;

import android.net.Uri;

import com.bytedance.component.sdk.annotation.MainThread;

import java.util.LinkedHashSet;
import java.util.Set;

class PermissionGate {

  private final UrlPermissionChecker checker;

  private final Set<String> privateHosts;
  private final Set<String> publicHosts;

  private Bridge.PermissionChecker delegate;

  PermissionGate(UrlPermissionChecker checker, Set<String> privateHosts, Set<String> publicHosts) {
    this.checker = checker;
    // Both host sets are copied into new LinkedHashSets, so later changes to the caller's sets
    // have no effect. Null or empty input becomes an empty set.
    if (privateHosts == null || privateHosts.isEmpty()) {
      this.privateHosts = new LinkedHashSet<>();
    } else {
      this.privateHosts = new LinkedHashSet<>(privateHosts);
    }
    if (publicHosts == null || publicHosts.isEmpty()) {
      this.publicHosts = new LinkedHashSet<>();
    } else {
      this.publicHosts = new LinkedHashSet<>(publicHosts);
    }
  }

  void clearDelegate(Bridge.PermissionChecker delegate) {
    this.delegate = null;
  }

  @MainThread
  final PermissionLevel checkPermission(boolean injectPublicObject, String currentUrl, BridgeMethod superObject) throws UrlPermissionChecker.PermissionConfigException {
    synchronized (this) {
      Uri uri = Uri.parse(currentUrl);
      String host = uri.getHost();
      // A URL without a host, such as "about:blank", returns null before the delegate or the rules
      // are consulted.
      if (host == null) {
        return null;
      }
      PermissionLevel minPermission = null;
      // publicHosts is matched against the method name, not the URL host.
      if (publicHosts.contains(superObject.getName())) {
        minPermission = PermissionLevel.PUBLIC;
      }
      for (String privateHost : privateHosts) {
        // Equal or subdomain match: with entry "example.com", both "example.com" and
        // "a.example.com" match, but "badexample.com" does not.
        if (uri.getHost().equals(privateHost) || host.endsWith("." + privateHost)) {
          minPermission = PermissionLevel.PRIVATE;
          break;
        }
      }
      // 动态权限校验
      if (minPermission == null && delegate != null && delegate.shouldCheck(currentUrl)) {
        // Runs only when no host set matched and the delegate opts to check this URL. A permitted
        // method returns null at once; otherwise PRIVATE becomes the fallback level.
        if (delegate.isPermitted(currentUrl, superObject.getName())) {
          return null;
        }
        minPermission = PermissionLevel.PRIVATE;
      }
      // SDK 配置权限校验
      PermissionLevel permission = null;
      // privateCheck consults the URL rules only when injectPublicObject is true. Otherwise
      // permission stays null and minPermission decides.
      if (injectPublicObject) {
        synchronized (this) {
          permission = privateCheck(currentUrl, superObject, true);
        }
      } else {
        synchronized (this) {
          permission = privateCheck(currentUrl, superObject, false);
        }
      }

      // A non-null rule-based level replaces minPermission outright; the two are not compared.
      if (permission != null) {
        return permission;
      }
      return minPermission;
    }
  }

  /**
   * Returns null when the rules are not consulted, when the method name is denied, or when the
   * level sorts below PROTECTED. An allowed name gets PRIVATE.
   */
  private PermissionLevel privateCheck(String url, BridgeMethod superObject, boolean injectPublicObjectPermission) {
    if (injectPublicObjectPermission && checker != null) {
      // PermissionConfigException from an unconfigured checker propagates out of checkPermission.
      UrlPermissionChecker.Permission p = checker.resolvePermission(url, privateHosts);
      // Deny is tested before allow, so a name in both sets gets null.
      if (p.deniedHosts.contains(superObject.getName())) {
        // 在黑名单中，不注入
        return null;
      }
      if (p.allowedHosts.contains(superObject.getName())) {
        return PermissionLevel.PRIVATE;
      }
      // Ranking uses the declaration order of PermissionLevel through compareTo.
      if (p.level.compareTo(PermissionLevel.PROTECTED) < 0) {
        return null;
      }
      return p.level;
    }
    return null;
  }
}
