/*
 * Declares a fixed table of int identifiers for Android's R.id resource class, one public static
 * final constant per name, with nothing computed at run time and no state shared between members.
 * The values rise by exactly one from each declaration to the next. The declaration order is the
 * character-code order of the names, so every uppercase-initial name comes before every
 * lowercase-initial one, and a name that is a prefix of another comes first. Together these two
 * rules mean a constant's value can be worked out from its position among its neighbours. Readers
 * only look the constants up, so no call order or setup applies.
 */
package com.nortetor.ip360.activity;

/**
 * Every member is a static final int set from an int literal, which makes each one a compile-time
 * constant under the Java language rules. The compiler copies such values into the classes that
 * use them, so changing a number here has no effect on a class that was compiled against the old
 * value until that class is compiled again. Being compile-time constants also lets them stand as
 * case labels in a switch.
 */
public final class R$id {
  /**
   * First and lowest value in the table, 2131296256, and the base for working out positions. Any
   * constant's position is its value minus 2131296256. For example, aboutus_mail is 2131296290,
   * which gives an offset of 34, so it is the thirty-fifth declaration. zoomSeekBar, at the end,
   * has an offset of 2187.
   */
  public static final int ALT = 2131296256;
  
  /**
   * BLOCK comes after ALT because ordering is by character code, and 'B' (66) is greater than 'A'
   * (65). Its value is ALT plus one, 2131296257, following the one-per-declaration step.
   */
  public static final int BLOCK = 2131296257;
  
  public static final int BOTH = 2131296258;
  
  /**
   * BOTTOM and the lowercase bottom further down are separate constants because Java names are
   * case-sensitive. Their values are 2131296259 and 2131296400, which are 141 apart. Putting one
   * where the other was meant still compiles, but it silently refers to a different ID.
   */
  public static final int BOTTOM = 2131296259;
  
  /**
   * The shorter name BOTTOM sorts ahead of BOTTOM_END, which it is a prefix of. BOTTOM_END then
   * comes before BOTTOM_START because 'E' is less than 'S'. That gives the run 2131296259,
   * 2131296260, 2131296261.
   */
  public static final int BOTTOM_END = 2131296260;
  
  public static final int BOTTOM_START = 2131296261;
  
  /**
   * This name sorts after BOTTOM_START even though a case-blind sort would put it before BLOCK.
   * The comparison is by raw character code, so its second letter 'a' (97) ranks above the 'O'
   * (79) in BOTTOM_START. A maintainer inserting names by hand has to follow that same byte-wise
   * rule, or the one-step value sequence stops matching the order.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131296262;
  
  public static final int BaseQuickAdapter_dragging_support = 2131296263;
  
  public static final int BaseQuickAdapter_swiping_support = 2131296264;
  
  public static final int BaseQuickAdapter_viewholder_support = 2131296265;
  
  /**
   * CENTER (2131296266) and center (2131296573) differ only by case, and their values are 307
   * apart. They are distinct IDs, not aliases.
   */
  public static final int CENTER = 2131296266;
  
  public static final int CTRL = 2131296267;
  
  /**
   * FUNCTION follows CTRL ('F' after 'C') and comes before FixedBehind. That is because FUNCTION's
   * second character 'U' (85) is below the 'i' (105) in FixedBehind.
   */
  public static final int FUNCTION = 2131296268;
  
  /**
   * FixedBehind and FixedFront sit between FUNCTION and LEFT. Mixed-case names are placed by their
   * first differing character, and here that is the lowercase 'i', which outranks every uppercase
   * letter. Their values are 2131296269 and 2131296270.
   */
  public static final int FixedBehind = 2131296269;
  
  public static final int FixedFront = 2131296270;
  
  /**
   * LEFT is 2131296271, and its lowercase twin left is 2131297027, a gap of 756. The two names are
   * spelled alike apart from case, but code that swaps them refers to a different ID.
   */
  public static final int LEFT = 2131296271;
  
  public static final int META = 2131296272;
  
  /**
   * MatchLayout comes after META because, after the shared 'M', the 'a' (97) ranks above 'E' (69).
   * Its value is META plus one, 2131296273.
   */
  public static final int MatchLayout = 2131296273;
  
  /**
   * NONE, NORMAL and NO_DEBUG run 2131296274, 2131296275, 2131296276. NONE is first because 'N'
   * ranks below 'R' at the third character, and NO_DEBUG is last because '_' (95) ranks above both
   * letters. The lowercase none is 2131297569, which is 1295 higher than NONE.
   */
  public static final int NONE = 2131296274;
  
  /**
   * NORMAL (2131296275) has a lowercase counterpart, normal (2131297571), 1296 higher. They are
   * different IDs even though the names differ only in case.
   */
  public static final int NORMAL = 2131296275;
  
  public static final int NO_DEBUG = 2131296276;
  
  /**
   * RIGHT is 2131296277, while right is 2131297785, a gap of 1508. As with the other case-only
   * pairs, choosing the wrong one compiles without complaint.
   */
  public static final int RIGHT = 2131296277;
  
  /**
   * SELECT sorts before SHIFT because 'E' ranks below 'H' at the second character. Its lowercase
   * partner select is 2131297863, which is 1585 higher than this 2131296278.
   */
  public static final int SELECT = 2131296278;
  
  /**
   * SHIFT comes ahead of the SHOW_ group because 'I' (73) ranks below 'O' (79) at the third
   * character. The SHOW_ names then run in their own order: ALL, PATH, PROGRESS, with values
   * 2131296280 to 2131296282.
   */
  public static final int SHIFT = 2131296279;
  
  public static final int SHOW_ALL = 2131296280;
  
  public static final int SHOW_PATH = 2131296281;
  
  public static final int SHOW_PROGRESS = 2131296282;
  
  /**
   * SYM is the last name that is uppercase all the way through. Scale comes next because its
   * second character 'c' (99) ranks above 'Y' (89).
   */
  public static final int SYM = 2131296283;
  
  /**
   * Scale (2131296284) and scale (2131297843) differ only in the first letter's case and are 1559
   * apart. Scale sits among the uppercase-initial names because only the first differing character
   * decides the order.
   */
  public static final int Scale = 2131296284;
  
  /**
   * TOP is 2131296285, while the lowercase top is 2131298041, a gap of 1756. TOP_END and TOP_START
   * follow directly because TOP is a prefix of both names.
   */
  public static final int TOP = 2131296285;
  
  public static final int TOP_END = 2131296286;
  
  public static final int TOP_START = 2131296287;
  
  /**
   * TRIANGLE (2131296288) and triangle (2131298054) are 1766 apart. TRIANGLE comes before
   * Translate because, after the shared "TR", 'I' (73) ranks below 'a' (97).
   */
  public static final int TRIANGLE = 2131296288;
  
  /**
   * Translate, at 2131296289, is the last name starting with an uppercase letter. Every later
   * constant starts lowercase, so the uppercase-initial block covers offsets 0 to 33 from ALT.
   */
  public static final int Translate = 2131296289;
  
  /**
   * First lowercase-initial name, at offset 34 from ALT: 2131296290 minus 2131296256 equals 34.
   * The gap between uppercase and lowercase names is the character-code rule at work, since 'a'
   * (97) ranks above every uppercase letter.
   */
  public static final int aboutus_mail = 2131296290;
  
  public static final int aboutus_tel = 2131296291;
  
  /**
   * accelerate comes before the accessibility_ run because, after "acce", 'l' (108) ranks below
   * 's' (115). accessibility_action_clickable_span follows next, because 'a' ranks below 'c' in
   * accessibility_custom.
   */
  public static final int accelerate = 2131296292;
  
  public static final int accessibility_action_clickable_span = 2131296293;
  
  /**
   * The thirty-two numbered entries, _0 to _31, are placed by character, not by number. The order
   * is _0, _1, _10 to _19, _2, _20 to _29, _3, _30, _31, and then _4 to _9. So adding a number to
   * _0 does not give that number's ID. For example, _0 + 2 = 2131296296, which is _10, while _2 is
   * 2131296306.
   */
  public static final int accessibility_custom_action_0 = 2131296294;
  
  public static final int accessibility_custom_action_1 = 2131296295;
  
  /**
   * _10 is 2131296296, right after _1 (2131296295), because the comparison stops at the extra '0'
   * after the shared "_1". That puts it ten places earlier than where numeric order would have it.
   */
  public static final int accessibility_custom_action_10 = 2131296296;
  
  public static final int accessibility_custom_action_11 = 2131296297;
  
  public static final int accessibility_custom_action_12 = 2131296298;
  
  public static final int accessibility_custom_action_13 = 2131296299;
  
  public static final int accessibility_custom_action_14 = 2131296300;
  
  public static final int accessibility_custom_action_15 = 2131296301;
  
  public static final int accessibility_custom_action_16 = 2131296302;
  
  public static final int accessibility_custom_action_17 = 2131296303;
  
  public static final int accessibility_custom_action_18 = 2131296304;
  
  public static final int accessibility_custom_action_19 = 2131296305;
  
  /**
   * _2 is 2131296306 and comes after _19, because the character '2' ranks above '1' no matter how
   * many digits follow. A loop that fills an array from _0 by index must not assume that entry n
   * is _0 + n.
   */
  public static final int accessibility_custom_action_2 = 2131296306;
  
  public static final int accessibility_custom_action_20 = 2131296307;
  
  public static final int accessibility_custom_action_21 = 2131296308;
  
  public static final int accessibility_custom_action_22 = 2131296309;
  
  public static final int accessibility_custom_action_23 = 2131296310;
  
  public static final int accessibility_custom_action_24 = 2131296311;
  
  public static final int accessibility_custom_action_25 = 2131296312;
  
  public static final int accessibility_custom_action_26 = 2131296313;
  
  public static final int accessibility_custom_action_27 = 2131296314;
  
  public static final int accessibility_custom_action_28 = 2131296315;
  
  public static final int accessibility_custom_action_29 = 2131296316;
  
  public static final int accessibility_custom_action_3 = 2131296317;
  
  /**
   * _30 and _31 fall between _3 and _4 by character order, at 2131296318 and 2131296319. _4 then
   * resumes at 2131296320.
   */
  public static final int accessibility_custom_action_30 = 2131296318;
  
  public static final int accessibility_custom_action_31 = 2131296319;
  
  public static final int accessibility_custom_action_4 = 2131296320;
  
  public static final int accessibility_custom_action_5 = 2131296321;
  
  public static final int accessibility_custom_action_6 = 2131296322;
  
  public static final int accessibility_custom_action_7 = 2131296323;
  
  public static final int accessibility_custom_action_8 = 2131296324;
  
  /**
   * _9 is the highest numbered entry's slot at 2131296325, which is _0 + 31. That offset of 31
   * matches the count of thirty-two numbered names, even though their numbers do not match their
   * offsets.
   */
  public static final int accessibility_custom_action_9 = 2131296325;
  
  /**
   * acition_bar_left and action_bar are separate names one letter apart, with values 2131296326
   * and 2131296332, a gap of 6. The acition_ entries sort first because, after "ac", 'i' (105)
   * ranks below 't' (116).
   */
  public static final int acition_bar_left = 2131296326;
  
  public static final int acition_bar_left_text = 2131296327;
  
  public static final int acition_bar_msgnum = 2131296328;
  
  public static final int acition_bar_right = 2131296329;
  
  public static final int acition_bar_title = 2131296330;
  
  /**
   * action0 comes before action_bar because the digit '0' (48) ranks below '_' (95). A
   * digit-suffixed name lands ahead of every underscore-suffixed name that shares its stem.
   */
  public static final int action0 = 2131296331;
  
  public static final int action_bar = 2131296332;
  
  public static final int action_bar_activity_content = 2131296333;
  
  public static final int action_bar_container = 2131296334;
  
  public static final int action_bar_root = 2131296335;
  
  public static final int action_bar_spinner = 2131296336;
  
  public static final int action_bar_subtitle = 2131296337;
  
  public static final int action_bar_title = 2131296338;
  
  public static final int action_container = 2131296339;
  
  public static final int action_context_bar = 2131296340;
  
  public static final int action_divider = 2131296341;
  
  public static final int action_image = 2131296342;
  
  public static final int action_menu_divider = 2131296343;
  
  public static final int action_menu_presenter = 2131296344;
  
  public static final int action_mode_bar = 2131296345;
  
  public static final int action_mode_bar_stub = 2131296346;
  
  public static final int action_mode_close_button = 2131296347;
  
  public static final int action_text = 2131296348;
  
  public static final int actionbar_cloudevidence = 2131296349;
  
  public static final int actionbar_nativeevidence = 2131296350;
  
  public static final int actionbar_tranlist = 2131296351;
  
  public static final int actions = 2131296352;
  
  public static final int activity_account_input_et = 2131296353;
  
  public static final int activity_account_input_ll = 2131296354;
  
  public static final int activity_account_input_send = 2131296355;
  
  public static final int activity_call_fragment = 2131296356;
  
  public static final int activity_call_line = 2131296357;
  
  public static final int activity_call_title = 2131296358;
  
  public static final int activity_chooser_view_content = 2131296359;
  
  public static final int activity_downloadlist_lv = 2131296360;
  
  public static final int activity_screenrecord_checktype_linear = 2131296361;
  
  public static final int activity_screenrecord_confirm = 2131296362;
  
  public static final int activity_screenrecord_livetime = 2131296363;
  
  public static final int activity_screenrecord_livetime_linear = 2131296364;
  
  public static final int activity_screenrecord_livetime_sanjiao = 2131296365;
  
  public static final int activity_screenrecord_remark = 2131296366;
  
  public static final int activity_screenrecord_url = 2131296367;
  
  public static final int activity_screentype_check_sanjiao = 2131296368;
  
  public static final int activity_screentype_check_tv = 2131296369;
  
  public static final int activity_screentype_evidence_name_input = 2131296370;
  
  /**
   * activityh5_webview is placed after every activity_ name, because 'h' (104) ranks above '_'
   * (95). Its value, 2131296371, follows activity_screentype_evidence_name_input at 2131296370.
   */
  public static final int activityh5_webview = 2131296371;
  
  public static final int add = 2131296372;
  
  public static final int adjust_height = 2131296373;
  
  public static final int adjust_width = 2131296374;
  
  public static final int album_cover = 2131296375;
  
  public static final int album_media_count = 2131296376;
  
  public static final int album_name = 2131296377;
  
  public static final int alertTitle = 2131296378;
  
  public static final int aligned = 2131296379;
  
  public static final int alipay_img = 2131296380;
  
  /**
   * all, all_check_cb, all_check_ll and always run 2131296381 to 2131296384. The bare all comes
   * first as a prefix, and always comes after the all_ names because 'w' ranks above '_'.
   */
  public static final int all = 2131296381;
  
  public static final int all_check_cb = 2131296382;
  
  public static final int all_check_ll = 2131296383;
  
  public static final int always = 2131296384;
  
  public static final int animateToEnd = 2131296385;
  
  public static final int animateToStart = 2131296386;
  
  public static final int asConfigured = 2131296387;
  
  public static final int async = 2131296388;
  
  /**
   * auto, autoComplete, autoCompleteToEnd and autoCompleteToStart are 2131296389 to 2131296392.
   * Each shorter name is a prefix of the next, so each one comes first. ToEnd precedes ToStart
   * because 'E' ranks below 'S'.
   */
  public static final int auto = 2131296389;
  
  public static final int autoComplete = 2131296390;
  
  public static final int autoCompleteToEnd = 2131296391;
  
  public static final int autoCompleteToStart = 2131296392;
  
  public static final int back = 2131296393;
  
  public static final int banner = 2131296394;
  
  public static final int barrier = 2131296395;
  
  public static final int baseline = 2131296396;
  
  public static final int beginOnFirstDraw = 2131296397;
  
  public static final int beginning = 2131296398;
  
  public static final int blocking = 2131296399;
  
  /**
   * Lowercase partner of BOTTOM, at 2131296400, which is 141 above BOTTOM's 2131296259. The
   * bottom_ family starts right after this bare name.
   */
  public static final int bottom = 2131296400;
  
  public static final int bottom_bottom_whiteview = 2131296401;
  
  public static final int bottom_ll_call = 2131296402;
  
  public static final int bottom_ll_linkman = 2131296403;
  
  public static final int bottom_ll_record = 2131296404;
  
  public static final int bottom_rb_call = 2131296405;
  
  public static final int bottom_rb_linkman = 2131296406;
  
  public static final int bottom_rb_record = 2131296407;
  
  /**
   * The ten single-digit entries _0 to _9 are consecutive, 2131296408 to 2131296417. Because each
   * has one digit, character order and numeric order agree here, so digit n is _0 + n: _7 is
   * 2131296415. The letter-suffixed names _call to _w follow, because letters rank above digits.
   */
  public static final int bottom_takephonenumber_0 = 2131296408;
  
  public static final int bottom_takephonenumber_1 = 2131296409;
  
  public static final int bottom_takephonenumber_2 = 2131296410;
  
  public static final int bottom_takephonenumber_3 = 2131296411;
  
  public static final int bottom_takephonenumber_4 = 2131296412;
  
  public static final int bottom_takephonenumber_5 = 2131296413;
  
  public static final int bottom_takephonenumber_6 = 2131296414;
  
  public static final int bottom_takephonenumber_7 = 2131296415;
  
  public static final int bottom_takephonenumber_8 = 2131296416;
  
  public static final int bottom_takephonenumber_9 = 2131296417;
  
  /**
   * _call (2131296418) comes right after _9, since 'c' (99) ranks above '9' (57). _delete,
   * _number, _p and _w then follow in letter order up to 2131296422.
   */
  public static final int bottom_takephonenumber_call = 2131296418;
  
