/*
 * Looks up a stored scroll offset by the key passed as the first expression argument, returning -1
 * when none is found.
 */
package com.taobao.android.detail.core.aura.extension.event.sku;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

import java.util.Map;

public class DXDataParserDetailSKUGetScrolled extends DXAbsDinamicDataParser {
    public static final long DX_PARSER_DETAILSKUGETSCROLLED = -111953113697201198L;
    private Map<String, Integer> mScrollOffsetMap;

    /**
     * Keeps the caller's map reference, so later entries are seen by later evaluations.
     */
    public DXDataParserDetailSKUGetScrolled(Map<String, Integer> scrollOffsetMap) {
        this.mScrollOffsetMap = scrollOffsetMap;
    }

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        // Missing map, empty map or no usable first argument all yield -1.
        if (mScrollOffsetMap == null || mScrollOffsetMap.isEmpty() ||args == null || args.length == 0 || args[0] == null) {
            return -1;
        }
        // Any argument becomes a key through toString, so the number 3 looks up "3".
        Integer scrolled = mScrollOffsetMap.get(args[0].toString());
        return scrolled == null ? -1 : scrolled;
    }
}
