/*
 * Maps a page URL to a Permission, which holds a level plus allow and deny sets of method names,
 * in three stages. URLs without an authority get PUBLIC. Hosts under a given private domain get
 * PRIVATE. All other URLs are matched against regex Rules grouped by root domain. Rule results are
 * cached in an LruCache keyed by the URL reduced to scheme, authority and path. Reaching rule
 * matching while configured is false throws PermissionConfigException.
 */
package com.bytedance.sdk.component.bridge;

import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import app.util.SumAppender;

class UrlPermissionChecker {

  private volatile boolean configured;
  private Map<String, List<Rule>> rules;
  private LruCache<String, Permission> cache;

  Permission resolvePermission(String url, Set<String> destArray) {
    Uri uri = Uri.parse(url);
    String scheme = uri.getScheme();
    String host = uri.getAuthority();
    String path = uri.getPath();

    String extendedUrl = new Uri.Builder()
        .scheme(scheme)
        .authority(host)
        .path(path).toString();

    Permission privatePermission = new Permission();
    if (host == null || host.isEmpty()) {
      privatePermission.level = PermissionLevel.PUBLIC;
      return privatePermission;
    }

    // Same equal-or-subdomain test as PermissionGate. Such hosts get PRIVATE without touching the
    // cache or the rules.
    for (String domain : destArray) {
      if (host.equals(domain) || host.endsWith("." + domain)) {
        privatePermission.level = PermissionLevel.PRIVATE;
        return privatePermission;
      }
    }

    Permission permission = cache != null ? cache.get(extendedUrl) : null;
    // A hit returns the stored Permission object itself and skips rule matching.
    if (permission != null) {
      return permission;
    }

    Permission regexMatched = new Permission();
    Uri regexUri = Uri.parse(extendedUrl);
    scheme = regexUri.getScheme();
    host = regexUri.getAuthority();
    String rootDomain = null;
    if (null != host) {
      // "a.b.example.com" splits into four labels. A single-label host such as "localhost" leaves
      // rootDomain null.
      String[] hostArray = host.split("[.]");
      int length = hostArray.length;
      if (length >= 2) {
        if (length == 2) {
          // A two-label host such as "example.com" is its own root domain.
          rootDomain = host;
        } else {
          // keep the last two labels of the host
          StringBuilder sb = new StringBuilder();
          rootDomain = sb.append(hostArray[SumAppender.appendAndSum(sb, hostArray[length - 2], ".", length, -1)]).toString();
        }
      }
    }

    if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host) || rootDomain == null) {
      // Without a scheme, host or root domain the result is PUBLIC and nothing is cached.
      regexMatched.level = PermissionLevel.PUBLIC;
      return regexMatched;
    }

    if (configured) {
      // Only rules registered under the root domain are tried. With none, the fresh PUBLIC result
      // is returned uncached.
      List<Rule> rulesCheckList = rules.get(rootDomain);
      if (rulesCheckList != null) {
        for (Rule rule : rulesCheckList) {
          // find() matches anywhere in the reduced URL, not only the whole string.
          if (rule.pattern.matcher(extendedUrl).find()) {
            // Levels only rise: an equal or higher rule level replaces the current one, so the
            // result is the maximum over all matching rules, with their sets unioned.
            if (rule.level.compareTo(regexMatched.level) >= 0) {
              regexMatched.level = rule.level;
            }
            regexMatched.allowedHosts.addAll(rule.allowedHosts);
            regexMatched.deniedHosts.addAll(rule.deniedHosts);
          }
        }
        cache.put(extendedUrl, regexMatched);
      }
    } else {
      // Thrown only after the host-set and cache checks, so an unconfigured instance still answers
      // the PUBLIC and PRIVATE cases above.
      throw new PermissionConfigException("Permission config is outdated!");
    }
    return regexMatched;
  }

  /**
   * Level defaults to PUBLIC. Both sets hold bridge method names that PermissionGate compares
   * against.
   */
  final static class Permission {

    PermissionLevel level = PermissionLevel.PUBLIC;
    Set<String> allowedHosts = new HashSet<>();
    Set<String> deniedHosts = new HashSet<>();
  }

  /**
   * One regex rule. Its method-name lists are merged into a Permission whenever pattern finds a
   * match.
   */
  private final static class Rule {

    Pattern pattern;
    List<String> allowedHosts;
    List<String> deniedHosts;
    PermissionLevel level;
  }

  static class PermissionConfigException extends IllegalStateException {

    PermissionConfigException(String s) {
      super(s);
    }
  }
}
