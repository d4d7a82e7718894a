/*
 * Shows the preferred purse chain of a selected card, lets the user reorder it by dragging, and
 * saves the new order to the server. After an enable task succeeds, setupCardSelector wires the
 * card picker, and choosing a card runs loadPursePreferences. Its response fills the preference
 * fields and calls refreshList, which rebuilds listItems through buildPurseList and attaches a
 * PurseListAdapter. listItems and addedPurseCount are shared state: the adapter draws headers,
 * counts and drag handles from them, the drop listener edits them, and the save methods read the
 * preferred section from index 1 up to the next header. The reorder button turns drag sorting on,
 * cancel rebuilds the list from the last load, and save sends the order through savePreferences,
 * which can go on to submitPurseOrder after a confirmation.
 */
package com.i2c.mcp.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;
import app.model.Card;
import app.model.PurseAccount;
import app.model.PursePreference;
import app.model.PurseSummary;
import app.card.model.CardRequest;
import app.card.model.TagListRecord;
import app.banking.model.PursePreferenceInfo;
import app.banking.model.PursePreferenceListResponse;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.DefaultPursePreferenceTask;
import com.i2c.mcp.task.EnablePursePreferenceTask;
import com.i2c.mcp.task.PursePreferenceTask;
import com.i2c.mcp.task.UpdatePursePreferenceTask;
import com.i2c.mcp.task.UpdatePurseTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.libraries.linearlistview.LinearListView;
import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.DragSortController;
import com.squareup.picasso.Picasso;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class ManagePursePreference extends BaseFragmentActivities {

    /**
     * Maximum number of preferred purses; it is 3 until a load replaces it with the server's chain
     * limit size. The header shows this minus addedPurseCount, and a value of zero or less keeps
     * the reorder button hidden.
     */
    private int purseChainLimit = 3;
    /**
     * Number of preferred purse rows, which sit at list positions 1 through addedPurseCount right
     * after the first header; the drop listener, the header count and the drag handles all depend
     * on this boundary.
     */
    private int addedPurseCount = 0;
    /**
     * True from pressing reorder until cancel or a reload; while it is set, purse rows can show
     * drag handles.
     */
    private boolean reorderMode = false;
    /**
     * Set from the load response when its chain-change flag is "Y" in any case; together with a
     * positive limit it decides whether the reorder button appears.
     */
    private boolean chainChangeAllowed = false;
    private List<PursePreference> pursePreferences = null;
    private List<PurseSummary> dialogPreferences = null;
    /**
     * Rows behind the list, mixing String headers, PurseAccount rows and EmptyPurseRow
     * placeholders; buildPurseList puts the preferred-section header at index 0, and the adapter
     * holds this same list object, so edits here show after notifyDataSetChanged.
     */
    private List<Object> listItems = new ArrayList<Object>();
    /**
     * Purses of the card that are not in the preferred section; they are shown under the second
     * header.
     */
    private List<PurseAccount> allPurses = new ArrayList<PurseAccount>();
    private List<PurseAccount> dialogPurses;
    /**
     * Read from a resource flag; when true, the card itself may be offered as a purse in the lower
     * section.
     */
    private boolean showCardAsPurses = false;
    private Dialog purseInfoDialog;
    private String cpLevelPreference;
    /**
     * Compared with 2 and 3 in buildPurseList; only those two values add the lower section.
     */
    private int showAvailablePurses;
    private String multiAuthAllowed;

    /**
     * Passed to the list each time drag sorting is turned on.
     */
    public boolean dragEnabled = true;

    /**
     * Last placeholder created by buildPurseList; reorder mode removes this instance from
     * listItems.
     */
    EmptyPurseRow emptyRow;


    private CardSelectorView cardSelectorView;
    private DragSortListView dragSortListView;
    private DragSortController floatViewManager;
    /**
     * Keeps addedPurseCount in step with a drag. Moving a purse from below the preferred section
     * to a position at or above the second header grows the count, and moving a preferred purse
     * past the boundary shrinks it. Example: with [header, P1, P2, header2, A1] and a count of 2,
     * dropping A1 from 4 to 3 gives [header, P1, P2, A1, header2] and a count of 3.
     */
    private DragSortListView.DropListener dropListener =
            new DragSortListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                    if (from != to) {
                        if (from > addedPurseCount && to <= addedPurseCount + 1) {
                            addedPurseCount++;
                        } else if (from <= addedPurseCount && to > addedPurseCount) {
                            addedPurseCount--;
                        }
                        // The item is removed before it is inserted, so to is applied to the
                        // shortened list.
                        PurseAccount item = (PurseAccount) listItems.remove(from);
                        listItems.add(to, item);
                        // Rebinding redraws the header count and the drag handles with the new
                        // count.
                        purseAdapter.notifyDataSetChanged();


                    }
                }
            };

    private PurseListAdapter purseAdapter;
    private Card selectedCard = null;
    LinearListView purseListView;


    /**
     * Used when entering reorder mode: only the toggle and save buttons remain, and the reorder
     * button is hidden.
     */
    private void showSaveActions() {
        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        actionBar.setSaveButtonVisibility(View.VISIBLE);
    }

    /**
     * Fetches the preferred order for the selected card and rebuilds the list; nothing happens
     * without a card. addedPurseCount is reset here and recomputed by buildPurseList once the
     * response arrives.
     */
    private void loadPursePreferences() {
        if (selectedCard != null) {
            reorderMode = false;
            CardRequest purseRequest = new CardRequest();
            purseRequest.setCardReferenceNo(selectedCard.getReferenceNo());
            addedPurseCount = 0;
            new PursePreferenceTask(activity, contentView, R.string.processing, getTitle()) {

                @Override
                public void handleResponse(McpResponse response) {
                    // Any exception in this handler, such as the fragment's views no longer being
                    // reachable, is caught and only logged, which leaves the screen as it was.
                    try {
                        DragSortListView dragListView = (DragSortListView) contentView.findViewById(R.id.drag_sort_list);
                        dragListView.setVisibility(View.VISIBLE);
                        hideEmptyView();
                        actionBar.setReorderButtonVisibility(View.VISIBLE);
                        reorderMode = false;
                        // This call still sees the previous chainChangeAllowed and
                        // purseChainLimit; refreshList below evaluates the buttons again with the
                        // values read here.
                        updateActionButtons();

                        pursePreferences = ((PursePreferenceInfo) response).getPursePreference();
                        cpLevelPreference = ((PursePreferenceInfo) response).getShowCPLevelPreference();
                        showAvailablePurses = ((PursePreferenceInfo) response).getShowAvailablePurses();
                        multiAuthAllowed = ((PursePreferenceInfo) response).getPurseMultiAuthAllowed();
                        // Only "Y" in any case enables chain changes; null or any other value
                        // disables them.
                        if ("Y".equalsIgnoreCase(((PursePreferenceInfo) response).getPurseChainChangeAllowed())) {
                            chainChangeAllowed = true;
                        } else {
                            chainChangeAllowed = false;
                        }
                        purseChainLimit = ((PursePreferenceInfo) response).getPurseChainLimitSize();
                        refreshList();
                        // A fresh load always leaves drag sorting off, even when it follows a save
                        // made in reorder mode.
                        disableDragSort();
                    } catch (Exception e) {
                        CardUtils.logInfo("Activity not Attached", "Activity not Attached");
                    }

                }

                @Override
                public void handleMessage(String message) {
                    // When the task gives a message instead of a response, the list is hidden, the
                    // no-purse empty view is shown and reordering is unavailable.
                    DragSortListView dragListView = (DragSortListView) contentView.findViewById(R.id.drag_sort_list);
                    dragListView.setVisibility(View.GONE);
                    showEmptyView(getString(R.string.default_empty_msg), getString(R.string.no_purse_found_msg2), R.drawable.no_data_manage_purse);
                    actionBar.setReorderButtonVisibility(View.GONE);
                }

            }.execute(purseRequest);
        }
    }

    /**
     * Rebuilds listItems as the preferred header, then the preferred purses in server order (or
     * one EmptyPurseRow), then, when showAvailablePurses is 2 or 3, a second header followed by
     * the remaining purses or an EmptyPurseRow. It also sets addedPurseCount.
     */
    private void buildPurseList() {
        listItems = new ArrayList<Object>();
        allPurses = new ArrayList<PurseAccount>();

        if (selectedCard != null) {
            // The two app ids get their own header label.
            if (getString(R.string.app_id).equals("australiaPost") || getString(R.string.app_id).equals("ausPost")) {
                listItems.add(getStringOrDefault(R.string.purse_preferenc_lbl_ausPost));
            } else {
                listItems.add(getStringOrDefault(R.string.purse_preferenc_lbl));
            }

            listItems.addAll(resolvePurses(pursePreferences));
            if (showCardAsPurses) {
                // isDefaultPurseListed runs while listItems holds only the header and the resolved
                // purses, so its PurseAccount cast meets no placeholder. The card is offered only
                // when it is not already preferred and it has at least one local or available
                // purse.
                if (!isDefaultPurseListed() && (selectedCard.getPurseAccountListLocal() != null && selectedCard.getPurseAccountListLocal().size() > 0 || selectedCard.getAvailaAblePurseAccountList() != null && selectedCard.getAvailaAblePurseAccountList().size() > 0)) {
                    PurseAccount purse = CardUtils.convertCardToAccount(selectedCard);
                    if (purse != null) {
                        allPurses.add(purse);
                    }
                }
            }

            // Local purses come before available ones in the lower section.
            if (selectedCard.getPurseAccountListLocal() != null && !selectedCard.getPurseAccountListLocal().isEmpty()) {
                allPurses.addAll(selectedCard.getPurseAccountListLocal());
            }

            if (selectedCard.getAvailaAblePurseAccountList() != null && !selectedCard.getAvailaAblePurseAccountList().isEmpty()) {
                allPurses.addAll(selectedCard.getAvailaAblePurseAccountList());
            }

            // removeAll compares by equals, so any purse already in the preferred section is
            // dropped here and each purse appears in one section only.
            allPurses.removeAll(listItems);


            // Example: with no resolved purses listItems is [header], so a placeholder is added
            // and the count is 2 - 2 = 0; with two resolved purses it is [header, P1, P2] and the
            // count is 3 - 1 = 2.
            if (listItems.size() <= 1) {
                emptyRow = new EmptyPurseRow();
                listItems.add(emptyRow);
                addedPurseCount = listItems.size() - 2;
            } else {
                addedPurseCount = listItems.size() - 1;
            }

            // Any other value leaves out the lower section, and the save loops then read every row
            // after index 0.
            if (showAvailablePurses == 2 || showAvailablePurses == 3) {
                listItems.add(getStringOrDefault(R.string.purse_preferenc_all_purses_lbl));
                if (allPurses.isEmpty()) {
                    emptyRow = new EmptyPurseRow();
                    listItems.add(emptyRow);
                } else {
                    listItems.addAll(allPurses);
                }
            }
        }
    }

    /**
     * Runs once the enable task succeeds; it wires the card picker, whose selection callback
     * starts loading preferences.
     */
    private void setupCardSelector() {
        dragSortListView = (DragSortListView) contentView.findViewById(R.id.drag_sort_list);
        new ImageLoader();
        cardSelectorView = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
        cardSelectorView.setCardSelectorAdapter(new CardPickerBase() {
            @Override
            public boolean isDefaultCurrencyOnly() {
                return false;
            }

            @Override
            public boolean isShowStatus() {
                // status is shown only while inactive cards are kept out of the picker
                return !activity.getResources().getBoolean(R.bool.showInactiveCardsInPicker);
            }

            @Override
            public void onCardSelected(Card card) {
                // Reselecting the same Card instance skips the reload.
                if (card == selectedCard) {
                    return;
                }
                selectedCard = card;
                if (selectedCard != null) {
                    loadPursePreferences();
                }
            }

            @Override
            public int getCardFilter() {
                return 3;
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {
            }

            @Override
            public boolean isEnabled() {
                return false;
            }

            @Override
            public boolean isShowBalance() {
                return true;
            }

            @Override
            public boolean isShowIcons() {
                // Icons follow the same resource flag as the status.
                return !activity.getResources().getBoolean(R.bool.showInactiveCardsInPicker);
            }

            @Override
            public int getLabelResId() {
                return R.string.card_heading_manage_purse_preference;
            }

            @Override
            public int getCustomLayoutResId() {
                return R.layout.balance_info_header;
            }

            @Override
            public boolean isCollapsible() {
                return false;
            }

            @Override
            public boolean isCardAutoSelected() {
                return true;
            }

        });
        updateActionButtons();
    }

    /**
     * Resets the title, subtitle and buttons, rebuilds listItems when a card is selected, and
     * attaches a new adapter over it. With no card, listItems keeps its previous contents.
     */
    private void refreshList() {
        hideEmptyView();
        updateActionButtons();
        setTitle(getDashboardMenuItem().getMenuName());
        actionBar.hideSubtitle().setSubTitle("");
        if (selectedCard != null) {
            buildPurseList();
        }


        // With a selected card, buildPurseList always adds at least the header, so this empty view
        // appears only when no card has been selected and listItems is still empty.
        if (listItems == null || listItems.size() == 0) {
            showEmptyView(getString(R.string.default_empty_msg), getString(R.string.no_purse_found_msg2), R.drawable.no_data_manage_purse);
            actionBar.setReorderButtonVisibility(View.GONE);
        }

        purseAdapter = new PurseListAdapter(listItems);
        // The list view is null until setupCardSelector has run.
        if (dragSortListView != null)
            dragSortListView.setAdapter(purseAdapter);

    }

    /**
     * Sends the preferred order through UpdatePursePreferenceTask. It is reached from the
     * confirmation that savePreferences shows when its task reports "SD", and it builds the same
     * tag list as savePreferences.
     */
    private void submitPurseOrder() {

        if (selectedCard != null) {
            TagListRecord tagRecord = new TagListRecord();
            tagRecord.setCardReferenceNo(selectedCard.getReferenceNo());
            ArrayList<String> tagList = new ArrayList<String>();

            // Rows are read from index 1 up to the second header, so only the preferred section is
            // sent, in its on-screen order.
            for (int i = 1; i < listItems.size(); i++) {
                if (listItems.get(i) instanceof String)
                    break;

                PurseAccount account = (PurseAccount) listItems.get(i);
                // Purses with card type 5 are identified by program id; all others are identified
                // by card reference number.
                if (account.getCardType() == 5) {
                    tagList.add(account.getCardProgramId());
                } else {
                    tagList.add(account.getCardReferenceNo());
                }


            }
            tagRecord.setPurseCardReferenceNos(tagList);


            new UpdatePursePreferenceTask(activity, contentView, R.string.processing, getTitle()) {

                @Override
                public void handleResponse(McpResponse response) {
                    // On success the user confirms, and the list is then reloaded from the server
                    // so the screen shows the stored order.
                    DialogManager.getAlertDialog(context, dialogTitle, getStringOrDefault(R.string.purse_preference_changed_success), R.string.alert_buttonText_ok).setPositiveButton(R.string.alert_buttonText_ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            loadPursePreferences();
                        }
                    }).setCancelable(false).show();

                }

                @Override
                public void handleMessage(String message) {


                }

            }.execute(tagRecord);


        }
    }

    /**
     * Resets the bar to the toggle button, plus the reorder button when chain changes are allowed
     * and the limit is positive.
     */
    private void updateActionButtons() {
        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        if (chainChangeAllowed && purseChainLimit > 0) {
            actionBar.setReorderButtonVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the preferred section through UpdatePurseTask; its success and "SD" paths both end in
     * dialogs shown below.
     */
    private void savePreferences() {

        if (selectedCard != null) {
            TagListRecord tagRecord = new TagListRecord();
            tagRecord.setCardReferenceNo(selectedCard.getReferenceNo());
            ArrayList<String> tagList = new ArrayList<String>();

            for (int i = 1; i < listItems.size(); i++) {
                if (listItems.get(i) instanceof String)
                    break;
                PurseAccount account = null;
                // An EmptyPurseRow in the preferred section fails this cast, and the save then
                // stops without sending anything. Reorder mode removes the placeholder held in
                // emptyRow, so this path is hit only if another placeholder remains.
                try {
                    account = (PurseAccount) listItems.get(i);
                } catch (Exception e) {
                    CardUtils.logInfo("Dummy Hell Logic", "Dummy Hell Logic");
                    return;
                }
                if (account.getCardType() == 5) {
                    tagList.add(account.getCardProgramId());
                } else {
                    tagList.add(account.getCardReferenceNo());
                }


            }
            tagRecord.setPurseCardReferenceNos(tagList);


            new UpdatePurseTask(activity, contentView, R.string.processing, getTitle()) {

                @Override
                public void handleResponse(McpResponse response) {
                    DialogManager.getAlertDialog(context, dialogTitle, getStringOrDefault(R.string.purse_preference_changed_success), R.string.alert_buttonText_ok).setPositiveButton(R.string.alert_buttonText_ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            loadPursePreferences();
                        }
                    }).setCancelable(false).show();

                }

                @Override
                public void handleMessage(String message) {

                    // Only the message "SD" is handled: a dialog whose OK button sends the order
                    // again through submitPurseOrder and whose cancel button does nothing. Other
                    // messages add nothing here.
                    if ("SD".equals(message)) {
                        DialogManager.getAlertDialog(context, dialogTitle, getStringOrDefault(R.string.purse_preference_changed_stale_success),
                                getStringOrDefault(R.string.alert_buttonText_ok))
                                .setPositiveButton(R.string.alert_buttonText_ok, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // submitPurseOrder reads listItems again rather than
                                        // reusing this tag list.
                                        submitPurseOrder();
                                    }
                                }).setNegativeButton(R.string.alert_buttonText_cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).setCancelable(false).show();
                    }

                }

            }.execute(tagRecord);


        }
    }

    /**
     * Reports whether any row after the header has the card's own program id, that is, whether the
     * card itself is already listed. Non-String rows are cast to PurseAccount, so no EmptyPurseRow
     * may be present when this runs.
     */
    public boolean isDefaultPurseListed() {

        boolean isDefaultPresent = false;
        if (listItems != null && listItems.size() > 0) {
            // check for default purse
            for (int i = 1; i < listItems.size(); i++) {
                if (!(listItems.get(i) instanceof String)
                        && ((PurseAccount) listItems.get(i)).getCardProgramId().equals(selectedCard.getProgramId())) {
                    isDefaultPresent = true;
                    break;
                }

            }
        }

        return isDefaultPresent;
    }


    /**
     * Detaches the controller, the touch listener and the drop listener, so rows cannot be dragged
     * outside reorder mode.
     */
    public void disableDragSort() {
        dragSortListView.setFloatViewManager(null);
        dragSortListView.setOnTouchListener(null);
        dragSortListView.setDragEnabled(false);
        dragSortListView.setDropListener(null);

    }

    /**
     * Builds a new controller on the current adapter each time, so it must run after refreshList
     * has set purseAdapter. The same controller serves as both the float view manager and the
     * touch listener.
     */
    public void enableDragSort() {
        floatViewManager = createFloatController(dragSortListView);
        dragSortListView.setFloatViewManager(floatViewManager);
        dragSortListView.setOnTouchListener(floatViewManager);
        dragSortListView.setDragEnabled(dragEnabled);
        dragSortListView.setDropListener(dropListener);
    }

    public DragSortController createFloatController(
            DragSortListView dslv) {
        PurseDragController c = new PurseDragController(dslv, purseAdapter);
        c.setBackgroundColor(ContextCompat.getColor(activity,
                R.color.floating_bg));

        return c;
    }

    /**
     * Maps each preference, in order, to purses. A preference whose program id matches the card's,
     * ignoring case, yields the card converted to an account; otherwise each local purse, then
     * each available purse, with an equal program id (case-sensitive) is added. A preference with
     * no match adds nothing, and one matching purses in both lists adds all of them. selectedCard
     * must not be null.
     */
    List<PurseAccount> resolvePurses(List<PursePreference> preferences) {
        ArrayList<PurseAccount> purses = new ArrayList<PurseAccount>();
        if (preferences != null && !preferences.isEmpty()) {
            for (PursePreference preference : preferences) {
                Card card = selectedCard;
                if (card != null && card.getProgramId().equalsIgnoreCase(preference.getCardPrgId())) {
                    purses.add(CardUtils.convertCardToAccount(selectedCard));
                    continue;
                }
                if (selectedCard.getPurseAccountListLocal() != null && !selectedCard.getPurseAccountListLocal().isEmpty()) {
                    for (PurseAccount account : selectedCard.getPurseAccountListLocal()) {
                        if (account.getCardProgramId().equals(preference.getCardPrgId())) {
                            purses.add(account);
                        }
                    }
                }
                if (selectedCard.getAvailaAblePurseAccountList() != null && !selectedCard.getAvailaAblePurseAccountList().isEmpty()) {
                    for (PurseAccount account : selectedCard.getAvailaAblePurseAccountList()) {
                        if (account.getCardProgramId().equals(preference.getCardPrgId())) {
                            purses.add(account);
                        }
                    }
                }
            }
        }
        return purses;
    }

    /**
     * Reads the card-as-purse flag, then runs EnablePursePreferenceTask. Only a "00" response sets
     * up the card selector; a non-null response with any other code shows its description and
     * clears the content on OK, and a null response shows a generic alert.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showCardAsPurses = activity.getResources().getBoolean(R.bool.show_card_as_purses);
        new EnablePursePreferenceTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                setupCardSelector();
            }

            @Override
            protected void onPostExecute(McpResponse response) {
                // A null response only shows the alert, and the screen is left without a card
                // selector.
                if (response == null) {
                    buildAlertDialogMixedIds(activity, dialogTitle, com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
                } else {
                    if ("00".equals(response.getResponseCode())) {
                        // process response
                        handleResponse(response);
                    } else {
                        // The cancel and negative buttons do nothing; only the positive button
                        // clears the content, through handleMessage.
                        DialogManager.getCustomAlertDialog(context, dialogTitle, response.getResponseDescription(), getStringOrDefault(R.string.alert_buttonText_ok),
                                new DialogManager.BaseDialogOnClickListener() {
                                    @Override
                                    public void onCancelButtonClicked(View v) {

                                    }

                                    @Override
                                    public void onPositiveButtonClicked(View v) {

                                        handleMessage("");
                                    }

                                    @Override
                                    public void onNegativeButtonClicked(View v) {

                                    }
                                }).show();
                    }
                }

                // When progress is enabled but neither visible nor dismissable, because the
                // fragment is not added or the task was cancelled, the method returns early and
                // useBaseProgress is left unchanged.
                if (progressEnabled) {
                    if (useBaseProgress) {
                        hideProgress();
                    } else if (isAdded() && !isCancelled()) {

                        CardUtils.dismissDialog(progressDialog);
                    } else
                        return;
                }
                useBaseProgress = false;
            }

            @Override
            public void handleMessage(String message) {
                clearContentFragment();
            }

        }.execute();

    }

    /**
     * Cancel rebuilds the list from the last loaded preferences, which drops unsaved drags, and
     * turns drag off. Reorder removes the placeholder, switches to save actions and turns drag on.
     * Save submits the order. Every click is then passed on to the base class.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                reorderMode = false;
                refreshList();
                disableDragSort();
                updateActionButtons();
                break;
            case R.id.btnReorder:
                reorderMode = true;
                // Only the instance held in emptyRow is removed, so dragging and saving see the
                // preferred section without that placeholder.
                listItems.remove(emptyRow);
                purseAdapter.notifyDataSetChanged();
                showSaveActions();
                enableDragSort();
                break;
            case R.id.btnSave:
                savePreferences();
                break;
        }
        super.onClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into the base class's contentView, which the rest of the fragment
        // searches for its views.
        inflateContentView(inflater, container, R.layout.manage_purse_preference);
        return contentView;
    }


    /**
     * Lists the PurseSummary rows of the info dialog, numbered from 1; a null entry renders as a
     * row with no data.
     */
    private class PurseDialogAdapter extends BaseAdapter {

        private final List<PurseSummary> items;

        PurseDialogAdapter(List<PurseSummary> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated for every position; the recycled view is not reused.
            View rowView = null;
            final PurseSummary purse = getItem(position) instanceof PurseSummary ? (PurseSummary) getItem(position) : (Card) getItem(position) == null ? null :
                    null;
            rowView = LayoutInflater.from(activity).inflate(R.layout.item_manage_purse_preference_dialog, null);
            PurseViewHolder holder = new PurseViewHolder();
            holder.positionView = (TextView) rowView.findViewById(R.id.pursePosition);
            holder.nameView = (TextView) rowView.findViewById(R.id.txtPursName);
            holder.descriptionView = (TextView) rowView.findViewById(R.id.txtPursDescription);
            holder.flagView = (ImageView) rowView.findViewById(R.id.imgFlag);
            holder.balanceView = (TextView) rowView.findViewById(R.id.txtBalance);
            holder.balanceView.setVisibility(View.GONE);
            TextView txtEmptyView = (TextView) rowView.findViewById(R.id.txtEmptyView);
            txtEmptyView.setVisibility(View.GONE);

            if (purse != null) {
                holder.nameView.setText(purse.getCardPrgName());
                // The description reads "<currency code> - <currency description>".
                holder.descriptionView.setText(purse.getCurrencyCode() + " - " + CardUtils.getCurrencyDescription(purse.getCurrencyCode()));
                holder.positionView.setText("" + (position + 1));
                // Without a flag URL, a URL built from the currency code is tried; an exception
                // from that load is ignored, which leaves the flag empty.
                if (!CardUtils.isNullOrEmptyValue(purse.getFlagURL())) {
                    (Picasso.with(activity)).load(purse.getFlagURL()).into(holder.flagView);
                } else {
                    String flagUrlByCurCode = "https://mobile.example/images/flags/" + purse.getCurrencyCode() + ".png";
                    try {
                        (Picasso.with(activity)).load(flagUrlByCurCode).into(holder.flagView);
                    } catch (Exception e) {

                    }
                }
                // The summary is stored on the row under the content id.
                rowView.setTag(com.i2c.mobile.R.id.content, purse);
            }
            return rowView;
        }
    }

    /**
     * Views of one dialog row; the holder is filled for each row but not stored on it.
     */
    class PurseViewHolder {
        private TextView positionView;
        private TextView nameView;
        private TextView descriptionView;
        private ImageView flagView;
        private TextView balanceView;
    }

    /**
     * Drag controller whose handle is the purse main view. It refuses drags that start on the
     * header at position 0, and it keeps the float view on the side of that header where the drag
     * began.
     */
    private class PurseDragController extends DragSortController {

        private PurseListAdapter adapter;
        private int draggedPosition;
        DragSortListView listView;
        private int itemHeight = -1;
        private int headerPosition;

        public PurseDragController(DragSortListView dslv,
                                   PurseListAdapter adapter) {
            // Removal by the list is turned off, so rows can only be moved.
            super(dslv, R.id.purseMainView, 0, 0);
            setRemoveEnabled(false);
            listView = dslv;
            this.adapter = adapter;
            headerPosition = 0;
        }

        @Override
        public View onCreateFloatView(int position) {
            // Remembered so onDragFloatView knows which side of the header the drag began on.
            draggedPosition = position;
            // The float view is a fresh row from the adapter, so it shows the same content and
            // drag-handle state as the dragged row.
            View v = adapter.getView(position, null, listView);
            v.setBackgroundColor(ContextCompat.getColor(
                    activity, R.color.floating_bg));
            v.getBackground().setLevel(10000);

            return v;
        }

        @Override
        public int startDragPosition(MotionEvent ev) {
            // Returning -1 tells the list not to start a drag, so the header at position 0 cannot
            // be picked up.
            int pos = super.dragHandleHitPosition(ev);
            if (pos == headerPosition)
                return -1;
            else
                return pos;
        }

        @Override
        public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {
            final int first = listView.getFirstVisiblePosition();
            int lvDivHeight = listView.getDividerHeight();
            if (itemHeight == -1) {
                itemHeight = floatView.getHeight();
            }
            // getChildAt takes an index among the visible children, so the header's list position
            // is offset by the first visible position; once the header scrolls off, this returns
            // null and no clamp is applied.
            View headerView = listView.getChildAt(headerPosition
                    - first);
            if (headerView == null)
                return;
            // Example: with the header's bottom at 120 and a divider of 2, a row dragged from
            // below cannot have its float y above 122.
            if (draggedPosition > headerPosition) {
                int limit = headerView.getBottom()
                        + lvDivHeight;
                if (floatPoint.y < limit) {
                    floatPoint.y = limit;
                }
            } else {
                int limit = headerView.getTop()
                        - lvDivHeight - floatView.getHeight();
                if (floatPoint.y > limit) {
                    floatPoint.y = limit;
                }
            }
        }

        @Override
        public void onDestroyFloatView(View floatView) {
        }

    }

    /**
     * Placeholder marking an empty section; the adapter renders it as a message row.
     */
    class EmptyPurseRow {

    }

    /**
     * Renders listItems by item type: Strings as section headers, EmptyPurseRow as a message row,
     * and any other item as a PurseAccount row. It keeps the list object it was built with, so the
     * drop listener's edits to listItems show after notifyDataSetChanged.
     */
    class PurseListAdapter extends BaseAdapter {

        private List<Object> items;

        public PurseListAdapter(List<Object> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list yields no rows.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View rowView = null;
            Object object = getItem(position);
            final PurseAccount purse;
            if (object instanceof String) {
                purse = null;
                rowView = LayoutInflater.from(activity).inflate(R.layout.item_manage_purse_preference, null);
                rowView.findViewById(R.id.purseMainView).setVisibility(View.GONE);
                rowView.findViewById(R.id.txtHeader).setVisibility(View.VISIBLE);
                rowView.findViewById(R.id.txtEmptyView).setVisibility(View.GONE);
                ((TextView) rowView.findViewById(R.id.txtHeader)).setText((String) object);
                // Only the header at position 0 shows the remaining count and the info button.
                if (position == 0) {
                    rowView.findViewById(R.id.txtAddedPurseCount).setVisibility(View.VISIBLE);
                    // Example: a limit of 3 with 1 preferred purse shows "2" followed by the count
                    // label; a result of 0 switches to the no-purses text, and 3 (nothing added
                    // yet) uses the second label.
                    int left = purseChainLimit - addedPurseCount;
                    ((TextView) rowView.findViewById(R.id.txtAddedPurseCount)).setText(left + " " + activity.getResources().getString(R.string.purse_count_preference_screen));

                    if (left == 0) {
                        if ((getString(R.string.app_id).equals("australiaPost") || getString(R.string.app_id).equals("ausPost"))) {
                            ((TextView) rowView.findViewById(R.id.txtAddedPurseCount)).setText(activity.getResources().getString(R.string.no_wallet_msg));
                        } else {
                            ((TextView) rowView.findViewById(R.id.txtAddedPurseCount)).setText(activity.getResources().getString(R.string.alert_buttonText_no) + " " + activity.getResources().getString(R.string.purse_count_preference_screen));
                        }
                    } else if (left == purseChainLimit) {
                        ((TextView) rowView.findViewById(R.id.txtAddedPurseCount)).setText(left + " " + activity.getResources().getString(R.string.purse_count_preference_screen2));
                    }


                    // The info button is visible only when the load's CP-level flag is "Y" in any
                    // case, but the click listener is attached either way.
                    if ("Y".equalsIgnoreCase(cpLevelPreference)) {
                        rowView.findViewById(R.id.imgBtnInfo).setVisibility(View.VISIBLE);
                    } else {
                        rowView.findViewById(R.id.imgBtnInfo).setVisibility(View.GONE);
                    }

                    ((ImageView) rowView.findViewById(R.id.imgBtnInfo)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Display dialog here
                            purseInfoDialog = new Dialog(activity);
                            // A new dialog is built on each click and kept in purseInfoDialog,
                            // which the task callbacks and the close icon below use.
                            purseInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            purseInfoDialog.setCancelable(false);
                            purseInfoDialog.setCanceledOnTouchOutside(false);
                            purseInfoDialog.setContentView(R.layout.preference_purse_info_dialog);

                            // Exactly one of the two descriptions is shown, chosen by whether the
                            // multi-auth flag is "Y".
                            if ("Y".equalsIgnoreCase(multiAuthAllowed)) {
                                ((TextView) purseInfoDialog.findViewById(R.id.dialog_description2)).setVisibility(View.VISIBLE);
                                ((TextView) purseInfoDialog.findViewById(R.id.dialog_description3)).setVisibility(View.GONE);
                            } else {
                                ((TextView) purseInfoDialog.findViewById(R.id.dialog_description3)).setVisibility(View.VISIBLE);
                                ((TextView) purseInfoDialog.findViewById(R.id.dialog_description2)).setVisibility(View.GONE);
                            }

                            if ((getString(R.string.app_id).equals("australiaPost") || getString(R.string.app_id).equals("ausPost"))) {
                                ((TextView) purseInfoDialog.findViewById(R.id.dialog_title)).setText(getString(R.string.manage_nfc_dialog_header_wallet_funding));
                                ((TextView) purseInfoDialog.findViewById(R.id.dialog_description)).setText(getString(R.string.purse_preference_dialog_description_ausPost));
                            }

                            // The list is kept in a field so the task's callback can fill it
                            // later.
                            purseListView = (LinearListView) purseInfoDialog.findViewById(R.id.purseListView);
                            CardRequest purseRequest = new CardRequest();
                            purseRequest.setCardReferenceNo(selectedCard.getReferenceNo());

                            // The dialog is shown only after the task answers, with its list
                            // filled on a response and left empty on a message.
                            new DefaultPursePreferenceTask(activity, contentView, R.string.processing, getTitle()) {


                                @Override
                                public void handleResponse(McpResponse response) {
                                    dialogPurses = new ArrayList<PurseAccount>();
                                    dialogPreferences = ((PursePreferenceListResponse) response).getPursePreference();
                                    if (dialogPurses != null) {
                                        purseListView.setAdapter(new PurseDialogAdapter(dialogPreferences));
                                    }
                                    purseInfoDialog.show();

                                }

                                @Override
                                public void handleMessage(String message) {

                                    purseInfoDialog.show();

                                }

                            }.execute(purseRequest);


                            // The close icon is wired right away, before the task answers, so it
                            // works as soon as the dialog appears.
                            ImageView close_dialog_icon = (ImageView) purseInfoDialog.findViewById(R.id.close_dialog_icon);
                            close_dialog_icon.setOnClickListener(new View.OnClickListener() {


                                @Override
                                public void onClick(View view) {
                                    purseInfoDialog.dismiss();
                                }
                            });
                        }
                    });
                }


            } else if (object instanceof EmptyPurseRow) {
                purse = null;
                rowView = LayoutInflater.from(activity).inflate(R.layout.item_manage_purse_preference, null);
                rowView.findViewById(R.id.purseMainView).setVisibility(View.GONE);
                rowView.findViewById(R.id.txtHeader).setVisibility(View.GONE);
                rowView.findViewById(R.id.txtAddedPurseCount).setVisibility(View.GONE);
                rowView.findViewById(R.id.imgBtnInfo).setVisibility(View.GONE);
                rowView.findViewById(R.id.txtEmptyView).setVisibility(View.VISIBLE);


                // While there are no preferred purses, a placeholder shows the no-preferred text
                // (with wallet wording for the two app ids); otherwise it shows the generic
                // no-purse text.
                if (addedPurseCount < 1) {
                    if (!(getString(R.string.app_id).equals("australiaPost") || getString(R.string.app_id).equals("ausPost"))) {
                        ((TextView) rowView.findViewById(R.id.txtEmptyView)).setText(getString(R.string.purse_preference_no_prefered_purse));
                    } else {
                        ((TextView) rowView.findViewById(R.id.txtEmptyView)).setText(getString(R.string.purse_preference_no_wallet_funding));
                    }
                } else {
                    ((TextView) rowView.findViewById(R.id.txtEmptyView)).setText(getString(R.string.purse_preference_no_purse));
                }


            } else {
                rowView = LayoutInflater.from(activity).inflate(R.layout.item_manage_purse_preference, null);
                PurseItemViewHolder holder = new PurseItemViewHolder();
                rowView.findViewById(R.id.purseMainView).setVisibility(View.VISIBLE);
                rowView.findViewById(R.id.txtHeader).setVisibility(View.GONE);
                rowView.findViewById(R.id.txtAddedPurseCount).setVisibility(View.GONE);
                rowView.findViewById(R.id.imgBtnInfo).setVisibility(View.GONE);
                rowView.findViewById(R.id.txtEmptyView).setVisibility(View.GONE);

                holder.nameView = (TextView) rowView.findViewById(R.id.txtPursName);
                holder.descriptionView = (TextView) rowView.findViewById(R.id.txtPursDescription);
                holder.flagView = (ImageView) rowView.findViewById(R.id.imgFlag);
                holder.balanceView = (TextView) rowView.findViewById(R.id.txtBalance);
                // In reorder mode, once the chain is full, rows below the second header (position
                // > addedPurseCount + 1) lose their handle. Example: with a limit of 3 and 3
                // preferred purses, positions 1 to 3 are preferred, 4 is the header, and handles
                // from 5 onward are hidden. Outside reorder mode no handle is shown.
                if (reorderMode) {
                    if (addedPurseCount == purseChainLimit && position > addedPurseCount + 1)
                        rowView.findViewById(R.id.drag_handle).setVisibility(View.GONE);
                    else
                        rowView.findViewById(R.id.drag_handle).setVisibility(View.VISIBLE);
                } else {
                    rowView.findViewById(R.id.drag_handle).setVisibility(View.GONE);
                }
                // The holder is stored as the row's tag, but getView never reads it back, since
                // every call inflates a new row.
                rowView.setTag(holder);
                purse = (PurseAccount) object;
                holder.nameView.setText(purse.getNickName());
                holder.descriptionView.setText(purse.getCurrencyCode() + " - " + purse.getCurrencyDesc());
                if (purse != null) {
                    if (!CardUtils.isNullOrEmptyValue(purse.getFlagIconURL())) {
                        (Picasso.with(activity)).load(purse.getFlagIconURL()).into(holder.flagView);
                    } else {
                        String flagUrlByCurCode = "https://mobile.example/images/flags/" + purse.getCurrencyCode() + ".png";
                        try {
                            (Picasso.with(activity)).load(flagUrlByCurCode).into(holder.flagView);
                        } catch (Exception e) {

                        }
                    }

                    // The available balance goes through Double.valueOf and is formatted with the
                    // purse's symbol and currency code.
                    holder.balanceView.setText(CardUtils.formatAmountWithCurrencyCode(purse.getCurrencySymbol(), Double.valueOf(purse.getAvailableBalance()), purse.getCurrencyCode()));

                }
            }
            return rowView;
        }

        /**
         * Views of one purse row in the main list.
         */
        class PurseItemViewHolder {
            private TextView nameView;
            private TextView descriptionView;
            private ImageView flagView;
            private TextView balanceView;

        }
    }


}
