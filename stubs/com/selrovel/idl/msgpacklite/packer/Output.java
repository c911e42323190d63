// Stand-in for com.selrovel.idl.msgpacklite.packer.Output of the ad SDK (not served); members are the ones the code calls.
package com.selrovel.idl.msgpacklite.packer;

public class Output {
}
