/*
 * Maps string-entry names to fixed int ids, so other code can name an entry by a readable constant
 * instead of a raw number. The class has only public static final int fields and no methods, so it
 * keeps no state and needs no call order. Values start at 0x7f100000 and rise down the
 * declarations, mostly by one per field. A few places skip values, and the literals switch between
 * hex and decimal while the same sequence continues. Every field is a compile-time constant, so
 * javac copies each value into the code that reads it, and a changed value reaches a caller only
 * when that caller is recompiled.
 */
package com.i2c.mcp.resources;

/**
 * Declared final, so no subclass can add ids under this type. No constructor is written, so Java
 * supplies a public no-argument one, but every member is static and is read through the class
 * name. Field names are case-sensitive identifiers: Car_pin_code_error and car_pin_code, for
 * example, are separate fields with separate values. Since each field is a constant expression,
 * any of them can be a switch case label. Two equal values used as labels in one switch would fail
 * to compile, and the rising sequence keeps every pair distinct.
 */
public final class StringResourceIds {

	/**
	 * Start of the sequence: 0x7f100000 is 2131755008 in decimal. Each later hex field in this run
	 * adds one, so BankAccounts_bankcorp is 0x7f100001 and BankAccounts_mpower_visa is 0x7f100002.
	 * Decimal literals further down count from this same start. For example, 2131755360 minus
	 * 2131755008 is 352, which is 0x160, so that field sits at 0x7f100160.
	 */
	public static final int BankAccounts_bank_california = 0x7f100000;
	public static final int BankAccounts_bankcorp = 0x7f100001;
	public static final int BankAccounts_mpower_visa = 0x7f100002;
	/**
	 * Empty and error variants of one name are separate ids one apart, here 0x7f100003 and
	 * 0x7f100004. Both are plain ints, so the compiler cannot tell if one is passed where the
	 * other is meant; the swap simply points at the neighbouring entry.
	 */
	public static final int Car_Zip_Code_empty = 0x7f100003;
	public static final int Car_Zip_Code_error = 0x7f100004;
	/**
	 * The access-code pair follows the same empty/error pattern at 0x7f100005 and 0x7f100006. The
	 * lower-case car_access_code further down is a separate field at 2131755702, not an alias.
	 */
	public static final int Car_access_code_empty = 0x7f100005;
	public static final int Car_access_code_error = 0x7f100006;
	public static final int Car_add1_empty = 0x7f100007;
	public static final int Car_add2_empty = 0x7f100008;
	/**
	 * Car_card_no_empty and Car_card_no_error take 0x7f100009 and 0x7f10000a. Hex digits a through
	 * f count on from 9, so the tenth field after the start ends in a, not 10.
	 */
	public static final int Car_card_no_empty = 0x7f100009;
	public static final int Car_card_no_error = 0x7f10000a;
	public static final int Car_city_empty = 0x7f10000b;
	public static final int Car_comp_desc_empty = 0x7f10000c;
	public static final int Car_comp_empty = 0x7f10000d;
	/**
	 * The Car_dl_ run spans seven fields, 0x7f10000e through 0x7f100014. Besides the empty and
	 * error ids for the value and its confirm copy, it has its own Car_dl_mismatch_error at
	 * 0x7f100012. Each case named here therefore has a distinct id.
	 */
	public static final int Car_dl_confirm_empty = 0x7f10000e;
	public static final int Car_dl_confirm_error = 0x7f10000f;
	public static final int Car_dl_empty = 0x7f100010;
	public static final int Car_dl_error = 0x7f100011;
	public static final int Car_dl_mismatch_error = 0x7f100012;
	public static final int Car_dl_shipping_empty = 0x7f100013;
	public static final int Car_dl_state_empty = 0x7f100014;
	/**
	 * Car_dob_empty is 0x7f100015, which is 2131755029 in decimal. Other date-of-birth names
	 * elsewhere, such as car_dob at 2131755709 and dob at 2131756239, are unrelated values, so one
	 * cannot stand in for another.
	 */
	public static final int Car_dob_empty = 0x7f100015;
	public static final int Car_dob_error = 0x7f100016;
	/**
	 * The Car_email_ fields take five consecutive values, 0x7f100017 through 0x7f10001b:
	 * confirm-empty, confirm-error, empty, error and mismatch. Their order in the file sets their
	 * order in the numbering.
	 */
	public static final int Car_email_confirm_empty = 0x7f100017;
	public static final int Car_email_confirm_error = 0x7f100018;
	public static final int Car_email_empty = 0x7f100019;
	public static final int Car_email_error = 0x7f10001a;
	public static final int Car_email_mismatch = 0x7f10001b;
	public static final int Car_exp_date_empty = 0x7f10001c;
	public static final int Car_exp_date_error = 0x7f10001d;
	/**
	 * The first-name and last-name pairs are split apart: Car_fname_ sits at 0x7f10001e–0x7f10001f
	 * and Car_lname_ at 0x7f10002a–0x7f10002b. Other Car_ names sort between them, and the
	 * numbering follows that order.
	 */
	public static final int Car_fname_empty = 0x7f10001e;
	public static final int Car_fname_error = 0x7f10001f;
	public static final int Car_gender_empty = 0x7f100020;
	public static final int Car_home_phone_empty = 0x7f100021;
	public static final int Car_home_phone_error = 0x7f100022;
	/**
	 * Car_hp_ and Car_home_phone_ are both empty/error pairs, at 0x7f100023–24 and 0x7f100021–22.
	 * The names differ, so each pair has its own values.
	 */
	public static final int Car_hp_empty = 0x7f100023;
	public static final int Car_hp_error = 0x7f100024;

	/**
	 * Car_idType_empty (0x7f100025) and Car_id_type_empty (0x7f100029) differ only in spelling.
	 * They are still distinct fields, four values apart, so a reference must use the exact
	 * spelling of the one it means.
	 */
	public static final int Car_idType_empty = 0x7f100025;
	public static final int Car_id_country_empty = 0x7f100026;
	/**
	 * Car_id_no_empty and Car_id_no_error take 0x7f100027 and 0x7f100028. They sit between the two
	 * id-type spellings because the file orders names by their characters.
	 */
	public static final int Car_id_no_empty = 0x7f100027;
	public static final int Car_id_no_error = 0x7f100028;
	public static final int Car_id_type_empty = 0x7f100029;
	public static final int Car_lname_empty = 0x7f10002a;
	public static final int Car_lname_error = 0x7f10002b;
	public static final int Car_mp_empty = 0x7f10002c;
	public static final int Car_mp_error = 0x7f10002d;
	/**
	 * Car_mtcn_empty is 0x7f10002e, or 2131755054. The lower-case car_mtcn further down is
	 * 2131755737, so the two prefixes do not share values.
	 */
	public static final int Car_mtcn_empty = 0x7f10002e;
	public static final int Car_mtcn_error = 0x7f10002f;
	/**
	 * Six password ids run from 0x7f100030 to 0x7f100035. Besides empty and error, there are
	 * separate invalid (0x7f100034) and mismatch (0x7f100035) entries, so a caller has to pick the
	 * one matching the case it detected.
	 */
	public static final int Car_password_confirm_empty = 0x7f100030;
	public static final int Car_password_confirm_error = 0x7f100031;
	public static final int Car_password_empty = 0x7f100032;
	public static final int Car_password_error = 0x7f100033;
	public static final int Car_password_invalid = 0x7f100034;
	public static final int Car_password_mismatch = 0x7f100035;
	/**
	 * Seven pin-code ids run from 0x7f100036 to 0x7f10003c. The suffixes _new, _new_cnfrm,
	 * _confirm_new, _error_new and _error_old are part of each name as written, and each has its
	 * own value.
	 */
	public static final int Car_pin_code_empty = 0x7f100036;
	public static final int Car_pin_code_empty_new = 0x7f100037;
	public static final int Car_pin_code_empty_new_cnfrm = 0x7f100038;
	public static final int Car_pin_code_error = 0x7f100039;
	public static final int Car_pin_code_error_confirm_new = 0x7f10003a;
	public static final int Car_pin_code_error_new = 0x7f10003b;
	public static final int Car_pin_code_error_old = 0x7f10003c;
	/**
	 * The Car_pin_ fields, 0x7f10003d to 0x7f100041, are a separate run from the Car_pin_code_
	 * fields above. For example, Car_pin_error is 0x7f100040 while Car_pin_code_error is
	 * 0x7f100039, nine apart.
	 */
	public static final int Car_pin_confirm_empty = 0x7f10003d;
	public static final int Car_pin_confirm_error = 0x7f10003e;
	public static final int Car_pin_empty = 0x7f10003f;
	public static final int Car_pin_error = 0x7f100040;
	public static final int Car_pin_mismatch = 0x7f100041;
	public static final int Car_reg_success = 0x7f100042;
	/**
	 * Car_sec_ans_hint sits among empty/error names at 0x7f100044. A hint-named field is still an
	 * int id of the same kind as its neighbours.
	 */
	public static final int Car_sec_ans_empty = 0x7f100043;
	public static final int Car_sec_ans_hint = 0x7f100044;
	public static final int Car_sec_question_empty = 0x7f100045;
	/**
	 * Car_securtiy_code_empty and Car_securtiy_code_error keep that spelling in their identifiers,
	 * so code must use it exactly to compile. The lower-case car_security_code at 2131755750 is a
	 * separate field.
	 */
	public static final int Car_securtiy_code_empty = 0x7f100046;
	public static final int Car_securtiy_code_error = 0x7f100047;
	/**
	 * The SSN fields take seven consecutive values, 0x7f100048 through 0x7f10004e. Car_ssn4_ sorts
	 * before Car_ssn_ because the digit 4 has a lower character code than the underscore.
	 */
	public static final int Car_ssn4_empty = 0x7f100048;
	public static final int Car_ssn4_error = 0x7f100049;
	public static final int Car_ssn_confirm_empty = 0x7f10004a;
	public static final int Car_ssn_confirm_error = 0x7f10004b;
	public static final int Car_ssn_empty = 0x7f10004c;
	public static final int Car_ssn_error = 0x7f10004d;
	public static final int Car_ssn_mismatch = 0x7f10004e;
	public static final int Car_success = 0x7f10004f;
	/**
	 * Twelve Car_title_ fields run from 0x7f100050 to 0x7f10005b. Car_title_PinInformation comes
	 * first and takes the lowest value because the capital P sorts before every lower-case letter
	 * by character code.
	 */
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
	/**
	 * Car_ui_empty and Car_ui_error, at 0x7f10005c and 0x7f10005d, close the upper-case Car_ run.
	 * The next name, CreditCardNumberHelp, continues at 0x7f10005e.
	 */
	public static final int Car_ui_empty = 0x7f10005c;
	public static final int Car_ui_error = 0x7f10005d;
	/**
	 * Names starting with a capital letter fill the file down to ZipHelp. The numbering runs
	 * straight through them without restarting per group, so CreditCardNumberHelp at 0x7f10005e is
	 * just the next value after Car_ui_error.
	 */
	public static final int CreditCardNumberHelp = 0x7f10005e;
	public static final int ExpirationDateHelp = 0x7f10005f;
	/**
	 * FNF_Sorry_no_result and FNF_add are 0x7f100060 and 0x7f100061. They are separate from the
	 * lower-case fnf_ fields further down, which start at 2131756543.
	 */
	public static final int FNF_Sorry_no_result = 0x7f100060;
	public static final int FNF_add = 0x7f100061;
	public static final int Facebook = 0x7f100062;
	public static final int First_name = 0x7f100063;
	/**
	 * Eleven fields sharing the HelveticaNeue stem take consecutive ids from 0x7f100064 to
	 * 0x7f10006e. The bare name comes first, followed by its suffixed variants in character order.
	 */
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
	/**
	 * The first lower-case name continues directly from ZipHelp (0x7f10007b) at 0x7f10007c. The 27
	 * abc_ fields cover 0x7f10007c through 0x7f100096.
	 */
	public static final int abc_action_bar_home_description = 0x7f10007c;
	public static final int abc_action_bar_up_description = 0x7f10007d;
	public static final int abc_action_menu_overflow_description = 0x7f10007e;
	public static final int abc_action_mode_done = 0x7f10007f;
	public static final int abc_activity_chooser_view_see_all = 0x7f100080;
	public static final int abc_activitychooserview_choose_application = 0x7f100081;
	public static final int abc_capital_off = 0x7f100082;
	public static final int abc_capital_on = 0x7f100083;
	/**
	 * Eight abc_menu_*_shortcut_label fields take 0x7f100084 through 0x7f10008b.
	 * abc_prepend_shortcut_label follows at 0x7f10008d, one after abc_menu_sym_shortcut_label.
	 */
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
	/**
	 * Five abc_searchview_description_ ids run from 0x7f10008f to 0x7f100093, ordered clear,
	 * query, search, submit, voice as the names sort.
	 */
	public static final int abc_searchview_description_clear = 0x7f10008f;
	public static final int abc_searchview_description_query = 0x7f100090;
	public static final int abc_searchview_description_search = 0x7f100091;
	public static final int abc_searchview_description_submit = 0x7f100092;
	public static final int abc_searchview_description_voice = 0x7f100093;
	public static final int abc_shareactionprovider_share_with = 0x7f100094;
	public static final int abc_shareactionprovider_share_with_application = 0x7f100095;
	public static final int abc_toolbar_collapse_description = 0x7f100096;
	/**
	 * Eight about_ fields take 0x7f100097 through 0x7f10009e. about_release_date and
	 * about_release_version are int ids like every other field; neither holds a date or a version
	 * itself.
	 */
	public static final int about_company = 0x7f100097;
	public static final int about_company_name = 0x7f100098;
	public static final int about_company_weburl = 0x7f100099;
	public static final int about_copyright = 0x7f10009a;
	public static final int about_platform = 0x7f10009b;
	public static final int about_powered_by = 0x7f10009c;
	public static final int about_release_date = 0x7f10009d;
	public static final int about_release_version = 0x7f10009e;

	/**
	 * A blank line comes before this field, but its value 0x7f10009f is one more than
	 * about_release_version. Blank lines group names for reading only and do not break the
	 * numbering.
	 */
	public static final int about_app_text = 0x7f10009f;
	public static final int about_app_title = 0x7f1000a0;
	public static final int about_stamp_txt = 0x7f1000a1;
	public static final int about_stamp_txt_old = 0x7f1000a2;
	/**
	 * Five access_code fields take consecutive values, 0x7f1000a3 to 0x7f1000a7. SMS_access_code
	 * near the top (0x7f100074) and email_access_code (2131756303) are unrelated values.
	 */
	public static final int access_code = 0x7f1000a3;
	public static final int access_code_card_summary = 0x7f1000a4;
	public static final int access_code_heading = 0x7f1000a5;
	public static final int access_code_sub_heading = 0x7f1000a6;
	public static final int access_code_success = 0x7f1000a7;
	public static final int accessibility_fingerprint_dialog_help_area = 0x7f1000a8;
	public static final int account_name = 0x7f1000a9;
	public static final int account_type = 0x7f1000aa;

	/**
	 * The account_ names continue at 0x7f1000ab, one after account_type, even though a blank line
	 * separates them.
	 */
	public static final int account_lock_unlock = 0x7f1000ab;
	public static final int account_lock_unlock_msg = 0x7f1000ac;
	public static final int account_login = 0x7f1000ad;
	public static final int account_number_text_filters = 0x7f1000ae;
	public static final int account_summary_title = 0x7f1000af;
	public static final int act_deact_fee = 0x7f1000b0;
	public static final int action_settings = 0x7f1000b1;

	/**
	 * Forty actionbar_button_ fields run from 0x7f1000b2 to 0x7f1000d9, sorted by suffix.
	 * actionbar_button_accept is therefore 2131755186 in decimal.
	 */
	public static final int actionbar_button_accept = 0x7f1000b2;
	public static final int actionbar_button_activate = 0x7f1000b3;
	public static final int actionbar_button_add = 0x7f1000b4;
	/**
	 * actionbar_button_add (0x7f1000b4) and actionbar_button_add_capital (0x7f1000b5) are separate
	 * ids. The same pairing appears for clear and continue, so each plain form and its _capital
	 * form point at different entries.
	 */
	public static final int actionbar_button_add_capital = 0x7f1000b5;
	public static final int actionbar_button_add_movo_coin = 0x7f1000b6;
	public static final int actionbar_button_addnow = 0x7f1000b7;
	public static final int actionbar_button_agree = 0x7f1000b8;
	public static final int actionbar_button_apply = 0x7f1000b9;
	public static final int actionbar_button_back = 0x7f1000ba;
	/**
	 * Five cancel-named ids exist: actionbar_button_cancel 0x7f1000bb (2131755195),
	 * alert_buttonText_cancel 0x7f100142 (2131755330), btn_cancel 2131755541, button_cancel
	 * 2131755570 and cancel 2131755674. Swapping one for another changes which entry is
	 * referenced, even though the names read alike.
	 */
	public static final int actionbar_button_cancel = 0x7f1000bb;
	public static final int actionbar_button_clear = 0x7f1000bc;
	public static final int actionbar_button_clear_capital = 0x7f1000bd;
	public static final int actionbar_button_confirm = 0x7f1000be;
	public static final int actionbar_button_continue = 0x7f1000bf;
	public static final int actionbar_button_continue_capital = 0x7f1000c0;
	public static final int actionbar_button_custom_payee = 0x7f1000c1;
	public static final int actionbar_button_decline = 0x7f1000c2;
	public static final int actionbar_button_delete = 0x7f1000c3;
	public static final int actionbar_button_delete_bank_account = 0x7f1000c4;
	public static final int actionbar_button_edit = 0x7f1000c5;
	public static final int actionbar_button_edit_bank_account = 0x7f1000c6;
	public static final int actionbar_button_find = 0x7f1000c7;
	public static final int actionbar_button_link = 0x7f1000c8;
	public static final int actionbar_button_load = 0x7f1000c9;
	public static final int actionbar_button_load_fund = 0x7f1000ca;
	public static final int actionbar_button_login = 0x7f1000cb;
	public static final int actionbar_button_logout = 0x7f1000cc;
	public static final int actionbar_button_next = 0x7f1000cd;
	public static final int actionbar_button_proceed = 0x7f1000ce;
	public static final int actionbar_button_purses = 0x7f1000cf;
	public static final int actionbar_button_register = 0x7f1000d0;
	public static final int actionbar_button_reorder = 0x7f1000d1;
	public static final int actionbar_button_reset = 0x7f1000d2;
	public static final int actionbar_button_save = 0x7f1000d3;
	public static final int actionbar_button_sendpin = 0x7f1000d4;
	public static final int actionbar_button_sign = 0x7f1000d5;
	public static final int actionbar_button_transfer_money = 0x7f1000d6;
	public static final int actionbar_button_unlink = 0x7f1000d7;
	public static final int actionbar_button_update = 0x7f1000d8;
	public static final int actionbar_button_view_all = 0x7f1000d9;

	/**
	 * A second actionbar_button_ run starts here at 0x7f1000da and has nine fields up to
	 * 0x7f1000e2. It has its own alphabetical order; Resubmit comes first because capital R sorts
	 * before lower-case letters.
	 */
	public static final int actionbar_button_Resubmit = 0x7f1000da;
	public static final int actionbar_button_add_another_payee = 0x7f1000db;
	public static final int actionbar_button_change = 0x7f1000dc;
	public static final int actionbar_button_done = 0x7f1000dd;
	/**
	 * Ok-named ids are spread across the file: actionbar_button_ok 0x7f1000de (2131755230),
	 * alert_buttonText_ok 0x7f100145 (2131755333), btn_ok 2131755553, button_ok 2131755606 and
	 * button_ok1 2131755607.
	 */
	public static final int actionbar_button_ok = 0x7f1000de;
	public static final int actionbar_button_retry = 0x7f1000df;
	public static final int actionbar_button_send = 0x7f1000e0;
	public static final int actionbar_button_submit = 0x7f1000e1;
	public static final int actionbar_button_transfer_history = 0x7f1000e2;
	/**
	 * The activate run takes 0x7f1000e3 through 0x7f1000e9. activate_empty_msg follows after a
	 * blank line at 0x7f1000ea, keeping the sequence unbroken.
	 */
	public static final int activate = 0x7f1000e3;
	public static final int activate_already_have_card = 0x7f1000e4;
	public static final int activate_apply_new_card = 0x7f1000e5;
	public static final int activate_card_not_required = 0x7f1000e6;
	public static final int activate_get_new_card = 0x7f1000e7;
	public static final int activate_online_user_id = 0x7f1000e8;
	public static final int activate_register_card = 0x7f1000e9;

	public static final int activate_empty_msg = 0x7f1000ea;
	public static final int active_msg_smi = 0x7f1000eb;
	/**
	 * Twenty-seven addEditAlert_ fields run from 0x7f1000ec to 0x7f100106. In character codes,
	 * addE sorts before addF and addP, which sort before add_, so the three camel-case prefixes
	 * take lower values than add_alert.
	 */
	public static final int addEditAlert_not_allowed = 0x7f1000ec;
	public static final int addEditAlert_remove_alert_confirmMsg = 0x7f1000ed;
	public static final int addEditAlert_remove_alert_title = 0x7f1000ee;
	public static final int addEditAlert_spinnerOperator_lbl = 0x7f1000ef;
	public static final int addEditAlert_spinnerOperator_title = 0x7f1000f0;
	public static final int addEditAlert_spinner_time_picker_title = 0x7f1000f1;
	public static final int addEditAlert_spinner_time_zone_title = 0x7f1000f2;
	public static final int addEditAlert_spinnertime_picker_lbl = 0x7f1000f3;
	public static final int addEditAlert_spinnertime_zone_lbl = 0x7f1000f4;
	/**
	 * Four success ids are distinct: create, edit, remove and update take 0x7f1000f5 through
	 * 0x7f1000f8. Choosing one picks a specific entry.
	 */
	public static final int addEditAlert_successMsg_create = 0x7f1000f5;
	public static final int addEditAlert_successMsg_edit = 0x7f1000f6;
	public static final int addEditAlert_successMsg_remove = 0x7f1000f7;
	public static final int addEditAlert_successMsg_update = 0x7f1000f8;
	public static final int addEditAlert_title_add = 0x7f1000f9;
	public static final int addEditAlert_title_edit = 0x7f1000fa;
	public static final int addEditAlert_update_alert_confirmMsg = 0x7f1000fb;
	public static final int addEditAlert_update_alert_title = 0x7f1000fc;
	/**
	 * The validation names come in base and _format pairs. For example,
	 * addEditAlert_validationMsg_amount is 0x7f1000fd and addEditAlert_validationMsg_amount_format
	 * is 0x7f1000fe, so the plain and format cases have separate ids.
	 */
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
	/**
	 * Four addFnF_errorMsg_ suffixes, used as they stand, take 0x7f100108 through 0x7f10010b. The
	 * same four suffixes under editFnF_errorMsg_ start at 2131756265, so addFnF_errorMsg_BAE
	 * (2131755272) and editFnF_errorMsg_BAE differ by 993.
	 */
	public static final int addFnF_errorMsg_BAE = 0x7f100108;
	public static final int addFnF_errorMsg_BNE = 0x7f100109;
	public static final int addFnF_errorMsg_BNF = 0x7f10010a;
	public static final int addFnF_errorMsg_BYC = 0x7f10010b;
	/**
	 * Three step titles take 0x7f10010c to 0x7f10010e. The same step1–step3 pattern repeats under
	 * addPayee_, b2c_, c2b_, c2c_ and editPayment_, each at its own values; cc2c_ adds a step4.
	 */
	public static final int addFnF_title_step1 = 0x7f10010c;
	public static final int addFnF_title_step2 = 0x7f10010d;
	public static final int addFnF_title_step3 = 0x7f10010e;
	/**
	 * addFnF_validationMsg_accountNo has _confirm and _length variants at 0x7f10010f, 0x7f100110
	 * and 0x7f100111. The nick pair that follows has a _length variant but no _confirm.
	 */
	public static final int addFnF_validationMsg_accountNo = 0x7f10010f;
	public static final int addFnF_validationMsg_accountNo_confirm = 0x7f100110;
	public static final int addFnF_validationMsg_accountNo_length = 0x7f100111;
	public static final int addFnF_validationMsg_nick = 0x7f100112;
	public static final int addFnF_validationMsg_nick_length = 0x7f100113;
	public static final int addPayee_alert_progress_searching = 0x7f100114;
	public static final int addPayee_alert_title = 0x7f100115;
	/**
	 * Three addPayee_errorMsg_ suffixes, used as written, take 0x7f100116 to 0x7f100118.
	 */
	public static final int addPayee_errorMsg_IAN = 0x7f100116;
	public static final int addPayee_errorMsg_PAE = 0x7f100117;
	public static final int addPayee_errorMsg_PNE = 0x7f100118;
	public static final int addPayee_title_step1 = 0x7f100119;
	public static final int addPayee_title_step2 = 0x7f10011a;
	public static final int addPayee_title_step3 = 0x7f10011b;
	/**
	 * Nine addPayee_validationMsg_ ids run from 0x7f10011c to 0x7f100124, ending with zip and
	 * zip_length. The suffix text is the only way to tell these entries apart.
	 */
	public static final int addPayee_validationMsg_accountNo = 0x7f10011c;
	public static final int addPayee_validationMsg_accountNo_confirm = 0x7f10011d;
	public static final int addPayee_validationMsg_address = 0x7f10011e;
	public static final int addPayee_validationMsg_city = 0x7f10011f;
	public static final int addPayee_validationMsg_nick = 0x7f100120;
	public static final int addPayee_validationMsg_payeeName = 0x7f100121;
	public static final int addPayee_validationMsg_state = 0x7f100122;
	public static final int addPayee_validationMsg_zip = 0x7f100123;
	public static final int addPayee_validationMsg_zip_length = 0x7f100124;
	/**
	 * add_alert at 0x7f100125 follows the addPayee_ names because the capital P (0x50) sorts
	 * before the underscore (0x5f). The numbering follows that order.
	 */
	public static final int add_alert = 0x7f100125;
	public static final int add_bank_account = 0x7f100126;
	public static final int added_successfully = 0x7f100127;
	public static final int additional = 0x7f100128;
	public static final int additional_information = 0x7f100129;
	/**
	 * addpayee_ with a lower-case p is a separate prefix from addPayee_ above. Its enter, success
	 * and verify triple takes 0x7f10012a to 0x7f10012c, and the same triple appears under b2c_,
	 * c2b_, c2c_, cc2c_ and fnfAdd_.
	 */
	public static final int addpayee_enter = 0x7f10012a;
	public static final int addpayee_success = 0x7f10012b;
	public static final int addpayee_verify = 0x7f10012c;
	public static final int address = 0x7f10012d;
	public static final int address_information = 0x7f10012e;
	/**
	 * Numbered address lines each have up to three fields (plain, _hnt, _m), so an id cannot be
	 * computed from the digit. address_line_2 is 0x7f100132 and address_line_3 is 0x7f100135,
	 * three apart, while address_line_1 and address_line_2 are two apart.
	 */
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
	/**
	 * address_line_hint comes last at 0x7f10013e, after all the numbered lines, because the letter
	 * h sorts after the underscore.
	 */
	public static final int address_line_hint = 0x7f10013e;
	public static final int agree = 0x7f10013f;
	public static final int agree_button = 0x7f100140;
	public static final int agreement = 0x7f100141;
	/**
	 * Five alert_buttonText_ ids take 0x7f100142 through 0x7f100146, in the order cancel, exit,
	 * no, ok, yes.
	 */
	public static final int alert_buttonText_cancel = 0x7f100142;
	public static final int alert_buttonText_exit = 0x7f100143;
	public static final int alert_buttonText_no = 0x7f100144;
	public static final int alert_buttonText_ok = 0x7f100145;
	public static final int alert_buttonText_yes = 0x7f100146;
	/**
	 * alert_off and alert_on are 0x7f100147 and 0x7f100148. alerts_msg_off and passcode_off are
	 * separate ids further down.
	 */
	public static final int alert_off = 0x7f100147;
	public static final int alert_on = 0x7f100148;
	public static final int alert_processing_text = 0x7f100149;
	/**
	 * Four alerts_list_ message ids, 0x7f10014a to 0x7f10014d, sit apart from the later
	 * alerts_list_ run. alerts_list_BP_msg is 0x7f10014a while alerts_list_BP_off_msg is
	 * 0x7f10016c (2131755372), so the on and off texts for one code are far apart.
	 */
	public static final int alerts_list_BP_msg = 0x7f10014a;
	public static final int alerts_list_MCC_msg = 0x7f10014b;
	public static final int alerts_list_NSF_msg = 0x7f10014c;
	public static final int alerts_list_PDCL_msg = 0x7f10014d;

