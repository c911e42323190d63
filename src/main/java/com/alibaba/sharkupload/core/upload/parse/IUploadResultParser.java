/*
 * Declares an interface in the upload parse package with no methods.
 */
package com.alibaba.sharkupload.core.upload.parse;

public interface IUploadResultParser {
}
