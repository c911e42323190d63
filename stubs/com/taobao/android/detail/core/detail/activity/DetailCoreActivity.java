// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.activity): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.activity;

import android.app.Activity;
import com.taobao.android.detail.core.detail.controller.DetailController;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundleWrapper;

public class DetailCoreActivity extends Activity {
    public DetailController detailController;
    public NodeBundleWrapper nodeBundleWrapper;

    public DetailCoreActivity() {
        super();
    }

    public NodeBundleWrapper getNodeBundleWrapper() {
        return null;
    }
    public Object getMainPageConfig() {
        return null;
    }
    public DetailController getController() {
        return detailController;
    }
    private final com.taobao.android.detail.core.utils.ocr.OCRManager ocrManager = new com.taobao.android.detail.core.utils.ocr.OCRManager();

    public com.taobao.android.detail.core.utils.ocr.OCRManager getOCRManager() {
        return ocrManager;
    }
}
