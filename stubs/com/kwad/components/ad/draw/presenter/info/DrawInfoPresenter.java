// Stand-in for com.kwad.components.ad.draw.presenter.info.DrawInfoPresenter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.draw.presenter.info;

public class DrawInfoPresenter {
}
