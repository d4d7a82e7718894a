package com.i2c.mcp.resources;

// Constant integer identifiers for string resources.
public final class StringResourceIds
{
    /**
     * Each field is a compile-time constant, so Java copies the number into every class that reads
     * it. Changing a value here has no effect on already-built callers until they are recompiled
     * too. Because they are constants, these fields can also serve as switch case labels.
     */
    public static final int spending_alerts_header_restricted = 2131757896;

    public static final int spending_alerts_hint_enter_email = 2131757897;

    public static final int spending_alerts_hint_enter_phone = 2131757898;

    public static final int spending_alerts_lbl = 2131757899;

    public static final int spending_alerts_primary_cardholder = 2131757900;

    public static final int spending_alerts_sms = 2131757901;

    public static final int spending_control = 2131757902;

    public static final int spending_control_card_account = 2131757903;

    public static final int spending_control_copy_setting = 2131757904;

    public static final int spending_control_daily_purchase_limit = 2131757905;

    public static final int spending_control_daily_spend = 2131757906;

    public static final int spending_control_got_it = 2131757907;

    public static final int spending_control_saved_control = 2131757908;

    public static final int spending_control_set_controls = 2131757909;

    public static final int spending_control_update = 2131757910;

    /**
     * Upper-case letters sort before lower-case ones in this ordering. That is why
     * spinner_Icoupon_title (2131757911) comes ahead of the spinner_cards_ fields, as
     * title_Foreign_id and touchIdAuthFailed do in their groups.
     */
    public static final int spinner_Icoupon_title = 2131757911;

    public static final int spinner_cards_available_purses_for = 2131757912;

    public static final int spinner_cards_purses_for = 2131757913;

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

    public static final int subscribe_for_account_statement = 2131757983;

    public static final int subscrible_for_account_statement = 2131757984;

    public static final int subtitle_last_six_months = 2131757985;

    public static final int subtitle_select_recepient = 2131757986;

    public static final int success = 2131757987;

    public static final int success_email = 2131757988;

    public static final int success_info = 2131757989;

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

    public static final int titile_success = 2131758017;

    public static final int title_Foreign_id = 2131758018;

    public static final int title_about = 2131758019;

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
     * Name order and id order part here. transaction_id_new (2131758086) and transaction_amount
     * (2131758087) come before transaction_id_cc (2131758090), so the three transaction_id fields
     * are not contiguous by value.
     */
    public static final int transaction_id = 2131758085;

    public static final int transaction_id_new = 2131758086;

    public static final int transaction_amount = 2131758087;

    public static final int transaction_details = 2131758088;

    public static final int transaction_history = 2131758089;

    public static final int transaction_id_cc = 2131758090;

    public static final int transaction_references = 2131758091;

    public static final int transcation_success = 2131758092;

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

    public static final int transfer_history_btn = 2131758112;

    public static final int transferred_successfully = 2131758113;

    /**
     * The ids swap in this pair. transfers_amount_dollars holds 2131758115 while
     * transfers_amount_hint below holds 2131758114, one lower despite the later name.
     */
    public static final int transfers_amount_dollars = 2131758115;

    public static final int transfers_amount_hint = 2131758114;

    /**
     * The transfers_ ids from here to transfers_when split into two interleaved runs. Most names
     * take 2131758116 through 2131758135. The _new, card_from_new and _c2c variants take
     * 2131758136 through 2131758145, for example transfers_b2c_to_new at 2131758138 between
     * transfers_b2c_to (2131758117) and transfers_c2b_card_from_new (2131758139). try_again then
     * resumes at 2131758146.
     */
    public static final int transfers_b2c_card_from_new = 2131758136;

    public static final int transfers_b2c_card_from_new_bank = 2131758137;

    public static final int transfers_b2c_from = 2131758116;

    public static final int transfers_b2c_to = 2131758117;

    public static final int transfers_b2c_to_new = 2131758138;

    public static final int transfers_c2b_card_from_new = 2131758139;

    public static final int transfers_c2b_from = 2131758118;

    public static final int transfers_c2b_from_new = 2131758140;

    public static final int transfers_c2b_to = 2131758119;

    public static final int transfers_c2c_from = 2131758120;

    public static final int transfers_c2c_from_new = 2131758141;

    public static final int transfers_c2c_to = 2131758121;

    public static final int transfers_c2c_to_new = 2131758142;

    public static final int transfers_comments_hint = 2131758122;

    public static final int transfers_date = 2131758123;

    public static final int transfers_date_hint = 2131758124;

    public static final int transfers_exchange = 2131758125;

    public static final int transfers_frequency = 2131758126;

    public static final int transfers_frequency_hint = 2131758127;

    public static final int transfers_from = 2131758128;

    public static final int transfers_from_account_hint = 2131758129;

    public static final int transfers_from_c2c = 2131758143;

    public static final int transfers_from_card_hint = 2131758130;