  public static final int bottom_takephonenumber_delete = 2131296419;
  
  public static final int bottom_takephonenumber_number = 2131296420;
  
  public static final int bottom_takephonenumber_p = 2131296421;
  
  public static final int bottom_takephonenumber_w = 2131296422;
  
  public static final int bottom_toolbar = 2131296423;
  
  public static final int bottom_tv_call = 2131296424;
  
  public static final int bottom_tv_linkman = 2131296425;
  
  public static final int bottom_tv_record = 2131296426;
  
  public static final int bottom_view_download = 2131296427;
  
  public static final int bounce = 2131296428;
  
  public static final int btm_view = 2131296429;
  
  /**
   * btnCancel to btnVideoPlayOrPause (2131296430 to 2131296434) all come before btn_a
   * (2131296435). Their uppercase third letter ranks below '_' (95). btnCancel and btn_cancel
   * (2131296441) are different IDs despite the similar names.
   */
  public static final int btnCancel = 2131296430;
  
  public static final int btnLeaveMessage = 2131296431;
  
  public static final int btnSend = 2131296432;
  
  public static final int btnSubmit = 2131296433;
  
  public static final int btnVideoPlayOrPause = 2131296434;
  
  public static final int btn_a = 2131296435;
  
  public static final int btn_action = 2131296436;
  
  public static final int btn_apply = 2131296437;
  
  public static final int btn_b = 2131296438;
  
  public static final int btn_bind = 2131296439;
  
  public static final int btn_camera_close = 2131296440;
  
  /**
   * btn_cancel is 2131296441. It is neither btnCancel (2131296430), cancel (2131296520) nor
   * cancel_button (2131296523); the four names map to four distinct values.
   */
  public static final int btn_cancel = 2131296441;
  
  public static final int btn_choose_file = 2131296442;
  
  public static final int btn_commit = 2131296443;
  
  public static final int btn_commitagin = 2131296444;
  
  public static final int btn_confirm = 2131296445;
  
  public static final int btn_continue = 2131296446;
  
  public static final int btn_continue_ll = 2131296447;
  
  public static final int btn_delete = 2131296448;
  
  public static final int btn_download = 2131296449;
  
  public static final int btn_flash_mode = 2131296450;
  
  public static final int btn_home = 2131296451;
  
  public static final int btn_loginin = 2131296452;
  
  public static final int btn_logout = 2131296453;
  
  public static final int btn_msg = 2131296454;
  
  public static final int btn_next = 2131296455;
  
  public static final int btn_nopw_login = 2131296456;
  
  public static final int btn_pay = 2131296457;
  
  public static final int btn_payonline_confirm = 2131296458;
  
  public static final int btn_payresult_back = 2131296459;
  
  public static final int btn_photolist_detail_title_left = 2131296460;
  
  public static final int btn_play = 2131296461;
  
  public static final int btn_preserved = 2131296462;
  
  public static final int btn_pw_login = 2131296463;
  
  public static final int btn_record = 2131296464;
  
  public static final int btn_record_parent = 2131296465;
  
  public static final int btn_recorderList = 2131296466;
  
  /**
   * btn_regist and btn_register are adjacent at 2131296467 and 2131296468. The shorter name is a
   * prefix of the longer one, so it comes first. Mixing them up compiles and points at the
   * neighbouring ID.
   */
  public static final int btn_regist = 2131296467;
  
  public static final int btn_register = 2131296468;
  
  public static final int btn_retry = 2131296469;
  
  public static final int btn_save = 2131296470;
  
  public static final int btn_see = 2131296471;
  
  public static final int btn_send_code = 2131296472;
  
  public static final int btn_setpwd = 2131296473;
  
  public static final int btn_setpwd_back = 2131296474;
  
  public static final int btn_setting = 2131296475;
  
  public static final int btn_shutter_camera = 2131296476;
  
  public static final int btn_shutter_record = 2131296477;
  
  public static final int btn_sqgz = 2131296478;
  
  public static final int btn_start = 2131296479;
  
  public static final int btn_submit = 2131296480;
  
  public static final int btn_sure = 2131296481;
  
  public static final int btn_sure_amend = 2131296482;
  
  public static final int btn_switch_camera = 2131296483;
  
  public static final int btn_title_left = 2131296484;
  
  public static final int btn_title_left_text = 2131296485;
  
  public static final int btn_title_right = 2131296486;
  
  public static final int btn_title_right_iv = 2131296487;
  
  public static final int btn_upload_download_again = 2131296488;
  
  public static final int btn_ver = 2131296489;
  
  /**
   * button through button_apply run 2131296490 to 2131296496. The order is button, then the digits
   * 2 to 5, then buttonPanel ('P' 80 above '5' 53), then button_apply ('_' 95 above 'P' 80). There
   * is no button1, so button2 is button + 1.
   */
  public static final int button = 2131296490;
  
  public static final int button2 = 2131296491;
  
  public static final int button3 = 2131296492;
  
  public static final int button4 = 2131296493;
  
  public static final int button5 = 2131296494;
  
  public static final int buttonPanel = 2131296495;
  
  public static final int button_apply = 2131296496;
  
  public static final int button_back = 2131296497;
  
  public static final int button_next = 2131296498;
  
  public static final int button_preview = 2131296499;
  
  public static final int button_save = 2131296500;
  
  public static final int call_callrecord_lv = 2131296501;
  
  public static final int call_phone = 2131296502;
  
  public static final int call_phone_hide = 2131296503;
  
  public static final int call_phone_show = 2131296504;
  
  public static final int call_title_finish = 2131296505;
  
  public static final int call_title_record = 2131296506;
  
  public static final int callrecord_bottom_line = 2131296507;
  
  public static final int callrecord_viewPager = 2131296508;
  
  public static final int cameraView = 2131296509;
  
  public static final int camera_address = 2131296510;
  
  public static final int camera_address_tv = 2131296511;
  
  public static final int camera_bottom_bar = 2131296512;
  
  public static final int camera_container = 2131296513;
  
  public static final int camera_header_bar = 2131296514;
  
  public static final int camera_ignore = 2131296515;
  
  public static final int camera_line = 2131296516;
  
  public static final int camera_no_address = 2131296517;
  
  public static final int camera_preview = 2131296518;
  
  public static final int camera_progressbar = 2131296519;
  
  /**
   * cancel (2131296520) is followed by cancel_action, cancel_bottomshare and cancel_button. The
   * bare name comes first as a prefix, and the suffixes then sort a, b, b-u by character.
   */
  public static final int cancel = 2131296520;
  
  public static final int cancel_action = 2131296521;
  
  public static final int cancel_bottomshare = 2131296522;
  
  public static final int cancel_button = 2131296523;
  
  public static final int captureFragment = 2131296524;
  
  public static final int capture_container = 2131296525;
  
  public static final int capture_crop_view = 2131296526;
  
  public static final int capture_layout = 2131296527;
  
  public static final int capture_light = 2131296528;
  
  public static final int capture_mask_bottom = 2131296529;
  
  public static final int capture_mask_left = 2131296530;
  
  public static final int capture_mask_right = 2131296531;
  
  public static final int capture_mask_top = 2131296532;
  
  public static final int capture_pic = 2131296533;
  
  public static final int capture_preview = 2131296534;
  
  public static final int capture_scan_line = 2131296535;
  
  /**
   * cbItem (2131296536) precedes cb_agreement (2131296537) because the uppercase 'I' (73) ranks
   * below '_' (95). A camel-cased cb name therefore lands ahead of every cb_ name.
   */
  public static final int cbItem = 2131296536;
  
  public static final int cb_agreement = 2131296537;
  
  public static final int cb_auto = 2131296538;
  
  public static final int cb_checkbox = 2131296539;
  
  public static final int cb_checkbox_parent = 2131296540;
  
  public static final int cb_checkbox_weixin = 2131296541;
  
  public static final int cb_checkbox_yl = 2131296542;
  
  public static final int cb_checkbox_yu_e = 2131296543;
  
  public static final int cb_checkbox_zfb = 2131296544;
  
  public static final int cb_choice = 2131296545;
  
  public static final int cb_form = 2131296546;
  
  public static final int cb_greffier_appoint = 2131296547;
  
  public static final int cb_greffier_auto = 2131296548;
  
  public static final int cb_iswifi = 2131296549;
  
  public static final int cb_new = 2131296550;
  
  public static final int cb_new_again = 2131296551;
  
  public static final int cb_new_again_parent = 2131296552;
  
  public static final int cb_new_parent = 2131296553;
  
  public static final int cb_newpwd = 2131296554;
  
  public static final int cb_newpwd_again = 2131296555;
  
  public static final int cb_newpwd_again_parent = 2131296556;
  
  public static final int cb_newpwd_parent = 2131296557;
  
  public static final int cb_old = 2131296558;
  
  public static final int cb_old_parent = 2131296559;
  
  public static final int cb_option = 2131296560;
  
  public static final int cb_option_gift = 2131296561;
  
  public static final int cb_password = 2131296562;
  
  public static final int cb_recommend = 2131296563;
  
  public static final int cb_required_download = 2131296564;
  
  public static final int cb_required_goget = 2131296565;
  
  public static final int cb_required_send = 2131296566;
  
  public static final int cb_satisfaction_level = 2131296567;
  
  public static final int cb_setpassword = 2131296568;
  
  public static final int cb_use_n = 2131296569;
  
  public static final int cb_use_other = 2131296570;
  
  public static final int cb_use_y = 2131296571;
  
  public static final int cb_usepackage = 2131296572;
  
  /**
   * Lowercase center, 2131296573, is 307 above CENTER. center_horizontal and center_vertical
   * follow as longer names sharing the prefix.
   */
  public static final int center = 2131296573;
  
  public static final int center_horizontal = 2131296574;
  
  public static final int center_vertical = 2131296575;
  
  public static final int chain = 2131296576;
  
  public static final int chains = 2131296577;
  
  public static final int check_shot = 2131296578;
  
  public static final int check_shot_result_icon = 2131296579;
  
  public static final int check_shot_result_msg = 2131296580;
  
  public static final int check_shot_result_msg2 = 2131296581;
  
  public static final int check_view = 2131296582;
  
  public static final int checkbox = 2131296583;
  
  public static final int checkbox_title_right = 2131296584;
  
  public static final int checked = 2131296585;
  
  /**
   * chip, chip1, chip2, chip3 and chip_group are 2131296586 to 2131296590. The three digit names
   * sit between the bare name and chip_group because digits rank below '_'.
   */
  public static final int chip = 2131296586;
  
  public static final int chip1 = 2131296587;
  
  public static final int chip2 = 2131296588;
  
  public static final int chip3 = 2131296589;
  
  public static final int chip_group = 2131296590;
  
  public static final int chronometer = 2131296591;
  
  public static final int circleProgressBr = 2131296592;
  
  public static final int clamp = 2131296593;
  
  public static final int clear_text = 2131296594;
  
  public static final int click_to_sign = 2131296595;
  
  public static final int clip_horizontal = 2131296596;
  
  public static final int clip_vertical = 2131296597;
  
  public static final int collapseActionView = 2131296598;
  
  public static final int color_line = 2131296599;
  
  public static final int commonly = 2131296600;
  
  public static final int confirm = 2131296601;
  
  public static final int confirm_button = 2131296602;
  
  public static final int consumption_balance = 2131296603;
  
  public static final int consumption_chongzhi = 2131296604;
  
  public static final int consumption_consumptionrecord = 2131296605;
  
  public static final int consumption_rechargerecord = 2131296606;
  
  public static final int consumptioncenter_line = 2131296607;
  
  public static final int consumptioncenter_viewPager = 2131296608;
  
  public static final int contact = 2131296609;
  
  public static final int container = 2131296610;
  
  public static final int content = 2131296611;
  
  public static final int contentPanel = 2131296612;
  
  public static final int continuous = 2131296613;
  
  public static final int controls_shadow = 2131296614;
  
  public static final int controls_wrapper = 2131296615;
  
  public static final int coordinator = 2131296616;
  
  public static final int coordinator_layout = 2131296617;
  
  public static final int cos = 2131296618;
  
  public static final int custom = 2131296619;
  
  public static final int customPanel = 2131296620;
  
  public static final int cut = 2131296621;
  
  public static final int dark = 2131296622;
  
  public static final int dataBinding = 2131296623;
  
  public static final int date = 2131296624;
  
  public static final int date_picker_actions = 2131296625;
  
  public static final int day = 2131296626;
  
  public static final int decelerate = 2131296627;
  
  public static final int decelerateAndComplete = 2131296628;
  
  /**
   * decode, decode_failed and decode_succeeded are 2131296629, 2131296630 and 2131296631. The bare
   * name comes first, then failed before succeeded because 'f' ranks below 's'.
   */
  public static final int decode = 2131296629;
  
  public static final int decode_failed = 2131296630;
  
  public static final int decode_succeeded = 2131296631;
  
  public static final int decor_content_parent = 2131296632;
  
  public static final int default_activity_button = 2131296633;
  
  public static final int deltaRelative = 2131296634;
  
  public static final int demote_common_words = 2131296635;
  
  public static final int demote_rfc822_hostnames = 2131296636;
  
  public static final int description = 2131296637;
  
  public static final int design_bottom_sheet = 2131296638;
  
  public static final int design_menu_item_action_area = 2131296639;
  
  public static final int design_menu_item_action_area_stub = 2131296640;
  
  public static final int design_menu_item_text = 2131296641;
  
  public static final int design_navigation_view = 2131296642;
  
  public static final int dialog_button = 2131296643;
  
  public static final int dialog_button_x = 2131296644;
  
  /**
   * The seven dialog_c_c_ names (2131296645 to 2131296651) all precede dialog_ccc_message
   * (2131296652). At the tenth character, '_' (95) ranks below 'c' (99).
   */
  public static final int dialog_c_c_cancle = 2131296645;
  
  public static final int dialog_c_c_check = 2131296646;
  
  public static final int dialog_c_c_confirm = 2131296647;
  
  public static final int dialog_c_c_divider = 2131296648;
  
  public static final int dialog_c_c_line = 2131296649;
  
  public static final int dialog_c_c_message = 2131296650;
  
  public static final int dialog_c_c_title = 2131296651;
  
  public static final int dialog_ccc_message = 2131296652;
  
  public static final int dialog_iknow_ll = 2131296653;
  
  public static final int dialog_modal_cancel = 2131296654;
  
  public static final int dialog_modal_ok = 2131296655;
  
  public static final int dialog_modal_title = 2131296656;
  
  public static final int dialog_privacy_agreement = 2131296657;
  
  public static final int dialog_user_agreement = 2131296658;
  
  public static final int dialog_view = 2131296659;
  
  public static final int dialog_y_n_cancle = 2131296660;
  
  public static final int dialog_y_n_confirm = 2131296661;
  
  public static final int dialog_y_n_message = 2131296662;
  
  public static final int dialog_y_n_title = 2131296663;
  
  public static final int dimensions = 2131296664;
  
  public static final int direct = 2131296665;
  
  public static final int disableHome = 2131296666;
  
  public static final int disablePostScroll = 2131296667;
  
  public static final int disableScroll = 2131296668;
  
  public static final int dissatisfaction = 2131296669;
  
  public static final int dragDown = 2131296670;
  
  public static final int dragEnd = 2131296671;
  
  public static final int dragLeft = 2131296672;
  
  public static final int dragRight = 2131296673;
  
  public static final int dragStart = 2131296674;
  
  public static final int dragUp = 2131296675;
  
  public static final int dropdown_menu = 2131296676;
  
  public static final int easeIn = 2131296677;
  
  public static final int easeInOut = 2131296678;
  
  public static final int easeOut = 2131296679;
  
  /**
   * edit (2131296680) comes before editText (2131296681), which comes before edit_query
   * (2131296682). The uppercase 'T' ranks below '_', so the camel-cased name lands between the
   * bare name and the underscored one.
   */
  public static final int edit = 2131296680;
  
  public static final int editText = 2131296681;
  
  public static final int edit_query = 2131296682;
  
  public static final int email = 2131296683;
  
  public static final int emotionLayout = 2131296684;
  
  public static final int empty_view = 2131296685;
  
  public static final int empty_view_content = 2131296686;
  
  public static final int end = 2131296687;
  
  public static final int end_padder = 2131296688;
  
  public static final int enterAlways = 2131296689;
  
  public static final int enterAlwaysCollapsed = 2131296690;
  
  /**
   * etContent and etValue (2131296691, 2131296692) come ahead of et_account (2131296693), the
   * first et_ name. This follows the same rule that puts uppercase letters below the underscore.
   */
  public static final int etContent = 2131296691;
  
  public static final int etValue = 2131296692;
  
  public static final int et_account = 2131296693;
  
  public static final int et_again_newpwd = 2131296694;
  
  public static final int et_cardid = 2131296695;
  
  public static final int et_carsid_lingqu = 2131296696;
  
  public static final int et_cercode = 2131296697;
  
  public static final int et_chongzhi_jine = 2131296698;
  
  public static final int et_currloc = 2131296699;
  
  public static final int et_email = 2131296700;
  
  public static final int et_faren_name = 2131296701;
  
  public static final int et_faren_num = 2131296702;
  
  public static final int et_faren_phone = 2131296703;
  
  public static final int et_fenshu = 2131296704;
  
  public static final int et_find_service = 2131296705;
  
  public static final int et_name = 2131296706;
  
  public static final int et_name_lingqu = 2131296707;
  
  public static final int et_newpwd = 2131296708;
  
  public static final int et_newpwd_again = 2131296709;
  
  public static final int et_oldpwd = 2131296710;
  
  public static final int et_phonenum = 2131296711;
  
