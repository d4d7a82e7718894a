/*
 * Names widget and screen properties as enum constants, each carrying one string that
 * getPropertyId returns. The strings are fixed in the constant list, and their case and spelling
 * must stay as written: most use snake_case, while some, such as msgOptsInStyle2, use camelCase.
 * Some strings are carried by more than one constant, so mapping a string back to a constant does
 * not give a unique answer. The stored string can be replaced at run time through setPropertyId,
 * and because each constant is a single shared instance, that change is seen wherever the constant
 * is used.
 */
package com.i2c.mobile.base.databases;

/**
 * Constants follow source order in ordinal() and values(), so inserting a constant in the middle
 * shifts the ordinal of every constant after it, while appending before the final semicolon leaves
 * existing ordinals unchanged.
 */
public enum PropertyId {
    /**
     * Each constant passes its string to the constructor. Adding a property means adding a
     * constant with its string somewhere in this comma-separated list.
     */
    SHOW_CANCEL("show_cancel"),
    MIN_VALUE("min_value"),
    MAX_VALUE("max_value"),
    SECURE_INPUT("secure_input"),
    /**
     * CHECK_FIELD_STATE_CHANGE is backed by check_fields_state_change, with fields in the plural.
     * The constant name is therefore not a plain case conversion of its string, so look up the
     * string itself rather than deriving it from the name.
     */
    CHECK_FIELD_STATE_CHANGE("check_fields_state_change"),
    REQUEST_DATE_FORMAT("request_date_format"),
    /**
     * REGEX and REGEX_ANDROID carry separate strings, and so can hold different values. The same
     * split into a plain and an android string appears for RULE_REGEX and RULE_REGEX_ANDROID,
     * PATTERN and PATTERN_ANDROID, and WIDGET_MARGIN and WIDGET_MARGIN_ANDROID.
     */
    REGEX("regex"),
    REGEX_ANDROID("regex_android"),
    MAX_LENGTH("max_length"),
    MIN_LENGTH("min_length"),
    LBL_MSG_ID("lbl_msg_id"),
    EMPTY_MSG_ID("empty_msg_id"),
    IS_VISIBLE("is_visible"),
    IS_READ_ONLY("is_readonly"),
    IS_MANDATORY("is_mandatory"),
    HINT_MSG("hint_msg_id"),
    ERROR_MSG("error_msg_id"),
    MIN_MAX_ERROR_MSG("min_max_error_msg"),
    /**
     * SHW_CURR_SYMBOL and SHW_CURR_CODE use the snake_case strings shw_curr_symbol and
     * shw_curr_code. SHOW_CURRENCY_SYMBOL and SHOW_CURRENCY_CODE further down use shwCurrSymbol
     * and shwCurrCode, so the two pairs are distinct strings that do not match each other.
     */
    SHW_CURR_SYMBOL("shw_curr_symbol"),
    SHW_CURR_CODE("shw_curr_code"),
    /**
     * BUTTON and BTN_MSG_ID both carry btn_msg_id, so either returns the same string. They are
     * still separate constants, so calling setPropertyId on one leaves the other unchanged.
     */
    BUTTON("btn_msg_id"),
    DISPLAY_FORMAT("display_format"),
    MAX_LIMIT("max_limit"),
    MIN_LIMIT("min_limit"),
    SERVER_FORMAT("server_format"),
    SHOW_DAY("show_day"),
    SHOW_YEAR("show_year"),
    SHOW_MONTH("show_month"),
    BTN_MSG_ID("btn_msg_id"),
    TGL_ON_TEXT("on_msg"),
    HINT_COLOR("hint_color"),
    CUSTOM_SECURE_INPUT("custom_secure_input"),
    FONT_SIZE("font_size"),
    TEXT_COLOR("text_color"),
    /**
     * SELECTED_TEXT_COLOR and TEXT_COLOR_SELECTED further down share selected_text_color.
     */
    SELECTED_TEXT_COLOR("selected_text_color"),
    FONT_NAME("font_name"),
    ENABLED("is_enabled"),
    /**
     * BG_COLOR and TRACK_COLOR share bg_color, while TRACK_COLOR_ACTIVE uses bg_color_active
     * instead.
     */
    BG_COLOR("bg_color"),
    DISABLED_COLOR("disabled_color"),
    /**
     * CORNER_RADIUS carries corner_radius_android, while CONTAINER_CORNER_RADIUS carries
     * corner_radius. The two constants return different strings despite their similar names.
     */
    CORNER_RADIUS("corner_radius_android"),
    KEYBOARD_TYPE("keyboard_type"),
    FIXED_LENGTHS("fix_lengths"),
    MINUTE_INTERVAL("minute_interval"),
    TGL_OFF_TEXT("off_msg"),
    IS_KEYBOARD_ENABLED("is_keyboard_enabled"),
    ARROW_DIRECTION("arrow_direction"),
    SHOW_PICKER_ARROW("show_picker_arrow"),
    BORDER_COLOR("border_color"),
    BORDER_SELECTED_COLOR("border_selected_color"),
    IS_TITLE_UNDERLINED("is_title_underlined"),
    SOURCE("source"),
    VC_NAMES("vc_names"),
    VC_LIST("vc_list"),
    SLIDES_VIEW_CONTROLLER("slides_view_controller"),
    COMPLETED_COLOR("completed_color"),
    BTN_BORDER_COLOR("btn_border_color"),
    DEFAULT_COLOR("default_color"),
    /**
     * getPropertyId returns autoCaptalizeFirstLetter exactly as spelled here, so any differently
     * spelled string is a different value.
     */
    AUTO_CAPITALIZE_FIRST_LETTER("autoCaptalizeFirstLetter"),
    POSITIVE_BTN_MSG_ID("positive_btn_msg_id"),
    NEGATIVE_BTN_MSG_ID("negative_btn_msg_id"),
    SELECTOR_TITLE("selector_title"),
    SELECTOR_BUTTON_TITLE("selector_button_title"),
    PAST_DATES_ENABLED("past_dates_enabled"),
    CURRENT_DATE_ALLOWED("is_current_date_allowed"),
    MSG_OPTIONS_IN_STYLE_2("msgOptsInStyle2"),
    TEXT_FORMAT("text_format"),
    CUSTOM_TEXT_FORMAT("custom_text_format"),
    DATE_FORMAT("date_format"),
    SECURE_INPUT_ON_MSG("secure_input_on_msg"),
    SECURE_INPUT_OFF_MSG("secure_input_off_msg"),
    TEXT_ALIGNMENT("text_alignment"),
    REPLACE_PLACEHOLDER("replace_placeholder"),
    MASKING_TYPE("maskingType"),
    LBL_FONT("lbl_font_name"),
    LBL_FONT_SIZE("lbl_font_size"),
    LBL_FONT_COLOR("lbl_txt_color"),
    ERROR_FONT("error_font_name"),
    ERROR_TXT_COLOR("error_txt_color"),
    ERROR_FONT_SIZE("error_font_size"),
    BOTTOM_INFO_FONT("bottom_info_txt_font"),
    BOTTOM_INFO_TXT_COLOR("bottom_info_txt_color"),
    BOTTOM_INFO_FONT_SIZE("bottom_info_txt_size"),
    BOTTOM_INFO_MSG("bottom_info_msg"),
    ERROR_BG_COLOR("error_bg_color"),
    DIVIDER_NORMAL_COLOR("divider_normal_color"),
    DIVIDER_ERROR_COLOR("divider_error_color"),
    /**
     * The divider strings switch from snake_case to camelCase from here on. For example,
     * dividerDefaultProgress sits next to divider_normal_color and divider_error_color above it.
     */
    DIVIDER_DEFAULT_PROGRESS("dividerDefaultProgress"),
    DIVIDER_FOCUSED_COLOR("dividerFocusedColor"),
    DIVIDER_FOCUS_OUT_COLOR("dividerFocusOutColor"),
    DIVIDER_ON_COLOR("dividerOnColor"),
    SHOW_TOGGLE("show_toggle"),
    TOGGLE_STATES("toggle_states"),
    TOGGLE_STATES_TYPES("toggle_states_types"),
    TOGGLE_TEXT_FONT("toggle_text_font"),
    TOGGLE_TEXT_SIZE("toggle_text_size"),
    TOGGLE_TEXT_COLOR("toggle_text_color"),
    TOGGLE_TEXT_VALUES("toggle_text_values"),
    TOGGLE_IMAGES_VALUES("toggle_image_values"),
    TOGGLE_CLICK_TYPE("toggle_click_type"),
    TOGGLE_ACTION_TYPE("toggle_action_type"),
    FIELD_TYPE("field_type"),
    FLAG_PADDING("flag_padding"),
    MESSAGE("message"),
    DATE_TO_FORMAT("date_to_format"),
    DATE_FROM_FORMAT("date_from_format"),
    IS_AMOUNT_FIELD("isAmountField"),
    ALLOWED_CHARACTER_SET("allowedCharacterSet"),
    ROLE_DESC("role_desc"),
    ROLE_ID("role_id"),
    PATTERN("pattern"),
    BLOCK_SPACING("block_spacing"),
    ERROR_ALIGNMENT("error_alignment"),
    DEFAULT_TEXT_FONT("default_text_font"),
    VC_CLASS_NAME("vc_class_name"),
    VC_NAME("vc_name"),
    VC_TITLE_MSG_ID("vc_title_msg_id"),
    VC_ORDER("vc_order"),
    VC_TYPE("vc_type_id"),
    VC_WIDGET_ID("vc_widget_id"),
    INCLUDE_FORMATING_CHARS("include_formating_chars"),
    BORDER_WIDTH("border_width"),
    SHADOW_COLOR("shadow_color"),
    HIGHLIGHTED_STATE_COLOR("highlighted_state_color"),
    HIGHLIGHTED_STATE_OPACITY("highlighted_state_opacity"),
    IMG_NAME("img_name"),
    IMG_COLOR("img_color"),
    IMG_POSITION("img_position"),
    SCALE_TYPE("scale_type"),
    /**
     * IMAGE_TEXT_SPACING and IMAGE_TXT_SPACING carry different strings, img_text_spacing and
     * img_txt_spacing, so they are not interchangeable.
     */
    IMAGE_TEXT_SPACING("img_text_spacing"),
    IMAGE_TXT_SPACING("img_txt_spacing"),
    IS_JS_ENABLE("java_script_enabled"),
    IS_ZOOM_ENABLE("zoom_enabled"),
    SHOW_PROGRESSBAR("show_progress_bar"),
    PADDING_LTRB("padding_LTRB"),
    IS_CLEAR_HISTORY("clear_history"),
    IS_CLEAR_FORM("clear_form"),
    IS_CLEAR_CACHE("clear_cache"),
    /**
     * IS_GO_BACK carries maintain_stack, and the clear_* constants above drop their IS_ prefix.
     * Searching for a constant name will not find its string, so search by the string itself too.
     */
    IS_GO_BACK("maintain_stack"),
    SELECTED_BTN_MSG_ID("selected_btn_msg_id"),
    TEXT_COLOR_CENTER("center_text_color"),
    TEXT_COLOR_OUTER("outer_text_color"),
    TEXT_COLOR_SELECTED("selected_text_color"),
    TEXT_COLOR_UNSELECTED("unselected_text_color"),
    TEXT_SIZE_CENTER("center_text_size"),
    TEXT_SIZE_OUTER("outer_text_size"),
    START_DATE("start_date"),
    END_DATE("end_date"),
    DATA_SOURCE("data_source"),
    IS_YEAR_COL_VISIBLE("is_year_clm_visible"),
    IS_MONTH_COL_VISIBLE("is_month_clm_visible"),
    IS_DAY_COL_VISIBLE("is_day_clm_visible"),
    SELECTED_BG_COLOR("bg_selected_color"),
    UNSELECTED_BG_COLOR("bg_unselected_color"),
    FUTURE_DATES_ENABLED("future_dates_enabled"),
    TITLE("title"),
    RULE_SYMBOL("rule_symbol"),
    RULE_DESC("rule_desc"),
    RULE_REGEX("rule_regex"),
    RULE_REGEX_ANDROID("rule_regex_android"),
    RULE_SYMBOL_FONT_COLOR("rule_symbol_font_size"),
    RULE_DESC_FONT_COLOR("rule_desc_font_size"),
    RULE_SYMBOL_FONT_NAME("rule_symbol_font_name"),
    RULE_DESC_FONT_NAME("rule_desc_font_name"),
    RULE_SYMBOL_INVALID_TEXT_COLOR("rule_symbol_invalid_text_color"),
    RULE_SYMBOL_VALID_TEXT_COLOR("rule_symbol_valid_text_color"),
    RULE_DESC_TEXT_COLOR("rule_desc_text_color"),
    RULE_SYMBOL_FONT_SIZE("rule_symbol_font_size"),
    RULE_DESC_FONT_SIZE("rule_desc_font_size"),
    ALPHA("alpha"),
    SHADOW_COLOR_OPACITY("shadow_color_opacity"),
    WIDTH_ANDROID("width_android"),
    WEIGHT("weight"),
    ALIGNMENT("alignment"),
    TASK_ID("task_id"),
    INDICATOR_SELECTED_COLOR("selected_color"),
    INDICATOR_UNSELECTED_COLOR("unselected_color"),
    INDICATOR_UNSELECTED_HEIGHT("unselected_height"),
    INDICATOR_SELECTED_HEIGHT("selected_height"),
    INDICATOR_UNSELECTED_WIDTH("unselected_width"),
    INDICATOR_SELECTED_WIDTH("selected_width"),
    IS_SHADOW_VISIBLE("is_shadow_visible"),
    SELECTED_SHADOW_COLOR("selected_shadow_color"),
    SELECTED_IMG_COLOR("selected_img_color"),
    SELECTED_BORDER_COLOR("selected_border_color"),
    SELECTED_IMG_NAME("selected_img_name"),
    SELECTED_IMG_POSITION("selected_img_position"),
    UNSELECTED_IMG_COLOR("unselected_img_color"),
    /**
     * BUTTON_HEIGHT carries the plain string height.
     */
    BUTTON_HEIGHT("height"),
    ELEVATION("elevation"),
    CONTAINER_CORNER_RADIUS("corner_radius"),
    BG_IMAGE("bg_image"),
    LEFT_MARGIN ("left_margin"),
    RIGHT_MARGIN("right_margin"),
    TOP_MARGIN("top_margin"),
    BOTTOM_MARGIN("bottom_margin"),
    WIDGET_MARGIN("widget_margin"),
    WIDGET_MARGIN_ANDROID("widget_margin_android"),
    WIDGET_MARGIN_OPTS("widget_margin_opts"),
    INITIAL_STATE_ACTIVE("initial_state_active"),
    INACTIVE_TEXT_COLOR("inactive_text_color"),
    INACTIVE_BORDER_COLOR("inactive_border_color"),
    INACTIVE_BG_COLOR("inactive_bg_color"),
    SHADOW_SPREAD ("shadow_spread"),
    SHADOW_BLUR  ("shadow_blur"),
    INACTIVE_SHADOW_COLOR("inactive_shadow_color"),
    INACTIVE_SHADOW_COLOR_OPACITY("inactive_shadow_color_opacity"),
    IMAGE_HEIGHT("image_height"),
    TRACK_COLOR("bg_color"),
    /**
     * THUMB_COLOR carries switch_color. The toggle text constants below carry switch_on_text and
     * switch_off_text, which differ from the on_msg of TGL_ON_TEXT and the off_msg of
     * TGL_OFF_TEXT.
     */
    THUMB_COLOR("switch_color"),
    TOGGLE_ON_TEXT ("switch_on_text"),
    TOGGLE_OFF_TEXT ("switch_off_text"),
    TRACK_COLOR_ACTIVE("bg_color_active"),
    THUMB_COLOR_ACTIVE ("switch_color_active"),
    RIGHT_ALIGNED_TEXT_FONT_SIZE("right_aligned_text_font_size"),
    RIGHT_ALIGNED_TEXT_COLOR("right_aligned_text_color"),
    RIGHT_ALIGNED_TEXT_FONT_NAME("right_aligned_text_font_name"),
    RIGHT_ALIGNED_TEXT_MSG_ID("right_aligned_text_msg_id"),
    CURRENCY_CODE_OPTS("currency_code_opts"),
    SHOW_CURRENCY_SYMBOL("shwCurrSymbol"),
    SHOW_CURRENCY_CODE("shwCurrCode"),
    TAB_BAR_SCROLL("tab_bar_scroll"),
    NO_OF_COLUMNS("num_of_cols"),
    TIMER_FONT("timer_font"),
    TIMER_FONT_COLOR("timer_font_color"),
    TIMER_FONT_SIZE("timer_font_size"),
    TIMER_RING_COLOR("timer_ring_color"),
    TIMER_PROGRESS_COLOR("timer_progress_color"),
    TIMER_SECS("timer_secs"),
    MAX_LINES("max_lines"),
    ELLIPSIZE("ellipsize"),
    IN_ACTIVE_IMG_NAME("inactive_img_name"),
    LEFT_TEXT_MARGIN("left_text_margin"),
    RIGHT_TEXT_MARGIN("right_text_margin"),
    FLOATING_HINT_FONT_SIZE("floating_hint_font_size"),
    INPUT_STYLE_OPTS("input_style_opts"),
    CHECK_MANDATORY_FIELDS("check_mandatory_fields"),
    LOADING_COLOR("loading_color"),
    ALTRNT_FONT_NAME("altrnt_font_name"),
    ALTRNT_FONT_SIZE("altrnt_font_size"),
    ALTRNT_FONT_COLOR("altrnt_font_color"),
    ALTRNT_MSG_ID("altrnt_msg_id"),
    ALTRNT_BG_COLOR("altrnt_bg_color"),
    ALTRNT_CORNER_RADIUS("altrnt_corner_radius_android"),
    USE_ALTRNT_CURRENCY("use_altrnt_currency"),
    /**
     * TEXT_LINE_SPACING and LINE_HEIGHT further down both carry line_height, so they return the
     * same string.
     */
    TEXT_LINE_SPACING("line_height"),
    CHECKED_SELECTOR_MESSAGES("elements_message_ids"),
    CHECKED_SELECTOR_IMAGES("elements_image_names"),
    SHOW_MAX_CHAR("show_max_char"),
    MAX_CHAR_MSG("bottom_info_default_msg_id"),
    LEFT_CHAR_MSG("left_char_msg"),
    MULTILINE("multiline"),
    CHARACTERS_LEFT("characters_left"),
    CHECKED_SELECTOR_KEYS("elements_keys"),
    VC_ID("vc_id"),
    TITLE_FONT_SIZE("title_font_size"),
    TITLE_FONT_NAME("title_font_name"),
    TITLE_FONT_COLOR("title_text_color"),
    TITLE_TEXT_ALIGNMENT("title_text_alignment"),
    TITLE_LBL_MSG_ID("title_lbl_msg_id"),
    MASK_CHAR_COLOR("mask_char_color"),
    WIDGET_ID("widget_id"),
    WIDGET_TYPE_ID("widget_type_id"),
    WIDGET_PLACEHOLDER("widget_placeholder"),
    PROPERTY_VALUE_TYPE("value_type"),
    LINE_COLOR("line_color"),
    LINE_HEIGHT("line_height"),
    LOGO_IMAGE("logo_image"),
    MASK_CHAR("mask_char"),
    CARD_LENGTHS("card_lengths"),
    SPLASH_BG_COLOR("splash_bg_color"),
    PROGRESS_COLOR("progress_color"),
    CAPTCHA_SELECTED_FILL_COLOR("selected_fill_color"),
    CAPTCHA_SELECTED_TINT_COLOR("selected_tint_color"),
    CAPTCHA_UNSELECTED_FILL_COLOR("unselected_fill_color"),
    CAPTCHA_UNSELECTED_TINT_COLOR("unselected_tint_color"),
    AUTO_RESIZE("auto_resize"),
    PATTERN_ANDROID("pattern_android"),
    HYPERLINK_TXT_COLOR("hyperlnk_txt_color"),
    ANIMATION_TYPE_OPTS("animation_type_opts"),
    INIT_SERVICE_ON_LOAD("init_service_on_load"),
    INFO_IMG_NAME("info_img_name"),
    SHOW_INFO_BTN("show_info_btn"),
    INFO_BTN_IMG("info_btn_img"),
    INFO_BTN_ACTION_TYPE("info_btn_action_type"),
    INFO_BTN_VCID("info_btn_vcId"),
    LBL_ALIGNMENT("lbl_alignment"),
    TOGGLE_TARGET_VC_ID("toggle_target_vc_id"),
    BOTTOM_IMG_NAME("bottom_img_name"),
    UPR_RYT_IMG_NAME("upr_ryt_img_name"),
    BORDER_TYPE("border_type"),
    MASKING_ENABLED("masking_enabled"),
    TIME_FORMAT("time_format"),
    TIME_INPUT_TYPE("time_input_type"),
    IS_SUBTITLE_VISIBLE("is_subTitle_visible"),
    SELECTED_LBL_TEXT_COLOR("selected_lbl_text_color"),
    LBL_TEXT_COLOR("lbl_text_color"),
    LBL_TEXT_ALIGNMENT("lbl_text_alignment"),
    LBL_WIDGET_MARGIN("lbl_widget_margin"),
    IS_TO_FILTER_DATA_SOURCE("is_to_filter_data_source"),
    DEPENDENT_WIDGET_IDS("dependent_wgt_ids"),
    DEPENDENT_WIDGET_ACTION_TYPE("dependent_wgt_action_type"),
    DECIMAL_OPERATOR("decimal_operator"),
    DELETE_OPERATOR("delete_operator"),
    DECIMAL_OPERATOR_REP("decimal_operator_rep"),
    IMAGE_LEFT("image_left"),
    IMAGE_RIGHT("image_right"),
    CURRENCY("currency"),
    SHOW_OPERATORS("show_operators"),
    OPERATOR_VALUE("operator_value"),
    /**
     * CURRENCY_SYM_FONT, CURRENCY_SYM_FONT_SIZE and CURRENCY_SYM_TEXT_COLOR carry the same three
     * strings as CURR_SYM_FONT, CURR_SYM_FONT_SIZE and CURR_SYM_TEXT_COLOR below. Each pair
     * returns equal strings but can be changed independently through setPropertyId.
     */
    CURRENCY_SYM_FONT("curr_sym_font"),
    CURRENCY_SYM_FONT_SIZE("curr_sym_font_size"),
    CURRENCY_SYM_TEXT_COLOR("curr_sym_txt_clr"),
    SHOW_CUSTOM_KEYBOARD("show_custom_keyboard"),
    LAYOUT_OPTS("layout_opts"),
    DIVIDER_ENABLED("divider_enabled"),
    IS_ONE_TAP_ENABLED("is_one_tap_enabled"),
    MASKING_FORMAT("masking_format"),
    LEFT_IMAGE("left_image"),
    CHARS_LIST("charsList"),
    SHADOW_Y("shadow_y"),
    ALT_TIMER_RING_COLOR("alt_timer_ring_color"),
    ALT_TIMER_PROGRESS_COLOR("alt_timer_progress_color"),
    ALT_TIMER_FONT_COLOR("alt_timer_font_color"),
    ALT_LABEL_FONT_COLOR("alt_label_font_color"),
    ALT_BG_COLOR("alt_bg_color"),
    CHILD_VC_ID("child_vcid"),
    CHILD_LAYOUT_ID("child_layoutid"),
    /**
     * ATL_IMG_NAME carries alt_img_name.
     */
    ATL_IMG_NAME("alt_img_name"),
    AMOUNT_FONT("amount_font"),
    AMOUNT_FONT_SIZE("amount_font_size"),
    AMOUNT_TEXT_COLOR("amount_txt_clr"),
    CURR_SYM_FONT("curr_sym_font"),
    CURR_SYM_FONT_SIZE("curr_sym_font_size"),
    CURR_SYM_TEXT_COLOR("curr_sym_txt_clr"),
    CURR_CODE_FONT("curr_code_font"),
    CURR_CODE_FONT_SIZE("curr_code_font_size"),
    CURR_CODE_TEXT_COLOR("curr_code_txt_clr"),
    ALT_BORDER_COLOR("alt_border_color"),
    UTILITY_BTN_IDS("utility_btn_ids"),
    UTILITY_BTN_IMAGES("utility_btn_images"),
    UTILITY_BTN_SPACING("utility_btn_spacing"),
    UTILITY_BTN_SELECTED_CLR("utility_btn_selected_clr"),
    /**
     * The semicolon after the last constant ends the list, and the field and methods below apply
     * to every constant.
     */
    UTILITY_BTN_UNSELECTED_CLR("utility_btn_unselected_clr");

    /**
     * Holds the current string for each constant. It is not final and has package access, so code
     * in this package can reassign it directly as well as through setPropertyId.
     */
    String propertyId;

    /**
     * Enum constructors are implicitly private, so this runs once per constant, when the enum
     * class is initialised.
     */
    PropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    /**
     * Returns the current string. This is the one from the constant list unless setPropertyId or a
     * direct assignment has replaced it.
     */
    public String getPropertyId() {
        return propertyId;
    }

    /**
     * Replaces the string for this constant for the rest of the process, and every user of the
     * constant sees the new string because each constant is a single shared instance. Nothing here
     * restores the original value. A null argument is stored as given, so later calls to
     * getPropertyId would return null.
     */
    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }
}
