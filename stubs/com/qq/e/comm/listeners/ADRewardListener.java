// Stand-in for com.qq.e.comm.listeners.ADRewardListener of the Tencent GDT ad SDK (not served); members are the ones the code calls.
package com.qq.e.comm.listeners;

public interface ADRewardListener {
}
