package com.i2c.mcp.resources;

// String resource IDs.
public final class StringResourceIds {
	// @formatter:off
	public static final int alerts_title_PIN_CHANGE = 2131755360;
	/**
	 * Every field is a static final int set from a literal, so Java treats each one as a
	 * compile-time constant. Classes that use it copy the number into their own class files and
	 * can use it as a switch case label. A changed value therefore reaches a caller only once that
	 * caller is recompiled too.
	 */
	public static final int alerts_title_PREAUTH_DECLINE = 2131755361;
	public static final int alerts_title_PROFILE_CHNG = 2131755362;
	public static final int alerts_title_SPLMTRY_CARD_GEN = 2131755363;
	/**
	 * The values jump here from 2131755363 to 2131755399, and the 35 numbers in between belong to
	 * no field of this class. The sequence has gaps, so the next free number cannot be found by
	 * adding one to the last line.
	 */
	public static final int alerts_type_greater = 2131755399;
	public static final int alerts_type_lesser = 2131755400;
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
	public static final int another_user_logged = 2131755430;
	public static final int another_user_logged_2 = 2131755431;
	public static final int app_date_format = 2131755432;
	public static final int app_date_format_without_day = 2131755433;
	public static final int app_extension_apps = 2131755434;
	public static final int app_flyer_key = 2131755435;
	public static final int app_id = 2131755436;
	public static final int app_id_bankOfCalifornia = 2131755437;
	public static final int app_id_bankcorp = 2131755438;
	public static final int app_name = 2131755439;
	public static final int app_picker_name = 2131755440;
	public static final int appbar_scrolling_view_behavior = 2131755441;
	public static final int apply_to_all_profile_message = 2131755442;
	public static final int appointed_by_text = 2131755443;
	public static final int assisted_direct_deposit_module_name = 2131755444;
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
	public static final int available_balance = 2131755458;
	public static final int avc = 2131755459;
	public static final int avl_blnc = 2131755460;
	/**
	 * The b2c values do not follow name order. b2c_enter, b2c_success and b2c_verify hold
	 * 2131755461 to 2131755463, below b2c_ach_type_b2c at 2131755464. The other b2c entries run on
	 * from 2131755464 to 2131755480. Code that assumes a group's IDs ascend in listing order would
	 * pick the wrong entries.
	 */
	public static final int b2c_ach_type_b2c = 2131755464;
	public static final int b2c_ach_type_c2b = 2131755465;
	public static final int b2c_alert_title = 2131755466;
	public static final int b2c_date = 2131755467;
	public static final int b2c_enter = 2131755461;
	public static final int b2c_success = 2131755462;
	public static final int b2c_title_step1 = 2131755468;
	public static final int b2c_title_step2 = 2131755469;
	public static final int b2c_title_step3 = 2131755470;
	public static final int b2c_validationMsg_amount = 2131755471;
	public static final int b2c_validationMsg_amount_format = 2131755472;
	public static final int b2c_validationMsg_amount_maxLimit = 2131755473;
	public static final int b2c_validationMsg_amount_minLimit = 2131755474;
	public static final int b2c_validationMsg_date = 2131755475;
	public static final int b2c_validationMsg_frequency = 2131755476;
	public static final int b2c_validationMsg_fromAccount = 2131755477;
	public static final int b2c_validationMsg_toAccount = 2131755478;
	public static final int b2c_validationMsg_toCard = 2131755479;
	public static final int b2c_validationMsg_toCard_nullReferenceNo = 2131755480;
	public static final int b2c_verify = 2131755463;
	public static final int back_to_login = 2131755481;
	public static final int back_to_wallets_wf = 2131755482;
	public static final int back_up_crd_missing = 2131755483;
	public static final int back_up_crd_missing_B = 2131755484;
	public static final int back_up_crd_missing_D = 2131755485;
	public static final int back_up_crd_missing_S = 2131755486;
	public static final int backup_card = 2131755487;
	public static final int backup_card1 = 2131755488;
	public static final int backup_cards = 2131755489;
	public static final int balance = 2131755490;
	public static final int balance_will_be_transfered_to_primary_account = 2131755491;
	/**
	 * bankAccountDetails_title sorts ahead of bank_account_agreement because capital A comes
	 * before the underscore. Its value 2131755496 follows the run 2131755492 to 2131755495, which
	 * is held by bank_account_nickname, bank_legal_name, bank_name and bank_routing_no, all listed
	 * further down.
	 */
	public static final int bankAccountDetails_title = 2131755496;
	public static final int bank_account_agreement = 2131755497;
	public static final int bank_account_delete_msg = 2131755498;
	public static final int bank_account_edit_success_msg = 2131755499;
	public static final int bank_account_nickname = 2131755492;
	public static final int bank_account_no = 2131755500;
	public static final int bank_account_success_msg = 2131755501;
	public static final int bank_account_type = 2131755502;
	public static final int bank_account_type_corporate = 2131755503;
	public static final int bank_account_type_private = 2131755504;
	public static final int bank_account_verification_instructions = 2131755505;
	public static final int bank_code_bank = 2131755506;
	public static final int bank_legal_name = 2131755493;
	public static final int bank_name = 2131755494;
	public static final int bank_name_bank = 2131755507;
	public static final int bank_name_cc = 2131755508;
	public static final int bank_on_the_go_where_you_want_all_from_the_n_convenience = 2131755509;
	public static final int bank_receipt = 2131755510;
	public static final int bank_receipt_bank = 2131755511;
	public static final int bank_routing_no = 2131755495;
	public static final int bank_to_card_success_msg_cu24 = 2131755512;
	public static final int bar_code_text = 2131755513;
	public static final int base_balance = 2131755514;
	public static final int biller_code = 2131755515;
	public static final int billing_address = 2131755516;
	public static final int billing_address_text = 2131755517;
	public static final int billing_information = 2131755518;
	public static final int biometric_aunth_for = 2131755519;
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
	public static final int btnReclaim = 2131755532;
	public static final int btnSubmitText = 2131755533;
	public static final int btnVerify = 2131755534;
	public static final int btnVerifyAccount = 2131755535;
	/**
	 * btn_Confirm and btn_confirm differ only in case. Java keeps them as two fields, 2131755536
	 * and 2131755543, so a reference with the wrong case still compiles and silently uses the
	 * other value.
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
	public static final int btn_lets_movo = 2131755548;
	public static final int btn_network_settings = 2131755549;
	public static final int btn_next = 2131755550;
	public static final int btn_next_step = 2131755551;
	public static final int btn_no = 2131755552;
	public static final int btn_ok = 2131755553;
	public static final int btn_order_plastic_card = 2131755554;
	public static final int btn_purse = 2131755555;
	public static final int btn_register = 2131755556;
	public static final int btn_resend = 2131755557;
	public static final int btn_resend_code = 2131755558;
	public static final int btn_signup_with_email = 2131755559;
	public static final int btn_signup_with_facebook = 2131755560;
	public static final int btn_signup_with_twitter = 2131755561;
	public static final int btn_submit = 2131755562;
	public static final int btn_verify = 2131755563;
	public static final int btn_yes = 2131755564;
	public static final int business_days_2_3 = 2131755565;
	public static final int business_days_4_7 = 2131755566;
	public static final int button_accept = 2131755567;
	/**
	 * The button entries come from two interleaved runs, 2131755567 to 2131755590 and 2131755591
	 * to 2131755626. button_add_another_payee opens the second run, while button_add_capital,
	 * listed after it, belongs to the first. Neighbouring lines can therefore be 23 or more apart
	 * in value.
	 */
	public static final int button_add_another_payee = 2131755591;
	public static final int button_add_calendar = 2131755592;
	public static final int button_add_capital = 2131755568;
	public static final int button_add_contact = 2131755593;
	public static final int button_back = 2131755569;
	public static final int button_back_1 = 2131755594;
	public static final int button_book_search = 2131755595;
	public static final int button_cancel = 2131755570;
	public static final int button_cancel_1 = 2131755596;
	public static final int button_clear = 2131755571;
	public static final int button_clear_capital = 2131755572;
	public static final int button_clipboard_empty = 2131755597;
	public static final int button_confirm = 2131755573;
	public static final int button_continue = 2131755574;
	public static final int button_continue_capital = 2131755575;
	public static final int button_custom_product_search = 2131755598;
	public static final int button_decline = 2131755576;
	public static final int button_delete = 2131755577;
	public static final int button_delete_bank_account = 2131755578;
	public static final int button_deny = 2131755599;
	public static final int button_dial = 2131755600;
	public static final int button_done = 2131755601;
	public static final int button_edit = 2131755579;
	public static final int button_edit_bank_account = 2131755580;
	public static final int button_email = 2131755602;
	public static final int button_find = 2131755581;
	public static final int button_generate_electronic_copy = 2131755582;
	public static final int button_get_directions = 2131755603;
	public static final int button_google_shopper = 2131755604;
	public static final int button_login = 2131755583;
	public static final int button_logout = 2131755584;
	public static final int button_mms = 2131755605;
	public static final int button_next = 2131755585;
	/**
	 * button_ok, button_ok1 and btn_ok are three separate constants: 2131755606, 2131755607 and
	 * 2131755553.
	 */
	public static final int button_ok = 2131755606;
	public static final int button_ok1 = 2131755607;
	public static final int button_open_browser = 2131755608;
	public static final int button_proceed = 2131755586;
	public static final int button_product_search = 2131755609;
	public static final int button_read_book = 2131755610;
	public static final int button_retry = 2131755611;
	public static final int button_save = 2131755587;
	public static final int button_search_book_contents = 2131755612;
	public static final int button_settings = 2131755613;
	public static final int button_share_app = 2131755614;
	public static final int button_share_bookmark = 2131755615;
	public static final int button_share_by_email = 2131755616;
	public static final int button_share_by_sms = 2131755617;
	public static final int button_share_clipboard = 2131755618;
	public static final int button_share_contact = 2131755619;
	public static final int button_show_map = 2131755620;
	public static final int button_sign = 2131755588;
	public static final int button_sms = 2131755621;
	public static final int button_submit = 2131755622;
	public static final int button_submit_payment = 2131755623;
	public static final int button_transfer_history = 2131755624;
	public static final int button_update = 2131755589;
	public static final int button_view_all = 2131755590;
	public static final int button_web_search = 2131755625;
	public static final int button_wifi = 2131755626;
	public static final int c2b_alert_title = 2131755634;
	/**
	 * In the c2b group the lowest number, 2131755627, belongs to c2b_btn_schedule. c2b_alert_title
	 * at 2131755634 comes only after c2b_verify at 2131755633. The steps and validation messages
	 * then run from 2131755636 to 2131755648.
	 */
	public static final int c2b_btn_schedule = 2131755627;
	public static final int c2b_btn_schedule_payHive = 2131755628;
	public static final int c2b_btn_transfer_activity = 2131755629;
	public static final int c2b_date = 2131755630;
	public static final int c2b_enter = 2131755631;
	public static final int c2b_fee_deduction_msg = 2131755635;
	public static final int c2b_success = 2131755632;
	public static final int c2b_title_step1 = 2131755636;
	public static final int c2b_title_step2 = 2131755637;
	public static final int c2b_title_step3 = 2131755638;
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
	public static final int c2b_verify = 2131755633;
	/**
	 * c2c has the same split. c2c_enter, c2c_success and c2c_verify hold 2131755649 to 2131755651,
	 * and c2c_alert_title starts the rest at 2131755652, up to 2131755671.
	 */
	public static final int c2c_alert_title = 2131755652;
	public static final int c2c_currency_exchange = 2131755653;
	public static final int c2c_dialogue_title = 2131755654;
	public static final int c2c_enter = 2131755649;
	public static final int c2c_select_account = 2131755655;
	public static final int c2c_selected_currency = 2131755656;
	public static final int c2c_success = 2131755650;
	public static final int c2c_title_step1 = 2131755657;
	public static final int c2c_title_step2 = 2131755658;
	public static final int c2c_title_step3 = 2131755659;
	public static final int c2c_title_step3_new = 2131755660;
	public static final int c2c_validationMsg_amount = 2131755661;
	public static final int c2c_validationMsg_amount_format = 2131755662;
	public static final int c2c_validationMsg_amount_maxLimit = 2131755663;
	public static final int c2c_validationMsg_amount_minLimit = 2131755664;
	public static final int c2c_validationMsg_date = 2131755665;
	public static final int c2c_validationMsg_frequency = 2131755666;
	public static final int c2c_validationMsg_fromCard = 2131755667;
	public static final int c2c_validationMsg_fromCard_nullReferenceNo = 2131755668;
	public static final int c2c_validationMsg_sameCardsSelected = 2131755669;
	public static final int c2c_validationMsg_toCard = 2131755670;
	public static final int c2c_validationMsg_toCard_nullReferenceNo = 2131755671;
	public static final int c2c_verify = 2131755651;
	public static final int campaigns = 2131755672;
	public static final int campaigns_not_found = 2131755673;
	public static final int cancel = 2131755674;
	public static final int canceled = 2131755675;
	public static final int cap_a_rule_desc = 2131755676;
	public static final int cap_a_rule_id = 2131755677;
	public static final int captcha_information_dialog = 2131755678;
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
	 * car_SSN_confirm_hint comes first in the car group because capital S sorts before lower case
	 * a. Its value 2131755759 opens the second car run, 2131755759 to 2131755779, which mostly
	 * holds hint entries. The first run covers 2131755679 to 2131755758. Whether a name ends in
	 * hint does not tell which run it is in: car_pin_hint has 2131755746 but car_pin_code_hint has
	 * 2131755770.
	 */
	public static final int car_SSN_confirm_hint = 2131755759;
	public static final int car_access_code = 2131755702;
	public static final int car_access_code_hint = 2131755760;
	public static final int car_card_no = 2131755703;
	public static final int car_card_no_hint = 2131755704;
	public static final int car_company = 2131755705;
	public static final int car_company_desc = 2131755706;
	public static final int car_company_desc_hint = 2131755761;
	public static final int car_company_hint = 2131755762;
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
	public static final int car_drivers_licence = 2131755717;
	public static final int car_drivers_licence_hint = 2131755763;
	public static final int car_drivers_licence_state = 2131755718;
	public static final int car_drivers_licence_state_hint = 2131755719;
	public static final int car_email = 2131755720;
	public static final int car_email_confirm = 2131755721;
	public static final int car_email_confirm_hint = 2131755722;
	public static final int car_email_hint = 2131755723;
	public static final int car_expireation_date = 2131755724;
	public static final int car_expireation_date_hint = 2131755725;
	public static final int car_gender = 2131755726;
	public static final int car_gender_hint = 2131755764;
	public static final int car_home_phone = 2131755727;
	public static final int car_home_phone_full_hint = 2131755728;
	public static final int car_home_phone_hint = 2131755729;
	public static final int car_id_country = 2131755730;
	public static final int car_id_country_hint = 2131755765;
	public static final int car_id_number = 2131755731;
	public static final int car_id_number_hint = 2131755766;
	public static final int car_id_type = 2131755732;
	public static final int car_id_type_hint = 2131755733;
	public static final int car_identification_type = 2131755734;
	public static final int car_identification_type_hint = 2131755767;
	public static final int car_mobile_phone = 2131755735;
	public static final int car_mobile_phone_hint = 2131755736;
	public static final int car_mtcn = 2131755737;
	public static final int car_mtcn_hint = 2131755768;
	public static final int car_password = 2131755738;
	public static final int car_password_confirm = 2131755739;
	public static final int car_password_confirm_hint = 2131755740;
	public static final int car_password_hint = 2131755769;
	public static final int car_password_tablet = 2131755741;
	public static final int car_pin = 2131755742;
	public static final int car_pin_code = 2131755743;
	public static final int car_pin_code_hint = 2131755770;
	public static final int car_pin_confirm = 2131755744;
	public static final int car_pin_confirm_hint = 2131755745;
	public static final int car_pin_hint = 2131755746;
	public static final int car_register_title = 2131755771;
	public static final int car_secret_answer = 2131755747;
	public static final int car_secret_answer_hint = 2131755772;
	public static final int car_secret_question = 2131755748;
	public static final int car_secret_question_hint = 2131755749;
	public static final int car_security_code = 2131755750;
	public static final int car_security_code_hint = 2131755751;
	public static final int car_security_code_hint_payHive = 2131755773;
	public static final int car_social_security_code = 2131755752;
	/**
	 * car_social_security_code4 is listed before car_social_security_code_confirm because 4 sorts
	 * ahead of the underscore. Its value is 2131755755, one above
	 * car_social_security_code_confirm_hint at 2131755754.
	 */
	public static final int car_social_security_code4 = 2131755755;
	public static final int car_social_security_code4_hint = 2131755774;
	public static final int car_social_security_code_confirm = 2131755753;
	public static final int car_social_security_code_confirm_hint = 2131755754;
	public static final int car_social_security_code_hint = 2131755775;
	public static final int car_title = 2131755776;
	public static final int car_user_id = 2131755756;
	public static final int car_user_id_hint = 2131755777;
	public static final int car_user_id_tablet = 2131755778;
	public static final int car_validationMsg_date_valid = 2131755779;
	public static final int car_zip_code = 2131755757;
	public static final int car_zip_code_hint = 2131755758;
	public static final int card = 2131755780;
	/**
	 * card2card_self and the cardActivity entries are listed before card_activated because the
	 * digit 2 and capital A sort ahead of the underscore. Their values, 2131755781 to 2131755788,
	 * also come before those of the card_ entries.
	 */
	public static final int card2card_self = 2131755781;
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
	public static final int card_details = 2131755810;
	/**
	 * This group has gaps too. 2131755811 is skipped before card_enrollment_card_program, and
	 * 2131755813 to 2131755815 are skipped after it.
	 */
	public static final int card_enrollment_card_program = 2131755812;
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

	// @formatter:on

}
