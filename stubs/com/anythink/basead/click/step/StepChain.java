// Stand-in for com.anythink.basead.click.step.StepChain of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.click.step;

public class StepChain<T, U> {
    public <R> R setCallback(com.anythink.basead.click.step.StepCallback p0) { return null; }
    public void advance(int p0) { }
    public void emit(com.anythink.basead.error.AdError2 p0) { }
    public void addStep(int p0) { }
}
