// Stand-in for com.dalrilor.ad.model.DalriLorLocation of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.model;

public class DalriLorLocation {
}
