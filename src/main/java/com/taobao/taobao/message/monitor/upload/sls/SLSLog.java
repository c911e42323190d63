/*
 * Declares an empty class with no fields or methods.
 */
package com.taobao.taobao.message.monitor.upload.sls;

public class SLSLog {
}
