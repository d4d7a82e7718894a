package com.i2c.mcp.resources;

/**
 * Holds int constants only, each with a literal initializer, so every field is a compile-time
 * constant that javac copies into the classes that read it. Changing a value here does not reach
 * callers that are already compiled until they are rebuilt too. Callers refer to entries by field
 * name, so renaming one breaks them at compile time. The shown values are all distinct and run
 * from 2131756660 to 2131757052, with 2131756708 the only number in that span left unused. That is
 * 393 numbers minus one, matching the 392 fields.
 */
public final class StringResourceIds {
	/**
	 * From here down to hint_zipcode the numbers rise by one per line: 40 names take 2131756660
	 * through 2131756699. History entries carry on at 2131756700.
	 */
	public static final int hint_member_number = 2131756660;
	public static final int hint_middle_name = 2131756661;
	public static final int hint_mobile_phone = 2131756662;
	public static final int hint_name = 2131756663;
	public static final int hint_name_on_card = 2131756664;
	public static final int hint_nature_of_work = 2131756665;
	public static final int hint_new_access_code = 2131756666;
	public static final int hint_nick_name = 2131756667;
	public static final int hint_passport_number = 2131756668;
	public static final int hint_payeeName = 2131756669;
	public static final int hint_payee_search = 2131756670;
	public static final int hint_percentage = 2131756671;
	public static final int hint_phone = 2131756672;
	public static final int hint_phone_verification_cone = 2131756673;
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
	public static final int history_clear_text = 2131756700;
	public static final int history_email_title = 2131756701;
	public static final int history_send = 2131756702;
	public static final int history_title = 2131756703;
	public static final int holding_rates = 2131756704;
	public static final int home_button = 2131756705;
	public static final int home_button_ib = 2131756706;
	public static final int home_phone = 2131756707;
	/**
	 * Jumps from 2131756707 on home_phone to 2131756709, leaving 2131756708 unassigned. Numbering
	 * is not gapless across the class, so an entry's value cannot be worked out from a neighbour
	 * by adding or subtracting a count.
	 */
	public static final int housing_institution_no = 2131756709;
	public static final int housing_institution_no_ib = 2131756710;
	public static final int how_much_would_you_like_to_load = 2131756711;
	public static final int how_much_would_you_like_to_transfer = 2131756712;
	public static final int icoupon_alert_title = 2131756713;
	/**
	 * Java names are case-sensitive, so the capital letters in this suffix and in the lbl names
	 * further down have to be kept exactly as written.
	 */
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
	public static final int invalid_cardno = 2131756745;
	public static final int invalid_cardrefno = 2131756746;
	public static final int invalid_cvv = 2131756747;
	public static final int ip_address = 2131756748;
	public static final int issuer_statement_bankcorp = 2131756749;
	public static final int issuer_statement_firstCaliforniaBank = 2131756750;
	public static final int items_listed = 2131756751;
	public static final int kill_session = 2131756752;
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
	public static final int lblMovoCoinName = 2131756772;
	public static final int lblOptionalMovoCoinName = 2131756773;
	public static final int lblReloadMovoCoin = 2131756774;
	public static final int lblTaskNotFound = 2131756775;

