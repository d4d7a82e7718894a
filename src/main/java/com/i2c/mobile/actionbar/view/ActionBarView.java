/*
 * Builds a custom action bar by inflating one layout into this RelativeLayout and caching
 * references to its title, subtitle, arrows, right-hand spinner and many action buttons, so a
 * screen can configure the bar through chained calls. setUpView runs from the constructor and must
 * finish before any other method is used, because every show, hide, text and listener method
 * dereferences the cached fields. Most methods return this, so a caller can clear the bar with
 * hideAllActions() and then chain only the show, text and listener calls the current screen needs.
 * A single lock flag is shared by the toggle-button methods: while it is set, every call here that
 * would change the toggle's visibility does nothing. setNavigationDropDown fills the right-hand
 * spinner from a string list and forwards each selection to a callback together with its position.
 */
package com.i2c.mobile.actionbar.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.i2c.mobile.R;
import com.i2c.mobile.base.activities.BaseSherlockFragmentActivity;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.List;

/**
 * This view class provides all the actionbar buttons.
 * 
 * Hide / Show methods for all buttons are provided so that all buttons
 * can be shown at once and their functions can also be called at once.
 */
public class ActionBarView extends RelativeLayout {

	/**
	 * Context passed to the constructor, used for inflation and returned by getCtx;
	 * setSubTitle(int) reads strings through getContext() instead, which refers to the context the
	 * view was built with.
	 */
	private Context ctx;

	/**
	 * The first three widgets here are ImageButtons rather than Buttons, so they carry images and
	 * their getters return ImageButton.
	 */
	private ImageButton btnAddMovoCoin;
	private ImageButton btnToggle;
	private ImageButton imgBtnRight;

	private ImageButton btnMap;
	private Button btnFilters;
	private Button btnConfirm;
	private Button btnChange;
	private Button btnEdit;
	private Button btnPurses;
	private Button btnAdd;
	private Button btnAddnow;
	private Button btnBack;
	private Button btnNext;
	private Button btnSave;
	private Button btnReorder;
	private Button btnLoad;
	private Button btnSubmit;
	private Button btnSend;
	private Button btnUpdate;
	private Button btnRegister;
	private Button btnCancel;
	private Button btnFind;
	private Button btnCustomPayee;
	private Button btnDone;
	private Button btnActivate;
	private Button btnAgree;
	private Button btnVerify;
	private Button btnLinkCard;
	private Button btnUnlinkCard;
	private Button btnApply;
	private Button btnSendPin;
	private Button btnReset;
	private Button btnProceed;
	private Button btnBackC;
	/**
	 * Container toggled by showBadgeView and hideBadgeView; setCartCounter writes tvCartCounter
	 * without changing this container's visibility.
	 */
	private LinearLayout badgeView;
	private RelativeLayout rlFilter;
	/**
	 * Filled only through setBtnViewAll: setUpView does not look this widget up, so getBtnViewAll
	 * returns null until that setter has run.
	 */
	private Button btnViewAll;
	private Button btnNextContinue;
	private TextView tvCartCounter;
	/**
	 * Declared as an ImageView, not a Button, and looked up from the backButtonFilter id.
	 */
	private ImageView btnBackF;
	private Button addFriendAndFamily;
	private Button btnLoadAmount;
	private Button btnTransferMoney;
	private Button btnCancelRight;

	private TextView title;
	private TextView subTitle;
	private ImageView leftArrow;
	private ImageView rightArrow;

	/**
	 * Right-hand spinner; setNavigationDropDown gives it an adapter and a selection listener and
	 * makes it visible.
	 */
	private AppCompatSpinner spinnerRight;

	/**
	 * Result of View.inflate with this as the root, which attaches the layout to this view and
	 * returns the root, so this field refers to the ActionBarView itself and findViewById through
	 * it searches the inflated children.
	 */
	private View view;

	/**
	 * Starts unlocked; while true, showToggleButton, hideToggleButton, setToggleButtonVisibility
	 * and the toggle step of hideAllActions leave the toggle's visibility alone.
	 */
	private boolean lockToggleButton = false;

	/**
	 * Returns the same object as this, since the inflation root is this view.
	 */
	public View getView() {
		return this.view;
	}

	/**
	 * Inflation and widget lookup happen here, so every cached widget field is assigned as soon as
	 * construction returns.
	 */
	public ActionBarView(Context context) {
		super(context);

		this.ctx = context;
		this.setUpView();

	}

	/**
	 * Replaces the submit label with the resubmit string whatever it currently shows;
	 * revertSubmitTextButton sets the default submit string back.
	 */
	public ActionBarView changeSubmitTextToReissue() {
		btnSubmit.setText(getResources().getString(
				R.string.actionbar_button_Resubmit));
		return this;
	}

