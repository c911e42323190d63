package com.taobao.trip.commonbusiness.cityselect.modules.flight.component;

import com.taobao.trip.commonbusiness.cityselect.ui.component.CSGridComponent;

/**
 * The flight page's block of featured cities, drawn as a grid of cities.
 */
public class CSFlightImageGridComponent extends CSGridComponent {
}
