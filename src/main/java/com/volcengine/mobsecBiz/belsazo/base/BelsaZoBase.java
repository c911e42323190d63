/*
 * Adds nothing to MatrixBase; only subclasses or this package can construct it.
 */
package com.volcengine.mobsecBiz.belsazo.base;

import com.volcengine.mobsecBiz.matrix.MatrixBase;

public class BelsaZoBase extends MatrixBase {
    protected BelsaZoBase(){}
}
