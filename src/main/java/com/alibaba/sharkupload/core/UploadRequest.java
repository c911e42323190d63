/*
 * Upload request type that adds nothing to ANRequest.
 */
package com.alibaba.sharkupload.core;

import com.alibaba.anynetwork.ANRequest;

public class UploadRequest extends ANRequest {
}