  public static final int et_phonenum_shenqing = 2131296712;
  
  public static final int et_post = 2131296713;
  
  public static final int et_post_address = 2131296714;
  
  public static final int et_post_name = 2131296715;
  
  public static final int et_post_phonenum = 2131296716;
  
  public static final int et_proxy_address = 2131296717;
  
  public static final int et_pwd = 2131296718;
  
  public static final int et_realname = 2131296719;
  
  /**
   * et_remake (2131296720) and et_remark (2131296721) are adjacent values with near-identical
   * names. et_remake sorts first because 'k' (107) ranks below 'r' (114). et_remark_tv follows at
   * 2131296722.
   */
  public static final int et_remake = 2131296720;
  
  public static final int et_remark = 2131296721;
  
  public static final int et_remark_tv = 2131296722;
  
  public static final int et_rightNamme = 2131296723;
  
  public static final int et_rightNamme_tv = 2131296724;
  
  public static final int et_setpwd = 2131296725;
  
  public static final int et_shenqing_email = 2131296726;
  
  public static final int et_shenqing_post = 2131296727;
  
  public static final int et_text = 2131296728;
  
  public static final int et_url = 2131296729;
  
  public static final int et_useraccount = 2131296730;
  
  public static final int et_userpwd = 2131296731;
  
  public static final int exitUntilCollapsed = 2131296732;
  
  public static final int expand_activities_button = 2131296733;
  
  public static final int expandableLV = 2131296734;
  
  public static final int expanded_menu = 2131296735;
  
  public static final int fade = 2131296736;
  
  public static final int failed_again = 2131296737;
  
  public static final int file_picker_empty_hint = 2131296738;
  
  public static final int file_picker_file_list = 2131296739;
  
  public static final int file_picker_path_list = 2131296740;
  
  public static final int fill = 2131296741;
  
  public static final int fill_horizontal = 2131296742;
  
  public static final int fill_vertical = 2131296743;
  
  public static final int filled = 2131296744;
  
  public static final int fitToContents = 2131296745;
  
  /**
   * five (2131296746), four (2131296756), one (2131297598), three (2131298002) and two
   * (2131298331) are spread across the table in spelling order. Their values say nothing about the
   * numbers they spell, so no arithmetic between them gives a meaningful step.
   */
  public static final int five = 2131296746;
  
  public static final int fixed = 2131296747;
  
  public static final int fl_empty = 2131296748;
  
  public static final int flip = 2131296749;
  
  public static final int floating = 2131296750;
  
  public static final int focusImageView = 2131296751;
  
  public static final int focusMarkerContainer = 2131296752;
  
  public static final int forever = 2131296753;
  
  public static final int formView = 2131296754;
  
  public static final int fouce_view = 2131296755;
  
  public static final int four = 2131296756;
  
  public static final int fragment_consumptionrecord_bg = 2131296757;
  
  public static final int fragment_consumptionrecord_lv = 2131296758;
  
  public static final int fragment_container_view_tag = 2131296759;
  
  public static final int fragment_keep_finish_lv = 2131296760;
  
  public static final int fragment_keep_record_lv = 2131296761;
  
  public static final int fragment_personalcenter_refreshscrollview = 2131296762;
  
  public static final int fragment_rechargerecord_bg = 2131296763;
  
  public static final int fragment_rechargerecord_lv = 2131296764;
  
  /**
   * framelayout (2131296765) comes after the fragment_ names, ending at 2131296764. After "fra",
   * 'g' (103) ranks below 'm' (109).
   */
  public static final int framelayout = 2131296765;
  
  public static final int front = 2131296766;
  
  public static final int ghost_view = 2131296767;
  
  public static final int ghost_view_holder = 2131296768;
  
  public static final int gif = 2131296769;
  
  public static final int glide_custom_view_target_tag = 2131296770;
  
  public static final int glide_tag = 2131296771;
  
  public static final int gone = 2131296772;
  
  public static final int gongzhengremind_confirm = 2131296773;
  
  public static final int graph = 2131296774;
  
  public static final int graph_wrap = 2131296775;
  
  public static final int group_divider = 2131296776;
  
  public static final int groups = 2131296777;
  
  public static final int head_refreshview = 2131296778;
  
  public static final int headpic_edit = 2131296779;
  
  public static final int headview_choosephoto = 2131296780;
  
  public static final int headview_takephoto = 2131296781;
  
  public static final int headview_view = 2131296782;
  
  public static final int hideable = 2131296783;
  
  public static final int highest = 2131296784;
  
  public static final int hint = 2131296785;
  
  /**
   * home, homeAsUp and home_bottom_line are 2131296786 to 2131296788. homeAsUp lands between the
   * other two because 'A' (65) ranks below '_' (95).
   */
  public static final int home = 2131296786;
  
  public static final int homeAsUp = 2131296787;
  
  public static final int home_bottom_line = 2131296788;
  
  public static final int home_evidencelist = 2131296789;
  
  public static final int home_evidencelist_rb = 2131296790;
  
  public static final int home_evidencelist_tv = 2131296791;
  
  public static final int home_fragment = 2131296792;
  
  public static final int home_gongzheng_icon = 2131296793;
  
  public static final int home_personalcenter = 2131296794;
  
  public static final int home_personalcenter_dot = 2131296795;
  
  public static final int home_personalcenter_rb = 2131296796;
  
  public static final int home_personalcenter_tv = 2131296797;
  
  public static final int home_quzheng = 2131296798;
  
  public static final int home_quzheng_rb = 2131296799;
  
  public static final int home_quzheng_tv = 2131296800;
  
  public static final int home_screenRecording = 2131296801;
  
  public static final int home_shenqinggongzheng = 2131296802;
  
  public static final int home_title = 2131296803;
  
  public static final int honorRequest = 2131296804;
  
  public static final int hour = 2131296805;
  
  public static final int html = 2131296806;
  
  public static final int hybrid = 2131296807;
  
  public static final int icon = 2131296808;
  
  public static final int icon_group = 2131296809;
  
  public static final int icon_only = 2131296810;
  
  public static final int icon_uri = 2131296811;
  
  public static final int ifRoom = 2131296812;
  
  public static final int ignore = 2131296813;
  
  public static final int ignoreRequest = 2131296814;
  
  /**
   * image (2131296815) starts a run in which imageButton1, imageDetailLoading, imageView and
   * imageView3 all come before image_detail (2131296820). imageView (2131296818) and image_view
   * (2131296824) are different IDs, 6 apart.
   */
  public static final int image = 2131296815;
  
  public static final int imageButton1 = 2131296816;
  
  public static final int imageDetailLoading = 2131296817;
  
  public static final int imageView = 2131296818;
  
  public static final int imageView3 = 2131296819;
  
  public static final int image_detail = 2131296820;
  
  public static final int image_flash = 2131296821;
  
  public static final int image_photo = 2131296822;
  
  public static final int image_switch = 2131296823;
  
  public static final int image_view = 2131296824;
  
  public static final int image_view_crop = 2131296825;
  
  public static final int image_view_logo = 2131296826;
  
  public static final int image_view_state_aspect_ratio = 2131296827;
  
  public static final int image_view_state_rotate = 2131296828;
  
  public static final int image_view_state_scale = 2131296829;
  
  /**
   * img (2131296830) follows every image name because, after "im", 'g' (103) ranks above 'a' (97).
   * img_back and img_loading follow as its prefixed names.
   */
  public static final int img = 2131296830;
  
  public static final int img_back = 2131296831;
  
  public static final int img_loading = 2131296832;
  
  public static final int include1 = 2131296833;
  
  public static final int index_entity_types = 2131296834;
  
  public static final int info = 2131296835;
  
  public static final int inputMulti = 2131296836;
  
  public static final int inputSingle = 2131296837;
  
  public static final int inputView = 2131296838;
  
  public static final int input_form = 2131296839;
  
  public static final int instant_message = 2131296840;
  
  public static final int intent_action = 2131296841;
  
  public static final int intent_activity = 2131296842;
  
  public static final int intent_data = 2131296843;
  
  public static final int intent_data_id = 2131296844;
  
  public static final int intent_extra_data = 2131296845;
  
  public static final int invisible = 2131296846;
  
  public static final int is_pooling_container_tag = 2131296847;
  
  public static final int italic = 2131296848;
  
  /**
   * item1 to item4 are 2131296849 to 2131296852, so item n is item1 + n - 1. item_bottom_view
   * (2131296853) begins the item_ family right after them.
   */
  public static final int item1 = 2131296849;
  
  public static final int item2 = 2131296850;
  
  public static final int item3 = 2131296851;
  
  public static final int item4 = 2131296852;
  
  public static final int item_bottom_view = 2131296853;
  
  public static final int item_callrecord_belong = 2131296854;
  
  public static final int item_callrecord_date = 2131296855;
  
  public static final int item_callrecord_iv = 2131296856;
  
  public static final int item_callrecord_number = 2131296857;
  
  public static final int item_cloudevi_btn_again = 2131296858;
  
  public static final int item_consumption_date = 2131296859;
  
  public static final int item_consumption_icon = 2131296860;
  
  public static final int item_consumption_leftline = 2131296861;
  
  public static final int item_consumption_money = 2131296862;
  
  public static final int item_consumption_month = 2131296863;
  
  public static final int item_consumption_name = 2131296864;
  
  public static final int item_consumption_remakes = 2131296865;
  
  public static final int item_consumption_time = 2131296866;
  
  public static final int item_folder_checked = 2131296867;
  
  public static final int item_folder_image = 2131296868;
  
  public static final int item_folder_ll = 2131296869;
  
  public static final int item_folder_name = 2131296870;
  
  public static final int item_folder_size = 2131296871;
  
  public static final int item_gongzhengremind_cb = 2131296872;
  
  public static final int item_gongzhengremind_content = 2131296873;
  
  public static final int item_gongzhengremind_date = 2131296874;
  
  public static final int item_gongzhengremind_icon = 2131296875;
  
  public static final int item_gongzhengremind_rela = 2131296876;
  
  public static final int item_gongzhengremind_remainder = 2131296877;
  
  public static final int item_gongzhengremind_title = 2131296878;
  
  public static final int item_linkman_iv = 2131296879;
  
  public static final int item_linkman_line_sort = 2131296880;
  
  public static final int item_linkman_sort_tv_key = 2131296881;
  
  public static final int item_linkman_tv_name = 2131296882;
  
  public static final int item_linkman_tv_number = 2131296883;
  
  public static final int item_linkman_tv_sort = 2131296884;
  
  public static final int item_msgcenter_1 = 2131296885;
  
  public static final int item_msgcenter_content = 2131296886;
  
  public static final int item_msgcenter_content_ll = 2131296887;
  
  public static final int item_msgcenter_content_refer = 2131296888;
  
  public static final int item_msgcenter_dot = 2131296889;
  
  public static final int item_msgcenter_icon = 2131296890;
  
  public static final int item_msgcenter_icon_dynamic = 2131296891;
  
  public static final int item_msgcenter_rl = 2131296892;
  
  public static final int item_msgcenter_time = 2131296893;
  
  public static final int item_msgcenter_title = 2131296894;
  
  public static final int item_notary_sign_file_downloaded = 2131296895;
  
  public static final int item_notary_sign_file_name = 2131296896;
  
  public static final int item_question_content = 2131296897;
  
  public static final int item_question_iv = 2131296898;
  
  public static final int item_question_position = 2131296899;
  
  public static final int item_rechargerecord_balance = 2131296900;
  
  public static final int item_rechargerecord_img = 2131296901;
  
  public static final int item_rechargerecord_money = 2131296902;
  
  public static final int item_rechargerecord_monthtitle = 2131296903;
  
  public static final int item_rechargerecord_name = 2131296904;
  
  public static final int item_rechargerecord_time = 2131296905;
  
  public static final int item_total_rl = 2131296906;
  
  public static final int item_total_rl_count = 2131296907;
  
  public static final int item_total_rl_icon = 2131296908;
  
  public static final int item_total_rl_name = 2131296909;
  
  public static final int item_touch_helper_previous_elevation = 2131296910;
  
  public static final int item_tuomin_choose_file_rl = 2131296911;
  
  public static final int item_tuomin_edit = 2131296912;
  
  public static final int item_tuomin_edit_clear = 2131296913;
  
  public static final int item_tuomin_status = 2131296914;
  
  public static final int item_tuomin_title = 2131296915;
  
  public static final int item_tuomin_title_tv = 2131296916;
  
  public static final int item_tuomin_upload_delete = 2131296917;
  
  public static final int item_tuomin_upload_status = 2131296918;
  
  public static final int item_tuomin_upload_title = 2131296919;
  
  public static final int item_upload_rl = 2131296920;
  
  public static final int item_zengsong_listitem_centerview = 2131296921;
  
  public static final int item_zengsong_listitem_count = 2131296922;
  
  public static final int item_zengsong_listitem_count_used = 2131296923;
  
  public static final int item_zengsong_listitem_name = 2131296924;
  
  public static final int item_zengsong_listitem_time = 2131296925;
  
  public static final int item_zengsong_listview = 2131296926;
  
  /**
   * The camel-cased iv names, ivAdd (2131296927) to ivVoice (2131296946), form a block of twenty
   * that comes before iv_ac (2131296947). Every uppercase letter ranks below '_'.
   */
  public static final int ivAdd = 2131296927;
  
  public static final int ivAudio = 2131296928;
  
  public static final int ivAvatar = 2131296929;
  
  public static final int ivBivPic = 2131296930;
  
  public static final int ivClose = 2131296931;
  
  public static final int ivCopy = 2131296932;
  
  public static final int ivCover = 2131296933;
  
  public static final int ivDownloadAndSave = 2131296934;
  
  public static final int ivEmo = 2131296935;
  
  public static final int ivFullScreen = 2131296936;
  
  public static final int ivImg = 2131296937;
  
  public static final int ivLoading = 2131296938;
  
  public static final int ivLogo = 2131296939;
  
  public static final int ivMiniLogo = 2131296940;
  
  public static final int ivMiniPicUrl = 2131296941;
  
  public static final int ivMore = 2131296942;
  
  public static final int ivNormal = 2131296943;
  
  public static final int ivPlay = 2131296944;
  
  public static final int ivStar = 2131296945;
  
  public static final int ivVoice = 2131296946;
  
  public static final int iv_ac = 2131296947;
  
  public static final int iv_actionBar_back = 2131296948;
  
  public static final int iv_all_choose = 2131296949;
  
  public static final int iv_check_red_dot = 2131296950;
  
  public static final int iv_chexiao = 2131296951;
  
  public static final int iv_chexiao_text = 2131296952;
  
  public static final int iv_choose = 2131296953;
  
  public static final int iv_ckzs = 2131296954;
  
  /**
   * iv_clear1, iv_clear2 and iv_clear3 are 2131296955 to 2131296957. iv_clear_name follows at
   * 2131296958 because '_' ranks above every digit.
   */
  public static final int iv_clear1 = 2131296955;
  
  public static final int iv_clear2 = 2131296956;
  
  public static final int iv_clear3 = 2131296957;
  
  public static final int iv_clear_name = 2131296958;
  
  public static final int iv_clear_url = 2131296959;
  
  public static final int iv_color_black = 2131296960;
  
  public static final int iv_color_blue = 2131296961;
  
  public static final int iv_color_red = 2131296962;
  
  public static final int iv_company = 2131296963;
  
  public static final int iv_date = 2131296964;
  
  public static final int iv_download = 2131296965;
  
  public static final int iv_explain = 2131296966;
  
  public static final int iv_face = 2131296967;
  
  public static final int iv_file_detail = 2131296968;
  
  public static final int iv_gongzhengxinxi = 2131296969;
  
  public static final int iv_headimg = 2131296970;
  
  public static final int iv_headview = 2131296971;
  
  public static final int iv_icon = 2131296972;
  
  public static final int iv_item_check = 2131296973;
  
  public static final int iv_item_gif = 2131296974;
  
  public static final int iv_item_image = 2131296975;
  
  public static final int iv_item_imageCover = 2131296976;
  
  public static final int iv_item_video = 2131296977;
  
  public static final int iv_limit_hide = 2131296978;
  
  public static final int iv_lingquren = 2131296979;
  
  public static final int iv_live_check = 2131296980;
  
  public static final int iv_live_check_status = 2131296981;
  
  public static final int iv_main_play = 2131296982;
  
  public static final int iv_next_aboutus = 2131296983;
  
  public static final int iv_next_renzheng = 2131296984;
  
  public static final int iv_next_yue = 2131296985;
  
  public static final int iv_nickname = 2131296986;
  
  public static final int iv_pass = 2131296987;
  
  public static final int iv_personal = 2131296988;
  
  public static final int iv_photo = 2131296989;
  
  public static final int iv_qr_code = 2131296990;
  
  public static final int iv_replied_message_content = 2131296991;
  
  public static final int iv_result = 2131296992;
  
  public static final int iv_retry = 2131296993;
  
  public static final int iv_scan = 2131296994;
  
  public static final int iv_screenrecord_guide = 2131296995;
  
  public static final int iv_screenrecord_help = 2131296996;
  
  public static final int iv_search = 2131296997;
  
  public static final int iv_shiming = 2131296998;
  
  /**
   * iv_shuxian1 is 2131296999 and iv_shuxian2 is 2131297000. The values are plain decimal ints
   * that step by one across that decimal rollover like anywhere else, with no grouping tied to
   * their digits.
   */
  public static final int iv_shuxian1 = 2131296999;
  
  public static final int iv_shuxian2 = 2131297000;
  
  public static final int iv_shuxian3 = 2131297001;
  
  public static final int iv_sign = 2131297002;
  
