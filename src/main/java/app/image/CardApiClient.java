/*
 * Wraps each server call of a card-banking app in one blocking method: build form parameters, POST
 * them under baseUrl(), and turn the JSON reply into a model object. Nearly every call goes
 * through postForm, which calls executeRequest; executeRequest appends SessionState.securityToken
 * when set and records the JSESSIONID cookie value into SessionState.sessionCookie after the call.
 * Replies are read from a "responseObject" envelope: JsonResponseParser.parseResponseStatus reads
 * the status from it, and the data sits under "responsePayload" or, for some calls, at the top
 * level of the reply. Most methods turn an SSLException into a status with code "SSL" and the
 * localized ssl_exception text. Any other exception is only logged, and the method returns
 * whatever it had built by then, often null.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import app.model.ScheduledPaymentDetails;
import app.model.MerchantLocation;
import app.model.TransactionRecord;
import app.model.TransferRecord;
import app.model.ContactInfo;
import app.model.PurseAccount;
import app.model.CardSummary;
import app.model.Merchant;
import app.model.CardRegistration;
import app.model.Card;
import app.model.DepositStatus;
import app.model.AlertEntry;
import app.model.AlertInfo;
import app.model.Payee;
import app.model.MccList;
import app.card.model.CardRate;
import app.banking.model.ProfileStatusResponse;
import app.card.model.BatchRecord;
import app.card.model.InvoiceInfo;
import app.card.model.CardSettings;
import app.card.model.AccountRequest;
import app.card.model.OrderDetails2;
import app.card.model.OrderDetails;
import app.card.model.CardImage;
import app.card.model.AddressRecord;
import app.card.model.TaxSummary;
import app.card.model.TerminalRecord;
import app.card.model.AccountInfo;
import app.card.model.PostalAddress;
import app.card.model.AddressRequest;
import app.card.model.CardRequest2;
import app.model.Buddy;
import app.card.model.CurrencyConvertRequest;
import app.card.model.ContactRequest;
import app.model.request.DirectDepositRequest;
import app.model.request.ContactInfoRequest;
import app.model.request.DeviceRegistrationRequest;
import app.model.request.TransactionHistoryRequest;
import app.model.request.EditMccAlertRequest;
import app.model.request.ServiceFeeRequest;
import app.card.model.TransactionRequest;
import app.card.model.UserAccount;
import app.model.request.BankTransferRequest;
import app.card.model.ServiceRequest;
import app.model.request.PayeeRequest;
import app.card.model.AddFriendRequest;
import app.model.request.CardTransferRequest;
import app.model.request.CancelTransferRequest;
import app.model.request.CreditCardTransferRequest;
import app.card.model.AlertRequest;
import app.model.request.MccAlertRequest;
import app.model.request.VoucherRequest;
import app.model.request.ChangePinRequest;
import app.model.request.AccessCodeRequest;
import app.banking.model.SectionEnableStatus;
import app.banking.model.TransferResult;
import app.banking.model.AcquirerListResult;
import app.banking.model.MiniStatementResult;
import app.banking.model.TransactionsResult;
import app.banking.model.CardActivationFields;
import app.banking.model.OfflinePinResponse;
import app.banking.model.AlertsResult;
import app.banking.model.CardPlanResponse;
import app.banking.model.FeeAmountResponse;
import app.banking.model.MovoCoinListResponse;
import app.banking.model.PersonalizedCardResponse;
import app.banking.model.AppVersionResponse;
import app.banking.model.BuddyListResponse;
import app.banking.model.TransferResponse;
import app.banking.model.PaymentListResponse;
import app.banking.model.DashboardDataResponse;
import app.banking.model.AccountGroupResponse;
import app.banking.model.TransactionListResponse2;
import app.banking.model.TransferListResponse;
import app.banking.model.RegistrationResponse;
import app.banking.model.NotificationPreference;
import app.banking.model.AlertListResponse;
import app.banking.model.QuoteResponse;
import app.banking.model.ResponseStatus;
import app.banking.model.TransferResult2;
import app.banking.model.LocationsResponse;
import app.banking.model.BillingInfoResponse;
import app.banking.model.TransactionOptionsResponse;
import app.banking.model.CardTransferResponse;
import app.banking.model.DashboardData;
import app.banking.model.CardDetails;
import app.banking.model.CardDetails2;
import app.banking.model.PayeeAddressBook;
import app.banking.model.PayeeListResponse;
import app.banking.model.TotalsResponse;
import app.banking.model.DirectDepositInfo;
import app.model.response.DirectDepositPayload;
import app.banking.model.AccountsOverview;
import app.banking.model.FnfPrimaryCardsResponse;
import app.banking.model.CashbackSummary;
import app.banking.model.ResponseEnvelope2;
import app.banking.model.TermsStatus;
import app.banking.model.CashBackHistory;
import app.banking.model.BalanceInfo;
import app.banking.model.PaymentStatusResponse2;
import app.model.response.CreditCardTransferResponse;
import app.util.CardUtils;
import app.util.SessionState;
import app.util.DeviceInfo;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.json.JsonManager;
import com.i2c.mobile.base.networking.cookie.CookieManagerCustom;
import com.i2c.mobile.base.networking.cookie.NetworkCookieHandler;
import com.i2c.mobile.base.networking.httpclient.OKHTTPClient;
import com.i2c.mobile.base.util.BaseCache;
import com.i2c.mobile.base.widget.CountdownTimerView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request runs synchronously through OkHttp's execute(), so each public method blocks its
 * thread until the reply arrives. On Android these methods must be called off the main thread.
 */
public class CardApiClient implements McpApi
{
	/**
	 * Only used to read string and array resources, mainly the ssl_exception message and the
	 * alert_list array.
	 */
	private Context context;
	
	/**
	 * Stays null until getHttpClient() first runs. After that it keeps the shared client, and
	 * every later request reuses it.
	 */
	private OkHttpClient client;
	
	/**
	 * Only keeps the context. No client is obtained and no network work starts until the first
	 * request.
	 */
	public CardApiClient(Context context)
	{
		this.context = context;		
	}
	
	/** The server address; the system property cardserver.url, when set, replaces the default. */
	public static String baseUrl()
	{
		return System.getProperty("cardserver.url", "https://api.example/app/");
	}
	
	/**
	 * Decodes the whole stream as UTF-8 text and closes it before returning. Only fetchStringPair
	 * uses it, to read a reply body into a String.
	 */
	private String readStream(InputStream in) throws IOException, Exception
	{
		BufferedReader bufferedReader = null;
		StringBuilder stringBuilder = new StringBuilder();
		bufferedReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		try
		{
			String line;
			// readLine strips each line terminator, so the lines are joined with nothing between
			// them. For example, "{\n\"a\":1\n}" becomes "{\"a\":1}". JSON still parses, but any
			// text that relies on line breaks loses them.
			while ((line = bufferedReader.readLine()) != null) 
			{
				stringBuilder.append(line);
			}
		}
		finally
		{
			// Closing the reader also closes the response stream underneath it, even when a read
			// throws partway through.
			bufferedReader.close();
		}
		return stringBuilder.toString();
	}

	/**
	 * Hands back the raw body stream of a POST, or null when the reply has no body. The caller
	 * owns the stream and must close it; getProfileImage and getConsumerProfileImage do this in a
	 * finally block.
	 */
	private InputStream openStream(String uri, List<NameValuePair> formparams) throws Exception
	{
		Response response = executeRequest(uri, formparams);
		if (response.body() != null)
			return response.body().byteStream();
		return null;
	}
	
	/** Returns the response body as the first item and the response headers as the second */
	private String[] fetchStringPair(String uri, List<NameValuePair> formparams) throws Exception
	{
		// Only fetchAppUpdateList uses this pair, because it needs a header value as well as the
		// JSON body. Either slot stays null when the reply has no body or no headers.
		Response response = executeRequest(uri, formparams);
		String[] values = new String[2];
		if (response.body() != null)
			values[0] = readStream(response.body().byteStream());
		if (response.headers() != null)
			values[1] = response.headers().toString();
		return values;
	}
	
	/**
	 * The single place where form posts are built and sent; postForm, openStream, fetchStringPair
	 * and postForBitmap all rely on it. The token is added, null-valued pairs are dropped, the
	 * body is form-encoded, the URL is baseUrl() + uri, and the cookie store is scanned after the
	 * call returns.
	 */
	private Response executeRequest(String uri, List<NameValuePair> formparams) throws Exception
	{
		// The session's security token goes with every request once there is one
		if(!CardUtils.isNullOrEmptyValue(SessionState.securityToken))
		{
			// The caller's list is changed in place. Passing the same list to two requests would
			// send two mobileSecurityToken pairs, which is why each method here builds a new list.
			formparams.add(new BasicNameValuePair("mobileSecurityToken", SessionState.securityToken));
		}
		
		OkHttpClient client = getHttpClient();
		Response response;
		FormBody.Builder builder = new FormBody.Builder();
		// A null or empty list still produces a POST, with an empty body or with only the token
		// pair.
		if (formparams != null && formparams.size() > 0)
		{
			for (NameValuePair nvPair : formparams) 
			{
				// Only null values are skipped here. Empty strings are sent as name= pairs, unlike
				// postMultipart, which also drops empty values.
				if (nvPair.getValue() != null)
				builder.add(nvPair.getName(), nvPair.getValue());
			}
		}
		
		// FormBody does the URL encoding. The encoded text is then wrapped again so that the
		// request states the UTF-8 charset in its content type.
		String postBodyString = requestBodyToString(builder.build());
		RequestBody postBody = RequestBody.create(
		        MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), postBodyString);
		Request request = new Request.Builder()
		        .url(baseUrl() + uri)
		        .post(postBody)
		        .build();

		// A reply with an HTTP error status does not throw here. Its body goes back to the caller
		// like any other, and only I/O failures, including SSLException during the handshake, come
		// out as exceptions.
		response = client.newCall(request).execute();
		// Runs after every form request, so SessionState.sessionCookie follows the latest
		// JSESSIONID the cookie handler has stored.
		storeSessionCookie();
		
