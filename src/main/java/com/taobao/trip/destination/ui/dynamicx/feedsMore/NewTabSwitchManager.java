/*
 * Keeps per-first-tab state for a feed with two levels of tabs, and turns tab clicks and load-more
 * calls into paged feed requests. processContainers parses the first page's containers and pads
 * the tab-content sections with placeholders so each sub-tab has a slot. It then records each
 * sub-tab's paging in tabDataMap under the current page key. switchTab and loadMore go through
 * requestFeeds, which allows one request in flight; the presenter answers through onResult or
 * onError, and each of them then starts the next queued request. onResult compares the page key,
 * type code and sub-tab index recorded at request time with the current selection, then appends a
 * page, loads a sub-tab for the first time or builds a newly opened first tab, reporting each case
 * to the FeedsDataResponse listener.
 */
package com.taobao.trip.destination.ui.dynamicx.feedsMore;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.destination.ui.utils.DestinationGlobalDataUtils;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewTabSwitchManager implements FeedsMoreDataPresenter.DataResponse{

    /**
     * Keyed by first-tab page key, such as "content", "goods" or a tag type parsed from a reply;
     * the LinkedHashMap keeps insertion order.
     */
    private Map<String, TabDataArrayBean> tabDataMap;
    /**
     * Requests held back while another is in flight; only first-click requests are queued, and
     * runNextPendingRequest takes them oldest first.
     */
    private List<RequestTaskInfo> pendingRequests;
    /**
     * Containers from the latest bindTabData call whose tab items and tab sections were both
     * non-empty; putTabBeanMap stores them as that tab's containers.
     */
    private JSONArray containerArray;
    /**
     * Page key of the first tab whose sub-tabs are shown; it is set when a tab's data is bound or
     * a cached tab is switched to, so during a first click it still names the previous tab.
     */
    private String currentTabKey;
    /**
     * Type code of the sub-tab whose feed is shown; onResult compares it with the type code that
     * was requested.
     */
    private String currentTypeCode;
    /**
     * Page key and type code of the last request sent, read by onResult to decide how to apply the
     * reply.
     */
    private String pageType;
    private String typeCode;
    private FeedsDataResponse feedsListener;
    /**
     * Index of the selected sub-tab; it is reset to 0 whenever a first tab's data is bound or
     * switched to.
     */
    private int secondTabIndex;
    private int requestTabIndex;
    private FeedsMoreDataPresenter presenter = new FeedsMoreDataPresenter();;
    /**
     * True from sending a request until onResult or onError; while it is set, requestFeeds sends
     * nothing new.
     */
    private boolean requesting;

    public NewTabSwitchManager( ) {
        // Registers itself with the presenter so that replies to every request arrive in onResult
        // or onError.
        presenter.setListener(this);
        tabDataMap = new LinkedHashMap<String, TabDataArrayBean>();
        pendingRequests = new ArrayList<>();
    }

    public void setFeedsListener(FeedsDataResponse feedsListener) {
        this.feedsListener = feedsListener;
    }

    /**
     * Fetches the next page of the selected sub-tab. Calls for any other index, or before a first
     * tab is known, are ignored, and a sub-tab already marked hasNoMore is reported to the
     * listener instead of requested.
     */
    public void loadMore(String cityId, int tabIndex) {
        if (currentTabKey == null) {
            return;
        }
        if (secondTabIndex != tabIndex) {
            return;
        }
        TabDataArrayBean tabData = tabDataMap.get(currentTabKey);
        if (tabData == null) {
            return;
        }
        SecondTabBean tabBean = tabData.secondTabs.get(tabIndex);
        secondTabIndex = tabIndex;
        if (tabBean.hasNoMore) {
            feedsListener.dataHasNoMore();
        } else {
            // pageNo already points past the last loaded page, so for sub-tab 0 right after
            // processContainers this asks for page 2.
            requestFeeds(currentTabKey, cityId, tabBean.pageNo, tabBean.typeCode, false);
        }
    }

    /**
     * typeCode为空的处理
     */
    private void requestFeeds(String pageKey, String destId, int pageNo, String typeCode, boolean isTryAgain) {
        // A busy call is queued only when isTryAgain is set, as on a first click on an uncached
        // first tab; otherwise it is dropped, so a load-more during a running request does
        // nothing.
        if (requesting) {
            if (isTryAgain) {
                RequestTaskInfo info = new RequestTaskInfo();
                info.destId = destId;
                info.pageNo = pageNo;
                info.pageType = pageKey;
                info.typeCode = typeCode;
                pendingRequests.add(info);
            }
            return;
        }
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("destId", destId);
        request.put("pageNo", pageNo);
        // The marker "un_defined" means no sub-tab is known yet and is sent as a null typeCode;
        // the marker itself is kept in this.typeCode.
        if("un_defined".equals(typeCode)){
            request.put("typeCode", null);
        }else{
            request.put("typeCode", typeCode);
        }
        request.put("latitude", String.valueOf(DestinationGlobalDataUtils.latitude));
        request.put("longitude", String.valueOf(DestinationGlobalDataUtils.longitude));
        // pageType, typeCode and requestTabIndex record what was asked, so onResult can tell
        // whether the reply still matches the tab being shown.
        requesting = true;
        this.pageType = pageKey;
        this.typeCode = typeCode;
        this.requestTabIndex = secondTabIndex;

        // Each first-tab page key maps to its own feed source name.
        if ("content".equals(pageKey)) {
            presenter.loadMore(request, "tripmdd_content_feeds_967",false);
        } else if ("goods".equals(pageKey)) {
            presenter.loadMore(request, "tripmdd_goods",false);
        }


    }

    /**
     * Entry point for the initial page: it parses and binds the containers as the current first
     * tab's data and returns the same array, whose tab-content sections have been padded in place.
     */
    public JSONArray processContainers(JSONArray containers) {
        JSONArray secondTab;
        TabFeedsDataInfo tabDataInfo = parseTabFeedsData(containers);
        secondTab = bindTabData(containers, tabDataInfo);
        return secondTab;
    }

    /**
     * A null pageKey means the current first tab. The current key switches sub-tab; any other key
     * switches first tab, served from tabDataMap when cached and requested otherwise.
     */
    public void switchTab(String cityId, String pageKey, int tabIndex) {

        if (pageKey == null) {
            if (TextUtils.isEmpty(currentTabKey)) {
                return;
            }
            pageKey = currentTabKey;
        }
        if (pageKey.equals(currentTabKey)) {
            TabDataArrayBean tabData = tabDataMap.get(pageKey);
            if (tabData == null) {
                UniApi.c().e("NewTabSwitchManager", "has no tab data");
                feedsListener.feedsDataFail();
                return;
            }
            SecondTabBean tabBean = tabData.secondTabs.get(tabIndex);
            // The sub-tab count comes from the tab-content sections, which bindTabData padded to
            // one slot per sub-tab; an index beyond it is ignored after secondTabIndex is updated.
            TabFeedsDataInfo tabDataInfo = parseTabFeedsData(tabData.containers);
            if (tabDataInfo == null) {
                return;
            }
            int secondTabSize = tabDataInfo.tabSections.size();
            secondTabIndex = tabIndex;
            if (tabIndex < secondTabSize) {
                // A loaded sub-tab is shown from what the listener already holds, signalled by
                // null data. An unloaded one is fetched with its own type code while
                // currentTypeCode still holds the previous sub-tab's code, which sends the reply
                // to onResult's first-load branch when the codes differ.
                if (tabBean.pageLoaded) {
                    currentTypeCode = tabBean.typeCode;
                    feedsListener.feedsDataAppend(null, tabIndex, false);
                } else {
                    requestFeeds(currentTabKey, cityId, tabBean.pageNo, tabBean.typeCode, false);
                }
            }
        } else {
            TabDataArrayBean tabDataArray = tabDataMap.get(pageKey);
            // 处理首次点击的情况
            if (tabDataArray == null) {
                // Page 1 is requested with the "un_defined" marker and queued if busy;
                // currentTabKey is left alone, so onResult finds no stored data for the page key
                // and builds the tab from the reply.
                requestFeeds(pageKey, cityId, 1, "un_defined", true);
            } else {
                // Cached first tab: the sub-tab bar is rebuilt from the stored name and typeCode
                // pairs in index order, sub-tab 0 becomes current, and the stored tab-content
                // containers are sent back for display.
                Map<Integer, SecondTabBean> tabBeanMap = tabDataArray.secondTabs;
                Iterator<Integer> it = tabBeanMap.keySet().iterator();
                JSONArray secondTabs = new JSONArray();
                boolean isFirst = false;
                while (it.hasNext()) {
                    JSONObject obj = new JSONObject();
                    Integer key = it.next();
                    SecondTabBean tabBean = tabBeanMap.get(key);
                    obj.put("name", tabBean.name);
                    obj.put("typeCode", tabBean.typeCode);
                    if (!isFirst){
                        currentTypeCode = tabBean.typeCode;
                        isFirst = true;
                    }
                    secondTabIndex = 0;
                    secondTabs.add(obj);
                }
                feedsListener.feedsSecondTabUpdate(secondTabs);
                JSONArray firstTabs = filterTabContent(tabDataArray.containers);
                feedsListener.feedsSwitchFirstTabData(firstTabs);
                currentTabKey = pageKey;
            }

        }

    }

    /**
     * Keeps only "container-tabContent" entries, in order; an entry that fails to read is logged
     * and skipped, and null input gives null.
     */
    private JSONArray filterTabContent(JSONArray containers) {
        if (containers == null) {
            return null;
        }
        JSONArray newTabContent = new JSONArray();
        for (int i = 0; i < containers.size(); i++) {
            try {
                JSONObject container = containers.getJSONObject(i);
                if (container.getString("type").equals("container-tabContent")) {
                    newTabContent.add(container);
                }
            } catch (Exception e) {
                UniApi.c().e("NewTabSwitchManager", e);
            }
        }
        return newTabContent;

    }

    /**
     * Collects, in one pass, arrays that point into the containers rather than copies, which
     * appendSections relies on to edit the stored data. These are the tab-content sections, the
     * sticky container's first-section items as sub-tab entries (with the first item's typeCode)
     * and the first tag component type of one goods-tab section as tagType. When several
     * containers match, the last wins, and an entry that throws is logged and skipped.
     */
    public TabFeedsDataInfo parseTabFeedsData(JSONArray containers) {
        if (containers == null) {
            return null;
        }
        TabFeedsDataInfo dataInfo = new TabFeedsDataInfo();
        int containerSize = containers.size();
        for (int i = 0; i < containerSize; i++) {
            try {
                JSONObject item = containers.getJSONObject(i);
                if ("container-tabContent".equals(item.getString("type"))) {
                    dataInfo.tabSections = item.getJSONArray("sections");
                }
                if ("container-sticky".equals(item.getString("type"))) {
                    JSONArray sections = item.getJSONArray("sections");
                    if (sections.size() > 0) {
                        dataInfo.tabItems = sections.getJSONObject(0).getJSONArray("items");
                        if (dataInfo.tabItems != null && dataInfo.tabItems.size() > 0) {
                            dataInfo.typeCode = dataInfo.tabItems.getJSONObject(0).getString("typeCode");
                        }
                    }
                }
                if ("container-oneColumn".equals(item.getString("type"))) {
                    JSONArray sections = item.getJSONArray("sections");
                    for (int j = 0; j < sections.size(); j++) {
                        JSONObject section = sections.getJSONObject(j);
                        if ("s_vertical_tripmdd_dest_goods_tab_967".equals(section.getString("id"))) {
                            JSONArray items = section.getJSONArray("items");
                            if (items.size() > 0) {
                                JSONArray tagComponents = items.getJSONObject(0).getJSONArray("tagComponents");
                                if (tagComponents.size() > 0) {
                                    dataInfo.tagType = tagComponents.getJSONObject(0).getString("type");
                                }
                            }
                        }
                    }

                }

            } catch (Exception e) {
                UniApi.c().e("NewTabSwitchManager", e);
            }
        }
        return dataInfo;
    }

    /**
     * A parsed tagType replaces currentTabKey before the sub-tabs are stored under it. Example:
     * three sticky items and one tab-content slot give two added placeholder slots and sub-tabs 0
     * to 2, with sub-tab 0 loaded at pageNo 2.
     */
    private JSONArray bindTabData(JSONArray containers, TabFeedsDataInfo dataInfo) {
        if (dataInfo.tabItems != null && dataInfo.tabItems.size() > 0 && dataInfo.tabSections != null && dataInfo.tabSections.size() > 0) {

            JSONArray tabSections = dataInfo.tabSections;
            int secondSize = dataInfo.tabItems.size();
            addEmptySections(tabSections, secondSize);
            containerArray = containers;
        }
        if (dataInfo.tagType != null) {
            currentTabKey = dataInfo.tagType;
        }
        if (dataInfo.typeCode != null) {
            currentTypeCode = dataInfo.typeCode;
        }
        if (dataInfo.tabItems != null && dataInfo.tabItems.size() > 0) {
            TabDataArrayBean tabDataArrayBean = putTabBeanMap(dataInfo.tabItems, containerArray);
            tabDataMap.put(currentTabKey, tabDataArrayBean);
        }
        secondTabIndex = 0;
        return containers;

    }

    /**
     * Uses the first slot's first section object as a template. For each sub-tab after the first,
     * it copies the template, replaces the copy's sections with four placeholders carrying the
     * template's first section id and templateKey (empty strings when there is none) and appends
     * it as a new slot, so slot i matches sub-tab i.
     */
    private void addEmptySections(JSONArray tabSections, int secondSize) {
        try {
            JSONObject emptyBase = tabSections.getJSONArray(0).getJSONObject(0);
            for (int i = 1; i < secondSize; i++) {
                String sectionId;
                String templateKey;
                JSONArray emptyContainerSection = new JSONArray();
                JSONObject section = (JSONObject) emptyBase.clone();
                emptyContainerSection.add(section);
                JSONArray sections = section.getJSONArray("sections");
                if (sections != null && sections.size() > 0) {
                    JSONObject frist = sections.getJSONObject(0);
                    sectionId = frist.getString("id");
                    templateKey = frist.getString("templateKey");
                    section.remove("sections");
                } else {
                    sectionId = "";
                    templateKey = "";
                }
                JSONArray newSections = new JSONArray();
                addPlaceholderSections(newSections,sectionId,templateKey);
                section.put("sections", newSections);
                tabSections.add(emptyContainerSection);
            }

        } catch (Exception e) {
            UniApi.c().e("NewTabSwitchManager", e);
        }
    }

    /**
     * 填充空数据
     * @param array
     * @param sectionId
     * @param templateKey
     */
    private void addPlaceholderSections(JSONArray array,String sectionId,String templateKey){

        for(int i=0;i<4;i++){
            JSONObject object = new JSONObject();
            object.put("id",sectionId);
            object.put("templateKey",templateKey);
            array.add(object);
        }
    }


    /**
     * Sub-tab 0 came with the containers, so it starts loaded at pageNo 2; the others start
     * unloaded at page 1 and keep placeholders until their first reply. An item that fails to read
     * is logged and left out, leaving a gap in the index keys.
     */
    private TabDataArrayBean putTabBeanMap(JSONArray container2Items, JSONArray containerArray) {
        TabDataArrayBean dataArray = new TabDataArrayBean();
        dataArray.containers = containerArray;
        for (int i = 0; i < container2Items.size(); i++) {

            try {
                JSONObject itemObj = container2Items.getJSONObject(i);
                SecondTabBean tabBean = new SecondTabBean();
                tabBean.name = itemObj.getString("name");
                tabBean.typeCode = itemObj.getString("typeCode");
                tabBean.hasNoMore = false;
                if (i == 0) {
                    currentTypeCode = tabBean.typeCode;
                    tabBean.pageNo = 2;
                    tabBean.pageLoaded = true;
                } else {
                    tabBean.pageNo = 1;
                    tabBean.pageLoaded = false;
                }
                dataArray.secondTabs.put(i, tabBean);
            } catch (Exception e) {
                UniApi.c().e("NewTabSwitchManager", e);
            }

        }
        return dataArray;

    }

    /**
     * Counts the sub-tabs of the current first tab, and gives 0 when nothing is stored for it.
     */
    public int getSecondTabCount() {
        if (tabDataMap == null || tabDataMap.size() == 0) {
            return 0;
        }
        TabDataArrayBean tab = tabDataMap.get(currentTabKey);
        if (tab == null) {
            return 0;
        }
        if (tab.secondTabs == null) {
            return 0;
        }
        return tab.secondTabs.size();
    }

    @Override
    public void onResult(boolean hasMore, JSONObject result) {

        // The busy flag is cleared first so that the queued request started at the end can go out.
        requesting = false;
        JSONArray tripSections = getTripSections(result);

        // Reply matches the shown page, type code and sub-tab, so it is a load-more page appended
        // without reset. The sections also go into the stored containers, so switching back to
        // this first tab shows them.
        if (pageType.equals(currentTabKey) && typeCode.equals(currentTypeCode) && requestTabIndex == secondTabIndex) {
            feedsListener.feedsDataAppend(tripSections, secondTabIndex, false);

            TabDataArrayBean tabData = tabDataMap.get(currentTabKey);
            SecondTabBean tabBean = tabData.secondTabs.get(secondTabIndex);
            if (hasMore) {
                tabBean.pageNo++;
            } else {
                tabBean.hasNoMore = true;
            }
            appendSections(tabData.containers, tripSections, tabBean.pageLoaded);
        } else {

            // No stored data for the requested page key means this is the first reply for a newly
            // clicked first tab, so it is parsed and bound as processContainers does.
            TabDataArrayBean tabData = tabDataMap.get(pageType);
            if (tabData == null) {
                try {
                    JSONArray containers = result.getJSONArray("containers");
                    TabFeedsDataInfo tabDataInfo = parseTabFeedsData(containers);
                    currentTabKey = pageType;
                    bindTabData(containers, tabDataInfo);
                    // When the listener returns true it has taken the containers itself; otherwise
                    // the new sub-tab bar and the tab-content containers are pushed.
                    if (!feedsListener.appendDataIfNoFeeds(containers)) {

                        feedsListener.feedsSecondTabUpdate(tabDataInfo.tabItems);
                        TabDataArrayBean tabDataArrayBean = tabDataMap.get(currentTabKey);
                        if (tabDataArrayBean != null) {
                            JSONArray tabContainers = tabDataArrayBean.containers;
                            JSONArray tabContent = filterTabContent(tabContainers);
                            feedsListener.feedsSwitchFirstTabData(tabContent);
                        } else {
                            feedsListener.feedsSwitchFirstTabData(null);
                        }
                    }
                } catch (Exception e) {
                    UniApi.c().e("NewTabSwitchManager", e);
                }

            } else if (pageType.equals(currentTabKey) && requestTabIndex == secondTabIndex) {
                // A reply for a sub-tab that is no longer selected is not applied; that sub-tab
                // stays unloaded and is requested again when next selected.
                SecondTabBean tabBean = tabData.secondTabs.get(secondTabIndex);
                // On a sub-tab's first page, isReset makes the listener replace its list, and
                // appendSections clears the slot's placeholders; pageLoaded is set only afterwards
                // so that the clearing happens.
                feedsListener.feedsDataAppend(tripSections, secondTabIndex, !tabBean.pageLoaded);
                JSONArray tabContainers = tabData.containers;
                if (hasMore) {
                    tabBean.pageNo++;
                } else {
                    tabBean.hasNoMore = true;
                }
                appendSections(tabContainers, tripSections, tabBean.pageLoaded);
                if (!tabBean.pageLoaded) {
                    tabBean.pageLoaded = true;
                }
                // Only now does the sub-tab become current, so its later load-more replies take
                // the first branch.
                currentTypeCode = tabBean.typeCode;
            }

        }
        // Runs after every reply, whether it was applied or not.
        runNextPendingRequest();
    }

    /**
     * Takes the first inner array of the last tab-content container's sections. It returns null
     * when the reply has none or reading fails, and appendSections then logs and skips.
     */
    private JSONArray getTripSections(JSONObject result) {

        JSONArray tripSections = null;

        try {
            JSONArray containers = result.getJSONArray("containers");
            for (int i = 0; i < containers.size(); i++) {
                if ("container-tabContent".equals(containers.getJSONObject(i).getString("type"))) {
                    tripSections = containers.getJSONObject(i).
                            getJSONArray("sections").getJSONArray(0);
                }
            }
        } catch (Exception e) {
            UniApi.c().e("NewTabSwitchManager", e);
        }
        return tripSections;
    }

    /**
     * Drops cached tabs and queued requests; current keys, indexes and the busy flag are kept.
     */
    public void clear() {
        tabDataMap.clear();
        pendingRequests.clear();
    }

    @Override
    public void onError() {

        // Releases the busy flag before starting the next queued request, as onResult does; the
        // failed tab's paging state is left unchanged.
        requesting = false;
        feedsListener.feedsDataFail();
        runNextPendingRequest();
    }

    /**
     * Starts the oldest queued request with isTryAgain false; both callers have cleared
     * requesting, so it is sent at once.
     */
    private void runNextPendingRequest() {
        if (pendingRequests.size() > 0) {
            RequestTaskInfo taskInfo = pendingRequests.get(0);
            pendingRequests.remove(taskInfo);
            requestFeeds(taskInfo.pageType, taskInfo.destId, taskInfo.pageNo, taskInfo.typeCode, false);
        }
    }

    /**
     * Finds the selected sub-tab's slot by re-parsing the containers, whose arrays are shared, so
     * the edit lands in the cached data. The new sections are taken from the first entry of
     * sectionList; when isLoaded is false the slot's placeholders are cleared first, and an index
     * past the slots is ignored.
     */
    private void appendSections(JSONArray containerArray, JSONArray sectionList, boolean isLoaded) {
        try {

            TabFeedsDataInfo tabDataInfo = parseTabFeedsData(containerArray);
            JSONArray sections = sectionList.getJSONObject(0).getJSONArray("sections");
            if (secondTabIndex < tabDataInfo.tabSections.size()) {
                JSONArray targetSection = tabDataInfo.tabSections.getJSONArray(secondTabIndex).getJSONObject(0).getJSONArray("sections");
                if (!isLoaded) {
                    targetSection.clear();
                }
                targetSection.addAll(sections);
            }
        } catch (Exception e) {
            UniApi.c().e("NewTabSwitchManager", e);
        }

    }

    /**
     * feedsDataAppend receives null data when an already loaded sub-tab is reselected, and isReset
     * true for a sub-tab's first page.
     */
    public interface FeedsDataResponse {
        public void feedsSwitchFirstTabData(JSONArray data);

        public void feedsSecondTabUpdate(JSONArray data);

        public void feedsDataAppend(JSONArray data, int tab2Index, boolean isReset);

        public void feedsDataFail();

        public boolean appendDataIfNoFeeds(JSONArray data);

        public void dataHasNoMore();
    }

    /**
     * pageNo is the next page to request; pageLoaded tells whether the slot holds real content
     * (true) or placeholders (false).
     */
    class SecondTabBean {
        public String name;
        public String typeCode;
        public int pageNo;
        public boolean hasNoMore;
        public boolean pageLoaded;
    }

    /**
     * containers are the first tab's padded containers, whose slots appendSections edits;
     * secondTabs is keyed by sub-tab index.
     */
    class TabDataArrayBean {
        public JSONArray containers;

        public Map<Integer, SecondTabBean> secondTabs = new LinkedHashMap<Integer, SecondTabBean>();
    }

    /**
     * Filled by parseTabFeedsData with references into a container array; a field stays null when
     * its container is absent.
     */
    class TabFeedsDataInfo {
        public JSONArray tabItems;
        public JSONArray tabSections;
        public String typeCode;
        public String tagType;
    }

    /**
     * Arguments of a queued first-click request, replayed by runNextPendingRequest.
     */
    private class RequestTaskInfo {

        private String destId;
        private int pageNo;
        private String pageType;
        private String typeCode;
    }
}
