/*
 * Declares an interface in the upload package with no methods.
 */
package com.alibaba.sharkupload.core.upload;

public interface IUploaderFactory {
}
