// Stand-in for com.ss.android.download.api.model.on of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.download.api.model;

public class on {
}
