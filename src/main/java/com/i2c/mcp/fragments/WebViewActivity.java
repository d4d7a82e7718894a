/*
 * Shows a web page for a URL given at construction, either inside this screen's WebView or handed
 * off to the external browser. onActivityCreated does most of the work in order: it resolves
 * "$memberId"/"$userId" placeholders, checks the external-link list, configures the WebView, syncs
 * the session cookie, swaps in localized URLs by app id and menu task, and then loads by GET with
 * headers, by POST, or by an external intent. webViewClient and jsDialogClient then handle
 * navigation, load errors and page JavaScript dialogs. The shared state is url, progressDialog and
 * bankLoadCallback; when the callback is set the page runs a bank-load flow, and a result URL or a
 * back press reports to the callback and closes the screen.
 */
package com.i2c.mcp.fragments;

import android.net.http.SslError;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;

import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.model.BankLoadCallback;
import com.i2c.mobile.base.dialog.DialogManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.util.EncodingUtils;

public class WebViewActivity extends BaseFragmentActivities {

	/**
	 * Concatenated with the raw, unencoded url for any URL containing ".pdf" before loading.
	 */
	protected String googleViewerUrl = "https://docs.google.com/viewerng/viewer?url=";
	/**
	 * Set by the constructors and rewritten in onActivityCreated. webViewClient also reads it to
	 * match failing URLs and to compare hosts. A null value leads to the error dialog and no load.
	 */
	protected String url;
	/**
	 * When true, setupActionBar continues even with no dashboard menu item, and shows title if it
	 * is non-empty.
	 */
	private boolean useCustomTitle = false;
	private String title;

