// Stand-in for DataObjProcessor from the maker's SDK (com.flybird.support.basics): only the members the app calls.
package com.flybird.support.basics;

public class DataObjProcessor<T, U> {
}
