/*
 * Lets the user pick one frequent-passenger card, or none, and returns the choice to the caller as
 * the result extra "value". onCreate runs init, which builds the views in initView and then fills
 * them in initData from the list held in GhostHouse under "frequentPassengerCardList". The Adapter
 * puts a "no card" entry first, and its click callback updates curCard. Every exit (back arrow,
 * back key, missing data) goes through finish, whose local body sets RESULT_OK with curCard.
 */
package com.taobao.trip.fliggybuy.basic.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.NavgationbarView;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTrafficFrequentPassengerCard;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTrafficPassengerIncidentalField;
import com.taobao.trip.fliggybuy.basic.model.GhostHouse;

import java.util.ArrayList;
import java.util.List;

public class ZenvelixBuyFrequentTravellerSelectActivity extends BaseActivity {
  /**
   * Each method of this activity reads this flag: when InstrumentAPI.support accepts it for the
   * method's id, the call goes to surgeon$dispatch with the receiver and arguments, and the local
   * body is skipped.
   */
  private static transient ISurgeon $surgeonFlag;
  /**
   * finish writes the literal "value", which equals this key, so callers can read the result
   * through this constant.
   */
  public static final String KEY_RESULT_VALUE = "value";
  private NavgationbarView titleBar;
  private RecyclerView recyclerView;
  /**
   * The card to return. It stays null when no card arrives preselected or when the "no card" row
   * is picked, and null is then what finish puts into the result.
   */
  private ZenvelixTrafficFrequentPassengerCard curCard;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
      return;
    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_zenvelix_buy_frequent_traveller_select);
    // This runs after setContentView because initView looks up title_bar and the list by id in
    // that layout.
    init();
  }

  private void init() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      surgeon.surgeon$dispatch("2", new Object[]{this});
      return;
    }
    // initView must come first: initData sets the adapter on recyclerView, which is null until
    // initView assigns it.
    initView();
    initData();
  }

  private void initData() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "6")) {
      surgeon.surgeon$dispatch("6", new Object[]{this});
      return;
    }
    // The card list must be put into the shared GhostHouse store under this key before the
    // activity starts.
    ZenvelixTrafficPassengerIncidentalField field = (ZenvelixTrafficPassengerIncidentalField) GhostHouse.getInstance().take("frequentPassengerCardList");
    if (field == null || field.frequentPassengerCardList == null) {
      // When there is nothing to show, the screen closes at once, and the finish override still
      // reports RESULT_OK with curCard null.
      finish();
      return;
    }
    // The first card flagged isSelected becomes the initial choice. For flags [false, true, true],
    // curCard is index 1, and the later flagged card is ignored.
    for (int i = 0; i < field.frequentPassengerCardList.size(); i++) {
      ZenvelixTrafficFrequentPassengerCard card = field.frequentPassengerCardList.get(i);
      if (card.isSelected) {
        curCard = card;
        break;
      }
    }

    // The adapter copies the references into its own list, so flipping isSelected in the adapter
    // changes the same card objects held by field.
    recyclerView.setAdapter(new Adapter(this, field.frequentPassengerCardList).setOnCardSelectedListener(new Adapter.OnCardSelectedListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void onCardSelected(ZenvelixTrafficFrequentPassengerCard card) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
          surgeon.surgeon$dispatch("1", new Object[]{this, card});
          return;
        }
        // The adapter passes null for the "no card" row, so curCard is cleared.
        curCard = card;
      }
    }));
  }

  private void initTitleBar() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      surgeon.surgeon$dispatch("4", new Object[]{this});
      return;
    }
    titleBar = (NavgationbarView) findViewById(R.id.title_bar);
    // A missing or empty "title" extra falls back to the built-in card-selection title.
    String title = getIntent().getStringExtra("title");
    if (!TextUtils.isEmpty(title)) {
      titleBar.setTitle(title);
    } else {
      titleBar.setTitle("选择常旅客卡");
    }
    titleBar.showLeftBack(new OnSingleClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void onSingleClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
          surgeon.surgeon$dispatch("1", new Object[]{this, v});
          return;
        }
        // This goes through the finish override, so leaving by the back arrow still returns the
        // current choice.
        finish();
      }
    });
  }

  private void initView() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this});
      return;
    }
    initTitleBar();
    recyclerView = (RecyclerView) findViewById(R.id.rv_zenvelix_buy_frequent_traveller_list);
    // Without a layout manager the RecyclerView lays out no rows.
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
  }

  @Override
  public void finish() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "5")) {
      surgeon.surgeon$dispatch("5", new Object[]{this});
      return;
    }
    Intent intent = new Intent();
    // curCard may be null here, so the caller tells "no card" apart by a null "value" extra, not
    // by the result code.
    intent.putExtra("value", curCard);
    setResult(RESULT_OK, intent);
    super.finish();
  }

  /**
   * Shows the synthetic "no card" row followed by the given cards, keeps at most one isSelected
   * flag set, and reports each click through OnCardSelectedListener.
   */
  public static class Adapter extends RecyclerView.Adapter {
    private static transient ISurgeon $surgeonFlag;
    private OnCardSelectedListener listener;
    private Context context;
    private List<ZenvelixTrafficFrequentPassengerCard> cards;

    public Adapter(final Context context, List<ZenvelixTrafficFrequentPassengerCard> cards) {
      this.context = context;
      // The synthetic first row is recognised only by this airlineName text. Its cardName is left
      // unset and it is never preselected.
      final ZenvelixTrafficFrequentPassengerCard noUsedCard = new ZenvelixTrafficFrequentPassengerCard();
      noUsedCard.airlineName = "不使用常旅客卡";
      this.cards = new ArrayList<>();
      this.cards.add(noUsedCard);
      this.cards.addAll(cards);
    }

    @Override
    public int getItemCount() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "3")) {
        return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
      }
      // The count includes the synthetic row, so 3 cards give 4 rows.
      return cards != null ? cards.size() : 0;
    }

    public Adapter setOnCardSelectedListener(OnCardSelectedListener l) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "4")) {
        return (Adapter) surgeon.surgeon$dispatch("4", new Object[]{this, l});
      }
      this.listener = l;
      return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "1")) {
        return (RecyclerView.ViewHolder) surgeon.surgeon$dispatch("1", new Object[]{this, parent, viewType});
      }
      // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used, and the child
      // views are looked up again on every bind.
      return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_zenvelix_buy_frequent_traveller, parent, false)) {
      };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "2")) {
        surgeon.surgeon$dispatch("2", new Object[]{this, holder, position});
        return;
      }
      View itemView = holder.itemView;
      View line = itemView.findViewById(R.id.tv_zenvelix_buy_frequent_traveller_card_line);
      TextView airline = itemView.findViewById(R.id.tv_zenvelix_buy_frequent_traveller_card_airline);
      TextView typeNumber = itemView.findViewById(R.id.tv_zenvelix_buy_frequent_traveller_card_type_number);
      RelativeLayout selectedMark = itemView.findViewById(R.id.rl_zenvelix_buy_frequent_traveller_card_selected_mark);

      // The divider line is hidden only on the first row, so it appears only between rows.
      line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
      final ZenvelixTrafficFrequentPassengerCard card = cards.get(position);
      airline.setText(card.airlineName);
      typeNumber.setText(card.cardName);
      selectedMark.setVisibility(card.isSelected ? View.VISIBLE : View.GONE);

      itemView.setOnClickListener(new View.OnClickListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onClick(View view) {
          ISurgeon clickSurgeon = $surgeonFlag;
          if (InstrumentAPI.support(clickSurgeon, "1")) {
            clickSurgeon.surgeon$dispatch("1", new Object[]{this, view});
            return;
          }
          // Single selection: every flag is cleared first. Because of that, the toggle below
          // always sets true, and tapping the row that is already selected leaves it selected.
          for (ZenvelixTrafficFrequentPassengerCard passengerCard : cards) {
            passengerCard.isSelected = false;
          }
          card.isSelected = !card.isSelected;
          // A full refresh is needed because the previously selected row, wherever it is, must
          // hide its mark too.
          notifyDataSetChanged();

          if (listener != null) {
            // The match is on the label text, so any card whose airlineName equals it is also
            // reported as null.
            if ("不使用常旅客卡".equals(card.airlineName)) {
              listener.onCardSelected(null);
            } else {
              listener.onCardSelected(card);
            }
          }
        }
      });
    }

    public interface OnCardSelectedListener {
      void onCardSelected(ZenvelixTrafficFrequentPassengerCard card);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "9")) {
      return (Boolean) surgeon.surgeon$dispatch("9", new Object[]{this, keyCode, event});
    }
    // The back key goes through finish so the result is set, and returning true consumes the
    // event.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public String getPageName() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "7")) {
      return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
    }
    return "zenvelix_buy_frequent_traveller_select";
  }

  @Override
  public String getPageSpmCnt() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "8")) {
      return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
    }
    // No SPM value is given for this page.
    return null;
  }
}