	public static final int alerts_msg_inactive = 0x7f10014e;
	public static final int alerts_msg_off = 0x7f10014f;

	/**
	 * Twenty alerts_title_ fields take 0x7f100150 through 0x7f100163. They are written partly in
	 * hex and partly in decimal, but the values run consecutively.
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
	/**
	 * This decimal literal continues the hex run: 2131755360 is 0x7f100160, one past
	 * alerts_title_PDCL at 0x7f10015f. Java treats both notations as the same int type, so the
	 * switch in notation has no effect on the value.
	 */
	public static final int alerts_title_PIN_CHANGE = 2131755360;

	/**
	 * These three continue the sequence in decimal: 2131755361 to 2131755363 are 0x7f100161 to
	 * 0x7f100163.
	 */
	public static final int alerts_title_PREAUTH_DECLINE = 2131755361;
	public static final int alerts_title_PROFILE_CHNG = 2131755362;
	public static final int alerts_title_SPLMTRY_CARD_GEN = 2131755363;

	/**
	 * Hex resumes at 0x7f100164, which is 2131755364 in decimal, one past the last decimal value
	 * above. Here, switching notation does not skip or repeat a number.
	 */
	public static final int alertsHistory_alert_progress_loading = 0x7f100164;
	public static final int alertsHistory_alert_title = 0x7f100165;
	public static final int alertsHistory_header_h1 = 0x7f100166;
	public static final int alertsHistory_title = 0x7f100167;
	/**
	 * The alerts_ names after the alertsHistory_ block continue at 0x7f100168. The values follow
	 * the order of declaration, not strict character order, so alertsHistory_ takes higher values
	 * than alerts_title_ even though H sorts before the underscore.
	 */
	public static final int alerts_card_is_used = 0x7f100168;
	public static final int alerts_description = 0x7f100169;
	public static final int alerts_for_wallet = 0x7f10016a;

	/**
	 * Twenty-five alerts_list_ fields, 0x7f10016b through 0x7f100183, mix _msg and _off_msg
	 * entries. A code with both forms gets two adjacent values; for example, alerts_list_CP_msg is
	 * 0x7f100174 and alerts_list_CP_off_msg is 0x7f100175.
	 */
	public static final int alerts_list_BILL_PAY_FAIL_off_msg = 0x7f10016b;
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
	public static final int alerts_list_MCC_off_msg = 0x7f10017b;
	public static final int alerts_list_MERCHANT_TRANS_off_msg = 0x7f10017c;
	public static final int alerts_list_NSF_off_msg = 0x7f10017d;
	public static final int alerts_list_PASWD_CHNG_off_msg = 0x7f10017e;
	public static final int alerts_list_PDCL_off_msg = 0x7f10017f;
	public static final int alerts_list_PIN_CHANGE_off_msg = 0x7f100180;
	public static final int alerts_list_PREAUTH_DECLINE_off_msg = 0x7f100181;
	public static final int alerts_list_PROFILE_CHNG_off_msg = 0x7f100182;
	public static final int alerts_list_SPLMTRY_CARD_GEN_off_msg = 0x7f100183;
	/**
	 * Three more alerts_ fields end the hex run at 0x7f100186.
	 */
	public static final int alerts_load_currency = 0x7f100184;
	public static final int alerts_push_notification = 0x7f100185;
	public static final int alerts_terms_text = 0x7f100186;

	/**
	 * Decimal literals take over from here to the end of the class. 2131755399 is 0x7f100187, one
	 * past alerts_terms_text.
	 */
	public static final int alerts_type_greater = 2131755399;
	public static final int alerts_type_lesser = 2131755400;
	/**
	 * Ten all_cash_ fields take 2131755401 through 2131755410. all_cash_out_date_format is an id
	 * like its neighbours and does not hold a date pattern.
	 */
	public static final int all_cash_amount = 2131755401;
	public static final int all_cash_amount_hint = 2131755402;
	public static final int all_cash_failure = 2131755403;
	public static final int all_cash_out = 2131755404;
	public static final int all_cash_out_date_format = 2131755405;
	public static final int all_cash_out_note = 2131755406;
	public static final int all_cash_out_number = 2131755407;
	public static final int all_cash_out_success = 2131755408;
	public static final int alphabets_only = 2131755409;
	public static final int already_configured_fingerprint = 2131755410;
	/**
	 * Nineteen amount_ fields run from 2131755411 to 2131755429. Suffixes such as _bank, _ib and
	 * _wallet_transfer each produce a separate id, so choosing a variant means choosing its own
	 * number.
	 */
	public static final int amount = 2131755411;
	public static final int amount_bank = 2131755412;
	public static final int amount_filter = 2131755413;
	public static final int amount_hint = 2131755414;
	public static final int amount_hint_wallet_transfer = 2131755415;
	public static final int amount_ib = 2131755416;
	public static final int amount_multiple_error = 2131755417;
	public static final int amount_of_money = 2131755418;
	public static final int amount_of_money_ib = 2131755419;
	public static final int amount_on_date = 2131755420;
	public static final int amount_payable = 2131755421;
	public static final int amount_payable_bank = 2131755422;
	public static final int amount_paycheck = 2131755423;
	public static final int amount_required = 2131755424;
	public static final int amount_sent = 2131755425;
	public static final int amount_to_load = 2131755426;
	public static final int amount_to_load_hint = 2131755427;
	public static final int amount_to_load_hint_ib = 2131755428;
	public static final int amount_to_load_ib = 2131755429;
	/**
	 * another_user_logged and another_user_logged_2 are 2131755430 and 2131755431. The digit
	 * suffix is only part of the name.
	 */
	public static final int another_user_logged = 2131755430;
	public static final int another_user_logged_2 = 2131755431;
	/**
	 * app_date_format (2131755432) and server_date_format (2131757846) are different ids, 2414
	 * apart. date_format (2131756188) is a third. Each one picks its own entry.
	 */
	public static final int app_date_format = 2131755432;
	public static final int app_date_format_without_day = 2131755433;
	public static final int app_extension_apps = 2131755434;
	public static final int app_flyer_key = 2131755435;
	/**
	 * app_id and its two suffixed variants take 2131755436 to 2131755438. All three are resource
	 * ids in this sequence.
	 */
	public static final int app_id = 2131755436;
	public static final int app_id_bankOfCalifornia = 2131755437;
	public static final int app_id_bankcorp = 2131755438;
	/**
	 * app_name is 2131755439, which is 0x7f1001af (2131755439 minus 2131755008 is 431, or 0x1af).
	 */
	public static final int app_name = 2131755439;
	public static final int app_picker_name = 2131755440;
	public static final int appbar_scrolling_view_behavior = 2131755441;
	public static final int apply_to_all_profile_message = 2131755442;
	public static final int appointed_by_text = 2131755443;
	/**
	 * The singular assisted_direct_deposit_ name comes before the plural assisted_direct_deposits_
	 * names because the underscore (0x5f) sorts before the letter s (0x73). That puts it at
	 * 2131755444, just below the plural run.
	 */
	public static final int assisted_direct_deposit_module_name = 2131755444;
	/**
	 * Thirteen assisted_direct_deposits_ fields take 2131755445 through 2131755457. Empty and
	 * error entries come in pairs, such as email_empty and email_error at 2131755448 and
	 * 2131755449.
	 */
	public static final int assisted_direct_deposits_amount_empty = 2131755445;
	public static final int assisted_direct_deposits_amount_error = 2131755446;
	public static final int assisted_direct_deposits_contact_person_name_empty = 2131755447;
	public static final int assisted_direct_deposits_email_empty = 2131755448;
	public static final int assisted_direct_deposits_email_error = 2131755449;
	public static final int assisted_direct_deposits_email_hint = 2131755450;
	public static final int assisted_direct_deposits_email_or_fax_empty = 2131755451;
	public static final int assisted_direct_deposits_email_or_fax_error = 2131755452;
	public static final int assisted_direct_deposits_employe_name_empty = 2131755453;
	public static final int assisted_direct_deposits_fax_empty = 2131755454;
	public static final int assisted_direct_deposits_paycheck_basis = 2131755455;
	public static final int assisted_direct_deposits_percentage_empty = 2131755456;
	public static final int assisted_direct_deposits_percentage_error = 2131755457;
	/**
	 * available_balance (2131755458) and avl_blnc (2131755460) are separate ids two apart, not
	 * spellings of one field.
	 */
	public static final int available_balance = 2131755458;
	public static final int avc = 2131755459;
	public static final int avl_blnc = 2131755460;
	/**
	 * b2c_enter, b2c_success and b2c_verify are declared before b2c_ach_type_b2c, so they take
	 * 2131755461 to 2131755463 and the ach fields follow at 2131755464. The values follow
	 * declaration order here, not alphabetical order.
	 */
	public static final int b2c_enter = 2131755461;
	public static final int b2c_success = 2131755462;
	public static final int b2c_verify = 2131755463;

	public static final int b2c_ach_type_b2c = 2131755464;
	public static final int b2c_ach_type_c2b = 2131755465;
	public static final int b2c_alert_title = 2131755466;
	public static final int b2c_date = 2131755467;
	public static final int b2c_title_step1 = 2131755468;
	public static final int b2c_title_step2 = 2131755469;
	public static final int b2c_title_step3 = 2131755470;
	/**
	 * Ten b2c_validationMsg_ ids run from 2131755471 to 2131755480. The amount check has four
	 * forms: plain, _format, _maxLimit and _minLimit.
	 */
	public static final int b2c_validationMsg_amount = 2131755471;
	public static final int b2c_validationMsg_amount_format = 2131755472;
	/**
	 * maxLimit (2131755473) comes before minLimit (2131755474) because a sorts before i. The same
	 * order repeats for c2b_, c2c_, cc2c_ and editPayment_.
	 */
	public static final int b2c_validationMsg_amount_maxLimit = 2131755473;
	public static final int b2c_validationMsg_amount_minLimit = 2131755474;
	public static final int b2c_validationMsg_date = 2131755475;
	public static final int b2c_validationMsg_frequency = 2131755476;
	public static final int b2c_validationMsg_fromAccount = 2131755477;
	public static final int b2c_validationMsg_toAccount = 2131755478;
	public static final int b2c_validationMsg_toCard = 2131755479;
	public static final int b2c_validationMsg_toCard_nullReferenceNo = 2131755480;
	public static final int back_to_login = 2131755481;
	public static final int back_to_wallets_wf = 2131755482;
	/**
	 * back_up_crd_missing has single-letter suffix variants _B, _D and _S, taking 2131755483 to
	 * 2131755486. The letters are used only as part of the names.
	 */
	public static final int back_up_crd_missing = 2131755483;
	public static final int back_up_crd_missing_B = 2131755484;
	public static final int back_up_crd_missing_D = 2131755485;
	public static final int back_up_crd_missing_S = 2131755486;
	/**
	 * backup_card, backup_card1 and backup_cards take 2131755487 to 2131755489. The digit 1 (0x31)
	 * sorts before the letter s (0x73).
	 */
	public static final int backup_card = 2131755487;
	public static final int backup_card1 = 2131755488;
	public static final int backup_cards = 2131755489;
	public static final int balance = 2131755490;
	public static final int balance_will_be_transfered_to_primary_account = 2131755491;
	/**
	 * Four bank_ fields, 2131755492 to 2131755495, come before the camel-case
	 * bankAccountDetails_title at 2131755496. Declaration order sets the value here too.
	 */
	public static final int bank_account_nickname = 2131755492;
	public static final int bank_legal_name = 2131755493;
	public static final int bank_name = 2131755494;
	public static final int bank_routing_no = 2131755495;

	public static final int bankAccountDetails_title = 2131755496;
	/**
	 * The bank_account_ names resume at 2131755497 and run to 2131755505. Their _corporate and
	 * _private entries (2131755503, 2131755504) are separate values.
	 */
	public static final int bank_account_agreement = 2131755497;
	public static final int bank_account_delete_msg = 2131755498;
	public static final int bank_account_edit_success_msg = 2131755499;
	public static final int bank_account_no = 2131755500;
	public static final int bank_account_success_msg = 2131755501;
	public static final int bank_account_type = 2131755502;
	public static final int bank_account_type_corporate = 2131755503;
	public static final int bank_account_type_private = 2131755504;
	public static final int bank_account_verification_instructions = 2131755505;
	public static final int bank_code_bank = 2131755506;
	public static final int bank_name_bank = 2131755507;
	public static final int bank_name_cc = 2131755508;
	/**
	 * A field can carry a long, sentence-like name, but it still holds only an int id, here
	 * 2131755509.
	 */
	public static final int bank_on_the_go_where_you_want_all_from_the_n_convenience = 2131755509;
	public static final int bank_receipt = 2131755510;
	public static final int bank_receipt_bank = 2131755511;
	public static final int bank_to_card_success_msg_cu24 = 2131755512;
	public static final int bar_code_text = 2131755513;
	public static final int base_balance = 2131755514;
	public static final int biller_code = 2131755515;
	public static final int billing_address = 2131755516;
	public static final int billing_address_text = 2131755517;
	public static final int billing_information = 2131755518;
	public static final int biometric_aunth_for = 2131755519;
	/**
	 * The block_ names take 2131755520 to 2131755528. unblock_card, much later at 2131758214, is a
	 * separate field.
	 */
	public static final int block_account_msg = 2131755520;
	public static final int block_amount = 2131755521;
	public static final int block_card = 2131755522;
	public static final int block_due_to_fraud = 2131755523;
	public static final int block_heading = 2131755524;
	public static final int block_unblock_blocking_cards = 2131755525;
	public static final int block_unblock_helpful_info = 2131755526;
	public static final int block_unblock_top_message = 2131755527;
	public static final int blocked = 2131755528;
	public static final int bookmark_picker_name = 2131755529;
	public static final int bottom_sheet_behavior = 2131755530;
	public static final int bpay_email = 2131755531;
	/**
	 * Four camel-case btn ids (btnReclaim, btnSubmitText, btnVerify, btnVerifyAccount) take
	 * 2131755532 to 2131755535. btn_verify with an underscore is a different field at 2131755563.
	 */
	public static final int btnReclaim = 2131755532;
	public static final int btnSubmitText = 2131755533;
	public static final int btnVerify = 2131755534;
	public static final int btnVerifyAccount = 2131755535;

	/**
	 * btn_Confirm (2131755536) and btn_confirm (2131755543) differ only in case. Java keeps them
	 * as separate fields, seven values apart.
	 */
	public static final int btn_Confirm = 2131755536;
	public static final int btn_activate = 2131755537;
	public static final int btn_add = 2131755538;
	public static final int btn_allow = 2131755539;
	public static final int btn_back = 2131755540;
	public static final int btn_cancel = 2131755541;
	public static final int btn_close = 2131755542;
	public static final int btn_confirm = 2131755543;
	public static final int btn_copy = 2131755544;
	public static final int btn_currency_exchange_inverse = 2131755545;
	public static final int btn_done = 2131755546;
	public static final int btn_edit = 2131755547;
	/**
	 * The btn_ run continues in character order. For example, btn_next (2131755550) comes before
	 * btn_next_step (2131755551) because the shorter name sorts first.
	 */
	public static final int btn_lets_movo = 2131755548;
	public static final int btn_network_settings = 2131755549;
	public static final int btn_next = 2131755550;
	public static final int btn_next_step = 2131755551;
	public static final int btn_no = 2131755552;
	public static final int btn_ok = 2131755553;
	public static final int btn_order_plastic_card = 2131755554;
	public static final int btn_purse = 2131755555;
	public static final int btn_register = 2131755556;
	/**
	 * btn_resend (2131755557) and btn_resend_code (2131755558) are adjacent but separate ids.
	 */
	public static final int btn_resend = 2131755557;
	public static final int btn_resend_code = 2131755558;
	public static final int btn_signup_with_email = 2131755559;
	public static final int btn_signup_with_facebook = 2131755560;
	public static final int btn_signup_with_twitter = 2131755561;
	public static final int btn_submit = 2131755562;
	public static final int btn_verify = 2131755563;
	public static final int btn_yes = 2131755564;
	/**
	 * business_days_2_3 and business_days_4_7 have digits in their names only. Their values are
	 * 2131755565 and 2131755566.
	 */
	public static final int business_days_2_3 = 2131755565;
	public static final int business_days_4_7 = 2131755566;
	/**
	 * Twenty-four button_ fields, 2131755567 to 2131755590, repeat many actionbar_button_ suffixes
	 * at new values. For example, button_accept is 2131755567 while actionbar_button_accept is
	 * 2131755186.
	 */
	public static final int button_accept = 2131755567;
	public static final int button_add_capital = 2131755568;
	public static final int button_back = 2131755569;
	public static final int button_cancel = 2131755570;
	public static final int button_clear = 2131755571;
	public static final int button_clear_capital = 2131755572;
	public static final int button_confirm = 2131755573;
	public static final int button_continue = 2131755574;
	public static final int button_continue_capital = 2131755575;
	public static final int button_decline = 2131755576;
	public static final int button_delete = 2131755577;
	public static final int button_delete_bank_account = 2131755578;
	public static final int button_edit = 2131755579;
	public static final int button_edit_bank_account = 2131755580;
	public static final int button_find = 2131755581;
	public static final int button_generate_electronic_copy = 2131755582;
	public static final int button_login = 2131755583;
	public static final int button_logout = 2131755584;
	public static final int button_next = 2131755585;
	public static final int button_proceed = 2131755586;
	public static final int button_save = 2131755587;
	public static final int button_sign = 2131755588;
	public static final int button_update = 2131755589;
	public static final int button_view_all = 2131755590;

	/**
	 * A second button_ run starts here and has thirty-six fields up to 2131755626. It restarts
	 * alphabetical order instead of merging with the run above.
	 */
	public static final int button_add_another_payee = 2131755591;
	public static final int button_add_calendar = 2131755592;
	public static final int button_add_contact = 2131755593;
	/**
	 * button_back_1 (2131755594) and button_cancel_1 (2131755596) are separate from button_back
	 * (2131755569) and button_cancel (2131755570). The _1 suffix names a new field; it does not
	 * index into the old one.
	 */
	public static final int button_back_1 = 2131755594;
	public static final int button_book_search = 2131755595;
	public static final int button_cancel_1 = 2131755596;
	public static final int button_clipboard_empty = 2131755597;
	public static final int button_custom_product_search = 2131755598;
	public static final int button_deny = 2131755599;
	public static final int button_dial = 2131755600;
	public static final int button_done = 2131755601;
	public static final int button_email = 2131755602;
	public static final int button_get_directions = 2131755603;
	public static final int button_google_shopper = 2131755604;
	public static final int button_mms = 2131755605;

	/**
	 * button_ok and button_ok1 are adjacent at 2131755606 and 2131755607. Adding the 1 gives a new
	 * name, not an offset.
	 */
	public static final int button_ok = 2131755606;
	public static final int button_ok1 = 2131755607;
	public static final int button_open_browser = 2131755608;
	public static final int button_product_search = 2131755609;
	public static final int button_read_book = 2131755610;
	public static final int button_retry = 2131755611;
	public static final int button_search_book_contents = 2131755612;
	public static final int button_settings = 2131755613;
	public static final int button_share_app = 2131755614;
	public static final int button_share_bookmark = 2131755615;
	public static final int button_share_by_email = 2131755616;
	public static final int button_share_by_sms = 2131755617;
	public static final int button_share_clipboard = 2131755618;
	public static final int button_share_contact = 2131755619;
	public static final int button_show_map = 2131755620;
	public static final int button_sms = 2131755621;
	public static final int button_submit = 2131755622;
	public static final int button_submit_payment = 2131755623;
	public static final int button_transfer_history = 2131755624;
	public static final int button_web_search = 2131755625;
	public static final int button_wifi = 2131755626;

	/**
	 * The c2b_ names run in declaration order: the btn_ and date fields first, then
	 * enter/success/verify at 2131755631 to 2131755633, then alert_title at 2131755634.
	 */
	public static final int c2b_btn_schedule = 2131755627;
	public static final int c2b_btn_schedule_payHive = 2131755628;
	public static final int c2b_btn_transfer_activity = 2131755629;
	public static final int c2b_date = 2131755630;
	public static final int c2b_enter = 2131755631;
	public static final int c2b_success = 2131755632;
	public static final int c2b_verify = 2131755633;
	public static final int c2b_alert_title = 2131755634;
	public static final int c2b_fee_deduction_msg = 2131755635;
	public static final int c2b_title_step1 = 2131755636;
	public static final int c2b_title_step2 = 2131755637;
	public static final int c2b_title_step3 = 2131755638;
	/**
	 * Ten c2b_validationMsg_ ids run from 2131755639 to 2131755648. c2b_ has both a date entry
	 * (2131755643) and a date_future entry (2131755644).
	 */
	public static final int c2b_validationMsg_amount = 2131755639;
	public static final int c2b_validationMsg_amount_format = 2131755640;
	public static final int c2b_validationMsg_amount_maxLimit = 2131755641;
	public static final int c2b_validationMsg_amount_minLimit = 2131755642;
	public static final int c2b_validationMsg_date = 2131755643;
	public static final int c2b_validationMsg_date_future = 2131755644;
	public static final int c2b_validationMsg_frequency = 2131755645;
	public static final int c2b_validationMsg_fromCard = 2131755646;
	public static final int c2b_validationMsg_fromCard_nullReferenceNo = 2131755647;
	public static final int c2b_validationMsg_toAccount = 2131755648;
	/**
	 * The c2c_ triple enter/success/verify takes 2131755649 to 2131755651, and the rest of c2c_
	 * continues from 2131755652.
	 */
	public static final int c2c_enter = 2131755649;
	public static final int c2c_success = 2131755650;
	public static final int c2c_verify = 2131755651;

