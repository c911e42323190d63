// Stand-in for the EFS log SDK (com.efs.sdk.base): one log record.
package com.efs.sdk.base.protocol;

public interface ILogProtocol {
    String getLogType();

    String getType();

    String getLinkId();

    String toJson();

    byte[] toBytes();
}
