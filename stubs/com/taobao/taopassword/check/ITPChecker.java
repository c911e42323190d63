// Stand-in for the Taobao SDK package com.taobao.taopassword.check (com.taobao.taopassword.check): only the members the app calls; no service behind it.
package com.taobao.taopassword.check;

import android.content.Context;
import com.taobao.taopassword.data.CheckResult;
import com.taobao.taopassword.data.TaoPasswordItem;

public interface ITPChecker {
    CheckResult check(Context p0, TaoPasswordItem p1, boolean p2);
}
