/*
 * Declares an empty public class with no members.
 */
package com.dalrilor.ad.internal.download;

public class DownloadStub {
}