    public static final int transfers_progress_transferring = 2131758144;

    public static final int transfers_to = 2131758131;

    /**
     * transfers_to_account_hint (2131758133) sits between two lower ids, transfers_to (2131758131)
     * and transfers_to_card (2131758132). Inserting a new id between neighbours by value would not
     * match inserting by name.
     */
    public static final int transfers_to_account_hint = 2131758133;

    public static final int transfers_to_c2c = 2131758145;

    public static final int transfers_to_card = 2131758132;

    public static final int transfers_to_card_hint = 2131758134;

    public static final int transfers_when = 2131758135;

    public static final int try_again = 2131758146;

    public static final int turn_on_alert = 2131758147;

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

    public static final int txt_enable_permission = 2131758206;

    public static final int txt_exchange_rate = 2131758207;

    public static final int txt_grant_permission = 2131758208;

    public static final int txt_remeber = 2131758209;

    public static final int txt_your_cart_items = 2131758210;

    public static final int txt_your_cart_items_tablet = 2131758211;

    public static final int unable_to_load_acq_list = 2131758212;

    public static final int unable_to_update_pin = 2131758213;

    public static final int unblock_card = 2131758214;

    public static final int united_state_america = 2131758215;

    public static final int unlink_card_title = 2131758216;

    public static final int unlock_pin_success_desc = 2131758217;

    public static final int update_app = 2131758218;

    public static final int update_profile_message = 2131758219;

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

    public static final int user_acc_confirmation = 2131758234;

    public static final int user_agent = 2131758235;

    public static final int user_already_exist = 2131758236;

    public static final int user_available = 2131758237;

    public static final int user_creation_success_message = 2131758238;

    public static final int user_id = 2131758239;

    public static final int user_id_duplicate_error = 2131758240;

    public static final int user_id_empty = 2131758241;

    public static final int user_info_msg = 2131758242;

    public static final int user_text_filter = 2131758243;

    public static final int user_text_filter_address = 2131758244;

    public static final int user_text_filter_new = 2131758245;

    public static final int valid_password_gudielines = 2131758246;

    public static final int valid_thru = 2131758247;

    public static final int valid_until = 2131758248;

    public static final int validation_failed = 2131758249;

    public static final int vehicle_number_text = 2131758250;

    public static final int verification = 2131758251;

    public static final int verification_code_email = 2131758252;

    public static final int verification_code_mobile = 2131758253;

    public static final int verification_detail = 2131758254;

    public static final int verification_text = 2131758255;

    public static final int verified = 2131758256;

    public static final int verify = 2131758257;

    public static final int verify_bank_step_1 = 2131758258;

    public static final int verify_bank_step_2 = 2131758259;

    public static final int verify_bank_step_3 = 2131758260;

    public static final int verify_heading = 2131758261;

    public static final int verify_instructions_title = 2131758262;

    public static final int verify_label = 2131758263;

    public static final int verify_title = 2131758264;

    public static final int verify_touch_id_msg = 2131758265;

    /**
     * The view_ group is out of step by one. view_attachment, view_detail and view_details hold
     * 2131758267 to 2131758269, while view_transfer_activity below holds 2131758266, directly
     * after verify_touch_id_msg (2131758265).
     */
    public static final int view_attachment = 2131758267;

    public static final int view_detail = 2131758268;

    public static final int view_details = 2131758269;

    public static final int view_transfer_activity = 2131758266;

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

    public static final int walletTransfer_fromWallet = 2131758280;

    public static final int walletTransfer_toWallet = 2131758281;

    /**
     * Another swapped pair: wallet_transfer_diff_curr holds 2131758283 and
     * wallet_transfer_load_currency_hint_tablet below holds 2131758282.
     */
    public static final int wallet_transfer_diff_curr = 2131758283;

    public static final int wallet_transfer_load_currency_hint_tablet = 2131758282;

    public static final int wallet_transfer_no_curr = 2131758284;

    public static final int wallet_transferred_successfully = 2131758285;

    public static final int wallet_transfers = 2131758286;

    public static final int wallettransfercommas = 2131758287;

    public static final int webview_terms_conditions = 2131758288;

    public static final int whats_access_code = 2131758289;

    public static final int whats_cvv = 2131758290;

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

    public static final int your_card_activated = 2131758303;

    public static final int your_card_verified = 2131758304;

    /**
     * The ids skip here from 2131758304 on your_card_verified to 2131758307. No constant in this
     * class takes 2131758305 or 2131758306.
     */
    public static final int zip_code__max_hyphnes = 2131758307;

    public static final int zip_code_dynamic_error = 2131758308;

    public static final int zip_code_hyphen_after_digit = 2131758309;

    public static final int zip_post_code = 2131758310;

    public static final int zip_postal_code = 2131758311;

    /**
     * This is the highest value in the class, 2131758312. It is 416 above the first field's
     * 2131757896.
     */
    public static final int zxing_url = 2131758312;
}
