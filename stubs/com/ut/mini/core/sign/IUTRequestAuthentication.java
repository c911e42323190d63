// Stand-in for the UT analytics SDK (com.ut.mini): signs uploads to the analytics service.
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {
    String getAppkey();
}
