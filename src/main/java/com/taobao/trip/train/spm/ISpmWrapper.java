/*
 * Empty marker interface with no methods; TrainSpmHome implements it.
 */
package com.taobao.trip.train.spm;

public interface ISpmWrapper {
}
