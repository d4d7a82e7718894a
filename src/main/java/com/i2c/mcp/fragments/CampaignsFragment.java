/*
 * Shows a tabbed, paged list of offers. On activity creation it wires the list, adapter,
 * pull-to-refresh and paging, then fetches the tab definitions, builds one tab per definition and
 * loads the first page of the selected or default tab. loadOffers sends the page number, tab name
 * and whichever card type, category and country filters from SessionState the tab enables; its
 * response appends to the offers list the adapter shares, advances pageNumber and records
 * totalCount. Switching tabs or refreshing clears that list and resets paging, and tapping a row
 * opens CampaignsDetailFragment; the selected tab passes between this fragment and Filters through
 * SessionState, which onDestroy clears.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.FilterOption;
import app.model.OfferDetails;
import app.card.model.VisaOffersRequest;
import app.banking.model.EntryListResponse;
import app.banking.model.OfferListResponse;
import app.util.SessionState;

import com.i2c.mcp.adapters.CampaignAdapter;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.OfferTypeListTask;
import com.i2c.mcp.task.VisaOffersListTask;
import com.i2c.mobile.base.dialog.DialogManager;
import com.paging.listview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class CampaignsFragment extends BaseFragmentActivities {
    private LinearLayout tabContainer;
    private TextView headingView;
    private TextView errorView;
    /**
     * The adapter is given this same list instance, so every change here is followed by
     * notifyDataSetChanged instead of building a new adapter.
     */
    private List<OfferDetails>offers;
    private CampaignAdapter adapter;
    private PagingListView listView;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Tab definitions from the server; each carries a name, description, default-display flag and
     * one enable flag per filter.
     */
    private List<FilterOption> campaigns;
    /**
     * Name of the active tab, compared case-insensitively with tab names wherever it is used.
     */
    private String selectedTab;
    private String selectedDescription;

    /**
     * The server's total offer count for the active tab; it is compared with offers.size() to
     * decide whether paging continues.
     */
    private int totalCount =0;
    /**
     * Next page to request. 0 means no page of the current tab has arrived yet, and it goes up by
     * one for each response that reports a total.
     */
    private int pageNumber= 0;



    /**
     * Fetches the tab definitions and builds the tab strip. It then loads offers for the first tab
     * matching selectedTab, or, when none is selected, the first tab flagged Y for default
     * display; if nothing matches, no offers are loaded.
     */
    private void loadOfferTypes() {

        new OfferTypeListTask(activity, contentView, R.string.processing, getTitle()) {

            @Override
            public void handleResponse(McpResponse response) {
                EntryListResponse entryresponse = (EntryListResponse) response;
                if (entryresponse != null && entryresponse.getResponsePayload() != null) {

                    campaigns = entryresponse.getResponsePayload();
                    buildTabs(campaigns);
                    for (final FilterOption filterOption: campaigns){

                        // A tab chosen earlier, set through onResume from Filters, takes priority
                        // over the default flag; break makes sure only one load starts.
                        if(selectedTab != null){
                            if(filterOption.getName().equalsIgnoreCase(selectedTab)){
                                selectedDescription = filterOption.getDescription();
                                loadOffers("default called");
                                break;
                            }
                        }else{
                            if(filterOption.getDefaultDisplay().toString().equalsIgnoreCase("Y")) {
                                selectedTab = filterOption.getName();
                                selectedDescription = filterOption.getDescription();
                                loadOffers("default called");
                                break;


                            }

                        }
                    }

                } else {
                    // Without tab definitions, no tabs or offers appear, only the failure alert.
                    DialogManager.getAlertDialog(
                            CampaignsFragment.this.activity,
                            getTitle(),
                            contentView.getResources().getString(
                                    R.string.all_cash_failure),
                            getString(R.string.btn_ok)).show();

                }
            }

            @Override
            public void handleMessage(String msg) {
            }
        }.execute();
    }

    /**
     * Hides the underline of every tab; the tab click handler calls this before highlighting the
     * tapped tab.
     */
    private void resetTabs() {

        for (int j = 0; j < tabContainer.getChildCount(); j++){

            View child = tabContainer.getChildAt(j);

            styleTab((TextView)child.findViewById(R.id.textView5), child.findViewById(R.id.borderLineView), TabState.DEFAULT);
        }

    }

    private void setupAdapter() {

       // Must run after offers is created, because the adapter keeps that list.
       adapter = new CampaignAdapter(activity, offers);
        listView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resetting to 0 before any load makes the first request ask for page 0.
        pageNumber=0;
        // Order matters: the views and adapter must exist before loadOfferTypes, because its
        // response builds tabs into tabContainer and adds offers to the list.
        collectViewTree(contentView);
        loadOfferTypes();
        actionBar.hideAllActions();
        actionBar.showToggleButton().hidePusesButton();
        actionBar.setFiltersButtonVisibility(View.VISIBLE);
        actionBar.setFiltersButtonText("Filters");
        actionBar.setFiltersOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current tab is handed to Filters through SessionState and read back in
                // onResume.
                SessionState.selectedTabName= selectedTab;
                Filters filters = new Filters();
                filters.withFilterConfigs(campaigns);

                getDashboard().addContentFragmentOnTop(filters);

            }
        });

    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.campaigns);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared selections means the next instance starts on the default tab with no
        // filters.
        SessionState.selectedTabName= null;
        SessionState.selectedCountryFilter = null;
        SessionState.selectedCategoryFilter = null;
        SessionState.selectedCardFilter = null;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Only adopts the tab picked in Filters; it does not rebuild the tabs or reload offers by
        // itself.
        if(SessionState.selectedTabName != null){
            selectedTab= SessionState.selectedTabName;

        }


    }

    private void collectViewTree(View view) {
        headingView= (TextView) view.findViewById(R.id.heading02);

        offers = new ArrayList<OfferDetails>();
        listView= (PagingListView) view.findViewById(R.id.listView2);
        errorView= (TextView) view.findViewById(R.id.tvErrorMessage);

        setupAdapter();
        // Paging starts enabled; the response handler and the paging listener turn it off once
        // every offer is loaded.
        listView.setHasMoreItems(true);
        errorView.setVisibility(View.GONE);
        tabContainer = (LinearLayout) view.findViewById(R.id.lltabHeading);
        swipeRefresh = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over at page 0 with an empty list, so the response does not
                // append to old rows.
                offers.clear();
                adapter.notifyDataSetChanged();
                pageNumber=0;

                loadOffers("on Refresh");
            }
        });
        swipeRefresh.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        listView.setPagingableListener(new PagingListView.Pagingable() {
            @Override
            public void onLoadMoreItems() {

                // Load the next page only while more offers remain on the server
                if(offers.size() <totalCount && pageNumber != 0) {
                    // Example: with totalCount 25 and 10 offers loaded after page 0, pageNumber is
                    // 1 and this requests page 1. While pageNumber is still 0 the first page has
                    // not come back, so no extra request is sent.
                    loadOffers("More item");
                } else {
                    // Tells the list there are no more items and adds no rows.
                    listView.onFinishLoading(false, null);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
               // The clicked position is used directly as an index into the shared offers list.
               OfferDetails offerDetails = offers.get(position);
                CampaignsDetailFragment campaignsDetailFragment = new CampaignsDetailFragment();
                // The id is set before the fragment is shown, because the detail screen sends it
                // when it resumes.
                campaignsDetailFragment.setOfferId(offerDetails.getOfferId());
                getDashboard().addContentFragmentOnTop(campaignsDetailFragment);


            }
        });


    }

    /**
     * Does nothing until a tab is selected. calledFrom only labels the caller and does not change
     * the request.
     */
    private void loadOffers(String calledFrom) {

        if(selectedTab!= null) {
            VisaOffersRequest offerRequest = new VisaOffersRequest();
            offerRequest.setPageNumber(String.valueOf(pageNumber));
            offerRequest.setTabName(selectedTab);
            if(campaigns!= null) {
                // Stored filters apply only where the selected tab enables them
                for (final FilterOption filterOption : campaigns) {

                    // Only the tab whose name matches sets the three filters. Each becomes the
                    // stored selection's key when the tab's flag is Y and a selection exists, and
                    // an empty string otherwise; if no name matches, none of the setters run.
                    if (selectedTab.equalsIgnoreCase(filterOption.getName())) {
                        if (filterOption.getIsCardTypeFilterEnabled().equalsIgnoreCase("Y")) {
                            if (SessionState.selectedCardFilter != null) {
                                offerRequest.setCardType(SessionState.selectedCardFilter.getKey());
                            } else {
                                offerRequest.setCardType("");
                            }
                        } else {
                            offerRequest.setCardType("");
                        }

                        if (filterOption.getIsCategoryFilterEnabled().equalsIgnoreCase("Y")) {
                            if (SessionState.selectedCategoryFilter != null) {
                                offerRequest.setCategory(SessionState.selectedCategoryFilter.getKey());
                            }else {
                                offerRequest.setCategory("");
                            }
                        }else {
                            offerRequest.setCategory("");
                        }

                        if (filterOption.getIsCountryFilterEnabled().equalsIgnoreCase("Y")) {
                            if (SessionState.selectedCountryFilter != null) {
                                offerRequest.setCountry(SessionState.selectedCountryFilter.getKey());
                            }else {
                                offerRequest.setCountry("");
                            }
                        }else {
                            offerRequest.setCountry("");
                        }
                    }
                }
            }

            new VisaOffersListTask(activity, contentView, R.string.processing_loading_visa_offer, getTitle(), true, false) {
                @Override
                public void handleResponse(McpResponse response) {
                    // The loading and refresh indicators are cleared first, so they stop even when
                    // the page comes back empty.
                    listView.setIsLoading(false);
                    swipeRefresh.setRefreshing(false);
                    if (response != null) {
                        OfferListResponse entryresponse = (OfferListResponse) response;
                        if (entryresponse.getTotalOfferCount() != null) {

                            // A non-numeric count makes Integer.parseInt throw. A missing count
                            // leaves totalCount and pageNumber unchanged, so the next load asks
                            // for the same page again.
                            totalCount = Integer.parseInt(entryresponse.getTotalOfferCount());
                            pageNumber++;
                        }
                        if (entryresponse != null && entryresponse.getResponsePayload() != null && entryresponse.getResponsePayload().size() != 0) {
                            offers.addAll(entryresponse.getResponsePayload());
                            swipeRefresh.setRefreshing(false);
                            headingView.setText(selectedDescription);
                            errorView.setVisibility(View.GONE);
                            // Paging ends once the list reaches the total: with totalCount 25 and
                            // pages of 10, 10 and 5, the third response makes offers.size() 25 and
                            // passes false.
                            if(offers.size() ==totalCount) {
                                listView.onFinishLoading(false, entryresponse.getResponsePayload());
                            } else {
                                listView.onFinishLoading(true, entryresponse.getResponsePayload());

                            }

                        } else {
                            // An empty or missing page shows the error text and clears the whole
                            // list, including rows from earlier pages.
                            errorView.setVisibility(View.VISIBLE);
                            offers.clear();
                            adapter.notifyDataSetChanged();
                            if (selectedDescription != null) {
                                headingView.setText(selectedDescription);
                            }

                        }
                    } else {
                        // A null response shows a no-record alert and leaves the list as it was.
                        DialogManager.getAlertDialog(
                                CampaignsFragment.this.activity,
                                getTitle(),
                                contentView.getResources().getString(
                                        R.string.passcode_no_record_found),
                                getString(R.string.btn_ok)).show();

                    }
                }

                @Override
                public void handleMessage(String msg) {
                    // A message from the task is shown as an alert, and the list is emptied.
                    DialogManager.getAlertDialog(
                            CampaignsFragment.this.activity,
                            getTitle(),msg,
                            getString(R.string.btn_ok)).show();
                    offers.clear();
                    adapter.notifyDataSetChanged();
                    swipeRefresh.setRefreshing(false);
                }
            }.execute(offerRequest);


        }

    }

    private void buildTabs(List<FilterOption> responsePayload) {

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels ;
        // Each tab gets an equal share of the screen width, so 1080 pixels and 3 tabs give 360
        // each. The empty check only guards the division, since the loop then adds nothing.
        int measuredWidth = responsePayload.isEmpty() ? screenWidth : screenWidth /  responsePayload.size() ;

        for (final FilterOption filterOption: responsePayload){

                View tabView = getActivity().getLayoutInflater().inflate(R.layout.campaign_item, tabContainer, false);
                final TextView name = (TextView) tabView.findViewById(R.id.textView5);
                ViewGroup.LayoutParams lp = name.getLayoutParams();
                lp.width = measuredWidth;
                name.setLayoutParams(lp);
                final View borderLineView = tabView.findViewById(R.id.borderLineView);
                ViewGroup.LayoutParams linelp = borderLineView.getLayoutParams();
                linelp.width=measuredWidth;
                borderLineView.setLayoutParams(linelp);

                name.setText(filterOption.getName().toString());
                // The FilterOption is kept in the tab's tag so the click listener can read its
                // name and description.
                name.setTag(filterOption);
                styleTab(name, borderLineView, TabState.DEFAULT);
                // The tab already selected is underlined; when nothing is selected, every tab
                // flagged Y for default display is underlined.
                if(selectedTab != null) {
                    if (filterOption.getName().equalsIgnoreCase(selectedTab)) {

                        styleTab(name, borderLineView, TabState.GREEN);
                    }
                }
                if(selectedTab == null) {
                    if (filterOption.getDefaultDisplay().toString().equalsIgnoreCase("Y")) {

                        styleTab(name, borderLineView, TabState.GREEN);
                    }
                }
                name.setOnClickListener(new View.OnClickListener()

                                        {
                                            @Override
                                            public void onClick(View v) {
                                                FilterOption tag = (FilterOption) v.getTag();
                                                // Tapping the active tab does nothing. Any other tab
                                                // clears the list, resets the page to 0, re-enables
                                                // paging and fetches its first page.
                                                if(!tag.getName().equalsIgnoreCase(selectedTab)){
                                                resetTabs();
                                                errorView.setVisibility(View.GONE);
                                                styleTab(name, borderLineView, TabState.GREEN);

                                                selectedTab = tag.getName();
                                                selectedDescription = tag.getDescription();
                                                offers.clear();
                                                adapter.notifyDataSetChanged();
                                                pageNumber=0;
                                                // Passing true turns paging back on after an earlier
                                                // tab may have ended it.
                                                listView.onFinishLoading(true, null);

                                                loadOffers("tab changes");
                                                }
                                            }

                                        }

                );
                // Tabs are added after any views already in the container.
                tabContainer.addView(tabView);
            }

    }

    /**
     * Only the underline changes: GREEN shows it in black, and DEFAULT hides it with INVISIBLE so
     * the tab keeps its height.
     */
    private void styleTab(TextView name, View borderLineView, TabState tabState) {
        if(tabState == TabState.GREEN) {
            borderLineView.setVisibility(View.VISIBLE);
            borderLineView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(activity, R.color.black));
        } else {
            borderLineView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Highlight states passed to styleTab.
     */
    public enum TabState {
        GREEN, DEFAULT
    }
}
