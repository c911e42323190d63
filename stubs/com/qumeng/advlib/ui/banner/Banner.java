// Stand-in for com.qumeng.advlib.ui.banner.Banner of the Qumeng ad SDK (not served); members are the ones the code calls.
package com.qumeng.advlib.ui.banner;

public class Banner {
}
