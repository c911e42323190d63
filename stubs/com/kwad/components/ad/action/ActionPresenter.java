// Stand-in for com.kwad.components.ad.action.ActionPresenter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.action;

public class ActionPresenter {
}
