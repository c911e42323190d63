// Stand-in for com.cmic.tyrz_android_common.http.h of the China Mobile one-click login SDK (not served); members are the ones the code calls.
package com.cmic.tyrz_android_common.http;

public interface h {
}
