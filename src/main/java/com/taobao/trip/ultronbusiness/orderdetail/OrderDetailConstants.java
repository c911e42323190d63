/*
 * Empty class with no constants or other members.
 */
package com.taobao.trip.ultronbusiness.orderdetail;

public class OrderDetailConstants {
}
