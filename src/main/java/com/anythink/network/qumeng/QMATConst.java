/*
 * Groups constants for this network; REWARD_EXTRA has no members.
 */
package com.anythink.network.qumeng;

public class QMATConst {


    public static class REWARD_EXTRA {
    }

}
