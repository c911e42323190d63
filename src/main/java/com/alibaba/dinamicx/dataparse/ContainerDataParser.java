/*
 * Parses Tangram card JSON, reading the card id, card type, items and component info under keys
 * that a JsonResolverListener may supply. When that listener is null it falls back to the
 * superclass lookups or the literal keys. Both b overloads notify the EngineLifeCycleListener
 * before handing parsing to the superclass. For a container-tabContent card, l gives each tab
 * array its own ContainerEngine, built by the parent NestedRecyclerView. It collects each tab's
 * parsed cards into a TabCell and gives each tab's RecyclerView a scroll listener that asks the
 * LoadMoreListener for more data near the end. Component info entries are both mapped and
 * registered in the ComponentRegistry singleton.
 */
package com.alibaba.dinamicx.dataparse;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.dinamicx.card.TabCell;
import com.alibaba.dinamicx.card.TabPerfectCard;
import com.alibaba.dinamicx.card.TabPerfectViewPager;
import com.alibaba.dinamicx.container.ContainerEngine;
import com.alibaba.dinamicx.listener.EngineLifeCycleListener;
import com.alibaba.dinamicx.listener.LoadMoreListener;
import com.alibaba.dinamicx.nested.NestedRecyclerView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tmall.wireless.tangram3.TangramEngine;
import com.tmall.wireless.tangram3.core.service.ServiceManager;
import com.tmall.wireless.tangram3.dataparser.concrete.Card;
import com.tmall.wireless.tangram3.dataparser.concrete.ComponentInfo;
import com.tmall.wireless.tangram3.dataparser.concrete.PojoDataParser;
import com.tmall.wireless.tangram3.dataparser.concrete.Style;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContainerDataParser extends PojoDataParser {

  /**
   * Optional; when set, both b overloads call onParseStart with the array before the superclass
   * parses it.
   */
  private EngineLifeCycleListener lifeCycleListener;
  /**
   * Optional; when null, h and j defer to the superclass and the literal keys items and
   * componentInfo are used instead.
   */
  private JsonResolverListener jsonResolverListener;

  public ContainerDataParser(JsonResolverListener jsonResolverListener,EngineLifeCycleListener listener) {
      this.jsonResolverListener = jsonResolverListener;
      this.lifeCycleListener = listener;
  }

  /**
   * Names the JSON keys for card id, card type, items and component info, and turns one component
   * object into a ComponentInfo; a null result from parseComponentInfo makes k skip that entry.
   */
  public interface JsonResolverListener {
    public String getCardIdKey();

    public String getCardTypeKey();

    public String getItemsKey();

    ComponentInfo parseComponentInfo(JSONObject componentInfoJsonObject);

    String getComponentInfoKey();
  }

  @NonNull
  @Override
  public List b(@Nullable Object data, @NonNull ServiceManager serviceManager) {
    // The cast means data must be a JSONArray or null.
    JSONArray cardsData = (JSONArray) data;
    if (this.lifeCycleListener != null) {
      this.lifeCycleListener.onParseStart(cardsData);
    }
    return super.b(cardsData, serviceManager);
  }

  @NonNull
  @Override
  public List<Card> b(@Nullable JSONArray cardsData,
      @NonNull ServiceManager serviceManager) {
    if (this.lifeCycleListener != null) {
      this.lifeCycleListener.onParseStart(cardsData);
    }
    return super.b(cardsData, serviceManager);
  }

  @Override
  protected boolean f(String type) {
    // Only the exact string container-tabContent matches, and type must not be null because equals
    // is called on it.
    return type.equals("container-tabContent");
  }

  @Override
  protected void g(Card card, JSONObject nestedJsonData, ServiceManager serviceManager,
      Map<String, ComponentInfo> components) {
    // A missing id becomes the empty string, so card.d is never null after this step.
    card.d = nestedJsonData.getString("id");
    if (card.d == null) {
      card.d = "";
    }

    // parse header
    JSONObject headerJSONObject = nestedJsonData.getJSONObject("header");
    o(p(headerJSONObject, card, serviceManager, components), card);

    String itemKey = "items";
    if (this.jsonResolverListener != null) {
      itemKey = this.jsonResolverListener.getItemsKey();
    }

    // The header's parse result is passed to o before any item cell is created, and the footer
    // goes to m only after all items.
    JSONArray items = nestedJsonData.getJSONArray(itemKey);

    // only object entries are parsed as cells of this card
    if (items != null) {
      int size = items.size();
      for (int i = 0; i < size; ++i) {
        Object objItem = items.get(i);
        if (objItem instanceof JSONObject) {
          JSONObject item = items.getJSONObject(i);
          // Items are parsed with card.s as the service manager, while the header and footer use
          // the serviceManager argument.
          p(item, card, card.s, components);
        }
      }
    }

    // parse footer
    JSONObject footerJSONObject = nestedJsonData.getJSONObject("footer");
    m(p(footerJSONObject, card, serviceManager, components), card);

  }

  /**
   * With a listener, the id is read under its key, and a missing key yields null rather than the
   * empty starting value.
   */
  protected String h(JSONObject nestedJsonData) {
    String cardId = "";
    if (this.jsonResolverListener != null) {
      cardId = nestedJsonData.getString(this.jsonResolverListener.getCardIdKey());
    } else {
      cardId = super.h(nestedJsonData);
    }
    return cardId;
  }

  /**
   * A null object leaves only a new empty JSONObject in cell.k and sets no other field.
   */
  protected void i(BaseCell cell, JSONObject nestedJsonData) {
    if (nestedJsonData != null) {
      cell.k = nestedJsonData;
      cell.e = nestedJsonData.getString("bizId");
      // bizId wins; id is used only when bizId is missing or empty.
      if (TextUtils.isEmpty(cell.e) && nestedJsonData.containsKey("id")) {
        cell.e = nestedJsonData.getString("id");
      }
      // The type comes from j, so the listener's type key applies to cells as well as to cards.
      cell.c = j(nestedJsonData);
      cell.i = nestedJsonData.getString("typeKey");
      String reuseId = nestedJsonData.getString("reuseId");
      // A non-empty reuseId replaces typeKey in cell.i: typeKey a with reuseId b leaves b.
      if (!TextUtils.isEmpty(reuseId)) {
        cell.i = reuseId;
      }
      // Only a value held as Integer sets cell.g, so a string or decimal position leaves cell.g
      // unchanged.
      if (nestedJsonData.get("position") instanceof Integer) {
        Integer pos = nestedJsonData.getInteger("position");
        cell.g = pos == null ? -1 : pos;
      }

      JSONObject styleData = nestedJsonData.getJSONObject("style");
      // A new Style and the possibly null style object are passed to r, and its result is stored
      // in cell.h.
      Style style = new Style();
      cell.h = r(style, styleData);
    } else {
      cell.k = new JSONObject();
    }
  }

  /**
   * Same rule as h: the listener's type key if set, otherwise the superclass lookup.
   */
  protected String j(JSONObject nestedJsonData) {
    String cardType = "";
    if (this.jsonResolverListener != null) {
      cardType = nestedJsonData.getString(this.jsonResolverListener.getCardTypeKey());
    } else {
      cardType = super.j(nestedJsonData);
    }
    return cardType;
  }

  /**
   * Returns null when the component key is absent or its value is null, and otherwise a map keyed
   * by ComponentInfo.a(), where a later entry with the same key replaces an earlier one.
   */
  protected Map<String, ComponentInfo> k(JSONObject nestedJsonData) {
    String keyComponentInfo = "componentInfo";
    if (this.jsonResolverListener != null) {
      keyComponentInfo = this.jsonResolverListener.getComponentInfoKey();
    }

    JSONArray componentsData = null;
    if (nestedJsonData.containsKey(keyComponentInfo)) {
      componentsData = nestedJsonData.getJSONArray(keyComponentInfo);
      if (componentsData == null) {
        return null;
      }
    } else {
      return null;
    }

    int size = componentsData.size();
    Map<String, ComponentInfo> infoMap = new HashMap<String, ComponentInfo>(128);

    for (int i = 0; i < size; i++) {
      JSONObject obj = componentsData.getJSONObject(i);
      ComponentInfo info = null;

      if (this.jsonResolverListener != null) {
        info = this.jsonResolverListener.parseComponentInfo(obj);
        // A null result keeps the entry out of both the map and the registry.
        if (info == null) continue;
      } else {
        info = new ComponentInfo(obj);
      }

      // Each kept entry gets h("DinamicX") before it is mapped and registered, so the registry
      // receives the same tagged object.
      info.h("DinamicX");
      infoMap.put(info.a(), info);
      ComponentRegistry.getInstance().register(info);
    }
    return infoMap;
  }

  /**
   * Acts only on container-tabContent cards and only when a JsonResolverListener is set; in that
   * case the card must be a TabPerfectCard and serviceManager a TangramEngine, because both are
   * cast.
   */
  @Override
  protected void l(Card card, @NonNull JSONObject nestedJsonData, @NonNull ServiceManager serviceManager, Map<String, ComponentInfo> components) {


    if (card.c.equals("container-tabContent")) {
      if (this.jsonResolverListener != null) {

        TabPerfectCard tabPerfectCard = (TabPerfectCard) card;
        // Each element of this array is itself an array of card JSON for one tab, parsed by that
        // tab's own engine.
        JSONArray jsonArray = nestedJsonData
            .getJSONArray(this.jsonResolverListener.getItemsKey());
        TabCell tabCell = new TabCell();
        tabPerfectCard.tabCell = tabCell;
        tabPerfectCard.c = "container-tabContent";
        tabCell.o = serviceManager;
        tabCell.c = "container-tabContent";
        tabCell.k = nestedJsonData;

        TangramEngine tangramEngine = (TangramEngine) serviceManager;
        RecyclerView parent = tangramEngine.f();
        NestedRecyclerView parentView = null;
        if (parent instanceof NestedRecyclerView) {
          parentView = (NestedRecyclerView) parent;
        }
        for (int i = 0; i < jsonArray.size(); i++) {

          // Without a NestedRecyclerView parent no tab engine is built, so the loop adds nothing
          // to tabCards.
          if (parentView == null) {
            continue;
          }

          // Nested scrolling is switched off on the outer view here and on each tab view below.
          parentView.setNestedScrollingEnabled(false);

          ContainerEngine tabTangramEngine = parentView.buildTabEngine(i, tangramEngine);

          // A null engine skips the tab without adding to tabCards, so positions in tabCards then
          // no longer equal tab indices.
          if (tabTangramEngine == null) {
            continue;
          }

          NestedRecyclerView recyclerView = (NestedRecyclerView) tabTangramEngine.getRecyclerView();
          recyclerView.setClipToPadding(false);
          recyclerView.setItemViewCacheSize(0);
          recyclerView.setFocusableInTouchMode(false);
          recyclerView.setFocusable(false);
          recyclerView.setNestedScrollingEnabled(false);

          // 更新parentRecyclerView
          recyclerView.updateParentRecyclerView(parentView);

          List<Card> itemCellList = tabTangramEngine
              .parseCards(jsonArray.getJSONArray(i));

          if (tabPerfectCard.tabCell.tabCards == null) {
            tabPerfectCard.tabCell.tabCards = new ArrayList<List<Card>>();
          }
          // tabCards gains one list per built tab in tab order, and that same list is then handed
          // to the tab's engine.
          tabPerfectCard.tabCell.tabCards.add(itemCellList);
          tabTangramEngine.setCardsAndCheck(itemCellList);

          // The flag stops a RecyclerView that comes back on a later parse from collecting a
          // second load-more listener.
          if (!recyclerView.isSetScrollListener4LoadMore()) {
            // The listener captures only the index and the parent view, and it looks the tab
            // engine up again by index on each scroll.
            final int fi = i;
            final NestedRecyclerView fparentView = parentView;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
              @Override
              public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LoadMoreListener loadMoreListener = fparentView.getLoadMoreListener();
                if (loadMoreListener == null) {
                  return;
                }
                // Any throwable raised while reading positions is swallowed, so a scroll event
                // never propagates an exception.
                try {
                  int lastItemPosition = fparentView.getTabEngine(fi).getTangramEngine().h().findLastVisibleItemPosition();
                  int itemCount = fparentView.getTabEngine(fi).getTangramEngine().g().getItemCount();
                  // load more once the last visible item is within six items of the end
                  if (lastItemPosition > 0 && (lastItemPosition >= (itemCount - 6))) {
                    // With 20 items, a last visible position of 14 or more triggers a request (14
                    // >= 20 - 6), provided the position is above 0 and loading is enabled for this
                    // tab.
                    if (loadMoreListener.isEnableLoadMoreWithTabIndex(fi)) {
                      loadMoreListener.onLoadMoreWithTabIndex(fi);
                    }
                  }
                } catch (Throwable e) {
                }
              }
            });
            recyclerView.setScrollListener4LoadMore(true);
          }

        }
        // 添加上cards
        tabPerfectCard.h(tabPerfectCard.tabCell);
        // Once every tab is built, the parent's view pager, if it has one, is told to refresh.
        if(parentView != null){
          TabPerfectViewPager tabPerfectViewPager = parentView.getTabPerfectViewPager();
          if(tabPerfectViewPager != null){
            tabPerfectViewPager.needRefresh();
          }
        }
      }
    }

  }
}
