/*
 * Shows a paged inbox inside a ViewFlipper whose first child is the message list and whose second
 * child is the detail panel for one message. The paging list asks for more rows through
 * onLoadMoreItems; loadMessagePage then appends each page to the shared messages list and advances
 * pageNumber and totalMsgCount. Tapping a row, or a navigation button in the detail panel, sets
 * position. A new message is first marked read through a task, and then that entry is rendered.
 * Deleting a message removes the entry and flips back to the list. Downloading an attachment first
 * requests storage permission, then saves the file and swaps the download link for a view link.
 */
package com.i2c.mcp.fragments;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ViewFlipper;

import app.model.InboxMessage;
import app.card.model.CardNickname;
import app.card.model.CardSecret;
import app.banking.model.MessageListResponse;
import app.banking.model.SingleResponse;
import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.adapters.MessageAdapter;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.DeleteMessageTask;
import com.i2c.mcp.task.DownloadAttachmentTask;
import com.i2c.mcp.task.InboxMessagesTask;
import com.i2c.mcp.task.SetReadUnreadTask;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.widget.BaseImageView;
import com.i2c.mobile.base.widget.BaseTextView;
import com.i2c.mobile.modules.dashboard.BaseDashboardActivity;
import com.paging.listview.PagingListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageBox extends BaseFragmentActivities implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Both formats are created in onActivityCreated, so showMessage must not run before it. The
	 * input pattern parses the message date and time joined by one space, and the display pattern
	 * renders the result with US month names and a 12-hour clock.
	 */
	public static SimpleDateFormat inputDateFormat;
	public static SimpleDateFormat displayDateFormat;
	private static final String className = MessageBox.class.getName();
	private BaseImageView deleteButton;
	private BaseImageView nextMsgButton;
	private BaseImageView preMsgButton;
	private BaseTextView attachmentNameText;
	private BaseTextView attachmentSizeText;
	private BaseTextView dateTimeText;
	private BaseTextView numberingText;
	private BaseTextView attachmentViewText;
	private View detailView;
	WebView descriptionWebView;
	private BaseTextView downloadText;
	private BaseTextView senderNameText;
	private BaseImageView firstMsgButton;
	private BaseImageView lastMsgButton;
	private String attachedFileExtension;
	private File attachmentFile;
	private View mainView;
	private ViewFlipper flipper;
	PagingListView messageListView;
	private MessageAdapter adapter;
	/**
	 * This same list instance is handed to the adapter in initAdapter, so adding or removing
	 * entries here followed by notifyDataSetChanged updates the rows on screen.
	 */
	List<InboxMessage> messages;
	/**
	 * Total count reported by the server. It is decremented on a successful delete so that the
	 * paging check in onLoadMoreItems still compares against what remains.
	 */
	int totalMsgCount = 0;
	/**
	 * Zero-based number of the next page to request; it is incremented only after a page arrives
	 * with a payload.
	 */
	int pageNumber = 0;
	/**
	 * Index into messages of the entry shown in the detail panel. Every detail, delete and
	 * download method reads it.
	 */
	int position = 0;

	/**
	 * Loads the next page of inbox messages
	 */

	private void loadMessagePage() {

		// The request carries the page to fetch and asks the server to include the total message
		// count, which the response handler needs.
		CardSecret requestBody = new CardSecret();
		String PAGE_NUMBER = String.valueOf(pageNumber);

		requestBody.setPageNo(PAGE_NUMBER);

		requestBody.setShowMsgCount("Y");

		new InboxMessagesTask(activity, contentView, R.string.processing, getTitle()) {
			@Override
			public void handleResponse(McpResponse response) {

				MessageListResponse inboxMesssages = (MessageListResponse) response;
				if (inboxMesssages != null) {
					if (inboxMesssages.getResponsePayload() != null) {
						totalMsgCount = Integer.parseInt(inboxMesssages.getTotalMsgCount());
						pageNumber++;
						messages.addAll(inboxMesssages.getResponsePayload());
						// Paging stops once every message is loaded. For example, with a total of
						// 25 and pages of 10, 10 and 5, the third response brings the size to 25
						// and passes false.
						if (messages.size() == totalMsgCount) {
							messageListView.onFinishLoading(false,
									inboxMesssages.getResponsePayload());
						} else {
							messageListView.onFinishLoading(true,
									inboxMesssages.getResponsePayload());
						}
					}
				}
			}

			@Override
			public void handleMessage(String message) {
				// On failure the loading indicator is closed and no further pages are requested.
				messageListView.onFinishLoading(false, null);
			}
		}.execute(requestBody);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		displayDateFormat = new SimpleDateFormat("MMMM dd, yyyy  hh:mm a",
				Locale.US);

		// Views are looked up only after onCreateView has inflated contentView.
		initViews();
	}

	/**
	 * @return true if the attachment file exists in storage, false otherwise
	 */
	private boolean attachmentExists() {
		// Also stores attachedFileExtension and attachmentFile, which openAttachment,
		// getAttachmentMimeType and downloadAttachment read later. The path is the MCP folder in
		// external storage plus the file id and the extension; for example, id 123 with name
		// report.pdf gives MCP/123.pdf.
		attachedFileExtension = getFileExtension(messages.get(position)
				.getAttachedFileName());

		if (messages != null && messages.get(position).getAttachedFileId() != null) {
			attachmentFile = new File(Environment.getExternalStorageDirectory()
					+ "/MCP", messages.get(position).getAttachedFileId() + "."
					+ attachedFileExtension);
		} else {
			attachmentFile = null;
		}

		if (attachmentFile != null && attachmentFile.exists()) {
			return true;
		}

		return false;
	}

	/**
	 * Takes appropriate action when a new or selected message is first opened
	 *
	 */
	private void onMessageSelected() {
		// Used while the detail panel is already visible, so markAsRead is told not to flip panels
		// and only re-renders the entry.
		if (isMessageNew(position)) {
			markAsRead(position, false);
		} else {
			showMessage(position);
		}
	}

	private void confirmDelete() {
		// Only the positive button deletes; the negative and cancel buttons do nothing.
		DialogManager.getCustomAlertDialog(activity, R.string.message_box_title,
				R.string.message_box_del_alert_msg,
				R.string.btn_yes, R.string.btn_no,
				new DialogManager.BaseDialogOnClickListener() {
					@Override
					public void onPositiveButtonClicked(View view) {
						deleteMessage();
					}

					@Override
					public void onNegativeButtonClicked(View view) {

					}

					@Override
					public void onCancelButtonClicked(View view) {

					}
				}).show();
	}

	/**
	 * Initializes all view of the fragment
	 *
	 */
	private void initViews() {
		// The flipper is filled first because it attaches the list and detail layouts under
		// contentView, where the other two methods look up their views.
		initViewFlipper();
		initListView();
		initDetailViews();
	}

	private void deleteMessage() {
		CardNickname requestBody = new CardNickname();
		// The message id is sent in the request's nickname field.
		requestBody.setNickname(messages.get(position).getMsgId());

		new DeleteMessageTask(activity, contentView, R.string.processing, getTitle()) {
			@Override
			public void handleResponse(McpResponse response) {
				// On the success code "00" the entry is dropped and the user returns to the list.
				// Because the list shrank, totalMsgCount is lowered by one as well.
				if (response != null && "00".equals(response.getResponseCode())) {
					messages.remove(position);
					adapter.notifyDataSetChanged();
					showListPanel();
					resetListActionBar();
					totalMsgCount--;
				}
			}

			@Override
			public void handleMessage(String message) {
				actionBar.setNextButtonVisibility(View.GONE);

			}
		}.execute(requestBody);
	}

	private void downloadAttachment() {
		CardNickname dataBody = new CardNickname();
		// The attached file id identifies the file to fetch. On success the bytes are saved as
		// id.extension, using the extension that attachmentExists stored while showMessage ran.
		// The existence check is repeated so that the view link appears only if the save produced
		// the file.
		dataBody.setNickname(messages.get(position).getAttachedFileId());

		new DownloadAttachmentTask(activity, contentView, R.string.processing, getTitle()) {
			@Override
			public void handleResponse(McpResponse response) {
				SingleResponse resonse = (SingleResponse) response;
				if (resonse != null && resonse.getResponsePayload() != null
						&& resonse.getResponsePayload().getImageData() != null) {
					CardUtils.saveFileToExternal(messages.get(position).getAttachedFileId()
							+ "." + attachedFileExtension, resonse
							.getResponsePayload().getImageData());
					if (attachmentExists()) {
						showViewButton();
					}
				}
			}

			@Override
			public void handleMessage(String message) {
				actionBar.setNextButtonVisibility(View.GONE);

			}
		}.execute(dataBody);
	}

	/**
	 * Initializes All views of detail panel
	 *
	 */
	private void initDetailViews() {
		senderNameText = (BaseTextView) contentView
				.findViewById(R.id.message_box_detail_sender_name);
		dateTimeText = (BaseTextView) contentView
				.findViewById(R.id.message_box_detail_date_time);
		descriptionWebView = (WebView) contentView
				.findViewById(R.id.message_box_detail_desc);

		// These settings scale the message HTML to the panel width and allow pinch zoom.
		descriptionWebView.getSettings().setLoadWithOverviewMode(true);
		descriptionWebView.getSettings().setUseWideViewPort(true);
		descriptionWebView.getSettings().setBuiltInZoomControls(true);
		descriptionWebView.getSettings().setSupportZoom(true);

		numberingText = (BaseTextView) contentView
				.findViewById(R.id.message_box_detail_email_numbering);
		attachmentNameText = (BaseTextView) contentView
				.findViewById(R.id.message_box_detail_attachmentName);
		attachmentSizeText = (BaseTextView) contentView
				.findViewById(R.id.message_box_detail_attachmentSize);
		downloadText = (BaseTextView) contentView
				.findViewById(R.id.message_box_detail_downloadText);
		attachmentViewText = (BaseTextView) contentView
				.findViewById(R.id.message_box_detail_attachmentViewText);
		firstMsgButton = (BaseImageView) contentView
				.findViewById(R.id.message_box_detail_first_msg);
		preMsgButton = (BaseImageView) contentView
				.findViewById(R.id.message_box_detail_pre_msg);
		nextMsgButton = (BaseImageView) contentView
				.findViewById(R.id.message_box_detail_next_msg);
		lastMsgButton = (BaseImageView) contentView
				.findViewById(R.id.message_box_detail_last_msg);
		deleteButton = (BaseImageView) contentView
				.findViewById(R.id.message_box_detail_deleteBtn);

		firstMsgButton.setOnClickListener(this);
		preMsgButton.setOnClickListener(this);
		nextMsgButton.setOnClickListener(this);
		lastMsgButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		downloadText.setOnClickListener(this);
		attachmentViewText.setOnClickListener(this);

	}

	/**
	 * Initializes listview and initialize list adapter
	 *
	 */
	private void initListView() {
		// The list must exist before initAdapter hands it to the adapter.
		messages = new ArrayList<InboxMessage>();

		messageListView = (PagingListView) contentView
				.findViewById(R.id.message_box_list);
		initAdapter();
		messageListView.setOnItemClickListener(this);
		// Marking more items available lets the paging list trigger the first load itself.
		messageListView.setHasMoreItems(true);
		messageListView.setPagingableListener(new PagingListView.Pagingable() {

			@Override
			public void onLoadMoreItems() {
				// On the first call both size and total are 0, but pageNumber is 0, so the first
				// page is still loaded. Afterwards loading ends once the loaded count reaches the
				// total.
				if ((messages.size() >= totalMsgCount) && pageNumber != 0) {
					messageListView.onFinishLoading(false, null);
				} else {
					loadMessagePage();
				}
			}

		});
	}

	/**
	 * Initializes view flipper and adds listview and detail views
	 */

	private void initViewFlipper() {
		flipper = (ViewFlipper) contentView
				.findViewById(R.id.container_message_box);
		mainView = LayoutInflater.from(activity).inflate(
				R.layout.message_box_main, null);
		// The ids let onBackPressed tell which panel the flipper is showing.
		mainView.setId(R.id.message_box_main);
		detailView = LayoutInflater.from(activity).inflate(
				R.layout.message_box_detail, null);
		detailView.setId(R.id.message_box_detail);

		flipper.addView(mainView);
		flipper.addView(detailView);
	}

	/**
	 * Initializes transition from list view to detail view
	 *
	 */
	private void animateForward() {
		// Animations must be set before showNext or showPrevious for the transition to use them.
		flipper.setInAnimation(activity, R.anim.in_from_right);
		flipper.setOutAnimation(activity, R.anim.out_to_left);
	}

	/**
	 * Initializes transition from detail-for-single-msg panel to list panel
	 */
	private void animateBackward() {
		flipper.setInAnimation(activity, R.anim.in_from_left);
		flipper.setOutAnimation(activity, R.anim.out_to_right);
	}

	/**
	 * Resets Action bar for list panel
	 *
	 */
	private void resetListActionBar() {
		actionBar.hideAllActions();
		actionBar.setToggleButtonVisibility(View.VISIBLE);
		actionBar.setTitle(getTitle());
	}

	private void showDetail() {
		showMessage(position);
		showDetailPanel();
	}

	private void initAdapter() {
		adapter = new MessageAdapter(activity, messages);
		messageListView.setAdapter(adapter);
	}

	/**
	 * display download button
	 */
	private void showDownloadButton() {
		downloadText.setVisibility(View.VISIBLE);
		attachmentViewText.setVisibility(View.GONE);
	}

	private void showViewButton() {
		downloadText.setVisibility(View.GONE);
		attachmentViewText.setVisibility(View.VISIBLE);
	}

	/**
	 * With two children, showNext moves from the list to the detail panel.
	 */
	private void showDetailPanel() {
		hideKeyborad();
		animateForward();
		flipper.showNext();
	}

	private void showListPanel() {
		animateBackward();
		flipper.showPrevious();
		hideKeyborad();
	}

	@Override
	public boolean onBackPressed() {
		// On the list panel, back is handled by the base class. On the detail panel it returns to
		// the list and is consumed.
		if (flipper.getCurrentView().getId() == mainView.getId()) {
			return super.onBackPressed();
		} else {
			showListPanel();
			resetListActionBar();
			return true;
		}
	}

	private void openAttachment() {
		// Opens the file resolved by the last attachmentExists call. The intent is started only if
		// some installed app can handle it; otherwise an alert is shown.
		Uri uri = Uri.fromFile(attachmentFile);

		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(uri, getAttachmentMimeType());
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		if (getActivity().getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
			startActivity(intent);
		} else {

			DialogManager.getAlertDialog(activity, getTitle(),
					activity.getResources().getString(R.string.app_extension_apps),
					getString(R.string.btn_ok)).show();
		}
	}

	/**
	 * @return the MIME type for the attachment's file extension
	 */
	public String getAttachmentMimeType() {

		// MimeTypeMap returns null for an extension it does not know.
		String mimeType = MimeTypeMap.getSingleton()
				.getMimeTypeFromExtension(attachedFileExtension);

		return mimeType;
	}

	@Override
	public void onClick(View v) {
		// The base class is called first so that its shared buttons keep working.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btnBack:
				showListPanel();
				resetListActionBar();
				break;
			case R.id.message_box_detail_first_msg:
				position = 0;
				onMessageSelected();
				break;
			case R.id.message_box_detail_pre_msg:
				// Previous does nothing on the first entry, and next does nothing on the last, so
				// position stays within the loaded list.
				if (position != 0) {
					position = position - 1;
					onMessageSelected();
				}
				break;
			case R.id.message_box_detail_next_msg:
				if (position != messages.size() - 1) {
					position = position + 1;
					onMessageSelected();
				}
				break;
			case R.id.message_box_detail_last_msg:
				position = messages.size() - 1;
				onMessageSelected();
				break;
			case R.id.message_box_detail_deleteBtn:
				confirmDelete();
				break;
			case R.id.message_box_detail_downloadText:
				// This only requests permission; the download itself starts in
				// onPermissionsGranted.
				requestAppPermissions(new String[]{
						Manifest.permission.WRITE_EXTERNAL_STORAGE});
				break;
			case R.id.message_box_detail_attachmentViewText:
				openAttachment();
				break;
			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.message_box);
		return contentView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// The parameter shadows the field, so it is copied into the field that the later methods
		// read. A new message is marked read and then the detail panel is opened.
		this.position = position;
		if (isMessageNew(this.position)) {
			markAsRead(this.position, true);
		} else {
			showDetail();
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode) {
		super.onPermissionsGranted(requestCode);
		// requestCode is not checked; the download always uses the message at the current
		// position.
		downloadAttachment();
	}

	/**
	 * Sets back title in title bar
	 *
	 */
	private void setBackTitle(String title) {
		actionBar.hideAllActions();
		actionBar.setBackeButtonVisibility(View.VISIBLE);
		setActionBarTitle(title);
	}

	private void setActionBarTitle(String title) {
		actionBar.setTitle(title);
	}

	/**
	 * @param index starts from 0
	 * @return true if message at passed index is new, else returns false
	 */
	private boolean isMessageNew(int index) {
		// Comparison ignores case, so both y and Y count as new.
		if (messages.get(index).getIsNew().equalsIgnoreCase("y")) {
			return true;
		}
		return false;
	}

	private void showMessage(int index) {
		// Fills every detail widget for the entry at index and changes the action bar to show a
		// back button and the subject.
		InboxMessage inboxMessage = messages.get(index);
		setBackTitle(inboxMessage.getSubject());
		senderNameText.setText(inboxMessage.getFromCategory());

		Date date;
		try {
			// Date and time are joined with a space to match inputDateFormat. If parsing fails,
			// the date field is left blank.
			date = inputDateFormat.parse(inboxMessage.getDate() + " "
					+ inboxMessage.getTime());
			dateTimeText.setText(displayDateFormat.format(date));
		} catch (Exception e) {
			Arrays.toString(e.getStackTrace());
			dateTimeText.setText("");
		}

		// The previous body is cleared before the new HTML is loaded. Below API 18 clearView is
		// used; otherwise about:blank is loaded.
		if (Build.VERSION.SDK_INT < 18) {
			descriptionWebView.clearView();
		} else {
			descriptionWebView.loadUrl("about:blank");
		}
		descriptionWebView.loadDataWithBaseURL(null, inboxMessage.getBody(), "text/html",
				"UTF-8", null);

		// The one-based index is colored and followed by the list size; for example, index 2 of 25
		// entries shows 3/25.
		String numberingString = "<font color='#EE0000'>" + (index + 1)
				+ "</font>";
		numberingText.setText(Html.fromHtml(numberingString + "/"
				+ messages.size()));

		// The download bar appears only for messages that have an attachment. It shows the view
		// link if the file is already on storage and the download link if it is not.
		if (inboxMessage.isAttachmentExist()) {
			contentView.findViewById(R.id.message_box_detail_download_bar)
					.setVisibility(View.VISIBLE);
			attachmentNameText.setText(inboxMessage.getAttachedFileName());
			attachmentSizeText.setText(inboxMessage.getAttachedFileSize());
			if (attachmentExists()) {
				showViewButton();
			} else {
				showDownloadButton();
			}
		} else {
			contentView.findViewById(R.id.message_box_detail_download_bar)
					.setVisibility(View.GONE);
		}
	}

	public String getFileExtension(String filename) {
		// Returns the text after the last dot; for example, report.pdf gives pdf. With no dot,
		// lastIndexOf returns -1, so the whole name is returned.
		return filename.substring(filename.lastIndexOf(".") + 1,
				filename.length());
	}

	/**
	 * OPEN_DETAIL is true when called from the list, so the detail panel is flipped in. When
	 * called from the detail panel's own buttons it is false, and the entry is only re-rendered.
	 */
	private void markAsRead(final int position, final boolean OPEN_DETAIL) {
		CardNickname requestBody = new CardNickname();
		requestBody.setNickname(messages.get(position).getMsgId());

		new SetReadUnreadTask(activity, contentView, R.string.processing, getTitle()) {
			@Override
			public void handleResponse(McpResponse response) {

				if (response != null
						&& "00".equals(response
						.getResponseCode())) {
					// The local entry is marked read, and the session's unread value, held as a
					// numeric string, is lowered by one; for example, 3 becomes 2. The dashboard
					// activity is then notified.
					messages.get(position).setIsNew("N");
					SessionState.selectedIndex = String.valueOf(Integer.parseInt(SessionState.selectedIndex) - 1);
					((BaseDashboardActivity) MessageBox.this.getActivity()).inboxMessageReadCallBack();
					if (OPEN_DETAIL) {
						showDetail();
					} else {
						showMessage(position);
					}
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void handleMessage(String message) {
				actionBar.setNextButtonVisibility(View.GONE);

			}
		}.execute(requestBody);
	}
}
