// Stand-in for the Taobao SDK package com.taobao.aranger.exception (com.taobao.aranger.exception): only the members the app calls; no service behind it.
package com.taobao.aranger.exception;

public class IPCException extends RuntimeException {
    public IPCException() {
        super();
    }
}
