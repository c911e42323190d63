package com.zenvelix.android.performance.v2.net;

import android.os.Bundle;

import com.zenvelix.android.performance.v2.config.Option;

/**
 * A business's preload source, named in its config: it builds the request message T from the
 * page's bundle and may send it itself through a request client (null to use the kit's senders).
 */
public interface IDataSourceProvider<T> {
    Option getOption();

    T getRequestMessage(Bundle bundle);

    IRequestClient createRequestClient();

    /** The key the data of the last built request is cached under; null for the bundle's own. */
    String getPrimaryKey();
}
