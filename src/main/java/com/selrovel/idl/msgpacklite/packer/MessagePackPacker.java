/*
 * Packer that keeps the Output given at construction and a new PackerStack of its own; both fields
 * are final.
 */
package com.selrovel.idl.msgpacklite.packer;

public class MessagePackPacker extends AbstractPacker {
    protected final PackerStack statck;
    protected final Output output;

    public MessagePackPacker(Output output) {
        this.statck = new PackerStack();
        this.output = output;
    }


}
