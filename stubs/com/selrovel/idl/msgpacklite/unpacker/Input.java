// Stand-in for com.selrovel.idl.msgpacklite.unpacker.Input of the ad SDK (not served); members are the ones the code calls.
package com.selrovel.idl.msgpacklite.unpacker;

public interface Input {
    default void close() throws java.io.IOException {}
}
