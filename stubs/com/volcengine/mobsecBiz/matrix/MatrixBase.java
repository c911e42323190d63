// Stand-in for com.volcengine.mobsecBiz.matrix.MatrixBase of the Volcengine security SDK (not served): the base of the SDK's security components.
package com.volcengine.mobsecBiz.matrix;

public class MatrixBase {
}
