/*
 * Declares an empty class with no fields or methods, so it carries no behavior.
 */
package com.alibaba.android.ultron.trade.dinamicx3.tools;

public class ParserExceptionTools {
}