  public static final int iv_tab_icon = 2131297003;
  
  public static final int iv_to_top = 2131297004;
  
  public static final int iv_video = 2131297005;
  
  public static final int iv_yewu_types_icon = 2131297006;
  
  public static final int iv_zhengjiuyulan = 2131297007;
  
  public static final int ivrenzheng = 2131297008;
  
  public static final int jumpToEnd = 2131297009;
  
  public static final int jumpToStart = 2131297010;
  
  /**
   * kong_view, kong_view1, kong_view_contract and kong_view_hint are 2131297011 to 2131297014. The
   * digit suffix sorts before the underscore suffixes.
   */
  public static final int kong_view = 2131297011;
  
  public static final int kong_view1 = 2131297012;
  
  public static final int kong_view_contract = 2131297013;
  
  public static final int kong_view_hint = 2131297014;
  
  public static final int labeled = 2131297015;
  
  public static final int largeLabel = 2131297016;
  
  public static final int large_icon_uri = 2131297017;
  
  public static final int layout = 2131297018;
  
  public static final int layout_actionBar = 2131297019;
  
  public static final int layout_aspect_ratio = 2131297020;
  
  public static final int layout_container = 2131297021;
  
  public static final int layout_rotate_wheel = 2131297022;
  
  public static final int layout_scale_wheel = 2131297023;
  
  public static final int layout_silent_liveness = 2131297024;
  
  public static final int layout_title = 2131297025;
  
  public static final int lazy = 2131297026;
  
  public static final int left = 2131297027;
  
  public static final int left_images = 2131297028;
  
  public static final int light = 2131297029;
  
  /**
   * line (2131297030) is followed by line1 (2131297031) and line3 (2131297032). There is no line2,
   * so line3 is only one above line1.
   */
  public static final int line = 2131297030;
  
  public static final int line1 = 2131297031;
  
  public static final int line3 = 2131297032;
  
  public static final int line_above_currloc = 2131297033;
  
  public static final int line_above_lq = 2131297034;
  
  public static final int line_above_phonenum_shenqing = 2131297035;
  
  public static final int line_call = 2131297036;
  
  public static final int line_layout = 2131297037;
  
  public static final int line_linkman = 2131297038;
  
  public static final int line_linkman_listview = 2131297039;
  
  public static final int line_linkman_search_rl = 2131297040;
  
  public static final int line_linkman_sortlistview = 2131297041;
  
  public static final int line_msgdetail = 2131297042;
  
  public static final int line_msgdetail_active_content = 2131297043;
  
  public static final int line_msgdetail_active_time = 2131297044;
  
  public static final int line_msgdetail_active_title = 2131297045;
  
  public static final int line_msgdetail_left = 2131297046;
  
  public static final int line_msgdetail_title = 2131297047;
  
  public static final int line_record = 2131297048;
  
  public static final int line_view = 2131297049;
  
  public static final int linear = 2131297050;
  
  /**
   * listMode, listView, list_item, list_view and listview are 2131297051 to 2131297055. Three of
   * them, listView, list_view and listview, differ only in case or an underscore, and each has its
   * own value.
   */
  public static final int listMode = 2131297051;
  
  public static final int listView = 2131297052;
  
  public static final int list_item = 2131297053;
  
  public static final int list_view = 2131297054;
  
  public static final int listview = 2131297055;
  
  public static final int live_check = 2131297056;
  
  public static final int livetime_cancle = 2131297057;
  
  public static final int livetime_confirm = 2131297058;
  
  public static final int livetime_picker = 2131297059;
  
  public static final int livetime_view_cancle = 2131297060;
  
  public static final int livetime_wheelview = 2131297061;
  
  /**
   * llMiniProgramCard and llVideoDetailPlayerBottom (2131297062, 2131297063) sort ahead of
   * ll_agreement (2131297064). This repeats the camel-case-before-underscore pattern seen with
   * btn, cb, et and iv.
   */
  public static final int llMiniProgramCard = 2131297062;
  
  public static final int llVideoDetailPlayerBottom = 2131297063;
  
  public static final int ll_agreement = 2131297064;
  
  public static final int ll_authentication = 2131297065;
  
  public static final int ll_background = 2131297066;
  
  public static final int ll_bottom = 2131297067;
  
  public static final int ll_call = 2131297068;
  
  public static final int ll_certification = 2131297069;
  
  public static final int ll_choose = 2131297070;
  
  public static final int ll_circleProgressBr = 2131297071;
  
  public static final int ll_clear = 2131297072;
  
  public static final int ll_codelogin = 2131297073;
  
  public static final int ll_company_info = 2131297074;
  
  public static final int ll_content = 2131297075;
  
  public static final int ll_folder_list = 2131297076;
  
  public static final int ll_gongzheng_detail = 2131297077;
  
  public static final int ll_greffier_appoint = 2131297078;
  
  public static final int ll_greffier_auto = 2131297079;
  
  public static final int ll_item = 2131297080;
  
  public static final int ll_item_updownload = 2131297081;
  
  public static final int ll_item_updownload_line = 2131297082;
  
  public static final int ll_limit_time = 2131297083;
  
  public static final int ll_lingqu = 2131297084;
  
  public static final int ll_login_now = 2131297085;
  
  public static final int ll_name_multiple = 2131297086;
  
  public static final int ll_name_single = 2131297087;
  
  public static final int ll_option = 2131297088;
  
  public static final int ll_option1 = 2131297089;
  
  public static final int ll_phonenum_shenqing = 2131297090;
  
  public static final int ll_post_info = 2131297091;
  
  public static final int ll_pre_select = 2131297092;
  
  public static final int ll_proxy_address = 2131297093;
  
  public static final int ll_pwlogin = 2131297094;
  
  public static final int ll_reciver = 2131297095;
  
  public static final int ll_record = 2131297096;
  
  public static final int ll_refused = 2131297097;
  
  public static final int ll_required_download = 2131297098;
  
  public static final int ll_required_goget = 2131297099;
  
  public static final int ll_required_send = 2131297100;
  
  public static final int ll_right = 2131297101;
  
  public static final int ll_search = 2131297102;
  
  public static final int ll_setpwd = 2131297103;
  
  public static final int ll_shenqing_post = 2131297104;
  
  public static final int ll_step_name = 2131297105;
  
  public static final int ll_step_num = 2131297106;
  
  public static final int ll_take_photo = 2131297107;
  
  public static final int ll_take_screenrecord = 2131297108;
  
  public static final int ll_take_video = 2131297109;
  
  public static final int ll_tap = 2131297110;
  
  public static final int ll_title = 2131297111;
  
  public static final int ll_top = 2131297112;
  
  public static final int ll_tuomin = 2131297113;
  
  public static final int ll_use_n = 2131297114;
  
  public static final int ll_use_other = 2131297115;
  
  public static final int ll_use_y = 2131297116;
  
  public static final int ll_web_evidence = 2131297117;
  
  public static final int ll_wechat = 2131297118;
  
  public static final int ll_zhizheng = 2131297119;
  
  public static final int ll_zjk_function1 = 2131297120;
  
  public static final int ll_zjk_function2 = 2131297121;
  
  public static final int load_more_load_complete_view = 2131297122;
  
  public static final int load_more_load_end_view = 2131297123;
  
  public static final int load_more_load_fail_view = 2131297124;
  
  public static final int load_more_loading_view = 2131297125;
  
  public static final int loading_progress = 2131297126;
  
  public static final int loading_text = 2131297127;
  
  public static final int local_video_item_cb = 2131297128;
  
  public static final int local_video_item_thumbnail = 2131297129;
  
  public static final int login_now = 2131297130;
  
  public static final int lowest = 2131297131;
  
  public static final int lv_cloudevidence = 2131297132;
  
  public static final int lv_content = 2131297133;
  
  public static final int lv_folders = 2131297134;
  
  public static final int lv_listview = 2131297135;
  
  public static final int lv_nativeevidence = 2131297136;
  
  public static final int lv_replied_layout = 2131297137;
  
  public static final int lv_sign_file = 2131297138;
  
  public static final int lv_sign_file2 = 2131297139;
  
  public static final int lv_tuomin = 2131297140;
  
  /**
   * Names made of 'm' followed by an uppercase letter run from here, 2131297141, to
   * mWebViewParent, 2131297514. That is a block of 374 values, all placed before masked
   * (2131297515) because an uppercase second letter ranks below 'a'.
   */
  public static final int mAccountAddress = 2131297141;
  
  public static final int mAccountAddressRight = 2131297142;
  
  public static final int mAddressAddAddress = 2131297143;
  
  public static final int mAddressAddAddressStr = 2131297144;
  
  public static final int mAddressAddAddressStrState = 2131297145;
  
  public static final int mAddressAddCheck = 2131297146;
  
  public static final int mAddressAddCheckStr = 2131297147;
  
  public static final int mAddressAddCode = 2131297148;
  
  public static final int mAddressAddCodeStr = 2131297149;
  
  public static final int mAddressAddCodeStrState = 2131297150;
  
  /**
   * mAddressAddLine1 to mAddressAddLine3 are consecutive at 2131297151 to 2131297153.
   * mAddressAddMsg follows because 'M' ranks above 'L'.
   */
  public static final int mAddressAddLine1 = 2131297151;
  
  public static final int mAddressAddLine2 = 2131297152;
  
  public static final int mAddressAddLine3 = 2131297153;
  
  public static final int mAddressAddMsg = 2131297154;
  
  public static final int mAddressAddName = 2131297155;
  
  public static final int mAddressAddNameStr = 2131297156;
  
  public static final int mAddressAddNameStrState = 2131297157;
  
  public static final int mAddressAddPhone = 2131297158;
  
  public static final int mAddressAddPhoneStr = 2131297159;
  
  public static final int mAddressAddPhoneStrState = 2131297160;
  
  public static final int mAddressAddSave = 2131297161;
  
  public static final int mAddressAddTopTitle = 2131297162;
  
  public static final int mAddressDialogAdd = 2131297163;
  
  public static final int mAddressDialogCancel = 2131297164;
  
  public static final int mAddressDialogList = 2131297165;
  
  public static final int mAddressDialogNoData = 2131297166;
  
  public static final int mAddressDialogTitle = 2131297167;
  
  public static final int mAddressItemAddress = 2131297168;
  
  public static final int mAddressItemAddressStr = 2131297169;
  
  public static final int mAddressItemCode = 2131297170;
  
  public static final int mAddressItemCodeBg = 2131297171;
  
  public static final int mAddressItemCodeStr = 2131297172;
  
  public static final int mAddressItemDelete = 2131297173;
  
  public static final int mAddressItemLine1 = 2131297174;
  
  public static final int mAddressItemLine2 = 2131297175;
  
  public static final int mAddressItemLine3 = 2131297176;
  
  public static final int mAddressItemMsg = 2131297177;
  
  public static final int mAddressItemName = 2131297178;
  
  public static final int mAddressItemNameStr = 2131297179;
  
  public static final int mAddressItemPhone = 2131297180;
  
  public static final int mAddressItemPhoneStr = 2131297181;
  
  public static final int mAddressItemTag = 2131297182;
  
  public static final int mAddressItemTopBg = 2131297183;
  
  public static final int mAddressItemUpdate = 2131297184;
  
  public static final int mAddressList = 2131297185;
  
  public static final int mAddressRefreshLayout = 2131297186;
  
  /**
   * mDCheckResult names (from 2131297187) precede mDLogin names (from 2131297195), because 'C'
   * ranks below 'L'. Both precede mDialogBottomList (2131297200) because the uppercase letters
   * rank below the lowercase 'i'.
   */
  public static final int mDCheckResultHint = 2131297187;
  
  public static final int mDCheckResultHintNo = 2131297188;
  
  public static final int mDCheckResultHintStr = 2131297189;
  
  public static final int mDCheckResultList = 2131297190;
  
  public static final int mDCheckResultListLine = 2131297191;
  
  public static final int mDCheckResultNow = 2131297192;
  
  public static final int mDCheckResultRight = 2131297193;
  
  public static final int mDCheckResultTitle = 2131297194;
  
  public static final int mDLoginCancel = 2131297195;
  
  public static final int mDLoginConfirm = 2131297196;
  
  public static final int mDLoginContent = 2131297197;
  
  public static final int mDLoginTitle = 2131297198;
  
  public static final int mDLoginTitleLine = 2131297199;
  
  public static final int mDialogBottomList = 2131297200;
  
  public static final int mDialogCheckHint = 2131297201;
  
  public static final int mDialogCheckHintStr = 2131297202;
  
  public static final int mDialogCheckList = 2131297203;
  
  public static final int mDialogCheckListLine = 2131297204;
  
  public static final int mDialogCheckNo = 2131297205;
  
  public static final int mDialogCheckNow = 2131297206;
  
  public static final int mDialogCheckTitle = 2131297207;
  
  public static final int mDialogContent = 2131297208;
  
  public static final int mDialogICCancel = 2131297209;
  
  public static final int mDialogICConfirm = 2131297210;
  
  public static final int mDialogICHint = 2131297211;
  
  public static final int mDialogICHintSingle = 2131297212;
  
  public static final int mDialogICMail = 2131297213;
  
  public static final int mDialogICParent = 2131297214;
  
  public static final int mDialogICTitle = 2131297215;
  
  public static final int mDialogImage = 2131297216;
  
  public static final int mEleChange = 2131297217;
  
  public static final int mFileViewParent = 2131297218;
  
  /**
   * mHeadAddBank, mHeadAddBankAccount, mHeadAddBankAccountStr and mHeadAddBankStr are 2131297219
   * to 2131297222. Prefixes come first, and the Account branch comes before the Str branch because
   * 'A' ranks below 'S'.
   */
  public static final int mHeadAddBank = 2131297219;
  
  public static final int mHeadAddBankAccount = 2131297220;
  
  public static final int mHeadAddBankAccountStr = 2131297221;
  
  public static final int mHeadAddBankStr = 2131297222;
  
  public static final int mHeadAddCompany = 2131297223;
  
  public static final int mHeadAddCompanyStr = 2131297224;
  
  public static final int mHeadAddLine1 = 2131297225;
  
  public static final int mHeadAddLine2 = 2131297226;
  
  public static final int mHeadAddLine3 = 2131297227;
  
  public static final int mHeadAddLine4 = 2131297228;
  
  public static final int mHeadAddLine5 = 2131297229;
  
  public static final int mHeadAddLine6 = 2131297230;
  
  public static final int mHeadAddName = 2131297231;
  
  public static final int mHeadAddNameStr = 2131297232;
  
  public static final int mHeadAddNameStrState = 2131297233;
  
  public static final int mHeadAddNum = 2131297234;
  
  public static final int mHeadAddNumStr = 2131297235;
  
  public static final int mHeadAddPhone = 2131297236;
  
  public static final int mHeadAddPhoneStr = 2131297237;
  
  public static final int mHeadAddPhoneStrState = 2131297238;
  
  public static final int mHeadAddSave = 2131297239;
  
  public static final int mHeadAddTopTitle = 2131297240;
  
  public static final int mHeadAddTypeCompany = 2131297241;
  
  public static final int mHeadAddTypeCompanyStr = 2131297242;
  
  public static final int mHeadAddTypePerson = 2131297243;
  
  public static final int mHeadAddTypePersonStr = 2131297244;
  
  public static final int mHeadAddTypeStr = 2131297245;
  
  /**
   * mICResult (2131297246) comes before the mII names, and mIInformationSave (2131297276) comes
   * before mImageDetailShow (2131297277). Each step is decided by one character: 'C' below 'I',
   * then the uppercase 'I' below the lowercase 'm'.
   */
  public static final int mICResult = 2131297246;
  
  public static final int mICResultTitle = 2131297247;
  
  public static final int mIIDetailsAddName = 2131297248;
  
  public static final int mIIDetailsAddNameShow = 2131297249;
  
  public static final int mIIDetailsAddress = 2131297250;
  
  public static final int mIIDetailsAddressShow = 2131297251;
  
  public static final int mIIDetailsAddressStr = 2131297252;
  
  public static final int mIIDetailsBank = 2131297253;
  
  public static final int mIIDetailsBankAccount = 2131297254;
  
  public static final int mIIDetailsBankAccountShow = 2131297255;
  
  public static final int mIIDetailsBankAccountStr = 2131297256;
  
  public static final int mIIDetailsBankShow = 2131297257;
  
  public static final int mIIDetailsBankStr = 2131297258;
  
  public static final int mIIDetailsContentParent = 2131297259;
  
  public static final int mIIDetailsEditNum = 2131297260;
  
  public static final int mIIDetailsLine1 = 2131297261;
  
  public static final int mIIDetailsLine2 = 2131297262;
  
  public static final int mIIDetailsLine3 = 2131297263;
  
  public static final int mIIDetailsLine4 = 2131297264;
  
  public static final int mIIDetailsLine5 = 2131297265;
  
  public static final int mIIDetailsNameStr = 2131297266;
  
  public static final int mIIDetailsNumStr = 2131297267;
  
  public static final int mIIDetailsNumStrShow = 2131297268;
  
  public static final int mIIDetailsNumStrState = 2131297269;
  
  public static final int mIIDetailsPhone = 2131297270;
  
  public static final int mIIDetailsPhoneShow = 2131297271;
  
  public static final int mIIDetailsPhoneStr = 2131297272;
  
  public static final int mIIDetailsStrState = 2131297273;
  
  public static final int mIIDetailsTitle = 2131297274;
  
  public static final int mIInformationEdit = 2131297275;
  
  public static final int mIInformationSave = 2131297276;
  
  public static final int mImageDetailShow = 2131297277;
  
  public static final int mImageDetailShowTop = 2131297278;
  
