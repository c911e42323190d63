// Stand-in for MPaasScanServiceImpl from the maker's SDK (com.alipay.mobile.bqcscanservice.impl): only the members the app calls.
package com.alipay.mobile.bqcscanservice.impl;

public class MPaasScanServiceImpl extends com.alipay.mobile.bqcscanservice.MPaasScanService {
}