	// Replaces all cookies with the current session cookie.
	private void syncCookies() {

		// Plain concatenation, so a null session cookie yields the literal value "null".
		String cookieString = "JSESSIONID=" + SessionState.sessionCookie;

		final CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Below API 21, CookieSyncManager has to exist before sync() is called. removeAllCookie is
		// synchronous there, so the set-then-sync order is enough.
		if (Build.VERSION.SDK_INT < 21) {
			CookieSyncManager.createInstance(getContext());

			cookieManager.removeAllCookie();
			cookieManager.setCookie("https://mobile.portal-one.example/mobile/", cookieString);
			CookieSyncManager.getInstance().sync();
		} else {
			// On API 21 and up, removal is asynchronous, so the cookie is set once right away and
			// again in the callback after removal completes.
			cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
				@Override
				public void onReceiveValue(Boolean value) {
					cookieManager.setCookie("https://mobile.portal-one.example/mobile/", cookieString);
				}
			});
			cookieManager.setCookie("https://mobile.portal-one.example/mobile/", cookieString);

		}

	}

	/**
	 * Shared by onActivityCreated, both clients and the dialog buttons. shouldOverrideUrlLoading
	 * creates it if it is still null.
	 */
	protected Dialog progressDialog;
	/**
	 * Each handler returns true, so the app shows the dialog instead of the WebView. The JsResult
	 * is resolved by a button press, and the dialogs are non-cancelable so that a button always
	 * resolves it.
	 */
	WebChromeClient jsDialogClient = new WebChromeClient() {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			// An alert has only OK, which confirms. Cancelable is switched off on the dialog
			// returned by show().
			DialogManager.getAlertDialog(activity, getTitle(), message,
					activity.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).show().setCancelable(false);
			return true;

		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

			// OK maps to confirm() and Cancel maps to cancel(), which gives the page's confirm()
			// call true or false.
			new AlertDialog.Builder(activity).setTitle(getTitle()).setMessage(message)
					.setPositiveButton(activity.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).setNegativeButton(activity.getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					}).setCancelable(false).show();
			return true;

		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
			// The input field is prefilled with the page's default value. OK returns whatever text
			// is in the field, and Cancel returns no value.
			final EditText input = new EditText(activity);
			input.setText(defaultValue);
			new AlertDialog.Builder(activity).setTitle(getTitle()).setMessage(message).setView(input)
					.setPositiveButton(activity.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm(input.getText().toString());
						}
					}).setNegativeButton(activity.getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					}).setCancelable(false).show();
			return true;

		}
	};

	protected WebViewClient webViewClient = new WebViewClient() {

		@Override
		public void onPageFinished(WebView view, String url) {
			// Any exception from dismiss is swallowed, so finishing a page never throws out of
			// this callback.
			if (progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				}
				catch (Exception e) {
				}
			}

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

			// Only a failure of the page's own URL (case-insensitive match with url) shows the
			// dialog. For example, a failing image URL differs from url and returns here silently.
			// After a PDF rewrite, url includes the viewer prefix.
			if (!failingUrl.equalsIgnoreCase(url))
				return;

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			try {
				// Close removes this screen, since nothing else is left to show.
				new AlertDialog.Builder(activity).setTitle(R.string.error).setMessage(R.string.error_webpageload)
						.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								clearContentFragment();
							}
						}).show();
			}
			catch (Exception e) {
			}

		}

		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError sslError) {

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(com.i2c.mobile.R.string.notification_error_ssl_cert_invalid);
			builder.setPositiveButton(R.string.button_continue, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					handler.cancel();
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					handler.cancel();
				}
			});
			final AlertDialog dialog = builder.create();
			dialog.show();

		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
			return super.shouldInterceptRequest(view, request);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String requestedUrl) {
			// When the fragment is not attached, returning false lets the WebView load the URL
			// itself without touching the activity.
			if (!isAdded()) {
				return false;
			}

			// Bank load result: hand the decoded query parameters back to the callback.
			if ((bankLoadCallback != null) && isBankLoadResultUrl(requestedUrl)) {

				// Query is split on '&' and each pair on its first '='. For example,
				// "k=a%20b&flag&x=1=2" gives k -> "a b", flag -> "" and x -> "1=2". A repeated key
				// keeps its first position but takes the last value. A URL with no query yields an
				// empty map.
				Uri uri = Uri.parse(requestedUrl);
				Map<String, String> params = new LinkedHashMap<String, String>();
				String query = uri.getQuery();
				String[] pairs;
				try {
					pairs = query == null ? new String[0] : query.split("&");
					for (String pair : pairs) {
						int idx = pair.indexOf("=");
						if (idx < 0) {
							params.put(URLDecoder.decode(pair, "UTF-8"), "");
							continue;
						}
						params.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
					}
				}
				catch (UnsupportedEncodingException e) {
					e.getStackTrace();
				}
				// The screen is cleared before the callback runs, so the callback sees this
				// fragment already removed. The result URL itself is never loaded.
				clearContentFragment();
				bankLoadCallback.onResult(params, false);

				return true;
			}

			// Every navigation that reaches this point shows the loading dialog. The hand-off
			// branches dismiss it themselves; in-place loads rely on onPageFinished or
			// onReceivedError.
			if (progressDialog == null) {
				progressDialog = createProgressDialogRes(activity, R.string.title_loading);
				progressDialog.setCancelable(false);

			}
			progressDialog.show();
			// In bank-load mode, this settle URL always loads in place and skips the host checks
			// below.
			if ((bankLoadCallback != null) && (requestedUrl.contains("settleLoadBalancePOLI.action"))) {
				return false;
			}

			// An exact, case-insensitive match with the dd_url resource opens the dd_url_to_change
			// resource externally, and the WebView stays on its current page.
			if (requestedUrl.equalsIgnoreCase(activity.getResources().getString(R.string.dd_url))) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.dd_url_to_change)));
				startActivity(browserIntent);
				progressDialog.dismiss();
				return true;
			}

			// Hosts outside the loaded page's host and the allowed list open in the external browser.
			if (((Uri.parse(WebViewActivity.this.url) != null) && (Uri.parse(requestedUrl).getHost() != null) && (!requestedUrl.contains("paywithpoli.com")) && (!requestedUrl.contains("maps"))
					&& (!requestedUrl.contains(".pdf")) && (!Uri.parse(requestedUrl).getHost().equalsIgnoreCase(Uri.parse(WebViewActivity.this.url).getHost())))
					&& (!Uri.parse(requestedUrl).getHost().contains(Uri.parse(WebViewActivity.this.url).getHost())) && !Uri.parse(requestedUrl).getHost().contains("ledger-four.example")
					&& !Uri.parse(requestedUrl).getHost().equalsIgnoreCase("sso.post-seven.example") && !Uri.parse(requestedUrl).getHost().contains("wallet-four.example")
					&& !Uri.parse(requestedUrl).getHost().contains("help.wallet-four.example")) {
				// Reached only when the requested host is non-null, the URL contains none of the
				// allowed substrings, and its host neither equals nor contains the page host or
				// any allowed host. For example, with the page on a.example, sub.a.example stays
				// in the WebView but other.example opens externally.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(requestedUrl));
				progressDialog.dismiss();
				startActivity(browserIntent);
				// After the hand-off, this screen is closed rather than left on the previous page.
				clearContentFragment();
				return true;
			}
			// False lets the WebView load the URL in place.
			return false;
		}
	};
	/**
	 * A positive value shows this image and hides the WebView, and no page is loaded.
	 */
	protected int emptyViewImageRes;
	/**
	 * Set only by the bank-load constructor. It turns on result-URL capture, the settle
	 * passthrough, and error reporting on back press.
	 */
	BankLoadCallback bankLoadCallback;

	// A bank load result either uses the marker as its scheme or comes from the host of the loaded page.
	private boolean isBankLoadResultUrl(String target) {
		if (target.startsWith("com.mcp.loadfrombank")) {
			return true;
		}
		if (!target.contains("com.mcp.loadfrombank") || url == null) {
			return false;
		}
		String targetHost = Uri.parse(target).getHost();
		String pageHost = Uri.parse(url).getHost();
		return targetHost != null && pageHost != null && targetHost.equalsIgnoreCase(pageHost);
	}

	/**
	 * Returns without touching the action bar when there is neither a dashboard menu item nor a
	 * custom title. The title is applied only when it is non-empty.
	 */
	protected void setupActionBar() {
		if (getDashboardMenuItem() == null && !useCustomTitle) {
			return;
		}
		getDashboardActivity().setActionBarVisiblity(true);

		if (useCustomTitle && actionBar != null && !CardUtils.isNullOrEmptyValue(title)) {
			actionBar.setTitle(title);
		}
		actionBar.hideAllActions().showToggleButton();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupActionBar();

		// Placeholders are resolved only when the URL contains "=$", so plain URLs pass through
		// unchanged.
		if (!CardUtils.isNullOrEmptyValue(url) && url.contains("=$"))
			url = resolvePlaceholders(url);

		// With no URL there is nothing to load. The dialog's Close button removes the screen.
		if (url == null) {
			new AlertDialog.Builder(activity).setTitle(R.string.error).setMessage(R.string.error_webpageload)
					.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							clearContentFragment();
						}
					}).show();

		}
		else {
			// A case-insensitive exact match with any entry in external_browser_links opens it in
			// the browser and closes this screen. One specific entry is first replaced by a
			// document URL.
			String urllist[] = activity.getResources().getStringArray(R.array.external_browser_links);
			for (String link : urllist) {

				if (url.equalsIgnoreCase(link)) {
					if (link.equalsIgnoreCase("https://docs.bank-one.example/cholder/downloadFile.action?docId=DisputeFormDoc"))
						url = "https://demo.portal-one.example/mobile/apps/bank-one/Android/Production/DisputedTransaction.docx";
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(browserIntent);

					clearContentFragment();

					return;
				}
			}

			// contentView is set by inflateContentView in onCreateView, which the fragment
			// lifecycle runs before this method.
			WebView webView = (WebView) contentView.findViewById(R.id.webView);

			if (this.emptyViewImageRes > 0) {
				ImageView imageView = (ImageView) contentView.findViewById(R.id.contactUsEmptyView);

				if (imageView != null) {
					imageView.setImageResource(this.emptyViewImageRes);
					webView.setVisibility(View.GONE);
				}
			}
			else {

				// JavaScript must be on for page dialogs to reach jsDialogClient. File access is
				// switched off for this WebView.
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setSupportZoom(true);
				webView.getSettings().setBuiltInZoomControls(true);
				webView.getSettings().setLoadWithOverviewMode(true);
				webView.getSettings().setUseWideViewPort(true);
				webView.getSettings().setDomStorageEnabled(true);

				webView.getSettings().setAllowFileAccess(false);
				webView.setWebChromeClient(jsDialogClient);
				// Cookies are synced before any of the load calls below.
				syncCookies();
				webView.setScrollbarFadingEnabled(true);

				// A fresh dialog replaces any earlier one. It is dismissed by onPageFinished,
				// onReceivedError or a hand-off button.
				progressDialog = createProgressDialogRes(activity, R.string.title_loading);
				progressDialog.setCancelable(false);
				progressDialog.show();

				webView.setWebViewClient(webViewClient);

				// The Accept-Language header is sent only by the loadUrl(url, headers) calls. The
				// PDF viewer load and postUrl send no extra header.
				Map<String, String> requestHeaders = new ConcurrentHashMap<String, String>();
				requestHeaders.put("Accept-Language", DeviceInfo.languageCode);

				// Form data is never saved. The password setting is applied only below API 18.
				webView.getSettings().setSaveFormData(false);
				if (Build.VERSION.SDK_INT < 18) {
					webView.getSettings().setSavePassword(false);
				}
				// Localized pages, for dashboard menu items only.
				if (getDashboardMenuItem() != null) {
					// Localized rewrites depend on the app_id resource, the device language and
					// the menu task id. Each block compares a different app_id, so at most one
					// block rewrites url. An unlisted task id keeps the original url.
					if ("smi".equalsIgnoreCase(getString(R.string.app_id)) && "es".equalsIgnoreCase(DeviceInfo.languageCode)) {
						if ("m_Terms".equalsIgnoreCase(getDashboardMenuItem().getTaskId())
								|| "m_Privacy".equalsIgnoreCase(getDashboardMenuItem().getTaskId())) {
							if ("es".equalsIgnoreCase(DeviceInfo.languageCode)) {
								// Replaces every "_en.pdf" in the URL. A URL without it is left as
								// is.
								url = url.replace("_en.pdf", "_es.pdf");
							}
						}
						else if ("m_Faqs".equalsIgnoreCase(getDashboardMenuItem().getTaskId())) {
							url = url.replace("faqs_en", "faqs_es");
						}
					}
					if ("smitexas".equalsIgnoreCase(getString(R.string.app_id)) && "es".equalsIgnoreCase(DeviceInfo.languageCode)) {
						if ("m_Terms".equalsIgnoreCase(getDashboardMenuItem().getTaskId())) {
							url = "https://tx.issuer-two.example/cholder/brands/issuer-two/TexasTerms_es.pdf";
						}
						else if ("m_Privacy".equalsIgnoreCase(getDashboardMenuItem().getTaskId())) {
							url = "https://tx.issuer-two.example/cholder/brands/issuer-two/TexasPrivacy_es.pdf";
						}
						else if ("m_Faqs".equalsIgnoreCase(getDashboardMenuItem().getTaskId())) {
							url = "https://tx.issuer-two.example/cholder/brands/issuer-two/TexasFAQ_es.pdf";
						}
						else if ("m_URL".equalsIgnoreCase(getDashboardMenuItem().getTaskId())) {
							url = "https://tx.issuer-two.example/cholder/brands/issuer-two/TexasFee_es.html";
						}
						else if ("m_TxSecCardGuide".equalsIgnoreCase(getDashboardMenuItem().getTaskId())) {
							url = "https://tx.issuer-two.example/cholder/brands/issuer-two/SO16288.Secondary.Guide.Spanish.082515.pdf";
						}
						else if ("m_SecCardFeeSch".equalsIgnoreCase(getDashboardMenuItem().getTaskId())) {
							url = "https://tx.issuer-two.example/cholder/brands/issuer-two/scnCardFeeScedule.html";
						}

					}

					if ("cibc".equalsIgnoreCase(getString(R.string.app_id)) && "fr".equalsIgnoreCase(DeviceInfo.languageCode)) {
						if ("m_Terms".equalsIgnoreCase(getDashboardMenuItem().getTaskId())) {
							url = "https://demo.portal-one.example/mobile/apps/bank-one/Android/Production/TermsnConditions_French.pdf";
						}
						else if ("m_Privacy".equalsIgnoreCase(getDashboardMenuItem().getTaskId())) {
							url = "https://www.bank-one.example/ca/legal/privacy-policy-fr.html";
						}
						else if ("m_Faqs".equalsIgnoreCase(getDashboardMenuItem().getTaskId())) {
							url = "https://demo.portal-one.example/mobile/apps/bank-one/Android/Production/faq_french.html";
						}

					}

					if ("zeecard".equalsIgnoreCase(getString(R.string.app_id)) && "es".equalsIgnoreCase(DeviceInfo.languageCode)) {
						if ("m_Terms".equalsIgnoreCase(getDashboardMenuItem().getTaskId())) {
							url = "https://www.portal-one.example/cards/brands/partner-five/ESAgreement.html";
						}
						else if ("m_Privacy".equalsIgnoreCase(getDashboardMenuItem().getTaskId())) {
							url = "https://www.portal-one.example/cards/brands/partner-five/ESprivacy-statment.html";
						}
						else if ("m_Faqs".equalsIgnoreCase(getDashboardMenuItem().getTaskId())) {
							url = "https://www.portal-one.example/cards/brands/partner-five/ESquestion.html";
						}

					}

					if ("catalina".equalsIgnoreCase(getString(R.string.app_id)) && "es".equalsIgnoreCase(DeviceInfo.languageCode)) {
						if ("m_Terms".equalsIgnoreCase(getDashboardMenuItem().getTaskId())) {
							url = "http://m.issuer-three.example/es/termsandconditions.php";
						}
						else if ("m_Privacy".equalsIgnoreCase(getDashboardMenuItem().getTaskId())) {
							url = "http://m.issuer-three.example/es/privacy.php";
						}
						else if ("m_Faqs".equalsIgnoreCase(getDashboardMenuItem().getTaskId())) {
							url = "http://m.issuer-three.example/es/faqs.php";
						}
						else if ("m_ContactUs".equalsIgnoreCase(getDashboardMenuItem().getTaskId())) {
							url = "http://m.issuer-three.example/es/contact.php";
						}

					}

					if ("paymalink".equalsIgnoreCase(getString(R.string.app_id)) && "es".equalsIgnoreCase(DeviceInfo.languageCode)) {
						if ("m_Terms".equalsIgnoreCase(getDashboardMenuItem().getTaskId())) {
							url = "https://partner-six.portal-one.example/cholder/brands/partner-five/Cardholder%20Agreement%20Spanish.html";
						}
						else if ("m_Privacy".equalsIgnoreCase(getDashboardMenuItem().getTaskId())) {
							url = "https://partner-six.portal-one.example/cholder/brands/partner-five/Privacy%20Statement%20Spanish.html";
						}
						else if ("m_Faqs".equalsIgnoreCase(getDashboardMenuItem().getTaskId())) {
							url = "https://partner-six.portal-one.example/cholder/brands/partner-five/FAQ%20Spanish.html";
						}

					}

				}

				// The check matches ".pdf" anywhere, including in the query. The load returns
				// before the focus request and the urlTarget handling below.
				if (url.contains(".pdf")) {
					url = this.googleViewerUrl + url;

					webView.loadUrl(url);
					return;
				}

				// Splits on every '?'. The first piece is the base URL and the rest make up the
				// POST body below.
				String[] strArray = url.split("\\?");
				// Target G loads url in place with headers. Target E asks first, then opens the
				// menu item's own menu URL externally, not url.
				if (getDashboardMenuItem() != null && ("G".equalsIgnoreCase(getDashboardMenuItem().getUrlTarget())
						|| "E".equalsIgnoreCase(getDashboardMenuItem().getUrlTarget()))) {
					if (getDashboardMenuItem() != null && "E".equalsIgnoreCase(getDashboardMenuItem().getUrlTarget())) {

						new AlertDialog.Builder(activity).setTitle(getTitle())
								.setMessage(activity.getResources().getString(R.string.going_outside_app))
								.setNegativeButton(activity.getResources().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int which) {
										progressDialog.dismiss();
										clearContentFragment();
									}
								}).setPositiveButton(activity.getResources().getString(R.string.button_continue), new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int which) {
										try {
											progressDialog.dismiss();

										}
										catch (Exception e) {

										}
										// Marks the device online before handing off to the
										// browser.
										DeviceInfo.isOnline = true;
										Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getDashboardMenuItem().getMenuUrl()));
										startActivity(browserIntent);
										clearContentFragment();
									}
								}).show();
					}
					else {

						webView.loadUrl(url, requestHeaders);
					}
				}
				else {
					if (strArray.length > 1) {
						// Everything after the first '?' is posted as the request body.
						String query = "";
						for (int i = 1; i < strArray.length; i++) {
							query += (i > 1 ? "?" : "") + strArray[i];
						}
						// Target O with a query string asks before opening the menu URL
						// externally. Target O without a query falls through to the in-place load
						// at the end.
						if (getDashboardMenuItem() != null && "O".equalsIgnoreCase(getDashboardMenuItem().getUrlTarget())) {
							new AlertDialog.Builder(activity).setTitle(getTitle())
									.setMessage(activity.getResources().getString(R.string.going_outside_app))
									.setNegativeButton(activity.getResources().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											progressDialog.dismiss();
											clearContentFragment();
										}
									})
									.setPositiveButton(activity.getResources().getString(R.string.button_continue), new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											try {
												progressDialog.dismiss();

											}
											catch (Exception e) {

											}
											DeviceInfo.isOnline = true;
											Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getDashboardMenuItem().getMenuUrl()));
											startActivity(browserIntent);
											clearContentFragment();
										}
									}).show();
						}
						else {

							// The body is sent as UTF-8 bytes with no Accept-Language header.
							webView.postUrl(strArray[0], EncodingUtils.getBytes(query, "UTF-8"));
						}
					}
					else {
						webView.loadUrl(url, requestHeaders);
					}

				}

				// Focuses the WebView so that input goes to the page after the load starts.
				webView.requestFocus(View.FOCUS_DOWN);

			}

		}

	}

	/**
	 * Replaces every "$memberId" and "$userId" once the "=$" form of each is present. For example,
	 * "p?m=$memberId" with member id 42 becomes "p?m=42". A null profile or an empty id leaves the
	 * placeholder unchanged.
	 */
	public String resolvePlaceholders(String url) {
		if (url.contains("=$memberId")) {
			if (SessionState.userProfile != null && !CardUtils.isNullOrEmptyValue(SessionState.userProfile.getMemberId())) {
				url = url.replace("$memberId", SessionState.userProfile.getMemberId());
			}
		}

		if (url.contains("=$userId")) {
			if (SessionState.userProfile != null && !CardUtils.isNullOrEmptyValue(SessionState.userProfile.getUserId())) {
				url = url.replace("$userId", SessionState.userProfile.getUserId());
			}
		}
		return url;

	}

	@Override
	public boolean onBackPressed() {
		// In bank-load mode, back reports an error and closes the screen, and returning true
		// consumes the press. Otherwise false leaves the press to the caller.
		if (bankLoadCallback != null) {
			bankLoadCallback.onError();
			clearContentFragment();
			return true;
		}
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// inflateContentView fills contentView, which onActivityCreated later searches for the
		// WebView and the empty-view image.
		inflateContentView(inflater, container, R.layout.webview_activity);
		return contentView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Actions are hidden only when the fragment is being removed, not on an ordinary pause.
		if (actionBar != null && isRemoving()) {
			actionBar.hideAllActions();
		}

	}

	/**
	 * Leaves url null, which shows the error dialog unless url is set before onActivityCreated.
	 */
	public WebViewActivity() {
	}

	/**
	 * Plain page constructor, with no custom title and no bank-load callback.
	 */
	public WebViewActivity(String url, boolean isTryAgainRequired, int emptyViewImageRes) {
		super();
		this.url = url;
		this.emptyViewImageRes = emptyViewImageRes;

	}

	/**
	 * Same as the plain constructor, plus a custom action bar title that setupActionBar applies.
	 */
	public WebViewActivity(String url, boolean isTryAgainRequired, int emptyViewImageRes, boolean useCustomTitle, String title) {
		super();
		this.url = url;
		this.emptyViewImageRes = emptyViewImageRes;
		this.useCustomTitle = useCustomTitle;
		this.title = title;

	}

	/**
	 * Bank-load constructor. A non-null callback switches on the result capture and back-press
	 * reporting.
	 */
	public WebViewActivity(String url, boolean isTryAgainRequired, int emptyViewImageRes, BankLoadCallback bankLoadCallback) {
		super();
		this.url = url;
		this.emptyViewImageRes = emptyViewImageRes;
		this.bankLoadCallback = bankLoadCallback;

	}

}
