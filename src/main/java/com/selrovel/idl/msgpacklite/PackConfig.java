/*
 * Final class with no fields or methods.
 */
package com.selrovel.idl.msgpacklite;

public final class PackConfig {
}
