// Stand-in for the Taobao SDK package com.taobao.pexode.decoder (com.taobao.pexode.decoder): only the members the app calls; no service behind it.
package com.taobao.pexode.decoder;

public class HeifDecoder {
}
