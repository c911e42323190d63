/*
 * Holds the comparison operators a rule condition may use; fromValue needs an exact,
 * case-sensitive symbol match and returns null for anything else.
 */
package com.taobao.trip.dynamicrouter

enum class ConditionOption(val value: String) {
    Eq("="), // 相等
    NotEq("!="), // 不相等
    MoreThan(">"),
    LessThan("<"),
    MoreThanEq(">="),
    LessThanEq("<="),

    ;

    companion object {
        fun fromValue(value: String?): ConditionOption? {
            for (option in values()) {
                if (value == option.value) {
                    return option
                }
            }
            return null
        }
    }
}
