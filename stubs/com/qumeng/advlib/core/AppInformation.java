// Stand-in for com.qumeng.advlib.core.AppInformation of the Qumeng ad SDK (not served); members are the ones the code calls.
package com.qumeng.advlib.core;

public class AppInformation {
}
