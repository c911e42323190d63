package com.taobao.trip.crossbusiness.home;

/**
 * The traffic home screen.
 */
public interface ITrafficHome {

}