  public static final int mImageViewPager = 2131297279;
  
  /**
   * The mInvoice names begin here at 2131297280 and continue to mInvoiceStateImg (2131297455).
   * They are ordered among themselves by the character after "mInvoice", so Account, Address,
   * Apply, Des, Details and so on follow in code order.
   */
  public static final int mInvoiceAccountBank = 2131297280;
  
  public static final int mInvoiceAddressBank = 2131297281;
  
  public static final int mInvoiceApplyDes = 2131297282;
  
  public static final int mInvoiceApplyHistory = 2131297283;
  
  public static final int mInvoiceApplyInformation = 2131297284;
  
  public static final int mInvoiceApplyLine1 = 2131297285;
  
  public static final int mInvoiceApplyLine2 = 2131297286;
  
  public static final int mInvoiceApplyLine3 = 2131297287;
  
  public static final int mInvoiceApplyList = 2131297288;
  
  public static final int mInvoiceApplyListNull = 2131297289;
  
  public static final int mInvoiceApplyRefreshLayout = 2131297290;
  
  public static final int mInvoiceApplyStart = 2131297291;
  
  public static final int mInvoiceApplyTop = 2131297292;
  
  public static final int mInvoiceApplyTopBg = 2131297293;
  
  public static final int mInvoiceDesItemContent = 2131297294;
  
  public static final int mInvoiceDesItemTitle = 2131297295;
  
  public static final int mInvoiceDesList = 2131297296;
  
  public static final int mInvoiceDetailsAgree = 2131297297;
  
  public static final int mInvoiceDetailsCommit = 2131297298;
  
  public static final int mInvoiceDetailsCompany = 2131297299;
  
  public static final int mInvoiceDetailsCompanyBg = 2131297300;
  
  public static final int mInvoiceDetailsContent = 2131297301;
  
  public static final int mInvoiceDetailsContentLine = 2131297302;
  
  public static final int mInvoiceDetailsContentRight = 2131297303;
  
  public static final int mInvoiceDetailsContentStr = 2131297304;
  
  public static final int mInvoiceDetailsGet = 2131297305;
  
  public static final int mInvoiceDetailsGetRight = 2131297306;
  
  public static final int mInvoiceDetailsGetStr = 2131297307;
  
  public static final int mInvoiceDetailsHead = 2131297308;
  
  public static final int mInvoiceDetailsHeadLine = 2131297309;
  
  public static final int mInvoiceDetailsHeadParent = 2131297310;
  
  public static final int mInvoiceDetailsHeadRight = 2131297311;
  
  public static final int mInvoiceDetailsHeadStr = 2131297312;
  
  public static final int mInvoiceDetailsItem2Top = 2131297313;
  
  public static final int mInvoiceDetailsItem3Content = 2131297314;
  
  public static final int mInvoiceDetailsItem3Line = 2131297315;
  
  public static final int mInvoiceDetailsItem3Str = 2131297316;
  
  public static final int mInvoiceDetailsItem3Top = 2131297317;
  
  public static final int mInvoiceDetailsItem4Content = 2131297318;
  
  public static final int mInvoiceDetailsItem4Str = 2131297319;
  
  public static final int mInvoiceDetailsItemContent = 2131297320;
  
  public static final int mInvoiceDetailsItemExpand = 2131297321;
  
  public static final int mInvoiceDetailsItemLine = 2131297322;
  
  public static final int mInvoiceDetailsItemStr = 2131297323;
  
  public static final int mInvoiceDetailsItemTitle = 2131297324;
  
  public static final int mInvoiceDetailsLineBg = 2131297325;
  
  public static final int mInvoiceDetailsMail = 2131297326;
  
  public static final int mInvoiceDetailsMailLine = 2131297327;
  
  public static final int mInvoiceDetailsMailStr = 2131297328;
  
  public static final int mInvoiceDetailsMore = 2131297329;
  
  public static final int mInvoiceDetailsMoreRight = 2131297330;
  
  public static final int mInvoiceDetailsMoreStr = 2131297331;
  
  public static final int mInvoiceDetailsNote = 2131297332;
  
  public static final int mInvoiceDetailsNoteStr = 2131297333;
  
  public static final int mInvoiceDetailsNum = 2131297334;
  
  public static final int mInvoiceDetailsNumLine = 2131297335;
  
  public static final int mInvoiceDetailsNumStr = 2131297336;
  
  public static final int mInvoiceDetailsPersonal = 2131297337;
  
  public static final int mInvoiceDetailsPhone = 2131297338;
  
  public static final int mInvoiceDetailsPhoneStr = 2131297339;
  
  public static final int mInvoiceDetailsPrice = 2131297340;
  
  public static final int mInvoiceDetailsPriceBg = 2131297341;
  
  public static final int mInvoiceDetailsPriceLine = 2131297342;
  
  public static final int mInvoiceDetailsPriceStr = 2131297343;
  
  public static final int mInvoiceDetailsSelect = 2131297344;
  
  public static final int mInvoiceDetailsSendType = 2131297345;
  
  public static final int mInvoiceDetailsSendTypeStr = 2131297346;
  
  public static final int mInvoiceDetailsShowList = 2131297347;
  
  public static final int mInvoiceDetailsTop = 2131297348;
  
  public static final int mInvoiceDetailsType = 2131297349;
  
  public static final int mInvoiceDetailsTypeStr = 2131297350;
  
  public static final int mInvoiceDialogContentCancel = 2131297351;
  
  public static final int mInvoiceDialogContentItem1 = 2131297352;
  
  public static final int mInvoiceDialogContentItem2 = 2131297353;
  
  public static final int mInvoiceDialogContentItem3 = 2131297354;
  
  public static final int mInvoiceExpressDetailImg = 2131297355;
  
  public static final int mInvoiceExpressDetailsCompany = 2131297356;
  
  public static final int mInvoiceExpressDetailsCompanyStr = 2131297357;
  
  public static final int mInvoiceExpressDetailsImgStr = 2131297358;
  
  public static final int mInvoiceExpressDetailsNum = 2131297359;
  
  public static final int mInvoiceExpressDetailsNumStr = 2131297360;
  
  public static final int mInvoiceExpressDetailsStr = 2131297361;
  
  public static final int mInvoiceExpressDetailsTop = 2131297362;
  
  public static final int mInvoiceExpressDetailsType = 2131297363;
  
  public static final int mInvoiceExpressDetailsTypeStr = 2131297364;
  
  public static final int mInvoiceExpressLine1 = 2131297365;
  
  public static final int mInvoiceExpressLine2 = 2131297366;
  
  public static final int mInvoiceExpressLine3 = 2131297367;
  
  public static final int mInvoiceExpressLine4 = 2131297368;
  
  public static final int mInvoiceInfoAddAddress = 2131297369;
  
  public static final int mInvoiceInfoAddAddressStr = 2131297370;
  
  public static final int mInvoiceInfoAddCode = 2131297371;
  
  public static final int mInvoiceInfoAddCodeStr = 2131297372;
  
  public static final int mInvoiceInfoAddLine1 = 2131297373;
  
  public static final int mInvoiceInfoAddLine2 = 2131297374;
  
  public static final int mInvoiceInfoAddLine3 = 2131297375;
  
  public static final int mInvoiceInfoAddName = 2131297376;
  
  public static final int mInvoiceInfoAddNameStr = 2131297377;
  
  public static final int mInvoiceInfoAddPhone = 2131297378;
  
  public static final int mInvoiceInfoAddPhoneStr = 2131297379;
  
  public static final int mInvoiceInfoAddSave = 2131297380;
  
  public static final int mInvoiceInformationList = 2131297381;
  
  public static final int mInvoiceInformationRl = 2131297382;
  
  public static final int mInvoiceItemAddress = 2131297383;
  
  public static final int mInvoiceItemAddressCode = 2131297384;
  
  public static final int mInvoiceItemAddressName = 2131297385;
  
  public static final int mInvoiceItemPrice = 2131297386;
  
  public static final int mInvoiceItemRecordDate = 2131297387;
  
  public static final int mInvoiceItemRecordDetails = 2131297388;
  
  public static final int mInvoiceItemRecordExpress = 2131297389;
  
  public static final int mInvoiceItemRecordFee = 2131297390;
  
  public static final int mInvoiceItemRecordFeeStr = 2131297391;
  
  public static final int mInvoiceItemRecordFeeTag = 2131297392;
  
  public static final int mInvoiceItemRecordLine = 2131297393;
  
  public static final int mInvoiceItemRecordState = 2131297394;
  
  public static final int mInvoiceItemSelect = 2131297395;
  
  public static final int mInvoiceItemTime = 2131297396;
  
  public static final int mInvoiceItemTitle = 2131297397;
  
  public static final int mInvoiceItemTop = 2131297398;
  
  public static final int mInvoiceListApply = 2131297399;
  
  public static final int mInvoiceListEnd = 2131297400;
  
  public static final int mInvoiceListHint = 2131297401;
  
  public static final int mInvoiceListMiddle = 2131297402;
  
  public static final int mInvoiceListSelectNum = 2131297403;
  
  public static final int mInvoiceListStart = 2131297404;
  
  public static final int mInvoiceListStr = 2131297405;
  
  public static final int mInvoiceListStrBg = 2131297406;
  
  public static final int mInvoiceListTop = 2131297407;
  
  public static final int mInvoiceMoreAccountLine = 2131297408;
  
  public static final int mInvoiceMoreAccountStr = 2131297409;
  
  public static final int mInvoiceMoreAddressParent = 2131297410;
  
  public static final int mInvoiceMoreAddressStr = 2131297411;
  
  public static final int mInvoiceMoreBank = 2131297412;
  
  public static final int mInvoiceMoreBankLine = 2131297413;
  
  public static final int mInvoiceMoreBankStr = 2131297414;
  
  public static final int mInvoiceMoreOtherTop = 2131297415;
  
  public static final int mInvoiceMorePhoneLine = 2131297416;
  
  public static final int mInvoiceMorePhoneStr = 2131297417;
  
  public static final int mInvoiceMoreSave = 2131297418;
  
  public static final int mInvoiceOrderItemPrice = 2131297419;
  
  public static final int mInvoiceOrderItemTime = 2131297420;
  
  public static final int mInvoiceOrderItemTitle = 2131297421;
  
  public static final int mInvoiceOrderItemTop = 2131297422;
  
  public static final int mInvoiceOrderList = 2131297423;
  
  public static final int mInvoiceOrderRefreshLayout = 2131297424;
  
  public static final int mInvoicePhoneBank = 2131297425;
  
  /**
   * mInvoiceRLAll to mInvoiceRLView (2131297426 to 2131297442) come before mInvoiceRecordList
   * (2131297443). The uppercase 'L' (76) ranks below the lowercase 'e' (101).
   */
  public static final int mInvoiceRLAll = 2131297426;
  
  public static final int mInvoiceRLContent1 = 2131297427;
  
  public static final int mInvoiceRLContent2 = 2131297428;
  
  public static final int mInvoiceRLItem1 = 2131297429;
  
  public static final int mInvoiceRLItem2 = 2131297430;
  
  public static final int mInvoiceRLItem3 = 2131297431;
  
  public static final int mInvoiceRLItem4 = 2131297432;
  
  public static final int mInvoiceRLLine1 = 2131297433;
  
  public static final int mInvoiceRLLine2 = 2131297434;
  
  public static final int mInvoiceRLLine3 = 2131297435;
  
  public static final int mInvoiceRLLine4 = 2131297436;
  
  public static final int mInvoiceRLLine5 = 2131297437;
  
  public static final int mInvoiceRLT1 = 2131297438;
  
  public static final int mInvoiceRLT2 = 2131297439;
  
  public static final int mInvoiceRLType1 = 2131297440;
  
  public static final int mInvoiceRLType2 = 2131297441;
  
  public static final int mInvoiceRLView = 2131297442;
  
  public static final int mInvoiceRecordList = 2131297443;
  
  public static final int mInvoiceRefreshLayout = 2131297444;
  
  public static final int mInvoiceSelectAll = 2131297445;
  
  public static final int mInvoiceSelectAllStr = 2131297446;
  
  public static final int mInvoiceSelectItem1 = 2131297447;
  
  public static final int mInvoiceSelectItem2 = 2131297448;
  
  public static final int mInvoiceSelectItemBg = 2131297449;
  
  public static final int mInvoiceSelectItemLine = 2131297450;
  
  public static final int mInvoiceSelectParent = 2131297451;
  
  public static final int mInvoiceStateContent = 2131297452;
  
  public static final int mInvoiceStateHistory = 2131297453;
  
  public static final int mInvoiceStateHome = 2131297454;
  
  public static final int mInvoiceStateImg = 2131297455;
  
  public static final int mItemBottomListContent = 2131297456;
  
  public static final int mItemBottomListLine = 2131297457;
  
  public static final int mItemCListCheck = 2131297458;
  
  public static final int mItemCListImage = 2131297459;
  
  public static final int mItemCListName = 2131297460;
  
  public static final int mItemInformationDelete = 2131297461;
  
  public static final int mItemInformationEdit = 2131297462;
  
  public static final int mItemInformationName = 2131297463;
  
  public static final int mItemInformationTaxNo = 2131297464;
  
  public static final int mItemInformationTop = 2131297465;
  
  public static final int mItemSRVSelect1 = 2131297466;
  
  public static final int mItemSRVSelectParent = 2131297467;
  
  public static final int mPersonalAboutUs = 2131297468;
  
  public static final int mPersonalApply = 2131297469;
  
  public static final int mPersonalCosts = 2131297470;
  
  public static final int mPersonalCostsRules = 2131297471;
  
  public static final int mPersonalDownloadRecord = 2131297472;
  
  public static final int mPersonalKeFu = 2131297473;
  
  public static final int mPersonalRecycleBin = 2131297474;
  
  public static final int mPersonalService = 2131297475;
  
  public static final int mPersonalSettings = 2131297476;
  
  public static final int mPersonalValidityPeriod = 2131297477;
  
  public static final int mPhotoDetailLocation = 2131297478;
  
  public static final int mPhotoDetailLocationParent = 2131297479;
  
  public static final int mPhotoDetailTime = 2131297480;
  
  public static final int mPhotoDetailTimeParent = 2131297481;
  
  public static final int mPhotoDetailView = 2131297482;
  
  public static final int mRealNameInsHintParent = 2131297483;
  
  public static final int mRealNameInsStr = 2131297484;
  
  public static final int mRealNamePhotoParent = 2131297485;
  
  public static final int mRealNameSignNameParent = 2131297486;
  
  public static final int mRealNameSignNameStr = 2131297487;
  
  public static final int mRecordDetailLocation = 2131297488;
  
  public static final int mRecordDetailLocationParent = 2131297489;
  
  public static final int mRecordDetailTime = 2131297490;
  
  public static final int mRecordDetailTimeParent = 2131297491;
  
  public static final int mRecordVoiceBlack = 2131297492;
  
  public static final int mRecordVoiceTop = 2131297493;
  
  public static final int mRegisterRequestCode = 2131297494;
  
  public static final int mResultBack = 2131297495;
  
  public static final int mSRVoiceToggleSet = 2131297496;
  
  public static final int mScreenBlackParent = 2131297497;
  
  public static final int mScreenLockParent = 2131297498;
  
  public static final int mScreenRecordParent = 2131297499;
  
  public static final int mScrollViewAgreement = 2131297500;
  
  public static final int mSettingAmendPsdLine = 2131297501;
  
  public static final int mSettingRecommendLine = 2131297502;
  
  public static final int mSettingRecommendStr = 2131297503;
  
  public static final int mSettingWifiLine = 2131297504;
  
  public static final int mSettingWifiStr = 2131297505;
  
  public static final int mTopVoiceConfirm = 2131297506;
  
  public static final int mTopVoiceContent = 2131297507;
  
  public static final int mTopVoiceHint = 2131297508;
  
  public static final int mViewNoData = 2131297509;
  
  public static final int mViewNoDataContent = 2131297510;
  
  public static final int mViewPickContainer = 2131297511;
  
  public static final int mWbCertificationParent = 2131297512;
  
  public static final int mWbDocumentParent = 2131297513;
  
  public static final int mWebViewParent = 2131297514;
  
  public static final int masked = 2131297515;
  
  public static final int match_global_nicknames = 2131297516;
  
  /**
   * max1080p, max2160p, max480p and max720p are 2131297517 to 2131297520. That is character order
   * of the digits, not numeric order, so max480p's value is higher than max2160p's.
   */
  public static final int max1080p = 2131297517;
  
  public static final int max2160p = 2131297518;
  
  public static final int max480p = 2131297519;
  
  public static final int max720p = 2131297520;
  
  public static final int media_actions = 2131297521;
  
  public static final int media_thumbnail = 2131297522;
  
  public static final int mediacontroller_progress = 2131297523;
  
  public static final int menu_crop = 2131297524;
  
  public static final int menu_loader = 2131297525;
  
  public static final int message = 2131297526;
  
  public static final int middle = 2131297527;
  
  public static final int min = 2131297528;
  
  public static final int mini = 2131297529;
  
  public static final int mirror = 2131297530;
  
  public static final int month = 2131297531;
  
  public static final int month_grid = 2131297532;
  
  public static final int month_navigation_bar = 2131297533;
  
  public static final int month_navigation_fragment_toggle = 2131297534;
  
  public static final int month_navigation_next = 2131297535;
  
  public static final int month_navigation_previous = 2131297536;
  
  public static final int month_title = 2131297537;
  
  public static final int more = 2131297538;
  
  public static final int moreLayout = 2131297539;
  
  public static final int motion_base = 2131297540;
  
  public static final int msgcenter_kong = 2131297541;
  
