/*
 * Final class with no members, created by MessagePackPacker.
 */
package com.selrovel.idl.msgpacklite.packer;

public final class PackerStack {
}