	public static final int c2c_alert_title = 2131755652;
	public static final int c2c_currency_exchange = 2131755653;
	public static final int c2c_dialogue_title = 2131755654;
	public static final int c2c_select_account = 2131755655;
	public static final int c2c_selected_currency = 2131755656;
	public static final int c2c_title_step1 = 2131755657;
	public static final int c2c_title_step2 = 2131755658;
	public static final int c2c_title_step3 = 2131755659;
	/**
	 * c2c_title_step3_new (2131755660) is a separate id that follows c2c_title_step3 (2131755659).
	 */
	public static final int c2c_title_step3_new = 2131755660;
	public static final int c2c_validationMsg_amount = 2131755661;
	public static final int c2c_validationMsg_amount_format = 2131755662;
	public static final int c2c_validationMsg_amount_maxLimit = 2131755663;
	public static final int c2c_validationMsg_amount_minLimit = 2131755664;
	public static final int c2c_validationMsg_date = 2131755665;
	public static final int c2c_validationMsg_frequency = 2131755666;
	public static final int c2c_validationMsg_fromCard = 2131755667;
	public static final int c2c_validationMsg_fromCard_nullReferenceNo = 2131755668;
	/**
	 * c2c_validationMsg_sameCardsSelected is 2131755669. cc2c_ has its own field with the same
	 * suffix at 2131755902.
	 */
	public static final int c2c_validationMsg_sameCardsSelected = 2131755669;
	public static final int c2c_validationMsg_toCard = 2131755670;
	public static final int c2c_validationMsg_toCard_nullReferenceNo = 2131755671;
	public static final int campaigns = 2131755672;
	public static final int campaigns_not_found = 2131755673;
	public static final int cancel = 2131755674;
	public static final int canceled = 2131755675;
	/**
	 * cap_a_rule_desc and cap_a_rule_id are a desc/id pair at 2131755676 and 2131755677. The same
	 * pairing appears for chrac_, sml_a_ and spec_, always with the desc field one below the id
	 * field.
	 */
	public static final int cap_a_rule_desc = 2131755676;
	public static final int cap_a_rule_id = 2131755677;
	public static final int captcha_information_dialog = 2131755678;
	/**
	 * Twenty-three car_6th_ fields run from 2131755679 to 2131755701. Most have a plain label and
	 * a _hint partner one value higher, such as car_6th_city at 2131755683 and car_6th_city_hint
	 * at 2131755684.
	 */
	public static final int car_6th_add1 = 2131755679;
	public static final int car_6th_add1_hint = 2131755680;
	public static final int car_6th_add2 = 2131755681;
	public static final int car_6th_add2_hint = 2131755682;
	public static final int car_6th_city = 2131755683;
	public static final int car_6th_city_hint = 2131755684;
	public static final int car_6th_country = 2131755685;
	public static final int car_6th_country_hint = 2131755686;
	public static final int car_6th_first_name = 2131755687;
	public static final int car_6th_first_name_hint = 2131755688;
	public static final int car_6th_last_name = 2131755689;
	public static final int car_6th_last_name_hint = 2131755690;
	/**
	 * car_6th_malling_address is spelled this way in the identifier, and references must match it.
	 */
	public static final int car_6th_malling_address = 2131755691;
	public static final int car_6th_middle_name_hint = 2131755692;
	public static final int car_6th_mobile_phone = 2131755693;
	public static final int car_6th_mobile_phone_hint = 2131755694;
	public static final int car_6th_ssn = 2131755695;
	public static final int car_6th_ssn_hint = 2131755696;
	public static final int car_6th_state = 2131755697;
	public static final int car_6th_state_hint = 2131755698;
	public static final int car_6th_state_openfiled_hint = 2131755699;
	public static final int car_6th_zip_code = 2131755700;
	public static final int car_6th_zip_code_hint = 2131755701;
	/**
	 * The lower-case car_ run is separate from the upper-case Car_ run at the top. car_pin_code is
	 * 2131755743 while Car_pin_code_error is 0x7f100039 (2131755065), so the two prefixes never
	 * share a value.
	 */
	public static final int car_access_code = 2131755702;
	public static final int car_card_no = 2131755703;
	public static final int car_card_no_hint = 2131755704;
	public static final int car_company = 2131755705;
	public static final int car_company_desc = 2131755706;
	/**
	 * Two spellings exist side by side: car_confirm_drivers_licence (2131755707) and
	 * car_driver_license_confirm (2131755712). Each is its own field with its own value.
	 */
	public static final int car_confirm_drivers_licence = 2131755707;
	public static final int car_confirm_drivers_licence_hint = 2131755708;
	public static final int car_dob = 2131755709;
	public static final int car_dob_hint = 2131755710;
	public static final int car_driver_license = 2131755711;
	public static final int car_driver_license_confirm = 2131755712;
	public static final int car_driver_license_confirm_hint = 2131755713;
	public static final int car_driver_license_hint = 2131755714;
	public static final int car_driver_license_state = 2131755715;
	public static final int car_driver_license_state_hint = 2131755716;
	/**
	 * car_drivers_licence (2131755717) and car_driver_license (2131755711) differ in spelling and
	 * are six apart.
	 */
	public static final int car_drivers_licence = 2131755717;
	public static final int car_drivers_licence_state = 2131755718;
	public static final int car_drivers_licence_state_hint = 2131755719;
	public static final int car_email = 2131755720;
	public static final int car_email_confirm = 2131755721;
	public static final int car_email_confirm_hint = 2131755722;
	public static final int car_email_hint = 2131755723;
	/**
	 * car_expireation_date is spelled this way in its identifier. card_expireation_date
	 * (2131755816) is a different field.
	 */
	public static final int car_expireation_date = 2131755724;
	public static final int car_expireation_date_hint = 2131755725;
	public static final int car_gender = 2131755726;
	public static final int car_home_phone = 2131755727;
	public static final int car_home_phone_full_hint = 2131755728;
	public static final int car_home_phone_hint = 2131755729;
	public static final int car_id_country = 2131755730;
	public static final int car_id_number = 2131755731;
	public static final int car_id_type = 2131755732;
	public static final int car_id_type_hint = 2131755733;
	public static final int car_identification_type = 2131755734;
	public static final int car_mobile_phone = 2131755735;
	public static final int car_mobile_phone_hint = 2131755736;
	/**
	 * car_mtcn is 2131755737. The upper-case Car_mtcn_empty is 2131755054, so the two prefixes
	 * give separate ids.
	 */
	public static final int car_mtcn = 2131755737;
	public static final int car_password = 2131755738;
	public static final int car_password_confirm = 2131755739;
	public static final int car_password_confirm_hint = 2131755740;
	/**
	 * car_password_tablet (2131755741) is a separate field from car_password (2131755738).
	 * car_user_id_tablet (2131755778) likewise has its own value.
	 */
	public static final int car_password_tablet = 2131755741;
	public static final int car_pin = 2131755742;
	public static final int car_pin_code = 2131755743;
	public static final int car_pin_confirm = 2131755744;
	public static final int car_pin_confirm_hint = 2131755745;
	public static final int car_pin_hint = 2131755746;
	public static final int car_secret_answer = 2131755747;
	public static final int car_secret_question = 2131755748;
	public static final int car_secret_question_hint = 2131755749;
	public static final int car_security_code = 2131755750;
	public static final int car_security_code_hint = 2131755751;
	public static final int car_social_security_code = 2131755752;
	public static final int car_social_security_code_confirm = 2131755753;
	public static final int car_social_security_code_confirm_hint = 2131755754;

	/**
	 * car_social_security_code4 comes after a blank line at 2131755755, one past the _confirm_hint
	 * field. Declaration order sets the value here as well.
	 */
	public static final int car_social_security_code4 = 2131755755;
	public static final int car_user_id = 2131755756;
	public static final int car_zip_code = 2131755757;
	public static final int car_zip_code_hint = 2131755758;

	/**
	 * A second lower-case car_ run starts at 2131755759. car_SSN_confirm_hint comes first because
	 * the capital S sorts before the lower-case letters. car_password_hint (2131755769) is in this
	 * run, while car_password (2131755738) is in the first.
	 */
	public static final int car_SSN_confirm_hint = 2131755759;
	public static final int car_access_code_hint = 2131755760;
	public static final int car_company_desc_hint = 2131755761;
	public static final int car_company_hint = 2131755762;
	public static final int car_drivers_licence_hint = 2131755763;
	public static final int car_gender_hint = 2131755764;
	public static final int car_id_country_hint = 2131755765;
	public static final int car_id_number_hint = 2131755766;
	public static final int car_identification_type_hint = 2131755767;
	public static final int car_mtcn_hint = 2131755768;
	public static final int car_password_hint = 2131755769;
	public static final int car_pin_code_hint = 2131755770;
	public static final int car_register_title = 2131755771;
	public static final int car_secret_answer_hint = 2131755772;
	/**
	 * This suffixed hint variant (2131755773) is separate from car_security_code_hint
	 * (2131755751), twenty-two values lower.
	 */
	public static final int car_security_code_hint_payHive = 2131755773;
	public static final int car_social_security_code4_hint = 2131755774;
	public static final int car_social_security_code_hint = 2131755775;
	public static final int car_title = 2131755776;
	public static final int car_user_id_hint = 2131755777;
	public static final int car_user_id_tablet = 2131755778;
	public static final int car_validationMsg_date_valid = 2131755779;
	/**
	 * card is 2131755780. The card2card_, cardActivity_, cardNo_ and cardSummary_ prefixes follow
	 * before card_, because digits and capitals sort below the underscore.
	 */
	public static final int card = 2131755780;

	public static final int card2card_self = 2131755781;
	/**
	 * cardActivity_Pending uses a capital P and sorts ahead of the other cardActivity_ names, so
	 * it takes 2131755782.
	 */
	public static final int cardActivity_Pending = 2131755782;
	public static final int cardActivity_alert_title = 2131755783;
	public static final int cardActivity_all = 2131755784;
	public static final int cardActivity_header_availableBalance = 2131755785;
	public static final int cardActivity_posted = 2131755786;
	public static final int cardActivity_progress_loading = 2131755787;
	public static final int cardActivity_title = 2131755788;
	public static final int cardNo_digits = 2131755789;
	public static final int cardNo_hint = 2131755790;
	public static final int cardRefNo_hint = 2131755791;
	/**
	 * Eight cardSummary_ ids run from 2131755792 to 2131755799. The _supplementaryCard label
	 * (2131755796) and its _share_balance variant (2131755797) are separate.
	 */
	public static final int cardSummary_label_choose_wallet = 2131755792;
	public static final int cardSummary_label_primaryCard = 2131755793;
	public static final int cardSummary_label_purse = 2131755794;
	public static final int cardSummary_label_share_supplementaryCard = 2131755795;
	public static final int cardSummary_label_supplementaryCard = 2131755796;
	public static final int cardSummary_label_supplementaryCard_share_balance = 2131755797;
	public static final int cardSummary_last_deposit = 2131755798;
	public static final int cardSummary_title = 2131755799;
	public static final int card_activated = 2131755800;
	public static final int card_activated_success = 2131755801;
	public static final int card_blocked = 2131755802;
	public static final int card_closed = 2131755803;
	public static final int card_delete_alert_msg = 2131755804;
	public static final int card_delete_alert_title = 2131755805;
	public static final int card_delete_successMsg_delete = 2131755806;
	public static final int card_design = 2131755807;
	public static final int card_detail = 2131755808;
	public static final int card_detail_on_confrm = 2131755809;
	/**
	 * card_details is 2131755810, which is 0x7f100322.
	 */
	public static final int card_details = 2131755810;

	/**
	 * This value, 2131755812, is two above card_details; 2131755811 is not given to any field in
	 * this class. An id cannot be derived by adding one to a neighbour.
	 */
	public static final int card_enrollment_card_program = 2131755812;
	/**
	 * 2131755816 is four above card_enrollment_card_program, so 2131755813 to 2131755815 are not
	 * given to any field here.
	 */
	public static final int card_expireation_date = 2131755816;
	public static final int card_expiry_date_label = 2131755817;
	public static final int card_fee = 2131755818;
	public static final int card_heading_manage_purse_preference = 2131755819;
	public static final int card_holder_name = 2131755820;
	public static final int card_info = 2131755821;
	public static final int card_information = 2131755822;
	public static final int card_label = 2131755823;
	public static final int card_label_bank = 2131755824;
	public static final int card_last_activity_label = 2131755825;

    /**
     * The indentation changes from tabs to spaces, which Java ignores. The value 2131755826
     * follows on from card_last_activity_label.
     */
    public static final int card_linked_success = 2131755826;
    public static final int card_no_confirmation = 2131755827;

    /**
     * card_number, card_number_ib, card_number_not_selected and card_number_small take 2131755828
     * to 2131755831. Each suffix names a separate entry.
     */
    public static final int card_number = 2131755828;
    public static final int card_number_ib = 2131755829;
    public static final int card_number_not_selected = 2131755830;
    public static final int card_number_small = 2131755831;
    public static final int card_program = 2131755832;
    public static final int card_reference_number = 2131755833;
    public static final int card_registration_user_id_regex_error_msg = 2131755834;
    public static final int card_reissue = 2131755835;
    public static final int card_status = 2131755836;
    public static final int card_status_header = 2131755837;
    public static final int card_summary = 2131755838;
    public static final int card_total_balance = 2131755839;
    public static final int card_type = 2131755840;
    public static final int card_type_not_accepted = 2131755841;
    /**
     * Four card_types_ ids take 2131755842 to 2131755845, one for each suffix.
     */
    public static final int card_types_amex = 2131755842;
    public static final int card_types_discover = 2131755843;
    public static final int card_types_mastercard = 2131755844;
    public static final int card_types_visa = 2131755845;
    public static final int card_unlink_confirm = 2131755846;
    public static final int card_unlink_success = 2131755847;
    public static final int cash_advance_limit = 2131755848;
    public static final int cash_back_summary_title = 2131755849;
    public static final int cash_out_empty_msg = 2131755850;
    public static final int cash_out_note = 2131755851;
    public static final int cash_withdrawal_msg = 2131755852;
    /**
     * cash_withdrawl is spelled this way in its identifier and sits at 2131755853, one after
     * cash_withdrawal_msg.
     */
    public static final int cash_withdrawl = 2131755853;

    /**
     * The cc2c_ run starts with enter/success/verify at 2131755854 to 2131755856, ahead of
     * alphabetical order. The capitalised cc2c_Fee names follow at 2131755857.
     */
    public static final int cc2c_enter = 2131755854;
    public static final int cc2c_success = 2131755855;
    public static final int cc2c_verify = 2131755856;
    public static final int cc2c_Fee = 2131755857;
    public static final int cc2c_Fee_bank = 2131755858;
    public static final int cc2c_about_security_card = 2131755859;
    public static final int cc2c_card_nickname = 2131755860;
    public static final int cc2c_completed = 2131755861;
    public static final int cc2c_date = 2131755862;
    /**
     * Four debit-amount forms take 2131755863 to 2131755866: plain, _bank, _new and one other
     * suffixed variant. cc2c_total_debit_amount (2131755881) is separate from all of them.
     */
    public static final int cc2c_debit_amount = 2131755863;
    public static final int cc2c_debit_amount_bank = 2131755864;
    public static final int cc2c_debit_amount_new = 2131755865;
    public static final int cc2c_debit_amount_payHive = 2131755866;
    public static final int cc2c_debitcard_save_msg = 2131755867;
    public static final int cc2c_exchange_rate = 2131755868;
    public static final int cc2c_from_currency = 2131755869;
    public static final int cc2c_make_default_card = 2131755870;
    public static final int cc2c_name_on_card = 2131755871;
    public static final int cc2c_save_card_details = 2131755872;
    public static final int cc2c_select_from_currency = 2131755873;
    public static final int cc2c_select_to_currency = 2131755874;
    public static final int cc2c_set_default_card = 2131755875;
    public static final int cc2c_title_step1 = 2131755876;
    public static final int cc2c_title_step2 = 2131755877;
    public static final int cc2c_title_step3 = 2131755878;
    public static final int cc2c_title_step4 = 2131755879;
    public static final int cc2c_to_currency = 2131755880;
    public static final int cc2c_total_debit_amount = 2131755881;
    public static final int cc2c_total_debit_amount_new = 2131755882;
    public static final int cc2c_transfer_amount_new = 2131755883;
    /**
     * Nine capitalised cc2c_validationMsg_ suffixes come first (2131755884 to 2131755892), then
     * twelve lower-case ones (2131755893 to 2131755904). So cc2c_validationMsg_Amount and
     * cc2c_validationMsg_amount are nine apart.
     */
    public static final int cc2c_validationMsg_Amount = 2131755884;
    public static final int cc2c_validationMsg_CardNo = 2131755885;
    public static final int cc2c_validationMsg_CardNoInvalid = 2131755886;
    public static final int cc2c_validationMsg_CardType = 2131755887;
    public static final int cc2c_validationMsg_ExpiretationDAte = 2131755888;
    public static final int cc2c_validationMsg_SecurityCode = 2131755889;
    public static final int cc2c_validationMsg_SecurityCodeInvalid = 2131755890;
    public static final int cc2c_validationMsg_ToCard = 2131755891;
    public static final int cc2c_validationMsg_ValidAmount = 2131755892;
    public static final int cc2c_validationMsg_amount = 2131755893;
    public static final int cc2c_validationMsg_amount_format = 2131755894;
    public static final int cc2c_validationMsg_amount_maxLimit = 2131755895;
    public static final int cc2c_validationMsg_amount_minLimit = 2131755896;
    public static final int cc2c_validationMsg_date = 2131755897;
    public static final int cc2c_validationMsg_date_future = 2131755898;
    public static final int cc2c_validationMsg_frequency = 2131755899;
    public static final int cc2c_validationMsg_fromCard = 2131755900;
    public static final int cc2c_validationMsg_fromCard_nullReferenceNo = 2131755901;
    public static final int cc2c_validationMsg_sameCardsSelected = 2131755902;
    public static final int cc2c_validationMsg_toCard = 2131755903;
    public static final int cc2c_validationMsg_toCard_nullReferenceNo = 2131755904;
    public static final int cc_no = 2131755905;
    /**
     * ccart is 2131755906. The first eight ccart names (through ccart_user_id at 2131755913) come
     * ahead of ccart_add_atleast_one, so value order does not match alphabetical order here.
     */
    public static final int ccart = 2131755906;
    public static final int ccart_password = 2131755907;
    public static final int ccart_password_confirm = 2131755908;
    public static final int ccart_password_confirm_hint = 2131755909;
    public static final int ccart_secret_answer = 2131755910;
    public static final int ccart_secret_question = 2131755911;
    public static final int ccart_secret_question_hint = 2131755912;
    public static final int ccart_user_id = 2131755913;
    public static final int ccart_add_atleast_one = 2131755914;
    public static final int ccart_add_institutions = 2131755915;
    public static final int ccart_additional_info_enter_nature = 2131755916;
    public static final int ccart_additional_info_enter_source = 2131755917;
    public static final int ccart_additional_information = 2131755918;
    public static final int ccart_address_information = 2131755919;
    public static final int ccart_billing_information = 2131755920;
    public static final int ccart_brand_name = 2131755921;
    public static final int ccart_cant_find_institution = 2131755922;
    public static final int ccart_confirmation_review = 2131755923;
    public static final int ccart_count_msg = 2131755924;
    public static final int ccart_credit_card = 2131755925;
    public static final int ccart_customer_info = 2131755926;
    public static final int ccart_design_subtitle = 2131755927;
    public static final int ccart_email = 2131755928;
    public static final int ccart_email_sent = 2131755929;
    public static final int ccart_empty_institution_name = 2131755930;
    public static final int ccart_get_another_card = 2131755931;
    public static final int ccart_governmnent_id = 2131755932;
    public static final int ccart_governmnent_id_title_confirmation = 2131755933;
    /**
     * Six ccart_hint_ fields, 2131755934 to 2131755939, cover the address parts.
     */
    public static final int ccart_hint_address_line1 = 2131755934;
    public static final int ccart_hint_address_line2 = 2131755935;
    public static final int ccart_hint_city = 2131755936;
    public static final int ccart_hint_country = 2131755937;
    public static final int ccart_hint_state = 2131755938;
    public static final int ccart_hint_zip = 2131755939;
    public static final int ccart_institute_name_hint = 2131755940;
    public static final int ccart_institution_name = 2131755941;
    public static final int ccart_institutional_information = 2131755942;
    public static final int ccart_invalid_ccv = 2131755943;
    public static final int ccart_invalid_creditCard = 2131755944;
    public static final int ccart_invalid_expiry = 2131755945;
    public static final int ccart_login_details = 2131755946;
    public static final int ccart_middle_name = 2131755947;
    public static final int ccart_middle_name_hint = 2131755948;
    public static final int ccart_no_package = 2131755949;
    public static final int ccart_no_result_found = 2131755950;
    public static final int ccart_no_shipping_method = 2131755951;
    public static final int ccart_payment_details = 2131755952;
    public static final int ccart_payment_information = 2131755953;
    public static final int ccart_place_birth = 2131755954;
    public static final int ccart_screen_title_signature_specimen = 2131755955;
    public static final int ccart_screen_title_upload_specimen = 2131755956;
    public static final int ccart_select_design = 2131755957;
    public static final int ccart_select_enrollment_channel = 2131755958;
    public static final int ccart_select_id_image = 2131755959;
    public static final int ccart_select_package = 2131755960;
    public static final int ccart_select_shipping_method = 2131755961;
    public static final int ccart_select_signature_image = 2131755962;
    public static final int ccart_send_information = 2131755963;
    public static final int ccart_signature_specimen = 2131755964;
    /**
     * ccart_success_message_1, _2 and _3 take consecutive values 2131755965 to 2131755967. Here
     * the digit order matches the value order.
     */
    public static final int ccart_success_message_1 = 2131755965;
    public static final int ccart_success_message_2 = 2131755966;
    public static final int ccart_success_message_3 = 2131755967;
    public static final int ccart_terms_permissions = 2131755968;
    public static final int ccart_title = 2131755969;
    public static final int ccart_title_confirmation = 2131755970;
    public static final int ccart_title_institution_information = 2131755971;
    public static final int ccart_title_search_institution = 2131755972;
    public static final int ccart_total_amount = 2131755973;
    public static final int ccart_user_information = 2131755974;
    /**
     * Fourteen ccart_verify_ fields run from 2131755975 to 2131755988.
     */
    public static final int ccart_verify_current_employer = 2131755975;
    public static final int ccart_verify_date_of_birth = 2131755976;
    public static final int ccart_verify_email = 2131755977;
    public static final int ccart_verify_gender = 2131755978;
    public static final int ccart_verify_id_no = 2131755979;
    public static final int ccart_verify_mobile = 2131755980;
    public static final int ccart_verify_name = 2131755981;
    public static final int ccart_verify_nationality = 2131755982;
    public static final int ccart_verify_nature_of_work = 2131755983;
    public static final int ccart_verify_permanent_address = 2131755984;
    public static final int ccart_verify_place_of_birth = 2131755985;
    public static final int ccart_verify_present_address = 2131755986;
    public static final int ccart_verify_source_of_funds = 2131755987;
    public static final int ccart_verify_tin = 2131755988;

    /**
     * ccc2c_ repeats the nine capitalised cc2c_ validation suffixes, plus an alert title, at
     * 2131755989 to 2131755998. ccc2c_validationMsg_Amount is 2131755990, 106 above
     * cc2c_validationMsg_Amount at 2131755884.
     */
    public static final int ccc2c_alert_title = 2131755989;
    public static final int ccc2c_validationMsg_Amount = 2131755990;
    public static final int ccc2c_validationMsg_CardNo = 2131755991;
    public static final int ccc2c_validationMsg_CardNoInvalid = 2131755992;
    public static final int ccc2c_validationMsg_CardType = 2131755993;
    public static final int ccc2c_validationMsg_ExpiretationDAte = 2131755994;
    public static final int ccc2c_validationMsg_SecurityCode = 2131755995;
    public static final int ccc2c_validationMsg_SecurityCodeInvalid = 2131755996;
    public static final int ccc2c_validationMsg_ToCard = 2131755997;
    public static final int ccc2c_validationMsg_ValidAmount = 2131755998;
    public static final int cctypes_alert_progress_loading = 2131755999;

