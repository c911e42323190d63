// Stand-in for com.qumeng.advlib.core.IADBrowser of the Qumeng ad SDK (not served); members are the ones the code calls.
package com.qumeng.advlib.core;

public interface IADBrowser {
}
