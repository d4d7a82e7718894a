package com.i2c.mcp.resources;

// Public constant IDs of string resources.
public final class StringResourceIds {
  /**
   * Each field is a static final int set from a literal, so it is a compile-time constant that the
   * Java compiler copies into every class reading it. After a value here changes, every class
   * using it must be recompiled, or it keeps the old number.
   */
  public static final int order_supp_shipping_note = 2131757466;
  /**
   * Every value in this class is distinct and lies between 2131757466 and 2131757895. Keep them
   * distinct: code handed one of these ints cannot tell two names with the same value apart, and a
   * switch using both as case labels fails to compile.
   */
  public static final int order_supplementary_card = 2131757467;
  /**
   * All values sit close to the top of the int range: 2147483647 - 2131757895 = 15725752. Adding
   * more than that to the largest one wraps to a negative number, so do no arithmetic on these
   * beyond comparing them.
   */
  public static final int order_supplementry_crd_missing = 2131757468;
  public static final int order_virtual_card_heading = 2131757469;
  public static final int ordered_on_text = 2131757470;
  public static final int orders_browse = 2131757471;
  public static final int orders_list_title = 2131757472;
  public static final int other = 2131757473;
  public static final int others = 2131757474;
  public static final int package_input_text = 2131757475;
  public static final int package_output_text = 2131757476;
  public static final int paper_statement = 2131757477;
  public static final int paperless_statement = 2131757478;
  public static final int passcode_ChangePasscode_title = 2131757483;
  public static final int passcode_PasscodeVerification_title = 2131757484;
  public static final int passcode_SetPasscode_title = 2131757485;
  public static final int passcode_change_error_msg = 2131757486;
  public static final int passcode_confim_Success = 2131757487;
  public static final int passcode_confim_invalid = 2131757488;
  /**
   * Values do not follow the order of the names. passcode_confirm_passcode (2131757479) through
   * passcode_no_record_found (2131757482) are all below passcode_ChangePasscode_title
   * (2131757483), which appears earlier. Never derive an ID by adding an offset to a neighbouring
   * line.
   */
  public static final int passcode_confirm_passcode = 2131757479;
  public static final int passcode_enter_error = 2131757489;
  public static final int passcode_enter_invalid = 2131757490;
  public static final int passcode_enter_length = 2131757491;
  public static final int passcode_enter_new_passcode = 2131757480;
  public static final int passcode_enter_passcode = 2131757481;
  public static final int passcode_no_record_found = 2131757482;
  public static final int passcode_off = 2131757492;
  public static final int passcode_on = 2131757493;
  public static final int passcode_passcodesettings_title = 2131757494;
  public static final int passcode_settings_title = 2131757495;
  public static final int passcode_settings_turn_on = 2131757496;
  public static final int passcode_unable_to_verify = 2131757497;
  public static final int passport_mismatch = 2131757498;
  public static final int password_change_empty_confirm = 2131757499;
  public static final int password_change_empty_new = 2131757500;
  public static final int password_change_empty_old = 2131757501;
  public static final int password_change_invalid = 2131757502;
  public static final int password_change_password_must_match = 2131757503;
  public static final int password_change_success_msg = 2131757504;
  public static final int password_guidlines = 2131757505;
  public static final int password_mismatch = 2131757506;
  public static final int password_to_reveal_pin = 2131757507;
  public static final int password_toggle_content_description = 2131757508;
  public static final int path_password_eye = 2131757509;
  public static final int path_password_eye_mask_strike_through = 2131757510;
  public static final int path_password_eye_mask_visible = 2131757511;
  public static final int path_password_strike_through = 2131757512;
  public static final int pay = 2131757513;
  public static final int pay_hive_task_id = 2131757514;
  public static final int pay_type_error = 2131757515;
  public static final int pay_type_hint = 2131757516;
  public static final int pay_with_bpay = 2131757517;
  public static final int paybill_mkpayment_amount = 2131757518;
  /**
   * amount_dollars is 2131757520 while amount_hint on the next line is 2131757519, so neighbouring
   * lines can step down as well as up.
   */
  public static final int paybill_mkpayment_amount_dollars = 2131757520;
  public static final int paybill_mkpayment_amount_hint = 2131757519;
  public static final int paybill_mkpayment_btn_another = 2131757521;
  public static final int paybill_mkpayment_btn_history = 2131757522;
  public static final int paybill_mkpayment_date_hint = 2131757523;
  public static final int paybill_mkpayment_deliverd_date = 2131757524;
  public static final int paybill_mkpayment_delivery_date = 2131757525;
  public static final int paybill_mkpayment_delivery_time = 2131757526;
  public static final int paybill_mkpayment_frequency = 2131757527;
  public static final int paybill_mkpayment_frequency_hint = 2131757528;
  public static final int paybill_mkpayment_from_card = 2131757530;
  /**
   * from_card_new is 2131757542, twelve above from_card (2131757530). The
   * paybill_payee_detail_title value (2131757543) is above zipCode (2131757541) even though title
   * comes first.
   */
  public static final int paybill_mkpayment_from_card_new = 2131757542;
  public static final int paybill_mkpayment_from_hint = 2131757529;
  public static final int paybill_mkpayment_last_payment = 2131757531;
  public static final int paybill_mkpayment_payee = 2131757532;
  public static final int paybill_mkpayment_payee_hint = 2131757533;
  public static final int paybill_payee_detail_accountNumber = 2131757534;
  public static final int paybill_payee_detail_address = 2131757535;
  public static final int paybill_payee_detail_city = 2131757536;
  public static final int paybill_payee_detail_confirm_accountNumber = 2131757537;
  public static final int paybill_payee_detail_nickName = 2131757538;
  public static final int paybill_payee_detail_payeeName = 2131757539;
  public static final int paybill_payee_detail_state = 2131757540;
  public static final int paybill_payee_detail_title = 2131757543;
  public static final int paybill_payee_detail_zipCode = 2131757541;
  public static final int paycheque_basic_amount_hint = 2131757544;
  public static final int paycheque_basic_amount_lbl = 2131757545;
  public static final int paycheque_basic_complete_lbl = 2131757546;
  public static final int paycheque_basic_percentage_hint = 2131757547;
  public static final int paycheque_basic_percentage_lbl = 2131757548;
  /**
   * payee_btn_mypayee (2131757552) is numerically after payee_button_custom_payee (2131757549),
   * payee_prompt (2131757550) and payee_seach_add (2131757551), which all follow it here.
   */
  public static final int payee_btn_mypayee = 2131757552;
  public static final int payee_button_custom_payee = 2131757549;
  public static final int payee_delete_alert_msg = 2131757553;
  public static final int payee_delete_alert_title = 2131757554;
  public static final int payee_delete_successMsg_delete = 2131757555;
  public static final int payee_edit_alert_msg = 2131757556;
  public static final int payee_edit_alert_title = 2131757557;
  public static final int payee_edit_successMsg_delete = 2131757558;
  public static final int payee_not_found = 2131757559;
  public static final int payee_prompt = 2131757550;
  public static final int payee_seach_add = 2131757551;
  public static final int payees_alert_progress_loading = 2131757560;
  public static final int payer = 2131757561;
  public static final int payer_account_bank = 2131757562;
  public static final int payhive_amount = 2131757563;
  public static final int payhive_back_to_home = 2131757564;
  public static final int payhive_date = 2131757565;
  public static final int payhive_orderno = 2131757566;
  public static final int payhive_to = 2131757567;
  public static final int paymentDetails_account_no = 2131757568;
  public static final int paymentDetails_title = 2131757569;
  public static final int paymentHistory_alert_progress_loading = 2131757570;
  public static final int paymentHistory_alert_title = 2131757571;
  public static final int paymentHistory_header_title = 2131757572;
  public static final int paymentHistory_label_from = 2131757573;
  public static final int paymentHistory_label_status = 2131757574;
  public static final int paymentHistory_title = 2131757575;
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
  public static final int phone_number_hyphen_after_digit = 2131757602;
  public static final int phone_number_max_hyphnes = 2131757603;
  public static final int phone_verification_message = 2131757604;
  public static final int pick_contact_from = 2131757605;
  public static final int pick_different_card = 2131757606;
  public static final int pickerview_antepost = 2131757607;
  public static final int pickerview_cancel = 2131757608;
  public static final int pickerview_day = 2131757609;
  public static final int pickerview_hours = 2131757610;
  public static final int pickerview_minutes = 2131757611;
  public static final int pickerview_month = 2131757612;
  public static final int pickerview_seconds = 2131757613;
  public static final int pickerview_submit = 2131757614;
  public static final int pickerview_year = 2131757615;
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
  public static final int processing_account_summary = 2131757660;
  public static final int processing_add_fnf = 2131757661;
  public static final int processing_alerts = 2131757662;
  public static final int processing_billing_info = 2131757663;
  public static final int processing_card_activity = 2131757664;
  public static final int processing_change_accesscode = 2131757665;
  public static final int processing_change_card_plan = 2131757666;
  public static final int processing_change_password = 2131757667;
  public static final int processing_change_pin = 2131757668;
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
  public static final int profile = 2131757698;
  public static final int profile_empty_msg = 2131757699;
  public static final int profile_empty_msg_head = 2131757700;
  public static final int profile_no_active_card = 2131757701;
  public static final int profile_upGrade_messgae = 2131757702;
  /**
   * This value is 2131757704, two above profile_upGrade_messgae (2131757702). Consecutive lines
   * are not always one apart, so a loop over a numeric range does not visit exactly these fields.
   */
  public static final int progress_loading_sendmoney_history = 2131757704;
  public static final int project_id = 2131757705;
  public static final int promotional_code = 2131757706;
  public static final int pull_to_refresh_from_bottom_pull_label = 2131757707;
  public static final int pull_to_refresh_from_bottom_refreshing_label = 2131757708;
  public static final int pull_to_refresh_from_bottom_release_label = 2131757709;
  public static final int pull_to_refresh_pull_label = 2131757710;
  public static final int pull_to_refresh_refreshing_label = 2131757711;
  public static final int pull_to_refresh_release_label = 2131757712;
  public static final int purse_count_preference_screen = 2131757713;
  public static final int purse_count_preference_screen2 = 2131757714;
  public static final int purse_gen_fee = 2131757715;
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
  public static final int responseCodeMsg_EXE = 2131757760;
  public static final int restricted_no_withdraws = 2131757761;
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
  public static final int same_sddress = 2131757781;
  public static final int same_sddress_payment = 2131757782;
  public static final int save_credit_card_details = 2131757783;
  public static final int save_text = 2131757784;
  public static final int saving = 2131757785;
  public static final int sbc_name = 2131757786;
  public static final int scan_text = 2131757787;
  public static final int schdTransferHistory_alert_progress_loading = 2131757788;
  public static final int schdTransferHistory_alert_title = 2131757789;
  public static final int schdTransferHistory_header_H3 = 2131757790;
  public static final int schdTransferHistory_header_title = 2131757791;
  public static final int schdTransferHistory_title = 2131757792;
  public static final int scheduled = 2131757793;
  public static final int scheduledPayments_alert_cancel_msg = 2131757794;
  public static final int scheduledPayments_alert_cancel_title = 2131757795;
  public static final int scheduledPayments_alert_progress_loading = 2131757796;
  public static final int scheduledPayments_alert_title = 2131757797;
  public static final int scheduledPayments_header_H3 = 2131757798;
  public static final int scheduledPayments_header_title = 2131757799;
  public static final int scheduledPayments_successMsg_cancel = 2131757800;
  public static final int scheduledPayments_title = 2131757801;
  public static final int search_fnf_by_card = 2131757802;
  public static final int search_fnf_by_email = 2131757803;
  public static final int search_fnf_by_name = 2131757804;
  public static final int search_menu_title = 2131757805;
  public static final int second_transaction_amount = 2131757806;
  public static final int security_alert = 2131757807;
  public static final int security_code = 2131757808;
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
   * The server_date_format fields are ints, so none can serve as a date pattern on its own. The
   * text each one identifies has to be fetched before it can be given to a date formatter.
   */
  public static final int server_date_format = 2131757846;
  public static final int server_date_format_without_day = 2131757847;
  public static final int server_date_format_without_day_and_fullyear_for_card = 2131757848;
  public static final int server_date_format_without_day_for_card = 2131757849;
  public static final int service_fee_fail = 2131757850;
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
   * should_call_server_for_dashboard_grid_view holds an int identifier, not a flag. Every value in
   * this class is positive, so testing it for nonzero is always true; the setting has to come from
   * what the ID refers to.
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
  /**
   * signature_mandatory (2131757879) is above signature_terms_conditions (2131757877) and
   * signature_title (2131757878), the reverse of their order here.
   */
  public static final int signature_mandatory = 2131757879;
  public static final int signature_missing = 2131757880;
  public static final int signature_specimen = 2131757881;
  public static final int signature_terms_conditions = 2131757877;
  public static final int signature_title = 2131757878;
  public static final int signup_options = 2131757882;
  public static final int sml_a_rule_desc = 2131757883;
  public static final int sml_a_rule_id = 2131757884;
  public static final int sms_alert = 2131757885;
  public static final int sms_disclaimer = 2131757886;
  public static final int sms_hint = 2131757887;
  public static final int social_insurance = 2131757888;
  public static final int spec_rule_desc = 2131757889;
  public static final int spec_rule_id = 2131757890;
  public static final int spending_alerts_apply_settings = 2131757891;
  public static final int spending_alerts_both = 2131757892;
  public static final int spending_alerts_cardholder = 2131757893;
  public static final int spending_alerts_email = 2131757894;
  public static final int spending_alerts_header_receip = 2131757895;
}