		return response;
	}
	
	/**
	 * Shared by getTransferHistory and getScheduledTransferHistory, which differ only in endpoint.
	 * No parameters are sent apart from the token that executeRequest adds. A reply without a body
	 * gives null.
	 */
	private TransferListResponse parseTransferHistory(String endpoint)
	{
		TransferListResponse response = null;
		String results = null;
		try
		{
			results = postForm(endpoint, new ArrayList<NameValuePair>());
			if (results != null)
			{
				// getJSONObject throws if the reply lacks "responseObject". The generic catch then
				// logs the error and the method returns null, because response has not been
				// created yet.
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = new TransferListResponse();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				
				// "responsePayload" must be an array. If it is missing or of another type, the
				// outer catch runs and the response is returned with its status but with no
				// transfer list set.
				JSONArray jsonArray = responseObject.getJSONArray("responsePayload");
				ArrayList<TransferRecord> transfers = new ArrayList<TransferRecord>();
				for (int i = 0; i < jsonArray.length(); i++) 
				{
					try 
					{
						// A malformed entry is logged and skipped, so the list can hold fewer
						// items than the payload array. A payload of 5 entries with one bad object
						// gives 4 transfers.
						transfers.add(jsonResponseParser.parseTransfer(jsonArray.getJSONObject(i)));	
					} 
					catch (JSONException e) 
					{
						CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
					}
				}
				response.setTransfers(transfers);
			}
		}
		catch (SSLException se) 
		{
			// SSL failures reach the caller as a status with code "SSL" and the localized text. A
			// response built before the failure keeps its other fields, and only its status is
			// replaced.
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new TransferListResponse();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			// Any other failure is only logged. The method then returns response as it stood,
			// which is null if the failure happened before the response object was created.
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("GetTransferHistory Error Log", e.getMessage() + "");
		}
		return response;
	}
	
	/**
	 * Shared by viewPaymentHistory and listScheduledPayments. It follows the same steps as
	 * parseTransferHistory, but each entry is read with parsePaymentRecord into a
	 * ScheduledPaymentDetails list.
	 */
	private PaymentListResponse parsePaymentHistory(String endpoint)
	{
		PaymentListResponse response = null;
		String results = null;
		try
		{
			results = postForm(endpoint, new ArrayList<NameValuePair>());
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = new PaymentListResponse();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				
				JSONArray jsonArray = responseObject.getJSONArray("responsePayload");
				ArrayList<ScheduledPaymentDetails> payments = new ArrayList<ScheduledPaymentDetails>();
				for (int i = 0; i < jsonArray.length(); i++) 
				{
					try 
					{
						payments.add(jsonResponseParser.parsePaymentRecord(jsonArray.getJSONObject(i)));	
					} 
					catch (JSONException e) 
					{
						CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
					}
				}
				response.setPayments(payments);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new PaymentListResponse();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("(Schd)PaymentHistory Error Log", e.getMessage() + "");
		}
		return response;
	}
	
	/**
	 * Unlike most methods here, this one lets exceptions reach the caller. It adds a locale pair
	 * to the caller's list, posts through executeRequest, and decodes the body as an image; the
	 * result is null when there is no body or the bytes do not decode.
	 */
	@Override
	public Bitmap postForBitmap(String uri, List<NameValuePair> formparams) throws Exception
	{
		Bitmap bitmap = null;
		// The pair's name is whatever DeviceInfo.isoLanguageCode holds. Its value is the default
		// locale's three-letter ISO country code, so a device locale of en_US sends "USA".
		formparams.add(new BasicNameValuePair(DeviceInfo.isoLanguageCode, Locale.getDefault().getISO3Country()));	
		Response response = executeRequest(uri, formparams);
		if (response.body() != null)
		{
			try
			{
				bitmap = BitmapFactory.decodeStream(response.body().byteStream());
			}
			finally
			{
				// The body is closed whether decoding succeeds or throws, which frees the
				// connection for the shared client.
				response.body().close();
			}
		}
		return bitmap;
	}
	
	/**
	 * Sends the card reference and builds an AlertListResponse with one AlertInfo per payload
	 * entry. Entries that fail to parse are logged and left out.
	 */
	@Override
	public AlertListResponse viewAlertsHistory(String cardRefNo)
	{
		AlertListResponse response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", cardRefNo));				
			
			results = postForm("viewAlertsHistory.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = new AlertListResponse();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				
				JSONArray jsonArray = responseObject.getJSONArray("responsePayload");
				ArrayList<AlertInfo> alerts = new ArrayList<AlertInfo>();
				for (int i = 0; i < jsonArray.length(); i++) 
				{
					try 
					{
						alerts.add(jsonResponseParser.parseAlert(jsonArray.getJSONObject(i)));	
					} 
					catch (JSONException e) 
					{
						CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
					}
				}
				response.setAlerts(alerts);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new AlertListResponse();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("ViewAlertsHistory Error Log", e.getMessage() + "");
		}
		return response;
	}
	/**
	 * Returns a map that mixes two kinds of value: the entries parsed from the payload array, and
	 * the parsed ResponseStatus stored under the key "responseObject". Callers must remove or skip
	 * that key before treating the map as pure data.
	 */
	@Override
	public Map<String, Object> getForeignIdTypes()
	{
		Map<String, Object> responseMapObject = null;
		String results = null;
		try
		{
			results = postForm("foreignIDTypes.action", new ArrayList<NameValuePair>());
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();	
				responseMapObject = jsonResponseParser.parseTrimmedKeyValues(responseObject.getJSONArray("responsePayload"));
				// If the payload holds an entry keyed "responseObject", the status put here
				// overwrites it.
				responseMapObject.put("responseObject", jsonResponseParser.parseResponseStatus(responseObject));
			}
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("GetForeignIds Error Log", e.getMessage() + "");
		}
		return responseMapObject;
	}

	/**
	 * Fetches the menu items shown on the dashboard. DashboardData is created right after the call
	 * returns, so a reply without a body still gives a non-null object with neither status nor
	 * menus set.
	 */
	@Override
	public DashboardData listBrandMenus()
	{
		DashboardData menus = null;
		String results = null;
		try
		{
			results = postForm("listBrandMenus.action", new ArrayList<NameValuePair>());
			// Because the object exists before parsing starts, a JSON error still returns it, with
			// whatever was set before the error.
			menus = new DashboardData();
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();	
				menus.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				menus.setDashboardMenuItems(jsonResponseParser.parseDashboardMenus(responseObject.getJSONArray("responsePayload")));
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (menus == null)
				menus = new DashboardData();
			menus.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo("ListMenusItem Error Log", e.getMessage() + "");
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return menus;
	
	}

	/**
	 * Delegates to parseTransferHistory; see the notes there for how empty and failed replies come
	 * back.
	 */
	@Override
	public TransferListResponse getTransferHistory()
	{
		return parseTransferHistory("getTransferHistory.action");
	}

	/**
	 * One of three purse operations that differ only in endpoint. The purse number is sent as
	 * cardReferenceNo; see addOrDeletePurse for the reply layout.
	 */
	@Override
	public AccountGroupResponse inactivatePurse(String purseNumber) 
	{
		return addOrDeletePurse(purseNumber, "inactivatePurse.action", null);
	}

	/**
	 * Makes up to three requests in a row. First it gets the enabled-section flags, then it
	 * fetches direct-deposit and mini-statement data only for the flags that are on.
	 */
	@Override
	public DepositStatus getAccountSummarySections(String cardRefNo)
	{
		DepositStatus response = null;
		String results = null;
		try
		{
			// The first request sends no card reference; the section flags are requested with only
			// the token. cardRefNo is used only by the follow-up requests.
			results = postForm("acctSummaryEnabledSection.action", new ArrayList<NameValuePair>());
			
			response = new DepositStatus();
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();	
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));			
				jsonResponseParser.fillTaskFlags(response, responseObject.getJSONArray("responsePayload"));
			}
			// The flags filled from the first reply decide whether two more requests follow. Each
			// follow-up catches its own errors, so a failure there leaves only that part empty.
			// cardRefNo is forwarded unchanged to both.
			if (response.isDirectDepositOn())
			{
				DirectDepositInfo ddInfo = fetchDirectDeposit(cardRefNo);
				response.setDDResponse(ddInfo);
			}
			if (response.isMiniDepositOn())
			{
				MiniStatementResult miniStatements = fetchMiniStatement(cardRefNo);
				response.setMiniStatementsResponse(miniStatements);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new DepositStatus();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo("CreditCardBillingInfoResponse Error Log", e.getMessage() + "");
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return response;
	}

	/**
	 * Sends the card reference, then fills a ContactInfo from the payload object with
	 * fillPersonalInfo. The profile is set only after the payload has been read without error.
	 */
	@Override
	public ProfileStatusResponse getProfileInfo(String cardRefNo)
	{
		ProfileStatusResponse cardInfoResponse = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", cardRefNo));
			results = postForm("myProfileInfo.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				cardInfoResponse = new ProfileStatusResponse();
				cardInfoResponse.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				
				// The payload here must be an object, not an array; a missing or differently typed
				// payload leaves the response with its status and no profile.
				JSONObject payloadObject = responseObject.getJSONObject("responsePayload");
				ContactInfo profile = new ContactInfo();
				jsonResponseParser.fillPersonalInfo(profile, payloadObject);
				cardInfoResponse.setProfile(profile);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (cardInfoResponse == null)
				cardInfoResponse = new ProfileStatusResponse();
			cardInfoResponse.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("ProfileInfo Error Log", e.getMessage() + "");
		}
		return cardInfoResponse;
	}

	/**
	 * Returns the same combined map layout as getForeignIdTypes, but the entries are built with
	 * parseKeyValueMap rather than parseTrimmedKeyValues.
	 */
	@Override
	public Map<String, Object> getSecretQuestions()
	{
		Map<String, Object> responseMapObject = null;
		String results = null;
		try
		{
			results = postForm("secretQuestionsList.action", new ArrayList<NameValuePair>());
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();	
				responseMapObject = jsonResponseParser.parseKeyValueMap(responseObject.getJSONArray("responsePayload"));
				// Same layout as getForeignIdTypes: the status shares the map with the question
				// entries under the "responseObject" key.
				responseMapObject.put("responseObject", jsonResponseParser.parseResponseStatus(responseObject));
			}
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("GetSecretQuestions Error Log", e.getMessage() + "");
		}
		return responseMapObject;
	}

	/**
	 * Returns the status alone, with no payload. It is null when the reply has no body or a
	 * non-SSL error happens.
	 */
	@Override
	public ResponseStatus cancelPayment(String transactionId)
	{
		ResponseStatus paymentStatus = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("transId", transactionId));
			results = postForm("cancelPayment.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				paymentStatus = jsonResponseParser.parseResponseStatus(responseObject);
			}
		}
		catch (SSLException se) 
		{
			// Only the second ResponseStatus built in this branch is returned, holding code "SSL"
			// and the localized text.
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			paymentStatus = new ResponseStatus();
			paymentStatus.setResponseCode("SSL");
			paymentStatus.setResponseDesc(context.getString(R.string.ssl_exception));
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("CancelPayment Error Log", e.getMessage() + "");
		}
		return paymentStatus;
	}

	/**
	 * Delegates to parsePaymentHistory with the viewPaymentHistory endpoint.
	 */
	@Override
	public PaymentListResponse viewPaymentHistory()
	{
		return parsePaymentHistory("viewPaymentHistory.action");
	}

	/**
	 * Reads the payload as a single string through optString and stores it as the section flag. No
	 * card reference is sent.
	 */
	@Override
	public SectionEnableStatus getC2CPurseEnabled()
	{
		SectionEnableStatus response = null;
		String results = null;
		try
		{
			results = postForm("enableC2CPurseParameter.action", new ArrayList<NameValuePair>());
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();	
				response = new SectionEnableStatus();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				response.setEnableSection(jsonResponseParser.optString(responseObject, "responsePayload"));
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new SectionEnableStatus();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("EnableC2CPurseParameterResponse Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Sends the card number as cardNo and parses the reply into activation fields.
	 */
	@Override
	public CardActivationFields loadCardActivationFields(String cardNumber)
	{
		CardActivationFields response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardNo", cardNumber));
			results = postForm("loadActivateCardCibc.action", formparams);
			if (results != null)
			{
				JSONObject resultObject = new JSONObject(results);
				JSONObject responseObject = resultObject.getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				response = new CardActivationFields();
				response.setResponseStatus(jsonResponseParser.parseResponseStatus(responseObject));
				
				// fillCardActivation is given the whole reply, not only responseObject, so it can
				// read keys at the top level of the reply.
				jsonResponseParser.fillCardActivation(resultObject, response);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new CardActivationFields();
			response.setResponseStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("ActivationRegisteration Error Log", e.getMessage() + "");
		}
		return response;
	}
	
	/**
	 * Gets the client lazily from the shared OKHTTPClient instance and caches it in the field, so
	 * later calls on this object skip the lookup.
	 */
	public OkHttpClient getHttpClient()
	{
		if (client == null)
			client = OKHTTPClient.getInstance().getClient();
		return client;
	}

	/**
	 * Sends only the card reference and returns the parsed status. The ResponseStatus created just
	 * before parsing is replaced by the parser's result.
	 */
	@Override
	public ResponseStatus orderPersonalizedCard(String cardRefNo) 
	{
		ResponseStatus paymentStatus = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", cardRefNo));
			results = postForm("orderPersonalizedCard.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				paymentStatus = new ResponseStatus();
				paymentStatus = jsonResponseParser.parseResponseStatus(responseObject);
			}
		}
		catch (SSLException se) 
		{
			paymentStatus = new ResponseStatus();
			paymentStatus.setResponseCode("SSL");
			paymentStatus.setResponseDesc(context.getString(R.string.ssl_exception));
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("orderPersonalizedCard Error Log", e.getMessage() + "");
		}
		return paymentStatus;
	}
	
	/**
	 * Also public so that getAccountSummarySections can call it as a follow-up request. Statement
	 * data is filled in from the payload array with fillDirectDeposits.
	 */
	public DirectDepositInfo fetchDirectDeposit(String cardRefNo)
	{
		DirectDepositInfo response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", cardRefNo));
			results = postForm("fetchDDStatement.action", formparams);
			// Created before the body check, so getAccountSummarySections gets an object back unless the
			// request itself throws a non-SSL exception.
			response = new DirectDepositInfo();
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				jsonResponseParser.fillDirectDeposits(response, responseObject.getJSONArray("responsePayload"));
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new DirectDepositInfo();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo("fetchDirectDeposit Error Log", e.getMessage() + "");
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return response;
	}
	
	/**
	 * Follows the same steps as fetchDirectDeposit. The result object is created before the body
	 * check, so only a non-SSL failure thrown by postForm itself makes it return null.
	 */
	public MiniStatementResult fetchMiniStatement(String cardRefNo)
	{
		MiniStatementResult response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", cardRefNo));
			results = postForm("fetchMiniStatement.action", formparams);
			response = new MiniStatementResult();
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));		
				jsonResponseParser.fillMiniStatements(response, responseObject.getJSONArray("responsePayload"));
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new MiniStatementResult();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo("fetchMiniStatements Error Log", e.getMessage() + "");
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return response;
	}

	/**
	 * Builds an ordered acquirer map with parseOrderedMap, so entries keep the order in which the
	 * server sent them. The status code and description are also copied into top-level fields.
	 */
	@Override
	public AcquirerListResult fetchAcquirerList() 
	{
		AcquirerListResult response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			results = postForm("fetchAcquirerList.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = new AcquirerListResult();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				JSONArray acquirerListJSONArray = responseObject.getJSONArray("responsePayload");  
				Map<String, String> acquirerListMap = new LinkedHashMap<>();
				// The map allocated on the line above is discarded; the parser's map is what gets
				// stored.
				acquirerListMap = jsonResponseParser.parseOrderedMap(acquirerListJSONArray);
				// The copy is guarded against a null status, so the top-level code and description
				// stay unset when the parser returns none.
				if(response.getStatus() != null)
				{
					response.setResponseCode(response.getStatus().getResponseCode());
					response.setResponseDescription(response.getStatus().getResponseDesc());
				}
				response.setAcquirerListMap(acquirerListMap);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new AcquirerListResult();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("AcqirerList Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * The status is read directly from responseCode and responseDescription, not through
	 * parseResponseStatus, and both keys are required. Missing either one leaves the response
	 * without lists.
	 */
	@Override
	public FnfPrimaryCardsResponse fetchFilteredCards(String taskId) 
	{
		FnfPrimaryCardsResponse response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("taskId", taskId));
			results = postForm("fetchFilteredCards.action", formparams);
			response = new FnfPrimaryCardsResponse();
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				
				// Both getString calls throw if a key is absent. The outer catch then returns the
				// object, with any fields set before the failure.
				response.setResponseCode(responseObject.getString("responseCode"));
				response.setResponseDescription(responseObject.getString("responseDescription"));
				
				JSONObject payload = responseObject.getJSONObject("responsePayload");									
				// Each list is optional and parsed in its own try. A missing or malformed list is
				// dropped silently, and the other list is still read.
				try{
					JSONArray cardListJSONArray = payload.getJSONArray("primaryCardsList"); 		
					response.setPrimaryCardsList(jsonResponseParser.parseCardList(cardListJSONArray));
				}
				catch(Exception e){}
				try
				{
					JSONArray buddyListJSONArray = payload.getJSONArray("fnfCardsList"); 			
					response.setFnfCardsList(jsonResponseParser.parseBuddyList(buddyListJSONArray));
				}
				catch(Exception e){}
				
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new FnfPrimaryCardsResponse();
			response.setResponseCode("SSL");
			response.setResponseDescription(context.getString(R.string.ssl_exception));
		}
		catch (Exception e)
		{
			CardUtils.logInfo("CardsListResponse Error Log", ((e.getMessage()!=null) ? (e.getMessage()+"") : "") );
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return response;
	}

	/**
	 * Returns the payload as an int, or 1 when there is no body, the JSON is malformed or any
	 * exception occurs. SSL failures are treated the same way, so callers cannot tell a server
	 * value of 1 from a failure.
	 */
	@Override
	public Integer fetchDashboardOption() 
	{
		ResponseEnvelope2 response = new ResponseEnvelope2();
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			results = postForm("fetchDashboardOption.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response.setResponse(jsonResponseParser.parseResponseStatus(responseObject));
				// The parsed status goes into a local envelope that is not returned; only the
				// integer reaches the caller.
				return responseObject.getInt("responsePayload");
			}
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("Fetch Dashboard options", e.getMessage() + "");
		}
		return 1;
	}

	/**
	 * Same request shape as inactivatePurse, sent to the delete endpoint.
	 */
	@Override
	public AccountGroupResponse deletePurse(String purseNumber)
	{
		return addOrDeletePurse(purseNumber, "deletePurse.action", null);
	}

	/**
	 * Sends only the token, which executeRequest appends. SSL failures have no special branch
	 * here, so every failure returns null.
	 */
	@Override
	public ResponseStatus logout()
	{
		ResponseStatus response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			results = postForm("logout.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = jsonResponseParser.parseResponseStatus(responseObject);
			}
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("Logout Error Log", e.getMessage() + "");
		}
		return response;
	}
	
	/**
	 * Groups alert settings by alert type into a LinkedHashMap, so the types keep the order of
	 * their first appearance in the payload. Only types listed in the alert_list string-array
	 * resource are kept.
	 */
	@Override
	public AlertsResult getAlertList(String cardRefNo)
	{
		AlertsResult response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", cardRefNo));
			results = postForm("getAlertList.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = new AlertsResult();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				JSONArray jsonArray = responseObject.getJSONArray("responsePayload");
				LinkedHashMap<String, ArrayList<AlertEntry>> alerts = 
						new LinkedHashMap<String, ArrayList<AlertEntry>>();
				for (int i = 0; i < jsonArray.length(); i++) 
				{
					try 
					{
						AlertEntry alert = jsonResponseParser.parseAlertSettings(jsonArray.getJSONObject(i));
						String alertTypeCode = alert.getType(); 
						alert.getId();
						alert.isActive();
						Resources res = context.getResources();
						// The allowed types come from resources, so the set of alert types shown
						// can change without a code change.
						List<String> alertsList = Arrays.asList(res.getStringArray(R.array.alert_list));
						// Entries with an empty type, or a type not in the resource list, are
						// dropped. For example, with alert_list {"LB","TX"}, an entry of type "ZZ"
						// is skipped.
						if (!CardUtils.isNullOrEmptyValue(alertTypeCode) && alertsList.contains(alertTypeCode))
						{
							ArrayList<AlertEntry> availableAlerts = alerts.get(alertTypeCode);
							if (availableAlerts == null)
								availableAlerts = new ArrayList<AlertEntry>();
							// Entries that are not visible are not added. A type whose every entry
							// is invisible never enters the map, so callers see no empty groups.
							if (alert.isVisible())
								availableAlerts.add(alert);
							// Putting the list again under the same key does not change the map's
							// order; the first put fixes where the type sits.
							if (availableAlerts.size() > 0)
								alerts.put(alertTypeCode, availableAlerts);
						}
					}
					catch (JSONException e) 
					{
						CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
					}
				}
				response.setAlertsMap(alerts);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new AlertsResult();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("GetAlertsList Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Picks the edit or create endpoint from isEdit and hands both cases to submitBankTransfer,
	 * which adds transferId only when isEdit is true.
	 */
	@Override
	public TransferResponse submitB2CTransfer(TransactionRequest request, boolean isEdit)
	{
		if(isEdit)
		{
			return submitBankTransfer(request, "editB2CTransfer.action", isEdit);
		}else
		{
			return submitBankTransfer(request, "makeB2CTransfer.action", isEdit);
		}
	}

	/**
	 * The main entry point for form calls here. It returns the whole reply body as text, or null
	 * when there is no body, and lets every exception, including SSLException, reach the caller.
	 */
	@Override
	public String postForm(String uri, List<NameValuePair> formparams) throws Exception
	{
		String resultString = null;
		Response response = executeRequest(uri, formparams);
		if (response.body() != null)
			resultString = response.body().string();
		return resultString;
	}

	
	/**
	 * The caller supplies the endpoint. The reply's status is copied into the response's own code
	 * and description fields instead of a ResponseStatus object.
	 */
	@Override
	public TotalsResponse getDirectDepositInfo(String cardRefNo, String uri) 
	{
		TotalsResponse response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", cardRefNo));
			// uri is the endpoint name here, chosen by the caller.
			results = postForm(uri, formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();	

				response = new TotalsResponse();		
				response.setResponsePayload(new DirectDepositPayload());						
				ResponseStatus status = jsonResponseParser.parseResponseStatus(responseObject);	
				response.setResponseCode(status.getResponseCode());
				response.setResponseDescription(status.getResponseDesc());
				JSONObject payload = responseObject.getJSONObject("responsePayload");
				jsonResponseParser.fillAccountPayload(response, payload);
				// fillAccountPayload writes into the payload object set just above, and
				// decryptDdAccount then works on that same object. Reordering these lines would
				// decrypt an empty payload or one that is later overwritten.
				CardUtils.decryptDdAccount(response.getResponsePayload());
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new TotalsResponse();
			response.setResponseCode(status.getResponseCode());
			response.setResponseDescription(status.getResponseDesc());
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("DirectDeposit Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Thin wrapper: searchLoadCenters does the work, and this only selects the latitude/longitude
	 * endpoint.
	 */
	@Override
	public LocationsResponse searchLoadCentersByLatLng(ServiceRequest serviceRequest)
	{
		return searchLoadCenters("searchLoadCentersAgainstLatiNLongi.action", serviceRequest);
	}

	/**
	 * Sends a payment request built from ContactRequest. The amount goes as text via string
	 * concatenation, so a null amount sends "null".
	 */
	@Override
	public PaymentStatusResponse2 makePayment(ContactRequest request)
	{
		PaymentStatusResponse2 response = null;
		String results = null;
		try
		{
			
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", request.getCardRefNo()));
			formparams.add(new BasicNameValuePair("schdDate", request.getScheduleDate()));
			formparams.add(new BasicNameValuePair("amount", request.getAmount() + ""));
			formparams.add(new BasicNameValuePair("payeeSrNo", request.getPayeeSrNo()));
			formparams.add(new BasicNameValuePair("consumerAcctNo", request.getConsumerAcctNo()));
			results = postForm("makePayment.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				response = new PaymentStatusResponse2();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				// The payment id is optional. If the payload is absent or of a type optString
				// cannot read, the status is still returned without an id.
				try{
					response.setPaymentId(jsonResponseParser.optString(responseObject, "responsePayload"));
				}
				catch(Exception e){}
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new PaymentStatusResponse2();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("MakePayment Error Log", e.getMessage() + "");
		}
		return response;
	}
	
	/**
	 * Turns a request body into its encoded text by writing it into an in-memory okio Buffer and
	 * reading that buffer back as UTF-8. A null body gives "".
	 */
	private String requestBodyToString(RequestBody requestBody) 
	{
		  try 
		  {
		    final Buffer buffer = new Buffer();
		    if (requestBody != null)	    
		    	requestBody.writeTo(buffer);
		    else
		    	return "";
		    return buffer.readUtf8();
		  } 
		  catch (IOException e) 
		  {
		    // An IOException produces the literal text shown here, which executeRequest would then
		    // post as the form body.
		    return "did not work";
		  }
		}

	/**
	 * Same request shape as inactivatePurse, sent to the activate endpoint.
	 */
	@Override
	public AccountGroupResponse activatePurse(String purseNumber)
	{
		return addOrDeletePurse(purseNumber, "activatePurse.action", null);
	}

	
	
	/**
	 * Sends the card reference and fills the plan list from the payload array with fillCardPlans.
	 */
	@Override
	public CardPlanResponse fetchCardPlans(String cardRefNo)
	{
		
		CardPlanResponse cardPlanResponse = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", cardRefNo));
			results = postForm("fetchCardPlans.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				cardPlanResponse = new CardPlanResponse();
				cardPlanResponse.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				jsonResponseParser.fillCardPlans(cardPlanResponse, responseObject.getJSONArray("responsePayload"));
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (cardPlanResponse == null)
				cardPlanResponse = new CardPlanResponse();
			cardPlanResponse.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("Get Plan list Error Log", e.getMessage() + "");
		}
		return cardPlanResponse;
	}

	/**
	 * Signs the user in and unpacks the whole dashboard in one pass. It sets the token, user,
	 * menus, card lists, purse accounts, currency settings and session flags on the response. It
	 * also writes several static values: the quote timer settings and three SessionState flags.
	 */
	@Override
	public DashboardDataResponse login(TaxSummary user) 
	{
		DashboardDataResponse response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("userId", user.getUserId()));
			// Only one credential is sent. getPassword() goes as password when non-empty; otherwise
			// getTouchIdToken() goes as touchIdToken. If both are empty, neither is sent.
			if(!CardUtils.isNullOrEmptyValue(user.getPassword())){
				formparams.add(new BasicNameValuePair("password", user.getPassword()));
			}else if(!CardUtils.isNullOrEmptyValue(user.getTouchIdToken())){
				formparams.add(new BasicNameValuePair("touchIdToken", user.getTouchIdToken()));				
			}
			if(!CardUtils.isNullOrEmptyValue(user.getAdvertisementId())){
				formparams.add(new BasicNameValuePair("advertisementId", user.getAdvertisementId()));
			}
			String loginActionString = "login.action";
			// A login option of exactly "2" switches to the signin endpoint. Any other value,
			// including null, keeps login.action.
			if("2".equals(BaseCache.loginOption))
				loginActionString = "signin.action";			
			results = postForm(loginActionString, formparams);
			response = new DashboardDataResponse();
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results);
				// The token sits at the top level of the reply, beside responseObject. It is only
				// stored on the response here; SessionState.securityToken, which executeRequest
				// sends, is not set by this method.
				try{
					response.setSecurityToken(responseObject.getString("mobileSecurityToken"));
					
				}catch(Exception e){}
				// The reply variable is reused for the envelope from here on, so later top-level
				// keys can no longer be read through it.
				responseObject = responseObject.getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));				
				// The payload, the member profile and the brandMenus array are required. If any is
				// missing, the outer catch returns the response with only the token and status
				// set.
				JSONObject payloadObject = responseObject.getJSONObject("responsePayload");
				response.setUser(jsonResponseParser.parseMemberProfile(payloadObject));
				
				response.setDashboardMenuItems(jsonResponseParser.parseDashboardMenus(payloadObject.getJSONArray("brandMenus")));
				try{
					response.setGatewayCurrencyCode(payloadObject.getString("gatewayCurrencyCode"));
				}
				catch(Exception e){}
				// From here on, each field is read in its own empty try, so a missing key leaves
				// that field unset and parsing moves on. The numbers passed to
				// parseCardListWithType and parsePurseAccounts match those used for the same keys
				// in fetchUpdatedBalances and addOrDeletePurse.
				try
				{
					JSONArray cardListJSONArray = payloadObject.getJSONArray("primaryCardsList");
					List<Card> primaryCardList =
							jsonResponseParser.parseCardListWithType(cardListJSONArray, 1);
					response.setPrimaryCards(primaryCardList);
				}
				catch(Exception e){}
				try
				{
					JSONArray cardListJSONArray = payloadObject.getJSONArray("supplementeryCardsList");
					List<Card> suppCardList =
							jsonResponseParser.parseCardListWithType(cardListJSONArray, 2);
					response.setSupplementaryCards(suppCardList);
				}
				catch(Exception e){}
				try
				{
					JSONArray bankAccountListJSONArray = payloadObject.getJSONArray("achAccountsList");
					response.setAchAccounts(jsonResponseParser.parseBankAccountList(bankAccountListJSONArray));
				}
				catch(Exception e){}
				try
				{
					JSONArray buddyListJSONArray = payloadObject.getJSONArray("fnfCardsList");
					response.setFnfList(jsonResponseParser.parseBuddyList(buddyListJSONArray));
				}
				catch(Exception e){}
				try
				{
					JSONArray creditCardInfoListJSONArray = payloadObject.getJSONArray("creditCardsList");
					response.setCreditCardInfo(jsonResponseParser.parseCreditCardList(creditCardInfoListJSONArray));
				}
				catch(Exception e){}
				try{
					response.setAccumulativeBalance(payloadObject.getString("accumulativeBalance"));
				}
				catch(Exception e){}
				try{
					response.setDefaultCurrencyCode(payloadObject.getString("defaultCurrencyCode"));
				}
				catch(Exception e){}
				// Unlike fetchUpdatedBalances, the purse and card lists here are stored as parsed,
				// with no decrypt call.
				try
				{
					JSONArray jArr = payloadObject.getJSONArray("availablePurseAccountList");
					List<PurseAccount> availablePurseAccounts = 
							jsonResponseParser.parsePurseAccounts(jArr, 5);
					response.setAvailablePurseAccountList(availablePurseAccounts);
				}
				catch(Exception e){}
				try
				{
					JSONArray jArr = payloadObject.getJSONArray("purseAccountList");
					List<PurseAccount> purseAccounts = 
							jsonResponseParser.parsePurseAccounts(jArr, 4);
					response.setPurseAccountList(purseAccounts);
				}
				catch(Exception e){}
				try
				{
					JSONArray cardListJSONArray = payloadObject.getJSONArray("cardsList");
					List<Card> cardList =
							jsonResponseParser.parseCardListWithType(cardListJSONArray, 6);
					response.setCardsList(cardList);
				}
				catch(Exception e){}
				try{
					response.setDefaultCurrencyCode(payloadObject.getString("defaultCurrencyCode"));
				}
				catch(Exception e){}
				try{
					response.setDefaultCurrencySymbol(payloadObject.getString("defaultCurrencySymbol"));
				}
				catch(Exception e){}		
				// These two calls set static values on CountdownTimerView, so a login reply
				// changes timer settings for the whole app. A missing key keeps the earlier
				// setting.
				try{
					CountdownTimerView.setQuoteTimeout(payloadObject.getInt("quoteTimeoutInMins"));
				}
				catch(Exception e){}
				
				try{
					CountdownTimerView.setQuoteAlertIntervals(payloadObject.getInt("quoteIntervalInMins"));
				}
				catch(Exception e){}
				
				try{
					response.setShowTimerTasks(payloadObject.getString("showTimerTasks"));
				}
				catch(Exception e){}		
				try{
					response.setConcSessionRespCode(payloadObject.getString("concurrentSessionRespCode"));					
				}
				catch(Exception e){}
				try{
					
					JSONArray arr = payloadObject.getJSONArray("userSessions");
					response.setUserSessions(jsonResponseParser.parseLoginSessions(arr));
				}catch(Exception e){}
				
				// SessionState.pickerOption becomes "2" only when the server sends "2"; any other
				// value, such as "3", becomes "1". If the key is absent, getString throws before
				// the assignment, and the previous session value stays.
				try{
					response.setPickerOption(payloadObject.getString("pickerOption"));
					if(!(response.getPickerOption() == null) && "2".equals(response.getPickerOption())){
						SessionState.pickerOption = response.getPickerOption();
					}
					else{
						SessionState.pickerOption = "1";
					}					
				}catch(Exception e){}		
				
				// Any value other than "Y" is stored as "N". As with pickerOption, an absent key
				// leaves SessionState.enforcePasscode unchanged.
				try{
					response.setEnforcePasscode(payloadObject.getString("enforcePasscode"));
					if(!(response.getEnforcePasscode() == null) && "Y".equals(response.getEnforcePasscode())){
						SessionState.enforcePasscode = response.getEnforcePasscode();
					}
					else{
						SessionState.enforcePasscode = "N";
					}
				}catch(Exception e){}
				try{
					response.setNewTouchIDToken(payloadObject.getString("newTouchIDToken"));
				}catch(Exception e){}
				
				// Follows the same Y/N rule for SessionState.cardsFilterFlag, and an absent key
				// again leaves the stored value unchanged.
				try{
					response.setAllowCardsFilter(payloadObject.getString("allowCardsFilter"));
					if(!(response.getAllowCardsFilter() == null) && "Y".equals(response.getAllowCardsFilter())){
						SessionState.cardsFilterFlag = response.getAllowCardsFilter();
					}
					else{
						SessionState.cardsFilterFlag = "N";
					}
				}catch(Exception e){}
				
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new DashboardDataResponse();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			// A non-SSL failure in postForm itself returns null. A failure after the response
			// object exists returns the partially filled response.
			CardUtils.logInfo("ValidateLogin Error Log", ((e.getMessage()!=null) ? (e.getMessage()+"") : "") );
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return response;
	}

	/**
	 * Selects the city/state endpoint; searchLoadCenters sends only the fields that are non-empty.
	 */
	@Override
	public LocationsResponse searchLoadCentersByCityState(ServiceRequest serviceRequest)
	{
		return searchLoadCenters("searchLoadCentersAgainstCityState.action", serviceRequest);
	}

	/**
	 * transferType is optional and sent only when non-empty. The payload must be one transfer
	 * object, parsed with the same parseTransfer used for history lists.
	 */
	@Override
	public TransferResult viewTransferDetail(String transferId, String transferType) 
	{
		TransferResult transferDetails = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("transferId", transferId));
			if(!CardUtils.isNullOrEmptyValue(transferType))
				formparams.add(new BasicNameValuePair("transferType", transferType));
			results = postForm("viewTransferDetail.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				transferDetails = new TransferResult();
				transferDetails.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				
				JSONObject jObject = responseObject.getJSONObject("responsePayload");
				transferDetails.setTransferDetails(jsonResponseParser.parseTransfer(jObject));
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (transferDetails == null)
				transferDetails = new TransferResult();
			transferDetails.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("TransferDetails Error Log", e.getMessage() + "");
		}
		return transferDetails;
	}
	
	/** Keeps the value of the JSESSIONID cookie for the session */
	private void storeSessionCookie()
	{
		// Does nothing until a cookie handler is installed. When one is, it must be a
		// CookieManagerCustom, or the cast throws.
		if (NetworkCookieHandler.cookieHandler != null)
		{
			CookieStore store = ((CookieManagerCustom)(NetworkCookieHandler.cookieHandler)).getCookieStore();
			// Cookies are read fresh on each call. With no cookies stored,
			// SessionState.sessionCookie keeps its earlier value.
			if (store != null && store.getCookies() != null && store.getCookies().size() > 0)
			{
				Iterator<HttpCookie> iter = store.getCookies().iterator();
				while (iter.hasNext())
				{
					HttpCookie cookie = iter.next();
					// The name is matched without regard to case, and the first match wins. Any
					// later cookie with the same name is ignored.
					if ("JSESSIONID".equalsIgnoreCase(cookie.getName()))
					{
						SessionState.sessionCookie = cookie.getValue();
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Sends the buddy serial number and returns only the parsed status; this reply has no payload
	 * to read.
	 */
	@Override
	public ResponseStatus deleteBuddy(String buddySrNo)
	{
		ResponseStatus response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("buddySrNo", buddySrNo));
			results = postForm("deleteBuddy.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				response = jsonResponseParser.parseResponseStatus(responseObject);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			response = new ResponseStatus();
			response.setResponseCode("SSL");
			response.setResponseDesc(context.getString(R.string.ssl_exception));
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("DeleteBuddy Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Sends the card reference, then fills transfer details from the payload object with
	 * fillTransferInfo, the same filler that submitC2CTransfer uses.
	 */
	@Override
	public TransferResult2 makeMovoTransfer(String cardRefNo)
	{
		TransferResult2 result = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", cardRefNo));
			results = postForm("makeMovoTransfer.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				result = new TransferResult2();
				result.setStatus(jsonResponseParser.parseResponseStatus(responseObject));

				JSONObject tansferObj = responseObject.getJSONObject("responsePayload");
				jsonResponseParser.fillTransferInfo(result, tansferObj);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (result == null)
				result = new TransferResult2();
			result.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("C2CTransfer Error Log", e.getMessage() + "");
		}
		return result;
	}

	/**
	 * Streams the body straight into BitmapFactory, without reading it into a String first. It
	 * returns null when decoding fails or any exception occurs.
	 */
	@Override
	public Bitmap getProfileImage() 
	{
		Bitmap result = null;
		try
		{
			InputStream in = openStream("getProfileImage.action", new ArrayList<NameValuePair>());
			try
			{
				result = BitmapFactory.decodeStream(in);
			}
			finally
			{
				// openStream returns null for an empty reply, so the stream is closed only when
				// one exists.
				if (in != null)
					in.close();
			}
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("GetProfile Error Log", e.getMessage() + "");
		}
		return result;
	}

	/**
	 * The payload list is optional. A missing or malformed list leaves only the status set, and
	 * the outer catch is not reached.
	 */
	@Override
	public MovoCoinListResponse fetchMovoCoinCards(String cardRefNo)
	{
		MovoCoinListResponse response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", cardRefNo));
			results = postForm("fetchMovoCoinCards.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = new MovoCoinListResponse();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				try
				{
					JSONArray payload = responseObject.getJSONArray("responsePayload");
					response.setMovoCoinList(jsonResponseParser.parseCardBalanceList(payload, 7));
				}
				catch (Exception e)
				{
				}
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			// Any partly built response is dropped on an SSL error and replaced with a new one
			// that carries only the SSL status.
			response = new MovoCoinListResponse();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("FetchMovo coinList Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Reads a value from the reply headers as well as the JSON body. The header value is stored as
	 * the delay, and the version payload is filled from the body.
	 */
	@Override
	public AppVersionResponse fetchAppUpdateList()
	{
		AppVersionResponse response = null;
		String results[] = null;
		try
		{
			results = fetchStringPair("fetchAppUpdateList.action", new ArrayList<NameValuePair>());
			response = new AppVersionResponse();
			if (results == null)
				return response;
			// This is the complete header text, so the checks below search every header at once,
			// not one named header.
			String maintenanceString = results[1]; 
			if (maintenanceString != null)
			{
				if (maintenanceString.contains("X-Mobile-App-parameters"))
				{
					if (maintenanceString.contains("MUA"))
					{
						// Cuts the text at the first "MUA" found anywhere in the headers.
						maintenanceString = maintenanceString.substring(maintenanceString.indexOf("MUA"));
						// Skips the three letters and one separator character, then takes text up
						// to the next semicolon. From "MUA=15;X=1" this gives "15". If no
						// semicolon follows, or one comes earlier than index 4, substring throws
						// and the outer catch returns the response without status.
						maintenanceString = maintenanceString.substring(4, maintenanceString.indexOf(";"));
						CardUtils.logDeviceDetails("Delay", maintenanceString);
						response.setDelay(maintenanceString);
					}
				}
			}
			// The body is parsed only after the header step. A header parsing error therefore
			// skips body parsing too.
			JSONObject responseObject = new JSONObject(results[0]).getJSONObject("responseObject");
			JsonResponseParser jsonResponseParser = new JsonResponseParser();
			response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
			
			if(responseObject == null)
				return response;
			// A payload that fillAppVersion cannot convert is logged under "Type Conversion" and
			// does not discard the status already set.
			try
			{
				jsonResponseParser.fillAppVersion(response, responseObject.getJSONObject("responsePayload"));
			}
			catch (Exception e)
			{
				CardUtils.logInfo("Type Conversion", e.getMessage());
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new AppVersionResponse();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo("UpgradeNotification", e.getMessage() + "");
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return response;
	}

	/**
	 * Refreshes balances. The login option selects between purse-balance and card-balance
	 * endpoints, and the card and purse lists are decrypted in place before the caller sees them.
	 */
	@Override
	public AccountsOverview fetchUpdatedBalances()
	{
		AccountsOverview response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			String uri = 	"fetchupdatedpursebalance.action";
			// "2" is compared ignoring case here, while login() uses exact equals. For a digit the
			// two give the same result.
			if(!CardUtils.isNullOrEmptyValue(BaseCache.loginOption) && "2".equalsIgnoreCase(BaseCache.loginOption))
				uri = "fetchUpdatedCardBalance.action";
			results = postForm(uri, formparams);			
			response = new AccountsOverview();
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();	
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));		
				JSONObject payloadObject = responseObject.getJSONObject("responsePayload");
				try
				{
					JSONArray cardListJSONArray = payloadObject.getJSONArray("primaryCardsList");
					response.setPrimaryCards(jsonResponseParser.parseCardListWithType(cardListJSONArray, 1));
					// Decryption runs on the list already stored in the response, so the stored
					// list is the decrypted one. If decryption throws, the list stays stored as it
					// was before decryption.
					CardUtils.decryptCards(response.getPrimaryCards());
				}
				catch(Exception e){}
				try
				{
					JSONArray cardListJSONArray = payloadObject.getJSONArray("creditCardsList");
					response.setCreditCardsList(jsonResponseParser.parseCreditCardList(cardListJSONArray));
				}
				catch(Exception e){}
				try
				{
					JSONArray cardListJSONArray = payloadObject.getJSONArray("supplementeryCardsList");
					response.setSupplementaryCards(jsonResponseParser.parseCardListWithType(cardListJSONArray, 2));
					CardUtils.decryptCards(response.getSupplementaryCards());
				}
				catch(Exception e){}
				try
				{
					JSONArray jArr = payloadObject.getJSONArray("availablePurseAccountList");
					List<PurseAccount> availablePurseAccounts = 
							jsonResponseParser.parsePurseAccounts(jArr, 5);
					response.setAvailablePurseAccountList(availablePurseAccounts);
				}
				catch(Exception e){}
				try{
					response.setAllAccountsBalance(payloadObject.getString("allAccountsBalance"));
				}
				catch(Exception e){}
				try{
					response.setExchangeRateDateTime(payloadObject.getString("exchangeRateDateTime"));
				}
				catch(Exception e){}
				try{
					response.setShowAllAccountsBalance(payloadObject.getString("showAllAccountsBalance"));
				}
				catch(Exception e){}
				try{
					response.setShowExchangeRateDateTime(payloadObject.getString("showExchangeRateDateTime"));
				}
				catch(Exception e){}			
				try
				{
					JSONArray jArr = payloadObject.getJSONArray("purseAccountList");
					List<PurseAccount> purseAccounts = 
							jsonResponseParser.parsePurseAccounts(jArr, 4);
					// Here decryption runs before the list is stored. A decryption error therefore
					// leaves purseAccountList unset.
					CardUtils.decryptAccounts(purseAccounts);
					response.setPurseAccountList(purseAccounts);
				}
				catch(Exception e){}
				try
				{
					JSONArray cardListJSONArray = payloadObject.getJSONArray("cardsList");
					List<Card> cardList =
							jsonResponseParser.parseCardListWithType(cardListJSONArray, 6);
					CardUtils.decryptCards(cardList);
					response.setCardsList(cardList);
				}
				catch(Exception e){}	
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new AccountsOverview();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo("CardsListResponse Error Log", ((e.getMessage()!=null) ? (e.getMessage()+"") : "") );
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return response;
	}

	/**
	 * Each channel setting is optional and read by its exact key, with differing case: "Email",
	 * "MOBILE_PUSH", "SMS".
	 */
	@Override
	public NotificationPreference fetchAlertChannels()
	{
		NotificationPreference response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			results = postForm("fetchAlertChannels.action", formparams);			
			response = new NotificationPreference();
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();	
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));		
				JSONObject payloadObject = responseObject.getJSONObject("responsePayload");
				try{
					response.setEmail(payloadObject.getString("Email"));
				}
				catch(Exception e){}
				try{
					response.setMobilePush(payloadObject.getString("MOBILE_PUSH"));
				}
				catch(Exception e){}
				try{
					response.setSms(payloadObject.getString("SMS"));
				}
				catch(Exception e){}		
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new NotificationPreference();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo("Upgrade Error", e.getMessage() + "");
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return response;
	}

	/**
	 * The response is created at entry, so this method never returns null. On failure, the caller
	 * gets an object with its status or the encrypted fields unset.
	 */
	@Override
	public CardDetails2 fetchCvc2(String cardRefNo)
	{
		CardDetails2 response = new CardDetails2();
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", cardRefNo));
			results = postForm("fetchCVC2V2.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				
				JSONObject payloadObject = responseObject.getJSONObject("responsePayload");
				response.setEncCvc2(payloadObject.getString("encCvc2"));
				response.setEncCardNo(payloadObject.getString("encCardNo"));
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("CVC2V2 Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Maps the whole payload object onto TransactionOptionsResponse with JsonManager, so the
	 * payload's field names must match that class's properties.
	 */
	@Override
	public TransactionOptionsResponse fetchFilterData() 
	{
		TransactionOptionsResponse response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			results = postForm("fetchFilterData.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				response = new TransactionOptionsResponse();
								
				ResponseStatus status = jsonResponseParser.parseResponseStatus(responseObject);
				
				JSONObject payload = responseObject.getJSONObject("responsePayload");
				// The transform returns a new object and replaces the one created above. The
				// status therefore has to be set after this line, or it would be lost.
				response = JsonManager.getInstance().transformJsonToObject(payload.toString(), TransactionOptionsResponse.class);
				response.setStatus(status);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new TransactionOptionsResponse();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("ProfileInfo Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Turns the map into form pairs and skips values that are null or blank after trimming. The
	 * request field names are simply the map keys.
	 */
	@Override
	public ResponseStatus submitCardVerification(Map<String, String> hmParams)
	{
		ResponseStatus response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			// Pairs are sent in the map's own iteration order, so a LinkedHashMap keeps the
			// caller's order and a HashMap does not.
			for (String paramName : hmParams.keySet()) 
			{
				String value = hmParams.get(paramName);
				if (value == null || value.trim().equals(""))
					continue;
				formparams.add(new BasicNameValuePair(paramName, value));
			}
			results = postForm("cardVerification.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				response = jsonResponseParser.parseResponseStatus(responseObject);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			response = new ResponseStatus();
			response.setResponseCode("SSL");
			response.setResponseDesc(context.getString(R.string.ssl_exception));
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("ActivateCard Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Sends the payee and address fields, then parses the returned payee array, which the server
	 * sends back in the add reply. Null fields are dropped by executeRequest, and empty strings
	 * are sent.
	 */
	@Override
	public PayeeListResponse addPayee(AccountRequest request)
	{
		PayeeListResponse response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("payeeName", request.getPayeeName()));
			formparams.add(new BasicNameValuePair("payeeNick", request.getPayeeNick()));
			formparams.add(new BasicNameValuePair("consumerAcctNo", request.getConsumerAcctNo()));
			formparams.add(new BasicNameValuePair("payeeSrNo", request.getPayeeSrNo()));
			formparams.add(new BasicNameValuePair("addressSrNo", request.getAddressSrNo()));
			formparams.add(new BasicNameValuePair("street1", request.getStreet1()));
			formparams.add(new BasicNameValuePair("city", request.getCity()));
			formparams.add(new BasicNameValuePair("state", request.getState()));
			formparams.add(new BasicNameValuePair("zipPostalCode", request.getZipPostalCode()));
			results = postForm("addPayee.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = new PayeeListResponse();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				JSONArray jsonArray = responseObject.getJSONArray("responsePayload");
				ArrayList<Payee> payees = new ArrayList<Payee>();
				for (int i = 0; i < jsonArray.length(); i++) 
				{
					try 
					{
						payees.add(jsonResponseParser.parsePayee(jsonArray.getJSONObject(i)));	
					} 
					catch (JSONException e) 
					{
						CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
					}
				}
				response.setPayees(payees);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new PayeeListResponse();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("AddPayee Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Same parser as getTransferHistory, aimed at the scheduled-transfer endpoint.
	 */
	@Override
	public TransferListResponse getScheduledTransferHistory()
	{
		return parseTransferHistory("getScheduledTransferHistory.action");
	}

	/**
	 * Sends every non-blank map entry under a "loadFundsReqObj." prefix; a key "amount" goes as
	 * "loadFundsReqObj.amount". The credit card list comes from the top level of the reply, while
	 * the transfer id and balance come from the payload.
	 */
	@Override
	public CardTransferResponse executePurseCCTransfer(Map<String, String> hmParams)
	{
		CardTransferResponse response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			for (String paramName : hmParams.keySet()) 
			{
				String value = hmParams.get(paramName);
				// Blank values are skipped before the prefix is added, so an empty entry never
				// reaches the form.
				if (!(value == null || value.trim().equals("")))
					formparams.add(new BasicNameValuePair("loadFundsReqObj." + paramName, value));
			}
			results = postForm("loadFundsExecutePurseCCTransfer.action", formparams);
			if (results != null)
			{
				JSONObject resultObject = new JSONObject(results);
				JSONObject responseObject = resultObject.getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = new CardTransferResponse();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				try
				{
					// The list is optional. It is read from the top-level reply object, not from
					// responseObject.
					response.setCreditCardsList(jsonResponseParser.parseCreditCardList(resultObject.getJSONArray("creditCardsList")));
				}
				catch(Exception e){}
				try
				{
					JSONObject payloadObject = responseObject.getJSONObject("responsePayload");
					response.setTransferId(jsonResponseParser.optString(payloadObject, "transferId"));
					response.setToCardBalance(jsonResponseParser.optString(payloadObject, "toCardBalance"));
				}
				catch(Exception e){}
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new CardTransferResponse();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("CC2C Transferstep2 Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Follows the same reply handling as executePurseCCTransfer, but the keys are sent unprefixed,
	 * and the endpoint depends on the paymentGateWayId entry.
	 */
	@Override
	public CardTransferResponse executeCCTransfer(Map<String, String> hmParams)
	{
		CardTransferResponse response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			for (String paramName : hmParams.keySet()) 
			{
				String value = hmParams.get(paramName);
				if (!(value == null || value.trim().equals("")))
					formparams.add(new BasicNameValuePair(paramName, value));
				// Only the parameter name is logged, never its value. Names of skipped blank
				// entries are logged as well.
				CardUtils.logDeviceDetails("Register Usser Params: ", paramName);
			}
			// Gateway id "17" sends the request to a different load endpoint. The same test in
			// transferCCData must stay matched with this one.
			String uri = "17".equalsIgnoreCase(hmParams.get("paymentGateWayId")) ? "loadBalanceFromPayhive.action"
					: "executeCCTransfer.action";
			results = postForm(uri, formparams);
			if (results != null)
			{
				JSONObject resultObject = new JSONObject(results);
				JSONObject responseObject = resultObject.getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = new CardTransferResponse();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				try
				{
					response.setCreditCardsList(jsonResponseParser.parseCreditCardList(resultObject.getJSONArray("creditCardsList")));
				}
				catch(Exception e){}
				// This payload lookup is outside the inner try. A reply without a payload object
				// therefore goes to the outer catch, and the response is returned with status and
				// card list only.
				JSONObject payloadObject = responseObject.getJSONObject("responsePayload");
				try
				{
					response.setTransferId(jsonResponseParser.optString(payloadObject, "transferId"));
					response.setToCardBalance(jsonResponseParser.optString(payloadObject, "toCardBalance"));
				}
				catch(Exception e){}
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new CardTransferResponse();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("CC2C Transferstep2 Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * The payload is read as a plain string URL. If it is missing, the response keeps its status
	 * and no URL.
	 */
	@Override
	public TermsStatus fetchTermsUrl()
	{
		TermsStatus response = null;
		String results = null;
		try
		{
			results = postForm("fetchTermsURL.action", new ArrayList<NameValuePair>());
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = new TermsStatus();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				response.setTermsUrl(responseObject.getString("responsePayload"));
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new TermsStatus();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("Get Terms Url Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Registration info comes from a top-level "regInfo" object, which is required. The five
	 * showAddressN flags, also at the top level, are each optional.
	 */
	@Override
	public RegistrationResponse verifyCard(String cardNo)
	{
		RegistrationResponse response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardNo", cardNo));
			results = postForm("verifyCard.action", formparams);
			if (results != null)
			{
				JSONObject resultObject = new JSONObject(results);
				JSONObject responseObject = resultObject.getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = new RegistrationResponse();
				response.setResponseStatus(jsonResponseParser.parseResponseStatus(responseObject));
				// If regInfo is missing, the response is returned with its status and no regInfo.
				// The address flags are then never read.
				CardRegistration regInfo = jsonResponseParser.parseCardRegistration(resultObject.getJSONObject("regInfo"));
				try{
					regInfo.setShowAddress1Field(resultObject.getString("showAddress1Field"));
				}
				catch(Exception e){}
				try{
					regInfo.setShowAddress2Field(resultObject.getString("showAddress2Field"));
				}
				catch(Exception e){}
				try{
					regInfo.setShowAddress3Field(resultObject.getString("showAddress3Field"));
				}
				catch(Exception e){}
				try{
					regInfo.setShowAddress4Field(resultObject.getString("showAddress4Field"));
				}
				catch(Exception e){}
				try{
					regInfo.setShowAddress5Field(resultObject.getString("showAddress5Field"));
				}
				catch(Exception e){}
				response.setRegInfo(regInfo);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new RegistrationResponse();
			response.setResponseStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("Registeration Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Same parser as viewPaymentHistory, aimed at the scheduled-payments endpoint.
	 */
	@Override
	public PaymentListResponse listScheduledPayments()
	{
		return parsePaymentHistory("listScheduledPayments.action");
	}

	/**
	 * Puts alertType first in a new list, and saveAlert then appends the card reference and the
	 * optional fields.
	 */
	@Override
	public ResponseStatus createAlert(AlertRequest request)
	{
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		formparams.add(new BasicNameValuePair("alertType", request.getAlertType()));
		return saveAlert(request, "createAlert.action", formparams);
	}

	/**
	 * Works like getProfileImage, but also sends the userId of the person whose picture is wanted.
	 */
	@Override
	public Bitmap getConsumerProfileImage(String userId)
	{
		Bitmap result = null;
		try
		{
			List<NameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("userId", userId));
			InputStream in = openStream("getConsumerProfileImage.action", params);
			try
			{
				result = BitmapFactory.decodeStream(in);
			}
			finally
			{
				if (in != null)
					in.close();
			}
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("GetProfile Error Log", e.getMessage() + "");
		}
		return result;
	}
	
	/**
	 * Builds the form the same way as executeCCTransfer, skipping blank values and logging each
	 * name. It returns only the registration status.
	 */
	@Override
	public ResponseStatus registerUser(Map<String, String> hmParams) 
	{
		ResponseStatus response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			for (String paramName : hmParams.keySet()) 
			{
				String value = hmParams.get(paramName);
				if (!(value == null || value.trim().equals("")))
					formparams.add(new BasicNameValuePair(paramName, value));
				CardUtils.logDeviceDetails("Register Usser Params: ", paramName);
			}
			results = postForm("registerUser.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				response = jsonResponseParser.parseResponseStatus(responseObject);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			response = new ResponseStatus();
			response.setResponseCode("SSL");
			response.setResponseDesc(context.getString(R.string.ssl_exception));
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("ActivateCard Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Sends the conversion request with "loadFundsReqObj." prefixed fields. The amount goes as
	 * toAmount, and the wallet card reference goes as cardReferenceNo. Unlike the other
	 * conversions, this one also reads a quote id.
	 */
	@Override
	public QuoteResponse convertWalletCurrency(CurrencyConvertRequest request) 
	{
		QuoteResponse response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("loadFundsReqObj.fromCurrency", request.getFromCurrency()));
			formparams.add(new BasicNameValuePair("loadFundsReqObj.toCurrency", request.getToCurrency()));
			formparams.add(new BasicNameValuePair("loadFundsReqObj.toAmount", request.getAmount()));
			formparams.add(new BasicNameValuePair("loadFundsReqObj.toCardReferenceNo", request.getToCardReferenceNo()));
			formparams.add(new BasicNameValuePair("loadFundsReqObj.cardReferenceNo", request.getWalletCardReferenceNo()));
			results = postForm("convertWalletCurrency.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				response = new QuoteResponse();
				
				ResponseStatus status = jsonResponseParser.parseResponseStatus(responseObject);
				response.setStatus(status);
				
				JSONObject payload = responseObject.getJSONObject("responsePayload");
				response.setAMOUNT(jsonResponseParser.optString(payload, "AMOUNT"));
				response.setEXCH_RATE(jsonResponseParser.optString(payload, "EXCH_RATE"));
				response.setTRNF_AMOUNT(jsonResponseParser.optString(payload, "TRNF_AMOUNT"));
				response.setINV_EXCH_RATE(jsonResponseParser.optString(payload, "INV_EXCH_RATE"));
				response.setQuoteId(jsonResponseParser.optString(payload, "QUOTE_ID"));
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			response = new QuoteResponse();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("Convert Currency Purse", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Sends plain field names plus the card reference, and reads only three quote fields. There
	 * are no inverse rate fields in this variant.
	 */
	@Override
	public QuoteResponse convertCurrencyExchRate(CurrencyConvertRequest convertBean) 
	{
		QuoteResponse response = null;
		String results = null;
		try		
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("fromCurrency", convertBean.getFromCurrency()));
			formparams.add(new BasicNameValuePair("cardReferenceNo", convertBean.getCardReferenceNo()));
			formparams.add(new BasicNameValuePair("toCurrency", convertBean.getToCurrency()));
			formparams.add(new BasicNameValuePair("amount", convertBean.getAmount()));
			results = postForm("convertCurrencyExchRate.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				response = new QuoteResponse();
				
				ResponseStatus status = jsonResponseParser.parseResponseStatus(responseObject);
				response.setStatus(status);
				
				JSONObject payloadObject = responseObject.getJSONObject("responsePayload");
				response.setAMOUNT(jsonResponseParser.optString(payloadObject, "AMOUNT"));
				response.setEXCH_RATE(jsonResponseParser.optString(payloadObject, "EXCH_RATE"));
				response.setTRNF_AMOUNT(jsonResponseParser.optString(payloadObject, "TRNF_AMOUNT"));
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			response = new QuoteResponse();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("convertCurrency Error", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Sends the card reference and statement type, then parses each payload entry with
	 * parseMerchantTransaction. Entries that fail to parse are left out.
	 */
	@Override
	public TransactionsResult getTransactions(BatchRecord request) 
	{
		TransactionsResult response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", request.getCardReferenceNo()));
			formparams.add(new BasicNameValuePair("statementType", request.getStatementType()));
			// When getAction() is non-empty, its value is used as the endpoint name in
			// place of getTransactions.action.
			if(CardUtils.isNullOrEmptyValue(request.getAction()))
				results = postForm("getTransactions.action", formparams);
			else
				results = postForm(request.getAction(), formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = new TransactionsResult();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				JSONArray jsonArray = responseObject.getJSONArray("responsePayload");
				List<TransactionRecord> transactions = new ArrayList<TransactionRecord>();
				for (int i = 0; i < jsonArray.length(); i++) 
				{
					try 
					{
						transactions.add(jsonResponseParser.parseMerchantTransaction(jsonArray.getJSONObject(i)));	
					} 
					catch (JSONException e) 
					{
						CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
					}
				}
				response.setTransactions(transactions);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new TransactionsResult();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("GetTransactions Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Both fee and flag values are read from the top level of the reply, and both are required. If
	 * either is missing, only the status is set.
	 */
	@Override
	public PersonalizedCardResponse fetchAccountDetails(String cardRefNo) 
	{
		PersonalizedCardResponse response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", cardRefNo));
			results = postForm("fetchAccountDetails.action", formparams);
			if (results != null)
			{
				JSONObject resultObject = new JSONObject(results);
				JSONObject responseObject = resultObject.getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				response = new PersonalizedCardResponse();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				response.setOrderPersonalizedCardServiceFee(resultObject.getString("orderPersonalizedCardServiceFee"));
				response.setShowOrderPersonalizedCard(resultObject.getString("showOrderPersonalizedCard"));
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new PersonalizedCardResponse();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("getAccountDetails Error Log", e.getMessage() + "");
		}
		return response;
	}
	
	/**
	 * The only purse operation that passes a card reference; addOrDeletePurse gives this endpoint
	 * a different field layout.
	 */
	@Override
	public AccountGroupResponse addNewPurse(String cardRefNo, String purseNumber)
	{
		return addOrDeletePurse(purseNumber, "addNewPurse.action", cardRefNo);
	}

	/**
	 * Same prefixed request as loadFundsConvertPurseCurrency, aimed at a different endpoint. It
	 * reads five quote fields, including the two inverse values.
	 */
	@Override
	public QuoteResponse convertPurseCurrency(CurrencyConvertRequest convertBean) 
	{
		QuoteResponse response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("loadFundsReqObj.fromCurrency", convertBean.getFromCurrency()));
			formparams.add(new BasicNameValuePair("loadFundsReqObj.toCurrency", convertBean.getToCurrency()));
			formparams.add(new BasicNameValuePair("loadFundsReqObj.toAmount", convertBean.getAmount()));
			results = postForm("convertPurseCurrency.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				response = new QuoteResponse();
				
				ResponseStatus status = jsonResponseParser.parseResponseStatus(responseObject);
				response.setStatus(status);
				
				JSONObject payloadObject = responseObject.getJSONObject("responsePayload");
				response.setAMOUNT(jsonResponseParser.optString(payloadObject, "AMOUNT"));
				response.setEXCH_RATE(jsonResponseParser.optString(payloadObject, "EXCH_RATE"));
				response.setTRNF_AMOUNT(jsonResponseParser.optString(payloadObject, "TRNF_AMOUNT"));
				response.setINV_EXCH_RATE(jsonResponseParser.optString(payloadObject, "INV_EXCH_RATE"));
				response.setINV_TRNF_AMOUNT(jsonResponseParser.optString(payloadObject, "INV_TRNF_AMOUNT"));
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			response = new QuoteResponse();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("Convert Currency Purse", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * The payload must be a number. If it cannot be read as a double, the response keeps its
	 * status and no fee.
	 */
	@Override
	public FeeAmountResponse retrieveServiceFee(TerminalRecord request)
	{
		FeeAmountResponse response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("serviceId", request.getServiceId()));
			formparams.add(new BasicNameValuePair("cardReferenceNo", request.getCardReferenceNo()));
			results = postForm("retrieveServiceFee.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = new FeeAmountResponse();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				response.setFee(responseObject.getDouble("responsePayload"));
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new FeeAmountResponse();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("GetServiceFee Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Sends the page and card reference, plus filters from session-wide SessionState values.
	 * Changes to those filters made elsewhere therefore affect this request.
	 */
	@Override
	public CashBackHistory fetchCashbackTransactionHistory(String cardRefNo, int pageNo)
	{
		CashBackHistory response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", cardRefNo));
			formparams.add(new BasicNameValuePair("appReqBean.pageNo", "" + pageNo));
			// A filter whose key is "D" is not sent; any other key, such as "L", is sent. A null
			// selection also sends nothing.
			if (SessionState.selectedTransactionStatus != null && !"D".equals(SessionState.selectedTransactionStatus.getKey()))
				formparams.add(new BasicNameValuePair("appReqBean.transactionStatus", SessionState.selectedTransactionStatus.getKey()));
			if (SessionState.selectedLocalOverseas != null && !"D".equals(SessionState.selectedLocalOverseas.getKey()))
				formparams.add(new BasicNameValuePair("appReqBean.transactionPeriod", SessionState.selectedLocalOverseas.getKey()));
			// Dates are sent whenever they are non-null, even as empty strings, since this check
			// does not test for emptiness.
			if (SessionState.toDateText != null)
				formparams.add(new BasicNameValuePair("appReqBean.toDate", SessionState.toDateText));
			if (SessionState.fromDateText != null)
				formparams.add(new BasicNameValuePair("appReqBean.fromDate", SessionState.fromDateText));
			results = postForm("fetchCashbackTransactionHistoryAdvance.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				response = new CashBackHistory();
				ResponseStatus status = jsonResponseParser.parseResponseStatus(responseObject);
				response.setStatus(status);
				
				JSONObject payload = responseObject.getJSONObject("responsePayload");
				// The first setStatus above is lost when the transform returns a new object, which
				// is why the status is set again right after.
				response = JsonManager.getInstance().transformJsonToObject(payload.toString(), CashBackHistory.class);
				response.setStatus(status);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new CashBackHistory();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("ProfileInfo Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * One request shape serves both create and edit. Editing adds transferId and uses
	 * editC2CTransfer; creating uses the exchange-rate endpoint.
	 */
	@Override
	public TransferResult2 submitC2CTransfer(CardSettings request, boolean isEdit)
	{
		TransferResult2 result = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", request.getFromCardReferenceNo()));
			formparams.add(new BasicNameValuePair("toCardRefference", request.getToCard()));
			formparams.add(new BasicNameValuePair("amount", "" + request.getAmount()));
			formparams.add(new BasicNameValuePair("comments", request.getComments()));
			formparams.add(new BasicNameValuePair("currencyCode", request.getCurrencyCode()));
			formparams.add(new BasicNameValuePair("transferOption", request.getFrequency()));
			// The transfer date and parent card reference are optional and sent only when
			// non-empty.
			if (!CardUtils.isNullOrEmptyValue(request.getTransferDate()))
				formparams.add(new BasicNameValuePair("transferDate", request.getTransferDate()));
			if (!CardUtils.isNullOrEmptyValue(request.getToPrimaryCardReferenceNo()))
				formparams.add(new BasicNameValuePair("parentCardReferenceNo", request.getToPrimaryCardReferenceNo()));
			// transferId is added only for edits, so an edit with a null id sends no transferId
			// pair at all.
			if (isEdit)
			{
				formparams.add(new BasicNameValuePair("transferId", request.getTransferId()));
				results = postForm("editC2CTransfer.action", formparams);
			}
			else
			{
				results = postForm("makeC2CTransferExchRate.action", formparams);
			}
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				result = new TransferResult2();
				result.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				jsonResponseParser.fillTransferInfo(result, responseObject.getJSONObject("responsePayload"));
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (result == null)
				result = new TransferResult2();
			result.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("C2CTransfer Error Log", e.getMessage() + "");
		}
		return result;
	}

	/**
	 * Works like submitB2CTransfer, but with the card-to-bank endpoints.
	 */
	@Override
	public TransferResponse submitC2BTransfer(TransactionRequest request, boolean isEdit)
	{
		if(isEdit)
		{
			return submitBankTransfer(request, "editC2BTransfer.action", isEdit);
		}else
		{
			return submitBankTransfer(request, "makeC2BTransfer.action", isEdit);
		}
	}

	/**
	 * Shared by the B2C and C2B entry points, which pass in the endpoint. The payload object is
	 * read with fillTransactionStatus.
	 */
	private TransferResponse submitBankTransfer(TransactionRequest request, String uri, boolean isEdit)
	{
		TransferResponse response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("bankAccountSerialNo", request.getBankAccountSerialNo()));
			formparams.add(new BasicNameValuePair("cardReferenceNo", request.getCardRefNo()));
			formparams.add(new BasicNameValuePair("amount", "" + request.getAmount()));
			formparams.add(new BasicNameValuePair("comments", request.getComments()));
			formparams.add(new BasicNameValuePair("transferOption", request.getTransferOption()));
			if (!CardUtils.isNullOrEmptyValue(request.getTransferDate()))
				formparams.add(new BasicNameValuePair("transferDate", request.getTransferDate()));
			// Only edits carry transferId. A create request never sends it, even if the request
			// object holds one.
			if (isEdit)
				formparams.add(new BasicNameValuePair("transferId", request.getTransferId()));
			results = postForm(uri, formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				response = new TransferResponse();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				jsonResponseParser.fillTransactionStatus(response, responseObject.getJSONObject("responsePayload"));
			}
			else
			{
				response = null;
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new TransferResponse();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("C2BTransfer Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Selects the address endpoint; the form is built in searchLoadCenters.
	 */
	@Override
	public LocationsResponse searchLoadCentersByAddress(ServiceRequest serviceRequest)
	{
		return searchLoadCenters("searchLoadCentersAgainstAddress.action", serviceRequest);
	}

	/**
	 * Public so that the three search variants can share it. Only non-empty search fields are
	 * sent, and any combination is allowed. The server decides which fields it needs for each
	 * endpoint.
	 */
	public LocationsResponse searchLoadCenters(String uri, ServiceRequest serviceRequest)
	{
		LocationsResponse response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			if (!CardUtils.isNullOrEmptyValue(serviceRequest.getLatitude()))
				formparams.add(new BasicNameValuePair("latitude", serviceRequest.getLatitude()));
			if (!CardUtils.isNullOrEmptyValue(serviceRequest.getLongitude()))
				formparams.add(new BasicNameValuePair("longitude", serviceRequest.getLongitude()));
			if (!CardUtils.isNullOrEmptyValue(serviceRequest.getZipCode()))
				formparams.add(new BasicNameValuePair("zipCode", serviceRequest.getZipCode()));
			if (!CardUtils.isNullOrEmptyValue(serviceRequest.getCity()))
				formparams.add(new BasicNameValuePair("city", serviceRequest.getCity()));
			if (!CardUtils.isNullOrEmptyValue(serviceRequest.getStateCode()))
				formparams.add(new BasicNameValuePair("stateCode", serviceRequest.getStateCode()));
			// Each acquirer becomes its own acquirersList pair, so the name repeats once per
			// selected acquirer; two acquirers send two pairs.
			if (serviceRequest.getAcquirers() != null)
			{
				for (String acquirer : serviceRequest.getAcquirers())
					formparams.add(new BasicNameValuePair("acquirersList", acquirer));
			}
			results = postForm(uri, formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = new LocationsResponse();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				JSONArray jsonArray = responseObject.getJSONArray("responsePayload");
				ArrayList<MerchantLocation> locations = new ArrayList<MerchantLocation>();
				for (int i = 0; i < jsonArray.length(); i++) 
				{
					try 
					{
						locations.add(jsonResponseParser.parseBranchLocation(jsonArray.getJSONObject(i)));	
					} 
					catch (JSONException e) 
					{
						CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
					}
				}
				response.setLocations(locations);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new LocationsResponse();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("GetLoadCenters Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Sends the nickname, card number and comments. The returned buddy list is optional and parsed
	 * when present.
	 */
	@Override
	public BuddyListResponse addNewBuddy(AddFriendRequest request)
	{
		BuddyListResponse response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("buddyNick", request.getBuddyNick()));
			formparams.add(new BasicNameValuePair("cardNumber", request.getCardNumber()));
			formparams.add(new BasicNameValuePair("comments", request.getComments()));
			results = postForm("addNewBuddy.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = new BuddyListResponse();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				try
				{
					response.setBuddies(jsonResponseParser.parseBuddyList(responseObject.getJSONArray("responsePayload")));
				}
				catch(Exception e){}
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new BuddyListResponse();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("AddBuddy Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Sends the new nickname with the serial number and returns only the status.
	 */
	@Override
	public ResponseStatus editBuddy(Buddy buddy)
	{
		ResponseStatus response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("buddyNick", buddy.getBuddyNick()));
			formparams.add(new BasicNameValuePair("buddySrNo", buddy.getBuddySerialNo()));
			results = postForm("editBuddy.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = jsonResponseParser.parseResponseStatus(responseObject);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			response = new ResponseStatus();
			response.setResponseCode("SSL");
			response.setResponseDesc(context.getString(R.string.ssl_exception));
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("EditBuddy Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Pages through payees whose name matches. The first request asks for a total count, later
	 * pages send pageNo, and each payee's addresses are collected into a map beside the payee
	 * list.
	 */
	@Override
	public PayeeAddressBook searchPayeeByName(String payeeName, boolean isNextPage, int pageNo)
	{
		PayeeAddressBook response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("payeeName", payeeName));
			// A first request sends showPayeeCount=Y without pageNo; later pages send pageNo
			// without the count flag.
			if (!isNextPage)
				formparams.add(new BasicNameValuePair("showPayeeCount", "Y"));
			else
				formparams.add(new BasicNameValuePair("pageNo", Integer.toString(pageNo)));
			results = postForm("searchPayeeByName.action", formparams);
			if (results != null)
			{
				JSONObject resultObject = new JSONObject(results);
				// The total is read only when pageNo is below 1, for example 0, and is required
				// then. For pageNo 2 the count is "" and no top-level count is read.
				String payeeCount = pageNo < 1 ? resultObject.getString("payeeTotalCount") : "";
				JSONObject responseObject = resultObject.getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = new PayeeAddressBook();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				JSONArray jsonArray = responseObject.getJSONArray("responsePayload");
				ArrayList<Payee> payees = new ArrayList<Payee>();
				HashMap addresses = new HashMap();
				for (int i = 0; i < jsonArray.length(); i++) 
				{
					try 
					{
						// The key for this payee's addresses is its position in payees, taken
						// right after it is added, so a failed earlier entry does not shift it.
						JSONObject payeeObject = jsonArray.getJSONObject(i);
						Payee payee = new Payee();
						jsonResponseParser.fillPayee(payeeObject, payee);
						payees.add(payee);
						// A payee without a bpPayeeAddrsSet array has already been added above,
						// but its address list is never stored. The exception is logged, and that
						// index has no entry in the map.
						JSONArray addressArray = payeeObject.getJSONArray("bpPayeeAddrsSet");
						ArrayList addressList = new ArrayList();
						for (int j = 0; j < addressArray.length(); j++) 
						{
							try 
							{
								addressList.add(jsonResponseParser.parseAddress(addressArray.getJSONObject(j)));
							} 
							catch (Exception e) 
							{
								CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
							}
						}
						// addresses of each payee are keyed by the payee's position in the list
						addresses.put(payees.size() - 1, addressList);
					} 
					catch (Exception e) 
					{
						CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
					}
				}
				response.setPayees(payees);
				response.setAddresses(addresses);
				response.setPayeeCount(payeeCount);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new PayeeAddressBook();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("SearchPayee Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Sends the same fields as makePayment plus the transaction id. Only the status is read; no
	 * payment id is parsed.
	 */
	@Override
	public PaymentStatusResponse2 editPayment(ContactRequest request)
	{
		PaymentStatusResponse2 response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", request.getCardRefNo()));
			formparams.add(new BasicNameValuePair("schdDate", request.getScheduleDate()));
			formparams.add(new BasicNameValuePair("amount", request.getAmount() + ""));
			formparams.add(new BasicNameValuePair("payeeSrNo", request.getPayeeSrNo()));
			formparams.add(new BasicNameValuePair("consumerAcctNo", request.getConsumerAcctNo()));
			formparams.add(new BasicNameValuePair("transId", request.getTransactionId()));
			results = postForm("editPayment.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				response = new PaymentStatusResponse2();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new PaymentStatusResponse2();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("EditPayment Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Sends the card reference, and the contact fields only when the request holds a profile.
	 * Without one, only cardReferenceNo and the token are posted.
	 */
	@Override
	public ResponseStatus editContactInfo(CardRequest2 request)
	{
		ResponseStatus response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", request.getReferenceNo()));
			ContactInfo profile = request.getContactInfo();
			// The old mobile number comes from the request, not the profile, but is sent only
			// inside this block.
			if (profile != null)
			{
				formparams.add(new BasicNameValuePair("email", profile.getEmail()));
				formparams.add(new BasicNameValuePair("homePhone", profile.getPhoneHome()));
				formparams.add(new BasicNameValuePair("mobileNo", profile.getPhoneMobile()));
				formparams.add(new BasicNameValuePair("schoolZipCode", profile.getSchoolZipCode()));
				formparams.add(new BasicNameValuePair("workZipCode", profile.getWorkZipCode()));
				formparams.add(new BasicNameValuePair("oldMobileNo", request.getOldPhoneMobile()));
			}
			results = postForm("editContactInfo.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = jsonResponseParser.parseResponseStatus(responseObject);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			response = new ResponseStatus();
			response.setResponseCode("SSL");
			response.setResponseDesc(context.getString(R.string.ssl_exception));
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("EditProfile Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Transfer type and card number are optional and sent only when non-empty. The reply is only a
	 * status.
	 */
	@Override
	public ResponseStatus cancelTransfer(AccountInfo request)
	{
		ResponseStatus response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("transferId", request.getTransferId()));
			if (!CardUtils.isNullOrEmptyValue(request.getTransferType()))
				formparams.add(new BasicNameValuePair("transferType", request.getTransferType()));
			if (!CardUtils.isNullOrEmptyValue(request.getCardNo()))
				formparams.add(new BasicNameValuePair("cardNo", request.getCardNo()));
			results = postForm("cancelTransfer.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = jsonResponseParser.parseResponseStatus(responseObject);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			response = new ResponseStatus();
			response.setResponseCode("SSL");
			response.setResponseDesc(context.getString(R.string.ssl_exception));
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("CancelTransfer Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Confirms a card load before execution. The amount is sent in the device's decimal style, and
	 * the gateway id selects the endpoint.
	 */
	@Override
	public CardDetails transferCCData(CardRate request)
	{
		CardDetails response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			String amount = "" + request.getAmount();
			// French locale sends the amount with a decimal comma
			String localizedAmount = Locale.getDefault() != null && Locale.getDefault().getLanguage() != null
					&& Locale.getDefault().getLanguage().equals(new Locale("fr").getLanguage()) ? amount.replace(".", ",")
					: amount;
			// With amount text "12.5", a French default locale sends "12,5", and any other
			// language sends "12.5". Only the language is checked, so a French locale for any
			// country converts.
			formparams.add(new BasicNameValuePair("amount", "" + localizedAmount));
			formparams.add(new BasicNameValuePair("cardReferenceNo", request.getCardReferenceNo()));
			formparams.add(new BasicNameValuePair("isAvailablePurse", request.getAvailablePurse()));
			// Gateway "17" switches the endpoint, as in executeCCTransfer; keep both tests the
			// same.
			String uri = "17".equalsIgnoreCase(request.getPaymentGatewayId()) ? "confirmLoadBalanceFromPayhive.action"
					: "tranferCCData.action";
			results = postForm(uri, formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = new CardDetails();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				// fillLoadTransfer takes the payload first and the target second, the reverse of
				// most fill calls in this class.
				jsonResponseParser.fillLoadTransfer(responseObject.getJSONObject("responsePayload"), response);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new CardDetails();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("CC2C Transferstep1 Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * The form fields come from InvoiceInfo getters whose names differ from the fields they fill.
	 * The page number is sent as text.
	 */
	@Override
	public TransactionListResponse2 fetchTransactionHistory(InvoiceInfo request)
	{
		TransactionListResponse2 response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			// cardReferenceNo is filled from getInvoiceDate and statementType from
			// getInvoiceAmount. Change the getter here, not the field name, if the source value
			// moves.
			formparams.add(new BasicNameValuePair("cardReferenceNo", request.getInvoiceDate()));
			formparams.add(new BasicNameValuePair("statementType", request.getInvoiceAmount()));
			formparams.add(new BasicNameValuePair("pageNo", String.valueOf(request.getPageNo())));
			formparams.add(new BasicNameValuePair("showTransCount", request.getShowTransCount()));
			formparams.add(new BasicNameValuePair("showPurseTrans", request.getShowPurseTrans()));
			formparams.add(new BasicNameValuePair("showSuppTrans", request.getShowSuppTrans()));
			results = postForm("fetchTransactionHistoryAdvance.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = new TransactionListResponse2();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				JSONArray jsonArray = responseObject.getJSONArray("responsePayload");
				ArrayList<TransactionRecord> transactions = new ArrayList<TransactionRecord>();
				for (int i = 0; i < jsonArray.length(); i++) 
				{
					try 
					{
						transactions.add(jsonResponseParser.parseMerchantTransaction(jsonArray.getJSONObject(i)));	
					} 
					catch (JSONException e) 
					{
						CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
					}
				}
				response.setTransactions(transactions);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new TransactionListResponse2();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("GetTransactions Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Puts alertId and alertType first, then shares saveAlert with createAlert.
	 */
	@Override
	public ResponseStatus editAlert(AlertRequest request)
	{
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		formparams.add(new BasicNameValuePair("alertId", request.getAlertId()));
		formparams.add(new BasicNameValuePair("alertType", request.getAlertType()));
		return saveAlert(request, "editAlert.action", formparams);
	}

	/**
	 * Appends to the list that the caller started, so the caller's pairs come first. It adds the
	 * card reference and each optional setting only when non-empty.
	 */
	private ResponseStatus saveAlert(AlertRequest request, String uri, List<NameValuePair> formparams)
	{
		ResponseStatus response = null;
		String results = null;
		try
		{
			// The card reference is sent even when null or empty, though executeRequest drops a
			// null value.
			formparams.add(new BasicNameValuePair("cardReferenceNo", request.getCardReferenceNo()));
			if (!CardUtils.isNullOrEmptyValue(request.getUseEmail()))
				formparams.add(new BasicNameValuePair("useEmail", request.getUseEmail()));
			if (!CardUtils.isNullOrEmptyValue(request.getTime()))
				formparams.add(new BasicNameValuePair("time", request.getTime()));
			if (!CardUtils.isNullOrEmptyValue(request.getTimeZone()))
				formparams.add(new BasicNameValuePair("timeZone", request.getTimeZone()));
			if (!CardUtils.isNullOrEmptyValue(request.getEmailAddress()))
				formparams.add(new BasicNameValuePair("emailAddress", request.getEmailAddress()));
			if (!CardUtils.isNullOrEmptyValue(request.getThresholdType()))
				formparams.add(new BasicNameValuePair("thresholdType", request.getThresholdType()));
			if (!CardUtils.isNullOrEmptyValue(request.getAmount()))
				formparams.add(new BasicNameValuePair("amount", request.getAmount()));
			// The request getter is getUseSms, but the form field is spelled useSMS.
			if (!CardUtils.isNullOrEmptyValue(request.getUseSms()))
				formparams.add(new BasicNameValuePair("useSMS", request.getUseSms()));
			if (!CardUtils.isNullOrEmptyValue(request.getMobileNo()))
				formparams.add(new BasicNameValuePair("mobileNo", request.getMobileNo()));
			if (!CardUtils.isNullOrEmptyValue(request.getActive()))
				formparams.add(new BasicNameValuePair("active", request.getActive()));
			if (!CardUtils.isNullOrEmptyValue(request.getUsePushNotification()))
				formparams.add(new BasicNameValuePair("usePushNotification", request.getUsePushNotification()));
			results = postForm(uri, formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = jsonResponseParser.parseResponseStatus(responseObject);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			response = new ResponseStatus();
			response.setResponseCode("SSL");
			response.setResponseDesc(context.getString(R.string.ssl_exception));
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("AddEditAlert Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Adds only alertType before handing off; editMccAlert also adds alertId.
	 */
	@Override
	public ResponseStatus createMccAlert(OrderDetails2 request)
	{
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		formparams.add(new BasicNameValuePair("alertType", request.getAlertType()));
		return saveMccAlert(request, "createMCCAlert.action", formparams);
	}

	/**
	 * Shared by createMccAlert and editMccAlert. It appends optional channel settings and one
	 * addMCC pair per code to the list the caller started.
	 */
	private ResponseStatus saveMccAlert(OrderDetails2 request, String uri, List<NameValuePair> formparams)
	{
		CardUtils.logDeviceDetails("MCCs to add count :", " " + request.getAddedMccs());
		ResponseStatus response = null;
		String results = null;
		try
		{
			formparams.add(new BasicNameValuePair("cardReferenceNo", request.getCardReferenceNo()));
			if (!CardUtils.isNullOrEmptyValue(request.getUseEmail()))
				formparams.add(new BasicNameValuePair("useEmail", request.getUseEmail()));
			if (!CardUtils.isNullOrEmptyValue(request.getEmailAddress()))
				formparams.add(new BasicNameValuePair("emailAddress", request.getEmailAddress()));
			if (!CardUtils.isNullOrEmptyValue(request.getUseSms()))
				formparams.add(new BasicNameValuePair("useSMS", request.getUseSms()));
			if (!CardUtils.isNullOrEmptyValue(request.getMobileNo()))
				formparams.add(new BasicNameValuePair("mobileNo", request.getMobileNo()));
			if (!CardUtils.isNullOrEmptyValue(request.getActive()))
				formparams.add(new BasicNameValuePair("active", request.getActive()));
			if (!CardUtils.isNullOrEmptyValue(request.getUsePushNotification()))
				formparams.add(new BasicNameValuePair("usePushNotification", request.getUsePushNotification()));
			if (request.getAddedMccs() != null)
			{
				// One addMCC pair per code, so the form repeats that name. Every element is a
				// String code.
				for (int i = 0; i < request.getAddedMccs().size(); i++)
					formparams.add(new BasicNameValuePair("addMCC", request.getAddedMccs().get(i)));
			}
			results = postForm(uri, formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = jsonResponseParser.parseResponseStatus(responseObject);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			response = new ResponseStatus();
			response.setResponseCode("SSL");
			response.setResponseDesc(context.getString(R.string.ssl_exception));
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("AddEditAlert Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Sends a single MCC alert edit that removes and adds codes in one request. It always sends
	 * alertType "MCC" and maps OrderDetails getters onto the alert form fields.
	 */
	@Override
	public ResponseStatus editMccAlertCodes(OrderDetails request)
	{
		CardUtils.logDeviceDetails("MCCs to add count :", " " + request.getItemCodes());
		ResponseStatus response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			// The getter-to-field pairing is fixed here: getOrderStatus feeds cardReferenceNo and
			// getOrderId feeds alertId. The optional lines below map getShippingMethod,
			// getPaymentMethod, getBillingZip, getNotes, getInvoiceNumber and getBillingCity to
			// the alert settings.
			formparams.add(new BasicNameValuePair("cardReferenceNo", request.getOrderStatus()));
			formparams.add(new BasicNameValuePair("alertId", request.getOrderId()));
			formparams.add(new BasicNameValuePair("alertType", "MCC"));
			if (!CardUtils.isNullOrEmptyValue(request.getShippingMethod()))
				formparams.add(new BasicNameValuePair("useEmail", request.getShippingMethod()));
			if (!CardUtils.isNullOrEmptyValue(request.getPaymentMethod()))
				formparams.add(new BasicNameValuePair("emailAddress", request.getPaymentMethod()));
			if (!CardUtils.isNullOrEmptyValue(request.getBillingZip()))
				formparams.add(new BasicNameValuePair("useSMS", request.getBillingZip()));
			if (!CardUtils.isNullOrEmptyValue(request.getNotes()))
				formparams.add(new BasicNameValuePair("mobileNo", request.getNotes()));
			if (!CardUtils.isNullOrEmptyValue(request.getInvoiceNumber()))
				formparams.add(new BasicNameValuePair("active", request.getInvoiceNumber()));
			if (!CardUtils.isNullOrEmptyValue(request.getBillingCity()))
				formparams.add(new BasicNameValuePair("usePushNotification", request.getBillingCity()));
			// Every removeMCC pair is added before any addMCC pair, so the form lists removals
			// first. Two names and one code give removeMCC, removeMCC, addMCC.
			List<String> removedMccs = request.getItemNames();
			int i = 0;
			if (removedMccs != null)
			{
				for (int j = 0; j < request.getItemNames().size(); j++)
					formparams.add(new BasicNameValuePair("removeMCC", request.getItemNames().get(j)));
			}
			// The counter i starts at 0 from its declaration above, so every code in getItemCodes
			// is sent.
			if (request.getItemCodes() != null)
			{
				for (; i < request.getItemCodes().size(); i++)
					formparams.add(new BasicNameValuePair("addMCC", request.getItemCodes().get(i)));
			}
			results = postForm("editMCCAlert.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = jsonResponseParser.parseResponseStatus(responseObject);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			response = new ResponseStatus();
			response.setResponseCode("SSL");
			response.setResponseDesc(context.getString(R.string.ssl_exception));
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("RemoveAlert Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Pages through merchants, or MCC codes, and always sends showMCCCount=Y. The first page also
	 * sends showPayeeCount=Y, and later pages send pageNo instead.
	 */
	@Override
	public MccList getMerchantsList(boolean isNextPage, int pageNo)
	{
		MccList response = new MccList();
		ArrayList<Merchant> merchants = new ArrayList<Merchant>();
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			if (!isNextPage)
				formparams.add(new BasicNameValuePair("showPayeeCount", "Y"));
			else
				formparams.add(new BasicNameValuePair("pageNo", Integer.toString(pageNo)));
			// Sent on every page, so the server is asked for the MCC total each time, and
			// mccTotalCount is then required below.
			formparams.add(new BasicNameValuePair("showMCCCount", "Y"));
			results = postForm("getMerchantsList.action", formparams);
			if (results != null)
			{
				JSONObject resultObject = new JSONObject(results);
				// The count is read from the top level before the envelope. If it is missing, the
				// envelope is not read, and the response keeps an empty list and no status.
				response.setMccsCount(resultObject.getString("mccTotalCount"));
				JSONObject responseObject = resultObject.getJSONObject("responseObject");
				// The status here is the raw responseCode string, not a ResponseStatus object.
				response.setStatus(responseObject.getString("responseCode"));
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				JSONArray jsonArray = responseObject.getJSONArray("responsePayload");
				for (int i = 0; i < jsonArray.length(); i++) 
				{
					try 
					{
						merchants.add(jsonResponseParser.parseMerchant(jsonArray.getJSONObject(i)));	
					} 
					catch (JSONException e) 
					{
						CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
					}
				}
			}
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("GetAlertsList Error Log", e.getMessage() + "");
		}
		// Set after the try, so the caller always gets a list. On failure it is empty or holds
		// only the merchants parsed before the error.
		response.setList(merchants);
		return response;
	}

	/**
	 * Expects at least two entries: index 0 is the payee serial number and index 1 the consumer
	 * account number. A shorter list throws inside the try, and the method returns null.
	 */
	@Override
	public ResponseStatus deletePayee(List<String> payeeInfo)
	{
		ResponseStatus response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("payeeSrNo", payeeInfo.get(0)));
			formparams.add(new BasicNameValuePair("consumerAcctNo", payeeInfo.get(1)));
			results = postForm("deletePayee.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = jsonResponseParser.parseResponseStatus(responseObject);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			response = new ResponseStatus();
			response.setResponseCode("SSL");
			response.setResponseDesc(context.getString(R.string.ssl_exception));
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("DeletePayee Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Sends the edited payee fields, the previous account number and the payee CID, and always
	 * marks the edit as updating payments.
	 */
	@Override
	public ResponseStatus editPayee(AccountRequest request)
	{
		ResponseStatus response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("payeeSrNo", request.getPayeeSrNo()));
			formparams.add(new BasicNameValuePair("payeeNick", request.getPayeeNick()));
			formparams.add(new BasicNameValuePair("consumerAcctNo", request.getConsumerAcctNo()));
			formparams.add(new BasicNameValuePair("addressSrNo", request.getAddressSrNo()));
			formparams.add(new BasicNameValuePair("street1", request.getStreet1()));
			formparams.add(new BasicNameValuePair("city", request.getCity()));
			formparams.add(new BasicNameValuePair("state", request.getState()));
			formparams.add(new BasicNameValuePair("zipPostalCode", request.getZipPostalCode()));
			// Fixed at "Y" for every edit; nothing in the request object can change it.
			formparams.add(new BasicNameValuePair("isUpdatePayment", "Y"));
			formparams.add(new BasicNameValuePair("prevConsumerAcctNo", request.getPrevConsumerAcctNo()));
			formparams.add(new BasicNameValuePair("payeeCid", request.getPayeeCid()));
			results = postForm("editPayee.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = jsonResponseParser.parseResponseStatus(responseObject);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			response = new ResponseStatus();
			response.setResponseCode("SSL");
			response.setResponseDesc(context.getString(R.string.ssl_exception));
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("EditPayee Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Builds the form like submitCardVerification, skipping blank values, then reads activation
	 * fields and the offline PIN flag from the reply.
	 */
	@Override
	public CardActivationFields activateCard(Map<String, String> hmParams)
	{
		CardActivationFields response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			for (String paramName : hmParams.keySet()) 
			{
				String value = hmParams.get(paramName);
				if (value == null || value.trim().equals(""))
					continue;
				formparams.add(new BasicNameValuePair(paramName, value));
			}
			results = postForm("activateCard.action", formparams);
			if (results != null)
			{
				JSONObject resultObject = new JSONObject(results);
				JSONObject responseObject = resultObject.getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = new CardActivationFields();
				response.setResponseStatus(jsonResponseParser.parseResponseStatus(responseObject));
				// Given the whole reply, as in loadCardActivationFields, so it reads the same
				// top-level keys.
				jsonResponseParser.fillCardActivation(resultObject, response);
				JSONObject payloadObject = responseObject.getJSONObject("responsePayload");
				// getJSONObject throws rather than returning null, so a missing payload or missing
				// isOfflinePinOffset ends in the outer catch. Fields set up to that point are
				// kept.
				if (payloadObject != null)
					response.setOfflinePinStatus(payloadObject.getString("isOfflinePinOffset"));
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new CardActivationFields();
			response.setResponseStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("ActivateCard Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Always sends isAvailablePurse=Y. The two flags read from the top-level reply are each
	 * optional.
	 */
	@Override
	public BillingInfoResponse fetchCreditCardBillingInfo()
	{
		BillingInfoResponse response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("isAvailablePurse", "Y"));
			results = postForm("fetchCreditCardBillingInfo.action", formparams);
			response = new BillingInfoResponse();
			if (results != null)
			{
				JSONObject resultObject = new JSONObject(results);
				JSONObject responseObject = resultObject.getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				try{
					response.setCreditCardStoreOption(resultObject.getString("creditCardStoreOption"));
				}
				catch(Exception e){}
				try{
					response.setEditAddressForCreditCard(resultObject.getString("editAddressForCreditCard"));
				}
				catch(Exception e){}
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new BillingInfoResponse();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo("CreditCardBillingInfoResponse Error Log", e.getMessage() + "");
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return response;
	}

	/**
	 * Sends the direct-deposit request. When a signature image is attached, it goes as a multipart
	 * upload instead of a plain form post.
	 */
	@Override
	public ResponseStatus assistDirectDeposit(CardImage request)
	{
		ResponseStatus response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", request.getCardRefNo()));
			formparams.add(new BasicNameValuePair("contactPersonName", request.getContactPersonName()));
			formparams.add(new BasicNameValuePair("employerName", request.getEmployerName()));
			formparams.add(new BasicNameValuePair("payCheckBasis", request.getPayCheckBasis()));
			// "P" sends the percentage, "A" the amount, matched without regard to case; any other
			// basis sends neither. A null basis throws before the request is sent, and the method
			// returns null.
			if (request.getPayCheckBasis().equalsIgnoreCase("P"))
				formparams.add(new BasicNameValuePair("payCheckPercentage", request.getPayCheckPercentage()));
			else if (request.getPayCheckBasis().equalsIgnoreCase("A"))
				formparams.add(new BasicNameValuePair("payCheckAmount", request.getPayCheckAmount()));
			if (!CardUtils.isNullOrEmptyValue(request.getEmail()))
				formparams.add(new BasicNameValuePair("email", request.getEmail()));
			if (!CardUtils.isNullOrEmptyValue(request.getFaxNo()))
				formparams.add(new BasicNameValuePair("faxNo", request.getFaxNo()));
			// The file name only decides the media type in postMultipart, image/jpeg here. The
			// part's filename on the wire is "signature", the part name.
			if (request.getSignature() != null)
				results = postMultipart("assistDirectDeposit.action", formparams, request.getSignature(), "signature", "signatute.jpg");
			else
				results = postForm("assistDirectDeposit.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = jsonResponseParser.parseResponseStatus(responseObject);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			response = new ResponseStatus();
			response.setResponseCode("SSL");
			response.setResponseDesc(context.getString(R.string.ssl_exception));
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("assistDirectDeposit Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Compresses the bitmap to JPEG at quality 50 and uploads it as one file part with the
	 * caller's form fields.
	 */
	private String postBitmap(String uri, List<NameValuePair> formparams, Bitmap bitmap, String partName) throws Exception
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Quality 50 trades image detail for a smaller upload. Changing the format would also
		// require a matching media type, which comes from the "file.jpg" name below.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
		return postMultipart(uri, formparams, stream.toByteArray(), partName, "file.jpg");
	}

	/**
	 * Posts one binary part plus form fields as multipart/form-data and returns the body text, or
	 * null when there is no body. Exceptions reach the caller.
	 */
	public String postMultipart(String uri, List<NameValuePair> formparams, byte[] data, String partName, String fileName) throws Exception
	{
		if(!CardUtils.isNullOrEmptyValue(SessionState.securityToken))
		{
			formparams.add(new BasicNameValuePair("mobileSecurityToken", SessionState.securityToken));
		}
		OkHttpClient client = getHttpClient();
		MultipartBody.Builder builder = new MultipartBody.Builder();
		// Only the ending is checked: "x.png" gives image/png, and anything else, such as
		// "signatute.jpg", gives image/jpeg. The name is not otherwise sent.
		MediaType mediaType = MediaType.parse(fileName.endsWith("png") ? "image/png" : "image/jpeg");
		builder.setType(MultipartBody.FORM);
		// The part name is also used as the filename, so the server sees the same text in both
		// places.
		builder.addFormDataPart(partName, partName, RequestBody.create(mediaType, data));
		if (formparams != null && formparams.size() > 0)
		{
			for (NameValuePair nvPair : formparams) 
			{
				// Pairs with null or empty values are left out here, while executeRequest keeps
				// empty strings, so the two send paths differ for empty fields.
				if (!CardUtils.isNullOrEmptyValue(nvPair.getValue()))
				{
					builder.setType(MultipartBody.FORM);
					builder.addFormDataPart(nvPair.getName(), nvPair.getValue());
				}
			}
		}
		MultipartBody multipartBody = builder.build();
		Request request = new Request.Builder()
		        .url(baseUrl() + uri)
		        .post(multipartBody)
		        .build();
		// The whole reply body is read as text; the HTTP status is not checked before reading.
		Response response = client.newCall(request).execute();
		return response.body() != null ? response.body().string() : null;
	}

	/**
	 * Uploads each bitmap in the map as its own PNG part named by its key, followed by the
	 * non-empty form fields. Part order follows the map's iteration order.
	 */
	@Override
	public String postMultipart(String uri, List<NameValuePair> formparams, Map<String, Bitmap> images, String[] names) throws Exception
	{
		if(!CardUtils.isNullOrEmptyValue(SessionState.securityToken))
		{
			formparams.add(new BasicNameValuePair("mobileSecurityToken", SessionState.securityToken));
		}
		OkHttpClient client = getHttpClient();
		MultipartBody.Builder builder = new MultipartBody.Builder();
		for (String partName : images.keySet())
		{
			Bitmap bitmap = images.get(partName);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// Quality 100 is used because PNG compression is lossless, so the quality argument
			// does not shrink the data.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] data = stream.toByteArray();
			builder.setType(MultipartBody.FORM);
			// Each part name doubles as its filename, as in the byte-array overload.
			builder.addFormDataPart(partName, partName, RequestBody.create(MediaType.parse("image/png"), data));
		}
		if (formparams != null && formparams.size() > 0)
		{
			for (NameValuePair nvPair : formparams) 
			{
				if (!CardUtils.isNullOrEmptyValue(nvPair.getValue()) && !CardUtils.isNullOrEmptyValue(nvPair.getValue()))
				{
					builder.setType(MultipartBody.FORM);
					builder.addFormDataPart(nvPair.getName(), nvPair.getValue());
				}
			}
		}
		MultipartBody multipartBody = builder.build();
		Request request = new Request.Builder()
		        .url(baseUrl() + uri)
		        .post(multipartBody)
		        .build();
		Response response = client.newCall(request).execute();
		return response.body() != null ? response.body().string() : null;
	}

	/**
	 * Sends the voucher number, PIN and promo code, then reads the new balance and last deposit
	 * amount from the payload.
	 */
	@Override
	public BalanceInfo loadVoucher(AddressRequest request)
	{
		BalanceInfo response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", request.getCardReferenceNo()));
			formparams.add(new BasicNameValuePair("voucherNo", request.getVoucherNumber()));
			formparams.add(new BasicNameValuePair("voucherPin", request.getVoucherPin()));
			formparams.add(new BasicNameValuePair("promotionalCode", request.getPromoCode()));
			results = postForm("loadVoucher.action", formparams);
			if (results != null)
			{
				response = new BalanceInfo();
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				JSONObject payloadObject = responseObject.getJSONObject("responsePayload");
				response.setLastDepositAmount(jsonResponseParser.optString(payloadObject, "lastDepositAmount"));
				response.setBalance(jsonResponseParser.optString(payloadObject, "balance"));
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new BalanceInfo();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("LoadVoucher Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Sends the card reference and chosen plan and returns the parsed status. The ResponseStatus
	 * created before parsing is replaced by the parser's result.
	 */
	@Override
	public ResponseStatus changeCardPlan(String cardRefNo, String selectedPlan)
	{
		ResponseStatus response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", cardRefNo));
			formparams.add(new BasicNameValuePair("selectedPlan", selectedPlan));
			results = postForm("changeCardPlan.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				response = new ResponseStatus();
				response = jsonResponseParser.parseResponseStatus(responseObject);
			}
		}
		catch (SSLException se) 
		{
			response = new ResponseStatus();
			response.setResponseCode("SSL");
			response.setResponseDesc(context.getString(R.string.ssl_exception));
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("Change Plan Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Sends the card reference and fills loyalty card details from the payload array with
	 * fillCards.
	 */
	@Override
	public CardSummary fetchLoyaltyCardInfo(String cardRefNo)
	{
		CardSummary response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", cardRefNo));
			results = postForm("fetchLoyaltyCardInfo.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = new CardSummary();
				response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
				jsonResponseParser.fillCards(response, responseObject.getJSONArray("responsePayload"));
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new CardSummary();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("Fetch Loyalty cards info Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Sends one loyaltyCard pair for each card in the summary, taking numbers from
	 * loyaltyCardNumbers by position.
	 */
	@Override
	public ResponseStatus editLoyaltyCardInfo(CardSummary cards, List<String> loyaltyCardNumbers, String cardRefNo)
	{
		ResponseStatus response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", cardRefNo));
			// The loop length comes from the card count, not from the number list. With 3 cards
			// and 2 numbers, the third pair is sent as the literal text "null".
			for (int i = 0; i < cards.getCards().size(); i++)
			{
				if (i >= loyaltyCardNumbers.size())
					formparams.add(new BasicNameValuePair("loyaltyCard", "null"));
				else
					formparams.add(new BasicNameValuePair("loyaltyCard", loyaltyCardNumbers.get(i)));
			}
			results = postForm("editLoyaltyCardInfo.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = jsonResponseParser.parseResponseStatus(responseObject);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			// SSL failures return null here, not an "SSL" status, so callers cannot tell them
			// apart from an empty reply.
			return null;
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("Edit Loyalty cards info Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Shared by the add, delete, activate and inactivate purse calls. The field layout depends on
	 * the endpoint name, and the three lists are read back from the payload.
	 */
	public AccountGroupResponse addOrDeletePurse(String purseNumber, String uri, String cardRefNo)
	{
		AccountGroupResponse response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			// The endpoint name is compared exactly. Only addNewPurse sends the purse number as
			// cardRefNo, with the card reference under cardReferenceNo.
			if (uri.equals("addNewPurse.action"))
			{
				if (!CardUtils.isNullOrEmptyValue(cardRefNo))
					formparams.add(new BasicNameValuePair("cardReferenceNo", cardRefNo));
				formparams.add(new BasicNameValuePair("cardRefNo", purseNumber));
			}
			else
			{
				formparams.add(new BasicNameValuePair("cardReferenceNo", purseNumber));
			}
			results = postForm(uri, formparams);
			// A reply without a body returns null at once, not an empty response.
			if (results == null)
				return null;
			JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
			JsonResponseParser jsonResponseParser = new JsonResponseParser();
			response = new AccountGroupResponse();
			response.setStatus(jsonResponseParser.parseResponseStatus(responseObject));
			JSONObject payloadObject = responseObject.getJSONObject("responsePayload");
			// Each list is optional and read in its own try, so the status is returned even when
			// none of the lists are present.
			try
			{
				response.setAvailablePurseAccountList(jsonResponseParser.parsePurseAccounts(payloadObject.getJSONArray("availablePurseAccountList"), 5));
			}
			catch(Exception e){}
			try
			{
				response.setPurseAccountList(jsonResponseParser.parsePurseAccounts(payloadObject.getJSONArray("purseAccountList"), 4));
			}
			catch(Exception e){}
			try
			{
				response.setCardsList(jsonResponseParser.parseCardListWithType(payloadObject.getJSONArray("cardsList"), 6));
			}
			catch(Exception e){}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			response = new AccountGroupResponse();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("Add/Delete purse Error", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Same fields and quote parsing as convertPurseCurrency, sent to the load-funds endpoint.
	 */
	@Override
	public QuoteResponse loadFundsConvertPurseCurrency(CurrencyConvertRequest convertBean)
	{
		QuoteResponse response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("loadFundsReqObj.fromCurrency", convertBean.getFromCurrency()));
			formparams.add(new BasicNameValuePair("loadFundsReqObj.toCurrency", convertBean.getToCurrency()));
			formparams.add(new BasicNameValuePair("loadFundsReqObj.toAmount", convertBean.getAmount()));
			results = postForm("loadFundsConvertPurseCurrency.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				response = new QuoteResponse();
				
				ResponseStatus status = jsonResponseParser.parseResponseStatus(responseObject);
				response.setStatus(status);
				
				JSONObject payloadObject = responseObject.getJSONObject("responsePayload");
				response.setAMOUNT(jsonResponseParser.optString(payloadObject, "AMOUNT"));
				response.setEXCH_RATE(jsonResponseParser.optString(payloadObject, "EXCH_RATE"));
				response.setTRNF_AMOUNT(jsonResponseParser.optString(payloadObject, "TRNF_AMOUNT"));
				response.setINV_EXCH_RATE(jsonResponseParser.optString(payloadObject, "INV_EXCH_RATE"));
				response.setINV_TRNF_AMOUNT(jsonResponseParser.optString(payloadObject, "INV_TRNF_AMOUNT"));
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			response = new QuoteResponse();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("Convert Currency Purse", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * The endpoint comes from request.getAction(), so one method serves different device calls.
	 * The IMEI is sent only when non-empty.
	 */
	@Override
	public ResponseStatus registerDevice(AddressRecord request)
	{
		ResponseStatus response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("deviceName", request.getDeviceName()));
			formparams.add(new BasicNameValuePair("deviceToken", request.getDeviceToken()));
			if (!CardUtils.isNullOrEmptyValue(request.getDeviceImei()))
				formparams.add(new BasicNameValuePair("deviceIMEI", request.getDeviceImei()));
			// A null or empty action makes the URL the bare baseUrl(); the caller must set it.
			results = postForm(request.getAction(), formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = jsonResponseParser.parseResponseStatus(responseObject);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			// The SSL status built here is returned directly, with no second copy.
			response = status;
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("Register device Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Uploads the profile picture as a JPEG part named "profilePic" through postBitmap and returns
	 * the parsed status. A null bitmap throws inside the try, and the method returns null.
	 */
	@Override
	public ResponseStatus uploadImage(Bitmap bitmap)
	{
		ResponseStatus response = null;
		String results = null;
		try
		{
			results = postBitmap("editProfilePic.action", new ArrayList<NameValuePair>(), bitmap, "profilePic");
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = jsonResponseParser.parseResponseStatus(responseObject);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			response = status;
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("Edit picture Error Log", " " + e.getMessage());
		}
		return response;
	}

	/**
	 * Changes the PIN. The response is created at entry, so this method never returns null; on
	 * failure the caller gets an object with its status or PIN flag unset.
	 */
	@Override
	public OfflinePinResponse dynamicChangePin(UserAccount request)
	{
		OfflinePinResponse response = new OfflinePinResponse();
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", request.getCardReferenceNo()));
			// The old PIN and password are sent whenever they are non-null, even if empty. The new
			// and confirm PIN are always added, and executeRequest drops them if null.
			if (request.getOldPin() != null)
				formparams.add(new BasicNameValuePair("oldPin", request.getOldPin()));
			if (request.getPassword() != null)
				formparams.add(new BasicNameValuePair("password", request.getPassword()));
			formparams.add(new BasicNameValuePair("pin", request.getNewPin()));
			formparams.add(new BasicNameValuePair("confirmPin", request.getConfirmPin()));
			results = postForm("dynamicChangePin.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response.setResponse(jsonResponseParser.parseResponseStatus(responseObject));
				JSONObject payloadObject = responseObject.getJSONObject("responsePayload");
				// The payload object and its isOfflinePinOffset key are both required. If either
				// is missing, the outer catch keeps the status already set.
				if (payloadObject != null)
					response.setOfflinePinStatus(payloadObject.getString("isOfflinePinOffset"));
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			response.setResponse(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("Change Pin Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Sends the current access code, the new one and its confirmation under
	 * "cardAccessCode."-prefixed names, and returns the parsed status.
	 */
	@Override
	public ResponseStatus changeAccessCode(PostalAddress request)
	{
		// This initial status is what the caller gets when there is no body or an exception
		// occurs, including SSLException. In those cases the return value is an empty
		// ResponseStatus, not null and not an "SSL" status.
		ResponseStatus response = new ResponseStatus();
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", request.getCardReferenceNo()));
			formparams.add(new BasicNameValuePair("cardAccessCode.aac", request.getAccessCode()));
			formparams.add(new BasicNameValuePair("cardAccessCode.newAac", request.getNewAccessCode()));
			formparams.add(new BasicNameValuePair("cardAccessCode.confirmNewAac", request.getConfirmAccessCode()));
			results = postForm("changeAccessCode.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();
				response = jsonResponseParser.parseResponseStatus(responseObject);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("Change access Error", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Sends the card reference and page number, then maps the whole payload onto CashbackSummary
	 * with JsonManager.
	 */
	@Override
	public CashbackSummary getCashbackSummary(String cardRefNo, int pageNo)
	{
		CashbackSummary response = null;
		String results = null;
		try
		{
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("cardReferenceNo", cardRefNo));
			formparams.add(new BasicNameValuePair("appReqBean.pageNo", "" + pageNo));
			results = postForm("cashBackDetail.action", formparams);
			if (results != null)
			{
				JSONObject responseObject = new JSONObject(results).getJSONObject("responseObject");
				JsonResponseParser jsonResponseParser = new JsonResponseParser();

				response = new CashbackSummary();
				ResponseStatus status = jsonResponseParser.parseResponseStatus(responseObject);
				
				JSONObject payload = responseObject.getJSONObject("responsePayload");
				// The transform replaces the object created above with a new instance, so the
				// status parsed earlier is set only after this line.
				response = JsonManager.getInstance().transformJsonToObject(payload.toString(), CashbackSummary.class);
				response.setStatus(status);
			}
		}
		catch (SSLException se) 
		{
			ResponseStatus status = new ResponseStatus();
			status.setResponseCode("SSL");
			status.setResponseDesc(context.getString(R.string.ssl_exception));
			if (response == null)
				response = new CashbackSummary();
			response.setStatus(status);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			CardUtils.logInfo("ProfileInfo Error Log", e.getMessage() + "");
		}
		return response;
	}

	/**
	 * Puts alertId and alertType first, then shares saveMccAlert with createMccAlert.
	 */
	@Override
	public ResponseStatus editMccAlert(OrderDetails2 request)
	{
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		formparams.add(new BasicNameValuePair("alertId", request.getAlertId()));
		formparams.add(new BasicNameValuePair("alertType", request.getAlertType()));
		return saveMccAlert(request, "editMCCAlert.action", formparams);
	}

}
