/*
 * Lists the target options a rule can name; fromValue matches case-insensitively and returns Const
 * for null or any unknown value.
 */
package com.taobao.trip.dynamicrouter

enum class TargetOption(val value: String) {
    Required("required"),
    Optional("optional"),
    Object("object"),
    Const("const")
    ;

    companion object {
        fun fromValue(value: String?): TargetOption {
            for (option in values()) {
                if (value.equals(option.value, ignoreCase = true)) {
                    return option
                }
            }
            return TargetOption.Const
        }
    }
}
