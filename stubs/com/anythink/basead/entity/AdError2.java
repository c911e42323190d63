// Stand-in for com.anythink.basead.entity.AdError2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.entity;

public class AdError2 {
}