  public static final int msgcenter_listview = 2131297542;
  
  public static final int mtrl_calendar_day_selector_frame = 2131297543;
  
  public static final int mtrl_calendar_days_of_week = 2131297544;
  
  public static final int mtrl_calendar_frame = 2131297545;
  
  public static final int mtrl_calendar_main_pane = 2131297546;
  
  public static final int mtrl_calendar_months = 2131297547;
  
  public static final int mtrl_calendar_selection_frame = 2131297548;
  
  public static final int mtrl_calendar_text_input_frame = 2131297549;
  
  public static final int mtrl_calendar_year_selector_frame = 2131297550;
  
  public static final int mtrl_card_checked_layer_id = 2131297551;
  
  public static final int mtrl_child_content_container = 2131297552;
  
  public static final int mtrl_internal_children_alpha_tag = 2131297553;
  
  public static final int mtrl_motion_snapshot_view = 2131297554;
  
  public static final int mtrl_picker_fullscreen = 2131297555;
  
  public static final int mtrl_picker_header = 2131297556;
  
  public static final int mtrl_picker_header_selection_text = 2131297557;
  
  public static final int mtrl_picker_header_title_and_selection = 2131297558;
  
  public static final int mtrl_picker_header_toggle = 2131297559;
  
  public static final int mtrl_picker_text_input_date = 2131297560;
  
  public static final int mtrl_picker_text_input_range_end = 2131297561;
  
  public static final int mtrl_picker_text_input_range_start = 2131297562;
  
  public static final int mtrl_picker_title_text = 2131297563;
  
  public static final int multiply = 2131297564;
  
  public static final int navigation_header_container = 2131297565;
  
  public static final int never = 2131297566;
  
  public static final int noScroll = 2131297567;
  
  public static final int nolinkman_view = 2131297568;
  
  public static final int none = 2131297569;
  
  public static final int nonet_view = 2131297570;
  
  public static final int normal = 2131297571;
  
  public static final int notar_btn_title_left = 2131297572;
  
  public static final int notar_btn_title_right = 2131297573;
  
  public static final int notar_tv_title = 2131297574;
  
  public static final int notarization_acceptance_time = 2131297575;
  
  public static final int notarization_applicant = 2131297576;
  
  public static final int notarization_code = 2131297577;
  
  public static final int notarization_matter = 2131297578;
  
  public static final int notarization_name = 2131297579;
  
  public static final int notarization_notary = 2131297580;
  
  public static final int notarization_office = 2131297581;
  
  public static final int notarization_purpose = 2131297582;
  
  public static final int notarization_receive_method = 2131297583;
  
  public static final int notarization_receive_time = 2131297584;
  
  public static final int notarization_receiver = 2131297585;
  
  public static final int notarization_requirement = 2131297586;
  
  public static final int notarization_status = 2131297587;
  
  public static final int notification_background = 2131297588;
  
  public static final int notification_main_column = 2131297589;
  
  public static final int notification_main_column_container = 2131297590;
  
  public static final int off = 2131297591;
  
  public static final int omnibox_title_section = 2131297592;
  
  public static final int omnibox_url_section = 2131297593;
  
  /**
   * on, onAttachStateChangeListener, onDateChanged, on_line_fragment, one and open are 2131297594
   * to 2131297599. At the third character, 'A' ranks below 'D', which ranks below '_', which ranks
   * below 'e'. The bare on leads because it is a prefix of the rest.
   */
  public static final int on = 2131297594;
  
  public static final int onAttachStateChangeListener = 2131297595;
  
  public static final int onDateChanged = 2131297596;
  
  public static final int on_line_fragment = 2131297597;
  
  public static final int one = 2131297598;
  
  public static final int open = 2131297599;
  
  public static final int open_header_view = 2131297600;
  
  public static final int open_loading_group = 2131297601;
  
  public static final int open_rl_container = 2131297602;
  
  /**
   * options1, options2 and options3 are consecutive, 2131297603 to 2131297605, so options n is
   * options1 + n - 1.
   */
  public static final int options1 = 2131297603;
  
  public static final int options2 = 2131297604;
  
  public static final int options3 = 2131297605;
  
  public static final int order_number = 2131297606;
  
  public static final int original = 2131297607;
  
  public static final int originalLayout = 2131297608;
  
  public static final int outline = 2131297609;
  
  public static final int outmost_container = 2131297610;
  
  public static final int outside_view = 2131297611;
  
  public static final int overlay_silent = 2131297612;
  
  public static final int package_list = 2131297613;
  
  public static final int packed = 2131297614;
  
  public static final int pager = 2131297615;
  
  public static final int paintView = 2131297616;
  
  public static final int parallax = 2131297617;
  
  public static final int parent = 2131297618;
  
  public static final int parentPanel = 2131297619;
  
  public static final int parentRelative = 2131297620;
  
  public static final int parent_matrix = 2131297621;
  
  public static final int password_toggle = 2131297622;
  
  public static final int path = 2131297623;
  
  public static final int pathRelative = 2131297624;
  
  public static final int payonline_alipay = 2131297625;
  
  public static final int payonline_alipay_icon = 2131297626;
  
  public static final int payonline_cb_alipay = 2131297627;
  
  public static final int payonline_cb_ipx = 2131297628;
  
  public static final int payonline_cb_weixin = 2131297629;
  
  public static final int payonline_cb_yue = 2131297630;
  
  public static final int payonline_expirydate = 2131297631;
  
  public static final int payonline_icon = 2131297632;
  
  public static final int payonline_ipx = 2131297633;
  
  public static final int payonline_ipx_icon = 2131297634;
  
  public static final int payonline_packagecontent = 2131297635;
  
  public static final int payonline_packagedetail_rl = 2131297636;
  
  public static final int payonline_packagetitle = 2131297637;
  
  public static final int payonline_price = 2131297638;
  
  public static final int payonline_sum = 2131297639;
  
  public static final int payonline_weixin = 2131297640;
  
  public static final int payonline_weixin_icon = 2131297641;
  
  public static final int payonline_yue = 2131297642;
  
  public static final int payonline_yue_icon = 2131297643;
  
  public static final int payresult_iv_stutas = 2131297644;
  
  public static final int payresult_rl = 2131297645;
  
  public static final int payresult_tv_finish = 2131297646;
  
  public static final int payresult_tv_stutas = 2131297647;
  
  public static final int payresult_tv_stutas_finish = 2131297648;
  
  /**
   * pbLoadIng, pbProgress and pb_loading are 2131297649 to 2131297651. Their names share a stem,
   * but each value points at its own ID.
   */
  public static final int pbLoadIng = 2131297649;
  
  public static final int pbProgress = 2131297650;
  
  public static final int pb_loading = 2131297651;
  
  /**
   * pdfView (2131297652) and pdf_view (2131297653) are adjacent values whose names differ only by
   * case and an underscore. Picking the wrong one compiles and refers to the neighbouring ID.
   */
  public static final int pdfView = 2131297652;
  
  public static final int pdf_view = 2131297653;
  
  public static final int peekHeight = 2131297654;
  
  public static final int percent = 2131297655;
  
  public static final int photo_iv = 2131297656;
  
  public static final int photo_title = 2131297657;
  
  public static final int photolist_detail = 2131297658;
  
  public static final int photolist_detail_btn_preserved = 2131297659;
  
  public static final int photolist_detail_iv_photo = 2131297660;
  
  public static final int photolist_detail_iv_record = 2131297661;
  
  public static final int photolist_detail_iv_validity_period = 2131297662;
  
  public static final int photolist_detail_iv_video = 2131297663;
  
  public static final int photolist_detail_line = 2131297664;
  
  public static final int photolist_detail_rl_video = 2131297665;
  
  public static final int photolist_detail_title = 2131297666;
  
  public static final int photolist_detail_title_right = 2131297667;
  
  public static final int photolist_detail_tv_date = 2131297668;
  
  public static final int photolist_detail_tv_filename = 2131297669;
  
  public static final int photolist_detail_tv_filename1 = 2131297670;
  
  public static final int photolist_detail_tv_filesize = 2131297671;
  
  public static final int photolist_detail_tv_filetime = 2131297672;
  
  public static final int photolist_detail_tv_loc = 2131297673;
  
  public static final int photolist_detail_tv_loc1 = 2131297674;
  
  public static final int photolist_detail_tv_videotime = 2131297675;
  
  public static final int photolist_detail_videotime_rl = 2131297676;
  
  public static final int photolist_finish = 2131297677;
  
  public static final int photolist_ll_takephoto = 2131297678;
  
  public static final int photolist_record = 2131297679;
  
  public static final int photolist_takephoto = 2131297680;
  
  public static final int photolist_takephoto_iv = 2131297681;
  
  public static final int photolist_viewPager = 2131297682;
  
  public static final int photoview_confirm = 2131297683;
  
  public static final int photoview_play = 2131297684;
  
  public static final int photoview_viewpager = 2131297685;
  
  public static final int pic_finish = 2131297686;
  
  public static final int pic_parent = 2131297687;
  
  public static final int pic_share = 2131297688;
  
  public static final int pic_share_qrcode = 2131297689;
  
  public static final int picture = 2131297690;
  
  public static final int pin = 2131297691;
  
  public static final int plain = 2131297692;
  
  public static final int pooling_container_listener_holder_tag = 2131297693;
  
  public static final int popup_addtobase_add = 2131297694;
  
  public static final int popup_addtobase_delete = 2131297695;
  
  public static final int popup_addtobase_down = 2131297696;
  
  public static final int popup_addtobase_shenqingbaoquan = 2131297697;
  
  public static final int popup_bottom_cancel = 2131297698;
  
  public static final int popup_bottom_cancleview = 2131297699;
  
  public static final int popup_bottom_chakanzhengshu = 2131297700;
  
  public static final int popup_bottom_delete = 2131297701;
  
  public static final int popup_bottom_delete1 = 2131297702;
  
  public static final int popup_bottom_download = 2131297703;
  
  public static final int popup_bottom_preview = 2131297704;
  
  public static final int popup_bottom_remark = 2131297705;
  
  public static final int popup_bottom_shenqingbaoquan = 2131297706;
  
  public static final int popup_bottom_shenqinggongzheng = 2131297707;
  
  public static final int popup_delete_do = 2131297708;
  
  public static final int popup_iv_bottom_shenqinggongzheng = 2131297709;
  
  public static final int popup_recommend_1 = 2131297710;
  
  public static final int popup_recommend_2 = 2131297711;
  
  public static final int popup_recommend_3 = 2131297712;
  
  public static final int popup_recommend_cancel = 2131297713;
  
  public static final int popup_recommend_cancelview = 2131297714;
  
  public static final int popup_recommend_title = 2131297715;
  
  public static final int popup_recycle_bin = 2131297716;
  
  public static final int popup_recycle_bin_delete = 2131297717;
  
  public static final int popup_recycle_bin_restore = 2131297718;
  
  public static final int popup_tv_bottom_preview = 2131297719;
  
  public static final int popup_tv_bottom_shenqinggongzheng = 2131297720;
  
  public static final int popup_uploadlist_cancel = 2131297721;
  
  public static final int popup_uploadlist_cancelview = 2131297722;
  
  public static final int popup_uploadlist_delete = 2131297723;
  
  public static final int popup_uploadlist_preview = 2131297724;
  
  public static final int popup_uploadlist_title = 2131297725;
  
  public static final int popup_uploadlist_upload = 2131297726;
  
  public static final int position = 2131297727;
  
  public static final int postLayout = 2131297728;
  
  public static final int price = 2131297729;
  
  public static final int probar = 2131297730;
  
  public static final int progress = 2131297731;
  
  public static final int progress_circular = 2131297732;
  
  public static final int progress_horizontal = 2131297733;
  
  public static final int progress_message = 2131297734;
  
  public static final int progress_number = 2131297735;
  
  public static final int progress_percent = 2131297736;
  
  public static final int public_key = 2131297737;
  
  public static final int pvImage = 2131297738;
  
  public static final int question_listView = 2131297739;
  
  public static final int quit = 2131297740;
  
  public static final int qvga = 2131297741;
  
  public static final int radio = 2131297742;
  
  public static final int radioGroup = 2131297743;
  
  public static final int ratio = 2131297744;
  
  /**
   * rb1 to rb5 are 2131297745 to 2131297749, one step apart, so rb n is rb1 + n - 1 for the five
   * shown.
   */
  public static final int rb1 = 2131297745;
  
  public static final int rb2 = 2131297746;
  
  public static final int rb3 = 2131297747;
  
  public static final int rb4 = 2131297748;
  
  public static final int rb5 = 2131297749;
  
  public static final int readOnly = 2131297750;
  
  public static final int recordInfo = 2131297751;
  
  public static final int record_address = 2131297752;
  
  public static final int record_address_tv = 2131297753;
  
  public static final int record_ignore = 2131297754;
  
  public static final int record_no_address = 2131297755;
  
  public static final int record_progressbar = 2131297756;
  
  public static final int recordtype_cancle = 2131297757;
  
  public static final int recordtype_confirm = 2131297758;
  
  public static final int recordtype_view_cancle = 2131297759;
  
  public static final int recordtype_wheelview = 2131297760;
  
  public static final int rect = 2131297761;
  
  public static final int rectangles = 2131297762;
  
  /**
   * recyclerView (2131297763) is followed by recyclerViewClick, recyclerViewFunc and
   * recyclerViewLabel, and then by the all-lowercase recyclerview (2131297767). recyclerView and
   * recyclerview are four apart and are distinct IDs.
   */
  public static final int recyclerView = 2131297763;
  
  public static final int recyclerViewClick = 2131297764;
  
  public static final int recyclerViewFunc = 2131297765;
  
  public static final int recyclerViewLabel = 2131297766;
  
  public static final int recyclerview = 2131297767;
  
  public static final int red_circlelineview = 2131297768;
  
  public static final int red_line = 2131297769;
  
  public static final int relative_no_use = 2131297770;
  
  public static final int relative_wx = 2131297771;
  
  public static final int relative_yu_e = 2131297772;
  
  public static final int relative_zfb = 2131297773;
  
  public static final int renzheng = 2131297774;
  
  public static final int repeat = 2131297775;
  
  public static final int restart_preview = 2131297776;
  
  public static final int result_iv = 2131297777;
  
  public static final int result_ll = 2131297778;
  
  public static final int result_success = 2131297779;
  
  public static final int result_tv = 2131297780;
  
  public static final int result_tv_retry = 2131297781;
  
  public static final int return_scan_result = 2131297782;
  
  public static final int reverseSawtooth = 2131297783;
  
  public static final int rfc822 = 2131297784;
  
  public static final int right = 2131297785;
  
  public static final int right_color_view = 2131297786;
  
  public static final int right_icon = 2131297787;
  
  public static final int right_side = 2131297788;
  
  /**
   * rl_Certification (2131297789) sorts before rl_account (2131297790) because the uppercase 'C'
   * ranks below the lowercase 'a'. The capital here places it first in the rl_ group.
   */
  public static final int rl_Certification = 2131297789;
  
  public static final int rl_account = 2131297790;
  
  public static final int rl_advice = 2131297791;
  
  public static final int rl_amend_psd = 2131297792;
  
  public static final int rl_app_remark = 2131297793;
  
  public static final int rl_bind_mail = 2131297794;
  
  public static final int rl_bind_phonum = 2131297795;
  
  public static final int rl_bottom = 2131297796;
  
  public static final int rl_check_update = 2131297797;
  
  public static final int rl_clearCache = 2131297798;
  
  public static final int rl_currloc = 2131297799;
  
  public static final int rl_gongzhengchu = 2131297800;
  
  public static final int rl_gzy = 2131297801;
  
  public static final int rl_item = 2131297802;
  
  public static final int rl_lingquren = 2131297803;
  
  public static final int rl_lq = 2131297804;
  
  public static final int rl_main_bottom = 2131297805;
  
  public static final int rl_nickname = 2131297806;
  
  public static final int rl_officeuser = 2131297807;
  
  public static final int rl_pc_remark = 2131297808;
  
  public static final int rl_privacy_agreement = 2131297809;
  
  public static final int rl_progress = 2131297810;
  
  public static final int rl_record = 2131297811;
  
  public static final int rl_right = 2131297812;
  
  public static final int rl_root = 2131297813;
  
  public static final int rl_search_cloudevidence = 2131297814;
  
  public static final int rl_shenqing_email = 2131297815;
  
  public static final int rl_taocan_detail = 2131297816;
  
  public static final int rl_taocan_detail_line = 2131297817;
  
  public static final int rl_title = 2131297818;
  
  public static final int rl_useragreement = 2131297819;
  
  public static final int rl_video = 2131297820;
  
  public static final int rl_zhuxiao = 2131297821;
  
  public static final int rl_zixun = 2131297822;
  
  public static final int root = 2131297823;
  
  public static final int rotate = 2131297824;
  
  public static final int rotate_scroll_wheel = 2131297825;
  
  public static final int rounded = 2131297826;
  
  public static final int row_index_key = 2131297827;
  
  public static final int rtv_msg_tip = 2131297828;
  
  public static final int rv_image = 2131297829;
  
  public static final int rv_label = 2131297830;
  
  public static final int rv_main_imageFolders = 2131297831;
  
  public static final int rv_main_images = 2131297832;
  
  public static final int rv_topbar = 2131297833;
  
  public static final int rv_video = 2131297834;
  
  public static final int satellite = 2131297835;
  
  public static final int satisfied = 2131297836;
  
  public static final int save_non_transition_alpha = 2131297837;
  
  public static final int save_overlay_view = 2131297838;
  
  public static final int sawtooth = 2131297839;
  
  public static final int sbVideoDetailPlayer = 2131297840;
  
