// Stand-in for the Taobao SDK package com.taobao.android.dinamic.view (com.taobao.android.dinamic.view): only the members the app calls; no service behind it.
package com.taobao.android.dinamic.view;

import android.view.View;
import com.taobao.android.dinamic.tempate.DinamicTemplate;

public class ViewResult {
    public boolean isBindDataSuccess() {
        return false;
    }
    public DinamicError getDinamicError() {
        return null;
    }
    public DinamicTemplate getDinamicTemplate() {
        return null;
    }
    public boolean isRenderSuccess() {
        return false;
    }
    public View getView() {
        return null;
    }
}
