// Stand-in for com.dalrilor.fusion.events.EventCar of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.fusion.events;

public class EventCar {
    private static com.dalrilor.fusion.events.EventCar getInstanceInstance;
    public static synchronized com.dalrilor.fusion.events.EventCar getInstance(android.content.Context p0) { if (getInstanceInstance == null) getInstanceInstance = new com.dalrilor.fusion.events.EventCar(); return getInstanceInstance; }
    public void addEvent(com.dalrilor.fusion.events.EventBean p0) { }
}
