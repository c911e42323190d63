/*
 * Subclasses implement all four operations, and each one takes a file name, so an object saved
 * under a name can later be checked, loaded or deleted by that same name.
 */
package com.taobao.trip.businesslayout.util;

import java.io.Serializable;

/**
 * Stores serializable objects in named files.
 */
public abstract class FileUtils {

    public abstract Serializable loadSerializableFromFile(String fileName);

    public abstract boolean saveSerializableToFile(String fileName, Serializable obj);

    public abstract boolean exists(String fileName);

    public abstract boolean delete(String fileName);
}
