// Stand-in for ServiceManager from the maker's SDK (com.tmall.wireless.tangram3.core.service): only the members the app calls.
package com.tmall.wireless.tangram3.core.service;

public class ServiceManager {
}
