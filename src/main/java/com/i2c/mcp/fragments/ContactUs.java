/*
 * Shows a contact form whose subject list comes from the server and sends the completed form as a
 * ContactUsRequest. onActivityCreated sets up the screen, fills in name and email from
 * SessionState.userProfile when signed in, and starts GetContactUsSubjectTask. The task's response
 * fills subjects and installs the subject picker, which stores the chosen subject's key in
 * selectedSubjectKey. Submit validates the fields in order and sends the request only if all pass.
 * After success, confirming the alert clears the subject and comments but keeps the name and
 * email.
 */
package com.i2c.mcp.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.common.core.model.ContactSubject;
import app.banking.model.SubjectListResponse;
import app.card.model.ContactUsRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.ContactUsTask;
import com.i2c.mcp.task.GetContactUsSubjectTask;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.widget.BaseEditText;
import com.i2c.mobile.base.widget.SimpleItemSelectorAdapter;
import com.i2c.mobile.base.widget.SimpleItemSelectorEditText;

import java.util.List;

/**
 * Contact Us Fragment
 */
public class ContactUs extends BaseFragmentActivities {


	/**
	 * Stays null until the subject task responds; the picker adapter reads it each time it builds
	 * or resolves an item.
	 */
	private List<ContactSubject> subjects;

	/**
	 * The subject key sent as the inquiry type. The picker sets it, and a successful send does not
	 * reset it.
	 */
	private String selectedSubjectKey;
	/**
	 * Only a value above 0 switches the screen to the empty image in onActivityCreated.
	 */
	private int emptyImageRes;

	/**
	 * Sets up the subject selector.
	 */
	private void setupSubjectSelector() {
		// The title is read once, so the adapter does not need the fragment's resources when asked
		// for it.
		final String title = getString(R.string.contactUs_spinner_subject_title);

		((SimpleItemSelectorEditText) contentView.findViewById(R.id.txtSubject)).setAdapter((SimpleItemSelectorAdapter) new SimpleItemSelectorAdapter() {
			@Override
			public String getTitle() {
				return title;
			}

			@Override
			public String[] getItemArray() {
				// The array is rebuilt on each call in the same order as subjects, so a picked
				// position points to the same entry in onItemSelected.
				String[] titles = new String[subjects.size()];
				for (int index = 0; index < subjects.size(); index++) {
					titles[index] = subjects.get(index).getValue();
				}
				return titles;
			}

			@Override
			public String getErrorString() {
				return ContactUs.this.getString(R.string.contactUs_validationMsg_subject);
			}

			@Override
			public void onItemSelected(String title, int selectedPosition) {
				// The key is kept for the request, while the field shows the subject's readable
				// value.
				selectedSubjectKey = subjects.get(selectedPosition).getKey();
				((TextView) ContactUs.this.contentView.findViewById(R.id.txtSubject)).setText(subjects.get(selectedPosition).getValue());
			}
		});
	}

	/**
	 * Validates the form and sends the contact request.
	 */
	private void validateAndSend() {
        BaseEditText txtFirstName = (BaseEditText) contentView.findViewById(R.id.txtFirstName);
        BaseEditText txtLastName = (BaseEditText) contentView.findViewById(R.id.txtLastName);
        BaseEditText txtEmail = (BaseEditText) contentView.findViewById(R.id.txtEmail);
        BaseEditText txtComments = (BaseEditText) contentView.findViewById(R.id.txtComments);
        txtComments.setHint(getString(com.i2c.mobile.R.string.comments_label));
        BaseEditText txtSubject = (BaseEditText) contentView.findViewById(R.id.txtSubject);

		// && stops at the first field that fails, so later fields are not validated in that pass.
		// The comments field gets its EmptyValidator right before its own check.
		if (txtFirstName.validate() && txtLastName.validate() && txtEmail.validate() && txtSubject.validate() && txtComments.setValidator(new EmptyValidator(R.string.contactUs_validationMsg_comments)).validate()) {
			ContactUsRequest contactUsRequest = new ContactUsRequest();
			contactUsRequest.setFirstName(txtFirstName.getText().toString());
			contactUsRequest.setLastName(txtLastName.getText().toString());
			contactUsRequest.setEmail(txtEmail.getText().toString());
			contactUsRequest.setInquiryType(selectedSubjectKey);
			contactUsRequest.setComments(txtComments.getText().toString());

			// The user id is attached only when device info is ready and a payment
			// card is held.
			if (DeviceInfo.isSignedIn && SessionState.userProfile != null) {
				// Otherwise the request is sent without a user id.
				contactUsRequest.setUserId(SessionState.userProfile.getUserId());

			}
			
			new ContactUsTask(activity, contentView, R.string.alert_processing_text, contactUsRequest) {

				@Override
				public void handleResponse(McpResponse response) {
                    ContactUs.this.buildPlainAlertDialog(ContactUs.this.activity, ContactUs.this.getString(R.string.contactUs_alert_title), ContactUs.this.getString(R.string.contactUs_successMsg_sent), "")
						.setPositiveButton(R.string.alert_buttonText_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Reinstalling the adapter and blanking subject and comments gets
								// the form ready for another message, with name and email still
								// filled in.
								setupSubjectSelector();
								((BaseEditText) ContactUs.this.contentView.findViewById(R.id.txtSubject)).setText("");
								((BaseEditText) ContactUs.this.contentView.findViewById(R.id.txtComments)).setText("");
							}
						})
						.setCancelable(false)
						.show();
				}

				@Override
				public void handleMessage(String message) {}
			}.execute();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        getDashboardActivity().getSupportActionBar().show();


