// Stand-in for IParseStyleListener from the maker's SDK (com.tmall.stylekit.listener): only the members the app calls.
package com.tmall.stylekit.listener;

public interface IParseStyleListener {
}
