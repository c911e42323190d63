/*
 * Declares a DownloadStatusController implementation with no members of its own.
 */
package com.bytedance.sdk.openadsdk.ad.bridge;

import com.bytedance.sdk.openadsdk.DownloadStatusController;

public class DownloadStatusBridge implements DownloadStatusController {
}
