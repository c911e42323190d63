/*
 * Contract for parsers that read clipboard input and report the outcome through a
 * PasswordParserListener.
 */
package com.taobao.trip.share.ui.shareclipboard.password;

public interface IPasswordParser {
    void parse(String input, PasswordParserListener listener);
}
