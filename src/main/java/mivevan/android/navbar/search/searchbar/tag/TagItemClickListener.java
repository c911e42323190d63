package mivevan.android.navbar.search.searchbar.tag;

import android.view.View;

/**
 * Told which search tag was tapped.
 */
public interface TagItemClickListener {

    void onItemClick(View view, int position, SearchTagData tagData);
}