	/**
	 * Sets the given text on the submit button and on the button with the
	 * given id.
	 */
	public ActionBarView changeTextOfParametrisedButton(int buttonId, String text) {
		// Submit's text is set before the lookup, so if buttonId is not in this layout (null
		// result, then a NullPointerException) or is not a Button (ClassCastException), the submit
		// button has already changed. Example: R.id.btnSave with "Pay" makes both submit and save
		// read "Pay"; passing R.id.btnSubmit just sets submit's text twice.
		btnSubmit.setText(text);
		((Button) view.findViewById(buttonId)).setText(text);
		return this;
	}

	public Button getAddFriendAndFamily() {
		return addFriendAndFamily;
	}

	public LinearLayout getBadgeView() {
		return badgeView;
	}

	public Button getBtnActivate() {
		return btnActivate;
	}

	public Button getBtnAdd() {
		return btnAdd;
	}

	public ImageButton getBtnAddMovoCoin() {
		return btnAddMovoCoin;
	}

	public Button getBtnAddnow() {
		return btnAddnow;
	}

	public Button getBtnApply() {
		return btnApply;
	}

	public Button getBtnBack() {
		return btnBack;
	}

	public Button getBtnBackC() {
		return btnBackC;
	}

	public ImageView getBtnBackF() {
		return btnBackF;
	}

	public Button getBtnCancel() {
		return btnCancel;
	}

	public Button getBtnChange() {
		return btnChange;
	}

	public Button getBtnConfirm() {
		return btnConfirm;
	}

	public Button getBtnCustomPayee() {
		return btnCustomPayee;
	}

	public Button getBtnDone() {
		return btnDone;
	}

	public Button getBtnEdit() {
		return btnEdit;
	}

	public Button getBtnFilters() {
		return btnFilters;
	}

	public Button getBtnFind() {
		return btnFind;
	}

	public Button getBtnLinkCard() {
		return btnLinkCard;
	}

	public Button getBtnLoad() {
		return btnLoad;
	}

	public ImageButton getBtnMap() {
		return btnMap;
	}

	public Button getBtnNext() {
		return btnNext;
	}

	public Button getBtnProceed() {
		return btnProceed;
	}

	public Button getBtnPurses() {
		return btnPurses;
	}

	public Button getBtnRegister() {
		return btnRegister;
	}

	public Button getBtnReorder() {
		return btnReorder;
	}

	public Button getBtnReset() {
		return btnReset;
	}

	public Button getBtnSave() {
		return btnSave;
	}

	public Button getBtnSend() {
		return btnSend;
	}

	public Button getBtnSendPin() {
		return btnSendPin;
	}

	public Button getBtnSubmit() {
		return btnSubmit;
	}

	public ImageButton getBtnToggle() {
		return btnToggle;
	}

	public Button getBtnUnlinkCard() {
		return btnUnlinkCard;
	}

	public Button getBtnUpdate() {
		return btnUpdate;
	}

	public Button getBtnVerify() {
		return btnVerify;
	}

	public Button getBtnViewAll() {
		return btnViewAll;
	}

	public Context getCtx() {
		return ctx;
	}

	public ImageView getLeftArrow() {
		return leftArrow;
	}

	public ImageView getRightArrow() {
		return rightArrow;
	}

	public ImageButton getRightImageButton() {
		return imgBtnRight;
	}

	public RelativeLayout getRlFilter() {
		return rlFilter;
	}

	public AppCompatSpinner getSpinnerRight() {
		return spinnerRight;
	}

	public TextView getSubTitle() {
		return subTitle;
	}

	public TextView getTitle() {
		return title;
	}

	/**
	 * Hides the whole action bar view.
	 */
	public void hide() {
		// Because view is this, the entire bar is set GONE and gives up its layout space; setting
		// visibility on getView() again makes it reappear.
		this.view.setVisibility(View.GONE);
	}

