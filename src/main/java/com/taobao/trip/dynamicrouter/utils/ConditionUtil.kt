/*
 * Decides whether an intent's extras satisfy a route item's optional condition array, and throws
 * when they do not. checkCondition reads the condition from the item JSON. matchConditions walks
 * its groups and reads each left-hand value with CommonUtil.getValueByPath. compareValues parses
 * both sides with the item's ParamsDataType and applies the ConditionOption. Every failure reaches
 * the caller as a DynamicRouterException.
 */
package com.taobao.trip.dynamicrouter.utils

import android.content.Intent
import android.os.Bundle
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.taobao.trip.dynamicrouter.ConditionOption
import com.taobao.trip.dynamicrouter.ParamsDataType
import com.taobao.trip.dynamicrouter.exception.DynamicRouterException
import com.taobao.trip.dynamicrouter.exception.RouterExceptionType

object ConditionUtil {
    /**
     * Does nothing when the item has no condition array. Other exceptions from matching are
     * wrapped as ERROR_CONDITION_UNKNOWN. DynamicRouterExceptions are rethrown unchanged, so the
     * caller still sees the NOT_MATCH or OPTION type.
     */
    fun checkCondition(intent: Intent, itemObj: JSONObject) {
        if (itemObj.containsKey("condition") && itemObj.getJSONArray("condition") != null) {
            try {
                val condition = itemObj.getJSONArray("condition")
                    ?: throw DynamicRouterException(
                        RouterExceptionType.ERROR_CONDITION_UNKNOWN,
                        "condition is not JSONArray"
                    )
                condition.let {
                    // Missing extras are replaced by an empty Bundle, so every path resolves to
                    // null and is compared as the text (null).
                    val requestData = intent.extras ?: Bundle.EMPTY
                    //开始校验condition
                    val isConditionMatch = matchConditions(it, requestData)
                    if (!isConditionMatch) throw DynamicRouterException(RouterExceptionType.ERROR_CONDITION_NOT_MATCH)
                }
            } catch (e: Exception) {
                when (e) {
                    is DynamicRouterException -> throw e
                    else -> throw DynamicRouterException(
                        RouterExceptionType.ERROR_CONDITION_UNKNOWN,
                        e.message
                    )
                }
            }
        }
    }


    // Every outer entry must be an array holding at least one matching condition.
    fun matchConditions(condition: JSONArray, bundle: Bundle): Boolean {
        // The outer array is an AND of inner OR groups: [[A,B],[C]] passes when A or B holds and C
        // holds. An empty outer array passes. An empty group, or an outer entry that is not an
        // array, fails.
        conditionLoop@ for (conditionOR in condition) {
            if (conditionOR is JSONArray) {
                for (conditionAND in conditionOR) {
                    // Entries that are not objects are skipped. Entries after the first match in a
                    // group are never read, so an unknown operator there raises no error.
                    if (conditionAND is JSONObject) {
                        val type = conditionAND.getString("type")
                        val operator = conditionAND.getString("operator")
                        val leftPath = conditionAND.getJSONArray("left")
                        // A missing right side compares as the empty string.
                        val rightValue = conditionAND.getString("right") ?: ""
                        val paramsDataType = ParamsDataType.fromValue(type)
                        val conditionOption = ConditionOption.fromValue(operator)
                            ?: throw DynamicRouterException(RouterExceptionType.ERROR_CONDITION_OPTION)
                        // An item with no left path can never match.
                        if (leftPath != null && leftPath.isNotEmpty()) {
                            val paramsValue = CommonUtil.getValueByPath(leftPath, bundle)?.toString() ?: "(null)"
                            if (compareValues(paramsValue, rightValue, conditionOption, paramsDataType)) {
                                continue@conditionLoop
                            }
                        }
                    }
                }
            }
            return false
        }
        return true
    }


    private fun compareValues(
        left: String,
        right: String,
        operator: ConditionOption,
        dataType: ParamsDataType
    ): Boolean {
        // If either side fails to parse, the item is false for every operator.
        val leftConverted = dataType.parse(left)
        val rightConverted = dataType.parse(right)
        return if (leftConverted == null || rightConverted == null) {
            false
        } else {
            // Both sides must share one of these types; otherwise result stays 0, so Eq,
            // MoreThanEq and LessThanEq pass and NotEq fails. Strings compare lexicographically,
            // so "5" is greater than "10", and false sorts before true.
            val result = when {
                leftConverted is Float && rightConverted is Float -> leftConverted.compareTo(rightConverted)
                leftConverted is Int && rightConverted is Int -> leftConverted.compareTo(rightConverted)
                leftConverted is Long && rightConverted is Long -> if (leftConverted < rightConverted) -1 else if (leftConverted == rightConverted) 0 else 1
                leftConverted is Double && rightConverted is Double -> leftConverted.compareTo(
                    rightConverted
                )

                leftConverted is String && rightConverted is String -> leftConverted.compareTo(
                    rightConverted
                )

                leftConverted is Boolean && rightConverted is Boolean -> leftConverted.compareTo(
                    rightConverted
                )

                else -> 0
            }
            // Any operator outside these six yields false.
            when (operator) {
                ConditionOption.MoreThan -> result > 0
                ConditionOption.LessThan -> result < 0
                ConditionOption.MoreThanEq -> result >= 0
                ConditionOption.LessThanEq -> result <= 0
                ConditionOption.Eq -> result == 0
                ConditionOption.NotEq -> result != 0
                else -> false
            }
        }
    }

}
