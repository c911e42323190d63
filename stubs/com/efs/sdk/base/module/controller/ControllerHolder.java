// Stand-in for the EFS log SDK (com.efs.sdk.base): the current config controller.
package com.efs.sdk.base.module.controller;

public final class ControllerHolder {
    public static volatile IConfigController controller;

    private ControllerHolder() {
    }
}
