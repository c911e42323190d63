/*
 * Expression function that returns true when its first argument, parsed as an int, is less than
 * its second.
 */
package com.taobao.trip.ultronbusiness.orderdetail;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class DXDataParserFd_less extends DXAbsDinamicDataParser {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return surgeon.surgeon$dispatch("1", new Object[]{this, args, context});
        }
        // Null or empty arguments return null, while any count other than two returns false.
        if(args==null||args.length==0){
            return null;
        }
        if(args.length==2){
            // An argument that is not a String counts as 0, and a non-numeric string throws
            // NumberFormatException; for example, ("3","5") gives true and ("5","5") gives false.
            int first=(args[0] instanceof String)? Integer.parseInt((String) args[0]):0;
            int second=(args[1] instanceof String)?Integer.parseInt((String) args[1]):0;
            return !(first>=second);
        }
        else return false;
    }
}
