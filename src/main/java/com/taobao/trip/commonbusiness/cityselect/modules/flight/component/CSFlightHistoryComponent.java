package com.taobao.trip.commonbusiness.cityselect.modules.flight.component;

import com.taobao.trip.commonbusiness.cityselect.ui.component.CSGridComponent;

/**
 * The flight page's history block: the cities picked before, drawn as a grid of city names.
 */
public class CSFlightHistoryComponent extends CSGridComponent {
}
