package com.anythink.core.common.consent;

/**
 * Callback2 declares no methods, so this class needs no bodies.
 */
final class ConsentManager$1$1 implements ConsentDialogHelper.Callback2 {
}
