// Stand-in for ExperimentActivateGroup from the maker's SDK (com.alibaba.ut.abtest.internal.bucketing.model): only the members the app calls.
package com.alibaba.ut.abtest.internal.bucketing.model;

public class ExperimentActivateGroup {
}
