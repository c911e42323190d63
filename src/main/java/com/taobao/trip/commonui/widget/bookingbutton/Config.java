package com.taobao.trip.commonui.widget.bookingbutton;

/**
 * Settings of the booking button.
 */
public class Config {

    /** The button's colour; layouts pick one by its position (attribute book_type). */
    public enum TYPE {
        ORANGE, YELLOW, GRAY
    }
}