  public static final int sb_recorddetail = 2131297841;
  
  public static final int sb_recordpaly = 2131297842;
  
  public static final int scale = 2131297843;
  
  public static final int scale_scroll_wheel = 2131297844;
  
  public static final int screen = 2131297845;
  
  public static final int scroll = 2131297846;
  
  public static final int scrollIndicatorDown = 2131297847;
  
  public static final int scrollIndicatorUp = 2131297848;
  
  public static final int scrollView = 2131297849;
  
  public static final int scrollable = 2131297850;
  
  public static final int search_badge = 2131297851;
  
  public static final int search_bar = 2131297852;
  
  public static final int search_button = 2131297853;
  
  public static final int search_close_btn = 2131297854;
  
  public static final int search_edit_frame = 2131297855;
  
  public static final int search_go_btn = 2131297856;
  
  public static final int search_mag_icon = 2131297857;
  
  public static final int search_plate = 2131297858;
  
  public static final int search_src_text = 2131297859;
  
  public static final int search_voice_btn = 2131297860;
  
  public static final int second = 2131297861;
  
  public static final int seekbar_video = 2131297862;
  
  public static final int select = 2131297863;
  
  public static final int select_dialog_listview = 2131297864;
  
  public static final int selected = 2131297865;
  
  public static final int selected_album = 2131297866;
  
  public static final int share_bottom_centerview = 2131297867;
  
  public static final int share_bottom_icon = 2131297868;
  
  public static final int share_bottom_iv = 2131297869;
  
  public static final int share_bottom_qrcode = 2131297870;
  
  public static final int share_bottom_rl = 2131297871;
  
  public static final int share_bottom_time = 2131297872;
  
  public static final int share_bottom_title = 2131297873;
  
  public static final int share_bottom_type = 2131297874;
  
  public static final int share_cancleview = 2131297875;
  
  public static final int share_gv = 2131297876;
  
  public static final int share_title = 2131297877;
  
  public static final int sharepic_progressbar = 2131297878;
  
  public static final int sharepic_record_bar = 2131297879;
  
  public static final int shiming_title = 2131297880;
  
  public static final int shortcut = 2131297881;
  
  public static final int showCustom = 2131297882;
  
  public static final int showHome = 2131297883;
  
  public static final int showTitle = 2131297884;
  
  public static final int sign_activity_rl_control = 2131297885;
  
  public static final int sign_activity_title = 2131297886;
  
  public static final int sign_control_center_view = 2131297887;
  
  public static final int sign_control_iv_start = 2131297888;
  
  public static final int sign_control_ll_play = 2131297889;
  
  public static final int sign_control_ll_restart = 2131297890;
  
  public static final int sign_control_ll_start = 2131297891;
  
  public static final int sign_control_tv_start = 2131297892;
  
  public static final int sin = 2131297893;
  
  public static final int size = 2131297894;
  
  public static final int skipCollapsed = 2131297895;
  
  public static final int slide = 2131297896;
  
  public static final int smallLabel = 2131297897;
  
  public static final int smartRefreshLayout = 2131297898;
  
  public static final int snackbar_action = 2131297899;
  
  public static final int snackbar_text = 2131297900;
  
  public static final int snap = 2131297901;
  
  public static final int snapMargins = 2131297902;
  
  public static final int spacer = 2131297903;
  
  public static final int special_effects_controller_view_tag = 2131297904;
  
  public static final int speed = 2131297905;
  
  public static final int splash_tv2 = 2131297906;
  
  public static final int spline = 2131297907;
  
  public static final int split_action_bar = 2131297908;
  
  public static final int spread = 2131297909;
  
  public static final int spread_inside = 2131297910;
  
  public static final int square = 2131297911;
  
  public static final int src_atop = 2131297912;
  
  public static final int src_in = 2131297913;
  
  public static final int src_over = 2131297914;
  
  public static final int srl_classics_arrow = 2131297915;
  
  public static final int srl_classics_center = 2131297916;
  
  public static final int srl_classics_progress = 2131297917;
  
  public static final int srl_classics_title = 2131297918;
  
  public static final int srl_classics_update = 2131297919;
  
  public static final int srl_item = 2131297920;
  
  public static final int srl_tag = 2131297921;
  
  public static final int standard = 2131297922;
  
  public static final int start = 2131297923;
  
  public static final int startHorizontal = 2131297924;
  
  public static final int startVertical = 2131297925;
  
  public static final int start_check = 2131297926;
  
  public static final int start_screenrecord = 2131297927;
  
  public static final int start_tuomin = 2131297928;
  
  public static final int state = 2131297929;
  
  public static final int state_aspect_ratio = 2131297930;
  
  public static final int state_cardid = 2131297931;
  
  public static final int state_name = 2131297932;
  
  public static final int state_rotate = 2131297933;
  
  public static final int state_scale = 2131297934;
  
  public static final int state_time = 2131297935;
  
  public static final int statement_text = 2131297936;
  
  public static final int staticLayout = 2131297937;
  
  public static final int staticPostLayout = 2131297938;
  
  public static final int status = 2131297939;
  
  public static final int status_bar_latest_event_content = 2131297940;
  
  public static final int still = 2131297941;
  
  public static final int stop = 2131297942;
  
  public static final int stretch = 2131297943;
  
  public static final int strict = 2131297944;
  
  public static final int stroke = 2131297945;
  
  public static final int subTitle = 2131297946;
  
  public static final int submenuarrow = 2131297947;
  
  public static final int submit = 2131297948;
  
  public static final int submit_area = 2131297949;
  
  public static final int surface_view = 2131297950;
  
  public static final int surface_view_container = 2131297951;
  
  public static final int svVideoPlay = 2131297952;
  
  public static final int sv_commit = 2131297953;
  
  public static final int tabLayout = 2131297954;
  
  public static final int tabMode = 2131297955;
  
  /**
   * tag_accessibility_actions to tag_window_insets_animation_callback occupy thirteen consecutive
   * values, 2131297956 to 2131297968. Because no two constants in the table share a value, each of
   * these can serve as its own key without overlapping any other ID here.
   */
  public static final int tag_accessibility_actions = 2131297956;
  
  public static final int tag_accessibility_clickable_spans = 2131297957;
  
  public static final int tag_accessibility_heading = 2131297958;
  
  public static final int tag_accessibility_pane_title = 2131297959;
  
  public static final int tag_on_apply_window_listener = 2131297960;
  
  public static final int tag_on_receive_content_listener = 2131297961;
  
  public static final int tag_on_receive_content_mime_types = 2131297962;
  
  public static final int tag_screen_reader_focusable = 2131297963;
  
  public static final int tag_state_description = 2131297964;
  
  public static final int tag_transition_group = 2131297965;
  
  public static final int tag_unhandled_key_event_manager = 2131297966;
  
  public static final int tag_unhandled_key_listeners = 2131297967;
  
  public static final int tag_window_insets_animation_callback = 2131297968;
  
  public static final int take_photo = 2131297969;
  
  public static final int tap = 2131297970;
  
  public static final int tapWithMarker = 2131297971;
  
  public static final int tb_video = 2131297972;
  
  public static final int terrain = 2131297973;
  
  public static final int test_checkbox_android_button_tint = 2131297974;
  
  public static final int test_checkbox_app_button_tint = 2131297975;
  
  public static final int test_radiobutton_android_button_tint = 2131297976;
  
  public static final int test_radiobutton_app_button_tint = 2131297977;
  
  /**
   * text, text1, text2, textEnd, textSpacerNoButtons, textSpacerNoTitle, textStart and textView
   * run from 2131297978. The digit names come before the camel-cased ones because digits rank
   * below uppercase letters.
   */
  public static final int text = 2131297978;
  
  public static final int text1 = 2131297979;
  
  public static final int text2 = 2131297980;
  
  public static final int textEnd = 2131297981;
  
  public static final int textSpacerNoButtons = 2131297982;
  
  public static final int textSpacerNoTitle = 2131297983;
  
  public static final int textStart = 2131297984;
  
  public static final int textView = 2131297985;
  
  public static final int textView2 = 2131297986;
  
  public static final int textView3 = 2131297987;
  
  public static final int textWatcher = 2131297988;
  
  public static final int text_input_end_icon = 2131297989;
  
  public static final int text_input_start_icon = 2131297990;
  
  public static final int text_view_crop = 2131297991;
  
  public static final int text_view_rotate = 2131297992;
  
  public static final int text_view_scale = 2131297993;
  
  public static final int textinput_counter = 2131297994;
  
  public static final int textinput_error = 2131297995;
  
  public static final int textinput_helper_text = 2131297996;
  
  public static final int textinput_placeholder = 2131297997;
  
  public static final int textinput_prefix_text = 2131297998;
  
  public static final int textinput_suffix_text = 2131297999;
  
  /**
   * texture_view (2131298000) comes after the textinput_ names (ending at 2131297999) because,
   * after "text", 'u' (117) ranks above 'i' (105). The value steps from 2131297999 to 2131298000
   * with no gap.
   */
  public static final int texture_view = 2131298000;
  
  public static final int thing_proto = 2131298001;
  
  public static final int three = 2131298002;
  
  public static final int ti_flow_layout = 2131298003;
  
  public static final int ti_ivIcon = 2131298004;
  
  public static final int ti_llAudit = 2131298005;
  
  public static final int ti_llPageNumber = 2131298006;
  
  public static final int ti_rl_toolbar = 2131298007;
  
  public static final int ti_vpEmotioin = 2131298008;
  
  /**
   * time (2131298009) comes after the ti_ names, ending with ti_vpEmotioin at 2131298008, because
   * '_' ranks below 'm'. timepicker follows time, and the tinet names come after it because 'n'
   * ranks above 'm'.
   */
  public static final int time = 2131298009;
  
  public static final int timepicker = 2131298010;
  
  public static final int tinetCancel = 2131298011;
  
  public static final int tinetCloseView = 2131298012;
  
  public static final int tinetContent = 2131298013;
  
  public static final int tinetEmoDelete = 2131298014;
  
  public static final int tinetInvestigationCommonly = 2131298015;
  
  public static final int tinetInvestigationDissatisfaction = 2131298016;
  
  public static final int tinetInvestigationSatisfied = 2131298017;
  
  public static final int tinetInvestigationVeryDissatisfied = 2131298018;
  
  public static final int tinetInvestigationVerySatisfied = 2131298019;
  
  public static final int tinetMessage = 2131298020;
  
  public static final int tinetMessageContainer = 2131298021;
  
  public static final int tinetMessageRecyclerView = 2131298022;
  
  public static final int tinetMessageSend = 2131298023;
  
  public static final int tinetRefreshLayout = 2131298024;
  
  public static final int tinetSendFailureContent = 2131298025;
  
  public static final int tinetSending = 2131298026;
  
  public static final int tinetSure = 2131298027;
  
  public static final int tinetTitle = 2131298028;
  
  public static final int tinetVoiceStatusIcon = 2131298029;
  
  public static final int tinetVoiceStatusText = 2131298030;
  
  public static final int tinetVoiceTimer = 2131298031;
  
  public static final int tipTextView = 2131298032;
  
  public static final int tips = 2131298033;
  
  /**
   * title, titleDividerNoCustom and title_template are 2131298034 to 2131298036. The camel-cased
   * name again sits between the bare name and the underscored one.
   */
  public static final int title = 2131298034;
  
  public static final int titleDividerNoCustom = 2131298035;
  
  public static final int title_template = 2131298036;
  
  public static final int toggle = 2131298037;
  
  public static final int toolbar = 2131298038;
  
  public static final int toolbar_back = 2131298039;
  
  public static final int toolbar_title = 2131298040;
  
  /**
   * The lowercase top, 2131298041, is 1756 above TOP. topPanel, top_title and top_toolbar follow
   * it in that order.
   */
  public static final int top = 2131298041;
  
  public static final int topPanel = 2131298042;
  
  public static final int top_title = 2131298043;
  
  public static final int top_toolbar = 2131298044;
  
  public static final int torch = 2131298045;
  
  public static final int touch_outside = 2131298046;
  
  public static final int transitionToEnd = 2131298047;
  
  public static final int transitionToStart = 2131298048;
  
  public static final int transition_current_scene = 2131298049;
  
  public static final int transition_layout_save = 2131298050;
  
  public static final int transition_position = 2131298051;
  
  public static final int transition_scene_layoutid_cache = 2131298052;
  
  public static final int transition_transform = 2131298053;
  
  /**
   * The lowercase triangle, at 2131298054, is 1766 above TRIANGLE. It comes after
   * transition_transform because 'i' ranks above 'a' at the fourth character.
   */
  public static final int triangle = 2131298054;
  
  public static final int tuomin_listview = 2131298055;
  
  public static final int tuomin_lv_upload = 2131298056;
  
  /**
   * tv (2131298057) is followed by forty-one camel-cased names, tvAudioPress (2131298058) to
   * tvWelcome (2131298098). tv_account (2131298099) comes after them because every uppercase
   * letter ranks below '_'.
   */
  public static final int tv = 2131298057;
  
  public static final int tvAudioPress = 2131298058;
  
  public static final int tvAuditFailed = 2131298059;
  
  public static final int tvAuditHint = 2131298060;
  
  public static final int tvAuditPass = 2131298061;
  
  public static final int tvChanged = 2131298062;
  
  public static final int tvChatLeaveMessageSuccess = 2131298063;
  
  public static final int tvChatLeaveMessageTitle = 2131298064;
  
  public static final int tvChildName = 2131298065;
  
  public static final int tvClickTitle = 2131298066;
  
  public static final int tvCopy = 2131298067;
  
  public static final int tvCreateTime = 2131298068;
  
  public static final int tvDown = 2131298069;
  
  public static final int tvDuration = 2131298070;
  
  public static final int tvFileName = 2131298071;
  
  public static final int tvGoodsAmount = 2131298072;
  
  public static final int tvGoodsName = 2131298073;
  
  public static final int tvGoodsQuantity = 2131298074;
  
  public static final int tvGroupName = 2131298075;
  
  public static final int tvGuess = 2131298076;
  
  public static final int tvLogo = 2131298077;
  
  public static final int tvMiniName = 2131298078;
  
  public static final int tvMiniTitle = 2131298079;
  
  public static final int tvName = 2131298080;
  
  public static final int tvNotification = 2131298081;
  
  public static final int tvOrderNumber = 2131298082;
  
  public static final int tvOver = 2131298083;
  
  public static final int tvReEdit = 2131298084;
  
  public static final int tvReadStatus = 2131298085;
  
  public static final int tvRecipientName = 2131298086;
  
  public static final int tvSend = 2131298087;
  
  public static final int tvSenderName = 2131298088;
  
  public static final int tvSensitiveWord = 2131298089;
  
  public static final int tvSubmit = 2131298090;
  
  public static final int tvText = 2131298091;
  
  public static final int tvTime = 2131298092;
  
  public static final int tvTitle = 2131298093;
  
  public static final int tvUnit = 2131298094;
  
  public static final int tvValue = 2131298095;
  
  public static final int tvVideoPlayRemainTime = 2131298096;
  
  public static final int tvVideoPlayTime = 2131298097;
  
  public static final int tvWelcome = 2131298098;
  
  public static final int tv_account = 2131298099;
  
  public static final int tv_account_balance = 2131298100;
  
  public static final int tv_account_obtain_ipx = 2131298101;
  
  public static final int tv_accountbalance = 2131298102;
  
  public static final int tv_actionBar_commit = 2131298103;
  
  public static final int tv_actionBar_title = 2131298104;
  
  public static final int tv_alipay = 2131298105;
  
  public static final int tv_all = 2131298106;
  
  public static final int tv_all_choose = 2131298107;
  
  public static final int tv_all_choose_submit = 2131298108;
  
  public static final int tv_allevi = 2131298109;
  
  public static final int tv_allevi_img = 2131298110;
  
  public static final int tv_allevi_text = 2131298111;
  
  public static final int tv_and = 2131298112;
  
  public static final int tv_applp = 2131298113;
  
  public static final int tv_applp_img = 2131298114;
  
  public static final int tv_applp_text = 2131298115;
  
  public static final int tv_azc = 2131298116;
  
  public static final int tv_bh = 2131298117;
  
  public static final int tv_binded_mobile = 2131298118;
  
  public static final int tv_bindemail = 2131298119;
  
  public static final int tv_bindemail_title = 2131298120;
  
  public static final int tv_bindphonenum = 2131298121;
  
  public static final int tv_bindphonenum_title = 2131298122;
  
  public static final int tv_cache_size = 2131298123;
  
  public static final int tv_cardid = 2131298124;
  
  public static final int tv_cardid_shenqing = 2131298125;
  
  public static final int tv_carsid_lingqu = 2131298126;
  
  public static final int tv_certificate = 2131298127;
  
  public static final int tv_certificate_preview = 2131298128;
  
  public static final int tv_check_versionName = 2131298129;
  
  public static final int tv_checked_count = 2131298130;
  
  public static final int tv_choose_hint = 2131298131;
  
  public static final int tv_clear = 2131298132;
  
  public static final int tv_color = 2131298133;
  
  public static final int tv_company_address = 2131298134;
  
  public static final int tv_company_name = 2131298135;
  
  public static final int tv_confirm = 2131298136;
  
  public static final int tv_content = 2131298137;
  
  public static final int tv_current = 2131298138;
  
  public static final int tv_currloc = 2131298139;
  
  public static final int tv_date = 2131298140;
  
  public static final int tv_delete = 2131298141;
  
  /**
   * tv_delete (2131298141) and tv_delete1 (2131298142) are adjacent. The bare name is a prefix and
   * comes first, so the digit suffix adds one to the value.
   */
  public static final int tv_delete1 = 2131298142;
  
