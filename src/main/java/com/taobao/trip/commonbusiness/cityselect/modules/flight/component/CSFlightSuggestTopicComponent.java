package com.taobao.trip.commonbusiness.cityselect.modules.flight.component;

/**
 * A topic row of the flight page's suggestions (e.g. "islands"), drawn like a city suggestion;
 * the proxy tells topics from cities by their topic type when one is picked.
 */
public class CSFlightSuggestTopicComponent extends CSFlightDefSuggestComponent {
}
