/*
 * Collects integer element type codes into one process-wide list and keeps only codes found in a
 * fixed allow-list. Both recording entry points wrap their work in a ViewTask and hand it to
 * ViewAnimationUtils.postTask. The posted task calls one of the static helpers, which checks the
 * allow-list and appends to the shared list. Reading and clearing act on that list directly,
 * without posting.
 */
package com.kwad.components.core.webview.tachikoma.events;

import android.text.TextUtils;

import com.kwad.sdk.utils.ViewAnimationUtils;
import com.kwad.sdk.utils.ViewTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public final class ElementTypeRecorder {

    /**
     * Codes are appended in arrival order and repeats are kept, so recording 184 twice leaves
     * [184, 184]. getElementTypes returns this same list object, so callers see later additions
     * and clears.
     */
    private List<Integer> elementTypes = new ArrayList<>();

    /**
     * Both helpers drop any code outside these six values.
     */
    private final List<Integer> allowedTypes = Arrays.asList(123,
                                                             184,
                                                             185,
                                                             190,
                                                             199,
                                                             200);

    private ElementTypeRecorder() {
    }

    static final class Holder {
        private static final ElementTypeRecorder INSTANCE = new ElementTypeRecorder();
    }

    public static ElementTypeRecorder getInstance() {
        return ElementTypeRecorder.Holder.INSTANCE;
    }

    /**
     * Null or empty input returns at once, without posting a task.
     */
    public final void recordFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        ViewAnimationUtils.postTask(new ViewTask() {
            @Override
            public final void doTask() {
                parseElementType(ElementTypeRecorder.this, json);
            }
        });
    }

    public final void recordType(int type) {
        ViewAnimationUtils.postTask(new ViewTask() {
            @Override
            public final void doTask() {
                addElementType(ElementTypeRecorder.this, type);
            }
        });
    }

    public final List<Integer> getElementTypes() {
        return elementTypes;
    }

    public final void clearElementTypes() {
        elementTypes.clear();
    }

    static void parseElementType(ElementTypeRecorder recorder, String json) {
        // If parsing throws, the value stays here, and since it is not in the allow-list,
        // malformed JSON records nothing.
        int type = Integer.MAX_VALUE; // 默认无效值

        try {
            JSONObject root = new JSONObject(json);
            // optInt yields 0 when the key is absent, and 0 is also outside the allow-list;
            // {"elementType":190} records 190.
            type = root.optInt("elementType");
        } catch (Exception e) {
            // 解析失败不处理
        }

        if (recorder.allowedTypes.contains(type)) {
            recorder.elementTypes.add(type);
        }
    }

    static void addElementType(ElementTypeRecorder recorder, int type) {
        if (recorder.allowedTypes.contains(type)) {
            recorder.elementTypes.add(type);
        }
    }
}
