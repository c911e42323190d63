// Stand-in for the Phenix image loader SDK (com.taobao.phenix.compat.stat): sorts a failed image download's error into the kinds the loader's statistics count.
package com.taobao.phenix.compat.stat;

public interface NetworkAnalyzer {
    boolean isNoNetworkException(Throwable throwable);

    boolean isConnectTimeoutException(Throwable throwable);

    boolean isReadTimeoutException(Throwable throwable);

    boolean isInvalidHostException(Throwable throwable);

    boolean isInvalidUrlException(Throwable throwable);

    boolean isCertificateException(Throwable throwable);
}
