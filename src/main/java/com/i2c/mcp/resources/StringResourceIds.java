package com.i2c.mcp.resources;

/**
 * Holds int identifiers for string resources, one constant per string. Each value is a literal, so
 * every field is a compile-time constant. Java copies such constants into the classes that use
 * them. If a value here changes, those classes keep the old number until they are recompiled too.
 * Being constant expressions, the fields can also serve as switch case labels.
 */
public final class StringResourceIds {

	/**
	 * Values start at 0x7f100000 and all share the 0x7f10 upper half, so callers can range-check
	 * on it. No two fields in the class share a value, and any new or edited entry must keep it
	 * that way. Two equal values would break a switch using both as labels, and one id could then
	 * no longer tell the two strings apart.
	 */
	public static final int BankAccounts_bank_california = 0x7f100000;
	public static final int BankAccounts_bankcorp = 0x7f100001;
	public static final int BankAccounts_mpower_visa = 0x7f100002;
	public static final int Car_Zip_Code_empty = 0x7f100003;
	public static final int Car_Zip_Code_error = 0x7f100004;
	public static final int Car_access_code_empty = 0x7f100005;
	public static final int Car_access_code_error = 0x7f100006;
	public static final int Car_add1_empty = 0x7f100007;
	public static final int Car_add2_empty = 0x7f100008;
	public static final int Car_card_no_empty = 0x7f100009;
	public static final int Car_card_no_error = 0x7f10000a;
	public static final int Car_city_empty = 0x7f10000b;
	public static final int Car_comp_desc_empty = 0x7f10000c;
	public static final int Car_comp_empty = 0x7f10000d;
	public static final int Car_dl_confirm_empty = 0x7f10000e;
	public static final int Car_dl_confirm_error = 0x7f10000f;
	public static final int Car_dl_empty = 0x7f100010;
	public static final int Car_dl_error = 0x7f100011;
	public static final int Car_dl_mismatch_error = 0x7f100012;
	public static final int Car_dl_shipping_empty = 0x7f100013;
	public static final int Car_dl_state_empty = 0x7f100014;
	public static final int Car_dob_empty = 0x7f100015;
	public static final int Car_dob_error = 0x7f100016;
	public static final int Car_email_confirm_empty = 0x7f100017;
	public static final int Car_email_confirm_error = 0x7f100018;
	public static final int Car_email_empty = 0x7f100019;
	public static final int Car_email_error = 0x7f10001a;
	public static final int Car_email_mismatch = 0x7f10001b;
	public static final int Car_exp_date_empty = 0x7f10001c;
	public static final int Car_exp_date_error = 0x7f10001d;
	public static final int Car_fname_empty = 0x7f10001e;
	public static final int Car_fname_error = 0x7f10001f;
	public static final int Car_gender_empty = 0x7f100020;
	public static final int Car_home_phone_empty = 0x7f100021;
	public static final int Car_home_phone_error = 0x7f100022;
	public static final int Car_hp_empty = 0x7f100023;
	public static final int Car_hp_error = 0x7f100024;
	/**
	 * Car_idType_empty and Car_id_type_empty (0x7f100025 and 0x7f100029) are separate constants
	 * with different values, not aliases. A caller must use whichever one its own lookup expects.
	 */
	public static final int Car_idType_empty = 0x7f100025;
	public static final int Car_id_country_empty = 0x7f100026;
	public static final int Car_id_no_empty = 0x7f100027;
	public static final int Car_id_no_error = 0x7f100028;
	public static final int Car_id_type_empty = 0x7f100029;
	public static final int Car_lname_empty = 0x7f10002a;
	public static final int Car_lname_error = 0x7f10002b;
	public static final int Car_mp_empty = 0x7f10002c;
	public static final int Car_mp_error = 0x7f10002d;
	public static final int Car_mtcn_empty = 0x7f10002e;
	public static final int Car_mtcn_error = 0x7f10002f;
	public static final int Car_password_confirm_empty = 0x7f100030;
	public static final int Car_password_confirm_error = 0x7f100031;
	public static final int Car_password_empty = 0x7f100032;
	public static final int Car_password_error = 0x7f100033;
	public static final int Car_password_invalid = 0x7f100034;
	public static final int Car_password_mismatch = 0x7f100035;
	public static final int Car_pin_code_empty = 0x7f100036;
	public static final int Car_pin_code_empty_new = 0x7f100037;
	public static final int Car_pin_code_empty_new_cnfrm = 0x7f100038;
	public static final int Car_pin_code_error = 0x7f100039;
	public static final int Car_pin_code_error_confirm_new = 0x7f10003a;
	public static final int Car_pin_code_error_new = 0x7f10003b;
	public static final int Car_pin_code_error_old = 0x7f10003c;
	public static final int Car_pin_confirm_empty = 0x7f10003d;
	public static final int Car_pin_confirm_error = 0x7f10003e;
	public static final int Car_pin_empty = 0x7f10003f;
	public static final int Car_pin_error = 0x7f100040;
	public static final int Car_pin_mismatch = 0x7f100041;
	public static final int Car_reg_success = 0x7f100042;
	public static final int Car_sec_ans_empty = 0x7f100043;
	public static final int Car_sec_ans_hint = 0x7f100044;
	public static final int Car_sec_question_empty = 0x7f100045;
	public static final int Car_securtiy_code_empty = 0x7f100046;
	public static final int Car_securtiy_code_error = 0x7f100047;
	public static final int Car_ssn4_empty = 0x7f100048;
	public static final int Car_ssn4_error = 0x7f100049;
	public static final int Car_ssn_confirm_empty = 0x7f10004a;
	public static final int Car_ssn_confirm_error = 0x7f10004b;
	public static final int Car_ssn_empty = 0x7f10004c;
	public static final int Car_ssn_error = 0x7f10004d;
	public static final int Car_ssn_mismatch = 0x7f10004e;
	public static final int Car_success = 0x7f10004f;
	public static final int Car_title_PinInformation = 0x7f100050;
	public static final int Car_title_additionalInformation = 0x7f100051;
	public static final int Car_title_addressInformation = 0x7f100052;
	public static final int Car_title_cardHolderIdentificationInoformation = 0x7f100053;
	public static final int Car_title_cardNumberVerification = 0x7f100054;
	public static final int Car_title_cardaccoutVerification = 0x7f100055;
	public static final int Car_title_contactInformation = 0x7f100056;
	public static final int Car_title_idSpecimen = 0x7f100057;
	public static final int Car_title_identification_type = 0x7f100058;
	public static final int Car_title_mailingAddressInformation = 0x7f100059;
	public static final int Car_title_personalInformation = 0x7f10005a;
	public static final int Car_title_userAccountInformation = 0x7f10005b;
	public static final int Car_ui_empty = 0x7f10005c;
	public static final int Car_ui_error = 0x7f10005d;
	public static final int CreditCardNumberHelp = 0x7f10005e;
	public static final int ExpirationDateHelp = 0x7f10005f;
	public static final int FNF_Sorry_no_result = 0x7f100060;
	public static final int FNF_add = 0x7f100061;
	public static final int Facebook = 0x7f100062;
	public static final int First_name = 0x7f100063;
	public static final int HelveticaNeue = 0x7f100064;
	public static final int HelveticaNeueBold = 0x7f100065;
	public static final int HelveticaNeueBoldItalic = 0x7f100066;
	public static final int HelveticaNeueCondensedBlack = 0x7f100067;
	public static final int HelveticaNeueCondensedBold = 0x7f100068;
	public static final int HelveticaNeueItalic = 0x7f100069;
	public static final int HelveticaNeueLight = 0x7f10006a;
	public static final int HelveticaNeueLightItalic = 0x7f10006b;
	public static final int HelveticaNeueMedium = 0x7f10006c;
	public static final int HelveticaNeueUltraLight = 0x7f10006d;
	public static final int HelveticaNeueUltraLightItalic = 0x7f10006e;
	public static final int Icoupon_not_available = 0x7f10006f;
	public static final int Icoupon_show_me = 0x7f100070;
	public static final int Identification = 0x7f100071;
	public static final int Last_name = 0x7f100072;
	public static final int Middle_name = 0x7f100073;
	public static final int SMS_access_code = 0x7f100074;
	public static final int SSN_confirm_empty_error = 0x7f100075;
	public static final int SecurityCodeHelp = 0x7f100076;
	public static final int Shipping_address = 0x7f100077;
	public static final int Shipping_information = 0x7f100078;
	public static final int UPR = 0x7f100079;
	public static final int UPT = 0x7f10007a;
	public static final int ZipHelp = 0x7f10007b;
	public static final int abc_action_bar_home_description = 0x7f10007c;
	public static final int abc_action_bar_up_description = 0x7f10007d;
	public static final int abc_action_menu_overflow_description = 0x7f10007e;
	public static final int abc_action_mode_done = 0x7f10007f;
	public static final int abc_activity_chooser_view_see_all = 0x7f100080;
	public static final int abc_activitychooserview_choose_application = 0x7f100081;
	public static final int abc_capital_off = 0x7f100082;
	public static final int abc_capital_on = 0x7f100083;
	public static final int abc_menu_alt_shortcut_label = 0x7f100084;
	public static final int abc_menu_ctrl_shortcut_label = 0x7f100085;
	public static final int abc_menu_delete_shortcut_label = 0x7f100086;
	public static final int abc_menu_enter_shortcut_label = 0x7f100087;
	public static final int abc_menu_function_shortcut_label = 0x7f100088;
	public static final int abc_menu_meta_shortcut_label = 0x7f100089;
	public static final int abc_menu_shift_shortcut_label = 0x7f10008a;
	public static final int abc_menu_space_shortcut_label = 0x7f10008b;
	public static final int abc_menu_sym_shortcut_label = 0x7f10008c;
	public static final int abc_prepend_shortcut_label = 0x7f10008d;
	public static final int abc_search_hint = 0x7f10008e;
	public static final int abc_searchview_description_clear = 0x7f10008f;
	public static final int abc_searchview_description_query = 0x7f100090;
	public static final int abc_searchview_description_search = 0x7f100091;
	public static final int abc_searchview_description_submit = 0x7f100092;
	public static final int abc_searchview_description_voice = 0x7f100093;
	public static final int abc_shareactionprovider_share_with = 0x7f100094;
	public static final int abc_shareactionprovider_share_with_application = 0x7f100095;
	public static final int abc_toolbar_collapse_description = 0x7f100096;
	/**
	 * Fields are listed by name, but values do not always rise in that order. In this group,
	 * about_app_text is 0x7f10009f and about_app_title is 0x7f1000a0. Both sit above about_company
	 * through about_release_version, which run 0x7f100097 to 0x7f10009e. Code that sorts or scans
	 * these ids by value must not assume it matches name order.
	 */
	public static final int about_app_text = 0x7f10009f;
	public static final int about_app_title = 0x7f1000a0;
	public static final int about_company = 0x7f100097;
	public static final int about_company_name = 0x7f100098;
	public static final int about_company_weburl = 0x7f100099;
	public static final int about_copyright = 0x7f10009a;
	public static final int about_platform = 0x7f10009b;
	public static final int about_powered_by = 0x7f10009c;
	public static final int about_release_date = 0x7f10009d;
	public static final int about_release_version = 0x7f10009e;
	public static final int about_stamp_txt = 0x7f1000a1;
	public static final int about_stamp_txt_old = 0x7f1000a2;
	public static final int access_code = 0x7f1000a3;
	public static final int access_code_card_summary = 0x7f1000a4;
	public static final int access_code_heading = 0x7f1000a5;
	public static final int access_code_sub_heading = 0x7f1000a6;
	public static final int access_code_success = 0x7f1000a7;
	public static final int accessibility_fingerprint_dialog_help_area = 0x7f1000a8;
	/**
	 * account_name (0x7f1000a9) and account_type (0x7f1000aa) come below account_lock_unlock
	 * (0x7f1000ab) in value, though they come after it by name.
	 */
	public static final int account_lock_unlock = 0x7f1000ab;
	public static final int account_lock_unlock_msg = 0x7f1000ac;
	public static final int account_login = 0x7f1000ad;
	public static final int account_name = 0x7f1000a9;
	public static final int account_number_text_filters = 0x7f1000ae;
	public static final int account_summary_title = 0x7f1000af;
	public static final int account_type = 0x7f1000aa;
	public static final int act_deact_fee = 0x7f1000b0;
	public static final int action_settings = 0x7f1000b1;
	/**
	 * Uppercase letters sort before lowercase, so actionbar_button_Resubmit is listed first in its
	 * group. Its value, 0x7f1000da, starts the second run of this group rather than the first.
	 */
	public static final int actionbar_button_Resubmit = 0x7f1000da;
	/**
	 * The actionbar_button_ fields fall into two value runs. accept through view_all use
	 * 0x7f1000b2 to 0x7f1000d9. Resubmit, add_another_payee, change, done, ok, retry, send, submit
	 * and transfer_history use 0x7f1000da to 0x7f1000e2. Together they fill 0x7f1000b2 through
	 * 0x7f1000e2 with no gaps, 49 values in all.
	 */
	public static final int actionbar_button_accept = 0x7f1000b2;
	public static final int actionbar_button_activate = 0x7f1000b3;
	public static final int actionbar_button_add = 0x7f1000b4;
	public static final int actionbar_button_add_another_payee = 0x7f1000db;
	public static final int actionbar_button_add_capital = 0x7f1000b5;
	public static final int actionbar_button_add_movo_coin = 0x7f1000b6;
	public static final int actionbar_button_addnow = 0x7f1000b7;
	public static final int actionbar_button_agree = 0x7f1000b8;
	public static final int actionbar_button_apply = 0x7f1000b9;
	public static final int actionbar_button_back = 0x7f1000ba;
	public static final int actionbar_button_cancel = 0x7f1000bb;
	public static final int actionbar_button_change = 0x7f1000dc;
	public static final int actionbar_button_clear = 0x7f1000bc;
	public static final int actionbar_button_clear_capital = 0x7f1000bd;
	public static final int actionbar_button_confirm = 0x7f1000be;
	public static final int actionbar_button_continue = 0x7f1000bf;
	public static final int actionbar_button_continue_capital = 0x7f1000c0;
	public static final int actionbar_button_custom_payee = 0x7f1000c1;
	public static final int actionbar_button_decline = 0x7f1000c2;
	public static final int actionbar_button_delete = 0x7f1000c3;
	public static final int actionbar_button_delete_bank_account = 0x7f1000c4;
	public static final int actionbar_button_done = 0x7f1000dd;
	public static final int actionbar_button_edit = 0x7f1000c5;
	public static final int actionbar_button_edit_bank_account = 0x7f1000c6;
	public static final int actionbar_button_find = 0x7f1000c7;
	public static final int actionbar_button_link = 0x7f1000c8;
	public static final int actionbar_button_load = 0x7f1000c9;
	public static final int actionbar_button_load_fund = 0x7f1000ca;
	public static final int actionbar_button_login = 0x7f1000cb;
	public static final int actionbar_button_logout = 0x7f1000cc;
	public static final int actionbar_button_next = 0x7f1000cd;
	public static final int actionbar_button_ok = 0x7f1000de;
	public static final int actionbar_button_proceed = 0x7f1000ce;
	public static final int actionbar_button_purses = 0x7f1000cf;
	public static final int actionbar_button_register = 0x7f1000d0;
	public static final int actionbar_button_reorder = 0x7f1000d1;
	public static final int actionbar_button_reset = 0x7f1000d2;
	public static final int actionbar_button_retry = 0x7f1000df;
	public static final int actionbar_button_save = 0x7f1000d3;
	public static final int actionbar_button_send = 0x7f1000e0;
	public static final int actionbar_button_sendpin = 0x7f1000d4;
	public static final int actionbar_button_sign = 0x7f1000d5;
	public static final int actionbar_button_submit = 0x7f1000e1;
	public static final int actionbar_button_transfer_history = 0x7f1000e2;
	public static final int actionbar_button_transfer_money = 0x7f1000d6;
	public static final int actionbar_button_unlink = 0x7f1000d7;
	public static final int actionbar_button_update = 0x7f1000d8;
	public static final int actionbar_button_view_all = 0x7f1000d9;
	public static final int activate = 0x7f1000e3;
	public static final int activate_already_have_card = 0x7f1000e4;
	public static final int activate_apply_new_card = 0x7f1000e5;
	public static final int activate_card_not_required = 0x7f1000e6;
	/**
	 * activate_empty_msg (0x7f1000ea) is listed before activate_get_new_card (0x7f1000e7) but has
	 * the highest value in the activate_ group.
	 */
	public static final int activate_empty_msg = 0x7f1000ea;
	public static final int activate_get_new_card = 0x7f1000e7;
	public static final int activate_online_user_id = 0x7f1000e8;
	public static final int activate_register_card = 0x7f1000e9;
	public static final int active_msg_smi = 0x7f1000eb;
	public static final int addEditAlert_not_allowed = 0x7f1000ec;
	public static final int addEditAlert_remove_alert_confirmMsg = 0x7f1000ed;
	public static final int addEditAlert_remove_alert_title = 0x7f1000ee;
	public static final int addEditAlert_spinnerOperator_lbl = 0x7f1000ef;
	public static final int addEditAlert_spinnerOperator_title = 0x7f1000f0;
	public static final int addEditAlert_spinner_time_picker_title = 0x7f1000f1;
	public static final int addEditAlert_spinner_time_zone_title = 0x7f1000f2;
	public static final int addEditAlert_spinnertime_picker_lbl = 0x7f1000f3;
	public static final int addEditAlert_spinnertime_zone_lbl = 0x7f1000f4;
	public static final int addEditAlert_successMsg_create = 0x7f1000f5;
	public static final int addEditAlert_successMsg_edit = 0x7f1000f6;
	public static final int addEditAlert_successMsg_remove = 0x7f1000f7;
	public static final int addEditAlert_successMsg_update = 0x7f1000f8;
	public static final int addEditAlert_title_add = 0x7f1000f9;
	public static final int addEditAlert_title_edit = 0x7f1000fa;
	public static final int addEditAlert_update_alert_confirmMsg = 0x7f1000fb;
	public static final int addEditAlert_update_alert_title = 0x7f1000fc;
	public static final int addEditAlert_validationMsg_amount = 0x7f1000fd;
	public static final int addEditAlert_validationMsg_amount_format = 0x7f1000fe;
	public static final int addEditAlert_validationMsg_email = 0x7f1000ff;
	public static final int addEditAlert_validationMsg_email_format = 0x7f100100;
	public static final int addEditAlert_validationMsg_mobile = 0x7f100101;
	public static final int addEditAlert_validationMsg_mobile_format = 0x7f100102;
	public static final int addEditAlert_validationMsg_operator = 0x7f100103;
	public static final int addEditAlert_validationMsg_time = 0x7f100104;
	public static final int addEditAlert_validationMsg_time_zone = 0x7f100105;
	public static final int addEditAlert_validationMsg_zeroChannels = 0x7f100106;
	public static final int addFnF_alert_title = 0x7f100107;
	public static final int addFnF_errorMsg_BAE = 0x7f100108;
	public static final int addFnF_errorMsg_BNE = 0x7f100109;
	public static final int addFnF_errorMsg_BNF = 0x7f10010a;
	public static final int addFnF_errorMsg_BYC = 0x7f10010b;
	public static final int addFnF_title_step1 = 0x7f10010c;
	public static final int addFnF_title_step2 = 0x7f10010d;
	public static final int addFnF_title_step3 = 0x7f10010e;
	public static final int addFnF_validationMsg_accountNo = 0x7f10010f;
	public static final int addFnF_validationMsg_accountNo_confirm = 0x7f100110;
	public static final int addFnF_validationMsg_accountNo_length = 0x7f100111;
	public static final int addFnF_validationMsg_nick = 0x7f100112;
	public static final int addFnF_validationMsg_nick_length = 0x7f100113;
	public static final int addPayee_alert_progress_searching = 0x7f100114;
	public static final int addPayee_alert_title = 0x7f100115;
	public static final int addPayee_errorMsg_IAN = 0x7f100116;
	public static final int addPayee_errorMsg_PAE = 0x7f100117;
	public static final int addPayee_errorMsg_PNE = 0x7f100118;
	public static final int addPayee_title_step1 = 0x7f100119;
	public static final int addPayee_title_step2 = 0x7f10011a;
	public static final int addPayee_title_step3 = 0x7f10011b;
	public static final int addPayee_validationMsg_accountNo = 0x7f10011c;
	public static final int addPayee_validationMsg_accountNo_confirm = 0x7f10011d;
	public static final int addPayee_validationMsg_address = 0x7f10011e;
	public static final int addPayee_validationMsg_city = 0x7f10011f;
	public static final int addPayee_validationMsg_nick = 0x7f100120;
	public static final int addPayee_validationMsg_payeeName = 0x7f100121;
	public static final int addPayee_validationMsg_state = 0x7f100122;
	public static final int addPayee_validationMsg_zip = 0x7f100123;
	public static final int addPayee_validationMsg_zip_length = 0x7f100124;
	public static final int add_alert = 0x7f100125;
	public static final int add_bank_account = 0x7f100126;
	public static final int added_successfully = 0x7f100127;
	public static final int additional = 0x7f100128;
	public static final int additional_information = 0x7f100129;
	public static final int addpayee_enter = 0x7f10012a;
	public static final int addpayee_success = 0x7f10012b;
	public static final int addpayee_verify = 0x7f10012c;
	public static final int address = 0x7f10012d;
	public static final int address_information = 0x7f10012e;
	public static final int address_line = 0x7f10012f;
	public static final int address_line_1 = 0x7f100130;
	public static final int address_line_1_hnt = 0x7f100131;
	public static final int address_line_2 = 0x7f100132;
	public static final int address_line_2_hnt = 0x7f100133;
	public static final int address_line_2_m = 0x7f100134;
	public static final int address_line_3 = 0x7f100135;
	public static final int address_line_3_hnt = 0x7f100136;
	public static final int address_line_3_m = 0x7f100137;
	public static final int address_line_4 = 0x7f100138;
	public static final int address_line_4_hnt = 0x7f100139;
	public static final int address_line_4_m = 0x7f10013a;
	public static final int address_line_5 = 0x7f10013b;
	public static final int address_line_5_hnt = 0x7f10013c;
	public static final int address_line_5_m = 0x7f10013d;
	public static final int address_line_hint = 0x7f10013e;
	public static final int agree = 0x7f10013f;
	public static final int agree_button = 0x7f100140;
	public static final int agreement = 0x7f100141;
	public static final int alert_buttonText_cancel = 0x7f100142;
	public static final int alert_buttonText_exit = 0x7f100143;
	public static final int alert_buttonText_no = 0x7f100144;
	public static final int alert_buttonText_ok = 0x7f100145;
	public static final int alert_buttonText_yes = 0x7f100146;
	public static final int alert_off = 0x7f100147;
	public static final int alert_on = 0x7f100148;
	public static final int alert_processing_text = 0x7f100149;
	/**
	 * No field in this class has a value from 0x7f100160 through 0x7f100163. Code must not assume
	 * every number between the lowest and highest id here maps to a constant.
	 */
	public static final int alertsHistory_alert_progress_loading = 0x7f100164;
	public static final int alertsHistory_alert_title = 0x7f100165;
	public static final int alertsHistory_header_h1 = 0x7f100166;
	public static final int alertsHistory_title = 0x7f100167;
	public static final int alerts_card_is_used = 0x7f100168;
	public static final int alerts_description = 0x7f100169;
	public static final int alerts_for_wallet = 0x7f10016a;
	/**
	 * The alerts_list_ group mixes two value ranges. BP_msg, MCC_msg, NSF_msg and PDCL_msg fall in
	 * 0x7f10014a to 0x7f10014d. The rest of the group falls in 0x7f10016b to 0x7f100183.
	 */
	public static final int alerts_list_BILL_PAY_FAIL_off_msg = 0x7f10016b;
	public static final int alerts_list_BP_msg = 0x7f10014a;
	public static final int alerts_list_BP_off_msg = 0x7f10016c;
	public static final int alerts_list_BT_msg = 0x7f10016d;
	public static final int alerts_list_BT_off_msg = 0x7f10016e;
	public static final int alerts_list_CAMP_INBOX_MSG_PUSH_msg = 0x7f10016f;
	public static final int alerts_list_CAMP_INBOX_MSG_PUSH_off_msg = 0x7f100170;
	public static final int alerts_list_CARD_ACTIVATION_off_msg = 0x7f100171;
	public static final int alerts_list_CARD_BAL_INQ_off_msg = 0x7f100172;
	public static final int alerts_list_CLOSE_ACCOUNT_off_msg = 0x7f100173;
	public static final int alerts_list_CP_msg = 0x7f100174;
	public static final int alerts_list_CP_off_msg = 0x7f100175;
	public static final int alerts_list_DP_msg = 0x7f100176;
	public static final int alerts_list_DP_off_msg = 0x7f100177;
	public static final int alerts_list_INT_TRANS_msg = 0x7f100178;
	public static final int alerts_list_INT_TRANS_off_msg = 0x7f100179;
	public static final int alerts_list_LOAD_FAIL_ADVICE_off_msg = 0x7f10017a;
	public static final int alerts_list_MCC_msg = 0x7f10014b;
	public static final int alerts_list_MCC_off_msg = 0x7f10017b;
	public static final int alerts_list_MERCHANT_TRANS_off_msg = 0x7f10017c;
	public static final int alerts_list_NSF_msg = 0x7f10014c;
	public static final int alerts_list_NSF_off_msg = 0x7f10017d;
	public static final int alerts_list_PASWD_CHNG_off_msg = 0x7f10017e;
	public static final int alerts_list_PDCL_msg = 0x7f10014d;
	public static final int alerts_list_PDCL_off_msg = 0x7f10017f;
	public static final int alerts_list_PIN_CHANGE_off_msg = 0x7f100180;
	public static final int alerts_list_PREAUTH_DECLINE_off_msg = 0x7f100181;
	public static final int alerts_list_PROFILE_CHNG_off_msg = 0x7f100182;
	public static final int alerts_list_SPLMTRY_CARD_GEN_off_msg = 0x7f100183;
	public static final int alerts_load_currency = 0x7f100184;
	/**
	 * alerts_msg_inactive and alerts_msg_off (0x7f10014e, 0x7f10014f) sit right after the four low
	 * alerts_list_ values and before the alerts_title_ run.
	 */
	public static final int alerts_msg_inactive = 0x7f10014e;
	public static final int alerts_msg_off = 0x7f10014f;
	public static final int alerts_push_notification = 0x7f100185;
	public static final int alerts_terms_text = 0x7f100186;
	/**
	 * The alerts_title_ fields run without gaps from 0x7f100150 to 0x7f10015f, one per alert type
	 * listed here. Not every type with a title also has a plain _msg entry in alerts_list_.
	 * Several have only an _off_msg.
	 */
	public static final int alerts_title_BILL_PAY_FAIL = 0x7f100150;
	public static final int alerts_title_BP = 0x7f100151;
	public static final int alerts_title_BT = 0x7f100152;
	public static final int alerts_title_CAMP_INBOX_MSG_PUSH = 0x7f100153;
	public static final int alerts_title_CARD_ACTIVATION = 0x7f100154;
	public static final int alerts_title_CARD_BAL_INQ = 0x7f100155;
	public static final int alerts_title_CLOSE_ACCOUNT = 0x7f100156;
	public static final int alerts_title_CP = 0x7f100157;
	public static final int alerts_title_DP = 0x7f100158;
	public static final int alerts_title_INT_TRANS = 0x7f100159;
	public static final int alerts_title_LOAD_FAIL_ADVICE = 0x7f10015a;
	public static final int alerts_title_MCC = 0x7f10015b;
	public static final int alerts_title_MERCHANT_TRANS = 0x7f10015c;
	public static final int alerts_title_NSF = 0x7f10015d;
	public static final int alerts_title_PASWD_CHNG = 0x7f10015e;
	public static final int alerts_title_PDCL = 0x7f10015f;

}
