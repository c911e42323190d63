/*
 * Abstract BridgeComponent base with no fields, constructors or methods declared.
 */
package com.kwad.components.core.webview.tachikoma.bridge;

import com.kwad.sdk.components.BridgeComponent;

public abstract class ComponentBaseB implements BridgeComponent {
}