	/**
	 * Hide and show methods like this one set a single widget's visibility and return this for
	 * chaining; none of them consult the toggle lock.
	 */
	public ActionBarView hideActivateButton() {
		this.btnActivate.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hideAddButton() {
		this.btnAdd.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hideAddnowButton() {
		this.btnAddnow.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hideAgreeBtnRight() {
		this.btnAgree.setVisibility(View.GONE);
		return this;
	}

	/**
	 * Hides all actions. Toggle Button will not be hidden if it is locked.
	 * 
	 * @see ActionBarView#setLockToggleButton(boolean)
	 */
	public ActionBarView hideAllActions() {
		// The lock is checked so a locked toggle keeps whatever visibility it already had, even
		// though every other action is cleared.
		if (!lockToggleButton) {
			this.setToggleButtonVisibility(View.GONE);
		}
		// Each following call sets one child GONE; some children are reached by both a visibility
		// setter and a hide method, and setting GONE twice changes nothing, so the order of these
		// calls does not affect the result.
		this.setBackeButtonVisibility(View.GONE);
		this.setNextButtonVisibility(View.GONE);
		this.setConfirmButtonVisibility(View.GONE);
		this.setAddButtonVisibility(View.GONE);
		this.setAddnowButtonVisibility(View.GONE);
		this.setChangeButtonVisibility(View.GONE);
		this.setEditButtonVisibility(View.GONE);
		this.setPusesButtonVisibility(View.GONE);
		this.setLoadButtonVisibility(View.GONE);
		this.setRegisterButtonVisibility(View.GONE);
		this.setCustomPayeeButtonVisibility(View.GONE);
		this.setSubmitButtonVisibility(View.GONE);
		this.setUpdateButtonVisibility(View.GONE);
		this.setAddFriendAndFamilyVisibility(View.GONE);
		this.setFindButtonVisibility(View.GONE);
		this.setCancelButtonVisibility(View.GONE);
		this.setMapButtonVisibility(View.GONE);
		this.setDoneVisibility(View.GONE);
		this.setActivateVisibility(View.GONE);
		this.setImgBtnRightVisibility(View.GONE);
		this.setSpinnerRightVisibility(View.GONE);
		this.setPusesButtonVisibility(View.GONE);
		this.setAddMovoCoinButtonVisibility(View.GONE);
		this.setReorderButtonVisibility(View.GONE);
		this.setSaveButtonVisibility(View.GONE);
		this.setCancelButtonVisibility(View.GONE);
		this.setDoneVisibility(View.GONE);
		this.setFiltersButtonVisibility(View.GONE);
		this.hideDoneButton();
		this.hideAgreeBtnRight();
		this.hideVerifyButton();
		this.hideAgreeBtnRight();
		this.hideImgBtnRight();
		this.hideReorderButton();
		this.hideSaveButton();
		this.hidePusesButton();
		this.hideEditButton();
		this.hideLinkButton();
		this.hideUnlinkButton();
		this.hideApplyButton();
		this.hideNextContinueButton();
		this.setSendButtonVisibility(View.GONE);
		this.setResetButtonVisibility(View.GONE);
		this.setProceedButtonVisibility(View.GONE);
		this.setBackCButtonVisibility(View.GONE);
		this.hideBackCButton();
		this.hideBackButton();
		this.setBackButtonFVisibility(View.GONE);
		this.setFilterLayoutVisibility(View.GONE);
		this.hideLoadAmountButton();
		this.hideTransferMoneyButton();
		this.hideBadgeView();
		this.hideSubtitle();
		this.hideBtnCancelRight();

		// The title text and both arrows are not touched here, so a screen that changes them must
		// reset them itself; the returned this lets callers chain the show calls for the next
		// screen.
		return this;
	}

	public ActionBarView hideApplyButton() {
		this.btnApply.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hideBackButton() {
		this.btnBack.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hideBackCButton() {
		this.btnBackC.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hideBadgeView() {
		this.badgeView.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hideBtnCancelRight() {
		this.btnCancelRight.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hideChangeButton() {
		this.btnChange.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hideConfirmButton() {
		this.btnConfirm.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hideDoneButton() {
		this.btnDone.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hideEditButton() {
		this.btnEdit.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hideImgBtnRight() {
		this.imgBtnRight.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hideLeftArrow() {
		this.leftArrow.setVisibility(View.GONE);
		return this;

	}

	public ActionBarView hideLinkButton() {
		this.btnLinkCard.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hideLoadAmountButton() {
		this.btnLoadAmount.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hideLoadButton() {
		this.btnLoad.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hideNextButton() {
		this.btnNext.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hideNextContinueButton() {
		this.btnNextContinue.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hidePusesButton() {
		this.btnPurses.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hideReorderButton() {
		this.btnReorder.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hideSaveButton() {
		this.btnSave.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hideSpinnerRight() {
		this.spinnerRight.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hideSubmitButton() {
		this.btnSubmit.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hideSubtitle() {
		this.subTitle.setVisibility(View.GONE);
		return this;
	}

	/**
	 * Does nothing while the lock is set, so hiding a locked toggle must wait until
	 * setLockToggleButton(false).
	 */
	public ActionBarView hideToggleButton() {
		if (!lockToggleButton) {
			btnToggle.setVisibility(View.GONE);
		}
		return this;
	}

	public ActionBarView hideTransferMoneyButton() {
		this.btnTransferMoney.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hideUnlinkButton() {
		this.btnUnlinkCard.setVisibility(View.GONE);
		return this;
	}

	public ActionBarView hideVerifyButton() {
		this.btnVerify.setVisibility(View.GONE);
		return this;
	}

	public boolean isLockToggleButton() {
		return lockToggleButton;
	}

	/**
	 * Changes only the label; the filters button's visibility is set separately through
	 * setFiltersButtonVisibility.
	 */
	public ActionBarView setFiltersButtonText(String text) {

		btnFilters.setText(text);
		return this;

	}

	/**
	 * Counterpart of changeSubmitTextToReissue; it restores the default submit string regardless
	 * of what text the button showed before.
	 */
	public ActionBarView revertSubmitTextButton() {

		btnSubmit.setText(getResources().getString(
				R.string.actionbar_button_submit));
		return this;

	}

	/**
	 * color is an ARGB value passed to setBackgroundColor, not a color resource id, so passing an
	 * R.color id would be read as raw ARGB bits. The background resource is cleared first so only
	 * the plain color remains on the container.
	 */
	public ActionBarView setActionBarColor(final int color) {
		((RelativeLayout) view.findViewById(R.id.container))
				.setBackgroundResource(0);
		((RelativeLayout) view.findViewById(R.id.container))
				.setBackgroundColor(color);
		return this;
	}

	public ActionBarView setActivateOnClickListener(
			final OnClickListener clickListener) {
		this.btnActivate.setOnClickListener(clickListener);
		return this;
	}

	/**
	 * Private and used only by hideAllActions; outside callers use showActivateButton or
	 * hideActivateButton.
	 */
	private ActionBarView setActivateVisibility(final int visibility) {
		this.btnActivate.setVisibility(visibility);
		return this;
	}

	/**
	 * Visibility parameters take View.VISIBLE, View.INVISIBLE or View.GONE; INVISIBLE keeps the
	 * button's space in the bar while GONE removes it.
	 */
	public ActionBarView setAddButtonVisibility(final int visibility) {
		this.btnAdd.setVisibility(visibility);
		return this;
	}

	/**
	 * Returns void, unlike most setters here, so it cannot appear inside a call chain.
	 */
	public void setAddFriendAndFamilyVisibility(int visibility) {
		addFriendAndFamily.setVisibility(visibility);

	}

	public ActionBarView setAddMovoCoinButtonVisibility(final int visibility) {
		this.btnAddMovoCoin.setVisibility(visibility);
		return this;
	}

	public ActionBarView setAddMovoCoinOnClickListener(
			final OnClickListener clickListener) {
		this.btnAddMovoCoin.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setAddOnClickListener(final OnClickListener clickListener) {
		this.btnAdd.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setAddnowButtonVisibility(final int visibility) {
		this.btnAddnow.setVisibility(visibility);
		return this;
	}

	public ActionBarView setAddnowOnClickListener(final OnClickListener clickListener) {
		this.btnAddnow.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setAgreeOnClickListener(final OnClickListener clickListener) {
		this.btnAgree.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setApplyButtonVisibility(final int visibility) {
		this.btnApply.setVisibility(visibility);
		return this;
	}

	public ActionBarView setApplyOnClickListener(final OnClickListener clickListener) {
		this.btnApply.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setBackButtonFVisibility(final int visibility) {
		this.btnBackF.setVisibility(visibility);
		return this;
	}

	public ActionBarView setBackCButtonVisibility(final int visibility) {
		this.btnBackC.setVisibility(visibility);
		return this;
	}

	public ActionBarView setBackCOnClickListener(final OnClickListener clickListener) {
		this.btnBackC.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setBackFOnClickListener(final OnClickListener clickListener) {
		this.btnBackF.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setBackOnClickListener(final OnClickListener clickListener) {
		this.btnBack.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setBackeButtonVisibility(final int visibility) {
		this.btnBack.setVisibility(visibility);
		return this;
	}

	public ActionBarView setBadgeViewOnClickListener(final OnClickListener clickListener) {
		this.badgeView.setOnClickListener(clickListener);
		return this;
	}

	/**
	 * Only replaces the cached reference: the given view is not added to this layout, and later
	 * show, hide and listener calls act on it while the inflated back view keeps its current
	 * state.
	 */
	public void setBtnBackF(ImageView btnBackF) {
		this.btnBackF = btnBackF;
	}

	/**
	 * Sets the listener on the right-hand cancel button, a separate widget from btnCancel.
	 */
	public ActionBarView setBtnCancelRightClickListener(final OnClickListener clickListener) {
		this.btnCancelRight.setOnClickListener(clickListener);
		return this;
	}

	/**
	 * Like setBtnBackF, swaps the cached reference only; hideAllActions and the verify show and
	 * hide methods then act on the new button instead of the inflated one.
	 */
	public void setBtnVerify(Button btnVerify) {
		this.btnVerify = btnVerify;
	}

	/**
	 * The only place btnViewAll is assigned, so it must run before getBtnViewAll returns a usable
	 * button.
	 */
	public void setBtnViewAll(Button btnViewAll) {
		this.btnViewAll = btnViewAll;
	}

	public ActionBarView setCancelButtonVisibility(final int visibility) {
		this.btnCancel.setVisibility(visibility);
		return this;
	}

	public ActionBarView setCancelOnClickListener(final OnClickListener clickListener) {
		this.btnCancel.setOnClickListener(clickListener);
		return this;
	}

	/**
	 * Sets only the counter text; call showBadgeView as well if the badge is hidden, for example
	 * after hideAllActions.
	 */
	public ActionBarView setCartCounter(String counter) {
		this.tvCartCounter.setText(counter);
		return this;
	}

	public ActionBarView setChangeButtonVisibility(final int visibility) {
		this.btnChange.setVisibility(visibility);
		return this;
	}

	public ActionBarView setChangeOnClickListener(final OnClickListener clickListener) {
		this.btnChange.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setConfirmButtonVisibility(final int visibility) {
		this.btnConfirm.setVisibility(visibility);
		return this;
	}

	public ActionBarView setConfirmOnClickListener(final OnClickListener clickListener) {
		this.btnConfirm.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setCustomPayeeButtonVisibility(final int visibility) {
		this.btnCustomPayee.setVisibility(visibility);
		return this;
	}

	public ActionBarView setCustomPayeeOnClickListener(final OnClickListener clickListener) {
		this.btnCustomPayee.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setDoneOnClickListener(final OnClickListener clickListener) {
		this.btnDone.setOnClickListener(clickListener);
		return this;
	}

	/**
	 * Returns void, so it ends a call chain; showDoneButton and hideDoneButton are the chainable
	 * alternatives.
	 */
	public void setDoneVisibility(final int visibility) {
		this.btnDone.setVisibility(visibility);
	}

	public ActionBarView setEditButtonVisibility(final int visibility) {
		this.btnEdit.setVisibility(visibility);
		return this;
	}

	public ActionBarView setEditOnClickListener(final OnClickListener clickListener) {
		this.btnEdit.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setFilterLayoutOnClickListener(
			final OnClickListener clickListener) {
		this.rlFilter.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setFilterLayoutVisibility(final int visibility) {
		this.rlFilter.setVisibility(visibility);
		return this;
	}

	public ActionBarView setFiltersButtonVisibility(final int visibility) {
		this.btnFilters.setVisibility(visibility);
		return this;
	}

	public ActionBarView setFiltersOnClickListener(final OnClickListener clickListener) {
		this.btnFilters.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setFindButtonVisibility(final int visibility) {
		this.btnFind.setVisibility(visibility);
		return this;
	}

	public ActionBarView setFindOnClickListener(final OnClickListener clickListener) {
		this.btnFind.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setImgBtnRightOnClickListener(
			final OnClickListener clickListener) {
		this.imgBtnRight.setOnClickListener(clickListener);
		return this;
	}

	/**
	 * Private and used only by hideAllActions; the public pair is showImageBtnRight and
	 * hideImgBtnRight.
	 */
	private ActionBarView setImgBtnRightVisibility(final int visibility) {
		this.imgBtnRight.setVisibility(visibility);
		return this;
	}

	/**
	 * Only ever sets VISIBLE; hideLeftArrow is the way to hide the left arrow again.
	 */
	public ActionBarView setLeftArrowVisibile() {
		this.leftArrow.setVisibility(View.VISIBLE);
		return this;

	}

	public ActionBarView setLinkButtonVisibility(final int visibility) {
		this.btnLinkCard.setVisibility(visibility);
		return this;
	}

	public ActionBarView setLinkOnClickListener(final OnClickListener clickListener) {
		this.btnLinkCard.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setLoadAmountOnClickListener(
			final OnClickListener clickListener) {
		this.btnLoadAmount.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setLoadButtonVisibility(final int visibility) {
		this.btnLoad.setVisibility(visibility);
		return this;
	}

	public ActionBarView setLoadOnClickListener(final OnClickListener clickListener) {
		this.btnLoad.setOnClickListener(clickListener);
		return this;
	}

	/**
	 * Only stores the flag and does not change the toggle's current visibility. Example:
	 * showToggleButton, then setLockToggleButton(true), then hideAllActions leaves the toggle
	 * visible; after setLockToggleButton(false), hideToggleButton hides it.
	 */
	public void setLockToggleButton(boolean lockToggleButton) {
		this.lockToggleButton = lockToggleButton;
	}

	public ActionBarView setMapButtonVisibility(final int visibility) {
		this.btnMap.setVisibility(visibility);
		return this;
	}

	public ActionBarView setMapOnClickListener(final OnClickListener clickListener) {
		this.btnMap.setOnClickListener(clickListener);
		return this;
	}

	/**
	 * itemViewsLayoutId styles the closed spinner and dropDownItemLayoutId styles the rows of the
	 * opened list; ArrayAdapter's default views expect each of these layouts to be a TextView.
	 */
	public ActionBarView setNavigationDropDown(Context context,
			final List<String> dropDownItems, int selectedItemId,
			int itemViewsLayoutId, int dropDownItemLayoutId,
			final BaseSherlockFragmentActivity.NavigationDropDownItemClickListener onDropDownItemClicked) {

		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(context,
				itemViewsLayoutId, dropDownItems);

		spinnerArrayAdapter.setDropDownViewResource(dropDownItemLayoutId);

		// Shown explicitly so the drop-down works even after hideAllActions has hidden the
		// spinner.
		showSpinnerRight();
		spinnerRight.setAdapter(spinnerArrayAdapter);

		// selectedItemId is used as a position in dropDownItems, not as a row id: 2 selects the
		// third string.
		spinnerRight.setSelection(selectedItemId);

		// Replaces any listener set by an earlier call, so only the most recent callback receives
		// selections.
		spinnerRight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View itemView,
					int position, long id) {

				// A null callback is allowed; selections are then ignored.
				if (onDropDownItemClicked != null) {

					// position indexes the same list given to the adapter, so with a two-item
					// list, picking the second row passes the second string and 1.
					onDropDownItemClicked.onDropDownItemClicked(
							dropDownItems.get(position), position);
				}

			}

			// Left empty: nothing is reported when the selection is cleared.
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		return this;
	}

	public ActionBarView setNextButtonVisibility(final int visibility) {
		this.btnNext.setVisibility(visibility);
		return this;
	}

	public ActionBarView setNextContinueOnClickListener(
			final OnClickListener clickListener) {
		this.btnNextContinue.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setNextOnClickListener(final OnClickListener clickListener) {
		this.btnNext.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setProceedButtonVisibility(final int visibility) {
		this.btnProceed.setVisibility(visibility);
		return this;
	}

	public ActionBarView setProceedOnClickListener(final OnClickListener clickListener) {
		this.btnProceed.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setPursesOnClickListener(final OnClickListener clickListener) {
		this.btnPurses.setOnClickListener(clickListener);
		return this;
	}

	/**
	 * Changes only the label; the button's visibility is controlled by setPusesButtonVisibility,
	 * showPusesButton and hidePusesButton.
	 */
	public ActionBarView setPusesButtonText(final String buttonTextValue) {
		this.btnPurses.setText(buttonTextValue);
		return this;
	}

	public ActionBarView setPusesButtonVisibility(final int visibility) {
		this.btnPurses.setVisibility(visibility);
		return this;
	}

	public ActionBarView setRegisterButtonVisibility(final int visibility) {
		this.btnRegister.setVisibility(visibility);
		return this;
	}

	public ActionBarView setRegisterOnClickListener(
			final OnClickListener clickListener) {
		this.btnRegister.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setReorderButtonVisibility(final int visibility) {
		this.btnReorder.setVisibility(visibility);
		return this;
	}

	public ActionBarView setReorderOnClickListener(final OnClickListener clickListener) {
		this.btnReorder.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setResetButtonVisibility(final int visibility) {
		this.btnReset.setVisibility(visibility);
		return this;
	}

	public ActionBarView setResetOnClickListener(final OnClickListener clickListener) {
		this.btnReset.setOnClickListener(clickListener);
		return this;
	}

	/**
	 * Only sets VISIBLE, the same effect as showRightArrowVisibile.
	 */
	public ActionBarView setRightArrowVisibile() {
		this.rightArrow.setVisibility(View.VISIBLE);
		return this;

	}

	/**
	 * Replaces the cached filter layout only; the replacement is not attached here, and
	 * showFilterLayout, setFilterLayoutVisibility and the filter click listener then act on it.
	 */
	public void setRlFilter(RelativeLayout rlFilter) {
		this.rlFilter = rlFilter;
	}

	public ActionBarView setSaveButtonVisibility(final int visibility) {
		this.btnSave.setVisibility(visibility);
		return this;
	}

	public ActionBarView setSaveOnClickListener(final OnClickListener clickListener) {
		this.btnSave.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setSendButtonVisibility(final int visibility) {
		this.btnSend.setVisibility(visibility);
		return this;
	}

	public ActionBarView setSendOnClickListener(final OnClickListener clickListener) {
		this.btnSend.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setSendPinOnClickListener(final OnClickListener clickListener) {
		this.btnSendPin.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setSpinnerRightVisibility(final int visibility) {
		this.spinnerRight.setVisibility(visibility);
		return this;
	}

	/**
	 * Whenever BaseMethods.isNullOrEmptyString reports the text as empty, the subtitle is hidden
	 * and its old text is left in place; otherwise the subtitle is shown with the new text.
	 */
	public ActionBarView setSubTitle(final String text) {
		if (BaseMethods.isNullOrEmptyString(text)) {
			subTitle.setVisibility(View.GONE);

		} else {
			subTitle.setVisibility(View.VISIBLE);
			this.subTitle.setText(text);
		}
		return this;

	}

	/**
	 * The id is resolved with getString only to test for emptiness, then the view is set from the
	 * id itself; an id with no string resource makes getString throw Resources.NotFoundException
	 * before any change is made.
	 */
	public ActionBarView setSubTitle(final int textResId) {
		if (BaseMethods.isNullOrEmptyString(getContext().getString(textResId))) {
			subTitle.setVisibility(View.GONE);

		} else {
			subTitle.setVisibility(View.VISIBLE);
			this.subTitle.setText(textResId);
		}
		return this;

	}

	/**
	 * Changes only visibility, so showing the subtitle this way displays whatever text it last
	 * held.
	 */
	public void setSubTitleVisibility(int visibility) {
		subTitle.setVisibility(visibility);
	}

	public ActionBarView setSubmitButtonVisibility(final int visibility) {
		this.btnSubmit.setVisibility(visibility);
		return this;
	}

	public ActionBarView setSubmitOnClickListener(final OnClickListener clickListener) {
		this.btnSubmit.setOnClickListener(clickListener);
		return this;
	}

	/**
	 * The title has no visibility control here; hideAllActions and hide() are the only ways this
	 * class removes it from view.
	 */
	public ActionBarView setTitle(final String text) {
		this.title.setText(text);
		return this;

	}

	public ActionBarView setTitle(final int textResId) {
		this.title.setText(textResId);
		return this;

	}

	/**
	 * Ignores the request while locked, so a caller asking for VISIBLE or GONE gets no change
	 * until the lock is cleared.
	 */
	public ActionBarView setToggleButtonVisibility(final int visibility) {
		if (!lockToggleButton) {
			btnToggle.setVisibility(visibility);
		}
		return this;
	}

	/**
	 * Not gated by the lock; the listener is set even while the toggle's visibility is locked.
	 */
	public ActionBarView setToggleOnClickListener(final OnClickListener clickListener) {
		this.btnToggle.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setTransferMoneyOnClickListener(
			final OnClickListener clickListener) {
		this.btnTransferMoney.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setUnlinkButtonVisibility(final int visibility) {
		this.btnUnlinkCard.setVisibility(visibility);
		return this;
	}

	public ActionBarView setUnlinkOnClickListener(final OnClickListener clickListener) {
		this.btnUnlinkCard.setOnClickListener(clickListener);
		return this;
	}

	/**
	 * Returns void, so it cannot be chained like the other visibility setters.
	 */
	public void setUpdateButtonVisibility(final int visibility) {
		this.btnUpdate.setVisibility(visibility);
	}

	public ActionBarView setUpdateOnClickListener(final OnClickListener clickListener) {
		this.btnUpdate.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView setVerifyOnClickListener(final OnClickListener clickListener) {
		this.btnVerify.setOnClickListener(clickListener);
		return this;
	}

	public ActionBarView showActivateButton() {
		this.btnActivate.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showAddButton() {
		this.btnAdd.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showAddnowButton() {
		this.btnAddnow.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showAgreeBtnRight() {
		this.btnAgree.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showApplyButton() {
		this.btnApply.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showBackCButton() {
		this.btnBackC.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showBackFButton() {
		this.btnBackF.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showBackeButton() {
		this.btnBack.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showBadgeView() {
		this.badgeView.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showBtnCancelRight() {
		this.btnCancelRight.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showChangeButton() {
		this.btnChange.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showConfirmButton() {
		this.btnConfirm.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showDoneButton() {
		this.btnDone.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showEditButton() {
		this.btnEdit.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showFilterLayout() {
		this.rlFilter.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showImageBtnRight() {
		this.imgBtnRight.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showLinkButton() {
		this.btnLinkCard.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showLoadAmountButton() {
		this.btnLoadAmount.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showLoadButton() {
		this.btnLoad.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showNextButton() {
		this.btnNext.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showNextContinueButton() {
		this.btnNextContinue.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showProceedButton() {
		this.btnProceed.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showPusesButton() {
		this.btnPurses.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showReorderButton() {
		this.btnReorder.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Same effect as setRightArrowVisibile; both only make the right arrow visible.
	 */
	public ActionBarView showRightArrowVisibile() {
		this.rightArrow.setVisibility(View.VISIBLE);
		return this;

	}

	public ActionBarView showSaveButton() {
		this.btnSave.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showSendButton() {
		this.btnSend.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showSpinnerRight() {
		this.spinnerRight.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showSubmitButton() {
		this.btnSubmit.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showSubtitle() {
		this.subTitle.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Has no effect while locked, so a locked toggle that is hidden stays hidden.
	 */
	public ActionBarView showToggleButton() {
		if (!lockToggleButton) {
			btnToggle.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public ActionBarView showTransferMoneyButton() {
		btnTransferMoney.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showUnlinkButton() {
		this.btnUnlinkCard.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionBarView showVerifyButton() {
		this.btnVerify.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Each cast must match the widget type declared in actionbar_custom_layout, or a
	 * ClassCastException is thrown here; an id absent from the layout leaves its field null until
	 * the first call that uses it.
	 */
	private void setUpView() {

		// Inflating with this as root attaches the layout's contents directly under this
		// RelativeLayout, which is why view and this are the same object.
		this.view = View.inflate(ctx, R.layout.actionbar_custom_layout, this);

		this.title = (TextView) view.findViewById(R.id.title);
		this.subTitle = (TextView) view.findViewById(R.id.sub_title);

		this.btnBack = (Button) view.findViewById(R.id.btnBack);
		this.btnToggle = (ImageButton) view.findViewById(R.id.btnToggle);
		this.btnMap = (ImageButton) view.findViewById(R.id.btnMap);
		this.btnNext = (Button) view.findViewById(R.id.btnNext);
		this.btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
		this.btnAdd = (Button) view.findViewById(R.id.btnAdd);
		this.btnAddnow = (Button) view.findViewById(R.id.btnAddnow);
		this.btnEdit = (Button) view.findViewById(R.id.btnEdit);
		this.btnChange = (Button) view.findViewById(R.id.btnChange);
		this.btnPurses = (Button) view.findViewById(R.id.btnPurses);
		this.btnSave = (Button) view.findViewById(R.id.btnSave);
		this.btnReorder = (Button) view.findViewById(R.id.btnReorder);
		this.btnFilters = (Button) view.findViewById(R.id.btnFilters);
		this.btnAddMovoCoin = (ImageButton) view
				.findViewById(R.id.btnAddMovoCoin);
		this.btnLoad = (Button) view.findViewById(R.id.btnLoad);
		this.btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
		this.btnSend = (Button) view.findViewById(R.id.btnSend);
		this.btnUpdate = (Button) view.findViewById(R.id.btnUpdate);
		this.btnRegister = (Button) view.findViewById(R.id.btnRegister);
		this.btnCancel = (Button) view.findViewById(R.id.btnCancel);
		this.btnFind = (Button) view.findViewById(R.id.btnFind);
		this.btnCustomPayee = (Button) view.findViewById(R.id.btnCustomPayee);
		// The field and getter are named addFriendAndFamily, while the layout id is btnAddFnF.
		this.addFriendAndFamily = (Button) view.findViewById(R.id.btnAddFnF);
		this.spinnerRight = (AppCompatSpinner) view.findViewById(R.id.spinnerRight);
		this.btnDone = (Button) view.findViewById(R.id.btnDone);
		this.btnActivate = (Button) view.findViewById(R.id.btnActivate);
		this.imgBtnRight = (ImageButton) view.findViewById(R.id.imgBtnRight);
		this.btnAgree = (Button) view.findViewById(R.id.btnAgree);
		this.btnVerify = (Button) view.findViewById(R.id.btnVerify);

		// The link and unlink fields come from the btnLink and btnUnlink ids, which are named
		// differently from the fields.
		this.btnLinkCard = (Button) view.findViewById(R.id.btnLink);
		this.btnUnlinkCard = (Button) view.findViewById(R.id.btnUnlink);
		this.btnApply = (Button) view.findViewById(R.id.btnApply);
		this.btnSendPin = (Button) view.findViewById(R.id.btnSendPin);
		this.btnReset = (Button) view.findViewById(R.id.btnReset);
		this.btnProceed = (Button) view.findViewById(R.id.btnProceed);
		this.btnBackC = (Button) view.findViewById(R.id.btnBackC);
		// Looked up as an ImageView, matching the field type; the id is backButtonFilter.
		this.btnBackF = (ImageView) view.findViewById(R.id.backButtonFilter);

		this.rlFilter = (RelativeLayout) view.findViewById(R.id.rlFilter);

		this.btnNextContinue = (Button) view
				.findViewById(R.id.btnNextContinue);
		this.btnLoadAmount = (Button) view
				.findViewById(R.id.btnLoadAmount);
		this.btnTransferMoney = (Button) view
				.findViewById(R.id.btnTransferMoney);
		// The counter text lives here while its container is badgeView, so text and visibility are
		// controlled through separate methods.
		this.tvCartCounter = (TextView) view.findViewById(R.id.tv_cart_counter);
		this.badgeView = (LinearLayout) view.findViewById(R.id.badge_view);
		this.btnCancelRight = (Button) view.findViewById(R.id.btnCancelRight);

	}

}