  public static final int tv_desc = 2131298143;
  
  public static final int tv_download1 = 2131298144;
  
  public static final int tv_downloaded = 2131298145;
  
  public static final int tv_email = 2131298146;
  
  public static final int tv_explain = 2131298147;
  
  public static final int tv_faren_name = 2131298148;
  
  public static final int tv_faren_num = 2131298149;
  
  public static final int tv_faren_phone = 2131298150;
  
  public static final int tv_fenshu = 2131298151;
  
  public static final int tv_file = 2131298152;
  
  public static final int tv_fileName = 2131298153;
  
  public static final int tv_file_detail = 2131298154;
  
  public static final int tv_file_preview = 2131298155;
  
  public static final int tv_filecount = 2131298156;
  
  public static final int tv_filedate = 2131298157;
  
  public static final int tv_filename = 2131298158;
  
  public static final int tv_filename_hint = 2131298159;
  
  public static final int tv_filesize = 2131298160;
  
  public static final int tv_forget_pwd = 2131298161;
  
  public static final int tv_format = 2131298162;
  
  public static final int tv_gc = 2131298163;
  
  public static final int tv_gc_img = 2131298164;
  
  public static final int tv_gc_text = 2131298165;
  
  public static final int tv_gh_ing = 2131298166;
  
  public static final int tv_gongzhengchu = 2131298167;
  
  public static final int tv_gongzhengchu_address = 2131298168;
  
  public static final int tv_gongzhengchu_address_name = 2131298169;
  
  public static final int tv_gongzhengchu_name = 2131298170;
  
  public static final int tv_gongzhengchu_num = 2131298171;
  
  public static final int tv_gongzhengshu_explain = 2131298172;
  
  public static final int tv_gongzhengshu_lingqu = 2131298173;
  
  public static final int tv_gongzhengyuan = 2131298174;
  
  public static final int tv_gonzhengchu_loc = 2131298175;
  
  public static final int tv_gzbh = 2131298176;
  
  public static final int tv_gzy = 2131298177;
  
  public static final int tv_home_name = 2131298178;
  
  public static final int tv_idcard = 2131298179;
  
  public static final int tv_image_time = 2131298180;
  
  public static final int tv_info = 2131298181;
  
  public static final int tv_item_folderName = 2131298182;
  
  public static final int tv_item_imageSize = 2131298183;
  
  public static final int tv_item_videoDuration = 2131298184;
  
  public static final int tv_jine = 2131298185;
  
  public static final int tv_kong = 2131298186;
  
  /**
   * tv_label1 and tv_label2 are 2131298187 and 2131298188. The two are one step apart because
   * nothing in character order falls between them.
   */
  public static final int tv_label1 = 2131298187;
  
  public static final int tv_label2 = 2131298188;
  
  public static final int tv_left = 2131298189;
  
  public static final int tv_left_text = 2131298190;
  
  public static final int tv_liang = 2131298191;
  
  public static final int tv_limit_time = 2131298192;
  
  public static final int tv_lingqu = 2131298193;
  
  public static final int tv_lingqu_date = 2131298194;
  
  public static final int tv_lingquren = 2131298195;
  
  public static final int tv_live_check_status = 2131298196;
  
  public static final int tv_loc = 2131298197;
  
  public static final int tv_loc1 = 2131298198;
  
  public static final int tv_lq = 2131298199;
  
  public static final int tv_lqr = 2131298200;
  
  public static final int tv_main_imageFolders = 2131298201;
  
  public static final int tv_mima = 2131298202;
  
  public static final int tv_money = 2131298203;
  
  public static final int tv_more = 2131298204;
  
  public static final int tv_msg = 2131298205;
  
  public static final int tv_msgcount = 2131298206;
  
  public static final int tv_name = 2131298207;
  
  public static final int tv_name_lingqu = 2131298208;
  
  public static final int tv_name_shenqing = 2131298209;
  
  public static final int tv_nickname = 2131298210;
  
  public static final int tv_notaryCertificateType = 2131298211;
  
  public static final int tv_notaryNum = 2131298212;
  
  public static final int tv_num = 2131298213;
  
  public static final int tv_numm = 2131298214;
  
  public static final int tv_open = 2131298215;
  
  public static final int tv_other = 2131298216;
  
  /**
   * tv_packagecount1 to tv_packagecount3 are 2131298217 to 2131298219, consecutive because their
   * single-digit suffixes sort numerically.
   */
  public static final int tv_packagecount1 = 2131298217;
  
  public static final int tv_packagecount2 = 2131298218;
  
  public static final int tv_packagecount3 = 2131298219;
  
  public static final int tv_pc = 2131298220;
  
  public static final int tv_pc_img = 2131298221;
  
  public static final int tv_pc_text = 2131298222;
  
  public static final int tv_person = 2131298223;
  
  public static final int tv_phone = 2131298224;
  
  public static final int tv_phone_img = 2131298225;
  
  public static final int tv_phone_text = 2131298226;
  
  public static final int tv_phonenum = 2131298227;
  
  public static final int tv_photo = 2131298228;
  
  public static final int tv_photo_img = 2131298229;
  
  public static final int tv_photo_text = 2131298230;
  
  public static final int tv_post_address = 2131298231;
  
  public static final int tv_preview = 2131298232;
  
  public static final int tv_price = 2131298233;
  
  public static final int tv_privacyagreement = 2131298234;
  
  public static final int tv_proxy_address = 2131298235;
  
  public static final int tv_proxy_mail = 2131298236;
  
  public static final int tv_qq = 2131298237;
  
  public static final int tv_qq_img = 2131298238;
  
  public static final int tv_qq_text = 2131298239;
  
  public static final int tv_qqtm = 2131298240;
  
  public static final int tv_qqtm_img = 2131298241;
  
  public static final int tv_qqtm_text = 2131298242;
  
  public static final int tv_qqwj = 2131298243;
  
  public static final int tv_qqwj_img = 2131298244;
  
  public static final int tv_qqwj_text = 2131298245;
  
  public static final int tv_qqwy = 2131298246;
  
  public static final int tv_qqwy_img = 2131298247;
  
  public static final int tv_qqwy_text = 2131298248;
  
  public static final int tv_quick_reply_item = 2131298249;
  
  public static final int tv_realname = 2131298250;
  
  public static final int tv_realname_company_status = 2131298251;
  
  public static final int tv_realname_status = 2131298252;
  
  public static final int tv_reason = 2131298253;
  
  public static final int tv_reason_refused = 2131298254;
  
  public static final int tv_receiver = 2131298255;
  
  public static final int tv_record = 2131298256;
  
  public static final int tv_record_img = 2131298257;
  
  public static final int tv_record_text = 2131298258;
  
  public static final int tv_record_time = 2131298259;
  
  public static final int tv_remark = 2131298260;
  
  public static final int tv_remark1 = 2131298261;
  
  public static final int tv_replied_message_content = 2131298262;
  
  public static final int tv_replied_message_name = 2131298263;
  
  public static final int tv_request_name1 = 2131298264;
  
  public static final int tv_required_goget = 2131298265;
  
  public static final int tv_result = 2131298266;
  
  public static final int tv_result_idcard = 2131298267;
  
  public static final int tv_result_name = 2131298268;
  
  public static final int tv_result_time = 2131298269;
  
  public static final int tv_right = 2131298270;
  
  public static final int tv_right_text = 2131298271;
  
  public static final int tv_sehnqingren = 2131298272;
  
  public static final int tv_self = 2131298273;
  
  public static final int tv_sfhy = 2131298274;
  
  public static final int tv_sfhy_img = 2131298275;
  
  public static final int tv_sfhy_text = 2131298276;
  
  public static final int tv_shenqing = 2131298277;
  
  public static final int tv_shenqing_email = 2131298278;
  
  public static final int tv_shiming_status = 2131298279;
  
  public static final int tv_shixiang = 2131298280;
  
  public static final int tv_shouli_date = 2131298281;
  
  public static final int tv_shouliren = 2131298282;
  
  public static final int tv_sign_title = 2131298283;
  
  public static final int tv_size = 2131298284;
  
  public static final int tv_sl_date = 2131298285;
  
  public static final int tv_slr = 2131298286;
  
  public static final int tv_sq = 2131298287;
  
  public static final int tv_sqgz = 2131298288;
  
  public static final int tv_sqgz1 = 2131298289;
  
  public static final int tv_sqr = 2131298290;
  
  public static final int tv_status = 2131298291;
  
  public static final int tv_status_text = 2131298292;
  
  public static final int tv_sx = 2131298293;
  
  public static final int tv_tab_title = 2131298294;
  
  public static final int tv_tel = 2131298295;
  
  public static final int tv_tel_num = 2131298296;
  
  public static final int tv_text = 2131298297;
  
  public static final int tv_time = 2131298298;
  
  public static final int tv_tis = 2131298299;
  
  public static final int tv_title = 2131298300;
  
  public static final int tv_total = 2131298301;
  
  public static final int tv_totalSize = 2131298302;
  
  public static final int tv_total_price = 2131298303;
  
  public static final int tv_type = 2131298304;
  
  public static final int tv_type_value = 2131298305;
  
  public static final int tv_upload_detail = 2131298306;
  
  public static final int tv_validity_period = 2131298307;
  
  public static final int tv_versioncode = 2131298308;
  
  public static final int tv_video = 2131298309;
  
  public static final int tv_video_img = 2131298310;
  
  public static final int tv_video_text = 2131298311;
  
  public static final int tv_web = 2131298312;
  
  public static final int tv_web_img = 2131298313;
  
  public static final int tv_web_text = 2131298314;
  
  public static final int tv_wechat = 2131298315;
  
  public static final int tv_yanzhengma = 2131298316;
  
  public static final int tv_yaoqiu = 2131298317;
  
  public static final int tv_ydd = 2131298318;
  
  public static final int tv_ydd_img = 2131298319;
  
  public static final int tv_ydd_text = 2131298320;
  
  public static final int tv_year = 2131298321;
  
  public static final int tv_yewu_name = 2131298322;
  
  public static final int tv_yonghuxieyi = 2131298323;
  
  public static final int tv_yongtu = 2131298324;
  
  public static final int tv_yq = 2131298325;
  
  public static final int tv_yt = 2131298326;
  
  public static final int tv_zhanghao = 2131298327;
  
  public static final int tv_zhengju = 2131298328;
  
  public static final int tv_zhuxiao = 2131298329;
  
  public static final int tv_ziti = 2131298330;
  
  /**
   * two (2131298331) is the last of the spelled-number names and lies far from five (2131296746).
   * The gap of 1585 comes only from the names between them in character order.
   */
  public static final int two = 2131298331;
  
  public static final int txt_title = 2131298332;
  
  public static final int txt_toast_message = 2131298333;
  
  public static final int ucrop = 2131298334;
  
  public static final int ucrop_frame = 2131298335;
  
  public static final int ucrop_photobox = 2131298336;
  
  /**
   * unchecked (2131298337) and checked (2131296585) are 1752 apart. The shared stem does not make
   * one value derivable from the other.
   */
  public static final int unchecked = 2131298337;
  
  public static final int uniform = 2131298338;
  
  public static final int unlabeled = 2131298339;
  
  public static final int up = 2131298340;
  
  public static final int url = 2131298341;
  
  public static final int useLogo = 2131298342;
  
  public static final int userHeader = 2131298343;
  
  public static final int user_list = 2131298344;
  
  public static final int utvBottomIconView = 2131298345;
  
  public static final int utvLeftIconView = 2131298346;
  
  public static final int utvRightIconView = 2131298347;
  
  public static final int utvTopIconView = 2131298348;
  
  /**
   * v_no_data (2131298349) precedes very_dissatisfied (2131298350) because, after 'v', the '_'
   * (95) ranks below 'e' (101).
   */
  public static final int v_no_data = 2131298349;
  
  public static final int very_dissatisfied = 2131298350;
  
  public static final int very_satisfied = 2131298351;
  
  public static final int videoPic = 2131298352;
  
  public static final int videoPlayerView = 2131298353;
  
  /**
   * videoView (2131298354) comes before video_duration (2131298355) because 'V' ranks below '_'.
   * It is a separate ID from viewAudio and the other view names that follow.
   */
  public static final int videoView = 2131298354;
  
  public static final int video_duration = 2131298355;
  
  public static final int video_play_button = 2131298356;
  
  public static final int video_preview = 2131298357;
  
  public static final int viewAudio = 2131298358;
  
  public static final int viewAudit = 2131298359;
  
  public static final int viewBottomDivider = 2131298360;
  
  public static final int viewChatLeave = 2131298361;
  
  public static final int viewContent = 2131298362;
  
  public static final int viewEnd = 2131298363;
  
  public static final int viewGuess = 2131298364;
  
  public static final int viewGuide = 2131298365;
  
  public static final int viewImage = 2131298366;
  
  public static final int viewInput = 2131298367;
  
  public static final int viewLine = 2131298368;
  
  public static final int viewMore = 2131298369;
  
  public static final int viewPager = 2131298370;
  
  public static final int viewRevoke = 2131298371;
  
  public static final int viewRootForInput = 2131298372;
  
  public static final int viewStart = 2131298373;
  
  public static final int viewSuccess = 2131298374;
  
  public static final int viewTime = 2131298375;
  
  public static final int viewVoiceRedDot = 2131298376;
  
  public static final int view_line_card_bottom = 2131298377;
  
  public static final int view_line_card_top = 2131298378;
  
  public static final int view_offset_helper = 2131298379;
  
  public static final int view_overlay = 2131298380;
  
  public static final int view_sv = 2131298381;
  
  public static final int view_tree_lifecycle_owner = 2131298382;
  
  public static final int view_tree_saved_state_registry_owner = 2131298383;
  
  public static final int view_tree_view_model_store_owner = 2131298384;
  
  /**
   * viewflow (2131298385) and viewflowindic (2131298386) come after the view_ names, which end at
   * 2131298384, because 'f' (102) ranks above '_' (95).
   */
  public static final int viewflow = 2131298385;
  
  public static final int viewflowindic = 2131298386;
  
  public static final int visible = 2131298387;
  
  public static final int visible_removing_fragment_view_tag = 2131298388;
  
  public static final int vp_main_preImage = 2131298389;
  
  public static final int vsEmoSend = 2131298390;
  
  public static final int vsSuccess = 2131298391;
  
  public static final int waterMark = 2131298392;
  
  public static final int web_back = 2131298393;
  
  public static final int web_clear_history = 2131298394;
  
  public static final int web_close = 2131298395;
  
  public static final int web_front = 2131298396;
  
  public static final int web_hide_input = 2131298397;
  
  public static final int web_history_item_line = 2131298398;
  
  public static final int web_history_item_tv = 2131298399;
  
  public static final int web_history_list = 2131298400;
  
  public static final int web_list = 2131298401;
  
  public static final int web_ll_history = 2131298402;
  
  public static final int web_progressbar = 2131298403;
  
  public static final int web_quzheng = 2131298404;
  
  public static final int web_refresh = 2131298405;
  
  public static final int web_search_button = 2131298406;
  
  public static final int web_search_clear = 2131298407;
  
  public static final int web_search_title = 2131298408;
  
  public static final int web_search_url = 2131298409;
  
  public static final int web_tv_url = 2131298410;
  
  public static final int web_webView = 2131298411;
  
  public static final int webview = 2131298412;
  
  public static final int wechat_img = 2131298413;
  
  public static final int welcome = 2131298414;
  
  public static final int wide = 2131298415;
  
  public static final int withText = 2131298416;
  
  public static final int withinBounds = 2131298417;
  
  public static final int wrap = 2131298418;
  
  public static final int wrap_content = 2131298419;
  
  public static final int wrapper_controls = 2131298420;
  
  public static final int wrapper_reset_rotate = 2131298421;
  
  public static final int wrapper_rotate_by_angle = 2131298422;
  
  public static final int wrapper_states = 2131298423;
  
  public static final int wvIntroduceText = 2131298424;
  
  public static final int wvName = 2131298425;
  
  public static final int wvText = 2131298426;
  
  /**
   * xbanner and xbanner_pointId are 2131298427 and 2131298428. The prefix comes first, and the
   * underscored name follows directly.
   */
  public static final int xbanner = 2131298427;
  
  public static final int xbanner_pointId = 2131298428;
  
  public static final int xrefreshview_footer_content = 2131298429;
  
  public static final int xrefreshview_footer_hint_textview = 2131298430;
  
  public static final int xrefreshview_footer_progressbar = 2131298431;
  
  public static final int xrefreshview_header_arrow = 2131298432;
  
  public static final int xrefreshview_header_arrow1 = 2131298433;
  
  public static final int xrefreshview_header_content = 2131298434;
  
  public static final int xrefreshview_header_hint_textview = 2131298435;
  
  public static final int xrefreshview_header_text = 2131298436;
  
  public static final int year = 2131298437;
  
  public static final int yu_e_img = 2131298438;
  
  public static final int zero_corner_chip = 2131298439;
  
  public static final int zfb_img = 2131298440;
  
  public static final int zjk_ll_login = 2131298441;
  
  public static final int zjk_tv_login = 2131298442;
  
  /**
   * Last and highest value, 2131298443. It is 2187 above ALT, which gives 2188 declarations, and
   * that count matches the number of constants declared. The value is 16185204 below
   * Integer.MAX_VALUE (2147483647), so it is a plain positive int.
   */
  public static final int zoomSeekBar = 2131298443;
  
  /**
   * With no instance fields, nothing needs initialising. The private constructor stops other
   * classes from writing new R$id(), and together with the final modifier it leaves static access
   * as the only way to use the class.
   */
  private R$id() {}
}
