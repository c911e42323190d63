package com.taobao.trip.splash.splashmama.net;

public class SplashDecideManager$1 implements Runnable {
    @Override
    public void run() {
        SplashDecideManager.access$7800(null);
        throw null;
    }
}
