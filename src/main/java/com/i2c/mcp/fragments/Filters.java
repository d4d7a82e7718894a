/*
 * Shows a filter screen for the selected tab with three choices: card, category and
 * local/overseas. Each choice is an EditText whose text shows the picked value and whose tag holds
 * the picked model object. Saved choices are restored from the static SessionState fields. Each
 * option list is fetched once, on the first touch or click, by an async task whose callback fills
 * the list, attaches an adapter and opens the dropdown. Done copies every non-null tag back to
 * SessionState and leaves through the activity's back handling, so the static state is the only
 * link to the screen that reads the filters.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;

import app.banking.model.KeyValuePair2;
import app.banking.model.KeyValuePair3;
import app.banking.model.NamedListResponse;
import app.banking.model.OptionsResponse;
import app.banking.model.RecordListResponse;
import app.model.Category;
import app.model.FilterOption;
import app.util.SessionState;

import com.i2c.mcp.adapters.ActivityCategoryAdapter;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.task.FetchCardTypeListTask;
import com.i2c.mcp.task.FetchCategoriesTask;
import com.i2c.mcp.task.FetchCountryListTask;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.adapters.CategoryAdapter;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.widget.SimpleDropDownList;

import java.util.List;

/**
 * The visibility of the three section layouts comes from filterConfigs, and the lists, text fields
 * and skip counters are all read and written from the listeners set up in onActivityCreated.
 */
public class Filters extends BaseFragmentActivities {
    LinearLayout categoryLayout;
    LinearLayout cardLayout;
    LinearLayout localOverseasLayout;
    Spinner cardNumberSpinner;
    SimpleDropDownList categoryList;
    SimpleDropDownList localOverseasList;
    /**
     * These three fields carry the real selection in their tag; the text only displays the item's
     * value.
     */
    private EditText cardNumberText;
    private EditText categoryText;
    private EditText localOverseasText;
    private Button doneButton;

    // The first selection callback is ignored unless a saved value was restored
    private int cardNumberSkips = 0;
    private int categorySkips = 0;
    private int localOverseasSkips = 0;

    /**
     * Boxed flags that stop repeated touch events from starting a second fetch while one is in
     * flight; the list callbacks reset them.
     */
    Boolean localOverseasLoading = false;
    Boolean categoryLoading = false;
    Boolean cardNumberLoading = false;

