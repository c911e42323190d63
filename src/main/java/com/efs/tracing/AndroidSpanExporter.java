/*
 * Turns each span in the list into a TraceLog that carries the span's attributes, and reports it
 * through the WPKReporter singleton with the span's own report option.
 */
package com.efs.tracing;

import com.efs.sdk.base.WPKReporter;
import com.efs.sdk.base.protocol.record.AbsRecordLog;
import com.efs.sdk.base.protocol.record.TraceLog;
import com.efs.tracing.api.ISpanExporter;

import java.util.List;

public class AndroidSpanExporter implements ISpanExporter{

    @Override
    public void exportSpans(List<Span> spanDatas) {
        for (Span spanData : spanDatas) {

            if (spanData.spanContext.traceFlag == TraceFlag.sampled){
                continue;
            }

            String touristType = "androidtrace";
            // The log type is "flutrace" only when the string form of the _type_flag attribute
            // equals it; any other value falls back to "androidtrace".
            if (spanData.getAttribute("_type_flag") != null){
                touristType = String.valueOf(spanData.getAttribute("_type_flag"));
                if (!"flutrace".equals(touristType))
                    touristType = "androidtrace";
            }
            AbsRecordLog traceLog = new TraceLog(touristType);
            traceLog.putParams(spanData.getAttributes());
            if (WPKReporter.getInstance() != null) {
                WPKReporter.getInstance().report(traceLog,spanData.reportOption);
            } else {
                Logger.log.e("WPK.Exporter","Please init efs reporter first!");
            }
        }
    }
}
