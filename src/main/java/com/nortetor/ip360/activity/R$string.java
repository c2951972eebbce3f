/*
 * Maps each string resource name to a fixed int id, so code can hand a constant such as
 * R$string.app_name to an Android API that takes a string resource id and get back the text for
 * the current locale; the text lives in the app's resource tables, not in this class. The class
 * holds only static final int constants and an empty private constructor, so it has no state, no
 * instances and no call order. All 454 ids share the high bits 0x7f11 and differ only in the low
 * 16 bits, which run from 0x0000 to 0x01c5 without gaps, in the same order the names are listed.
 */
package com.nortetor.ip360.activity;

/**
 * Final, with its only constructor private, so it serves purely as a namespace of constants. '$'
 * is a legal character in Java identifiers, so the class is referenced exactly as R$string. Each
 * field is a static final int with a constant initializer, which makes it a constant variable:
 * Java copies the value into every class that reads it, and it can be used as a switch case label.
 * A class compiled against an older value keeps that old number until it is recompiled.
 */
public final class R$string {
    /**
     * The list is in ASCII order of the names, and capital letters (0x41–0x5A) sort before
     * lowercase ones (0x61–0x7A), so the four capitalised names take entry indexes 0 to 3. Worked
     * id: 0x7f110000 splits into 0x7f, the package byte Android uses for an app's own resources;
     * 0x11, the type byte shared by every entry here; and 0x0000, the entry index.
     */
    public static final int Files = 0x7f110000;
    public static final int Image = 0x7f110001;
    public static final int Thumbnail = 0x7f110002;
    public static final int Video = 0x7f110003;
    /**
     * The abc_ block holds 27 ids, entry indexes 0x04 through 0x1e. The action bar, menu shortcut,
     * search view and share provider names within it each have their own id, so replacing one with
     * a similarly named one changes which text is shown.
     */
    public static final int abc_action_bar_home_description = 0x7f110004;
    public static final int abc_action_bar_up_description = 0x7f110005;
    public static final int abc_action_menu_overflow_description = 0x7f110006;
    public static final int abc_action_mode_done = 0x7f110007;
    public static final int abc_activity_chooser_view_see_all = 0x7f110008;
    public static final int abc_activitychooserview_choose_application = 0x7f110009;
    public static final int abc_capital_off = 0x7f11000a;
    public static final int abc_capital_on = 0x7f11000b;
    /**
     * Nine menu shortcut label ids sit back to back from 0x0c to 0x14, followed by
     * abc_prepend_shortcut_label at 0x15. That follows from ASCII order: "menu" comes before
     * "prepend".
     */
    public static final int abc_menu_alt_shortcut_label = 0x7f11000c;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f11000d;
    public static final int abc_menu_delete_shortcut_label = 0x7f11000e;
    public static final int abc_menu_enter_shortcut_label = 0x7f11000f;
    public static final int abc_menu_function_shortcut_label = 0x7f110010;
    public static final int abc_menu_meta_shortcut_label = 0x7f110011;
    public static final int abc_menu_shift_shortcut_label = 0x7f110012;
    public static final int abc_menu_space_shortcut_label = 0x7f110013;
    public static final int abc_menu_sym_shortcut_label = 0x7f110014;
    public static final int abc_prepend_shortcut_label = 0x7f110015;
    public static final int abc_search_hint = 0x7f110016;
    public static final int abc_searchview_description_clear = 0x7f110017;
    public static final int abc_searchview_description_query = 0x7f110018;
    public static final int abc_searchview_description_search = 0x7f110019;
    public static final int abc_searchview_description_submit = 0x7f11001a;
    public static final int abc_searchview_description_voice = 0x7f11001b;
    public static final int abc_shareactionprovider_share_with = 0x7f11001c;
    public static final int abc_shareactionprovider_share_with_application = 0x7f11001d;
    public static final int abc_toolbar_collapse_description = 0x7f11001e;
    /**
     * album_name_all, all_media and all_video are three separate entries (0x1f, 0x20, 0x21). A
     * caller picks one by name; no id here is derived from another.
     */
    public static final int album_name_all = 0x7f11001f;
    public static final int all_media = 0x7f110020;
    public static final int all_video = 0x7f110021;
    public static final int androidx_startup = 0x7f110022;
    public static final int app_name = 0x7f110023;
    public static final int appbar_scrolling_view_behavior = 0x7f110024;
    /**
     * This block of 14 ids runs from 0x25 to 0x32. Its _ssl_ names (cancel, continue, error,
     * expired, mismatched, notyetvalid, ok, untrusted, warning) are separate entries, each looked
     * up on its own.
     */
    public static final int aweme_loading = 0x7f110025;
    public static final int aweme_open_error_tips_cancel = 0x7f110026;
    public static final int aweme_open_network_error_confirm = 0x7f110027;
    public static final int aweme_open_network_error_tips = 0x7f110028;
    public static final int aweme_open_network_error_title = 0x7f110029;
    public static final int aweme_open_ssl_cancel = 0x7f11002a;
    public static final int aweme_open_ssl_continue = 0x7f11002b;
    public static final int aweme_open_ssl_error = 0x7f11002c;
    public static final int aweme_open_ssl_expired = 0x7f11002d;
    public static final int aweme_open_ssl_mismatched = 0x7f11002e;
    public static final int aweme_open_ssl_notyetvalid = 0x7f11002f;
    public static final int aweme_open_ssl_ok = 0x7f110030;
    public static final int aweme_open_ssl_untrusted = 0x7f110031;
    public static final int aweme_open_ssl_warning = 0x7f110032;
    public static final int bottom_sheet_behavior = 0x7f110033;
    /**
     * Four load-state ids, 0x34 to 0x37. brvah_loading comes after brvah_load_failed because at
     * the first differing character '_' (0x5F) sorts below 'i' (0x69).
     */
    public static final int brvah_load_complete = 0x7f110034;
    public static final int brvah_load_end = 0x7f110035;
    public static final int brvah_load_failed = 0x7f110036;
    public static final int brvah_loading = 0x7f110037;
    /**
     * button_apply and button_apply_default get distinct ids (0x38 and 0x39), and so do
     * button_sure and button_sure_default (0x3e and 0x3f). Nothing in this class picks a _default
     * entry as a fallback for the other one; the caller decides which id to pass.
     */
    public static final int button_apply = 0x7f110038;
    public static final int button_apply_default = 0x7f110039;
    public static final int button_back = 0x7f11003a;
    public static final int button_ok = 0x7f11003b;
    public static final int button_original = 0x7f11003c;
    public static final int button_preview = 0x7f11003d;
    public static final int button_sure = 0x7f11003e;
    public static final int button_sure_default = 0x7f11003f;
    /**
     * cancel, string_cancel, ti_cancel, pickerview_cancel and mtrl_picker_cancel are five distinct
     * entries. Each can be translated or edited on its own, so switching a caller from one to
     * another can change the text shown.
     */
    public static final int cancel = 0x7f110040;
    public static final int character_counter_content_description = 0x7f110041;
    public static final int character_counter_overflowed_content_description = 0x7f110042;
    public static final int character_counter_pattern = 0x7f110043;
    public static final int chip_text = 0x7f110044;
    public static final int clear_text_end_icon_content_description = 0x7f110045;
    public static final int cloud_request_success = 0x7f110046;
    /**
     * The common_ block is the largest prefix group near the top of the list: 62 ids from 0x47 to
     * 0x84. It covers detection hints, service prompts, sign-in labels, silent-liveness errors and
     * tracking messages, in name order rather than by feature.
     */
    public static final int common_detecting = 0x7f110047;
    public static final int common_face_too_close = 0x7f110048;
    public static final int common_face_too_far = 0x7f110049;
    public static final int common_google_play_services_enable_button = 0x7f11004a;
    public static final int common_google_play_services_enable_text = 0x7f11004b;
    public static final int common_google_play_services_enable_title = 0x7f11004c;
    public static final int common_google_play_services_install_button = 0x7f11004d;
    public static final int common_google_play_services_install_text = 0x7f11004e;
    public static final int common_google_play_services_install_title = 0x7f11004f;
    public static final int common_google_play_services_notification_channel_name = 0x7f110050;
    public static final int common_google_play_services_notification_ticker = 0x7f110051;
    public static final int common_google_play_services_unknown_issue = 0x7f110052;
    public static final int common_google_play_services_unsupported_text = 0x7f110053;
    public static final int common_google_play_services_update_button = 0x7f110054;
    public static final int common_google_play_services_update_text = 0x7f110055;
    public static final int common_google_play_services_update_title = 0x7f110056;
    public static final int common_google_play_services_updating_text = 0x7f110057;
    public static final int common_google_play_services_wear_update_text = 0x7f110058;
    public static final int common_light_too_bright = 0x7f110059;
    public static final int common_light_too_dark = 0x7f11005a;
    public static final int common_open_on_phone = 0x7f11005b;
    public static final int common_signin_button_text = 0x7f11005c;
    public static final int common_signin_button_text_long = 0x7f11005d;
    /**
     * The 27 common_silent_error_ ids run from 0x7f11005e to 0x7f110078. Nothing in this class
     * links an error condition to one of these ids; that mapping must be written explicitly
     * wherever the message is chosen.
     */
    public static final int common_silent_error_action_over = 0x7f11005e;
    public static final int common_silent_error_alignment_model_not_found = 0x7f11005f;
    public static final int common_silent_error_anti_spoofing_model_not_found = 0x7f110060;
    public static final int common_silent_error_camera_init_fail = 0x7f110061;
    public static final int common_silent_error_capability_not_support = 0x7f110062;
    public static final int common_silent_error_check_config_fail = 0x7f110063;
    public static final int common_silent_error_check_license_fail = 0x7f110064;
    public static final int common_silent_error_check_model_fail = 0x7f110065;
    public static final int common_silent_error_detection_model_not_found = 0x7f110066;
    public static final int common_silent_error_error_server = 0x7f110067;
    public static final int common_silent_error_error_time_out = 0x7f110068;
    public static final int common_silent_error_face_covered = 0x7f110069;
    public static final int common_silent_error_frame_select_model_not_found = 0x7f11006a;
    public static final int common_silent_error_interactive_detection_fail = 0x7f11006b;
    public static final int common_silent_error_invalid_arguments = 0x7f11006c;
    public static final int common_silent_error_license_expire = 0x7f11006d;
    public static final int common_silent_error_license_file_not_found = 0x7f11006e;
    public static final int common_silent_error_license_package_name_mismatch = 0x7f11006f;
    public static final int common_silent_error_model_expire = 0x7f110070;
    public static final int common_silent_error_model_file_not_found = 0x7f110071;
    public static final int common_silent_error_no_internet_permission = 0x7f110072;
    public static final int common_silent_error_platform_not_support = 0x7f110073;
    public static final int common_silent_error_server_timeout = 0x7f110074;
    public static final int common_silent_error_sign_fail = 0x7f110075;
    public static final int common_silent_error_unsafe = 0x7f110076;
    public static final int common_silent_error_untrusted_result = 0x7f110077;
    public static final int common_silent_error_wrong_state = 0x7f110078;
    /**
     * The label, liveness, no_permissions and rebegin_message entries follow the error group only
     * because "label" and later words sort after "error_".
     */
    public static final int common_silent_label_back = 0x7f110079;
    public static final int common_silent_label_rebegin = 0x7f11007a;
    public static final int common_silent_liveness = 0x7f11007b;
    public static final int common_silent_no_permissions = 0x7f11007c;
    public static final int common_silent_rebegin_message = 0x7f11007d;
    /**
     * common_tracking_covered takes 0x7e, ahead of its _brow, _eye, _mouth and _nose variants
     * (0x7f–0x82), because a name that is a prefix of another always sorts first in ASCII order.
     */
    public static final int common_tracking_covered = 0x7f11007e;
    public static final int common_tracking_covered_brow = 0x7f11007f;
    public static final int common_tracking_covered_eye = 0x7f110080;
    public static final int common_tracking_covered_mouth = 0x7f110081;
    public static final int common_tracking_covered_nose = 0x7f110082;
    public static final int common_tracking_missed = 0x7f110083;
    public static final int common_tracking_out_of_bound = 0x7f110084;
    /**
     * confirm (0x85) and confirm_msg (0x86) are independent entries; the second is not built from
     * the first.
     */
    public static final int confirm = 0x7f110085;
    public static final int confirm_msg = 0x7f110086;
    public static final int electronic_certificate = 0x7f110087;
    public static final int empty_text = 0x7f110088;
    /**
     * The error_ block holds 23 ids from 0x89 to 0x9f. The api_key, app_sign, bundle_id,
     * over_/under_ and other variants each have their own entry, so each condition a caller
     * reports needs its own reference.
     */
    public static final int error_api_key_disabled = 0x7f110089;
    public static final int error_api_key_expired = 0x7f11008a;
    public static final int error_api_key_invalid = 0x7f11008b;
    public static final int error_api_key_missing = 0x7f11008c;
    public static final int error_app_sign_invalid = 0x7f11008d;
    public static final int error_app_sign_missing = 0x7f11008e;
    public static final int error_bundle_id_disabled = 0x7f11008f;
    public static final int error_bundle_id_invalid = 0x7f110090;
    public static final int error_bundle_id_missing = 0x7f110091;
    public static final int error_daily_rate_limit_exceeded = 0x7f110092;
    public static final int error_file_type = 0x7f110093;
    public static final int error_icon_content_description = 0x7f110094;
    public static final int error_no_video_activity = 0x7f110095;
    public static final int error_other_internal_error = 0x7f110096;
    /**
     * error_over_count and error_over_count_default are two entries (0x97, 0x98). Which one is
     * shown depends entirely on which id the caller passes.
     */
    public static final int error_over_count = 0x7f110097;
    public static final int error_over_count_default = 0x7f110098;
    public static final int error_over_original_count = 0x7f110099;
    public static final int error_over_original_size = 0x7f11009a;
    public static final int error_over_quality = 0x7f11009b;
    public static final int error_permission_denied = 0x7f11009c;
    public static final int error_signature_invalid = 0x7f11009d;
    public static final int error_type_conflict = 0x7f11009e;
    public static final int error_under_quality = 0x7f11009f;
    /**
     * evidence_detail and evidence_preview (0xa0, 0xa1) sit between error_ and exposed_ purely by
     * name order.
     */
    public static final int evidence_detail = 0x7f1100a0;
    public static final int evidence_preview = 0x7f1100a1;
    public static final int exposed_dropdown_menu_content_description = 0x7f1100a2;
    public static final int fab_transformation_scrim_behavior = 0x7f1100a3;
    public static final int fab_transformation_sheet_behavior = 0x7f1100a4;
    public static final int go_get_myself = 0x7f1100a5;
    public static final int go_get_other = 0x7f1100a6;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1100a7;
    public static final int http_status_error = 0x7f1100a8;
    public static final int icon_content_description = 0x7f1100a9;
    public static final int image_num = 0x7f1100aa;
    public static final int image_picker = 0x7f1100ab;
    public static final int image_select = 0x7f1100ac;
    public static final int item_view_role_description = 0x7f1100ad;
    public static final int live_check_failed = 0x7f1100ae;
    public static final int live_check_failed_retry = 0x7f1100af;
    public static final int live_check_success = 0x7f1100b0;
    /**
     * material_slider_range_end comes before _start, and both come before the mtrl_ names, which
     * shows the list follows spelling, not meaning.
     */
    public static final int material_slider_range_end = 0x7f1100b1;
    public static final int material_slider_range_start = 0x7f1100b2;
    /**
     * The mtrl_ block holds 35 ids, 0xb3 to 0xd5. Of these, 31 start with mtrl_picker_ (0xb7–0xd5)
     * and cover date picker navigation, headers, input hints and mode toggles.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f1100b3;
    public static final int mtrl_chip_close_icon_content_description = 0x7f1100b4;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1100b5;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1100b6;
    /**
     * The a11y_next_month and a11y_prev_month pair are separate ids, so the two directions are
     * localised independently.
     */
    public static final int mtrl_picker_a11y_next_month = 0x7f1100b7;
    public static final int mtrl_picker_a11y_prev_month = 0x7f1100b8;
    public static final int mtrl_picker_announce_current_selection = 0x7f1100b9;
    public static final int mtrl_picker_cancel = 0x7f1100ba;
    public static final int mtrl_picker_confirm = 0x7f1100bb;
    public static final int mtrl_picker_date_header_selected = 0x7f1100bc;
    public static final int mtrl_picker_date_header_title = 0x7f1100bd;
    public static final int mtrl_picker_date_header_unselected = 0x7f1100be;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f1100bf;
    public static final int mtrl_picker_invalid_format = 0x7f1100c0;
    public static final int mtrl_picker_invalid_format_example = 0x7f1100c1;
    public static final int mtrl_picker_invalid_format_use = 0x7f1100c2;
    public static final int mtrl_picker_invalid_range = 0x7f1100c3;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f1100c4;
    public static final int mtrl_picker_out_of_range = 0x7f1100c5;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f1100c6;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f1100c7;
    public static final int mtrl_picker_range_header_selected = 0x7f1100c8;
    public static final int mtrl_picker_range_header_title = 0x7f1100c9;
    public static final int mtrl_picker_range_header_unselected = 0x7f1100ca;
    public static final int mtrl_picker_save = 0x7f1100cb;
    public static final int mtrl_picker_text_input_date_hint = 0x7f1100cc;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1100cd;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1100ce;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f1100cf;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f1100d0;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f1100d1;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1100d2;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f1100d3;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1100d4;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f1100d5;
    /**
     * notar_use_susong (0xd6) comes before notarizationType_1 because '_' (0x5F) sorts below 'i'
     * (0x69) at the sixth character.
     */
    public static final int notar_use_susong = 0x7f1100d6;
    /**
     * The numbered series here start at 1: notarizationType_1–_2 at 0xd7–0xd8,
     * notaryCertificateType_1–_3 at 0xd9–0xdb and notaryCertificateUse_1–_3 at 0xdc–0xde.
     * notary_status_ starts at 0 instead, so code that picks an id from a number has to allow for
     * the different base of each series.
     */
    public static final int notarizationType_1 = 0x7f1100d7;
    public static final int notarizationType_2 = 0x7f1100d8;
    public static final int notaryCertificateType_1 = 0x7f1100d9;
    public static final int notaryCertificateType_2 = 0x7f1100da;
    public static final int notaryCertificateType_3 = 0x7f1100db;
    public static final int notaryCertificateUse_1 = 0x7f1100dc;
    public static final int notaryCertificateUse_2 = 0x7f1100dd;
    public static final int notaryCertificateUse_3 = 0x7f1100de;
    /**
     * The notary_agreement, choose_greffier_hint1/hint2, office_name and province_name variants
     * come between the numbered series purely by name order. hint1 and hint2 are two separate
     * entries, 0xe0 and 0xe1.
     */
    public static final int notary_agreement = 0x7f1100df;
    public static final int notary_choose_greffier_hint1 = 0x7f1100e0;
    public static final int notary_choose_greffier_hint2 = 0x7f1100e1;
    public static final int notary_office_name = 0x7f1100e2;
    public static final int notary_province_name = 0x7f1100e3;
    public static final int notary_province_name_pub = 0x7f1100e4;
    public static final int notary_province_name_pub2 = 0x7f1100e5;
    /**
     * Seven ids, notary_status_0 to notary_status_6, fill 0x7f1100e6 to 0x7f1100ec. Suffix n sits
     * at 0x7f1100e6 + n only because the names sort that way; for example, status 4 gives
     * 0x7f1100ea. No field records that offset, so writing the mapping out explicitly keeps it
     * correct.
     */
    public static final int notary_status_0 = 0x7f1100e6;
    public static final int notary_status_1 = 0x7f1100e7;
    public static final int notary_status_2 = 0x7f1100e8;
    public static final int notary_status_3 = 0x7f1100e9;
    public static final int notary_status_4 = 0x7f1100ea;
    public static final int notary_status_5 = 0x7f1100eb;
    public static final int notary_status_6 = 0x7f1100ec;
    /**
     * password_toggle_content_description and the four path_password_ entries (0xed–0xf1) are
     * plain string ids like every other field here.
     */
    public static final int password_toggle_content_description = 0x7f1100ed;
    public static final int path_password_eye = 0x7f1100ee;
    public static final int path_password_eye_mask_strike_through = 0x7f1100ef;
    public static final int path_password_eye_mask_visible = 0x7f1100f0;
    public static final int path_password_strike_through = 0x7f1100f1;
    /**
     * Eleven permission_name_ ids, 0xf2 to 0xfc, in alphabetical order from activity_recognition
     * to storage. A caller that shows a permission's name must map each permission to its id
     * itself.
     */
    public static final int permission_name_activity_recognition = 0x7f1100f2;
    public static final int permission_name_calendar = 0x7f1100f3;
    public static final int permission_name_call_log = 0x7f1100f4;
    public static final int permission_name_camera = 0x7f1100f5;
    public static final int permission_name_contacts = 0x7f1100f6;
    public static final int permission_name_location = 0x7f1100f7;
    public static final int permission_name_microphone = 0x7f1100f8;
    public static final int permission_name_phone = 0x7f1100f9;
    public static final int permission_name_sensors = 0x7f1100fa;
    public static final int permission_name_sms = 0x7f1100fb;
    public static final int permission_name_storage = 0x7f1100fc;
    /**
     * permission_requesting (0xfd) and permission_tip (0xfe) follow the name group because
     * "requesting" and "tip" sort after "name_".
     */
    public static final int permission_requesting = 0x7f1100fd;
    public static final int permission_tip = 0x7f1100fe;
    public static final int photo_grid_capture = 0x7f1100ff;
    /**
     * Eight pickerview_ ids, 0x100 to 0x107. The time units are in alphabetical order (day, hours,
     * minutes, month, seconds, year), not by unit size, so id order cannot stand in for unit
     * order.
     */
    public static final int pickerview_cancel = 0x7f110100;
    public static final int pickerview_day = 0x7f110101;
    public static final int pickerview_hours = 0x7f110102;
    public static final int pickerview_minutes = 0x7f110103;
    public static final int pickerview_month = 0x7f110104;
    public static final int pickerview_seconds = 0x7f110105;
    public static final int pickerview_submit = 0x7f110106;
    public static final int pickerview_year = 0x7f110107;
    /**
     * privacy_content and privacy_title (0x108, 0x109) are separate entries for body and heading
     * text.
     */
    public static final int privacy_content = 0x7f110108;
    public static final int privacy_title = 0x7f110109;
    public static final int re_record = 0x7f11010a;
    /**
     * Two _nor/_sel pairs, for company and personal, at 0x10b to 0x10e. Each state has its own id
     * rather than being derived from a shared one.
     */
    public static final int realname_company_nor = 0x7f11010b;
    public static final int realname_company_sel = 0x7f11010c;
    public static final int realname_personal_nor = 0x7f11010d;
    public static final int realname_personal_sel = 0x7f11010e;
    /**
     * recipientType_1 to _3 occupy 0x10f to 0x111, with suffixes starting at 1 like the
     * notarisation series above.
     */
    public static final int recipientType_1 = 0x7f11010f;
    public static final int recipientType_2 = 0x7f110110;
    public static final int recipientType_3 = 0x7f110111;
    /**
     * save_evidence, save_online and save_temporary are three distinct ids (0x112–0x114) that a
     * caller picks among by name.
     */
    public static final int save_evidence = 0x7f110112;
    public static final int save_online = 0x7f110113;
    public static final int save_temporary = 0x7f110114;
    public static final int scanner_image = 0x7f110115;
    public static final int scanner_image_no_found = 0x7f110116;
    public static final int search_menu_title = 0x7f110117;
    /**
     * select_image_max (0x118) is a separate entry from the error_over_count ids above, although
     * both are named for selection limits.
     */
    public static final int select_image_max = 0x7f110118;
    public static final int sing_paper_remind = 0x7f110119;
    public static final int sing_paper_remind_notary = 0x7f11011a;
    public static final int single_type_choose = 0x7f11011b;
    /**
     * The srl_ block holds 17 ids, 0x11c to 0x12c: two general entries, 7 footer states and 8
     * header states. The state sets differ: footer has nothing, while header has secondary and
     * update. Code that mirrors a footer state onto the header therefore has no matching id for
     * every state.
     */
    public static final int srl_component_falsify = 0x7f11011c;
    public static final int srl_content_empty = 0x7f11011d;
    public static final int srl_footer_failed = 0x7f11011e;
    public static final int srl_footer_finish = 0x7f11011f;
    public static final int srl_footer_loading = 0x7f110120;
    public static final int srl_footer_nothing = 0x7f110121;
    public static final int srl_footer_pulling = 0x7f110122;
    public static final int srl_footer_refreshing = 0x7f110123;
    public static final int srl_footer_release = 0x7f110124;
    public static final int srl_header_failed = 0x7f110125;
    public static final int srl_header_finish = 0x7f110126;
    public static final int srl_header_loading = 0x7f110127;
    public static final int srl_header_pulling = 0x7f110128;
    public static final int srl_header_refreshing = 0x7f110129;
    public static final int srl_header_release = 0x7f11012a;
    public static final int srl_header_secondary = 0x7f11012b;
    public static final int srl_header_update = 0x7f11012c;
    /**
     * statement_sign and status_bar_notification_info_overflow sit between srl_ and string_ by
     * spelling.
     */
    public static final int statement_sign = 0x7f11012d;
    public static final int status_bar_notification_info_overflow = 0x7f11012e;
    /**
     * The string_ block holds 47 ids, 0x12f to 0x15d. Address, express, invoice and input fields
     * for the same concept often have separate entries, for example string_address_phone,
     * string_input_phone, string_invoice_phone and string_invoice_input_phone.
     */
    public static final int string_account_no_commit = 0x7f11012f;
    public static final int string_address = 0x7f110130;
    public static final int string_address_code = 0x7f110131;
    public static final int string_address_default = 0x7f110132;
    public static final int string_address_name = 0x7f110133;
    public static final int string_address_phone = 0x7f110134;
    public static final int string_apply_invoice = 0x7f110135;
    public static final int string_cancel = 0x7f110136;
    public static final int string_default = 0x7f110137;
    public static final int string_delete = 0x7f110138;
    public static final int string_express_check = 0x7f110139;
    public static final int string_express_company = 0x7f11013a;
    public static final int string_express_img = 0x7f11013b;
    public static final int string_express_num = 0x7f11013c;
    public static final int string_express_str = 0x7f11013d;
    public static final int string_express_type = 0x7f11013e;
    public static final int string_get_detail = 0x7f11013f;
    public static final int string_input_address = 0x7f110140;
    public static final int string_input_code = 0x7f110141;
    public static final int string_input_name = 0x7f110142;
    public static final int string_input_phone = 0x7f110143;
    /**
     * The 22 string_invoice_ ids (0x144–0x159) include matching display/input pairs such as
     * account and input_account. Each is its own entry, so changing one text leaves its partner
     * unchanged.
     */
    public static final int string_invoice_account = 0x7f110144;
    public static final int string_invoice_address = 0x7f110145;
    public static final int string_invoice_bank = 0x7f110146;
    public static final int string_invoice_des = 0x7f110147;
    public static final int string_invoice_details_order = 0x7f110148;
    public static final int string_invoice_end_time = 0x7f110149;
    public static final int string_invoice_express = 0x7f11014a;
    public static final int string_invoice_history = 0x7f11014b;
    public static final int string_invoice_home = 0x7f11014c;
    public static final int string_invoice_information = 0x7f11014d;
    public static final int string_invoice_input_account = 0x7f11014e;
    public static final int string_invoice_input_address = 0x7f11014f;
    public static final int string_invoice_input_bank = 0x7f110150;
    public static final int string_invoice_input_phone = 0x7f110151;
    public static final int string_invoice_list_hint = 0x7f110152;
    public static final int string_invoice_list_order = 0x7f110153;
    public static final int string_invoice_low = 0x7f110154;
    public static final int string_invoice_no_order = 0x7f110155;
    public static final int string_invoice_phone = 0x7f110156;
    public static final int string_invoice_record = 0x7f110157;
    public static final int string_invoice_save = 0x7f110158;
    public static final int string_invoice_start_time = 0x7f110159;
    /**
     * string_mark_star, string_person_center, string_save and string_update close the block;
     * string_save (0x15c) is separate from string_invoice_save (0x158).
     */
    public static final int string_mark_star = 0x7f11015a;
    public static final int string_person_center = 0x7f11015b;
    public static final int string_save = 0x7f11015c;
    public static final int string_update = 0x7f11015d;
    /**
     * take_photo (0x15e) is separate from photo_grid_capture and ti_camera; the three can carry
     * different text.
     */
    public static final int take_photo = 0x7f11015e;
    /**
     * The ti_ block holds 79 ids, 0x15f to 0x1ad. ti_Submitted_evaluation_prompt comes first
     * because 'S' (0x53) sorts before every lowercase letter.
     */
    public static final int ti_Submitted_evaluation_prompt = 0x7f11015f;
    public static final int ti_abandon_queue = 0x7f110160;
    public static final int ti_camera = 0x7f110161;
    public static final int ti_cancel = 0x7f110162;
    public static final int ti_cancel_send_message = 0x7f110163;
    public static final int ti_cancel_send_message_by_online = 0x7f110164;
    public static final int ti_change = 0x7f110165;
    /**
     * Four ti_chat_close_by_ ids (client, online, robot, system) at 0x166 to 0x169. A caller
     * chooses among them by who closed the chat; no field encodes that choice.
     */
    public static final int ti_chat_close_by_client = 0x7f110166;
    public static final int ti_chat_close_by_online = 0x7f110167;
    public static final int ti_chat_close_by_robot = 0x7f110168;
    public static final int ti_chat_close_by_system = 0x7f110169;
    public static final int ti_chat_is_close = 0x7f11016a;
    public static final int ti_chat_leave_message_please = 0x7f11016b;
    public static final int ti_chat_leave_message_send = 0x7f11016c;
    public static final int ti_chat_leave_success = 0x7f11016d;
    public static final int ti_chat_leavve_receive_message = 0x7f11016e;
    public static final int ti_chat_leavve_receive_message_n = 0x7f11016f;
    public static final int ti_chat_over = 0x7f110170;
    public static final int ti_chat_over_hint = 0x7f110171;
    public static final int ti_circle = 0x7f110172;
    public static final int ti_commit = 0x7f110173;
    public static final int ti_copy = 0x7f110174;
    public static final int ti_customer_is_not_read = 0x7f110175;
    public static final int ti_customer_is_read = 0x7f110176;
    public static final int ti_evaluating_tip = 0x7f110177;
    public static final int ti_evaluating_title = 0x7f110178;
    public static final int ti_file = 0x7f110179;
    public static final int ti_file_down = 0x7f11017a;
    public static final int ti_file_limit_size = 0x7f11017b;
    public static final int ti_file_save_path = 0x7f11017c;
    public static final int ti_file_save_path_error = 0x7f11017d;
    public static final int ti_form_bean_is_not_empty = 0x7f11017e;
    public static final int ti_guess = 0x7f11017f;
    public static final int ti_index_position = 0x7f110180;
    public static final int ti_input_box_hint_text = 0x7f110181;
    public static final int ti_investigation_message = 0x7f110182;
    public static final int ti_is_not_pass = 0x7f110183;
    public static final int ti_is_not_qualified = 0x7f110184;
    public static final int ti_is_pass = 0x7f110185;
    public static final int ti_is_qualified = 0x7f110186;
    public static final int ti_leave_tip = 0x7f110187;
    public static final int ti_manual_service = 0x7f110188;
    public static final int ti_no_more_message = 0x7f110189;
    public static final int ti_online_default_name = 0x7f11018a;
    public static final int ti_path_resove_failure = 0x7f11018b;
    public static final int ti_perfect_information = 0x7f11018c;
    /**
     * The ti_permission_ ids (audio, camera, file, open, title) at 0x18d to 0x191 are separate
     * from the permission_name_ group earlier in the list.
     */
    public static final int ti_permission_audio = 0x7f11018d;
    public static final int ti_permission_camera = 0x7f11018e;
    public static final int ti_permission_file = 0x7f11018f;
    public static final int ti_permission_open = 0x7f110190;
    public static final int ti_permission_title = 0x7f110191;
    public static final int ti_point = 0x7f110192;
    public static final int ti_pressed_speak = 0x7f110193;
    public static final int ti_pressed_up_speak = 0x7f110194;
    public static final int ti_rebot_default_name = 0x7f110195;
    public static final int ti_reedit = 0x7f110196;
    public static final int ti_result_tip = 0x7f110197;
    public static final int ti_result_yes = 0x7f110198;
    public static final int ti_retry = 0x7f110199;
    public static final int ti_revoke = 0x7f11019a;
    public static final int ti_revoke_message = 0x7f11019b;
    public static final int ti_revoke_success = 0x7f11019c;
    public static final int ti_robot = 0x7f11019d;
    public static final int ti_satisfaction_submit = 0x7f11019e;
    public static final int ti_send = 0x7f11019f;
    public static final int ti_send_audio_limit = 0x7f1101a0;
    public static final int ti_send_message_not_allow_null = 0x7f1101a1;
    public static final int ti_send_product = 0x7f1101a2;
    public static final int ti_sensitive_word_hint = 0x7f1101a3;
    public static final int ti_space = 0x7f1101a4;
    public static final int ti_square = 0x7f1101a5;
    public static final int ti_to_online = 0x7f1101a6;
    public static final int ti_unknown_message = 0x7f1101a7;
    public static final int ti_video = 0x7f1101a8;
    /**
     * ti_voice_cancel, ti_voice_rec, ti_voice_short and ti_voice_time run from 0x1a9 to 0x1ac, and
     * ti_you (0x1ad) ends the ti_ block.
     */
    public static final int ti_voice_cancel = 0x7f1101a9;
    public static final int ti_voice_rec = 0x7f1101aa;
    public static final int ti_voice_short = 0x7f1101ab;
    public static final int ti_voice_time = 0x7f1101ac;
    public static final int ti_you = 0x7f1101ad;
    /**
     * Seven tinet_file_download ids, 0x1ae to 0x1b4. tinet_file_downloading sorts last because
     * "download_" has '_' (0x5F) where "downloading" has 'i' (0x69).
     */
    public static final int tinet_file_download_failure = 0x7f1101ae;
    public static final int tinet_file_download_fininded = 0x7f1101af;
    public static final int tinet_file_download_pause = 0x7f1101b0;
    public static final int tinet_file_download_pending = 0x7f1101b1;
    public static final int tinet_file_download_progree = 0x7f1101b2;
    public static final int tinet_file_download_success_and_save = 0x7f1101b3;
    public static final int tinet_file_downloading = 0x7f1101b4;
    /**
     * txt_error_permission (0x1b5) is separate from error_permission_denied (0x9c), even though
     * both names mention a permission error.
     */
    public static final int txt_error_permission = 0x7f1101b5;
    /**
     * Eight ucrop_ ids, 0x1b6 to 0x1bd, for crop, rotate, scale and related labels and messages.
     */
    public static final int ucrop_crop = 0x7f1101b6;
    public static final int ucrop_error_input_data_is_absent = 0x7f1101b7;
    public static final int ucrop_label_edit_photo = 0x7f1101b8;
    public static final int ucrop_label_original = 0x7f1101b9;
    public static final int ucrop_menu_crop = 0x7f1101ba;
    public static final int ucrop_mutate_exception_hint = 0x7f1101bb;
    public static final int ucrop_rotate = 0x7f1101bc;
    public static final int ucrop_scale = 0x7f1101bd;
    /**
     * Eight xrefreshview_ ids end the table: footer and header hints, then the refresh-age
     * phrases. The last id, 0x7f1101c5, has entry index 0x1c5 = 453, so the indexes 0 through 453
     * account for all 454 constants.
     */
    public static final int xrefreshview_footer_hint_normal = 0x7f1101be;
    public static final int xrefreshview_header_hint_normal = 0x7f1101bf;
    public static final int xrefreshview_header_hint_ready = 0x7f1101c0;
    public static final int xrefreshview_header_hint_refreshing = 0x7f1101c1;
    public static final int xrefreshview_refresh_days_ago = 0x7f1101c2;
    public static final int xrefreshview_refresh_hours_ago = 0x7f1101c3;
    public static final int xrefreshview_refresh_justnow = 0x7f1101c4;
    public static final int xrefreshview_refresh_minutes_ago = 0x7f1101c5;

    /**
     * An empty private constructor stops callers outside this class from creating an instance. The
     * class has no instance fields, so an instance would hold nothing anyway.
     */
    private R$string() {
    }
}
