/*
 * Declares the typed server calls for cards, transfers, payments, payees, alerts, purses, loyalty,
 * cashback and load-center searches. Each takes a request model, a parameter map or plain
 * identifiers and returns a response model. Three post methods instead take a URL and form
 * parameters and return a String or a Bitmap. McpServiceProvider.getInstance creates the
 * CardApiClient only while its static field is null, so only the Context of the first call reaches
 * the constructor.
 */
package app.image;

import android.accounts.NetworkErrorException;
import android.graphics.Bitmap;

import app.model.Buddy;
import app.model.CardSummary;
import app.model.DepositStatus;
import app.model.MccList;
import app.card.model.AccountRequest;
import app.card.model.AddFriendRequest;
import app.card.model.AlertRequest;
import app.card.model.CardRate;
import app.card.model.OrderDetails2;
import app.card.model.CurrencyConvertRequest;
import app.card.model.AddressRequest;
import app.card.model.ContactRequest;
import app.card.model.CardImage;
import app.card.model.CardRequest2;
import app.card.model.CardSettings;
import app.card.model.AddressRecord;
import app.card.model.AccountInfo;
import app.card.model.PostalAddress;
import app.card.model.BatchRecord;
import app.card.model.OrderDetails;
import app.card.model.TerminalRecord;
import app.card.model.InvoiceInfo;
import app.card.model.UserAccount;
import app.card.model.TaxSummary;
import app.card.model.TransactionRequest;
import app.card.model.ServiceRequest;
import app.banking.model.CardActivationFields;
import app.banking.model.CardDetails;
import app.banking.model.CardTransferResponse;
import app.banking.model.CashBackHistory;
import app.banking.model.NotificationPreference;
import app.banking.model.RegistrationResponse;
import app.banking.model.SectionEnableStatus;
import app.banking.model.TransferResult;
import app.banking.model.TransactionsResult;
import app.banking.model.OfflinePinResponse;
import app.banking.model.AlertsResult;
import app.banking.model.CardPlanResponse;
import app.banking.model.FeeAmountResponse;
import app.banking.model.MovoCoinListResponse;
import app.banking.model.BuddyListResponse;
import app.banking.model.PersonalizedCardResponse;
import app.banking.model.AppVersionResponse;
import app.banking.model.PayeeListResponse;
import app.banking.model.TransferResponse;
import app.banking.model.PaymentListResponse;
import app.banking.model.DashboardDataResponse;
import app.banking.model.AccountGroupResponse;
import app.banking.model.TransactionListResponse2;
import app.banking.model.ProfileStatusResponse;
import app.banking.model.TransferListResponse;
import app.banking.model.AlertListResponse;
import app.banking.model.QuoteResponse;
import app.banking.model.ResponseStatus;
import app.banking.model.TransferResult2;
import app.banking.model.LocationsResponse;
import app.banking.model.BillingInfoResponse;
import app.banking.model.TransactionOptionsResponse;
import app.banking.model.DashboardData;
import app.banking.model.PayeeAddressBook;
import app.banking.model.CardDetails2;
import app.banking.model.TotalsResponse;
import app.banking.model.AccountsOverview;
import app.banking.model.FnfPrimaryCardsResponse;
import app.banking.model.CashbackSummary;
import app.banking.model.TermsStatus;
import app.banking.model.BalanceInfo;
import app.banking.model.PaymentStatusResponse2;

import com.i2c.mcp.models.McpResponse;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * Contract for the server calls; McpServiceProvider hands out one CardApiClient behind it. Methods
 * returning response objects declare no checked exceptions, while the three post methods do.
 */
