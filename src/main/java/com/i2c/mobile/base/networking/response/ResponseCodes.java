/*
 * Maps the short code strings a server response carries to enum constants, each paired with a
 * description text. getByCode is the single lookup. It scans the constants in declaration order
 * and returns the first whose code equals the input exactly. When the input is null or matches
 * nothing it falls back to TEMP, so callers always get a non-null constant and can compare it with
 * ==.
 */
package com.i2c.mobile.base.networking.response;

public enum ResponseCodes {
	SUCCESS("00","Success"),
	VR("VR","Dynamic Verification Required"),
	CPS("CPS","Success"),
	RAUTHENTICATE("RAU","Re-authenticate"),
	SYSTEM_MALFUNCTION("SMF","System Malfunction"),
	WTL("WTL","WTL"),
	SD("SD","SD"),
	MIM("MIM","MIM"),
	AUF("AUF","AUF"),
	FZF("404 System Error","404 System Error"),
	VFD("VFD","VFD"),
	EXE("EXE","Some error occur, Please try later."),
	IVU("IVU","Sorry, We are unable to verify your information."),
	INV("INV","Sorry, We are unable to verify your information."),
	CNF("CNF","CNF"),
	UL("UL","UL"),
	CUP("CUP","Change User Password"),
	VER("VER","VER"),
	MMD("MMD","MMD"),
	EBF("EBF","Event Booking Already Full"),
	MAE("MAE","Mobile Number Already Exists"),
	EME("EME","Email and Mobile Number Already Exists"),
	EAE("EAE","Email Address Already Registered"),
	SERVER_RESPONSE("SERVER_RESPONSE","SERVER_RESPONSE"),
	TEMP("",""),
	CAE("CAE","Client with this phone number already exists in client list"),
	ISR("ISR","ISR"),
	SAE("SAE","Category and Service Name combination. You can create a New Category or Service Name if this Service is different from the original entry"),
	IMC("IMC","Invalid Mobile Code"),
	IEC("IEC","Invalid Email Code"),
	ICT("12","Please update with valid card information"),
	II("II","Please update with valid card information"),
	IVC("IVC","Invalid Verification Code"),
	CAR("CAR","Card account already registered"),
	NRF("NRF","No transaction found"),
	BAE("BAE","Buddy Already Exist"),
	RGSTR("01","Refer to Card Issuer"),
	NPC("NPC","A newer version is available for download. This version contains important upgrades. Please upgrade the app to continue"),
	NE("NE","Unable to connect to server, please try again later"),
	CS("CS","You are already logged in with same credentials. You are not allowed to have more concurrent sessions, please kill at least one session to continue."),
	ST("ST","You are already logged in with same credentials. You are not allowed to have more concurrent sessions, please kill at least one session to continue."),
	ITRP("ITRP","Invalid Time Restriction Period"),
	PSC("PSC","Please Select Captcha"),
	/**
	 * Shares the code "ITRP" with the constant declared above. Since getByCode returns the first
	 * match in declaration order, looking up "ITRP" yields ITRP, not GPR.
	 */
	GPR("ITRP","General Processing Error. Please try again."),
	VE("VE","Validate SignOn Token Decline (Expired Token)"),
	IVV("IVV","Please select valid security image(s)"),

	ADAUH("ADAUH","Additional Authentication Required"),
	ADAUHL("ADAUHL","Additional Authentication Locked"),
	ADAUHE("ADAUHE","Additional Authentication Failed"),

	BADPINTRIES("75","Sorry, We are unable to verify your information."),
	BADCVVTRIES("VF","Sorry, We are unable to verify your information.")
	;



	/**
	 * These fields are per constant, and each constant is a single shared instance. A setCode or
	 * setDescription call therefore changes that value for every caller in the process, including
	 * what getByCode matches afterwards.
	 */
	String code;
	String description;
	
	private ResponseCodes(String code, String description) {
		this.code = code;
		this.description = description;
	}
	
	public String getCode() {
		return code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Matching uses String.equals, so it is exact and case-sensitive: "vr" or " VR" return TEMP,
	 * while "VR" returns VR. Each call scans all constants linearly.
	 */
	public static ResponseCodes getByCode(String responseCode) {

		if(responseCode==null){
			return TEMP;
		}

		for (ResponseCodes rc : ResponseCodes.values()) {
			if (rc.code.equals(responseCode)) {
				return rc;
			}
		}

		return TEMP;
	}

}
