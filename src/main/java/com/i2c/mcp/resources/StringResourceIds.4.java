package com.i2c.mcp.resources;

// String resource identifiers.
public final class StringResourceIds {
    /**
     * Every field here is a compile-time constant, so javac copies its value into each class that
     * reads it. If you change a number here, classes compiled against the old value keep using it
     * until they are rebuilt.
     */
    public static final int disturbance_save_button = 2131756237;
    public static final int disturbance_text = 2131756238;
    public static final int dob = 2131756239;
    public static final int dob_error = 2131756240;
    public static final int doc_type_error = 2131756241;
    public static final int doc_type_hint = 2131756242;
    public static final int doc_type_no_found = 2131756243;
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
    public static final int dynamic_db = 2131756256;
    public static final int dynamic_db_data_source = 2131756257;
    public static final int dynamic_db_source = 2131756258;
    public static final int dynamic_db_vc_widget_id = 2131756259;
    public static final int dynamic_db_widget_type_id = 2131756260;
    public static final int earned_cashback = 2131756261;
    public static final int ecommerce_transaction = 2131756262;
    public static final int ecommerce_transaction_msg = 2131756263;
    public static final int editFnF_alert_title = 2131756264;
    public static final int editFnF_errorMsg_BAE = 2131756265;
    public static final int editFnF_errorMsg_BNE = 2131756266;
    public static final int editFnF_errorMsg_BNF = 2131756267;
    public static final int editFnF_errorMsg_BYC = 2131756268;
    public static final int editFnF_successMsg_update = 2131756269;
    public static final int editFnF_title = 2131756270;
    public static final int editFnF_validationMsg_nick = 2131756271;
    public static final int editFnF_validationMsg_nick_length = 2131756272;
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
    public static final int editPayment_validationMsg_fromCard_nullreferenceNo = 2131756291;
    public static final int editPayment_validationMsg_payee = 2131756292;
    public static final int editProfile_alert_title = 2131756293;
    public static final int editProfile_successMsg_update = 2131756294;
    public static final int editProfile_title = 2131756295;
    public static final int editProfile_validationMsg_email = 2131756296;
    public static final int editProfile_validationMsg_email_format = 2131756297;
    public static final int editProfile_validationMsg_home_phone_format = 2131756298;
    public static final int editProfile_validationMsg_mobile = 2131756299;
    public static final int editProfile_validationMsg_mobile_format = 2131756300;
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
    public static final int emergency_funds = 2131756318;
    public static final int emergency_funds_empty_msg = 2131756319;
    public static final int emergency_funds_note = 2131756320;
    public static final int emergency_funds_success = 2131756321;
    public static final int employee_name = 2131756322;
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
     * The numeric suffixes sort as text, so _10 comes before _2. Ids rise in that listed order: _0
     * is 2131756334, _10 is 2131756335 and _2 is 2131756340. An id cannot be found by adding the
     * code number to a base. For example, 2131756334 + 2 gives 2131756336, which is _12, not _2.
     */
    public static final int enrollment_error_code_0 = 2131756334;
    public static final int enrollment_error_code_10 = 2131756335;
    public static final int enrollment_error_code_12 = 2131756336;
    public static final int enrollment_error_code_14 = 2131756337;
    public static final int enrollment_error_code_16 = 2131756338;
    public static final int enrollment_error_code_18 = 2131756339;
    public static final int enrollment_error_code_2 = 2131756340;
    public static final int enrollment_error_code_20 = 2131756341;
    public static final int enrollment_error_code_22 = 2131756342;
    public static final int enrollment_error_code_24 = 2131756343;
    public static final int enrollment_error_code_26 = 2131756344;
    public static final int enrollment_error_code_28 = 2131756345;
    public static final int enrollment_error_code_30 = 2131756346;
    public static final int enrollment_error_code_4 = 2131756347;
    public static final int enrollment_error_code_6 = 2131756348;
    public static final int enrollment_error_code_8 = 2131756349;
    /**
     * The named enrollment codes continue straight on from _8 (2131756349), starting at
     * 2131756350.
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
     * This id, 2131756361, skips 2131756359 and 2131756360 even though the previous field ends at
     * 2131756358. Those two ids belong to enter_middle_name_hint and enter_percentage_amount
     * further down.
     */
    public static final int enter_account_name = 2131756361;
    public static final int enter_card_number = 2131756362;
    public static final int enter_code = 2131756363;
    public static final int enter_email_address = 2131756364;
    /**
     * This one is lower than enter_email_address just above it. It fills the 2131756359 slot left
     * open after enrollment_error_code_send_money_fail.
     */
    public static final int enter_middle_name_hint = 2131756359;
    /**
     * Numbering picks up again at 2131756365, after enter_email_address (2131756364).
     */
    public static final int enter_passcode_enter = 2131756365;
    /**
     * This is 2131756360, the second of the two slots skipped at enter_account_name, so again
     * lower than the line above.
     */
    public static final int enter_percentage_amount = 2131756360;
    public static final int enter_secret_answer = 2131756366;
    public static final int enter_text = 2131756367;
    public static final int entire_paycheck = 2131756368;
    public static final int err_access_code_different = 2131756369;
    public static final int err_accesscode_length = 2131756370;
    public static final int err_accesscode_mismatch = 2131756371;
    /**
     * Only the int id lives here. The message text it names is not part of this class.
     */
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
    public static final int error_empty_account_number = 2131756388;
    public static final int error_empty_address = 2131756389;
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
    public static final int exc_rate = 2131756485;
    public static final int exchange_rate = 2131756486;
    public static final int exchange_rate_day_time = 2131756487;
    public static final int exchange_rt = 2131756488;
    public static final int exit_msg = 2131756489;
    public static final int expand = 2131756490;
    public static final int expiration_date = 2131756491;
    public static final int expired_card = 2131756492;
    public static final int expires_on = 2131756493;
    public static final int expirey = 2131756494;
    public static final int expiry_date = 2131756495;
    public static final int expiry_date_format_display = 2131756496;
    public static final int expiry_tag = 2131756497;
    public static final int external_code_msg = 2131756498;
    public static final int external_code_msg_tablet = 2131756499;
    public static final int externel_code_hint = 2131756500;
    public static final int externel_code_hint_tablet = 2131756501;
    public static final int externel_code_label_tablet = 2131756502;
    public static final int extra_embossing = 2131756503;
    public static final int fab_transformation_scrim_behavior = 2131756504;
    public static final int fab_transformation_sheet_behavior = 2131756505;
    public static final int facebook = 2131756506;
    /**
     * As with every field here, facebook_app_id holds a resource id, not the app id text itself.
     */
    public static final int facebook_app_id = 2131756507;
    public static final int facebook_authorities = 2131756508;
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
    public static final int fee_email_charge = 2131756519;
    public static final int fee_fax_charge = 2131756520;
    public static final int fee_note_cc = 2131756521;
    public static final int female = 2131756522;
    public static final int fetching = 2131756523;
    public static final int fetching_purse_gen_fee = 2131756524;
    public static final int filters = 2131756525;
    public static final int find = 2131756526;
    public static final int fingerprint_dialog_touch_sensor = 2131756527;
    public static final int fingerprint_error = 2131756528;
    public static final int fingerprint_error_hw_not_available = 2131756529;
    public static final int fingerprint_error_hw_not_present = 2131756530;
    public static final int fingerprint_error_lockout = 2131756531;
    public static final int fingerprint_error_no_fingerprints = 2131756532;
    public static final int fingerprint_error_user_canceled = 2131756533;
    public static final int fingerprint_not_recognized = 2131756534;
    public static final int firebase_database_url = 2131756535;
    public static final int first_name_kanji = 2131756536;
    public static final int first_name_kanji_ib = 2131756537;
    public static final int first_name_katakana = 2131756538;
    public static final int first_name_katakana_ib = 2131756539;
    public static final int first_transaction_amount = 2131756540;
    public static final int fly_for_free_faster = 2131756541;
    public static final int fname = 2131756542;
    /**
     * 'A' (65) sorts before '_' (95), so the fnfAdd_ names are listed ahead of fnf_. Their ids,
     * 2131756553 to 2131756557, are still higher than fnf_account_no's 2131756543.
     */
    public static final int fnfAdd_button_add = 2131756553;
    public static final int fnfAdd_button_list = 2131756554;
    public static final int fnfAdd_enter = 2131756555;
    public static final int fnfAdd_success = 2131756556;
    public static final int fnfAdd_verify = 2131756557;
    /**
     * The fnf_ names from here through fnf_nickname_hint share the run 2131756543 to 2131756552,
     * assigned in a different order from the listing.
     */
    public static final int fnf_account_no = 2131756543;
    /**
     * This is 2131756545, not 2131756544. That value went to fnf_account_no_hint, which sorts
     * after the confirm names.
     */
    public static final int fnf_account_no_confirm = 2131756545;
    public static final int fnf_account_no_confirm_hint = 2131756546;
    /**
     * Listed after the confirm names but holds 2131756544, one above fnf_account_no.
     */
    public static final int fnf_account_no_hint = 2131756544;
    /**
     * This resumes at 2131756558, right after fnfAdd_verify (2131756557), and not after
     * fnf_account_no_hint.
     */
    public static final int fnf_add_msg = 2131756558;
    public static final int fnf_added = 2131756559;
    public static final int fnf_added_success = 2131756560;
    /**
     * This drops back to 2131756547, the next free value in the 2131756543 to 2131756552 run.
     */
    public static final int fnf_comment = 2131756547;
    public static final int fnf_comments = 2131756548;
    public static final int fnf_comments_hint = 2131756549;
    public static final int fnf_created_at = 2131756550;
    /**
     * This returns to the upper run at 2131756561, after fnf_created_at's 2131756550.
     */
    public static final int fnf_delete_alert_msg = 2131756561;
    public static final int fnf_delete_alert_title = 2131756562;
    public static final int fnf_delete_successMsg_delete = 2131756563;
    public static final int fnf_details_title = 2131756564;
    public static final int fnf_label_createdOn = 2131756565;
    public static final int fnf_label_nick = 2131756566;
    public static final int fnf_list_empty = 2131756567;
    /**
     * fnf_nickname (2131756551) and fnf_nickname_hint (2131756552) close the lower run, even
     * though they sit between names with ids 2131756567 and 2131756568.
     */
    public static final int fnf_nickname = 2131756551;
    public static final int fnf_nickname_hint = 2131756552;
    /**
     * fnf_title (2131756568) and fnf_view_friendlist (2131756569) end the fnf group. footer_text
     * takes the next value, 2131756570, and order by name lines up with order by id again from
     * there.
     */
    public static final int fnf_title = 2131756568;
    public static final int fnf_view_friendlist = 2131756569;
    public static final int footer_text = 2131756570;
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
    public static final int fundingoption_tab_use_new_card = 2131756583;
    public static final int fundingoption_tab_use_saved_cards = 2131756584;
    /**
     * ga_api_key, gcm_defaultSenderId, gcm_sender_id and the google_ fields below each hold only
     * an int id. The key or identifier text they name is not stored in this class.
     */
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
    /**
     * Same as above: google_api_key is a resource id, not the key.
     */
    public static final int google_api_key = 2131756600;
    public static final int google_app_id = 2131756601;
    public static final int google_crash_reporting_api_key = 2131756602;
    public static final int google_storage_bucket = 2131756603;
    public static final int got_it = 2131756604;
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
    public static final int hint_load_amount = 2131756655;
    public static final int hint_load_funds_load_fee = 2131756656;
    public static final int hint_load_funds_promotional_code = 2131756657;
    public static final int hint_load_funds_promotional_discount = 2131756658;
    /**
     * This last field, at 2131756659, closes the block. A new name added anywhere must take an id
     * not already used above, or the one-value-per-name rule breaks.
     */
    public static final int hint_load_funds_your_order = 2131756659;
}
