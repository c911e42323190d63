/*
 * Builds the tappable bottom button list. CommonRecycleAdapter creates one BViewHolder per label
 * by inflating item_bottom_button, and on bind writes the label text and attaches the click
 * listener. Each holder then reports taps to a ButtonClickListener together with its adapter
 * position. GridSpacingItemDecoration spreads spacing across grid columns, and the animation and
 * item listeners mostly dispatch. Most methods first check their class's $surgeonFlag for a key
 * and hand the call to surgeon$dispatch when that key is supported.
 */
package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailUtils;

import java.util.List;
import android.view.animation.Animation;
import java.util.Objects;

public class BottomButtonListPresenter {
    private static transient ISurgeon $surgeonFlag;

    // enabled button  onclick listener interface
    public interface ButtonClickListener {
        /**
         * The int is the adapter position of the tapped row; BottomBarPresenter uses it as an
         * index into CommonButtonModel's buttons.
         */
        void onClick(View view, int i);
    }

    public class CommonRecycleAdapter extends RecyclerView.Adapter {
        private static transient ISurgeon $surgeonFlag;
        /**
         * One entry per button. A null list counts as zero items, and a position is looked up
         * through DetailUtils.getListItem when binding.
         */
        private List<String> labels;
        private ButtonClickListener clickListener;
        /**
         * Outer instance required to construct the inner BViewHolder class, so it must be set
         * before onCreateViewHolder runs.
         */
        BottomButtonListPresenter presenter;

        @Override
        public int getItemCount() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                // The dispatcher's result is unboxed to int, so for key "4" it must return a
                // non-null Integer.
                return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
            }
            if (labels != null) {
                return labels.size();
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BViewHolder commonViewHolder = (BViewHolder) holder;
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, commonViewHolder, position});
                return;
            }
            // The listener is rebound on every bind, so a recycled holder always reports to this
            // adapter's current listener.
            commonViewHolder.bind(clickListener);
            String text = DetailUtils.getListItem(labels, position);
            commonViewHolder.textView.setText(text);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (BViewHolder) surgeon.surgeon$dispatch("2", new Object[]{this, parent, Integer.valueOf(viewType)});
            }
            // attachToRoot is false because RecyclerView adds the item view itself; an
            // already-attached view would be rejected when it is added again.
            return presenter.new BViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_bottom_button,
                            parent, false));
        }
    }

    public class BViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;
        public TextView textView;
        private ButtonClickListener clickListener;

        public BViewHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once per holder and reused across binds.
            textView = (TextView) itemView.findViewById(R.id.item_bottom_button_panel_tv);
        }

        public void bind(ButtonClickListener clickListener) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, clickListener});
                return;
            }
            // The holder itself is the view's click listener, so the position is read at tap time
            // rather than fixed at bind time.
            itemView.setOnClickListener(this);
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View view) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, view});
                return;
            }
            if (clickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an update is
                // pending, and that value reaches the listener as the index.
                clickListener.onClick(view, getAdapterPosition());
            }
        }
    }

    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private static transient ISurgeon $surgeonFlag;

        /**
         * Both values are final and 0, so getItemOffsets takes the early return and leaves outRect
         * unchanged on the local path.
         */
        public final int spanCount = 0;
        public final int spacing = 0;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, outRect, view, parent, state});
                return;
            }
            int position = parent.getChildAdapterPosition(view); // item position
            // This guard runs before the modulo and divisions below, which would throw
            // ArithmeticException when spanCount is zero.
            if (spanCount <= 0) {
                return;
            }
            int column = position % spanCount; // item column
            // With a positive spanCount of 3 and spacing 30: column 0 gets left 0 and right 20,
            // column 1 gets 10 and 10, column 2 gets 20 and 0. Neighbouring offsets add up to 30
            // and the outer edges get 0.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            // Only items after the first row get top spacing; the first row receives no top offset
            // from this method.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }

    private static class ItemViewClickListener implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onClick(View view) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "1")) {
                throw null;
            }
            // The dispatcher receives the listener and the tapped view under key "1".
            surgeon.surgeon$dispatch("1", new Object[]{this, view});
        }
    }

    private static class ListAnimationListener implements Animation.AnimationListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onAnimationEnd(Animation animation) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "3")) {
                Objects.requireNonNull(null);
                throw null;
            }
            surgeon.surgeon$dispatch("3", new Object[]{this, animation});
        }

        /**
         * Repeat and start events have no local behaviour and act only when keys "2" and "1" are
         * supported.
         */
        @Override
        public void onAnimationRepeat(Animation animation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, animation});
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, animation});
            }
        }
    }
}
