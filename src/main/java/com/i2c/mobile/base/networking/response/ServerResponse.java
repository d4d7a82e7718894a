/*
 * Holds a decoded server reply in two layers. The outer ServerResponse carries list counts, a
 * security token, address-field flags, HTTP headers and registration info. The nested
 * ResponseObject carries the response code, description, server date-time and a typed payload. The
 * outer getters for code, description, payload and date-time delegate to the ResponseObject, which
 * must be set first. The status checks on ResponseObject turn the raw code into a ResponseCodes
 * constant through getByCode and compare it by identity.
 */
package com.i2c.mobile.base.networking.response;

import com.i2c.mobile.base.model.RegisterCard;

import java.util.List;

import okhttp3.Headers;

public class ServerResponse<T> {

	public String totalCount,totalMsgCount;
	private String mobileSecurityToken;
	private String payeeTotalCount;
	private List<String> cardActOptions;
	private String showAddress1Field;
	private String showAddress2Field;
	private String showAddress3Field;
	private String showAddress4Field;
	private String showAddress5Field;
	private Headers heaeders;
	private RegisterCard regInfo;

	/**
	 * A non-static inner class, so creating one needs an enclosing ServerResponse instance. Its
	 * own type parameter T hides the outer class's T, so the compiler does not tie the two
	 * together.
	 */
	public class ResponseObject<T> {

		private T responsePayload;
		private String responseCode;
		private String responseDescription;
		private String systemDateTime;

		public ResponseObject(T responsePayload){
			this.responsePayload = responsePayload;
		}
		public String getResponseCode() {
			return responseCode;
		}
		public String getResponseDescription() {
			return responseDescription;
		}
		/**
		 * Returns the payload typed as Object. The outer getResponsePayload casts it back to T.
		 */
		public Object getResponsePayload() {
			return responsePayload;
		}

		public String getSystemDateTime() {
			return systemDateTime;
		}

		/**
		 * Only the exact code "ADAUH" counts. The related codes "ADAUHL" and "ADAUHE" map to
		 * different constants and give false.
		 */
		public boolean isAddtionalAuthenticationReq(){

			if (responseCode == null) {
				return false;
			}

			return ResponseCodes.ADAUH == ResponseCodes.getByCode(responseCode);

		}

		public boolean isDynamicVerificationRequried(){

			if (responseCode == null) {
				return false;
			}

			return ResponseCodes.VR == ResponseCodes.getByCode(responseCode);

		}

		/**
		 * True for code "00" or "CPS". A null code returns false before the lookup, and any
		 * unknown code maps to TEMP and also gives false. For example, "VR" is not success;
		 * isDynamicVerificationRequried reports it instead.
		 */
		public boolean isSuccess(){

			if (responseCode == null) {
				return false;
			}

			return ResponseCodes.SUCCESS == ResponseCodes.getByCode(responseCode)  || ResponseCodes.CPS == ResponseCodes.getByCode(responseCode);

		}

		public void setResponseCode(String responseCode) {
			this.responseCode = responseCode;
		}
		public void setResponseDescription(String responseDescription) {
			this.responseDescription = responseDescription;
		}
		public void setResponsePayload(T responsePayload) {
			this.responsePayload = responsePayload;
		}

		public void setSystemDateTime(String systemDateTime) {
			this.systemDateTime = systemDateTime;
		}

		/**
		 * Leaves out systemDateTime and prints the payload through its own toString.
		 */
		@Override
		public String toString() {
			return "ClassPojo [responseCode = " + responseCode
					+ ", responsePayload = " + responsePayload
					+ ", responseDescription = " + responseDescription + "]";
		}
	}
	
	private ResponseObject<T> responseObject;

	public ResponseObject<T> getResponseObject() {
		return responseObject;
	}

	public void setResponseObject(ResponseObject<T> responseObject) {
		this.responseObject = responseObject;
	}

	/**
	 * Each of these four delegating getters dereferences responseObject, so calling one before
	 * setResponseObject throws NullPointerException.
	 */
	public String getResponseCode(){
		return responseObject.getResponseCode();
	}
	
	public String getResponseDescription(){
		return responseObject.getResponseDescription();
	}
	
	/**
	 * The cast is unchecked and does nothing at run time. A payload of the wrong type only fails,
	 * with ClassCastException, where the caller uses it as T.
	 */
	public T getResponsePayload(){
		return (T) responseObject.getResponsePayload();
	}

	public String getServerDateTime(){
		return responseObject.getSystemDateTime();
	}
	public List<String> getCardActOptions() {
		return cardActOptions;
	}
	public void setCardActOptions(List<String> cardActOptions) {
		this.cardActOptions = cardActOptions;
	}
	public Headers getHeaeders() {
		return heaeders;
	}
	public void setHeaeders(Headers heaeders) {
		this.heaeders = heaeders;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	public String getMobileSecurityToken() {
		return mobileSecurityToken;
	}
	public void setMobileSecurityToken(String mobileSecurityToken) {
		this.mobileSecurityToken = mobileSecurityToken;
	}
	public String getPayeeTotalCount() {
		return payeeTotalCount;
	}
	public void setPayeeTotalCount(String payeeTotalCount) {
		this.payeeTotalCount = payeeTotalCount;
	}
	public String getShowAddress1Field() {
		return showAddress1Field;
	}
	public void setShowAddress1Field(String showAddress1Field) {
		this.showAddress1Field = showAddress1Field;
	}
	public String getShowAddress2Field() {
		return showAddress2Field;
	}
	public void setShowAddress2Field(String showAddress2Field) {
		this.showAddress2Field = showAddress2Field;
	}
	public String getShowAddress3Field() {
		return showAddress3Field;
	}
	public void setShowAddress3Field(String showAddress3Field) {
		this.showAddress3Field = showAddress3Field;
	}
	public String getShowAddress4Field() {
		return showAddress4Field;
	}
	public void setShowAddress4Field(String showAddress4Field) {
		this.showAddress4Field = showAddress4Field;
	}
	public String getShowAddress5Field() {
		return showAddress5Field;
	}
	public void setShowAddress5Field(String showAddress5Field) {
		this.showAddress5Field = showAddress5Field;
	}
	public void setRegInfo(RegisterCard regInfo) {
		this.regInfo = regInfo;
	}
	public RegisterCard getRegInfo() {
		return regInfo;
	}
	
}
