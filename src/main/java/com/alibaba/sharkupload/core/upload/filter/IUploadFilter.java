/*
 * Declares an interface in the upload filter package with no methods.
 */
package com.alibaba.sharkupload.core.upload.filter;

public interface IUploadFilter {
}
