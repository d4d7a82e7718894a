/*
 * Builds a card picker for a SecureDashBoard screen. It narrows the session's card list to
 * headings, builds one group per heading of its purses and linked cards with section labels, and
 * passes both to a CardSelectorDialog; a pick from the dialog is applied through selectCard.
 * setCardSelectorAdapter is the entry point. It either fetches cards through CardListLoadTask,
 * whose callback converts purse lists and then calls loadCards, or copies the account list into
 * SessionState.filteredCards and calls loadCards directly. loadCards builds its own dialog only
 * when options is set and SessionState.pickerOption is "2"; otherwise it defers to the inherited
 * implementation. SessionState fields such as buddyFlag, filteredCards and linkedCardReferenceNo
 * are shared state, read and written across these calls.
 */
package com.i2c.mcp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.banking.model.CreditCardDetails;
import app.banking.model.FnfPrimaryCardsResponse;
import app.card.model.CardRequest3;
import app.model.Buddy;
import app.model.Card;
import app.model.PurseAccount;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.activities.SecureDashBoard;
import com.i2c.mcp.activities.SpinnerSelectorForCards;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardSelectorView extends CardSelectorClassicView {

    /**
     * Created anew by each full loadCards run; openCardSelection does nothing while it is still
     * null.
     */
    private CardSelectorDialog cardDialog;
    /**
     * The last picked or preset card. Each new dialog built by loadCards receives it, and
     * auto-selection overwrites it.
     */
    private Card selectedCard2;
    /**
     * Headings of the most recent full load: the filtered cards, then any buddy cards and
     * transaction-limited card details. hasNoCards, hasSingleCard and findCardByReferenceNo all
     * read it.
     */
    private List<Card> cardList;
    /**
     * Reassigned at the start of each full load and only read during that load.
     */
    private List<Card> primaryCards;
    /**
     * Index of the last heading matched by findCardByReferenceNo. It starts at -1 and is never
     * reset between loads.
     */
    private int selectedIndex = -1;
    /**
     * Cleared at the start of each full loadCards call and then appended to. The same list is
     * passed to the dialog.
     */
    public List<String> referenceNos = new ArrayList<String>();
    /**
     * Kept so that fetchCardsFromServer can pass CardListLoadTask an Activity only when the
     * context actually is one.
     */
    private Context context;
    /**
     * Static, so the loading, selection-hint or no-card text is shared by every instance and
     * reflects the last fetch made by any of them.
     */
    public static String loadingText;


    /**
     * Constructor used for layout inflation. The cast means the context must be an Activity, or a
     * ClassCastException is thrown.
     */
    public CardSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (Activity) context;
        this.context = context;
        initViews();
    }

    /**
     * Same setup as the attribute constructor, for views created in code.
     */
    public CardSelectorView(Context context) {
        super(context);
        this.activity = (Activity) context;
        this.context = context;
        initViews();
    }

    /**
     * Rebuilds headings, groups and the dialog from SessionState.filteredCards and the inherited
     * cachedCard. Without options it only re-runs initViews. For a picker option other than "2" it
     * returns right after the inherited loadCards, so initViews at the end is skipped on that
     * path.
     */
    @Override
    public void loadCards() {
        if (options != null) {
            // Only picker option "2" uses this class's dialog; a null or any other option hands
            // the whole load to the superclass.
            if (SessionState.pickerOption == null || !"2".equals(SessionState.pickerOption)) {
                super.loadCards();
                return;
            }

            // Bit flags; only bit 0x40 is tested in this method.
            final int cardFilter = options.getCardFilter();
            final String title = getContext().getString(R.string.spinner_cards_title);
            final Intent cardPickerIntent = new Intent(getContext(), SpinnerSelectorForCards.class);

            singleEntityMode = activity.getResources().getBoolean(R.bool.SCSP_as_single_entity);
            // Holds cards and, when flagged, transaction-limited card details
            List headingsList = new ArrayList();
            // A fresh cardsMap is created on each load, so groups from an earlier load never carry
            // over.
            cardsMap = new ArrayList<ArrayList<Card>>();
            referenceNos.clear();

            // Filled by exactly one of the four branches below, chosen by whether cachedCard is
            // set and by SessionState.buddyFlag. Each card in it becomes a heading and gets a
            // group.
            List<Card> cardsFiltered = new ArrayList<Card>();
            // Collects the entries of every group into one list when showCardsAsPurses is set.
            ArrayList<Card> unseperatedCards = new ArrayList<Card>();

            // This aliases the session list rather than copying it.
            primaryCards = SessionState.filteredCards;
            // Buddy flag "Y" with a chosen card: only the chosen card itself can become a heading,
            // never the session list. It qualifies by having a non-empty local or available purse
            // list, or, for a "v" card with neither, by being its own parent (its reference equals
            // its parent reference).
            if (cachedCard != null && SessionState.buddyFlag != null && SessionState.buddyFlag.equalsIgnoreCase(
                    "Y")) {
                cardsFiltered = new ArrayList<Card>();
                if ((cachedCard.getPurseAccountListLocal() != null && cachedCard.getPurseAccountListLocal().size() > 0)
                        || (cachedCard.getAvailaAblePurseAccountList() != null && cachedCard.getAvailaAblePurseAccountList().size() > 0)) {
                    cardsFiltered.add(cachedCard);
                }
                if ("v".equalsIgnoreCase(cachedCard.getType())) {
                    if (cardsFiltered.isEmpty() && !CardUtils.isNullOrEmptyValue(cachedCard.getReferenceNo()) &&
                            cachedCard.getReferenceNo().equals(cachedCard.getParentCardReferenceNo())) {
                        cardsFiltered.add(cachedCard);
                    }
                } else {
                    // For a non-"v" chosen card, a non-empty reference number is recorded in
                    // referenceNos, but this step does not add the card as a heading.
                    if (cachedCard != null && !CardUtils.isNullOrEmptyValue(cachedCard.getReferenceNo()) &&
                            cachedCard.getReferenceNo().equals(cachedCard.getReferenceNo())) {
                        referenceNos.add(cachedCard.getReferenceNo());
                    }
                }

            } else if (cachedCard != null && primaryCards != null && (SessionState.buddyFlag == null || !SessionState.buddyFlag.equalsIgnoreCase(
                    "N"))) {

                for (Card card : primaryCards) {
                    if ("v".equalsIgnoreCase(cachedCard.getType())) {
                        if (card != null && !CardUtils.isNullOrEmptyValue(card.getReferenceNo()) &&
                                card.getReferenceNo().equals(cachedCard.getParentCardReferenceNo())) {
                            cardsFiltered.add(card);
                            break;
                        }
                    } else {
                        if (card != null && !CardUtils.isNullOrEmptyValue(card.getReferenceNo()) &&
                                card.getReferenceNo().equals(cachedCard.getReferenceNo())) {
                            referenceNos.add(card.getReferenceNo());
                        }
                        cardsFiltered.add(card);
                    }
                }

            } else if (cachedCard != null) {
                if (primaryCards != null && primaryCards.size() > 0) {
                    for (Card card : primaryCards) {
                        if ("v".equalsIgnoreCase(cachedCard.getType())) {
                            if (card != null && !CardUtils.isNullOrEmptyValue(card.getReferenceNo()) &&
                                    card.getReferenceNo().equals(cachedCard.getParentCardReferenceNo())) {
                                cardsFiltered.add(card);
                                break;
                            }
                        } else {
                            if (card != null && !CardUtils.isNullOrEmptyValue(card.getReferenceNo()) &&
                                    card.getReferenceNo().equals(cachedCard.getReferenceNo())) {
                                referenceNos.add(card.getReferenceNo());
                            }
                            if (!"Y".equalsIgnoreCase(card.getDisAllowC2CShare())) {
                                cardsFiltered.add(card);
                            }
                        }
                    }
                }
            } else if (primaryCards != null) {
                for (Card card : primaryCards) {
                    if (card != null && card.getSelectable() != null && "false".equalsIgnoreCase(card.getSelectable
                            ())) {
                        // A non-selectable card is always recorded in referenceNos. It stays a
                        // heading only when CardUtils.isFirstSelectable accepts one of its five
                        // child lists; both continue statements skip the plain add below.
                        referenceNos.add(card.getReferenceNo());


                        if (CardUtils.isFirstSelectable(card.getPurseAccountList()) || CardUtils.isFirstSelectable(card.getAvailablePurseAccountList()) ||
                                CardUtils.isFirstSelectable(card.getSharedBalDiffProfCardsList()) || CardUtils.isFirstSelectable(card.getSharedBalSameProfCardsList())
                                || CardUtils.isFirstSelectable(card.getSupplementeryCardsList())) {
                            cardsFiltered.add(card);
                            continue;
                        }

                        continue;
                    }
                    cardsFiltered.add(card);
                }
            }


            // Card headings come first, so the heading index matches the index i used for
            // sectionsLables below.
            headingsList.addAll(cardsFiltered);

            // Buddy cards are considered only for a non-"v" chosen card or, with no chosen card,
            // in compact mode. In both cases the inner check still requires compact mode.
            if ((cachedCard != null && !"v".equalsIgnoreCase(cachedCard.getType())) || (cachedCard == null && options.isCompact())) {

                List<Card> buddyCards = new ArrayList<Card>();
                if (options.isCompact()) {
                    // Empty buddy flag: every user from CardUtils.getUsersForFilter becomes a new
                    // Card built from the buddy's name, nick, masked number, currency and share
                    // fields.
                    if ((CardUtils.isNullOrEmptyValue(SessionState.buddyFlag))) {
                        if (CardUtils.getUsersForFilter(activity) != null && !CardUtils.getUsersForFilter(activity).isEmpty()) {

                            for (Buddy buddyTemp : CardUtils.getUsersForFilter(activity)) {

                                Card card = new Card();
                                card.setFirstName(buddyTemp.getFirstName());
                                card.setLastName(buddyTemp.getLastName());
                                card.setReferenceNo(buddyTemp.getCardReferenceNo());
                                card.setNick(buddyTemp.getBuddyNick());
                                card.setNumber(buddyTemp.getMaskedCardNo());
                                card.setBalance(-0.000001d);
                                card.setCurrencySymbol(buddyTemp.getCurrencySymbol());
                                card.setCurrencyCode(buddyTemp.getCurrencyCode());
                                card.setCurrencyDesc(buddyTemp.getCurrencyDesc());
                                card.setDisAllowC2CShare(buddyTemp.getDisAlwC2CShareFunds());
                                buddyCards.add(card);

                            }
                            if (buddyCards != null && buddyCards.size() > 0) {
                                headingsList.addAll(buddyCards);
                            }
                        }

                    }
                    // Buddy flag "N": same mapping, but only buddies whose share flag is set and
                    // is not "Y" are kept.
                    if ("N".equalsIgnoreCase(SessionState.buddyFlag)) {
                        if (CardUtils.getUsersForFilter(activity) != null && !CardUtils.getUsersForFilter(
                                activity).isEmpty()) {

                            for (Buddy buddyTemp : CardUtils.getUsersForFilter(activity)) {

                                Card card = new Card();
                                card.setFirstName(buddyTemp.getFirstName());
                                card.setLastName(buddyTemp.getLastName());
                                card.setReferenceNo(buddyTemp.getCardReferenceNo());
                                card.setNick(buddyTemp.getBuddyNick());
                                card.setNumber(buddyTemp.getMaskedCardNo());
                                card.setBalance(-0.000001d);
                                card.setCurrencySymbol(buddyTemp.getCurrencySymbol());
                                card.setCurrencyCode(buddyTemp.getCurrencyCode());
                                card.setCurrencyDesc(buddyTemp.getCurrencyDesc());
                                card.setDisAllowC2CShare(buddyTemp.getDisAlwC2CShareFunds());
                                if (card.getDisAllowC2CShare() != null && !"Y".equalsIgnoreCase(card.getDisAllowC2CShare())) {
                                    buddyCards.add(card);
                                }

                            }
                            if (buddyCards != null && buddyCards.size() > 0) {
                                headingsList.addAll(buddyCards);
                            }
                        }

                    }
                }
            }


            // Flag 0x40 appends the transaction-limited card details to the headings
            if ((cardFilter & 0x40) != 0) {
                // Example: a cardFilter of 0x41 gives 0x41 & 0x40 = 0x40, so entries are appended;
                // 0x01 gives 0, so none are. Appended entries become headings only and never get
                // groups.
                if (SessionState.creditCards != null) {
                    List<CreditCardDetails> limitedCardsFiltered = new ArrayList<CreditCardDetails>();
                    for (CreditCardDetails limitedCard : SessionState.creditCards) {
                        headingsList.add(limitedCard);
                    }
                }
            }


            // Maps each heading index to that heading's own map from group position to section
            // label. It is passed to the dialog together with the groups.
            HashMap<Integer, HashMap<Integer, String>> sectionsLables = new HashMap<Integer, HashMap<Integer,
                    String>>();
            List<Card> tempCards = new ArrayList<Card>(cardsFiltered);
            int i = 0;

            // Builds one group per heading card, in this order: its selectable purses, then its
            // available purses in compact mode, then its shared-balance cards outside compact
            // mode, then its supplementary cards. Each section's label is keyed by the group size
            // when that section starts. Example: a group [P, A, B] followed by two backup cards
            // gives {0: multi-purse label, 3: "Backup Card(s)"}. A later label keyed at the same
            // position replaces an earlier one.
            for (Card card : tempCards) {
                ArrayList<Card> multipursesCards = new ArrayList<Card>();
                HashMap<Integer, String> singleMapDict = new HashMap<Integer, String>();
                if (!cardsFiltered.isEmpty() && card.getPurseAccountList() != null && !card.getPurseAccountList()
                        .isEmpty()) {
                    // This replaces the card's purse list in place with its selectable entries.
                    // The card objects come from SessionState.filteredCards, so the filtered
                    // list stays on the shared card for later loads.
                    card.setPurseAccountList(CardUtils.filterSelectable(card.getPurseAccountList()));

                    for (Card mulitiPurseCard : card.getPurseAccountList()) {
                        // With no chosen card, the parent heading opens its own group under the
                        // multi-purse label, ahead of its first purse. Example: parent P with
                        // purses A and B gives [P, A, B], and A and B stay untitled because the
                        // group is no longer empty.
                        if (cachedCard == null && multipursesCards.size() == 0) {
                            singleMapDict.put(new Integer(multipursesCards.size()), getContext().getString(R.string.spinner_cards_separator_multi_purses));
                            multipursesCards.add(card);//Add parent card ahead of its purses.

                        }
                        // The purse that is itself the chosen card gets no title and is left out
                        // of the group, since only the else branch adds purses.
                        if (cachedCard != null && cachedCard.getReferenceNo() != null && cachedCard.getReferenceNo().equals(mulitiPurseCard.getReferenceNo())) {
                            mulitiPurseCard.setSectionTitle(null);
                        } else {
                            // Purses are grouped only under the chosen card's parent heading. For
                            // a "v" card or link type "b" or "d", that heading is found by
                            // getParentCardReferenceNo; otherwise by the chosen card's own
                            // reference.
                            String selectedParentReferenceNo = null;
                            if (cachedCard != null) {
                                selectedParentReferenceNo = cachedCard.getReferenceNo();
                                if ("v".equalsIgnoreCase(cachedCard.getType()) || "b".equalsIgnoreCase
                                        (cachedCard.getCardLinkType()) || "d".equalsIgnoreCase(cachedCard.getCardLinkType()))
                                    selectedParentReferenceNo = cachedCard.getParentCardReferenceNo();
                            }
                            // Any other heading stops at its first remaining purse, so its group
                            // gets no purses from this list.
                            if (cachedCard != null && selectedParentReferenceNo != null && !selectedParentReferenceNo.equals(card.getReferenceNo())) {
                                break;
                            }
                            //Clear the title of other purses
                            mulitiPurseCard.setSectionTitle(null);
                            // A chosen "v" card puts its parent heading at the front of the group,
                            // so the purse then falls through to the untitled case.
                            if (cachedCard != null && "v".equalsIgnoreCase(cachedCard.getType()) &&
                                    multipursesCards.size() == 0) {
                                singleMapDict.put(new Integer(multipursesCards.size()), getContext().getString(R.string.spinner_cards_separator_multi_purses));
                                multipursesCards.add(card);
                            }
                            // When the chosen card is not this heading, the heading opens the
                            // group and carries the label, as in the no-choice case.
                            if (cachedCard != null && cachedCard.getReferenceNo() != null && !cachedCard.getReferenceNo().equals(card.getReferenceNo()) && multipursesCards.size() == 0) {

                                card.setSectionTitle(getContext().getString(R.string.spinner_cards_separator_multi_purses));
                                singleMapDict.put(new Integer(multipursesCards.size()), getContext().getString(R.string.spinner_cards_separator_multi_purses));
                                multipursesCards.add(card);
                            } else if (multipursesCards.size() == 0) {
                                mulitiPurseCard.setSectionTitle(getContext().getString(R
                                        .string.spinner_cards_separator_multi_purses));
                                singleMapDict.put(new Integer(multipursesCards.size()), getContext().getString(R.string.spinner_cards_separator_multi_purses));
                            } else {
                                mulitiPurseCard.setSectionTitle(null);

                            }
                            multipursesCards.add(mulitiPurseCard);
                        }
                    }
                }

                // Compact mode appends available purses. Each is typed 5 after
                // CardUtils.filterSelectable replaces the card's list in place.
                if (options.isCompact()) {
                    List<Card> availablePurseAccountList = new ArrayList<Card>();
                    if (card.getAvailablePurseAccountList() != null && !card.getAvailablePurseAccountList().isEmpty()) {
                        card.setAvailablePurseAccountList(CardUtils.filterSelectable(card
                                .getAvailablePurseAccountList()));
                        for (Card aVailablePurseAccount : card.getAvailablePurseAccountList()) {

                            // The label goes on the first available purse and is keyed at the
                            // group size before these entries are appended, so it lines up with
                            // the first appended entry.
                            if (availablePurseAccountList.size() == 0) {

                                aVailablePurseAccount.setSectionTitle(getContext().getString(R.string
                                        .spinner_cards_separator_available_multi_purses));
                                singleMapDict.put(new Integer(multipursesCards.size()), getContext().getString(R.string.spinner_cards_separator_available_multi_purses));

                            } else {
                                aVailablePurseAccount.setSectionTitle(null);

                            }
                            aVailablePurseAccount.setCardType(5);

                            // With a chosen card, only entries whose parent reference equals the
                            // chosen card's own reference, or its parent's for a "v" card, are
                            // kept. The link type is not checked here, unlike for purses.
                            if (cachedCard != null) {
                                String selectedParentReferenceNo = cachedCard.getReferenceNo();
                                if ("v".equalsIgnoreCase(cachedCard.getType()))
                                    selectedParentReferenceNo = cachedCard.getParentCardReferenceNo();
                                if (cachedCard != null && selectedParentReferenceNo != null && !selectedParentReferenceNo.equals(aVailablePurseAccount.getParentCardReferenceNo())) {
                                    continue;
                                }


                            }
                            availablePurseAccountList.add(aVailablePurseAccount);
                        }
                        multipursesCards.addAll(availablePurseAccountList);

                    }
                }


                // Shared-balance cards appear only outside compact mode and only when the buddy
                // flag is not "Y".
                if (!options.isCompact() && !("Y".equalsIgnoreCase(SessionState.buddyFlag))) {

                    List<Card> suppsharedSameBal = new ArrayList<Card>();
                    if (card != null && card.getSharedBalSameProfCardsList() != null && card.getSharedBalSameProfCardsList().size() > 0) {
                        for (Card supplement : card.getSharedBalSameProfCardsList()) {

                            // An entry that is the chosen card gets no title and is skipped. The
                            // first other entry opens the "Backup Card(s)" section, and later
                            // entries get an empty title.
                            if (supplement != null && !CardUtils.isNullOrEmptyValue(supplement.getReferenceNo()) && cachedCard != null && supplement.getReferenceNo().equals(cachedCard.getReferenceNo())) {
                                supplement.setSectionTitle(null);
                            } else {
                                if (suppsharedSameBal.size() == 0) {
                                    supplement.setSectionTitle("Backup Card(s)");
                                    singleMapDict.put(new Integer(multipursesCards.size()), "Backup Card(s)");
                                } else {
                                    supplement.setSectionTitle("");
                                }
                                // Kept only when the buddy flag is empty or the entry's share flag
                                // is exactly "N", ignoring case.
                                if (CardUtils.isNullOrEmptyValue(SessionState.buddyFlag) || (supplement.getDisAllowC2CShare() != null && supplement.getDisAllowC2CShare().equalsIgnoreCase("N")))
                                    suppsharedSameBal.add(supplement);
                            }

                        }
                        if (suppsharedSameBal != null && suppsharedSameBal.size() > 0) {
                            multipursesCards.addAll(suppsharedSameBal);
                        }
                    }
                    // Different-profile shared-balance cards follow the same rules under their own
                    // label, after the same-profile ones.
                    List<Card> suppsharedDiffBal = new ArrayList<Card>();
                    if (card != null && card.getSharedBalDiffProfCardsList() != null && card.getSharedBalDiffProfCardsList().size() > 0) {
                        for (Card supplementPrivate : card.getSharedBalDiffProfCardsList()) {
                            if (supplementPrivate != null && !CardUtils.isNullOrEmptyValue(supplementPrivate.getReferenceNo()) && cachedCard != null && supplementPrivate.getReferenceNo().equals(cachedCard.getReferenceNo())) {
                                supplementPrivate.setSectionTitle(null);
                            } else {
                                if (suppsharedDiffBal.size() == 0) {
                                    supplementPrivate.setSectionTitle("Share Balance Supplementary Card(s)");
                                    singleMapDict.put(new Integer(multipursesCards.size()), "Share Balance Supplementary Card(s)");
                                } else {
                                    supplementPrivate.setSectionTitle("");
                                }
                                if (CardUtils.isNullOrEmptyValue(SessionState.buddyFlag) || (supplementPrivate.getDisAllowC2CShare() != null && supplementPrivate.getDisAllowC2CShare().equalsIgnoreCase("N")))

                                    suppsharedDiffBal.add(supplementPrivate);
                            }
                        }
                        if (suppsharedDiffBal != null && suppsharedDiffBal.size() > 0) {
                            multipursesCards.addAll(suppsharedDiffBal);
                        }
                    }
                }

                // Supplementary cards are added in both compact and full mode, unless the buddy
                // flag is "Y". They come after the shared-balance sections.
                if (!"Y".equalsIgnoreCase(SessionState.buddyFlag) && card != null && card.getSupplementeryCardsList() != null && card.getSupplementeryCardsList().size() > 0) {

                    List<Card> supptemp = new ArrayList<Card>();
                    for (Card supplement : card.getSupplementeryCardsList()) {
                        if (supplement != null && !CardUtils.isNullOrEmptyValue(supplement.getReferenceNo()) && cachedCard != null && supplement.getReferenceNo().equals(cachedCard.getReferenceNo())) {
                            supplement.setSectionTitle(null);
                        } else {
                            if (supptemp.size() == 0) {
                                supplement.setSectionTitle("Supplementary Card(s)");
                                singleMapDict.put(new Integer(multipursesCards.size()), "Supplementary Card(s)");
                            } else {
                                supplement.setSectionTitle("");
                            }

                            // Besides the share-flag rule, a supplementary card needs a selectable
                            // value of "Y" or "true"; a null selectable value excludes it.
                            if ((CardUtils.isNullOrEmptyValue(SessionState.buddyFlag) || (supplement.getDisAllowC2CShare() != null && supplement.getDisAllowC2CShare()
                                    .equalsIgnoreCase("N")))
                                    && supplement != null && supplement.getSelectable() != null && ("Y"
                                    .equalsIgnoreCase
                                            (supplement.getSelectable()) || "true".equalsIgnoreCase(supplement
                                    .getSelectable()))) {
                                supptemp.add(supplement);
                            }

                        }


                    }
                    if (supptemp != null && supptemp.size() > 0) {
                        multipursesCards.addAll(supptemp);
                    }
                }


                // In separate mode, cardsMap gets one list per heading. With showCardsAsPurses,
                // all groups are joined and added as one list after the loop, while sectionsLables
                // stays keyed per heading.
                if (!showCardsAsPurses) {

                    cardsMap.add(multipursesCards);

                } else {
                    unseperatedCards.addAll(multipursesCards);

                }

                // Every heading card gets a map, even an empty one, keyed by its position in
                // cardsFiltered.
                sectionsLables.put(new Integer(i), singleMapDict);
                i++;
            }
            // cardList includes buddy cards and credit card details, so the emptiness and
            // single-entry checks below count them too.
            cardList = headingsList;

            if (showCardsAsPurses)
                cardsMap.add(unseperatedCards);

            cardPickerIntent.putExtra("headingsList", (ArrayList<Card>) headingsList);
            cardPickerIntent.putExtra("cardsList", cardsMap == null ? null : (ArrayList<java.util.ArrayList<Card>>)
                    cardsMap);
            cardPickerIntent.putExtra("listId", 1);
            cardPickerIntent.putExtra("listName", title);

            // Built only after every list is complete. It receives the selectedCard2 kept from an
            // earlier pick or from setSelectedCardWithNoCallBack.
            cardDialog = new CardSelectorDialog(getContext(), 1, title,
                    (ArrayList<Card>) headingsList, (ArrayList<java.util.ArrayList<Card>>) cardsMap, referenceNos,
                    sectionsLables, selectedCard2);
            cardDialog.setSelectionListener(new OnCardSelectedListener() {
                @Override
                public void onSelected(Card card) {
                    // Focus leaves the text field on every pick, even one that
                    // options.isCardAllowed then rejects.
                    accountNumberView.clearFocus();
                    if (options.isCardAllowed(card)) {
                        selectCard(card);

                    }
                }
            });

            // Replaces any earlier click listener. With no headings, a tap shows the no-account
            // alert; a disabled view ignores taps.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasNoCards(cardList)) {
                        showNoActiveAccountDialog();
                    } else if (isEnabled()) {
                        cardDialog.show();
                        setErrorMsg(null);
                    }
                }
            });

            // For an empty list this path returns before any
            // preselection, the label update and the initViews call at the end.
            if (hasNoCards(cardList)) {
                // options is told whether the list is empty before any selection is made.
                options.onCardListEmptyChecked(true);
                return;
            } else {
                options.onCardListEmptyChecked(false);
            }
            // With exactly one heading and isSingleGroupAutoSelected set, the dialog's current card is selected
            // first. The dialog is then moved to its first selectable entry.
            if (options.isSingleGroupAutoSelected() && cardList.size() == 1 && !hasNoCards(cardList)) {
                selectedCard2 = cardDialog.getSelectedCard();
                selectCard(selectedCard2);
                cardDialog.selectFirstSelectable();

            } else if (options.isCardAutoSelected() || hasSingleCard(cardList)) {
                // Only auto-select mode selects anything here. A single heading without
                // isCardAutoSelected selects nothing, because the inner check requires it.
                if (!hasNoCards(cardList)) {

                    if (cardList.size() > 0 && options.isCardAutoSelected()) {
                        // SessionState.linkedCardReferenceNo is looked up as a reference number among the
                        // headings. On a match it is set to "" so the preselection applies once.
                        // The heading index is used as both group index and card index.
                        Card mCard = findCardByReferenceNo(SessionState.linkedCardReferenceNo);
                        // findCardByReferenceNo sets selectedIndex whenever it returns a card, so
                        // a match always has a valid index.
                        if (mCard != null && selectedIndex != -1) {
                            SessionState.linkedCardReferenceNo = "";
                            selectedCard2 = mCard;
                            selectCard(selectedCard2);
                            cardDialog.selectGroup(selectedIndex);
                            cardDialog.selectCardAt(selectedIndex);
                        } else {
                            // With no matching linked card, this falls back to the dialog's
                            // current card, as in the single-group case.
                            selectedCard2 = cardDialog.getSelectedCard();
                            selectCard(selectedCard2);
                            cardDialog.selectFirstSelectable();
                        }

                    }
                }

            }

            // A zero resource id leaves the label text unchanged.
            if (options.getLabelResId() != 0) {
                TextView lblCardAccount = (TextView) findViewById(R.id.lblCardAccount);
                lblCardAccount.setText(options.getLabelResId());
            }

        }
        // Runs after a full load and when options is null, but not after the inherited load or the
        // empty-list return.
        initViews();
    }

    /**
     * Returns true only for a list with exactly one entry: size 0 gives false, size 1 gives true,
     * and any larger size gives false after the first loop pass.
     */
    private boolean hasSingleCard(List<Card> cardList) {
        boolean hasSingle = false;
        if (cardList.size() == 1) {
            hasSingle = true;
        }

        for (int i = 1; i < cardList.size(); i++) {
            if (cardList.size() > 0) {
                hasSingle = false;
                break;
            }
        }

        return hasSingle;
    }

    /**
     * Treats null the same as an empty list.
     */
    protected boolean hasNoCards(List<Card> cardList) {
        return cardList == null || cardList.size() <= 0;
    }

    /**
     * Matches headings in order, ignoring case; the first match wins and sets selectedIndex. Null
     * or empty input, or a cardList that is not set yet, returns null and leaves selectedIndex
     * unchanged.
     */
    public Card findCardByReferenceNo(String referenceNo) {
        if (cardList != null && !CardUtils.isNullOrEmptyValue(referenceNo)) {
            for (int index = 0; index < cardList.size(); index++) {
                if (referenceNo.equalsIgnoreCase(cardList.get(index).getReferenceNo())) {
                    selectedIndex = index;
                    return cardList.get(index);
                }
            }
        }
        return null;

    }

    @Override
    protected void showNoActiveAccountDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(R.string.no_active_account_available))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.alert_buttonText_ok), new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        builder.create();
        builder.show();
    }

    @Override
    public String getText() {
        return accountNumberView.getText().toString();
    }


    /**
     * Opens the dialog from code. Before a full loadCards has built cardDialog it does nothing,
     * and unlike a tap it leaves the error message as it is.
     */
    public void openCardSelection() {
        if (cardDialog != null) {
            if (hasNoCards(cardList)) {
                showNoActiveAccountDialog();
            } else if (isEnabled()) {
                cardDialog.show();
            }
        }
    }

    @Override
    public void setCardSelectorAdapter(CardPickerBase options) {
        // The label setup for the m_LoadWalletFromCC task runs first and receives the new options
        // before this.options is set.
        if (activity != null && ((SecureDashBoard) activity).getCurrentContentFragment() != null && ((SecureDashBoard) activity).getCurrentContentFragment().getDashboardMenuItem() != null && ((SecureDashBoard) activity).getCurrentContentFragment().getDashboardMenuItem().getTaskId() != null && "m_LoadWalletFromCC".equalsIgnoreCase(((SecureDashBoard) activity).getCurrentContentFragment().getDashboardMenuItem().getTaskId())) {
            setUpLableBeforeLoadingCardsFilter(options);
        }
        this.options = options;
        // Fetches from the server when the session filter flag is "Y" and the current menu item
        // allows filtering with "1"; the cards are then loaded later in the fetch callback.
        if (SessionState.cardsFilterFlag != null && "Y".equalsIgnoreCase(SessionState.cardsFilterFlag) && ((SecureDashBoard) activity).getCurrentContentFragment() != null && ((SecureDashBoard) activity).getCurrentContentFragment().getDashboardMenuItem() != null && ((SecureDashBoard) activity).getCurrentContentFragment().getDashboardMenuItem().getCardsFilterAllowed() != null && "1".equalsIgnoreCase(((SecureDashBoard) activity).getCurrentContentFragment().getDashboardMenuItem().getCardsFilterAllowed())) {
            fetchCardsFromServer(activity);

        } else if (SessionState.pickerOption != null && "1".equalsIgnoreCase(SessionState.pickerOption)) {
            // Picker option "1" uses only the inherited loading.
            super.loadCards();
        } else {

            // Otherwise the full account list becomes the session card list before loading.
            SessionState.filteredCards = SessionState.getAccountList();

            loadCards();
        }
    }

    /**
     * Stores the chosen card that steers the filtering in loadCards, then rebuilds right away.
     */
    public void setFilterdSelectedCard(Card cachedCard) {
        this.cachedCard = cachedCard;
        loadCards();
    }

    /**
     * @param selected Card currently selected and displayed on the control.
     */
    @Override
    public void setImage(Card selected) {
        // The logo URL is built from the card's reference number, and the default icon resource is
        // passed to the image loader.
        String logoUrl = CardUtils.buildSecureLogoUrl(selected.getReferenceNo());
        DeviceInfo.imageLoader.loadImage(logoUrl, cardIcon, R.drawable.default_card_icon);
    }

    /**
     * @param card This sets the selected card.
     */
    @Override
    public void setSelectedCardWithNoCallBack(Card card) {
        // Stores the card without calling selectCard; it takes effect when the next loadCards
        // builds the dialog.
        selectedCard2 = card;
    }

    @Override
    public void setText(String nick) {
        accountNumberView.setText(nick);
    }

    /**
     * Shows the loading hint, then requests the cards for the current menu item's task id. On the
     * early returns (no options, or no current fragment or menu item) the loading hint stays.
     */
    private void fetchCardsFromServer(final Activity activity) {
        loadingText = activity.getResources().getString(R.string.loading_card);
        accountNumberView.setHint(loadingText);

        if (options == null)
            return;

        final CardRequest3 request = new CardRequest3();

        if (((SecureDashBoard) this.activity).getCurrentContentFragment() == null
                || ((SecureDashBoard) this.activity).getCurrentContentFragment().getDashboardMenuItem() == null)
            return;

        request.setTaskId(((SecureDashBoard) this.activity).getCurrentContentFragment().getDashboardMenuItem().getTaskId());

        final ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(final FnfPrimaryCardsResponse result, String error) {

                // Only error code "00" counts as success. Any other code shows the no-card hint,
                // leaves the session lists as they were and does not reload.
                if ("00".equals(error)) {
                    loadingText = activity.getResources().getString(R.string.icoupon_spinner_card_title);
                    // A nonzero getSelectHintResId is used as a string resource id for the hint.
                    if (options.getSelectHintResId() != 0) {
                        loadingText = activity.getResources().getString(options.getSelectHintResId());
                    }
                    accountNumberView.setHint(loadingText);
                    // Both session lists are replaced by the response before conversion, so the
                    // loadCards call below reads the new primary cards.
                    SessionState.filteredCards = result.getPrimaryCardsList();
                    SessionState.fnfCards = result.getFnfCardsList();
                    // Any exception in this block ends the conversion early, but loadCards still
                    // runs with whatever was converted up to that point.
                    try {
                        if (SessionState.filteredCards != null) {
                            for (Card pAccount : SessionState.filteredCards) {

                                if (pAccount.getPurseAccountList() != null) {
                                    if (pAccount.getPurseAccountList().size() > 0) {
                                        // Each purse Card is converted by
                                        // CardUtils.convertCardToAccount into the local
                                        // PurseAccount list; the Card list itself stays on the
                                        // card.
                                        ArrayList<PurseAccount> purses = new ArrayList<>();
                                        for (int i = 0; i < pAccount.getPurseAccountList().size(); i++) {

                                            purses.add(CardUtils.convertCardToAccount(pAccount.getPurseAccountList().get(i)));
                                        }
                                        pAccount.setPurseAccountListLocal(purses);
                                    }


                                }
                                if (pAccount.getAvailablePurseAccountList() != null) {
                                    if (pAccount.getAvailablePurseAccountList().size() > 0) {
                                        ArrayList<PurseAccount> purses = new ArrayList<>();
                                        for (int i = 0; i < pAccount.getAvailablePurseAccountList().size(); i++) {

                                            purses.add(CardUtils.convertCardToAccount(pAccount.getAvailablePurseAccountList().get(i)));
                                            try {
                                                // Index i matches the entry just added, because
                                                // exactly one entry is added per pass. Available
                                                // purses are typed 5, as in loadCards.
                                                purses.get(i).setCardType(5);
                                            } catch (Exception e) {

                                            }
                                        }
                                        pAccount.setAvailaAblePurseAccountList(purses);
                                    }


                                }

                                // A null getSupplementeryCardsList skips supplementary conversion
                                // for this card.
                                for (int i = 0; pAccount.getSupplementeryCardsList() != null && i < pAccount.getSupplementeryCardsList().size(); i++) {


                                    // Supplementary cards get the same two conversions as their
                                    // primary card, each into its own lists.
                                    if (pAccount.getSupplementeryCardsList().get(i).getPurseAccountList() != null) {
                                        if (pAccount.getSupplementeryCardsList().get(i).getPurseAccountList
                                                ().size() > 0) {
                                            ArrayList<PurseAccount> purses = new ArrayList<>();
                                            for (int j = 0; j < pAccount.getSupplementeryCardsList().get(i)
                                                    .getPurseAccountList().size(); j++) {

                                                purses.add(CardUtils.convertCardToAccount(pAccount.getSupplementeryCardsList().get(i).getPurseAccountList().get(j)));
                                            }
                                            pAccount.getSupplementeryCardsList().get(i).setPurseAccountListLocal
                                                    (purses);
                                        }


                                    }
                                    if (pAccount.getSupplementeryCardsList().get(i).getAvailablePurseAccountList() != null) {
                                        if (pAccount.getSupplementeryCardsList().get(i).getAvailablePurseAccountList().size() > 0) {
                                            ArrayList<PurseAccount> purses = new ArrayList<>();
                                            for (int j = 0; j < pAccount.getSupplementeryCardsList().get(i)
                                                    .getAvailablePurseAccountList().size(); j++) {

                                                purses.add(CardUtils.convertCardToAccount(pAccount.getSupplementeryCardsList().get(i).getAvailablePurseAccountList().get(j)));
                                                try {
                                                    purses.get(j).setCardType(5);
                                                } catch (Exception e) {
                                                    CardUtils.logInfo("Setting Purse Type", "Setting Purse Type");
                                                }
                                            }
                                            pAccount.getSupplementeryCardsList().get(i).setAvailaAblePurseAccountList
                                                    (purses);
                                        }


                                    }

                                }


                            }
                        }
                    } catch (Exception ex) {

                    }
                    loadCards();
                } else {
                    loadingText = activity.getResources().getString(R.string.no_card);
                    accountNumberView.setHint(loadingText);
                }

            }
        };


        // CardListLoadTask gets null instead of the context when the context is not an Activity.
        Activity activityTask = null;
        if (context instanceof Activity) {
            activityTask = (Activity) context;
        }

        // The task id is passed as the only argument, and results arrive through the callback
        // above.
        new CardListLoadTask(activityTask, callback, true).execute(new String[]{((SecureDashBoard) this.activity)
                .getCurrentContentFragment().getDashboardMenuItem().getTaskId()});
    }
}
