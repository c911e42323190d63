// Stand-in for com.bytedance.msdk.base.util.Logger of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.base.util;

public class Logger {
}
