package com.qq.e.ads.dfa;

/**
 * Declares no members. The related Runnable is GDTApkManager$1.
 */
public class GDTApkManager {
}