    /**
     * The change_ run starts with four fields (2131756000 to 2131756003) ahead of
     * change_accesscode_success at 2131756004. Alphabetical order restarts there.
     */
    public static final int change_ente_pin = 2131756000;
    public static final int change_no_plan_found = 2131756001;
    /**
     * change_pin_confirm (2131756002) and change_pin_confirm_empty (2131756015) are separate ids
     * thirteen apart.
     */
    public static final int change_pin_confirm = 2131756002;
    public static final int change_pin_note = 2131756003;
    public static final int change_accesscode_success = 2131756004;
    public static final int change_address_part1 = 2131756005;
    public static final int change_address_part2 = 2131756006;
    public static final int change_card = 2131756007;
    /**
     * Six change_password_ fields in confirm/new/old pairs take 2131756008 to 2131756013, and
     * change_password_success follows at 2131756014.
     */
    public static final int change_password_confirm = 2131756008;
    public static final int change_password_confirm_empty = 2131756009;
    public static final int change_password_new = 2131756010;
    public static final int change_password_new_empty = 2131756011;
    public static final int change_password_old = 2131756012;
    public static final int change_password_old_empty = 2131756013;
    public static final int change_password_success = 2131756014;
    /**
     * Nine change_pin_ fields follow, 2131756015 to 2131756023, including both confirm_empty and
     * confirm_pin_empty as separate entries.
     */
    public static final int change_pin_confirm_empty = 2131756015;
    public static final int change_pin_confirm_pin_empty = 2131756016;
    public static final int change_pin_new_empty = 2131756017;
    public static final int change_pin_old_empty = 2131756018;
    public static final int change_pin_pin_empty = 2131756019;
    public static final int change_pin_pin_error = 2131756020;
    public static final int change_pin_pin_mismatch = 2131756021;
    public static final int change_pin_success = 2131756022;
    public static final int change_pin_title = 2131756023;
    public static final int change_plan_title = 2131756024;
    public static final int change_profile_image = 2131756025;
    public static final int change_upgrade_card_fee = 2131756026;
    public static final int character_counter_content_description = 2131756027;
    public static final int character_counter_pattern = 2131756028;
    /**
     * check_deposit_ and cheque_deposit_ are two different prefixes with separate values. For
     * example, check_deposit_date is 2131756029 and cheque_deposit_amount is 2131756033.
     */
    public static final int check_deposit_date = 2131756029;
    public static final int check_deposit_photos_of_check = 2131756030;
    public static final int check_deposit_recieved = 2131756031;
    public static final int checking = 2131756032;
    /**
     * Nine cheque_deposit_ fields take 2131756033 to 2131756041, then cheque_chnage_pic and
     * cheque_deposit_note follow at 2131756042 and 2131756043.
     */
    public static final int cheque_deposit_amount = 2131756033;
    public static final int cheque_deposit_camera_error = 2131756034;
    public static final int cheque_deposit_check_bank = 2131756035;
    public static final int cheque_deposit_check_front = 2131756036;
    public static final int cheque_deposit_confirmation = 2131756037;
    public static final int cheque_deposit_select_bank = 2131756038;
    public static final int cheque_deposit_title = 2131756039;
    public static final int cheque_deposit_to = 2131756040;
    public static final int cheque_deposit_verify = 2131756041;
    public static final int cheque_chnage_pic = 2131756042;
    public static final int cheque_deposit_note = 2131756043;
    public static final int choose_from_saved_card = 2131756044;
    public static final int chrac_rule_desc = 2131756045;
    public static final int chrac_rule_id = 2131756046;
    public static final int cibc_contact_us_msg = 2131756047;
    public static final int city = 2131756048;
    public static final int city_text_filters = 2131756049;
    public static final int city_txt = 2131756050;
    public static final int click_here = 2131756051;
    public static final int close = 2131756052;
    public static final int close_information = 2131756053;
    public static final int closed = 2131756054;
    public static final int collapse = 2131756055;

    /**
     * The com_ prefixed names take 2131756056 through 2131756079. The block of twenty-three after
     * the first field runs from 2131756057 to 2131756079 without a break.
     */
    public static final int com_crashlytics_android_build_id = 2131756056;
    public static final int com_facebook_device_auth_instructions = 2131756057;
    public static final int com_facebook_image_download_unknown_error = 2131756058;
    public static final int com_facebook_internet_permission_error_message = 2131756059;
    public static final int com_facebook_internet_permission_error_title = 2131756060;
    public static final int com_facebook_like_button_liked = 2131756061;
    public static final int com_facebook_like_button_not_liked = 2131756062;
    public static final int com_facebook_loading = 2131756063;
    public static final int com_facebook_loginview_cancel_action = 2131756064;
    public static final int com_facebook_loginview_log_in_button = 2131756065;
    public static final int com_facebook_loginview_log_in_button_continue = 2131756066;
    public static final int com_facebook_loginview_log_in_button_long = 2131756067;
    public static final int com_facebook_loginview_log_out_action = 2131756068;
    public static final int com_facebook_loginview_log_out_button = 2131756069;
    public static final int com_facebook_loginview_logged_in_as = 2131756070;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131756071;
    public static final int com_facebook_send_button_text = 2131756072;
    public static final int com_facebook_share_button_text = 2131756073;
    public static final int com_facebook_smart_device_instructions = 2131756074;
    public static final int com_facebook_smart_device_instructions_or = 2131756075;
    public static final int com_facebook_smart_login_confirmation_cancel = 2131756076;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131756077;
    public static final int com_facebook_smart_login_confirmation_title = 2131756078;
    public static final int com_facebook_tooltip_default = 2131756079;
    /**
     * Four comments_ fields, 2131756080 to 2131756083, include comments_label_man as its own
     * entry.
     */
    public static final int comments_hint = 2131756080;
    public static final int comments_label = 2131756081;
    public static final int comments_label_man = 2131756082;
    public static final int comments_text_filter = 2131756083;

    /**
     * Eighteen common_ fields take 2131756084 to 2131756101. Those ending in _button, _text and
     * _title come as triples for each action.
     */
    public static final int common_google_play_services_enable_button = 2131756084;
    public static final int common_google_play_services_enable_text = 2131756085;
    public static final int common_google_play_services_enable_title = 2131756086;
    public static final int common_google_play_services_install_button = 2131756087;
    public static final int common_google_play_services_install_text = 2131756088;
    public static final int common_google_play_services_install_title = 2131756089;
    public static final int common_google_play_services_notification_channel_name = 2131756090;
    public static final int common_google_play_services_notification_ticker = 2131756091;
    public static final int common_google_play_services_unknown_issue = 2131756092;
    public static final int common_google_play_services_unsupported_text = 2131756093;
    public static final int common_google_play_services_update_button = 2131756094;
    public static final int common_google_play_services_update_text = 2131756095;
    public static final int common_google_play_services_update_title = 2131756096;
    public static final int common_google_play_services_updating_text = 2131756097;
    public static final int common_google_play_services_wear_update_text = 2131756098;
    public static final int common_open_on_phone = 2131756099;
    public static final int common_signin_button_text = 2131756100;
    public static final int common_signin_button_text_long = 2131756101;
    public static final int compulsory_home_phone = 2131756102;
    public static final int compulsory_other = 2131756103;
    /**
     * confim_passcode_enter_empty keeps that spelling in its identifier, at 2131756104.
     */
    public static final int confim_passcode_enter_empty = 2131756104;
    public static final int confirm_access_code = 2131756105;
    public static final int confirm_bank_account = 2131756106;
    public static final int confirm_bank_account_no = 2131756107;
    public static final int confirm_bank_routing_no = 2131756108;
    public static final int confirm_device_credential_password = 2131756109;
    public static final int confirm_email = 2131756110;
    public static final int confirm_email_1 = 2131756111;
    public static final int confirm_member_number = 2131756112;
    /**
     * Two confirmation_msg_ ids, 2131756113 and 2131756114, cover the activate and block cases.
     */
    public static final int confirmation_msg_activate_card = 2131756113;
    public static final int confirmation_msg_block_card = 2131756114;
    public static final int confrm_delete_notf = 2131756115;
    public static final int contact_person_name = 2131756116;
    /**
     * Fifteen contactUs_ fields run from 2131756117 to 2131756131. The camel-case prefix sorts
     * before contact_ because U sorts before the underscore.
     */
    public static final int contactUs_alert_title = 2131756117;
    public static final int contactUs_comments_hint = 2131756118;
    public static final int contactUs_phoneNumber = 2131756119;
    public static final int contactUs_phoneNumber_hint = 2131756120;
    public static final int contactUs_spinner_subject_title = 2131756121;
    public static final int contactUs_subject = 2131756122;
    public static final int contactUs_subject_man = 2131756123;
    public static final int contactUs_successMsg_sent = 2131756124;
    public static final int contactUs_title = 2131756125;
    /**
     * Six contactUs_validationMsg_ fields take 2131756126 to 2131756131. The email check has plain
     * and _format forms.
     */
    public static final int contactUs_validationMsg_comments = 2131756126;
    public static final int contactUs_validationMsg_email = 2131756127;
    public static final int contactUs_validationMsg_email_format = 2131756128;
    public static final int contactUs_validationMsg_firstName = 2131756129;
    public static final int contactUs_validationMsg_lastName = 2131756130;
    public static final int contactUs_validationMsg_subject = 2131756131;
    public static final int contact_info = 2131756132;
    public static final int contact_us_phone = 2131756133;
    public static final int contact_us_text = 2131756134;
    public static final int contacts = 2131756135;
    /**
     * Six contents_ fields take 2131756136 to 2131756141.
     */
    public static final int contents_contact = 2131756136;
    public static final int contents_email = 2131756137;
    public static final int contents_location = 2131756138;
    public static final int contents_phone = 2131756139;
    public static final int contents_sms = 2131756140;
    public static final int contents_text = 2131756141;
    public static final int convenience_store = 2131756142;
    public static final int convenience_store_hint = 2131756143;
    public static final int convenience_store_lbl = 2131756144;
    public static final int copied_to_clipboard = 2131756145;
    public static final int copy_link = 2131756146;
    public static final int count_down_finish_msg = 2131756147;
    /**
     * country, country_txt and country_ws are three ids, 2131756148 to 2131756150.
     */
    public static final int country = 2131756148;
    public static final int country_txt = 2131756149;
    public static final int country_ws = 2131756150;
    public static final int create_b2c = 2131756151;
    public static final int create_c2b = 2131756152;
    public static final int create_user_credential = 2131756153;
    public static final int create_user_credentials = 2131756154;
    public static final int credit_amount = 2131756155;
    public static final int credit_card_no = 2131756156;
    /**
     * credit_card_no_hint is 2131756157.
     */
    public static final int credit_card_no_hint = 2131756157;

    /**
     * This value is 2131756159, two above credit_card_no_hint, so 2131756158 is not given to any
     * field in this class.
     */
    public static final int credit_card_supported_card = 2131756159;
    public static final int credit_limit = 2131756160;
    public static final int cumulative_balance = 2131756161;
    public static final int cumulative_blnc = 2131756162;
    public static final int currency = 2131756163;
    public static final int currency_calculator_calculate = 2131756164;
    public static final int current_access_code = 2131756165;
    /**
     * current_blnc has three forms, plain, _bank and one other suffixed form, at 2131756166 to
     * 2131756168.
     */
    public static final int current_blnc = 2131756166;
    public static final int current_blnc_bank = 2131756167;
    public static final int current_blnc_payHive = 2131756168;
    public static final int current_date = 2131756169;
    public static final int current_date_format = 2131756170;
    public static final int current_exchange_rate_date = 2131756171;
    /**
     * Four current_plan fields take 2131756172 to 2131756175.
     */
    public static final int current_plan = 2131756172;
    public static final int current_plan_plan_changed_successfully = 2131756173;
    public static final int current_plan_try_again = 2131756174;
    public static final int current_plan_unable_to_load_terms = 2131756175;
    public static final int customer_no = 2131756176;
    public static final int customer_no_ib = 2131756177;
    public static final int customer_number_text = 2131756178;
    public static final int customer_service_hotline = 2131756179;
    public static final int cvc = 2131756180;
    public static final int cvv = 2131756181;
    /**
     * data_format (2131756182) and date_format (2131756188) differ by one letter and are six
     * values apart.
     */
    public static final int data_format = 2131756182;
    public static final int data_payment_list = 2131756183;
    public static final int data_picker_default_error_message = 2131756184;
    public static final int data_picker_dob_error_message = 2131756185;
    public static final int data_picker_future_error_message = 2131756186;
    /**
     * The date_ run takes 2131756187 to 2131756195. date_formatdate_format (2131756193) is spelled
     * this way in its identifier and is separate from date_format.
     */
    public static final int date = 2131756187;
    public static final int date_format = 2131756188;
    public static final int date_format_activity = 2131756189;
    public static final int date_format_long = 2131756190;
    public static final int date_format_my_cards = 2131756191;
    public static final int date_format_plastic_card = 2131756192;
    public static final int date_formatdate_format = 2131756193;
    public static final int date_of_birth = 2131756194;
    public static final int date_text = 2131756195;
    /**
     * Four dd_ fields take 2131756196 to 2131756199. dd_url and dd_url_to_change are ids; they do
     * not hold addresses.
     */
    public static final int dd_bank_name = 2131756196;
    public static final int dd_no_card = 2131756197;
    public static final int dd_url = 2131756198;
    public static final int dd_url_to_change = 2131756199;
    public static final int debit_amnt = 2131756200;
    public static final int debit_amnt_ib = 2131756201;
    public static final int debit_amount = 2131756202;
    public static final int debit_successful = 2131756203;
    /**
     * Five default_ fields take 2131756204 to 2131756208, and default_web_client_id follows after
     * a blank line at 2131756209.
     */
    public static final int default_country = 2131756204;
    public static final int default_country_code = 2131756205;
    public static final int default_empty_msg = 2131756206;
    public static final int default_error_msg = 2131756207;
    public static final int default_text = 2131756208;

    public static final int default_web_client_id = 2131756209;
    public static final int deferred = 2131756210;
    public static final int delete_bank_account_message = 2131756211;
    public static final int delete_friend = 2131756212;
    public static final int delete_notf = 2131756213;
    public static final int delete_stored_records = 2131756214;
    /**
     * Nine delivery_ fields run from 2131756215 to 2131756223. delivery_note_title and
     * delivery_notes_title are adjacent but separate.
     */
    public static final int delivery_address = 2131756215;
    public static final int delivery_address_error = 2131756216;
    public static final int delivery_address_error_invalid = 2131756217;
    public static final int delivery_address_hint = 2131756218;
    public static final int delivery_address_text = 2131756219;
    public static final int delivery_date = 2131756220;
    public static final int delivery_information = 2131756221;
    public static final int delivery_note_title = 2131756222;
    public static final int delivery_notes_title = 2131756223;
    public static final int description = 2131756224;
    public static final int device_not_compatible_msg = 2131756225;
    public static final int device_type = 2131756226;
    public static final int dialog_title_select_currency = 2131756227;
    public static final int digits_text_filter = 2131756228;
    public static final int digits_text_filter_digits_only = 2131756229;
    /**
     * directDeposit_ (camel case, 2131756230 to 2131756234) and directdeposit_ (lower case,
     * 2131756235 and 2131756236) are different prefixes. A reference must match the case exactly.
     */
    public static final int directDeposit_about = 2131756230;
    public static final int directDeposit_about_movo = 2131756231;
    public static final int directDeposit_alert_title = 2131756232;
    public static final int directDeposit_last10_disgits = 2131756233;
    public static final int directDeposit_title = 2131756234;
    public static final int directdeposit_authorization = 2131756235;

    public static final int directdeposit_note = 2131756236;

    public static final int disturbance_save_button = 2131756237;
    public static final int disturbance_text = 2131756238;
    /**
     * dob is 2131756239 and dob_error is 2131756240. Other date-of-birth ids, such as car_dob at
     * 2131755709, are separate.
     */
    public static final int dob = 2131756239;
    public static final int dob_error = 2131756240;
    public static final int doc_type_error = 2131756241;
    public static final int doc_type_hint = 2131756242;
    public static final int doc_type_no_found = 2131756243;
    /**
     * Four document_ fields take 2131756244 to 2131756247, with two error forms, plain and
     * _invalid.
     */
    public static final int document_no_error = 2131756244;
    public static final int document_no_error_invalid = 2131756245;
    public static final int document_number = 2131756246;
    public static final int document_number_hint = 2131756247;
    public static final int document_type = 2131756248;
    public static final int done_text = 2131756249;
    public static final int download_attachment = 2131756250;
    public static final int drawer_close = 2131756251;
    public static final int drawer_open = 2131756252;
    public static final int driver_main_action = 2131756253;
    public static final int driver_options_title = 2131756254;
    public static final int driving_license_state = 2131756255;
    /**
     * Five dynamic_db fields take 2131756256 to 2131756260. Their suffixes only distinguish
     * entries.
     */
    public static final int dynamic_db = 2131756256;
    public static final int dynamic_db_data_source = 2131756257;
    public static final int dynamic_db_source = 2131756258;
    public static final int dynamic_db_vc_widget_id = 2131756259;
    public static final int dynamic_db_widget_type_id = 2131756260;
    public static final int earned_cashback = 2131756261;
    public static final int ecommerce_transaction = 2131756262;
    public static final int ecommerce_transaction_msg = 2131756263;
    /**
     * Nine editFnF_ fields run from 2131756264 to 2131756272. The four error suffixes at
     * 2131756265 to 2131756268 match those of addFnF_ but have their own values.
     */
    public static final int editFnF_alert_title = 2131756264;
    public static final int editFnF_errorMsg_BAE = 2131756265;
    public static final int editFnF_errorMsg_BNE = 2131756266;
    public static final int editFnF_errorMsg_BNF = 2131756267;
    public static final int editFnF_errorMsg_BYC = 2131756268;
    public static final int editFnF_successMsg_update = 2131756269;
    public static final int editFnF_title = 2131756270;
    public static final int editFnF_validationMsg_nick = 2131756271;
    public static final int editFnF_validationMsg_nick_length = 2131756272;
    /**
     * Twenty editPayment_ fields take 2131756273 to 2131756292, with step titles at 2131756280 to
     * 2131756282.
     */
    public static final int editPayment_alert_title = 2131756273;
    public static final int editPayment_amount_text = 2131756274;
    public static final int editPayment_buttonLabel_viewHistory_paymentHistory = 2131756275;
    public static final int editPayment_buttonLabel_viewHistory_scheduledPayments = 2131756276;
    public static final int editPayment_payment_amount = 2131756277;
    public static final int editPayment_spinner_frequency = 2131756278;
    public static final int editPayment_status = 2131756279;
    public static final int editPayment_title_step1 = 2131756280;
    public static final int editPayment_title_step2 = 2131756281;
    public static final int editPayment_title_step3 = 2131756282;
    public static final int editPayment_validationMsg_amount = 2131756283;
    public static final int editPayment_validationMsg_amount_format = 2131756284;
    public static final int editPayment_validationMsg_amount_maxLimit = 2131756285;
    public static final int editPayment_validationMsg_amount_minLimit = 2131756286;
    public static final int editPayment_validationMsg_date = 2131756287;
    public static final int editPayment_validationMsg_date_future = 2131756288;
    public static final int editPayment_validationMsg_frequency = 2131756289;
    public static final int editPayment_validationMsg_fromCard = 2131756290;
    /**
     * This field ends in _nullreferenceNo with a lower-case r. The c2b_, c2c_ and cc2c_ fields use
     * _nullReferenceNo with a capital R, so the spellings are not interchangeable.
     */
    public static final int editPayment_validationMsg_fromCard_nullreferenceNo = 2131756291;
    public static final int editPayment_validationMsg_payee = 2131756292;
    /**
     * Eight editProfile_ fields take 2131756293 to 2131756300. The _home_phone_format entry has no
     * plain counterpart in this run.
     */
    public static final int editProfile_alert_title = 2131756293;
    public static final int editProfile_successMsg_update = 2131756294;
    public static final int editProfile_title = 2131756295;
    public static final int editProfile_validationMsg_email = 2131756296;
    public static final int editProfile_validationMsg_email_format = 2131756297;
    public static final int editProfile_validationMsg_home_phone_format = 2131756298;
    public static final int editProfile_validationMsg_mobile = 2131756299;
    public static final int editProfile_validationMsg_mobile_format = 2131756300;
    /**
     * The email group takes 2131756301 to 2131756316. email and email_1 are separate ids one
     * apart.
     */
    public static final int email = 2131756301;
    public static final int email_1 = 2131756302;
    public static final int email_access_code = 2131756303;
    public static final int email_address = 2131756304;
    public static final int email_address_hint = 2131756305;
    public static final int email_alert = 2131756306;
    public static final int email_available = 2131756307;
    public static final int email_cash_out = 2131756308;
    public static final int email_hint = 2131756309;
    public static final int email_note_vc = 2131756310;
    public static final int email_phone_not_found = 2131756311;
    public static final int email_receipt = 2131756312;
    public static final int email_same_error = 2131756313;
    public static final int email_sent = 2131756314;
    public static final int email_temporary_password = 2131756315;
    public static final int email_verification_message = 2131756316;
    public static final int embossing_hint = 2131756317;
    /**
     * Four emergency_funds fields take 2131756318 to 2131756321.
     */
    public static final int emergency_funds = 2131756318;
    public static final int emergency_funds_empty_msg = 2131756319;
    public static final int emergency_funds_note = 2131756320;
    public static final int emergency_funds_success = 2131756321;
    public static final int employee_name = 2131756322;
    /**
     * Eleven empty_ fields run from 2131756323 to 2131756333.
     */
    public static final int empty_country_message = 2131756323;
    public static final int empty_employer_business_name = 2131756324;
    public static final int empty_home_phone = 2131756325;
    public static final int empty_mobile_phone = 2131756326;
    public static final int empty_nature_work = 2131756327;
    public static final int empty_selector_message = 2131756328;
    public static final int empty_shipping_message = 2131756329;
    public static final int empty_source_of_income = 2131756330;
    public static final int empty_state_message = 2131756331;
    public static final int empty_string_message = 2131756332;
    public static final int empty_work_phone = 2131756333;

    /**
     * The enrollment error codes are ordered as text, not as numbers: 0, 10, 12, ... 8. So
     * enrollment_error_code_0 is 2131756334 and enrollment_error_code_10 is 2131756335. An id
     * cannot be computed as a base plus the numeric suffix.
     */
    public static final int enrollment_error_code_0 = 2131756334;
    public static final int enrollment_error_code_10 = 2131756335;
    public static final int enrollment_error_code_12 = 2131756336;
    public static final int enrollment_error_code_14 = 2131756337;
    public static final int enrollment_error_code_16 = 2131756338;
    public static final int enrollment_error_code_18 = 2131756339;
    /**
     * enrollment_error_code_2 is 2131756340, one above enrollment_error_code_18 (2131756339),
     * because 2 sorts after 18 as text.
     */
    public static final int enrollment_error_code_2 = 2131756340;
    public static final int enrollment_error_code_20 = 2131756341;
    public static final int enrollment_error_code_22 = 2131756342;
    public static final int enrollment_error_code_24 = 2131756343;
    public static final int enrollment_error_code_26 = 2131756344;
    public static final int enrollment_error_code_28 = 2131756345;
    public static final int enrollment_error_code_30 = 2131756346;
    /**
     * enrollment_error_code_4 (2131756347) is one above enrollment_error_code_30 (2131756346). The
     * last one, code_8, is 2131756349.
     */
    public static final int enrollment_error_code_4 = 2131756347;
    public static final int enrollment_error_code_6 = 2131756348;
    public static final int enrollment_error_code_8 = 2131756349;

    /**
     * Nine word-suffixed enrollment codes take 2131756350 to 2131756358. Most come in plain and
     * _fail pairs, such as _login (2131756353) and _login_fail (2131756354).
     */
    public static final int enrollment_error_code_account_activate = 2131756350;
    public static final int enrollment_error_code_account_activate_fail = 2131756351;
    public static final int enrollment_error_code_card_activate_enrl = 2131756352;
    public static final int enrollment_error_code_login = 2131756353;
    public static final int enrollment_error_code_login_fail = 2131756354;
    public static final int enrollment_error_code_scl_link = 2131756355;
    public static final int enrollment_error_code_scl_link_fail = 2131756356;
    public static final int enrollment_error_code_send_money = 2131756357;
    public static final int enrollment_error_code_send_money_fail = 2131756358;

    /**
     * A blank line separates this field, but its value 2131756359 continues the sequence without a
     * gap.
     */
    public static final int enter_middle_name_hint = 2131756359;

    public static final int enter_percentage_amount = 2131756360;

    public static final int enter_account_name = 2131756361;
    public static final int enter_card_number = 2131756362;
    public static final int enter_code = 2131756363;
    public static final int enter_email_address = 2131756364;

    public static final int enter_passcode_enter = 2131756365;
    public static final int enter_secret_answer = 2131756366;
    public static final int enter_text = 2131756367;
    public static final int entire_paycheck = 2131756368;
    /**
     * Five err_ fields take 2131756369 to 2131756373. They are separate from the error_ run that
     * starts at 2131756374.
     */
    public static final int err_access_code_different = 2131756369;
    public static final int err_accesscode_length = 2131756370;
    public static final int err_accesscode_mismatch = 2131756371;