	/**
	 * Blank lines separate these entries, but their numbers still rise by one per field: 75 fields
	 * from 2131756776 to 2131756850. The lcl entries then continue at 2131756851.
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

	public static final int lcl_acquirer_empty = 2131756851;
	public static final int lcl_alert_progress_searching = 2131756852;
	public static final int lcl_alert_progress_searchingUserLocation = 2131756853;
	public static final int lcl_alert_title = 2131756854;
	public static final int lcl_business_hours = 2131756855;
	public static final int lcl_confirm_searchByZip = 2131756856;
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
	 * Declaration order is not numeric order from here on. This block starts at 2131756929, while
	 * the loadFunds_cc2c entries declared later take 2131756900 to 2131756928, filling the space
	 * after link_card_empty_msg at 2131756899. Sorting the fields by name keeps each name paired
	 * with its own value, but the numbers will not ascend down the page.
	 */
	public static final int loadFundsCC_cc2c_cardno_hint = 2131756929;
	public static final int loadFundsCC_cc2c_expdate = 2131756930;
	public static final int loadFundsCC_cc2c_expdate_hint = 2131756931;
	public static final int loadFundsCC_cc2c_loadcurrency = 2131756932;
	public static final int loadFundsCC_cc2c_name_on_card = 2131756933;
	public static final int loadFundsCC_cc2c_name_on_card_hint = 2131756934;
	public static final int loadFundsCC_cc2c_newcc = 2131756935;
	/**
	 * This name holds 2131756937 and the next line holds 2131756936, so name order and number
	 * order cross here. Moving the lines is harmless. Swapping the values would switch which entry
	 * every caller gets.
	 */
	public static final int loadFundsCC_cc2c_newccchange = 2131756937;
	public static final int loadFundsCC_cc2c_savedcc = 2131756936;
	public static final int loadFundsCC_cc2c_savedccchange = 2131756938;
	/**
	 * loadFundsCurr_cancel takes 2131756956 although it is declared before the cc2c entries at
	 * 2131756939 onward. The names ending in entercardnohint, lblcardno and saveccdetailsChange
	 * also sit out of numeric order, at 2131756957 to 2131756959. The whole block still covers
	 * 2131756939 to 2131756961 exactly once.
	 */
	public static final int loadFundsCurr_cancel = 2131756956;
	public static final int loadFundsCurr_cc2c_addCart = 2131756939;
	public static final int loadFundsCurr_cc2c_amount_hint = 2131756940;
	public static final int loadFundsCurr_cc2c_cvv_hint = 2131756941;
	public static final int loadFundsCurr_cc2c_cvvtxt = 2131756942;
	public static final int loadFundsCurr_cc2c_entercardnohint = 2131756957;
	public static final int loadFundsCurr_cc2c_excNotf = 2131756943;
	public static final int loadFundsCurr_cc2c_excrate = 2131756944;
	public static final int loadFundsCurr_cc2c_howMuch = 2131756945;
	public static final int loadFundsCurr_cc2c_lblcardno = 2131756958;
	public static final int loadFundsCurr_cc2c_load_currency_hint = 2131756946;
	public static final int loadFundsCurr_cc2c_loadamount = 2131756947;
	public static final int loadFundsCurr_cc2c_loadcurrency = 2131756948;
	public static final int loadFundsCurr_cc2c_msg_processed_successfully = 2131756949;
	public static final int loadFundsCurr_cc2c_order = 2131756950;
	public static final int loadFundsCurr_cc2c_promotional_discount = 2131756951;
	public static final int loadFundsCurr_cc2c_saveccdetails = 2131756952;
	public static final int loadFundsCurr_cc2c_saveccdetailsChange = 2131756959;
	public static final int loadFundsCurr_cc2c_tload = 2131756953;
	public static final int loadFundsCurr_cc2c_total_load_amount_cad = 2131756954;
	public static final int loadFundsCurr_cc2c_view_my_wallet = 2131756955;
	public static final int loadFundsCurr_submit_payment = 2131756960;
	public static final int loadFundsCurr_tload = 2131756961;
	/**
	 * This block holds the lower numbers, 2131756900 to 2131756928, which lie below the 2131756929
	 * that opened the loadFundsCC block above. Those 29 fields have one value each, in step with
	 * their lines.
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
	 * Continues from 2131756961, the last value in the loadFundsCurr block, not from 2131756928 on
	 * the line above. From here the numbers again rise by one per line through loading_currencies
	 * and logged at 2131757006.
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
	public static final int load_funds_b2c = 2131756973;
	public static final int load_funds_load_fee = 2131756974;
	public static final int load_funds_note = 2131756975;
	public static final int load_funds_promotional_code = 2131756976;
	public static final int load_funds_promotional_discount = 2131756977;
	public static final int load_funds_tab = 2131756978;
	public static final int load_funds_your_order = 2131756979;
	public static final int load_go_card = 2131756980;
	public static final int load_voucher_a = 2131756981;
	public static final int load_voucher_confirm_title = 2131756982;
	public static final int load_voucher_new_balance_msg = 2131756983;
	public static final int load_voucher_note = 2131756984;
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
	 * The login entries cover 2131757007 to 2131757020, but not in line order. This first one is
	 * 2131757013, and the save_user_id, terms and ussuer_statement names fill 2131757010 to
	 * 2131757012 between later lines.
	 */
	public static final int login_achieve_card = 2131757013;
	public static final int login_activate_register = 2131757007;
	public static final int login_bank_name = 2131757008;
	public static final int login_customer_care = 2131757009;
	public static final int login_date = 2131757014;
	public static final int login_mPower = 2131757015;
	public static final int login_msg_login_to_continue = 2131757016;
	public static final int login_reauthenticate = 2131757017;
	public static final int login_save_user_id = 2131757010;
	public static final int login_terms = 2131757011;
	public static final int login_title = 2131757018;
	public static final int login_to_your_cibc = 2131757019;
	public static final int login_ussuer_statement = 2131757012;
	public static final int login_with_touch_msg = 2131757020;
	public static final int lost_card = 2131757021;
	public static final int lost_card_not_captured = 2131757022;
	/**
	 * Starts at 2131757025, while the fuel_saving_cards and no_card_selected names declared after
	 * it hold 2131757023 and 2131757024. The group still covers 2131757023 to 2131757029 with no
	 * repeats.
	 */
	public static final int loyality_add_card = 2131757025;
	public static final int loyality_card_no_must_18_digits = 2131757026;
	public static final int loyality_edit_card = 2131757027;
	public static final int loyality_fuel_saving_cards = 2131757023;
	public static final int loyality_no_card_selected = 2131757024;
	public static final int loyality_no_fuel_saving_card = 2131757028;
	public static final int loyality_service_unavailable = 2131757029;
	/**
	 * From this line to the end, values rise by one per field again: 23 fields from 2131757030 to
	 * 2131757052.
	 */
	public static final int lstname = 2131757030;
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
	 * Highest value in the class. It sits 15,726,595 below Integer.MAX_VALUE (2147483647), so any
	 * arithmetic on these ids must keep its offsets under that amount to avoid overflowing into
	 * negative numbers.
	 */
	public static final int m_ChangePin = 2131757052;
}
