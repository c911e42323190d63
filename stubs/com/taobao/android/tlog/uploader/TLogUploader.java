// Stand-in for the Taobao SDK package com.taobao.android.tlog.uploader (com.taobao.android.tlog.uploader): only the members the app calls; no service behind it.
package com.taobao.android.tlog.uploader;

public class TLogUploader {
}
