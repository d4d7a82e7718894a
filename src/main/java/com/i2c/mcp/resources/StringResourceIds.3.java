package com.i2c.mcp.resources;

// This file is an excerpt of a larger class. This part declares a run of string resource ID constants,
// covering card, cash advance, cc2c, ccart, change, contact us and direct deposit strings.
public final class StringResourceIds {

    /**
     * Each field here is a static final int set from a literal, so it is a compile-time constant.
     * javac copies the number into every class that reads it. If a value is edited here, classes
     * compiled against the old value keep using the old number until they are recompiled too.
     */
    public static final int card_linked_success = 2131755826;
    public static final int card_no_confirmation = 2131755827;
    /**
     * Within a block, each value is one above the line before. For example, card_number is
     * card_linked_success (2131755826) plus 2, which gives 2131755828. Inserting a field mid-block
     * would not renumber the fields after it, because each number is a literal.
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
    public static final int cash_withdrawl = 2131755853;
    /**
     * The cc2c_* run starts at 2131755854 and runs one per line to
     * cc2c_validationMsg_toCard_nullReferenceNo at 2131755904, which is 51 constants. Upper-case
     * names such as cc2c_Fee come after cc2c_verify here, so this run is not sorted by character
     * code either.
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
     * The ccc2c_validationMsg_* names repeat the cc2c_validationMsg_* names with one more leading
     * "c", but they hold other numbers. For example, ccc2c_validationMsg_Amount is 2131755990 and
     * cc2c_validationMsg_Amount is 2131755884, which are 106 apart. Swapping one prefix for the
     * other compiles without complaint.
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
     * Declaration order sets the numbers, not alphabetical order. change_ente_pin through
     * change_pin_note take 2131756000 to 2131756003, ahead of change_accesscode_success at
     * 2131756004. Guessing an ID from where a name would sort gives a wrong value, so read each
     * number from its own line.
     */
    public static final int change_ente_pin = 2131756000;
    public static final int change_no_plan_found = 2131756001;
    public static final int change_pin_confirm = 2131756002;
    public static final int change_pin_note = 2131756003;
    public static final int change_accesscode_success = 2131756004;
    public static final int change_address_part1 = 2131756005;
    public static final int change_address_part2 = 2131756006;
    public static final int change_card = 2131756007;
    public static final int change_password_confirm = 2131756008;
    public static final int change_password_confirm_empty = 2131756009;
    public static final int change_password_new = 2131756010;
    public static final int change_password_new_empty = 2131756011;
    public static final int change_password_old = 2131756012;
    public static final int change_password_old_empty = 2131756013;
    public static final int change_password_success = 2131756014;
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
    public static final int check_deposit_date = 2131756029;
    public static final int check_deposit_photos_of_check = 2131756030;
    public static final int check_deposit_recieved = 2131756031;
    public static final int checking = 2131756032;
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
     * These com_facebook_* fields are plain int constants in the same numbering as the rest of the
     * class. They continue from collapse (2131756055) at 2131756056 and run to 2131756079. The
     * prefix is only part of the field name and does not change how the value is stored or read.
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

    public static final int comments_hint = 2131756080;
    public static final int comments_label = 2131756081;
    public static final int comments_label_man = 2131756082;
    public static final int comments_text_filter = 2131756083;

