// Stand-in for the Taobao SDK package com.taobao.logindemowithautologin (com.taobao.logindemowithautologin): only the members the app calls; no service behind it.
package com.taobao.logindemowithautologin;

public class NTaobaoAppProvider {
}
