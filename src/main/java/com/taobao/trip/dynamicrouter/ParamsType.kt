/*
 * Chooses how a rule applies its parameters; fromValue matches names case-insensitively and falls
 * back to Extend for unknown or empty input.
 */
package com.taobao.trip.dynamicrouter

enum class ParamsType(val value: String) {
    Extend("extend"), New("new");

    companion object {
        fun fromValue(value: String): ParamsType {
            for (type in values()) {
                if (value.equals(type.value, ignoreCase = true)) {
                    return type
                }
            }
            return ParamsType.Extend
        }
    }
}
