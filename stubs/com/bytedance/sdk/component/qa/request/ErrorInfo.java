// Stand-in for com.bytedance.sdk.component.qa.request.ErrorInfo of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.qa.request;

public class ErrorInfo {
}
