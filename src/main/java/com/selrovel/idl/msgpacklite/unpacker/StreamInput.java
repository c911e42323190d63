/*
 * Input implementation that declares only the close method.
 */
package com.selrovel.idl.msgpacklite.unpacker;

import java.io.IOException;

public class StreamInput implements Input {

    @Override
    public void close() throws IOException {
        throw null;
    }
}
