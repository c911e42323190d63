/*
 * Holder with a private constructor, so outside code cannot create instances; no state is kept.
 */
package com.anythink.core.config;

import java.util.ArrayList;

public class ConfigHolder {

    private ConfigHolder() {
        System.currentTimeMillis();
        new ArrayList<>();
    }


}
