/*
 * Applies a style to an EditText: password input and an edit-blocking filter are handled here, and
 * the map then goes to renderTextView. Style names resolve through StyleManager as in the other
 * renderers, ending in renderEditText.
 */
package com.tmall.stylekit.render;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.tmall.stylekit.config.ViewAttributeType;
import com.tmall.stylekit.listener.IRenderObjectListener;
import com.tmall.stylekit.manager.StyleManager;
import com.tmall.stylekit.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Class nay giong:ButtonRender. Dung de apply cac style name cho the EditText.
 */
public class EditTextRender extends TextViewRender {

    /**
     * A non-empty string value mapped to styleName is used instead of it. A missing or empty style
     * renders nothing.
     */
    @Override
    public void renderByStyleName(Object targetObj, String groupName, String styleName, IRenderObjectListener listener, String bundleName) {
        if (targetObj instanceof EditText) {
            EditText editText = (EditText) targetObj;
            String currentStyleName = StyleManager.getInstance().getStringValues(bundleName).get(styleName);
            String usingStyleName = styleName;
            if (!TextUtils.isEmpty(currentStyleName)) {
                usingStyleName = currentStyleName;
            }
            HashMap<String, Object> currentAttributes = StyleManager.getInstance().getStylesIn(groupName, bundleName).get(usingStyleName);
            if (currentAttributes != null && currentAttributes.size() != 0) {
                renderEditText(editText, currentAttributes, listener);
            }
        }
    }

    /**
     * The listener is not forwarded, so no callbacks fire on this path.
     */
    @Override
    public void renderWithStyleMap(Object targetObj, HashMap<String, Object> styleMap, IRenderObjectListener listener) {
        if (targetObj instanceof EditText) {
            EditText editText = (EditText) targetObj;
            if (styleMap.size() != 0) {
                this.renderEditText(editText, styleMap, (IRenderObjectListener)null);
            }
        }

    }

    protected void renderEditText(EditText targetObj, HashMap<String, Object> styleMaps, IRenderObjectListener listener) {
        if (styleMaps.size() != 0) {
            if (listener != null) {
                listener.onRenderStart(targetObj);
            }

            for (Map.Entry<String, Object> entry : styleMaps.entrySet()) {
                String key = String.valueOf(entry.getKey());
                // An empty key ends the method, so later entries, renderTextView and
                // onRenderFinish are skipped.
                if (TextUtils.isEmpty(key)) {
                    return;
                }

                Object value = entry.getValue();
                try {
                    switch(ViewAttributeType.getAttributeType(key)) {
                        case 10352:
                            // This case sets the password type whatever the value is.
                            targetObj.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            break;
                        case 10354:
                            // A true value blocks every edit. Inserted text becomes "", so typing
                            // "a" adds nothing, and a deletion (empty source) returns the text it
                            // would remove, so that text stays. setFilters replaces the whole
                            // filter array, dropping any filters set earlier.
                            if (Boolean.parseBoolean(value.toString())) {
                                targetObj.setFilters(new InputFilter[]{new InputFilter() {
                                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                        return source.length() < 1 ? dest.subSequence(dstart, dend) : "";
                                    }
                                }});
                            } else {
                                // Any other value installs a filter that returns null, which
                                // InputFilter treats as accepting the change as typed.
                                targetObj.setFilters(new InputFilter[]{new InputFilter() {
                                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                        return null;
                                    }
                                }});
                            }
                    }
                } catch (Throwable e) {
                    LogUtils.logError(e);
                }
            }

            // A null listener keeps the callbacks from firing twice.
            renderTextView(targetObj, styleMaps, null);
            if (listener != null) {
                listener.onRenderFinish(targetObj);
            }
        }

    }
}
