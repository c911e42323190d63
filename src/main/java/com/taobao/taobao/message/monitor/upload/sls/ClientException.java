/*
 * Checked exception for client-side failures that prefixes text messages with "[ErrorMessage]: ",
 * folds the cause's message into getMessage and records whether the user cancelled the operation.
 */
package com.taobao.taobao.message.monitor.upload.sls;

public class ClientException extends Exception {

    /**
     * Stays FALSE unless the four-argument constructor passes another value, which may include
     * null.
     */
    private Boolean canceled = Boolean.FALSE;

    public ClientException() {
        super();
    }

    @Override
    public String getMessage() {
        // Prepends the cause's message on its own line; a cause built with message "x" and no
        // detail gives "x\n[ErrorMessage]: ..." as the result.
        String message = super.getMessage();
        if (getCause() != null) {
            message = getCause().getMessage() + "\n" + message;
        }
        return message;
    }

    public Boolean isCanceledException() {
        return canceled;
    }

    public ClientException(String detailMessage) {
        super("[ErrorMessage]: " + detailMessage);
    }

    public ClientException(Throwable exception) {
        super(exception);
    }

    public ClientException(String detailMessage, Throwable throwable) {
        this(detailMessage, throwable, Boolean.FALSE);
    }

    public ClientException(String detailMessage, Throwable throwable, Boolean abortByUser) {
        super("[ErrorMessage]: " + detailMessage, throwable);
        this.canceled = abortByUser;
    }

}