    /**
     * The common_google_play_services_* and common_* fields follow the same rule. They are
     * consecutive ints from 2131756084 to 2131756101, and only the name sets them apart from the
     * app's own entries.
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
    public static final int confim_passcode_enter_empty = 2131756104;
    public static final int confirm_access_code = 2131756105;
    public static final int confirm_bank_account = 2131756106;
    public static final int confirm_bank_account_no = 2131756107;
    public static final int confirm_bank_routing_no = 2131756108;
    public static final int confirm_device_credential_password = 2131756109;
    public static final int confirm_email = 2131756110;
    public static final int confirm_email_1 = 2131756111;
    public static final int confirm_member_number = 2131756112;
    public static final int confirmation_msg_activate_card = 2131756113;
    public static final int confirmation_msg_block_card = 2131756114;
    public static final int confrm_delete_notf = 2131756115;
    public static final int contact_person_name = 2131756116;
    public static final int contactUs_alert_title = 2131756117;
    public static final int contactUs_comments_hint = 2131756118;
    public static final int contactUs_phoneNumber = 2131756119;
    public static final int contactUs_phoneNumber_hint = 2131756120;
    public static final int contactUs_spinner_subject_title = 2131756121;
    public static final int contactUs_subject = 2131756122;
    public static final int contactUs_subject_man = 2131756123;
    public static final int contactUs_successMsg_sent = 2131756124;
    public static final int contactUs_title = 2131756125;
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
    public static final int country = 2131756148;
    public static final int country_txt = 2131756149;
    public static final int country_ws = 2131756150;
    public static final int create_b2c = 2131756151;
    public static final int create_c2b = 2131756152;
    public static final int create_user_credential = 2131756153;
    public static final int create_user_credentials = 2131756154;
    public static final int credit_amount = 2131756155;
    public static final int credit_card_no = 2131756156;
    public static final int credit_card_no_hint = 2131756157;

    /**
     * credit_card_supported_card is 2131756159, two above credit_card_no_hint (2131756157), so the
     * one-per-line step does not hold across this blank line. Any code that counts from a known ID
     * to reach another would be off by one past this point.
     */
    public static final int credit_card_supported_card = 2131756159;
    public static final int credit_limit = 2131756160;
    public static final int cumulative_balance = 2131756161;
    public static final int cumulative_blnc = 2131756162;
    public static final int currency = 2131756163;
    public static final int currency_calculator_calculate = 2131756164;
    public static final int current_access_code = 2131756165;
    public static final int current_blnc = 2131756166;
    public static final int current_blnc_bank = 2131756167;
    public static final int current_blnc_payHive = 2131756168;
    public static final int current_date = 2131756169;
    public static final int current_date_format = 2131756170;
    public static final int current_exchange_rate_date = 2131756171;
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
    public static final int data_format = 2131756182;
    public static final int data_payment_list = 2131756183;
    public static final int data_picker_default_error_message = 2131756184;
    public static final int data_picker_dob_error_message = 2131756185;
    public static final int data_picker_future_error_message = 2131756186;
    public static final int date = 2131756187;
    public static final int date_format = 2131756188;
    public static final int date_format_activity = 2131756189;
    public static final int date_format_long = 2131756190;
    public static final int date_format_my_cards = 2131756191;
    public static final int date_format_plastic_card = 2131756192;
    public static final int date_formatdate_format = 2131756193;
    public static final int date_of_birth = 2131756194;

    public static final int date_text = 2131756195;
    public static final int dd_bank_name = 2131756196;
    public static final int dd_no_card = 2131756197;
    public static final int dd_url = 2131756198;
    public static final int dd_url_to_change = 2131756199;
    public static final int debit_amnt = 2131756200;
    public static final int debit_amnt_ib = 2131756201;
    public static final int debit_amount = 2131756202;
    public static final int debit_successful = 2131756203;
    public static final int default_country = 2131756204;
    public static final int default_country_code = 2131756205;
    public static final int default_empty_msg = 2131756206;
    public static final int default_error_msg = 2131756207;
    public static final int default_text = 2131756208;

    /**
     * default_web_client_id stands in a block of its own but still sits in the one-per-line
     * sequence: default_text is 2131756208, this field is 2131756209, and deferred is 2131756210.
     */
    public static final int default_web_client_id = 2131756209;

    public static final int deferred = 2131756210;
    public static final int delete_bank_account_message = 2131756211;
    public static final int delete_friend = 2131756212;
    public static final int delete_notf = 2131756213;
    public static final int delete_stored_records = 2131756214;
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

    public static final int directDeposit_about = 2131756230;
    public static final int directDeposit_about_movo = 2131756231;
    public static final int directDeposit_alert_title = 2131756232;
    public static final int directDeposit_last10_disgits = 2131756233;
    public static final int directDeposit_title = 2131756234;
    public static final int directdeposit_authorization = 2131756235;
    /**
     * The largest value in this class is 2131756236, below Integer.MAX_VALUE (2147483647), so
     * every constant here is a positive int. Comparisons and sorting by ID therefore need no
     * unsigned handling.
     */
    public static final int directdeposit_note = 2131756236;
}
