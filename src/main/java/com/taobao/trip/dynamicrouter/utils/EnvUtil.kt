/*
 * Reports whether the app runs in PRECAST, DAILY or DAILY2. Any failure while reading the
 * environment counts as not test.
 */
package com.taobao.trip.dynamicrouter.utils

import mivevan.android.environment.EnvConstant
import mivevan.android.uniapi.UniApi

object EnvUtil {
    fun isTestEnv(): Boolean {
        return try{
            when(UniApi.getEnv().getEnvConstant()){
                EnvConstant.PRECAST,EnvConstant.DAILY,EnvConstant.DAILY2->true
                else->false
            }
        }catch (e:Exception){
            false
        }
    }
}
