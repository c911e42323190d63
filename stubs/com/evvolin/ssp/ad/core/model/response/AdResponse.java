// Stand-in for com.evvolin.ssp.ad.core.model.response.AdResponse of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.core.model.response;

public class AdResponse {
}