    public static final int err_fragment_null = 2131756372;
    public static final int err_rooted_device = 2131756373;
    public static final int error = 2131756374;
    public static final int error_address3 = 2131756375;
    public static final int error_address_line_one = 2131756376;
    public static final int error_address_line_two = 2131756377;
    public static final int error_card_program = 2131756378;
    public static final int error_card_type = 2131756379;
    public static final int error_cheque_deposit_images = 2131756380;
    public static final int error_city_selector = 2131756381;
    public static final int error_country = 2131756382;
    public static final int error_cpr_card_number = 2131756383;
    public static final int error_currency_list_loading_failed = 2131756384;
    public static final int error_cvv = 2131756385;
    public static final int error_dob_limit = 2131756386;
    public static final int error_employer_business_name = 2131756387;
    /**
     * Forty-two error_empty_ fields run from 2131756388 to 2131756429.
     */
    public static final int error_empty_account_number = 2131756388;
    public static final int error_empty_address = 2131756389;
    /**
     * error_empty_address and its _1 to _5 forms take consecutive values, 2131756389 to
     * 2131756394. Here each digit is one above the last.
     */
    public static final int error_empty_address_1 = 2131756390;
    public static final int error_empty_address_2 = 2131756391;
    public static final int error_empty_address_3 = 2131756392;
    public static final int error_empty_address_4 = 2131756393;
    public static final int error_empty_address_5 = 2131756394;
    public static final int error_empty_amount = 2131756395;
    public static final int error_empty_bank_account_number = 2131756396;
    public static final int error_empty_bank_name = 2131756397;
    public static final int error_empty_cardRefno = 2131756398;
    public static final int error_empty_cardno = 2131756399;
    public static final int error_empty_city = 2131756400;
    public static final int error_empty_email = 2131756401;
    /**
     * error_empty_email_varificiation_field is spelled this way in its identifier. The phone
     * counterpart (2131756417) uses the same spelling.
     */
    public static final int error_empty_email_varificiation_field = 2131756402;
    public static final int error_empty_embossed_card = 2131756403;
    public static final int error_empty_fax = 2131756404;
    public static final int error_empty_field = 2131756405;
    public static final int error_empty_first_name = 2131756406;
    public static final int error_empty_first_name_kanji = 2131756407;
    public static final int error_empty_home_phone_last4 = 2131756408;
    public static final int error_empty_item = 2131756409;
    public static final int error_empty_last_name = 2131756410;
    public static final int error_empty_name = 2131756411;
    public static final int error_empty_name_on_card = 2131756412;
    public static final int error_empty_nick_name = 2131756413;
    public static final int error_empty_payeeName = 2131756414;
    public static final int error_empty_phone = 2131756415;
    public static final int error_empty_phone_email = 2131756416;
    public static final int error_empty_phone_varificiation_field = 2131756417;
    public static final int error_empty_price = 2131756418;
    public static final int error_empty_product_abbrivation = 2131756419;
    public static final int error_empty_product_bar_code = 2131756420;
    public static final int error_empty_product_category = 2131756421;
    public static final int error_empty_product_inventory_count = 2131756422;
    public static final int error_empty_product_name = 2131756423;
    public static final int error_empty_product_upc = 2131756424;
    public static final int error_empty_routing_number = 2131756425;
    public static final int error_empty_state = 2131756426;
    public static final int error_empty_state_open = 2131756427;
    public static final int error_empty_zip = 2131756428;
    public static final int error_empty_zipcode = 2131756429;
    public static final int error_enter_nationality = 2131756430;
    public static final int error_fi = 2131756431;
    public static final int error_fi_type = 2131756432;
    public static final int error_home_phone = 2131756433;
    public static final int error_home_phone_validate = 2131756434;
    public static final int error_identification_type = 2131756435;
    /**
     * Eleven error_invalid_ fields take 2131756436 to 2131756446. They include two suffixed zip
     * forms, _5digits and _cps.
     */
    public static final int error_invalid_account_no = 2131756436;
    public static final int error_invalid_bank_account_no = 2131756437;
    public static final int error_invalid_bank_name = 2131756438;
    public static final int error_invalid_email = 2131756439;
    public static final int error_invalid_name_on_card = 2131756440;
    public static final int error_invalid_nick_name = 2131756441;
    public static final int error_invalid_phone_email = 2131756442;
    public static final int error_invalid_routing_no = 2131756443;
    public static final int error_invalid_zip = 2131756444;
    public static final int error_invalid_zip_5digits = 2131756445;
    public static final int error_invalid_zip_cps = 2131756446;
    /**
     * Seven error_ivalid_ fields (spelled this way) take 2131756447 to 2131756453. They are
     * separate from error_invalid_; for example, error_ivalid_amount is 2131756447 and
     * error_empty_amount is 2131756395.
     */
    public static final int error_ivalid_amount = 2131756447;
    public static final int error_ivalid_price = 2131756448;
    public static final int error_ivalid_product_abbrivation = 2131756449;
    public static final int error_ivalid_product_bar_code = 2131756450;
    public static final int error_ivalid_product_inventory_count = 2131756451;
    public static final int error_ivalid_product_name = 2131756452;
    public static final int error_ivalid_product_upc = 2131756453;
    public static final int error_member_id_mismatch = 2131756454;
    public static final int error_member_number = 2131756455;
    public static final int error_middle_name = 2131756456;
    /**
     * Four error_mismatch_ fields take 2131756457 to 2131756460.
     */
    public static final int error_mismatch_account_number = 2131756457;
    public static final int error_mismatch_bank_account_number = 2131756458;
    public static final int error_mismatch_card_number = 2131756459;
    public static final int error_mismatch_routing_number = 2131756460;
    public static final int error_mobile_phone = 2131756461;
    public static final int error_mobile_phone_validate = 2131756462;
    public static final int error_nationality = 2131756463;
    public static final int error_passport_number = 2131756464;
    public static final int error_percentage = 2131756465;
    public static final int error_phone_no = 2131756466;
    public static final int error_place_of_birth = 2131756467;
    public static final int error_place_of_birth_selector = 2131756468;
    public static final int error_purchase_amount = 2131756469;
    /**
     * Eight error_select_ fields run from 2131756470 to 2131756477.
     */
    public static final int error_select_card = 2131756470;
    public static final int error_select_card_program = 2131756471;
    public static final int error_select_currency = 2131756472;
    public static final int error_select_from_card = 2131756473;
    public static final int error_select_relationship = 2131756474;
    public static final int error_select_to_card = 2131756475;
    public static final int error_select_upGrade_card = 2131756476;
    public static final int error_select_upGrade_shipping_method = 2131756477;
    public static final int error_state = 2131756478;
    public static final int error_state_edt = 2131756479;
    public static final int error_state_selector = 2131756480;
    public static final int error_upgrade_card = 2131756481;
    public static final int error_valid_phone_no = 2131756482;
    public static final int error_webpageload = 2131756483;
    public static final int error_work_phone = 2131756484;
    /**
     * exc_rate (2131756485), exchange_rate (2131756486) and exchange_rt (2131756488) are three
     * distinct ids, even though the names read alike.
     */
    public static final int exc_rate = 2131756485;
    public static final int exchange_rate = 2131756486;
    public static final int exchange_rate_day_time = 2131756487;
    public static final int exchange_rt = 2131756488;
    public static final int exit_msg = 2131756489;
    public static final int expand = 2131756490;
    /**
     * The expiry names spread across several ids: expiration_date 2131756491, expirey 2131756494
     * and expiry_date 2131756495. card_expireation_date (2131755816) is also separate.
     */
    public static final int expiration_date = 2131756491;
    public static final int expired_card = 2131756492;
    public static final int expires_on = 2131756493;
    public static final int expirey = 2131756494;
    public static final int expiry_date = 2131756495;
    public static final int expiry_date_format_display = 2131756496;
    public static final int expiry_tag = 2131756497;
    /**
     * external_ and externel_ are two spellings with separate values, 2131756498 to 2131756502.
     */
    public static final int external_code_msg = 2131756498;
    public static final int external_code_msg_tablet = 2131756499;
    public static final int externel_code_hint = 2131756500;
    public static final int externel_code_hint_tablet = 2131756501;
    public static final int externel_code_label_tablet = 2131756502;
    public static final int extra_embossing = 2131756503;
    public static final int fab_transformation_scrim_behavior = 2131756504;
    public static final int fab_transformation_sheet_behavior = 2131756505;
    public static final int facebook = 2131756506;

    public static final int facebook_app_id = 2131756507;
    public static final int facebook_authorities = 2131756508;
    /**
     * Three failed fields take 2131756509 to 2131756511.
     */
    public static final int failed = 2131756509;
    public static final int failed_due_to_NOC = 2131756510;
    public static final int failed_due_to_return = 2131756511;
    public static final int faq_subtitle = 2131756512;
    public static final int faqs = 2131756513;
    public static final int fax = 2131756514;
    public static final int fb_login_cancelled = 2131756515;
    public static final int fb_login_failed = 2131756516;
    public static final int fb_profile_loading_failed = 2131756517;
    public static final int fcm_fallback_notification_channel_label = 2131756518;
    /**
     * Three fee_ fields take 2131756519 to 2131756521.
     */
    public static final int fee_email_charge = 2131756519;
    public static final int fee_fax_charge = 2131756520;
    public static final int fee_note_cc = 2131756521;
    public static final int female = 2131756522;
    public static final int fetching = 2131756523;
    public static final int fetching_purse_gen_fee = 2131756524;
    public static final int filters = 2131756525;
    public static final int find = 2131756526;
    /**
     * Eight fingerprint fields run from 2131756527 to 2131756534.
     */
    public static final int fingerprint_dialog_touch_sensor = 2131756527;
    public static final int fingerprint_error = 2131756528;
    public static final int fingerprint_error_hw_not_available = 2131756529;
    public static final int fingerprint_error_hw_not_present = 2131756530;
    public static final int fingerprint_error_lockout = 2131756531;
    public static final int fingerprint_error_no_fingerprints = 2131756532;
    public static final int fingerprint_error_user_canceled = 2131756533;
    public static final int fingerprint_not_recognized = 2131756534;
    public static final int firebase_database_url = 2131756535;
    /**
     * The name fields come in plain and _ib pairs: first_name_kanji (2131756536) and
     * first_name_kanji_ib (2131756537). The last_name_ fields at 2131756765 follow the same
     * pattern.
     */
    public static final int first_name_kanji = 2131756536;
    public static final int first_name_kanji_ib = 2131756537;
    public static final int first_name_katakana = 2131756538;
    public static final int first_name_katakana_ib = 2131756539;
    /**
     * The ordinal amount fields are sorted by word, not by ordinal. first_transaction_amount is
     * 2131756540, fourth 2131756579, second 2131757806 and third 2131758013, so their values do
     * not rise with the ordinal.
     */
    public static final int first_transaction_amount = 2131756540;
    public static final int fly_for_free_faster = 2131756541;
    /**
     * fname (2131756542) and lstname (2131757030) are separate from First_name (0x7f100063, or
     * 2131755107) and Last_name.
     */
    public static final int fname = 2131756542;

    /**
     * The fnf_ fields start at 2131756543 after fname. The blank lines between them do not
     * interrupt the numbering.
     */
    public static final int fnf_account_no = 2131756543;

    public static final int fnf_account_no_hint = 2131756544;

    public static final int fnf_account_no_confirm = 2131756545;
    public static final int fnf_account_no_confirm_hint = 2131756546;

    /**
     * fnf_comment (2131756547) and fnf_comments (2131756548) are two separate ids.
     */
    public static final int fnf_comment = 2131756547;
    public static final int fnf_comments = 2131756548;
    public static final int fnf_comments_hint = 2131756549;
    public static final int fnf_created_at = 2131756550;

    public static final int fnf_nickname = 2131756551;
    public static final int fnf_nickname_hint = 2131756552;

    /**
     * Five fnfAdd_ fields take 2131756553 to 2131756557, right after fnf_nickname_hint. The
     * camel-case prefix does not restart the numbering.
     */
    public static final int fnfAdd_button_add = 2131756553;
    public static final int fnfAdd_button_list = 2131756554;
    public static final int fnfAdd_enter = 2131756555;
    public static final int fnfAdd_success = 2131756556;
    public static final int fnfAdd_verify = 2131756557;

    public static final int fnf_add_msg = 2131756558;
    public static final int fnf_added = 2131756559;
    public static final int fnf_added_success = 2131756560;

    /**
     * Three fnf_delete_ fields take 2131756561 to 2131756563.
     */
    public static final int fnf_delete_alert_msg = 2131756561;
    public static final int fnf_delete_alert_title = 2131756562;
    public static final int fnf_delete_successMsg_delete = 2131756563;
    public static final int fnf_details_title = 2131756564;
    public static final int fnf_label_createdOn = 2131756565;
    public static final int fnf_label_nick = 2131756566;
    public static final int fnf_list_empty = 2131756567;

    public static final int fnf_title = 2131756568;
    public static final int fnf_view_friendlist = 2131756569;
    public static final int footer_text = 2131756570;
    /**
     * The forgot_ group takes 2131756571 to 2131756578. forgot_passowrd_userid_empty is spelled
     * this way in its identifier.
     */
    public static final int forgot_passowrd_userid_empty = 2131756571;
    public static final int forgot_password = 2131756572;
    public static final int forgot_password_btn = 2131756573;
    public static final int forgot_password_msg = 2131756574;
    public static final int forgot_password_title = 2131756575;
    public static final int forgot_password_user_id_hint = 2131756576;
    public static final int forgot_password_user_id_hint_tablet = 2131756577;
    public static final int forgot_your_access_code = 2131756578;
    public static final int fourth_transaction_amount = 2131756579;
    public static final int from_currency = 2131756580;
    public static final int from_wallet = 2131756581;
    public static final int funding_order = 2131756582;
    /**
     * Two fundingoption_tab_ fields take 2131756583 and 2131756584.
     */
    public static final int fundingoption_tab_use_new_card = 2131756583;
    public static final int fundingoption_tab_use_saved_cards = 2131756584;

    public static final int ga_api_key = 2131756585;
    public static final int gcm_defaultSenderId = 2131756586;
    public static final int gcm_fallback_notification_channel_label = 2131756587;
    public static final int gcm_sender_id = 2131756588;
    public static final int gender = 2131756589;
    public static final int generate_deposit_slip = 2131756590;
    public static final int generate_statement = 2131756591;
    public static final int generic_error_dialog = 2131756592;
    public static final int generic_error_user_canceled = 2131756593;
    public static final int get_a_peso_card_now = 2131756594;
    public static final int get_exchange_rate = 2131756595;
    public static final int getgo_number = 2131756596;
    public static final int gift_money = 2131756597;
    public static final int go_to_settings_msg = 2131756598;
    public static final int going_outside_app = 2131756599;

    public static final int google_api_key = 2131756600;
    public static final int google_app_id = 2131756601;
    public static final int google_crash_reporting_api_key = 2131756602;
    public static final int google_storage_bucket = 2131756603;
    public static final int got_it = 2131756604;
    /**
     * Six header_upgrade_ fields take 2131756605 to 2131756610.
     */
    public static final int header_upgrade_account_detail = 2131756605;
    public static final int header_upgrade_activation_option = 2131756606;
    public static final int header_upgrade_card_option = 2131756607;
    public static final int header_upgrade_card_plastic = 2131756608;
    public static final int header_upgrade_now_option = 2131756609;
    public static final int header_upgrade_shipping_method = 2131756610;
    public static final int hello = 2131756611;
    public static final int hello_blank_fragment = 2131756612;
    public static final int hello_world = 2131756613;
    public static final int hide_bottom_view_on_scroll_behavior = 2131756614;
    /**
     * The hint_ run spans eighty-five fields, 2131756615 through 2131756699, across one blank line
     * and an indentation change. A hint name's value depends only on its place in that run.
     */
    public static final int hint_account_number = 2131756615;
    public static final int hint_account_type = 2131756616;
    public static final int hint_address = 2131756617;
    public static final int hint_address3 = 2131756618;
    public static final int hint_address_line_one = 2131756619;
    public static final int hint_address_line_two = 2131756620;
    public static final int hint_amount = 2131756621;
    public static final int hint_bank_account_number = 2131756622;
    public static final int hint_bank_account_type = 2131756623;
    public static final int hint_card_type = 2131756624;
    public static final int hint_city = 2131756625;
    public static final int hint_city_selector = 2131756626;
    public static final int hint_confirm_email = 2131756627;
    public static final int hint_cpr_card_number = 2131756628;
    public static final int hint_current_access_code = 2131756629;
    public static final int hint_cvv = 2131756630;
    public static final int hint_deposit_another_cheque = 2131756631;
    public static final int hint_dob = 2131756632;
    public static final int hint_email = 2131756633;
    public static final int hint_email_phone = 2131756634;
    public static final int hint_email_verification_cone = 2131756635;
    public static final int hint_employer_business_name = 2131756636;
    public static final int hint_employer_business_name_1 = 2131756637;
    public static final int hint_enter_name_embossed_on_card = 2131756638;
    public static final int hint_enter_nationality = 2131756639;
    public static final int hint_enter_phone_email = 2131756640;
    public static final int hint_exchange_rate = 2131756641;
    public static final int hint_expiry = 2131756642;
    /**
     * hint_expiry_empty_error is an error-named field inside the hint_ run. It sits at 2131756643,
     * between hint_expiry and hint_fax.
     */
    public static final int hint_expiry_empty_error = 2131756643;
    public static final int hint_fax = 2131756644;
    public static final int hint_fi_type = 2131756645;
    public static final int hint_first_name = 2131756646;
    public static final int hint_first_name_kanji = 2131756647;
    public static final int hint_first_transaction_amount = 2131756648;
    public static final int hint_fourth_transaction_amount = 2131756649;
    public static final int hint_home_phone = 2131756650;
    public static final int hint_home_phone_last4 = 2131756651;
    public static final int hint_last_name = 2131756652;
    public static final int hint_last_name_kanji = 2131756653;
    public static final int hint_legal_name_on_account = 2131756654;
    /**
     * Five load-related hint fields take 2131756655 to 2131756659. hint_load_funds_your_order
     * comes after a blank line at 2131756659.
     */
    public static final int hint_load_amount = 2131756655;
    public static final int hint_load_funds_load_fee = 2131756656;
    public static final int hint_load_funds_promotional_code = 2131756657;
    public static final int hint_load_funds_promotional_discount = 2131756658;

    public static final int hint_load_funds_your_order = 2131756659;

	/**
	 * The indentation changes back to tabs, which Java ignores. hint_member_number is 2131756660,
	 * continuing the sequence.
	 */
	public static final int hint_member_number = 2131756660;
	public static final int hint_middle_name = 2131756661;
	public static final int hint_mobile_phone = 2131756662;
	public static final int hint_name = 2131756663;
	public static final int hint_name_on_card = 2131756664;
	public static final int hint_nature_of_work = 2131756665;
	/**
	 * Three access-code hints are spread apart: current at 2131756629, new at 2131756666 and
	 * re-enter at 2131756684.
	 */
	public static final int hint_new_access_code = 2131756666;
	public static final int hint_nick_name = 2131756667;
	public static final int hint_passport_number = 2131756668;
	public static final int hint_payeeName = 2131756669;
	public static final int hint_payee_search = 2131756670;
	public static final int hint_percentage = 2131756671;
	public static final int hint_phone = 2131756672;
	public static final int hint_phone_verification_cone = 2131756673;
	/**
	 * hint_place_od_birth is spelled this way in its identifier. hint_place_of_birth_selector
	 * (2131756675) is a separate field.
	 */
	public static final int hint_place_od_birth = 2131756674;
	public static final int hint_place_of_birth_selector = 2131756675;
	public static final int hint_price = 2131756676;
	public static final int hint_product_abbrivation = 2131756677;
	public static final int hint_product_bar_code = 2131756678;
	public static final int hint_product_inventory_count = 2131756679;
	public static final int hint_product_name = 2131756680;
	public static final int hint_product_upc = 2131756681;
	public static final int hint_purchase_amount = 2131756682;
	public static final int hint_purchase_amount_cad = 2131756683;
	public static final int hint_re_enter_new_access_code = 2131756684;
	public static final int hint_search_contact = 2131756685;
	public static final int hint_second_transaction_amount = 2131756686;
	public static final int hint_select_card = 2131756687;
	public static final int hint_select_from_card = 2131756688;
	public static final int hint_select_to_card = 2131756689;
	public static final int hint_shipping_method = 2131756690;
	public static final int hint_source_of_funds = 2131756691;
	public static final int hint_source_of_income = 2131756692;
	public static final int hint_ssn = 2131756693;
	public static final int hint_state = 2131756694;
	public static final int hint_state_open = 2131756695;
	public static final int hint_third_transaction_amount = 2131756696;
	public static final int hint_user_id = 2131756697;
	public static final int hint_work_phone = 2131756698;
	public static final int hint_zipcode = 2131756699;
	/**
	 * Four history_ fields take 2131756700 to 2131756703.
	 */
	public static final int history_clear_text = 2131756700;
	public static final int history_email_title = 2131756701;
	public static final int history_send = 2131756702;
	public static final int history_title = 2131756703;
	public static final int holding_rates = 2131756704;
	public static final int home_button = 2131756705;
	public static final int home_button_ib = 2131756706;
	/**
	 * home_phone is 2131756707.
	 */
	public static final int home_phone = 2131756707;

	/**
	 * housing_institution_no is 2131756709, two above home_phone, so 2131756708 is not given to
	 * any field in this class.
	 */
	public static final int housing_institution_no = 2131756709;
	public static final int housing_institution_no_ib = 2131756710;
	public static final int how_much_would_you_like_to_load = 2131756711;
	public static final int how_much_would_you_like_to_transfer = 2131756712;
	/**
	 * icoupon_alert_title is 2131756713. The _Accept and _Decline forms after the blank line take
	 * 2131756714 and 2131756715.
	 */
	public static final int icoupon_alert_title = 2131756713;

	public static final int icoupon_alert_title_Accept = 2131756714;
	public static final int icoupon_alert_title_Decline = 2131756715;
	public static final int icoupon_by = 2131756716;
	public static final int icoupon_label_expires = 2131756717;
	public static final int icoupon_label_off = 2131756718;
	public static final int icoupon_label_offer = 2131756719;
	public static final int icoupon_mobile_offer = 2131756720;
	public static final int icoupon_msg_selected_offers = 2131756721;
	public static final int icoupon_retailer = 2131756722;
	public static final int icoupon_spinner_card_title = 2131756723;
	public static final int icoupon_title = 2131756724;
	public static final int identification_info_msg = 2131756725;
	public static final int identify_msg_smi = 2131756726;
	/**
	 * idle_time is an int id, 2131756727, not a duration. Its value says nothing about any time
	 * limit.
	 */
	public static final int idle_time = 2131756727;
	public static final int image_cant_uploaded = 2131756728;
	public static final int important = 2131756729;
	public static final int in_progress = 2131756730;
	public static final int inactive = 2131756731;
	public static final int indicator_negative = 2131756732;
	public static final int indicator_plus = 2131756733;
	public static final int information = 2131756734;
	public static final int ingo_msg_2nd = 2131756735;
	public static final int ingo_msg_2nd_terms = 2131756736;
	public static final int inprogress = 2131756737;
	public static final int install_allpoint = 2131756738;
	public static final int install_ingo = 2131756739;
	public static final int install_ingo_msg = 2131756740;
	public static final int interac_msg = 2131756741;
	public static final int international_transaction = 2131756742;
	public static final int international_transaction_msg = 2131756743;
	public static final int interval_msg = 2131756744;
	/**
	 * invalid_cardno, invalid_cardrefno and invalid_cvv take 2131756745 to 2131756747. They are
	 * separate from the error_invalid_ fields.
	 */
	public static final int invalid_cardno = 2131756745;
	public static final int invalid_cardrefno = 2131756746;
	public static final int invalid_cvv = 2131756747;
	public static final int ip_address = 2131756748;
	public static final int issuer_statement_bankcorp = 2131756749;
	public static final int issuer_statement_firstCaliforniaBank = 2131756750;
	public static final int items_listed = 2131756751;
	public static final int kill_session = 2131756752;
	/**
	 * Eight label_ fields take 2131756753 to 2131756760.
	 */
	public static final int label_amount = 2131756753;
	public static final int label_available_balance = 2131756754;
	public static final int label_available_balance_my_cards = 2131756755;
	public static final int label_balance = 2131756756;
	public static final int label_dd_movocash = 2131756757;
	public static final int label_exchange_rates = 2131756758;
	public static final int label_fee = 2131756759;
	public static final int label_from_account = 2131756760;
	public static final int last_4_ssn_tooltip = 2131756761;
	public static final int last_cashback_earned = 2131756762;
	public static final int last_cashback_redeemed = 2131756763;
	public static final int last_login_title = 2131756764;
	public static final int last_name_kanji = 2131756765;
	public static final int last_name_kanji_ib = 2131756766;
	public static final int last_name_katakana = 2131756767;
	public static final int last_name_katakana_ib = 2131756768;
	public static final int last_six_months = 2131756769;
	public static final int last_transaction = 2131756770;
	public static final int last_updated = 2131756771;
	/**
	 * Four lbl-prefixed camel-case fields take 2131756772 to 2131756775. They are separate from
	 * the lbl_ run that follows.
	 */
	public static final int lblMovoCoinName = 2131756772;
	public static final int lblOptionalMovoCoinName = 2131756773;
	public static final int lblReloadMovoCoin = 2131756774;
	public static final int lblTaskNotFound = 2131756775;

