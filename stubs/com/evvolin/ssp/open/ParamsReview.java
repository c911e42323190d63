// Stand-in for com.evvolin.ssp.open.ParamsReview of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.open;

public class ParamsReview {
}
