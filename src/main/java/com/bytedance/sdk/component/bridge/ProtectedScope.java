/*
 * Abstract BridgeMethod subclass with a package-private no-argument constructor.
 */
package com.bytedance.sdk.component.bridge;

abstract class ProtectedScope extends BridgeMethod {

  ProtectedScope() {
    PermissionLevel level = PermissionLevel.PROTECTED;
  }
}
