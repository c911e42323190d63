// Stand-in for the EFS log SDK (com.efs.sdk.base): a unit of work with a result.
package com.efs.sdk.base.core.util.concurrent;

public interface ITask<T> {
    T action();
}
