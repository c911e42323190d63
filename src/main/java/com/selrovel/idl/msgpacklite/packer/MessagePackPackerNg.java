/*
 * AbstractPacker subclass that adds no members of its own.
 */
package com.selrovel.idl.msgpacklite.packer;

public class MessagePackPackerNg extends AbstractPacker {
}
