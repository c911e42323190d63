/*
 * A class that declares no constants or other members.
 */
package com.alibaba.anynetwork.common;

public class ANConstants {
}
