/*
 * Namespace holding Callback2, an interface that declares no methods.
 */
package com.anythink.core.config;

public class Callbacks {

    public interface Callback2 {
    }
}
