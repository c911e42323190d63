/*
 * Abstract BridgeComponent base that declares no members of its own.
 */
package com.kwad.components.core.webview.tachikoma.bridge;

import com.kwad.sdk.components.BridgeComponent;

public abstract class ComponentBaseA implements BridgeComponent {
}