	/**
	 * lbl__show_purses has a double underscore in its identifier and takes 2131756776. The lbl_
	 * run spans seventy-five fields up to lbl_upload_speciman at 2131756850.
	 */
	public static final int lbl__show_purses = 2131756776;
	public static final int lbl_active_purses = 2131756777;
	public static final int lbl_address3 = 2131756778;
	public static final int lbl_card_detail = 2131756779;
	public static final int lbl_card_status = 2131756780;
	public static final int lbl_confirm_cpr_card_number = 2131756781;
	public static final int lbl_confirm_passport_number = 2131756782;
	public static final int lbl_cpr_card_number = 2131756783;
	public static final int lbl_debit_amount = 2131756784;
	/**
	 * Four lbl_dl fields take 2131756785 to 2131756788.
	 */
	public static final int lbl_dl = 2131756785;
	public static final int lbl_dl_confirm = 2131756786;
	public static final int lbl_dl_confirm_hint = 2131756787;
	public static final int lbl_dl_state = 2131756788;
	public static final int lbl_email = 2131756789;
	public static final int lbl_employer_business_name = 2131756790;
	public static final int lbl_exchange_rate = 2131756791;
	public static final int lbl_facebook = 2131756792;
	public static final int lbl_fi = 2131756793;
	public static final int lbl_fi_country = 2131756794;
	public static final int lbl_fi_type = 2131756795;
	public static final int lbl_from_card = 2131756796;
	public static final int lbl_hid_purses = 2131756797;
	public static final int lbl_inactive_purses = 2131756798;
	public static final int lbl_last_activity_on = 2131756799;
	public static final int lbl_load_amount = 2131756800;
	public static final int lbl_load_fee = 2131756801;
	public static final int lbl_name = 2131756802;
	public static final int lbl_nature_of_work = 2131756803;
	public static final int lbl_order_plastic = 2131756804;
	public static final int lbl_order_plastic_card = 2131756805;
	/**
	 * Six lbl_order_replacement_ fields take 2131756806 to 2131756811.
	 */
	public static final int lbl_order_replacement_card_balance = 2131756806;
	public static final int lbl_order_replacement_card_success_new_card_number = 2131756807;
	public static final int lbl_order_replacement_card_success_old_card_number = 2131756808;
	public static final int lbl_order_replacement_masked_card_number = 2131756809;
	public static final int lbl_order_replacement_reissue_date = 2131756810;
	public static final int lbl_order_replacement_status = 2131756811;
	public static final int lbl_passport_number = 2131756812;
	public static final int lbl_payment_amount_cc = 2131756813;
	public static final int lbl_primary_card = 2131756814;
	public static final int lbl_purse_accounts = 2131756815;
	public static final int lbl_push = 2131756816;
	public static final int lbl_schedule_date = 2131756817;
	public static final int lbl_sms = 2131756818;
	public static final int lbl_source_of_income = 2131756819;
	public static final int lbl_ssn = 2131756820;
	public static final int lbl_ssn_confirm = 2131756821;
	public static final int lbl_ssn_confirm_hint = 2131756822;
	public static final int lbl_to_card = 2131756823;
	public static final int lbl_to_card_cc = 2131756824;
	public static final int lbl_total_debit_amount = 2131756825;
	public static final int lbl_transfer_amount = 2131756826;
	public static final int lbl_transfer_date_cc = 2131756827;
	public static final int lbl_twitter = 2131756828;
	/**
	 * Twenty lbl_upgrade_ fields run from 2131756829 to 2131756848.
	 */
	public static final int lbl_upgrade_address = 2131756829;
	public static final int lbl_upgrade_address_city = 2131756830;
	public static final int lbl_upgrade_address_confirmation = 2131756831;
	public static final int lbl_upgrade_address_desc = 2131756832;
	public static final int lbl_upgrade_address_state = 2131756833;
	public static final int lbl_upgrade_address_zipcode = 2131756834;
	public static final int lbl_upgrade_card_limit = 2131756835;
	public static final int lbl_upgrade_card_limit_pager = 2131756836;
	public static final int lbl_upgrade_card_name = 2131756837;
	public static final int lbl_upgrade_card_number = 2131756838;
	public static final int lbl_upgrade_card_quanity = 2131756839;
	public static final int lbl_upgrade_first_address = 2131756840;
	public static final int lbl_upgrade_personal = 2131756841;
	public static final int lbl_upgrade_personal_dob = 2131756842;
	public static final int lbl_upgrade_personal_email = 2131756843;
	public static final int lbl_upgrade_personal_first_name = 2131756844;
	public static final int lbl_upgrade_personal_last_name = 2131756845;
	public static final int lbl_upgrade_quanity_confirmation = 2131756846;
	public static final int lbl_upgrade_second_address = 2131756847;
	public static final int lbl_upgrade_total_confirmation = 2131756848;
	public static final int lbl_upload_id = 2131756849;
	public static final int lbl_upload_speciman = 2131756850;
	/**
	 * Forty-six lcl_ fields run from 2131756851 to 2131756896.
	 */
	public static final int lcl_acquirer_empty = 2131756851;
	public static final int lcl_alert_progress_searching = 2131756852;
	public static final int lcl_alert_progress_searchingUserLocation = 2131756853;
	public static final int lcl_alert_title = 2131756854;
	public static final int lcl_business_hours = 2131756855;
	public static final int lcl_confirm_searchByZip = 2131756856;
	/**
	 * Six lcl_errorMsg_ fields take 2131756857 to 2131756862.
	 */
	public static final int lcl_errorMsg_gpsIsOff = 2131756857;
	public static final int lcl_errorMsg_gpsLocationNotFound = 2131756858;
	public static final int lcl_errorMsg_invalidLocation = 2131756859;
	public static final int lcl_errorMsg_locationsNotFound = 2131756860;
	public static final int lcl_errorMsg_noLocationForZip = 2131756861;
	public static final int lcl_errorMsg_userLocation = 2131756862;
	public static final int lcl_form_title = 2131756863;
	public static final int lcl_get_directions = 2131756864;
	public static final int lcl_get_directions_error = 2131756865;
	public static final int lcl_green_dot = 2131756866;
	/**
	 * lcl_label_me (2131756867) is declared before lcl_label_loadNetwork (2131756868), so value
	 * order does not match alphabetical order here.
	 */
	public static final int lcl_label_me = 2131756867;
	public static final int lcl_label_loadNetwork = 2131756868;
	public static final int lcl_label_miles = 2131756869;
	public static final int lcl_label_myLocation = 2131756870;
	public static final int lcl_label_phone = 2131756871;
	public static final int lcl_label_to = 2131756872;
	public static final int lcl_load_centers = 2131756873;
	public static final int lcl_load_centers_map = 2131756874;
	public static final int lcl_location_closed = 2131756875;
	public static final int lcl_locations_near = 2131756876;
	/**
	 * The day-named fields are spread apart by the names that sort between them: monday_friday
	 * 2131756877, saturday 2131756881, sunday 2131756887.
	 */
	public static final int lcl_monday_friday = 2131756877;
	public static final int lcl_no_location_found = 2131756878;
	public static final int lcl_or = 2131756879;
	public static final int lcl_reload_fee = 2131756880;
	public static final int lcl_saturday = 2131756881;
	public static final int lcl_spinner_shipping_lbl = 2131756882;
	public static final int lcl_spinner_shipping_title = 2131756883;
	public static final int lcl_spinner_state_lbl = 2131756884;
	public static final int lcl_spinner_state_title = 2131756885;
	public static final int lcl_successMsg_zeroFound = 2131756886;
	public static final int lcl_sunday = 2131756887;
	public static final int lcl_title = 2131756888;
	public static final int lcl_title_map = 2131756889;
	public static final int lcl_use_current_location = 2131756890;
	/**
	 * Six lcl_validationMsg_ fields take 2131756891 to 2131756896. The zip check has plain and
	 * _format forms.
	 */
	public static final int lcl_validationMsg_acquirers = 2131756891;
	public static final int lcl_validationMsg_all = 2131756892;
	public static final int lcl_validationMsg_city = 2131756893;
	public static final int lcl_validationMsg_state = 2131756894;
	public static final int lcl_validationMsg_zip = 2131756895;
	public static final int lcl_validationMsg_zip_format = 2131756896;
	public static final int legal_name = 2131756897;
	public static final int link_card = 2131756898;
	public static final int link_card_empty_msg = 2131756899;

	/**
	 * Twenty-nine loadFunds_cc2c_ fields take 2131756900 to 2131756928. Many have a _hint partner
	 * one value higher.
	 */
	public static final int loadFunds_cc2c_Billingaddress = 2131756900;
	public static final int loadFunds_cc2c_ExpireationDate = 2131756901;
	public static final int loadFunds_cc2c_ExpireationDate_hint = 2131756902;
	public static final int loadFunds_cc2c_ExpireationDate_payHive = 2131756903;
	public static final int loadFunds_cc2c_amount = 2131756904;
	public static final int loadFunds_cc2c_amount_hint = 2131756905;
	public static final int loadFunds_cc2c_cardNo = 2131756906;
	public static final int loadFunds_cc2c_cardNo_hint = 2131756907;
	public static final int loadFunds_cc2c_cardNo_payHive = 2131756908;
	public static final int loadFunds_cc2c_cardType = 2131756909;
	public static final int loadFunds_cc2c_cardType_hint = 2131756910;
	public static final int loadFunds_cc2c_comments = 2131756911;
	public static final int loadFunds_cc2c_comments_hint = 2131756912;
	public static final int loadFunds_cc2c_creditCard_card_hint = 2131756913;
	public static final int loadFunds_cc2c_creditCard_payHive = 2131756914;
	public static final int loadFunds_cc2c_hintAmount_payHive = 2131756915;
	public static final int loadFunds_cc2c_nameOnCard = 2131756916;
	public static final int loadFunds_cc2c_nameOnCard_hint = 2131756917;
	public static final int loadFunds_cc2c_nameOnCard_hint_land = 2131756918;
	public static final int loadFunds_cc2c_securityCode = 2131756919;
	public static final int loadFunds_cc2c_securityCode_hint = 2131756920;
	public static final int loadFunds_cc2c_securityCode_payHive = 2131756921;
	public static final int loadFunds_cc2c_toCard = 2131756922;
	public static final int loadFunds_cc2c_toCard_hint = 2131756923;
	public static final int loadFunds_cc2c_toCard_payHive = 2131756924;
	public static final int loadFunds_cc2c_totalamount = 2131756925;
	public static final int loadFunds_cc2c_transferId = 2131756926;
	public static final int loadFunds_cc2c_transferamount = 2131756927;
	public static final int loadFunds_cc2c_transferfee = 2131756928;

	/**
	 * Ten loadFundsCC_cc2c_ fields take 2131756929 to 2131756938, including two change forms after
	 * a blank line.
	 */
	public static final int loadFundsCC_cc2c_cardno_hint = 2131756929;
	public static final int loadFundsCC_cc2c_expdate = 2131756930;
	public static final int loadFundsCC_cc2c_expdate_hint = 2131756931;
	public static final int loadFundsCC_cc2c_loadcurrency = 2131756932;
	public static final int loadFundsCC_cc2c_name_on_card = 2131756933;
	public static final int loadFundsCC_cc2c_name_on_card_hint = 2131756934;
	public static final int loadFundsCC_cc2c_newcc = 2131756935;
	public static final int loadFundsCC_cc2c_savedcc = 2131756936;

	public static final int loadFundsCC_cc2c_newccchange = 2131756937;
	public static final int loadFundsCC_cc2c_savedccchange = 2131756938;
	/**
	 * Seventeen loadFundsCurr_cc2c_ fields take 2131756939 to 2131756955.
	 */
	public static final int loadFundsCurr_cc2c_addCart = 2131756939;
	public static final int loadFundsCurr_cc2c_amount_hint = 2131756940;
	public static final int loadFundsCurr_cc2c_cvv_hint = 2131756941;
	public static final int loadFundsCurr_cc2c_cvvtxt = 2131756942;
	public static final int loadFundsCurr_cc2c_excNotf = 2131756943;
	public static final int loadFundsCurr_cc2c_excrate = 2131756944;
	public static final int loadFundsCurr_cc2c_howMuch = 2131756945;
	public static final int loadFundsCurr_cc2c_load_currency_hint = 2131756946;
	public static final int loadFundsCurr_cc2c_loadamount = 2131756947;
	public static final int loadFundsCurr_cc2c_loadcurrency = 2131756948;
	public static final int loadFundsCurr_cc2c_msg_processed_successfully = 2131756949;
	public static final int loadFundsCurr_cc2c_order = 2131756950;
	public static final int loadFundsCurr_cc2c_promotional_discount = 2131756951;
	public static final int loadFundsCurr_cc2c_saveccdetails = 2131756952;
	public static final int loadFundsCurr_cc2c_tload = 2131756953;
	public static final int loadFundsCurr_cc2c_total_load_amount_cad = 2131756954;
	public static final int loadFundsCurr_cc2c_view_my_wallet = 2131756955;

	/**
	 * Six loadFundsCurr_ fields take 2131756956 to 2131756961. They include two cc2c_ names
	 * declared apart from the run above.
	 */
	public static final int loadFundsCurr_cancel = 2131756956;
	public static final int loadFundsCurr_cc2c_entercardnohint = 2131756957;
	public static final int loadFundsCurr_cc2c_lblcardno = 2131756958;
	public static final int loadFundsCurr_cc2c_saveccdetailsChange = 2131756959;
	public static final int loadFundsCurr_submit_payment = 2131756960;
	public static final int loadFundsCurr_tload = 2131756961;

	/**
	 * loadFunds_cc2c_card_payHive is 2131756962, thirty-four above the loadFunds_cc2c_ run that
	 * ends at 2131756928. Fields sharing a prefix are not always in one block.
	 */
	public static final int loadFunds_cc2c_card_payHive = 2131756962;
	public static final int loadFunds_inverse = 2131756963;
	public static final int loadFunds_warning_picker_confirmMsg = 2131756964;
	public static final int loadFunds_warning_picker_title = 2131756965;
	public static final int load_amount = 2131756966;
	public static final int load_amount_cc = 2131756967;
	public static final int load_amount_cc_bank = 2131756968;
	public static final int load_fee_cc = 2131756969;
	public static final int load_fee_cc_bank = 2131756970;
	public static final int load_fund_purchase_amount = 2131756971;
	public static final int load_fund_purchase_amount_cad = 2131756972;
	/**
	 * Seven load_funds_ fields take 2131756973 to 2131756979.
	 */
	public static final int load_funds_b2c = 2131756973;
	public static final int load_funds_load_fee = 2131756974;
	public static final int load_funds_note = 2131756975;
	public static final int load_funds_promotional_code = 2131756976;
	public static final int load_funds_promotional_discount = 2131756977;
	public static final int load_funds_tab = 2131756978;
	public static final int load_funds_your_order = 2131756979;
	public static final int load_go_card = 2131756980;
	/**
	 * Eighteen load_voucher_ fields take 2131756981 to 2131756998.
	 */
	public static final int load_voucher_a = 2131756981;
	public static final int load_voucher_confirm_title = 2131756982;
	public static final int load_voucher_new_balance_msg = 2131756983;
	public static final int load_voucher_note = 2131756984;
	/**
	 * The voucher number has a plain, empty, error and hint quartet at 2131756985 to 2131756988.
	 * The pin quartet follows at 2131756989 to 2131756992.
	 */
	public static final int load_voucher_number = 2131756985;
	public static final int load_voucher_number_empty = 2131756986;
	public static final int load_voucher_number_error = 2131756987;
	public static final int load_voucher_number_hint = 2131756988;
	public static final int load_voucher_pin = 2131756989;
	public static final int load_voucher_pin_empty = 2131756990;
	public static final int load_voucher_pin_error = 2131756991;
	public static final int load_voucher_pin_hint = 2131756992;
	public static final int load_voucher_promotional_code = 2131756993;
	public static final int load_voucher_promotional_code_empty = 2131756994;
	public static final int load_voucher_promotional_code_hint = 2131756995;
	public static final int load_voucher_promotional_error = 2131756996;
	public static final int load_voucher_success = 2131756997;
	public static final int load_voucher_title = 2131756998;
	public static final int loadfunds_c2cc_newcard_note = 2131756999;
	public static final int loadfunds_entercard = 2131757000;
	public static final int loadfunds_namehint = 2131757001;
	public static final int loading = 2131757002;
	public static final int loading_acquirers_list = 2131757003;
	public static final int loading_card = 2131757004;
	public static final int loading_currencies = 2131757005;
	public static final int logged = 2131757006;
	/**
	 * The login_ fields form two runs: six at 2131757007 to 2131757012, then eight more at
	 * 2131757013 to 2131757020. login_ussuer_statement is spelled this way in its identifier.
	 */
	public static final int login_activate_register = 2131757007;
	public static final int login_bank_name = 2131757008;
	public static final int login_customer_care = 2131757009;
	public static final int login_save_user_id = 2131757010;
	public static final int login_terms = 2131757011;
	public static final int login_ussuer_statement = 2131757012;

	public static final int login_achieve_card = 2131757013;
	public static final int login_date = 2131757014;
	public static final int login_mPower = 2131757015;
	public static final int login_msg_login_to_continue = 2131757016;
	public static final int login_reauthenticate = 2131757017;
	public static final int login_title = 2131757018;
	public static final int login_to_your_cibc = 2131757019;
	public static final int login_with_touch_msg = 2131757020;
	/**
	 * lost_card and lost_card_not_captured (2131757021, 2131757022) match the later stolen_card
	 * pair at 2131757962 and 2131757963.
	 */
	public static final int lost_card = 2131757021;
	public static final int lost_card_not_captured = 2131757022;
	public static final int loyality_fuel_saving_cards = 2131757023;
	public static final int loyality_no_card_selected = 2131757024;

	/**
	 * Five loyality_ fields after the blank line take 2131757025 to 2131757029. The spelling
	 * loyality is part of every identifier in this group.
	 */
	public static final int loyality_add_card = 2131757025;
	/**
	 * The 18 in loyality_card_no_must_18_digits is part of the name only. The field value,
	 * 2131757026, does not encode a length.
	 */
	public static final int loyality_card_no_must_18_digits = 2131757026;
	public static final int loyality_edit_card = 2131757027;
	public static final int loyality_no_fuel_saving_card = 2131757028;
	public static final int loyality_service_unavailable = 2131757029;

	public static final int lstname = 2131757030;
	/**
	 * Twenty-two m_ fields run from 2131757031 to 2131757052.
	 */
	public static final int m_ACHList = 2131757031;
	public static final int m_AboutUs = 2131757032;
	public static final int m_AcctStmt = 2131757033;
	public static final int m_AcctSummary = 2131757034;
	public static final int m_AchRewards = 2131757035;
	public static final int m_ActSecCard = 2131757036;
	public static final int m_ActivateCard = 2131757037;
	public static final int m_Alerts = 2131757038;
	public static final int m_AllCashOut = 2131757039;
	public static final int m_AllPoint = 2131757040;
	public static final int m_ApplyLoan = 2131757041;
	public static final int m_AssistedDD = 2131757042;
	public static final int m_BillPay = 2131757043;
	public static final int m_BillPayment = 2131757044;
	public static final int m_BlockCard = 2131757045;
	public static final int m_CHolderAgreement = 2131757046;
	public static final int m_CardBuddy = 2131757047;
	public static final int m_Cashback = 2131757048;
	public static final int m_ChangeCardPin = 2131757049;
	public static final int m_ChangePassword = 2131757050;
	public static final int m_ChangePasswordExt = 2131757051;

	/**
	 * m_ChangePin is 2131757052, which is 0x7f1007fc (2131757052 minus 2131755008 is 2044, or
	 * 0x7fc).
	 */
	public static final int m_ChangePin = 2131757052;

  /**
   * This value, 2131757466, is 0x7f10099a, 414 above m_ChangePin. The values 2131757053 through
   * 2131757465 are not given to any field in this class, so no range check may assume the ids are
   * unbroken.
   */
  public static final int order_supp_shipping_note = 2131757466;

  public static final int order_supplementary_card = 2131757467;

  /**
   * order_supplementry_crd_missing is spelled this way, and order_supplementary_card (2131757467)
   * uses the other spelling. References must use each as written.
   */
  public static final int order_supplementry_crd_missing = 2131757468;
  public static final int order_virtual_card_heading = 2131757469;
  public static final int ordered_on_text = 2131757470;
  public static final int orders_browse = 2131757471;
  public static final int orders_list_title = 2131757472;
  public static final int other = 2131757473;
  public static final int others = 2131757474;
  /**
   * package_input_text and package_output_text take 2131757475 and 2131757476.
   */
  public static final int package_input_text = 2131757475;
  public static final int package_output_text = 2131757476;
  public static final int paper_statement = 2131757477;
  public static final int paperless_statement = 2131757478;

  /**
   * Nineteen passcode_ fields take 2131757479 to 2131757497. The first four are declared ahead of
   * passcode_ChangePasscode_title, so this run does not follow alphabetical order.
   */
  public static final int passcode_confirm_passcode = 2131757479;
  public static final int passcode_enter_new_passcode = 2131757480;
  public static final int passcode_enter_passcode = 2131757481;
  public static final int passcode_no_record_found = 2131757482;
  public static final int passcode_ChangePasscode_title = 2131757483;
  public static final int passcode_PasscodeVerification_title = 2131757484;
  public static final int passcode_SetPasscode_title = 2131757485;
  public static final int passcode_change_error_msg = 2131757486;
  /**
   * passcode_confim_Success and passcode_confim_invalid keep the confim spelling and a capital S
   * in their identifiers.
   */
  public static final int passcode_confim_Success = 2131757487;
  public static final int passcode_confim_invalid = 2131757488;
  public static final int passcode_enter_error = 2131757489;
  public static final int passcode_enter_invalid = 2131757490;
  /**
   * passcode_enter_length is an int id, 2131757491. It does not hold a passcode length.
   */
  public static final int passcode_enter_length = 2131757491;
  public static final int passcode_off = 2131757492;
  public static final int passcode_on = 2131757493;
  public static final int passcode_passcodesettings_title = 2131757494;
  public static final int passcode_settings_title = 2131757495;
  public static final int passcode_settings_turn_on = 2131757496;
  public static final int passcode_unable_to_verify = 2131757497;
  public static final int passport_mismatch = 2131757498;
  /**
   * Six password_change_ fields take 2131757499 to 2131757504.
   */
  public static final int password_change_empty_confirm = 2131757499;
  public static final int password_change_empty_new = 2131757500;
  public static final int password_change_empty_old = 2131757501;
  public static final int password_change_invalid = 2131757502;
  public static final int password_change_password_must_match = 2131757503;
  public static final int password_change_success_msg = 2131757504;
  /**
   * password_guidlines (2131757505) and valid_password_gudielines (2131758246) are two separately
   * spelled fields with separate values.
   */
  public static final int password_guidlines = 2131757505;
  /**
   * password_mismatch is 2131757506. Car_password_mismatch is 0x7f100035 (2131755061), so the two
   * are not aliases.
   */
  public static final int password_mismatch = 2131757506;
  public static final int password_to_reveal_pin = 2131757507;
  public static final int password_toggle_content_description = 2131757508;
  /**
   * Four path_password_ fields take 2131757509 to 2131757512.
   */
  public static final int path_password_eye = 2131757509;
  public static final int path_password_eye_mask_strike_through = 2131757510;
  public static final int path_password_eye_mask_visible = 2131757511;
  public static final int path_password_strike_through = 2131757512;
  public static final int pay = 2131757513;
  public static final int pay_hive_task_id = 2131757514;
  public static final int pay_type_error = 2131757515;
  public static final int pay_type_hint = 2131757516;
  public static final int pay_with_bpay = 2131757517;
  /**
   * The paybill_mkpayment_ fields form three pieces: two at 2131757518 and 2131757519, fourteen at
   * 2131757520 to 2131757533, and one more at 2131757542.
   */
  public static final int paybill_mkpayment_amount = 2131757518;
  public static final int paybill_mkpayment_amount_hint = 2131757519;

