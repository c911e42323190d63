/*
 * Returns a fresh Properties holding one entry; a null key or value throws, since Hashtable
 * rejects nulls.
 */
package app.util;

import java.util.Properties;

public final class PropertiesFactory {

    public static Properties newProperties(String key, String value) {
        Properties properties = new Properties();
        properties.setProperty(key, value);
        return properties;
    }
}