    /**
     * Each list stays null until its fetch succeeds, and null is what the touch and click handlers
     * test to decide whether to load or just open the dropdown.
     */
    private List<Category> cardNumberItems;
    private List<KeyValuePair3> categoryItems;
    private List<KeyValuePair2> localOverseasItems;
    /**
     * Filter options per tab name, used only in onActivityCreated to show or hide sections.
     */
    private List<FilterOption> filterConfigs;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replaces the normal actions with the filter header in its own background colour.
        actionBar.hideAllActions();
        actionBar.showFilterLayout();
        actionBar.showBackFButton();
        actionBar.setActionBarColor(ContextCompat.getColor(activity, R.color.filter_background_color));
        actionBar.setBackFOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The filter header closes the screen without writing SessionState, so only Done commits
        // choices.
        actionBar.setFilterLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });


        categoryLayout=(LinearLayout) getActivity().findViewById(R.id.llSelect_Category);
        cardLayout=(LinearLayout) getActivity().findViewById(R.id.llfilter_card);
        localOverseasLayout=(LinearLayout) getActivity().findViewById(R.id.llLocal_Overseas);


        cardNumberSpinner=(Spinner) getActivity().findViewById(R.id.filter_card_number);
        doneButton =(Button) getActivity().findViewById(R.id.btnDone);
        cardNumberText = (EditText) getActivity().findViewById(R.id.filter_card_value);
        categoryText = (EditText) getActivity().findViewById(R.id.txt_Select_Category_value);
        localOverseasText = (EditText) getActivity().findViewById(R.id.txt_Local_Overseas_value);
        categoryList  = (SimpleDropDownList) getActivity().findViewById(R.id.list_Select_Category_value);
        localOverseasList = (SimpleDropDownList) getActivity().findViewById(R.id.list_Local_Overseas);

        // Restoring the tag as well as the text means Done writes the same object back if the user
        // changes nothing.
        if (SessionState.selectedCardFilter != null) {
            cardNumberText.setText((SessionState.selectedCardFilter).getValue());
            cardNumberText.setTag((SessionState.selectedCardFilter));
            cardNumberSkips++;
        }

        if (SessionState.selectedCategoryFilter != null) {
            categoryText.setText((SessionState.selectedCategoryFilter).getValue());
            categoryText.setTag(SessionState.selectedCategoryFilter);
            categorySkips++;
        }

        if (SessionState.selectedCountryFilter != null) {
            localOverseasText.setText((SessionState.selectedCountryFilter).getValue());
            localOverseasText.setTag((SessionState.selectedCountryFilter));
            localOverseasSkips++;
        }


        // filterConfigs is set only through withFilterConfigs. When it is null, every section
        // keeps its layout visibility. A flag equal to "Y" in any case shows its section and any
        // other value hides it. If several options match the selected tab, the last one wins.
        if (filterConfigs != null){
            for (FilterOption filter : filterConfigs) {

                // Only the option whose name matches the current tab name, ignoring case, changes
                // visibility; options for other tabs are skipped.
                if (filter.getName().equalsIgnoreCase(SessionState.selectedTabName)){

                    if (filter.getIsCardTypeFilterEnabled().equalsIgnoreCase("Y")) {
                        cardLayout.setVisibility(View.VISIBLE);
                    } else {
                        cardLayout.setVisibility(View.GONE);
                    }

                    if (filter.getIsCategoryFilterEnabled().equalsIgnoreCase("Y")) {
                        categoryLayout.setVisibility(View.VISIBLE);
                    } else{
                        categoryLayout.setVisibility(View.GONE);
                    }

                    if (filter.getIsCountryFilterEnabled().equalsIgnoreCase("Y")) {
                        localOverseasLayout.setVisibility(View.VISIBLE);
                    }else{
                        localOverseasLayout.setVisibility(View.GONE);
                    }
                }
            }
        }


        // Returning false lets the widget still handle the touch itself; after a successful load,
        // loadLocalOverseas opens the list, so there is no performClick branch here.
        localOverseasList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (localOverseasItems == null && !localOverseasLoading) {
                    localOverseasLoading = true;
                    loadLocalOverseas(true);
                }
                return false;
            }

        });

        // If the items are already loaded, or a load is already running, the touch opens the
        // spinner directly.
        cardNumberSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (cardNumberItems == null && !cardNumberLoading) {
                    cardNumberLoading = true;
                    loadCardNumbers(true);
                }  else {
                    cardNumberSpinner.performClick();
                }
                return false;
            }

        });


        categoryList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (categoryItems == null && !categoryLoading) {
                    categoryLoading = true;
                    loadCategories(true);
                } else {
                    categoryList.performClick();
                }
                return false;
            }

        });


        // Clicking a text field is another way to open its list; unlike the touch listeners these
        // handlers do not check or set the loading flag.
        cardNumberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cardNumberItems == null) loadCardNumbers(true); else cardNumberSpinner.performClick();
            }
        });


        categoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (categoryItems == null) {
                    loadCategories(true);
                } else {
                    categoryList.performClick();
                }
            }
        });


        localOverseasText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (localOverseasItems == null) loadLocalOverseas(true); else localOverseasList.performClick();
            }
        });


        // Position i indexes cardNumberItems because the adapter is built from that same list.
        // Example with no saved card filter: skips is 0, so the first callback only sets it to 1
        // and the field stays blank; a later pick at position 2 writes cardNumberItems.get(2) into
        // text and tag.
        cardNumberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (cardNumberSkips > 0) {
                    cardNumberText.setText(cardNumberItems.get(i).getValue());
                    cardNumberText.setTag(cardNumberItems.get(i));
                } else {
                    cardNumberSkips++;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        // Same pattern as the card spinner, indexing categoryItems, which backs the category
        // adapter.
        categoryList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (categorySkips > 0) {
                    categoryText.setText(categoryItems.get(i).getValue());
                    categoryText.setTag(categoryItems.get(i));
                } else {
                    categorySkips++;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        // Same pattern, indexing localOverseasItems.
        localOverseasList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (localOverseasSkips > 0) {
                    localOverseasText.setText(localOverseasItems.get(i).getValue());
                    localOverseasText.setTag(localOverseasItems.get(i));
                } else {
                    localOverseasSkips++;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A section with a null tag leaves its SessionState value as it was, so Done can set or
        // replace a filter but never clears one. The casts rely on each tag holding the type that
        // its selection callback or restore step stored.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cardNumberText.getTag() != null) {
                    SessionState.selectedCardFilter = (Category) cardNumberText.getTag();

                }
                if (categoryText.getTag() != null) {
                    SessionState.selectedCategoryFilter = (KeyValuePair3) categoryText.getTag();
                }
                if (localOverseasText.getTag() != null) {
                    SessionState.selectedCountryFilter = (KeyValuePair2) localOverseasText.getTag();
                }
                // Leaving through the activity's back handling returns to the previous screen,
                // which reads the updated SessionState.
                getActivity().onBackPressed();
            }
        });

    }

    /**
     * No override logic; the base class decides how back is handled.
     */
    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The filters layout holds every view id that onActivityCreated looks up.
        inflateContentView(inflater, container, R.layout.filters);
        return contentView;
    }


    /**
     * On a payload it stores the list, builds a CategoryAdapter with the list in the first list
     * slot, attaches it and opens the dropdown. A null response or payload shows the failure alert
     * instead. The loading flag is reset in both cases so a later touch can retry. handleMessage
     * is empty, so a message-only outcome does not reset the flag.
     */
    private void loadLocalOverseas(boolean showProgress) {

        new FetchCountryListTask(activity, contentView, R.string.processing, getTitle(), showProgress, false) {
            @Override
            public void handleResponse(McpResponse response) {

                NamedListResponse listResponse = (NamedListResponse) response;

                if (listResponse != null && listResponse.getResponsePayload() != null) {
                    localOverseasItems = listResponse.getResponsePayload();
                    CategoryAdapter adapter = new CategoryAdapter(getActivity(), localOverseasItems, null, null);
                    localOverseasList.setAdapter(adapter);
                    localOverseasList.performClick();

                } else {
                    DialogManager.getAlertDialog(Filters.this.activity, getTitle(), context.getResources().getString(R.string.all_cash_failure),
                            getString(R.string.btn_ok)).show();
                }
                localOverseasLoading = false;

            }


            @Override
            public void handleMessage(String message) {

            }
        }.execute();

    }

    /**
     * The list goes in the third adapter slot of ActivityCategoryAdapter. performClick runs even
     * after the failure alert, and the category loading flag is not reset here.
     */
    private void loadCategories(boolean showProgress) {

        new FetchCategoriesTask(activity, contentView, R.string.processing, getTitle(), showProgress, false) {
            @Override
            public void handleResponse(McpResponse response) {

                RecordListResponse listResponse = (RecordListResponse) response;

                if (listResponse != null && listResponse.getResponsePayload() != null) {
                    categoryItems = listResponse.getResponsePayload();
                    ActivityCategoryAdapter adapter = new ActivityCategoryAdapter(getActivity(), null,categoryItems, null);
                    categoryList.setAdapter(adapter);

                } else {
                    DialogManager.getAlertDialog(Filters.this.activity, getTitle(), context.getResources().getString(R.string.all_cash_failure),
                            getString(R.string.btn_ok)).show();
                }

                categoryList.performClick();

            }

            @Override
            public void handleMessage(String message) {
            }
        }.execute();

    }


    /**
     * Returns a fresh Filters that carries the configs and an empty argument bundle, and also
     * stores them on the receiver. The configs must be in place before onActivityCreated, which is
     * the only place they are read.
     */
    public Filters withFilterConfigs(List<FilterOption> filterConfigs) {
        Bundle bundle = new Bundle();
        this.filterConfigs = filterConfigs;

        Filters filters = new Filters();
        filters.filterConfigs = filterConfigs;
        filters.setArguments(bundle);
        return filters;
    }

    /**
     * The card list fills the fourth adapter slot. The failure alert uses getActivity() where the
     * other loaders use the activity field, and the loading flag is reset on both paths.
     */
    private void loadCardNumbers(Boolean showProgress) {

        new FetchCardTypeListTask(activity, contentView, R.string.processing, getTitle(), showProgress, false) {

            @Override
            public void handleResponse(McpResponse response) {
                OptionsResponse optionsResponse = (OptionsResponse) response;

                if (optionsResponse != null && optionsResponse.getResponsePayload() != null) {

                    cardNumberItems = optionsResponse.getResponsePayload();
                    CategoryAdapter adapter = new CategoryAdapter(getActivity(), null, null, cardNumberItems);
                    cardNumberSpinner.setAdapter(adapter);
                    cardNumberSpinner.performClick();

                } else {

                    DialogManager.getAlertDialog(getActivity(), getTitle(), context.getResources().getString(R.string.all_cash_failure),
                            getString(R.string.btn_ok)).show();
                }

                cardNumberLoading = false;
            }

            @Override
            public void handleMessage(String message) {
            }
        }.execute();
    }

}
