package com.zenvelix.android.so.fremoter;

/**
 * The kind of a remote object; name is the business id its downloads are filed under.
 */
public enum RemoteGroup {
    So("fremoter_so"), File("fremoter_file"), Image("fremoter_image");

    public final String name;

    RemoteGroup(String name) {
        this.name = name;
    }
}