  public static final int paybill_mkpayment_amount_dollars = 2131757520;
  public static final int paybill_mkpayment_btn_another = 2131757521;
  public static final int paybill_mkpayment_btn_history = 2131757522;
  public static final int paybill_mkpayment_date_hint = 2131757523;
  public static final int paybill_mkpayment_deliverd_date = 2131757524;
  public static final int paybill_mkpayment_delivery_date = 2131757525;
  public static final int paybill_mkpayment_delivery_time = 2131757526;
  public static final int paybill_mkpayment_frequency = 2131757527;
  public static final int paybill_mkpayment_frequency_hint = 2131757528;
  public static final int paybill_mkpayment_from_hint = 2131757529;
  public static final int paybill_mkpayment_from_card = 2131757530;
  public static final int paybill_mkpayment_last_payment = 2131757531;
  public static final int paybill_mkpayment_payee = 2131757532;
  public static final int paybill_mkpayment_payee_hint = 2131757533;
  /**
   * Eight paybill_payee_detail_ fields take 2131757534 to 2131757541. paybill_payee_detail_title
   * follows later, at 2131757543.
   */
  public static final int paybill_payee_detail_accountNumber = 2131757534;
  public static final int paybill_payee_detail_address = 2131757535;
  public static final int paybill_payee_detail_city = 2131757536;
  public static final int paybill_payee_detail_confirm_accountNumber = 2131757537;
  public static final int paybill_payee_detail_nickName = 2131757538;
  public static final int paybill_payee_detail_payeeName = 2131757539;
  public static final int paybill_payee_detail_state = 2131757540;
  public static final int paybill_payee_detail_zipCode = 2131757541;

  /**
   * paybill_mkpayment_from_card_new is 2131757542, twelve above paybill_mkpayment_from_card
   * (2131757530), because it is declared after the payee detail run.
   */
  public static final int paybill_mkpayment_from_card_new = 2131757542;
  public static final int paybill_payee_detail_title = 2131757543;
  /**
   * Five paycheque_basic_ fields take 2131757544 to 2131757548.
   */
  public static final int paycheque_basic_amount_hint = 2131757544;
  public static final int paycheque_basic_amount_lbl = 2131757545;
  public static final int paycheque_basic_complete_lbl = 2131757546;
  public static final int paycheque_basic_percentage_hint = 2131757547;
  public static final int paycheque_basic_percentage_lbl = 2131757548;
  public static final int payee_button_custom_payee = 2131757549;
  public static final int payee_prompt = 2131757550;
  public static final int payee_seach_add = 2131757551;

  /**
   * The payee_ fields after the blank line take 2131757552 to 2131757560.
   */
  public static final int payee_btn_mypayee = 2131757552;
  public static final int payee_delete_alert_msg = 2131757553;
  public static final int payee_delete_alert_title = 2131757554;
  public static final int payee_delete_successMsg_delete = 2131757555;
  public static final int payee_edit_alert_msg = 2131757556;
  public static final int payee_edit_alert_title = 2131757557;
  public static final int payee_edit_successMsg_delete = 2131757558;
  public static final int payee_not_found = 2131757559;
  public static final int payees_alert_progress_loading = 2131757560;
  public static final int payer = 2131757561;
  public static final int payer_account_bank = 2131757562;
  /**
   * Five payhive_ fields take 2131757563 to 2131757567. This lower-case prefix differs from
   * pay_hive_task_id (2131757514).
   */
  public static final int payhive_amount = 2131757563;
  public static final int payhive_back_to_home = 2131757564;
  public static final int payhive_date = 2131757565;
  public static final int payhive_orderno = 2131757566;
  public static final int payhive_to = 2131757567;
  public static final int paymentDetails_account_no = 2131757568;
  public static final int paymentDetails_title = 2131757569;
  /**
   * Six paymentHistory_ fields take 2131757570 to 2131757575.
   */
  public static final int paymentHistory_alert_progress_loading = 2131757570;
  public static final int paymentHistory_alert_title = 2131757571;
  public static final int paymentHistory_header_title = 2131757572;
  public static final int paymentHistory_label_from = 2131757573;
  public static final int paymentHistory_label_status = 2131757574;
  public static final int paymentHistory_title = 2131757575;
  /**
   * The payment_ fields come in plain and _ib pairs, such as payment_deadline (2131757576) and
   * payment_deadline_ib (2131757577).
   */
  public static final int payment_deadline = 2131757576;
  public static final int payment_deadline_ib = 2131757577;
  public static final int payment_due_date = 2131757578;
  public static final int payment_due_date_ib = 2131757579;
  public static final int payment_logged = 2131757580;
  public static final int payment_logged_msg_description = 2131757581;
  public static final int payment_method = 2131757582;
  public static final int payment_method_hint = 2131757583;
  public static final int payment_methods = 2131757584;
  public static final int payment_reference = 2131757585;
  public static final int payment_reference_bank = 2131757586;
  public static final int payment_success_msg = 2131757587;
  public static final int payment_successful = 2131757588;
  public static final int pdfvp_ready_to_download = 2131757589;
  /**
   * pecentage_paycheck is spelled this way at 2131757590. amount_paycheck (2131755423) and
   * entire_paycheck (2131756368) are separate fields.
   */
  public static final int pecentage_paycheck = 2131757590;
  public static final int pending_amount = 2131757591;
  public static final int percentage = 2131757592;
  public static final int person_name_text = 2131757593;
  public static final int personal = 2131757594;
  public static final int personal_address = 2131757595;
  public static final int personal_info = 2131757596;
  public static final int personal_info_msg = 2131757597;
  public static final int phone_email_verification_message = 2131757598;
  public static final int phone_number = 2131757599;
  public static final int phone_number_cash_out = 2131757600;
  public static final int phone_number_hint = 2131757601;
  /**
   * phone_number_hyphen_after_digit and phone_number_max_hyphnes take 2131757602 and 2131757603.
   * The zip-code counterparts near the end have their own values.
   */
  public static final int phone_number_hyphen_after_digit = 2131757602;
  public static final int phone_number_max_hyphnes = 2131757603;
  public static final int phone_verification_message = 2131757604;
  public static final int pick_contact_from = 2131757605;
  public static final int pick_different_card = 2131757606;
  /**
   * Nine pickerview_ fields take 2131757607 to 2131757615.
   */
  public static final int pickerview_antepost = 2131757607;
  public static final int pickerview_cancel = 2131757608;
  public static final int pickerview_day = 2131757609;
  public static final int pickerview_hours = 2131757610;
  public static final int pickerview_minutes = 2131757611;
  public static final int pickerview_month = 2131757612;
  public static final int pickerview_seconds = 2131757613;
  public static final int pickerview_submit = 2131757614;
  public static final int pickerview_year = 2131757615;
  /**
   * Seven pin_change_ fields take 2131757616 to 2131757622.
   */
  public static final int pin_change_empty_confirm = 2131757616;
  public static final int pin_change_empty_new = 2131757617;
  public static final int pin_change_empty_old = 2131757618;
  public static final int pin_change_invalid = 2131757619;
  public static final int pin_change_message_pivot_master_card = 2131757620;
  public static final int pin_change_pin_must_match = 2131757621;
  public static final int pin_change_success_msg = 2131757622;
  public static final int pin_note_msg = 2131757623;
  public static final int pin_reenter = 2131757624;
  public static final int pin_reveal_title = 2131757625;
  public static final int pin_reveal_your_information = 2131757626;
  public static final int plan = 2131757627;
  /**
   * plastic_card_order_failure_1 to _3 take 2131757628 to 2131757630. Here the digit order matches
   * the value order.
   */
  public static final int plastic_card_order_failure_1 = 2131757628;
  public static final int plastic_card_order_failure_2 = 2131757629;
  public static final int plastic_card_order_failure_3 = 2131757630;
  public static final int please_add_payee = 2131757631;
  public static final int please_provide = 2131757632;
  public static final int poli_task_id = 2131757633;
  public static final int postage_fee = 2131757634;
  public static final int postage_handling_fee = 2131757635;
  public static final int pre_active = 2131757636;
  public static final int preference_channel = 2131757637;
  public static final int preference_for_account_statement = 2131757638;
  /**
   * Sixteen preferences_ fields take 2131757639 to 2131757654. The capitalised suffix parts, such
   * as _decode_Data_Matrix_ and _decode_QR_, are part of each name.
   */
  public static final int preferences_actions_title = 2131757639;
  public static final int preferences_bulk_mode_summary = 2131757640;
  public static final int preferences_bulk_mode_title = 2131757641;
  public static final int preferences_copy_to_clipboard_title = 2131757642;
  public static final int preferences_custom_product_search_title = 2131757643;
  public static final int preferences_decode_1D_title = 2131757644;
  public static final int preferences_decode_Data_Matrix_title = 2131757645;
  public static final int preferences_decode_QR_title = 2131757646;
  public static final int preferences_front_light_summary = 2131757647;
  public static final int preferences_front_light_title = 2131757648;
  public static final int preferences_general_title = 2131757649;
  public static final int preferences_name = 2131757650;
  public static final int preferences_play_beep_title = 2131757651;
  public static final int preferences_result_title = 2131757652;
  public static final int preferences_scanning_title = 2131757653;
  public static final int preferences_vibrate_title = 2131757654;
  public static final int privacy = 2131757655;
  public static final int privacy_subtitle = 2131757656;
  public static final int processed = 2131757657;
  public static final int processed_successfully = 2131757658;
  public static final int processing = 2131757659;
  /**
   * Thirty-eight processing_ fields run from 2131757660 to 2131757697.
   */
  public static final int processing_account_summary = 2131757660;
  public static final int processing_add_fnf = 2131757661;
  public static final int processing_alerts = 2131757662;
  public static final int processing_billing_info = 2131757663;
  public static final int processing_card_activity = 2131757664;
  public static final int processing_change_accesscode = 2131757665;
  public static final int processing_change_card_plan = 2131757666;
  public static final int processing_change_password = 2131757667;
  public static final int processing_change_pin = 2131757668;
  /**
   * processing_date and processing_date_ib take 2131757669 and 2131757670.
   */
  public static final int processing_date = 2131757669;
  public static final int processing_date_ib = 2131757670;
  public static final int processing_delete_card = 2131757671;
  public static final int processing_delete_fnf = 2131757672;
  public static final int processing_direct_deposit_generate_slip = 2131757673;
  public static final int processing_edit_fnf = 2131757674;
  public static final int processing_icoupon_list = 2131757675;
  public static final int processing_load_card_plan = 2131757676;
  public static final int processing_load_contacts = 2131757677;
  public static final int processing_loading_payee = 2131757678;
  public static final int processing_loading_visa_offer = 2131757679;
  public static final int processing_login = 2131757680;
  public static final int processing_loyalty_cards = 2131757681;
  public static final int processing_make_transaction = 2131757682;
  public static final int processing_payment_history = 2131757683;
  public static final int processing_payment_methods = 2131757684;
  public static final int processing_profile = 2131757685;
  public static final int processing_profile_load = 2131757686;
  public static final int processing_schedule_payments = 2131757687;
  public static final int processing_schedule_transfer = 2131757688;
  public static final int processing_search_payee = 2131757689;
  public static final int processing_sending_money = 2131757690;
  public static final int processing_service_fee = 2131757691;
  public static final int processing_service_fee_new = 2131757692;
  public static final int processing_transfer_funds = 2131757693;
  public static final int processing_transfer_funds_new = 2131757694;
  public static final int processing_transfer_history = 2131757695;
  public static final int processing_updating_loyalty_cards = 2131757696;
  public static final int processing_voucher = 2131757697;
  /**
   * Five profile fields take 2131757698 to 2131757702. profile_upGrade_messgae is spelled this
   * way.
   */
  public static final int profile = 2131757698;
  public static final int profile_empty_msg = 2131757699;
  public static final int profile_empty_msg_head = 2131757700;
  public static final int profile_no_active_card = 2131757701;
  public static final int profile_upGrade_messgae = 2131757702;

  /**
   * This value is 2131757704, two above profile_upGrade_messgae, so 2131757703 is not given to any
   * field in this class.
   */
  public static final int progress_loading_sendmoney_history = 2131757704;
  public static final int project_id = 2131757705;
  public static final int promotional_code = 2131757706;
  /**
   * Six pull_to_refresh_ fields take 2131757707 to 2131757712, with the three from_bottom forms
   * first.
   */
  public static final int pull_to_refresh_from_bottom_pull_label = 2131757707;
  public static final int pull_to_refresh_from_bottom_refreshing_label = 2131757708;
  public static final int pull_to_refresh_from_bottom_release_label = 2131757709;
  public static final int pull_to_refresh_pull_label = 2131757710;
  public static final int pull_to_refresh_refreshing_label = 2131757711;
  public static final int pull_to_refresh_release_label = 2131757712;
  public static final int purse_count_preference_screen = 2131757713;
  public static final int purse_count_preference_screen2 = 2131757714;
  public static final int purse_gen_fee = 2131757715;
  /**
   * Three purse_preferenc_ fields (spelled without the final e) at 2131757716 to 2131757718 come
   * before nine purse_preference_ fields.
   */
  public static final int purse_preferenc_all_purses_lbl = 2131757716;
  public static final int purse_preferenc_lbl = 2131757717;
  public static final int purse_preferenc_lbl_ausPost = 2131757718;
  public static final int purse_preference_changed_stale_success = 2131757719;
  public static final int purse_preference_changed_success = 2131757720;
  public static final int purse_preference_changed_success_msg = 2131757721;
  public static final int purse_preference_dialog_description = 2131757722;
  public static final int purse_preference_dialog_description2 = 2131757723;
  public static final int purse_preference_dialog_description3 = 2131757724;
  public static final int purse_preference_dialog_description_ausPost = 2131757725;
  public static final int purse_preference_no_prefered_purse = 2131757726;
  public static final int purse_preference_no_purse = 2131757727;
  public static final int purse_preference_no_wallet_funding = 2131757728;
  /**
   * purse_status_active and purse_status_inactive take 2131757729 and 2131757730.
   */
  public static final int purse_status_active = 2131757729;
  public static final int purse_status_inactive = 2131757730;
  public static final int push_notification_alert = 2131757731;
  public static final int re_enter_password = 2131757732;
  public static final int receipt_no = 2131757733;
  public static final int receipt_no_ib = 2131757734;
  public static final int received = 2131757735;
  public static final int received_from = 2131757736;
  public static final int recent_deposit = 2131757737;
  public static final int recent_transiction = 2131757738;
  public static final int recepiet_email = 2131757739;
  public static final int reclaim = 2131757740;
  public static final int recorded_by_text = 2131757741;
  public static final int redeemed_cashback = 2131757742;
  public static final int redemption_information = 2131757743;
  /**
   * The re-entry names are spread apart: enter_passcode_enter 2131756365, reenter_passcode_enter
   * 2131757744, renew_passcode_enter 2131757754.
   */
  public static final int reenter_passcode_enter = 2131757744;
  public static final int reenter_pin = 2131757745;
  public static final int ref = 2131757746;
  public static final int reference_id = 2131757747;
  public static final int reference_no = 2131757748;
  public static final int refresh = 2131757749;
  public static final int regex_validate_error = 2131757750;
  public static final int register_msg_smi = 2131757751;
  public static final int relationship = 2131757752;
  public static final int reloadMovoCoinBtn = 2131757753;
  public static final int renew_passcode_enter = 2131757754;
  public static final int request_logged = 2131757755;
  public static final int request_logged_ib = 2131757756;
  public static final int request_processed_successfully = 2131757757;
  public static final int requested_amount_hint = 2131757758;
  public static final int required_config = 2131757759;
  /**
   * responseCodeMsg_EXE mixes cases between lower-case neighbours. Its value, 2131757760,
   * continues the sequence.
   */
  public static final int responseCodeMsg_EXE = 2131757760;
  public static final int restricted_no_withdraws = 2131757761;
  /**
   * Eleven result_ fields take 2131757762 to 2131757772.
   */
  public static final int result_address_book = 2131757762;
  public static final int result_calendar = 2131757763;
  public static final int result_email_address = 2131757764;
  public static final int result_geo = 2131757765;
  public static final int result_isbn = 2131757766;
  public static final int result_product = 2131757767;
  public static final int result_sms = 2131757768;
  public static final int result_tel = 2131757769;
  public static final int result_text = 2131757770;
  public static final int result_uri = 2131757771;
  public static final int result_wifi = 2131757772;
  public static final int s1 = 2131757773;
  public static final int s2 = 2131757774;
  public static final int s3 = 2131757775;
  public static final int s4 = 2131757776;
  public static final int s5 = 2131757777;
  public static final int s6 = 2131757778;
  public static final int s7 = 2131757779;
  public static final int same_card_select = 2131757780;
  /**
   * same_sddress and same_sddress_payment are spelled this way at 2131757781 and 2131757782.
   */
  public static final int same_sddress = 2131757781;
  public static final int same_sddress_payment = 2131757782;
  public static final int save_credit_card_details = 2131757783;
  public static final int save_text = 2131757784;
  public static final int saving = 2131757785;
  public static final int sbc_name = 2131757786;
  public static final int scan_text = 2131757787;
  /**
   * Five schdTransferHistory_ fields take 2131757788 to 2131757792.
   */
  public static final int schdTransferHistory_alert_progress_loading = 2131757788;
  public static final int schdTransferHistory_alert_title = 2131757789;
  public static final int schdTransferHistory_header_H3 = 2131757790;
  public static final int schdTransferHistory_header_title = 2131757791;
  public static final int schdTransferHistory_title = 2131757792;
  public static final int scheduled = 2131757793;
  /**
   * Eight scheduledPayments_ fields take 2131757794 to 2131757801.
   */
  public static final int scheduledPayments_alert_cancel_msg = 2131757794;
  public static final int scheduledPayments_alert_cancel_title = 2131757795;
  public static final int scheduledPayments_alert_progress_loading = 2131757796;
  public static final int scheduledPayments_alert_title = 2131757797;
  public static final int scheduledPayments_header_H3 = 2131757798;
  public static final int scheduledPayments_header_title = 2131757799;
  public static final int scheduledPayments_successMsg_cancel = 2131757800;
  public static final int scheduledPayments_title = 2131757801;
  /**
   * Three search_fnf_by_ fields take 2131757802 to 2131757804.
   */
  public static final int search_fnf_by_card = 2131757802;
  public static final int search_fnf_by_email = 2131757803;
  public static final int search_fnf_by_name = 2131757804;
  public static final int search_menu_title = 2131757805;
  public static final int second_transaction_amount = 2131757806;
  public static final int security_alert = 2131757807;
  public static final int security_code = 2131757808;
  /**
   * Sixteen select_ fields run from 2131757809 to 2131757824. select_error_bank sits among them at
   * 2131757816.
   */
  public static final int select_bank = 2131757809;
  public static final int select_card = 2131757810;
  public static final int select_card_account = 2131757811;
  public static final int select_card_plan = 2131757812;
  public static final int select_card_program = 2131757813;
  public static final int select_curr = 2131757814;
  public static final int select_date = 2131757815;
  public static final int select_error_bank = 2131757816;
  public static final int select_from_date = 2131757817;
  public static final int select_plan = 2131757818;
  public static final int select_relationship = 2131757819;
  public static final int select_secret_question = 2131757820;
  public static final int select_subject = 2131757821;
  public static final int select_the_option = 2131757822;
  public static final int select_transaction_period = 2131757823;
  public static final int select_transaction_status = 2131757824;
  public static final int selected = 2131757825;
  public static final int selector_ssn_opt = 2131757826;
  /**
   * The send_ group runs from 2131757827 to 2131757845. send_verification, send_verification_code
   * and sending_verification_code are three separate ids.
   */
  public static final int send_access_code_email = 2131757827;
  public static final int send_access_code_empty_msg = 2131757828;
  public static final int send_access_code_sms = 2131757829;
  public static final int send_access_success_desc = 2131757830;
  public static final int send_money_another_transfer = 2131757831;
  public static final int send_money_fb_app_name = 2131757832;
  public static final int send_money_send_to = 2131757833;
  public static final int send_money_twitter_app_name = 2131757834;
  public static final int send_more_money = 2131757835;
  public static final int send_pin_ok = 2131757836;
  public static final int send_pin_success_desc = 2131757837;
  public static final int send_pin_success_title = 2131757838;
  public static final int send_receive_history = 2131757839;
  public static final int send_successfully = 2131757840;
  public static final int send_to = 2131757841;
  public static final int send_verification = 2131757842;
  public static final int send_verification_code = 2131757843;
  public static final int sending_verification_code = 2131757844;
  public static final int sent = 2131757845;

  /**
   * Four server_date_format forms take 2131757846 to 2131757849. Each suffix names its own entry.
   */
  public static final int server_date_format = 2131757846;
  public static final int server_date_format_without_day = 2131757847;
  public static final int server_date_format_without_day_and_fullyear_for_card = 2131757848;
  public static final int server_date_format_without_day_for_card = 2131757849;
  public static final int service_fee_fail = 2131757850;
  /**
   * Four session_ fields take 2131757851 to 2131757854. session_time_out_msg (2131757853) and
   * time_out_msg (2131758015) are separate.
   */
  public static final int session_terminated = 2131757851;
  public static final int session_terminated_title = 2131757852;
  public static final int session_time_out_msg = 2131757853;
  public static final int session_time_out_title = 2131757854;
  public static final int set_pin_msg = 2131757855;
  public static final int set_pin_title = 2131757856;
  public static final int settings_passcode = 2131757857;
  public static final int share_funds_transfer_type = 2131757858;
  public static final int share_name = 2131757859;
  public static final int share_via = 2131757860;
  public static final int shared_balance = 2131757861;
  public static final int shared_balance_card = 2131757862;
  public static final int ship_to_primary_cardholder_address = 2131757863;
  public static final int shipping_detail = 2131757864;
  public static final int shipping_fee = 2131757865;
  public static final int shipping_intimation = 2131757866;
  public static final int shipping_method = 2131757867;

  /**
   * Despite a name that reads like a flag, this field is an int id (2131757868), not a boolean.
   * Its value says nothing about true or false, and neither do those of
   * show_advance_transaction_for_purses and show_transfer_hist_c2b_b2c.
   */
  public static final int should_call_server_for_dashboard_grid_view = 2131757868;
  public static final int show_advance_transaction_for_purses = 2131757869;
  public static final int show_details = 2131757870;
  public static final int show_less_account = 2131757871;
  public static final int show_more_account = 2131757872;
  public static final int show_transfer_hist_c2b_b2c = 2131757873;
  public static final int side_menu_logout_text = 2131757874;
  public static final int sign_here = 2131757875;
  public static final int sign_in = 2131757876;
  public static final int signature_terms_conditions = 2131757877;
  public static final int signature_title = 2131757878;

  /**
   * Three signature_ fields after the blank line take 2131757879 to 2131757881.
   * signature_terms_conditions and signature_title above them are 2131757877 and 2131757878.
   */
  public static final int signature_mandatory = 2131757879;
  public static final int signature_missing = 2131757880;
  public static final int signature_specimen = 2131757881;
  public static final int signup_options = 2131757882;
  /**
   * sml_a_rule_desc and sml_a_rule_id are 2131757883 and 2131757884. spec_rule_desc and
   * spec_rule_id follow the same desc-then-id order at 2131757889 and 2131757890.
   */
  public static final int sml_a_rule_desc = 2131757883;
  public static final int sml_a_rule_id = 2131757884;
  public static final int sms_alert = 2131757885;
  public static final int sms_disclaimer = 2131757886;
  public static final int sms_hint = 2131757887;
  public static final int social_insurance = 2131757888;
  public static final int spec_rule_desc = 2131757889;
  public static final int spec_rule_id = 2131757890;
  /**
   * Eleven spending_alerts_ fields take 2131757891 to 2131757901.
   */
  public static final int spending_alerts_apply_settings = 2131757891;
  public static final int spending_alerts_both = 2131757892;
  public static final int spending_alerts_cardholder = 2131757893;
  public static final int spending_alerts_email = 2131757894;
  public static final int spending_alerts_header_receip = 2131757895;
    /**
     * The indentation changes again, which Java ignores. The value 2131757896 continues the run.
     */
    public static final int spending_alerts_header_restricted = 2131757896;
    public static final int spending_alerts_hint_enter_email = 2131757897;
    public static final int spending_alerts_hint_enter_phone = 2131757898;
    public static final int spending_alerts_lbl = 2131757899;
    public static final int spending_alerts_primary_cardholder = 2131757900;
    public static final int spending_alerts_sms = 2131757901;
    /**
     * Nine spending_control fields take 2131757902 to 2131757910.
     */
    public static final int spending_control = 2131757902;
    public static final int spending_control_card_account = 2131757903;
    public static final int spending_control_copy_setting = 2131757904;
    public static final int spending_control_daily_purchase_limit = 2131757905;
    public static final int spending_control_daily_spend = 2131757906;
    public static final int spending_control_got_it = 2131757907;
    public static final int spending_control_saved_control = 2131757908;
    public static final int spending_control_set_controls = 2131757909;
    public static final int spending_control_update = 2131757910;

