/*
 * Empty public class in the ttid package that declares no members.
 */
package com.taobao.tao.common.ttid;

public class ZipCommentTtid {
}
