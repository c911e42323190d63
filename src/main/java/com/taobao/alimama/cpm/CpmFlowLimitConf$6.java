package com.taobao.alimama.cpm;

/**
 * Saves the given bundle to the conf's cache with the configured cacheOption.
 */
class CpmFlowLimitConf$6 implements Runnable {

    final CpmFlowLimitConf conf;
    final CpmAdvertiseBundle bundle;

    CpmFlowLimitConf$6(CpmFlowLimitConf conf, CpmAdvertiseBundle cpmAdvertiseBundle) {
        this.conf = conf;
        this.bundle = cpmAdvertiseBundle;
    }

    @Override
    public void run() {
        conf.cache.save(conf.context, bundle, conf.config.cacheOption);
    }
}
