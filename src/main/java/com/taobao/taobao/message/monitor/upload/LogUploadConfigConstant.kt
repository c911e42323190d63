/*
 * Holds the SLS endpoint, credentials, project names and log store names for the uploaders. Each
 * value is read once from the "mpm_data_switch" config group, with a built-in default. The values
 * are computed when the object is first accessed and are then fixed, so later config changes do
 * not reach them.
 */
package com.taobao.taobao.message.monitor.upload

import com.taobao.message.kit.ConfigManager
import com.taobao.message.kit.util.Env
import com.taobao.message.kit.util.SecUtils

object LogUploadConfigConstant {
    /**
     * The ding and amp clients share this single endpoint; only their credentials and projects
     * differ.
     */
    val endpoint: String = ConfigManager.getInstance().configurableInfoProvider.getConfig("mpm_data_switch", "message_monitor_endpoint", "cn-shanghai.log.aliyuncs.com")
    /**
     * Kotlin evaluates the default argument before getConfig runs, so decryptBySecurityGuard is
     * called during initialisation even when a configured value exists.
     */
    val dingAccessId: String = ConfigManager.getInstance().configurableInfoProvider.getConfig("mpm_data_switch", "message_monitor_ding_access_id", SecUtils.decryptBySecurityGuard(Env.getApplication(), ""))
    val dingAccessSecret: String = ConfigManager.getInstance().configurableInfoProvider.getConfig("mpm_data_switch", "message_monitor_ding_access_secret", SecUtils.decryptBySecurityGuard(Env.getApplication(), ""))
    val dingProjectName: String = ConfigManager.getInstance().configurableInfoProvider.getConfig("mpm_data_switch", "message_monitor_ding_project_name", "impaas-for-client")
    val dingMapLogStore: String = ConfigManager.getInstance().configurableInfoProvider.getConfig("mpm_data_switch", "message_monitor_ding_map_logstore", "impaas_client_relation")
    val dingLogStore: String = ConfigManager.getInstance().configurableInfoProvider.getConfig("mpm_data_switch", "message_monitor_ding_logstore", "impaas_taobao_client")

    /**
     * The amp pair backs every amp-side client: the DAI monitor, the monitor error and the
     * full-link amp uploads.
     */
    val ampAccessId: String = ConfigManager.getInstance().configurableInfoProvider.getConfig("mpm_data_switch", "message_monitor_amp_access_id", SecUtils.decryptBySecurityGuard(Env.getApplication(), ""))
    val ampAccessSecret: String = ConfigManager.getInstance().configurableInfoProvider.getConfig("mpm_data_switch", "message_monitor_amp_access_secret", SecUtils.decryptBySecurityGuard(Env.getApplication(), ""))
    val ampProjectName: String = ConfigManager.getInstance().configurableInfoProvider.getConfig("mpm_data_switch", "message_monitor_amp_project_name", "client-upload")
    val ampFullLinkLogStore: String = ConfigManager.getInstance().configurableInfoProvider.getConfig("mpm_data_switch", "message_monitor_amp_fulllink_logstore", "client_cross_msg_full_link")
    /**
     * MonitorLogUpload writes here. The store below is used by DaiMoniterLogUpload, and both use
     * ampProjectName.
     */
    val ampMonitorErrorLogStore: String = ConfigManager.getInstance().configurableInfoProvider.getConfig("mpm_data_switch", "message_monitor_amp_monitor_error_logstore", "amp-sdk-monitor")
    val ampDaiMonitorLogStore: String = ConfigManager.getInstance().configurableInfoProvider.getConfig("mpm_data_switch", "message_monitor_amp_dai_monitor_logstore", "end-calculation-monitor")

}
