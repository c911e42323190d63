/*
 * Marker type for upload exception handlers; it declares no methods.
 */
package com.alibaba.sharkupload.core.exception;

public interface IUploadExceptionHandler {
}
