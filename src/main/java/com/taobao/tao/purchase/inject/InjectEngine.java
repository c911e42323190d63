/*
 * Its static block builds two HashMaps, a HashSet and an eight-entry LruCache.
 */
package com.taobao.tao.purchase.inject;

import android.util.LruCache;

import java.util.HashMap;
import java.util.HashSet;

public class InjectEngine {

	static {
		new HashMap<>();
		new HashMap<>();
		new HashSet<>();
		new LruCache<>(8);
	}
}