public interface McpApi {
	/**
	 * Takes the activation fields as a raw String map and returns the same CardActivationFields
	 * type as loadCardActivationFields.
	 */
	public CardActivationFields activateCard(Map<String, String> map);
	public TransactionsResult getTransactions(BatchRecord request);
	/**
	 * An edit takes a Buddy and returns only status, while addNewBuddy returns a BuddyListResponse
	 * and deleteBuddy takes a serial number string.
	 */
	public ResponseStatus editBuddy(Buddy request);
	/**
	 * Same signature as submitB2CTransfer; the two differ only by name.
	 */
	public TransferResponse submitC2BTransfer(TransactionRequest request, boolean isEdit);
	/**
	 * Takes no argument, as viewPaymentHistory does; both return PaymentListResponse and neither
	 * names a card.
	 */
	public PaymentListResponse listScheduledPayments();
	/**
	 * Its CardSummary result is the type editLoyaltyCardInfo takes back, together with a list of
	 * loyalty card numbers and the same cardRefNo.
	 */
	public CardSummary fetchLoyaltyCardInfo(String cardRefNo);
	/**
	 * pageNo goes out as appReqBean.pageNo.
	 */
	public CashBackHistory fetchCashbackTransactionHistory(String cardRefNo, int pageNo);
	/**
	 * Adding a purse needs the card reference number as well, while deletePurse, activatePurse and
	 * inactivatePurse take only a purse number; all four return AccountGroupResponse.
	 */
	public AccountGroupResponse addNewPurse(String cardRefNo, String purseNumber);
	public AlertsResult getAlertList(String cardRefNo);
	/**
	 * Takes a raw card number, as loadCardActivationFields does, where most card calls take a
	 * cardRefNo.
	 */
	public RegistrationResponse verifyCard(String cardNo);
	/**
	 * Four methods take a CurrencyConvertRequest and return a QuoteResponse: this one,
	 * convertCurrencyExchRate, loadFundsConvertPurseCurrency and convertWalletCurrency.
	 */
	public QuoteResponse convertPurseCurrency(CurrencyConvertRequest request);
	public TermsStatus fetchTermsUrl();
	public OfflinePinResponse dynamicChangePin(UserAccount request);
	public FeeAmountResponse retrieveServiceFee(TerminalRecord request);
	public DashboardDataResponse login(TaxSummary request);
	public CardDetails2 fetchCvc2(String cardRefNo);
	/**
	 * The only call typed with the library's McpResponse rather than an app model.
	 */
	public McpResponse fetchAcquirerList();
	public CardPlanResponse fetchCardPlans(String cardRefNo);
	public DashboardData listBrandMenus();
	public TransactionListResponse2 fetchTransactionHistory(InvoiceInfo request);
	public ResponseStatus editContactInfo(CardRequest2 request);
	public ResponseStatus registerDevice(AddressRecord request);
	public MovoCoinListResponse fetchMovoCoinCards(String cardRefNo);
	/**
	 * pageNo is a plain int; the type allows zero or negative values.
	 */
	public PayeeAddressBook searchPayeeByName(String payeeName, boolean isNextPage, int pageNo);
	public ResponseStatus changeAccessCode(PostalAddress request);
	/**
	 * Shares the isNextPage and pageNo pair with searchPayeeByName; neither takes a page size.
	 */
	public MccList getMerchantsList(boolean isNextPage, int pageNo);
	public ResponseStatus changeCardPlan(String cardRefNo, String selectedPlan);
	/**
	 * One of three calls returning a Bitmap, with getProfileImage and postForBitmap; no
	 * ResponseStatus comes with it.
	 */
	public Bitmap getConsumerProfileImage(String userId);
	public ResponseStatus deleteBuddy(String buddySrNo);
	public BuddyListResponse addNewBuddy(AddFriendRequest request);
	/**
	 * Takes only a card reference number, yet returns TransferResult2, the same type as
	 * submitC2CTransfer.
	 */
	public TransferResult2 makeMovoTransfer(String cardRefNo);
	/**
	 * Same signature as submitCardVerification; callers choose between them by name only.
	 */
	public ResponseStatus registerUser(Map<String, String> request);
	public ResponseStatus submitCardVerification(Map<String, String> request);
	public PaymentListResponse viewPaymentHistory();
	/**
	 * The only call here that takes a uri string beside the card reference number.
	 */
	public TotalsResponse getDirectDepositInfo(String cardRefNo, String uri);
	/**
	 * editAlert shares this exact signature.
	 */
	public ResponseStatus createAlert(AlertRequest request);
	public AccountGroupResponse deletePurse(String purseNumber);
	/**
	 * searchLoadCentersByLatLng and searchLoadCentersByAddress share this exact signature.
	 */
	public LocationsResponse searchLoadCentersByCityState(ServiceRequest request);
	/**
	 * Returns a loosely typed Map<String, Object>, as getSecretQuestions does, so callers must
	 * cast each value, and a wrong cast throws ClassCastException.
	 */
	public Map<String, Object> getForeignIdTypes();
	public AccountGroupResponse activatePurse(String purseNumber);
	public QuoteResponse convertCurrencyExchRate(CurrencyConvertRequest request);
	/**
	 * getScheduledTransferHistory has this same no-argument shape and TransferListResponse result.
	 */
	public TransferListResponse getTransferHistory();
	/**
	 * Takes a taskId string rather than a card reference number.
	 */
	public FnfPrimaryCardsResponse fetchFilteredCards(String taskId);
	/**
	 * Returns a PayeeListResponse, while editPayee, given the same AccountRequest type, returns
	 * only a ResponseStatus.
	 */
	public PayeeListResponse addPayee(AccountRequest request);
	public ProfileStatusResponse getProfileInfo(String cardRefNo);
	public NotificationPreference fetchAlertChannels();
	public Map<String, Object> getSecretQuestions();
	public Bitmap getProfileImage();
	public LocationsResponse searchLoadCentersByLatLng(ServiceRequest request);
	public SectionEnableStatus getC2CPurseEnabled();
	public ResponseStatus cancelPayment(String transactionId);
	public TransactionOptionsResponse fetchFilterData();
	public PersonalizedCardResponse fetchAccountDetails(String cardRefNo);
	public ResponseStatus editAlert(AlertRequest request);
	public AlertListResponse viewAlertsHistory(String cardRefNo);
	/**
	 * Its DepositStatus result carries a direct deposit part, a mini statement part, a
	 * ResponseStatus and two on/off flags for those sections.
	 */
	public DepositStatus getAccountSummarySections(String cardRefNo);
	public TransferListResponse getScheduledTransferHistory();
	public TransferResponse submitB2CTransfer(TransactionRequest request, boolean isEdit);
	public BillingInfoResponse fetchCreditCardBillingInfo();
	public BalanceInfo loadVoucher(AddressRequest request);
	public AccountsOverview fetchUpdatedBalances();
	/**
	 * executeCCTransfer shares this exact signature.
	 */
	public CardTransferResponse executePurseCCTransfer(Map<String, String> request);
	public TransferResult viewTransferDetail(String transferId, String transferType);
	/**
	 * Unlike submitB2CTransfer and submitC2BTransfer, which take a TransactionRequest and return
	 * TransferResponse, this takes CardSettings and returns TransferResult2.
	 */
	public TransferResult2 submitC2CTransfer(CardSettings request, boolean isEdit);
	public AppVersionResponse fetchAppUpdateList();
	public QuoteResponse loadFundsConvertPurseCurrency(CurrencyConvertRequest request);
	public QuoteResponse convertWalletCurrency(CurrencyConvertRequest request);
	/**
	 * makePayment shares this exact signature.
	 */
	public PaymentStatusResponse2 editPayment(ContactRequest request);
	public PaymentStatusResponse2 makePayment(ContactRequest request);
	/**
	 * editMccAlert shares this exact signature.
	 */
	public ResponseStatus createMccAlert(OrderDetails2 request);

