/*
 * Accepts a URL only when its host equals, or is a subdomain of, one of three built-in domains or
 * any entry in SdkConfigs.hostList, compared case-insensitively. Empty input, hostless URIs and
 * any exception during the check all yield false.
 */
package com.kwad.sdk.core.config;

import android.text.TextUtils;

import java.net.URI;
import java.util.Locale;

public final class UrlChecker {
	private static final String[] allowedHosts = new String[] {
		"video-share.example",
		"short-video.example",
		"static.media-cdn.example"
	};

	public static boolean isAllowedUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		try {
			URI uri = new URI(url);
			// URI.getHost returns null for hostless forms such as "mailto:x" or a relative path,
			// so both loops are skipped and the result is false.
			String host = uri.getHost();
			boolean allowInnerLink = false;
			if (!TextUtils.isEmpty(host)) {
				for (String item : allowedHosts) {
					if (matchesHost(host, item)) {
						allowInnerLink = true;
						break;
					}
				}
			}
			if (!allowInnerLink && !TextUtils.isEmpty(host)) {
				// Reading hostList initializes SdkConfigs if needed. Any exception thrown in this
				// loop is caught below, and the method returns false.
				for (String item : SdkConfigs.hostList.getValue()) {
					if (matchesHost(host, item)) {
						allowInnerLink = true;
						break;
					}
				}
			}

			return allowInnerLink;
		} catch (Exception ignored) {
		}
		return false;
	}

	private static boolean matchesHost(String host, String domain) {
		if (TextUtils.isEmpty(host) || TextUtils.isEmpty(domain)) {
			return false;
		}
		// Locale.US keeps lowercasing independent of the device locale, so letters such as "I"
		// always map to "i".
		String h = host.toLowerCase(Locale.US);
		String d = domain.toLowerCase(Locale.US);
		// A domain with a leading dot matches only by suffix: ".media-cdn.example" matches
		// "a.media-cdn.example" but not "media-cdn.example".
		if (d.startsWith(".")) {
			return h.endsWith(d);
		}
		// Requiring the dot means "x.short-video.example" matches "short-video.example" while
		// "xshort-video.example" does not.
		return h.equals(d) || h.endsWith("." + d);
	}
}
