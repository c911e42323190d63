/*
 * Empty final class: it declares no constants, fields or methods.
 */
package com.kwai.adclient.kscommerciallogger;

public final class LoggerConstants {
}