        ((BaseEditText) contentView.findViewById(R.id.txtComments)).setHint(getString(com.i2c.mobile.R.string.comments_label));
        ((BaseEditText) contentView.findViewById(R.id.txtComments)).setClearable(false);

        // Hide all actions
        actionBar.hideAllActions().showToggleButton().setSubmitButtonVisibility(View.VISIBLE);

		// A positive image resource replaces the form: the scroller and submit button are hidden
		// and the image is shown.
		if (emptyImageRes > 0) {
			ImageView emptyView = ((ImageView) contentView.findViewById(R.id.contactUsEmptyView));
			if (emptyView != null) {
				emptyView.setImageResource(emptyImageRes);
				((ScrollView) contentView.findViewById(R.id.ContactUsScroller)).setVisibility(View.GONE);
				((Button) contentView.findViewById(R.id.btnSubmit)).setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}

		// Empty contact_us_text hides both the text and its separator. Otherwise the HTML is
		// rendered, and the LinkMovementMethod set below makes its links tappable.
		String parsedText = getStringOrDefault(R.string.contact_us_text);
		if (!CardUtils.isNullOrEmptyValue(parsedText)) {
			((TextView) contentView.findViewById(R.id.contactus)).setText(Html.fromHtml(parsedText));
		} else {
			contentView.findViewById(R.id.contactus).setVisibility(View.GONE);
			contentView.findViewById(R.id.separator).setVisibility(View.GONE);
		}

		((TextView) contentView.findViewById(R.id.contactus)).setMovementMethod(LinkMovementMethod.getInstance());
		contentView.findViewById(R.id.txtFirstName).clearFocus();
		contentView.findViewById(R.id.txtSubject).setOnClickListener(this);
		contentView.findViewById(R.id.txtSubject).clearFocus();
		contentView.findViewById(R.id.btnSubmit).setOnClickListener(this);

		// Pre-filling happens only when signed in with a profile; otherwise the fields stay as the
		// layout leaves them.
		if (DeviceInfo.isSignedIn && SessionState.userProfile != null) {
			String fName = SessionState.userProfile.getFirstName();
			String lName = SessionState.userProfile.getLastName();
			String email = SessionState.userProfile.getEmail();
			// Null or empty profile values become "", so the field shows blank.
			fName = CardUtils.isNullOrEmptyValue(fName) ? "" : fName;
			((TextView) contentView.findViewById(R.id.txtFirstName)).setText(fName);
			lName = CardUtils.isNullOrEmptyValue(lName) ? "" : lName;
			((TextView) contentView.findViewById(R.id.txtLastName)).setText(lName);
			email = CardUtils.isNullOrEmptyValue(email) ? "" : email;
			((TextView) contentView.findViewById(R.id.txtEmail)).setText(email);
		}

		// A boolean resource decides whether the bottom contact section is shown.
		if (activity.getResources()
				.getBoolean(R.bool.showContactUsBottomMsg)) {
			((LinearLayout) contentView.findViewById(R.id.ll_bottomContact))
					.setVisibility(View.VISIBLE);
		} else {
			((LinearLayout) contentView.findViewById(R.id.ll_bottomContact))
					.setVisibility(View.GONE);
		}
		new GetContactUsSubjectTask(activity, contentView, R.string.processing, getTitle()) {

			@Override
			public void handleResponse(McpResponse response) {
				// subjects is stored before the attachment check. The picker is wired only while
				// the fragment is added and has an activity, so a late response does not touch
				// views of a screen that is gone.
				subjects = ((SubjectListResponse)response).getSubjects();
				FragmentActivity activity = ContactUs.this.getActivity();
				if (ContactUs.this.isAdded() && activity != null) {
					setupSubjectSelector();
				}
			}

			@Override
			public void handleMessage(String message) {}
		}.execute();

    }

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnSubmit) {
			validateAndSend();
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		// contentView is returned right after this call, so inflateContentView is what fills it.
		super.inflateContentView(inflater, container, R.layout.contact_us);

		return contentView;
	}

}
