/*
 * Exception handler that implements IUploadExceptionHandler with no added members.
 */
package com.alibaba.sharkupload.core.exception;

public class UploadExceptionHandlerProxy implements IUploadExceptionHandler {
}
