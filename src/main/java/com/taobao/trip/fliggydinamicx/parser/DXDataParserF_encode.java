/*
 * Turns the first argument into its UTF-8 URL form encoding, giving null when there is nothing to
 * encode.
 */
package com.taobao.trip.fliggydinamicx.parser;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Expression function f_encode: the URL encoding (UTF-8) of its first argument.
 */
public class DXDataParserF_encode extends DXAbsDinamicDataParser {

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        // Extra arguments are ignored.
        if (args == null || args.length == 0 || args[0] == null) {
            return null;
        }
        try {
            // String.valueOf lets numbers be encoded too, so 12 gives "12", and a space becomes
            // "+".
            return URLEncoder.encode(String.valueOf(args[0]), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
