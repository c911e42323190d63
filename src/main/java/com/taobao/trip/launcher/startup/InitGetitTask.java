/*
 * Holds a static init entry point and a nested ServiceProvider that creates its instance
 * reflectively; provide wraps any Throwable from that creation in an Error so it surfaces as
 * unchecked.
 */
package com.taobao.trip.launcher.startup;

import mivevan.android.getit.ServiceProvider;

public class InitGetitTask {

    public static void init(){
    }

    public static class ServiceRegistryInitializer {

        private ServiceRegistryInitializer(){}

        public static class ReflectProvider<T> implements ServiceProvider<T>{
            @Override public T provide() {
                try{
                    return (T) Class.forName(null).newInstance();
                }catch (Throwable t){
                    throw new Error(t);
                }
            }
        }
    }
}
