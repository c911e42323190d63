/*
 * An empty data type for one tag, carried through the adapter into item binding and click
 * callbacks.
 */
package mivevan.android.navbar.search.searchbar.tag;

public class SearchTagData {
}
