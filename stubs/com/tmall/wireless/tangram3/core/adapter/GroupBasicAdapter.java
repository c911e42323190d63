// Stand-in for GroupBasicAdapter from the maker's SDK (com.tmall.wireless.tangram3.core.adapter): only the members the app calls.
package com.tmall.wireless.tangram3.core.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tmall.wireless.tangram3.dataparser.concrete.Card;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

/** The cards of a layout engine and their cells, as given. No renderer is here: each cell's view is empty. */
public class GroupBasicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Card> cards = new ArrayList<>();
    private final List<BaseCell> cells = new ArrayList<>();

    public List<Card> n() {
        return cards;
    }

    public void setData(List<Card> cards) {
        this.cards = cards == null ? new ArrayList<>() : cards;
    }

    public List<BaseCell> m() {
        return cells;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new FrameLayout(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return cells.size();
    }

    public int r(BaseCell cell) {
        return cells.indexOf(cell);
    }
}
