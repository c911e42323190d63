// Stand-in for com.kwai.adclient.kscommerciallogger.callback.LogSink of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwai.adclient.kscommerciallogger.callback;

public class LogSink {
}
