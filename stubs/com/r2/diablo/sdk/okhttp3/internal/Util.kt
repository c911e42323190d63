// Stand-in for the maker's repackaged HTTP client (com.r2.diablo.sdk.okhttp3.internal): only the members the app calls.
@file:JvmName("Util")

package com.r2.diablo.sdk.okhttp3.internal

import com.r2.diablo.sdk.okio.BufferedSource
import java.nio.charset.Charset

/** Consumes a leading byte order mark and answers its charset, or [default] when there is none. */
fun BufferedSource.readBomAsCharset(default: Charset): Charset = when {
    skipIfStartsWith(byteArrayOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte())) -> Charsets.UTF_8
    skipIfStartsWith(byteArrayOf(0xFE.toByte(), 0xFF.toByte())) -> Charsets.UTF_16BE
    skipIfStartsWith(byteArrayOf(0xFF.toByte(), 0xFE.toByte())) -> Charsets.UTF_16LE
    else -> default
}
