// Stand-in for UMFRuleIO from the maker's SDK (com.alibaba.android.umf.datamodel.service.rule): only the members the app calls.
package com.alibaba.android.umf.datamodel.service.rule;

public class UMFRuleIO {
}
