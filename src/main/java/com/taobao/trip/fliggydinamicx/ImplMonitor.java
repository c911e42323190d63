package com.taobao.trip.fliggydinamicx;

/**
 * The monitor the DinamicX container reports to; the container SDK calls it.
 */
public class ImplMonitor {
}
