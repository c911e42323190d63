/*
 * Empty class with no fields or methods; each RequestListener creates and holds one instance.
 */
package com.alibaba.android.aura.service.nextrpc;

public class AURANextErrorHandle {

}