	/**
	 * Uploads the given image.
	 * 
	 * @param image
	 * 				The image to be uploaded.
	 * 
	 * @return The type of ResponseStatus object.
	 */
	public ResponseStatus uploadImage(Bitmap image);
	public ResponseStatus editLoyaltyCardInfo(CardSummary cards, List<String> loyaltyCardNumbers, String cardRefNo);
	public ResponseStatus cancelTransfer(AccountInfo request);
	/**
	 * Takes OrderDetails, while createMccAlert and editMccAlert take OrderDetails2.
	 */
	public ResponseStatus editMccAlertCodes(OrderDetails request);
	/**
	 * Payees to delete are passed as a list of strings, unlike addPayee and editPayee, which take
	 * an AccountRequest.
	 */
	public ResponseStatus deletePayee(List<String> payeeInfo);
	public ResponseStatus editMccAlert(OrderDetails2 request);
	/**
	 * Boxed Integer, so it may come back null, and assigning that to an int throws
	 * NullPointerException on unboxing.
	 */
	public Integer fetchDashboardOption();
	public ResponseStatus assistDirectDeposit(CardImage request);
	public CardActivationFields loadCardActivationFields(String cardNumber);
	public CardTransferResponse executeCCTransfer(Map<String, String> request);
	public ResponseStatus orderPersonalizedCard(String cardRefNo);
	/**
	 * Takes a CardRate and returns CardDetails, not the CardTransferResponse of executeCCTransfer.
	 */
	public CardDetails transferCCData(CardRate request);
	public ResponseStatus editPayee(AccountRequest request);
	/**
	 * Pages by pageNo like fetchCashbackTransactionHistory but returns a CashbackSummary instead
	 * of CashBackHistory.
	 */
	public CashbackSummary getCashbackSummary(String cardRefNo, int pageNo);
	public LocationsResponse searchLoadCentersByAddress(ServiceRequest serviceRequest);
	public ResponseStatus logout();
	public AccountGroupResponse inactivatePurse(String purseNumber);

	/**
	 * gets the Responses from the protected APIS
	 */
	String postForm(String url, List<NameValuePair> apiParams)
			throws ClientProtocolException, IOException,
			ConnectTimeoutException, SocketTimeoutException, Exception,
			NetworkErrorException, SSLException;

	/**
	 * gets the Responses from the protected APIS which need multipart data
	 * 
	 * @param url
	 *            to be requested
	 * @param parms
	 *            to be uploaded
	 * @param files
	 *            to be uploaded
	 * @param keys
	 *            of the files
	 */
	String postMultipart(String url, List<NameValuePair> parms,
			Map<String, Bitmap> files, String[] keys)
			throws ClientProtocolException, IOException,
			ConnectTimeoutException, SocketTimeoutException, Exception,
			NetworkErrorException;

	/**
	 * Same parameters as postForm but yields a Bitmap instead of a String. Its throws list, shared
	 * with postForm, includes Exception, which covers every other listed type, so callers must
	 * catch or declare Exception itself.
	 */
	Bitmap postForBitmap(String url, List<NameValuePair> apiParams)
			throws ClientProtocolException, IOException,
			ConnectTimeoutException, SocketTimeoutException, Exception,
			NetworkErrorException, SSLException;

}
