/*
 * Maps Android permission names without package prefix to a group message id string. Permissions
 * of one group share an id; for example, all five SMS-related entries share one.
 */
package com.i2c.mobile.base.enums;

public enum Permissions {
	camera("CAMERA", "10962"),

	READ_PHONE_STATE("READ_PHONE_STATE","10963"),CALL_PHONE("CALL_PHONE","10963"),
	READ_CALL_LOG("READ_CALL_LOG","10963"),WRITE_CALL_LOG("WRITE_CALL_LOG","10963"),
	USE_SIP("USE_SIP","10963"),PROCESS_OUTGOING_CALLS("PROCESS_OUTGOING_CALLS","10963"),
	
	ACCESS_FINE_LOCATION("ACCESS_FINE_LOCATION", "10964"),ACCESS_COARSE_LOCATION("ACCESS_COARSE_LOCATION", "10964"),
	
	WRITE_EXTERNAL_STORAGE("WRITE_EXTERNAL_STORAGE", "10965"),READ_EXTERNAL_STORAGE("READ_EXTERNAL_STORAGE", "10965"),
	
	READ_CONTACTS("READ_CONTACTS", "10966"),GET_ACCOUNTS("GET_ACCOUNTS", "10966"),WRITE_CONTACTS("WRITE_CONTACTS", "10966"),
	
	SEND_SMS("SEND_SMS","10967"),RECEIVE_SMS("RECEIVE_SMS","10967"),
    READ_SMS("READ_SMS","10967"),RECEIVE_WAP_PUSH("RECEIVE_WAP_PUSH","10967"),
    RECEIVE_MMS("RECEIVE_MMS","10967");

	/**
	 * Bare permission name compared by getPermissionMsgIdEnum.
	 */
	String PermissionKey;
	String PermissionGroupMsg;
	
	Permissions(String PermissionKey, String PermissionGroupMsg) {
		this.PermissionKey = PermissionKey;
		this.PermissionGroupMsg = PermissionGroupMsg;
	}
	/**
	 * Matches the bare name ignoring case, so "camera" matches while a prefixed name such as
	 * android.permission.CAMERA does not. Returns null when nothing matches.
	 */
	public static String getPermissionMsgIdEnum (String key) {
        for (Permissions pre : Permissions.values()) {
            if (key.equalsIgnoreCase(pre.getPermissionKey()))
                return pre.getPermissionGroupMsgId();
        }
        return null;
    }
	
	public String getPermissionGroupMsgId() {
        return PermissionGroupMsg;
    }
	
	public String getPermissionKey() {
        return PermissionKey;
    }

}
