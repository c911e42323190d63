/*
 * Holds a vendor entry built from three integer constructor arguments.
 */
package com.anythink.core.common.consent;

public final class VendorConfig {
    public VendorConfig(int vendor1, int consent2, int kind1) {
    }
}
