// Stand-in for the EFS log SDK (com.efs.sdk.base): fetches the reporter's remote config.
package com.efs.sdk.base.module.controller;

public interface IConfigController {
    void init(boolean force);

    void enableDebug();

    void start();

    void refresh();
}
