/*
 * Evaluates a DinamicX expression that tells whether the app version is at least the dotted
 * version given as the first argument. It caches each answer in a static map, keyed by the
 * argument string. Returns null when there are no arguments or when evaluation fails.
 */
package com.taobao.trip.home.dinamicx.parser;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;
import com.taobao.trip.home.utils.HomeUtils;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class DXDataParserFliAppVerGe extends DXAbsDinamicDataParser {
    private static final HashMap<String, Boolean> versionCache = new HashMap<>();
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (args == null || args.length == 0) {
            return null;
        }
        try {
            String checkVersion = (String) args[0];
            Boolean cached = versionCache.get(checkVersion);
            if (cached != null) {
                return cached;
            }
            String[] srcList = HomeUtils.getAppVersion().split("\\.");
            String[] checkList = checkVersion.split("\\.");
            int minLength = Math.min(srcList.length, checkList.length);
            for (int i = 0; i < minLength; i++) {
                int srcV = Integer.parseInt(srcList[i]);
                int checkV = Integer.parseInt(checkList[i]);
                if (srcV > checkV) {
                    versionCache.put(checkVersion, true);
                    return Boolean.TRUE;
                }
                if (srcV < checkV) {
                    versionCache.put(checkVersion, false);
                    return Boolean.FALSE;
                }
            }
            versionCache.put(checkVersion, true);
            return Boolean.TRUE;
        } catch (Exception e) {
            UniApi.getLogger().e("DXDataParserFliAppVerGe", e);
            return null;
        }
    }
}