    public static final int spinner_Icoupon_title = 2131757911;
    public static final int spinner_cards_available_purses_for = 2131757912;
    public static final int spinner_cards_purses_for = 2131757913;
    /**
     * Eight spinner_cards_separator_ fields take 2131757914 to 2131757921.
     */
    public static final int spinner_cards_separator_available_multi_purses = 2131757914;
    public static final int spinner_cards_separator_balance_sharing_same_profile_supplementary = 2131757915;
    public static final int spinner_cards_separator_balance_sharing_supplementary = 2131757916;
    public static final int spinner_cards_separator_fnf = 2131757917;
    public static final int spinner_cards_separator_multi_purses = 2131757918;
    public static final int spinner_cards_separator_primary = 2131757919;
    public static final int spinner_cards_separator_saved_credit = 2131757920;
    public static final int spinner_cards_separator_supplementary = 2131757921;
    public static final int spinner_cards_title = 2131757922;
    public static final int spinner_creditCardType_title = 2131757923;
    public static final int spinner_dob_title = 2131757924;
    public static final int spinner_exp_title = 2131757925;
    public static final int spinner_fromAccounts_title = 2131757926;
    public static final int spinner_fromCards_title = 2131757927;
    public static final int spinner_identification_type = 2131757928;
    public static final int spinner_payees_amount_text = 2131757929;
    public static final int spinner_payees_title = 2131757930;
    public static final int spinner_paymentDate_title = 2131757931;
    public static final int spinner_select_countries_list = 2131757932;
    public static final int spinner_select_fid_type = 2131757933;
    public static final int spinner_select_state_list = 2131757934;
    public static final int spinner_title = 2131757935;
    public static final int spinner_toAccounts_title = 2131757936;
    public static final int spinner_toCards_title = 2131757937;
    public static final int spinner_transferDate_title = 2131757938;
    public static final int spinner_transferFrequency_title = 2131757939;
    public static final int spr_card_number_mismatch = 2131757940;
    /**
     * Three ssl_exception fields take 2131757941 to 2131757943.
     */
    public static final int ssl_exception = 2131757941;
    public static final int ssl_exception_button = 2131757942;
    public static final int ssl_exception_title = 2131757943;
    public static final int stand_for_canada = 2131757944;
    public static final int state = 2131757945;
    public static final int state_hint = 2131757946;
    public static final int state_hint_order_supp = 2131757947;
    public static final int state_province = 2131757948;
    public static final int status = 2131757949;
    public static final int status_bar_notification_info_overflow = 2131757950;
    public static final int status_msg_new = 2131757951;
    public static final int status_text = 2131757952;
    /**
     * The step_ names sort as text, so step_1of2 (2131757953), step_1of3 (2131757954) and
     * step_2of2 (2131757955) take values by first digit, then total.
     */
    public static final int step_1of2 = 2131757953;
    public static final int step_1of3 = 2131757954;
    public static final int step_2of2 = 2131757955;
    public static final int step_2of3 = 2131757956;
    public static final int step_3of3 = 2131757957;
    public static final int step_change_pass = 2131757958;
    public static final int step_confirmation = 2131757959;
    public static final int step_transfer_detail = 2131757960;
    public static final int step_trasfer = 2131757961;
    public static final int stolen_card = 2131757962;
    public static final int stolen_card_not_captured = 2131757963;
    /**
     * Nineteen sub_title_ fields take 2131757964 to 2131757982.
     */
    public static final int sub_title_activity = 2131757964;
    public static final int sub_title_add = 2131757965;
    public static final int sub_title_amount = 2131757966;
    public static final int sub_title_available = 2131757967;
    public static final int sub_title_billing_info = 2131757968;
    public static final int sub_title_detail = 2131757969;
    public static final int sub_title_edit = 2131757970;
    public static final int sub_title_info = 2131757971;
    public static final int sub_title_link_type = 2131757972;
    public static final int sub_title_load = 2131757973;
    public static final int sub_title_load_funds = 2131757974;
    public static final int sub_title_move = 2131757975;
    public static final int sub_title_pay = 2131757976;
    public static final int sub_title_share = 2131757977;
    public static final int sub_title_share_bank = 2131757978;
    public static final int sub_title_verify = 2131757979;
    public static final int sub_title_verify_payHive = 2131757980;
    public static final int sub_title_verify_secret_code = 2131757981;
    public static final int sub_title_verify_user = 2131757982;
    /**
     * subscribe_for_account_statement (2131757983) and subscrible_for_account_statement
     * (2131757984) are two spellings and two ids.
     */
    public static final int subscribe_for_account_statement = 2131757983;
    public static final int subscrible_for_account_statement = 2131757984;
    public static final int subtitle_last_six_months = 2131757985;
    public static final int subtitle_select_recepient = 2131757986;
    public static final int success = 2131757987;
    public static final int success_email = 2131757988;
    public static final int success_info = 2131757989;
    /**
     * Four success_lbl_ fields take 2131757990 to 2131757993.
     */
    public static final int success_lbl_email = 2131757990;
    public static final int success_lbl_first_name = 2131757991;
    public static final int success_lbl_last_name = 2131757992;
    public static final int success_lbl_phone_number = 2131757993;
    public static final int success_note = 2131757994;
    public static final int success_note_cc = 2131757995;
    public static final int success_note_ib = 2131757996;
    public static final int success_note_store = 2131757997;
    public static final int success_order_suppl_card_msg = 2131757998;
    public static final int summary = 2131757999;
    public static final int supplementary_card = 2131758000;
    public static final int supplementary_card_head = 2131758001;
    public static final int supplementary_card_heading = 2131758002;
    public static final int system_did_not_find_any_direct_deposit_account_information = 2131758003;
    public static final int tab_upgrade_higher_value_card = 2131758004;
    public static final int tab_upgrade_other_products = 2131758005;
    /**
     * tablet_class_suffix is an int id, 2131758006. It does not hold the suffix text itself.
     */
    public static final int tablet_class_suffix = 2131758006;
    public static final int task_id_change_password = 2131758007;
    public static final int task_not_active = 2131758008;
    public static final int terms = 2131758009;
    public static final int terms_and_conditions = 2131758010;
    public static final int terms_test = 2131758011;
    public static final int thank_you = 2131758012;
    public static final int third_transaction_amount = 2131758013;
    public static final int tile_account_type = 2131758014;
    public static final int time_out_msg = 2131758015;
    public static final int timer_interval_alert = 2131758016;
    /**
     * titile_success is spelled this way at 2131758017. It is separate from the title_ run that
     * starts at 2131758018.
     */
    public static final int titile_success = 2131758017;
    /**
     * Thirty-two title_ fields run from 2131758018 to 2131758049. title_Foreign_id comes first
     * because the capital F sorts before lower-case letters.
     */
    public static final int title_Foreign_id = 2131758018;
    public static final int title_about = 2131758019;
    /**
     * Seven title_activity_ fields take 2131758020 to 2131758026.
     */
    public static final int title_activity_account_detail = 2131758020;
    public static final int title_activity_account_summary = 2131758021;
    public static final int title_activity_card_plan_detail = 2131758022;
    public static final int title_activity_currency_calculator = 2131758023;
    public static final int title_activity_loyalty_cards = 2131758024;
    public static final int title_activity_social_media_test = 2131758025;
    public static final int title_activity_test_main = 2131758026;
    public static final int title_available_purses = 2131758027;
    public static final int title_card_program_info = 2131758028;
    public static final int title_chnage_accesscode = 2131758029;
    public static final int title_chnage_password = 2131758030;
    public static final int title_confirmation = 2131758031;
    public static final int title_confirmation_bank = 2131758032;
    public static final int title_dashboard = 2131758033;
    public static final int title_discount_type = 2131758034;
    public static final int title_driving_license = 2131758035;
    public static final int title_id_type = 2131758036;
    public static final int title_loading = 2131758037;
    public static final int title_manage_purse = 2131758038;
    public static final int title_nature_of_work = 2131758039;
    public static final int title_network_disconnected = 2131758040;
    public static final int title_network_unable_to_connect = 2131758041;
    public static final int title_order_plastic_card = 2131758042;
    public static final int title_product_category = 2131758043;
    public static final int title_progress_dialog = 2131758044;
    public static final int title_secret_questions = 2131758045;
    public static final int title_social_security_number = 2131758046;
    public static final int title_source_income = 2131758047;
    public static final int title_success_bank = 2131758048;
    public static final int title_verify_bank_account_step_1 = 2131758049;
    public static final int to_be_charge_from = 2131758050;
    public static final int to_be_charge_to = 2131758051;
    public static final int to_card = 2131758052;
    public static final int to_card_bank = 2131758053;
    public static final int to_card_cc = 2131758054;
    public static final int to_card_ib = 2131758055;
    public static final int to_currency = 2131758056;
    public static final int to_from_curr = 2131758057;
    public static final int to_resend_code = 2131758058;
    public static final int to_wallet = 2131758059;
    public static final int toggle_button_text_off = 2131758060;
    public static final int toggle_button_text_on = 2131758061;
    /**
     * Eight total_ fields take 2131758062 to 2131758069, followed by total_virtual_card_order_fee
     * at 2131758070.
     */
    public static final int total_attachments = 2131758062;
    public static final int total_available_amount = 2131758063;
    public static final int total_available_amount_bank = 2131758064;
    public static final int total_available_amount_payHive = 2131758065;
    public static final int total_avl_blnc = 2131758066;
    public static final int total_credit_amount = 2131758067;
    public static final int total_due = 2131758068;
    public static final int total_fee = 2131758069;
    public static final int total_virtual_card_order_fee = 2131758070;
    public static final int touchIdAuthFailed = 2131758071;
    public static final int touchIdCancelMsg = 2131758072;
    public static final int touchIdHardWareNotAvailableMsg = 2131758073;
    public static final int touchIdLockedMsg = 2131758074;
    public static final int touchIdPasscodeErrorMsg = 2131758075;
    public static final int touchIdVerificationMsg = 2131758076;
    public static final int touch_id_allow_msg = 2131758077;
    public static final int touch_id_configuration_chnage = 2131758078;
    public static final int touch_id_enroll_msg = 2131758079;
    public static final int touch_id_title = 2131758080;
    public static final int touch_off_msg_text = 2131758081;
    public static final int touch_on_msg_text = 2131758082;
    public static final int trans_fee = 2131758083;
    public static final int trans_history = 2131758084;

    /**
     * transaction_id (2131758085) and transaction_id_new (2131758086) are declared before
     * transaction_amount (2131758087). Value order does not match alphabetical order here.
     */
    public static final int transaction_id = 2131758085;
    public static final int transaction_id_new = 2131758086;
    public static final int transaction_amount = 2131758087;
    public static final int transaction_details = 2131758088;
    public static final int transaction_history = 2131758089;
    public static final int transaction_id_cc = 2131758090;
    public static final int transaction_references = 2131758091;
    public static final int transcation_success = 2131758092;
    /**
     * Six transferDetails_ fields take 2131758093 to 2131758098, and seven transferHistory_ fields
     * follow at 2131758099 to 2131758105.
     */
    public static final int transferDetails_alert_cancel_msg = 2131758093;
    public static final int transferDetails_alert_cancel_title = 2131758094;
    public static final int transferDetails_alert_progress_loading = 2131758095;
    public static final int transferDetails_alert_title = 2131758096;
    public static final int transferDetails_successMsg_cancel = 2131758097;
    public static final int transferDetails_title = 2131758098;
    public static final int transferHistory_alert_progress_loading = 2131758099;
    public static final int transferHistory_alert_title = 2131758100;
    public static final int transferHistory_header_title = 2131758101;
    public static final int transferHistory_label_from = 2131758102;
    public static final int transferHistory_label_status = 2131758103;
    public static final int transferHistory_label_to = 2131758104;
    public static final int transferHistory_title = 2131758105;
    public static final int transfer_amount = 2131758106;
    public static final int transfer_currency = 2131758107;
    public static final int transfer_date = 2131758108;
    public static final int transfer_date_bank = 2131758109;
    public static final int transfer_fee = 2131758110;
    public static final int transfer_fee_ib = 2131758111;
    /**
     * transfer_history_btn is 2131758112. button_transfer_history (2131755624) and
     * actionbar_button_transfer_history (0x7f1000e2, or 2131755234) are separate.
     */
    public static final int transfer_history_btn = 2131758112;
    public static final int transferred_successfully = 2131758113;
    public static final int transfers_amount_hint = 2131758114;

    /**
     * The transfers_ fields continue at 2131758115 after a blank line. Eighteen run to 2131758132,
     * three more to 2131758135, and ten more to 2131758145.
     */
    public static final int transfers_amount_dollars = 2131758115;
    public static final int transfers_b2c_from = 2131758116;
    public static final int transfers_b2c_to = 2131758117;
    public static final int transfers_c2b_from = 2131758118;
    public static final int transfers_c2b_to = 2131758119;
    public static final int transfers_c2c_from = 2131758120;
    public static final int transfers_c2c_to = 2131758121;
    public static final int transfers_comments_hint = 2131758122;
    public static final int transfers_date = 2131758123;
    public static final int transfers_date_hint = 2131758124;
    public static final int transfers_exchange = 2131758125;
    public static final int transfers_frequency = 2131758126;
    public static final int transfers_frequency_hint = 2131758127;
    public static final int transfers_from = 2131758128;
    public static final int transfers_from_account_hint = 2131758129;
    public static final int transfers_from_card_hint = 2131758130;
    public static final int transfers_to = 2131758131;
    public static final int transfers_to_card = 2131758132;

    public static final int transfers_to_account_hint = 2131758133;
    public static final int transfers_to_card_hint = 2131758134;
    public static final int transfers_when = 2131758135;

    /**
     * The _new forms have their own values. For example, transfers_c2c_from is 2131758120,
     * transfers_c2c_from_new is 2131758141 and transfers_from_c2c is 2131758143.
     */
    public static final int transfers_b2c_card_from_new = 2131758136;
    public static final int transfers_b2c_card_from_new_bank = 2131758137;
    public static final int transfers_b2c_to_new = 2131758138;
    public static final int transfers_c2b_card_from_new = 2131758139;
    public static final int transfers_c2b_from_new = 2131758140;
    public static final int transfers_c2c_from_new = 2131758141;
    public static final int transfers_c2c_to_new = 2131758142;
    public static final int transfers_from_c2c = 2131758143;
    public static final int transfers_progress_transferring = 2131758144;
    public static final int transfers_to_c2c = 2131758145;
    public static final int try_again = 2131758146;
    public static final int turn_on_alert = 2131758147;
    /**
     * Fifty-two twitt4droid_ fields take 2131758148 to 2131758199. Names ending in _sql, _key or
     * _format still hold only int ids.
     */
    public static final int twitt4droid_banner_image_description = 2131758148;
    public static final int twitt4droid_cancel_button_title = 2131758149;
    public static final int twitt4droid_clock_icon_description = 2131758150;
    public static final int twitt4droid_consumer_key_metadata = 2131758151;
    public static final int twitt4droid_consumer_secret_metadata = 2131758152;
    public static final int twitt4droid_continue = 2131758153;
    public static final int twitt4droid_delete_all_list_statuses_by_list_id_sql = 2131758154;
    public static final int twitt4droid_delete_all_statuses_sql = 2131758155;
    public static final int twitt4droid_delete_user_by_id_sql = 2131758156;
    public static final int twitt4droid_error_message = 2131758157;
    public static final int twitt4droid_error_title = 2131758158;
    public static final int twitt4droid_fetch_all_statuses_sql = 2131758159;
    public static final int twitt4droid_fetch_list_all_statuses_by_list_id_sql = 2131758160;
    public static final int twitt4droid_fetch_statuses_by_screen_name_sql = 2131758161;
    public static final int twitt4droid_fetch_user_by_id_sql = 2131758162;
    public static final int twitt4droid_fetch_user_by_screen_name_sql = 2131758163;
    public static final int twitt4droid_generic_image_description = 2131758164;
    public static final int twitt4droid_github_url = 2131758165;
    public static final int twitt4droid_goto_settings = 2131758166;
    public static final int twitt4droid_home_timeline_fragment_title = 2131758167;
    public static final int twitt4droid_insert_list_status_sql = 2131758168;
    public static final int twitt4droid_insert_status_sql = 2131758169;
    public static final int twitt4droid_insert_user_sql = 2131758170;
    public static final int twitt4droid_is_offline_messege = 2131758171;
    public static final int twitt4droid_is_offline_title = 2131758172;
    public static final int twitt4droid_list_timeline_fragment_title = 2131758173;
    public static final int twitt4droid_login_label = 2131758174;
    public static final int twitt4droid_logout_label = 2131758175;
    public static final int twitt4droid_mentions_timeline_fragment_title = 2131758176;
    public static final int twitt4droid_new_tweet_hit = 2131758177;
    public static final int twitt4droid_no_tweets_found_message = 2131758178;
    public static final int twitt4droid_oauth_secret_key = 2131758179;
    public static final int twitt4droid_oauth_token_key = 2131758180;
    public static final int twitt4droid_preference_file_key = 2131758181;
    public static final int twitt4droid_profile_image_description = 2131758182;
    public static final int twitt4droid_queryable_timeline_fragment_title = 2131758183;
    public static final int twitt4droid_refresh_button_title = 2131758184;
    public static final int twitt4droid_return = 2131758185;
    public static final int twitt4droid_search = 2131758186;
    public static final int twitt4droid_send_tweet = 2131758187;
    public static final int twitt4droid_sending_tweet = 2131758188;
    public static final int twitt4droid_tweet_date_format = 2131758189;
    public static final int twitt4droid_tweet_favorited = 2131758190;
    public static final int twitt4droid_tweet_overflow_label = 2131758191;
    public static final int twitt4droid_tweet_retweeted = 2131758192;
    public static final int twitt4droid_tweet_sent = 2131758193;
    public static final int twitt4droid_tweet_username_format = 2131758194;
    public static final int twitt4droid_user_is_logged_in_key = 2131758195;
    public static final int twitt4droid_user_key = 2131758196;
    public static final int twitt4droid_user_profile_activity_title = 2131758197;
    public static final int twitt4droid_user_timeline_fragment_title = 2131758198;
    public static final int twitt4droid_username_format = 2131758199;
    public static final int twitter = 2131758200;
    public static final int twitter_app_id = 2131758201;
    public static final int twitter_consumer_key = 2131758202;
    public static final int twitter_consumer_secret = 2131758203;
    public static final int twitter_login_failed = 2131758204;
    public static final int twitter_profile_loading_failed = 2131758205;
    /**
     * Six txt_ fields take 2131758206 to 2131758211, including a _tablet form.
     */
    public static final int txt_enable_permission = 2131758206;
    public static final int txt_exchange_rate = 2131758207;
    public static final int txt_grant_permission = 2131758208;
    public static final int txt_remeber = 2131758209;
    public static final int txt_your_cart_items = 2131758210;
    public static final int txt_your_cart_items_tablet = 2131758211;
    public static final int unable_to_load_acq_list = 2131758212;
    public static final int unable_to_update_pin = 2131758213;
    /**
     * unblock_card is 2131758214. block_card is 2131755522, so the two are not related by any
     * offset.
     */
    public static final int unblock_card = 2131758214;
    public static final int united_state_america = 2131758215;
    public static final int unlink_card_title = 2131758216;
    public static final int unlock_pin_success_desc = 2131758217;
    public static final int update_app = 2131758218;
    public static final int update_profile_message = 2131758219;
    /**
     * Eight upgrade_ fields take 2131758220 to 2131758227.
     */
    public static final int upgrade_card = 2131758220;
    public static final int upgrade_card_fee = 2131758221;
    public static final int upgrade_confirmed = 2131758222;
    public static final int upgrade_dynamic_labels_tag = 2131758223;
    public static final int upgrade_email = 2131758224;
    public static final int upgrade_handling_fee = 2131758225;
    public static final int upgrade_total_charges = 2131758226;
    public static final int upgrade_verify = 2131758227;
    public static final int us_driver_license_holder = 2131758228;
    public static final int us_resident = 2131758229;
    public static final int usa = 2131758230;
    public static final int use_bpay = 2131758231;
    public static final int use_stored_cards = 2131758232;
    public static final int use_touch_id_for_login_msg = 2131758233;
    /**
     * The user_ group runs from 2131758234 to 2131758245. user_already_exist (2131758236) and
     * user_id_duplicate_error (2131758240) are separate ids.
     */
    public static final int user_acc_confirmation = 2131758234;
    public static final int user_agent = 2131758235;
    public static final int user_already_exist = 2131758236;
    public static final int user_available = 2131758237;
    public static final int user_creation_success_message = 2131758238;
    public static final int user_id = 2131758239;
    public static final int user_id_duplicate_error = 2131758240;
    public static final int user_id_empty = 2131758241;
    public static final int user_info_msg = 2131758242;
    /**
     * Three user_text_filter fields take 2131758243 to 2131758245. Like the other text_filter
     * names, they are int ids.
     */
    public static final int user_text_filter = 2131758243;
    public static final int user_text_filter_address = 2131758244;
    public static final int user_text_filter_new = 2131758245;
    public static final int valid_password_gudielines = 2131758246;
    public static final int valid_thru = 2131758247;
    public static final int valid_until = 2131758248;
    public static final int validation_failed = 2131758249;
    public static final int vehicle_number_text = 2131758250;
    /**
     * Six verification fields take 2131758251 to 2131758256.
     */
    public static final int verification = 2131758251;
    public static final int verification_code_email = 2131758252;
    public static final int verification_code_mobile = 2131758253;
    public static final int verification_detail = 2131758254;
    public static final int verification_text = 2131758255;
    public static final int verified = 2131758256;
    public static final int verify = 2131758257;
    /**
     * verify_bank_step_1 to _3 take 2131758258 to 2131758260. title_verify_bank_account_step_1
     * (2131758049) is separate.
     */
    public static final int verify_bank_step_1 = 2131758258;
    public static final int verify_bank_step_2 = 2131758259;
    public static final int verify_bank_step_3 = 2131758260;
    public static final int verify_heading = 2131758261;
    public static final int verify_instructions_title = 2131758262;
    public static final int verify_label = 2131758263;
    public static final int verify_title = 2131758264;
    public static final int verify_touch_id_msg = 2131758265;
    public static final int view_transfer_activity = 2131758266;

    public static final int view_attachment = 2131758267;
    public static final int view_detail = 2131758268;
    public static final int view_details = 2131758269;
    /**
     * The virtual-card heading names are spread apart: order_virtual_card_heading 2131757469,
     * viewvirtual_card_heading 2131758270 and virtual_card_heading 2131758273.
     */
    public static final int viewvirtual_card_heading = 2131758270;
    public static final int virtual_card_detail_verification = 2131758271;
    public static final int virtual_card_details = 2131758272;
    public static final int virtual_card_heading = 2131758273;
    public static final int virtual_card_order_fee = 2131758274;
    public static final int virtual_card_sub_heading = 2131758275;
    public static final int virtual_card_user_creation = 2131758276;
    public static final int vvc = 2131758277;
    public static final int wa_name = 2131758278;
    public static final int wallet = 2131758279;
    /**
     * walletTransfer_fromWallet and walletTransfer_toWallet take 2131758280 and 2131758281.
     * from_wallet (2131756581) and to_wallet (2131758059) are separate.
     */
    public static final int walletTransfer_fromWallet = 2131758280;
    public static final int walletTransfer_toWallet = 2131758281;
    public static final int wallet_transfer_load_currency_hint_tablet = 2131758282;

    /**
     * Five wallet_ and wallettransfer fields after the blank line take 2131758283 to 2131758287.
     */
    public static final int wallet_transfer_diff_curr = 2131758283;
    public static final int wallet_transfer_no_curr = 2131758284;
    public static final int wallet_transferred_successfully = 2131758285;
    public static final int wallet_transfers = 2131758286;
    public static final int wallettransfercommas = 2131758287;
    public static final int webview_terms_conditions = 2131758288;
    public static final int whats_access_code = 2131758289;
    public static final int whats_cvv = 2131758290;
    /**
     * Nine wifi_ fields take 2131758291 to 2131758299.
     */
    public static final int wifi_changing_network = 2131758291;
    public static final int wifi_connect_failed = 2131758292;
    public static final int wifi_connected = 2131758293;
    public static final int wifi_creating_network = 2131758294;
    public static final int wifi_modifying_network = 2131758295;
    public static final int wifi_ssid_label = 2131758296;
    public static final int wifi_ssid_missing = 2131758297;
    public static final int wifi_type_incorrect = 2131758298;
    public static final int wifi_type_label = 2131758299;
    public static final int withdrawfunds_c2b = 2131758300;
    public static final int work_phone = 2131758301;
    public static final int you_can_use_your_user_id_and_password_to_login_and_view_your_virtual_card = 2131758302;
    /**
     * your_card_activated and your_card_verified take 2131758303 and 2131758304.
     */
    public static final int your_card_activated = 2131758303;
    public static final int your_card_verified = 2131758304;

    /**
     * This value is 2131758307, three above your_card_verified, so 2131758305 and 2131758306 are
     * not given to any field here. zip_code__max_hyphnes has a double underscore in its
     * identifier.
     */
    public static final int zip_code__max_hyphnes = 2131758307;
    public static final int zip_code_dynamic_error = 2131758308;
    public static final int zip_code_hyphen_after_digit = 2131758309;
    /**
     * zip_post_code (2131758310) and zip_postal_code (2131758311) are adjacent, separately spelled
     * fields.
     */
    public static final int zip_post_code = 2131758310;
    public static final int zip_postal_code = 2131758311;

    /**
     * The last value is 2131758312, which is 0x7f100ce8, 3304 above the start. It is 15725335
     * below Integer.MAX_VALUE (2147483647), so int literals added beyond it still fit without
     * overflowing.
     */
    public static final int zxing_url = 2131758312;

}
