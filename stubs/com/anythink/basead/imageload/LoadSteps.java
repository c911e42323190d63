// Stand-in for com.anythink.basead.imageload.LoadSteps of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.imageload;

public class LoadSteps extends com.anythink.basead.click.step.StepChain<java.lang.Void, com.anythink.basead.error.AdError2> {
}
