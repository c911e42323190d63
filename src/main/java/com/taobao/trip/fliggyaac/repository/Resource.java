/*
 * Immutable value describing one task state: a Status, an optional message and optional data. The
 * static factories decide which fields each status carries (only failed sets a message, and start
 * always has null data), and equals and hashCode compare all three fields, so BoundResource can
 * drop repeated states.
 */
package com.taobao.trip.fliggyaac.repository;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class Resource<T> {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Every factory sets this; hashCode uses it without a null check, so it must be non-null
     * there.
     */
    public final Status status;

    @Nullable
    public final String message;
    @Nullable
    public final T data;

    /**
     * Stores the arguments as given, with no checks.
     */
    public Resource(Status status, String string, T t) {
        this.status = status;
        this.message = string;
        this.data = t;
    }

    /**
     * 任务完成
     *
     * @param data 绑定的数据
     * @param <T>  数据类型
     * @return Resource
     */
    public static <T> Resource<T> finish(T data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Resource<T>) surgeon.surgeon$dispatch("1", new Object[]{data});
        } else {
            return new Resource<>(Status.FINISH, null, data);
        }
    }

    /**
     * 任务开始
     *
     * @param data 未使用
     * @param <T>  数据类型
     * @return Resource
     */
    public static <T> Resource<T> start(T data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // Both branches ignore the argument: the forwarded array holds null and the local
            // result carries null data.
            return (Resource<T>) surgeon.surgeon$dispatch("2", new Object[]{null});
        } else {
            return new Resource<>(Status.START, null, null);
        }
    }

    /**
     * 任务失败
     *
     * @param data 绑定的数据
     * @param msg  错误消息
     * @param <T>  数据类型
     * @return Resource
     */
    public static <T> Resource<T> failed(T data, String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Resource<T>) surgeon.surgeon$dispatch("3", new Object[]{data, msg});
        } else {
            // The only factory that fills message; its parameters come as data then msg, while the
            // constructor takes status, message, data.
            return new Resource<>(Status.FAILED, msg, data);
        }
    }

    /**
     * 任务取消
     *
     * @param data 绑定的数据
     * @param <T>  数据类型
     * @return Resource
     */
    public static <T> Resource<T> cancel(T data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Resource<T>) surgeon.surgeon$dispatch("4", new Object[]{data});
        } else {
            return new Resource<>(Status.CANCEL, null, data);
        }
    }

    /**
     * 任务更新
     *
     * @param data 绑定的数据
     * @param <T>  数据类型
     * @return Resource
     */
    public static <T> Resource<T> progress(T data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Resource<T>) surgeon.surgeon$dispatch("5", new Object[]{data});
        } else {
            return new Resource<>(Status.PROGRESS, null, data);
        }
    }

    @Override
    public boolean equals(Object o) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (boolean) surgeon.surgeon$dispatch("7", new Object[]{this, o});
        } else {
            // Identity is checked first; the getClass comparison means an instance of a subclass
            // never equals a plain Resource.
            if (o == this) {
                return true;
            } else if (o == null || getClass() != o.getClass()) {
                return false;
            } else {
                Resource<?> resource = (Resource) o;
                if (status != resource.status) {
                    return false;
                } else {
                    // Null-safe comparison: two null messages match, and a null never matches a
                    // non-null value.
                    if (message != null) {
                        if (!message.equals(resource.message)) {
                            return false;
                        }
                    } else if (resource.message != null) {
                        return false;
                    }
                    // Data follows the same null-safe rule and relies on the data type's own
                    // equals.
                    if (data != null) {
                        if (!data.equals(resource.data)) {
                            return false;
                        }
                    } else if (resource.data != null) {
                        return false;
                    }
                    return true;
                }
            }
        }
    }

    @Override
    public int hashCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (int) surgeon.surgeon$dispatch("6", new Object[]{this});
        } else {
            // Combines the fields with multiplier 37 and treats null as 0, in line with equals.
            // Example: status hash s, null message and data hash d give 37*(37*s + 0) + d = 1369*s
            // + d, with int overflow wrapping around.
            int result = status.hashCode();
            result = 37 * result + (message != null ? message.hashCode() : 0);
            result = 37 * result + (data != null ? data.hashCode() : 0);
            return result;
        }
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        } else {
            // The fields are concatenated directly, so a null message or null data prints as the
            // text null.
            return "Resource is {status:" +
                    status +
                    ", message: " +
                    message +
                    ", data:" +
                    data +
                    "}";
        }
    }
}
