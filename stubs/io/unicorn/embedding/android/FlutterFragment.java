// Stand-in for FlutterFragment from the maker's SDK (io.unicorn.embedding.android): only the members the app calls.
package io.unicorn.embedding.android;

public class FlutterFragment extends androidx.fragment.app.Fragment {
}
