package com.anythink.core.common.consent;

public class ConsentDialogHelper {
    /**
     * Callback2 declares no methods; implementers supply nothing.
     */
    public interface Callback2 {
    }


}
