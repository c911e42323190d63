// Stand-in for com.kwad.components.ad.reward.presenter.composite.cards.CommonCardPresenter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.presenter.composite.cards;

public class CommonCardPresenter extends com.kwad.components.ad.reward.presenter.EndCardPresenter {
}
