package com.taobao.trip.commonbusiness.cityselect.modules.flight.component;

import com.taobao.trip.commonbusiness.cityselect.modules.bus.component.CSBusLocationComponent;

/**
 * The flight page's location block: the city the user is in, located as for the AI trip page's
 * flights (which use the same block).
 */
public class CSFlightLocationComponent extends CSBusLocationComponent {
}
