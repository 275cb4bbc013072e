/*
 * Defines 858 named int constants with no methods, no changing state and no required call order,
 * since every field is a public static final int read by name. The values rise by exactly one from
 * field to field, from 2131361792 on ALT to 2131362649 on zoom, so every value is distinct. Each
 * value equals 2131361792 plus the field's zero-based position. The fields are ordered by the
 * character codes of their names, which puts all fourteen uppercase names ahead of the lowercase
 * ones. Each initializer is a constant expression, so Java copies the number into every class that
 * reads it.
 */
package app.res.id;

/**
 * Declared final and holding only static fields, so callers never need an instance and refer to
 * values as ViewIds.name. Because each field is a compile-time constant, a changed value reaches
 * another class only when that class is recompiled; until then it keeps the old number. The same
 * property lets any field serve as a case label in a switch over an int, and since all values
 * differ, no two labels taken from here can collide in one switch.
 */
public final class ViewIds {
  /**
   * Position 0 and the lowest value in the class. Uppercase letters have smaller character codes
   * than lowercase ones ('A' is 65, 'a' is 97). That is why this group of fourteen fields opens
   * the list and comes before accelerate, even though accelerate would come first in a case-blind
   * ordering.
   */
  public static final int ALT = 2131361792;

  public static final int BOTTOM_END = 2131361793;

  /**
   * BOTTOM_START follows BOTTOM_END because the names first differ after the underscore, where 'E'
   * (69) sorts before 'S' (83). Its value is 2131361794, which is 2131361792 plus position 2.
   */
  public static final int BOTTOM_START = 2131361794;

  public static final int CTRL = 2131361795;

  public static final int FUNCTION = 2131361796;

  public static final int META = 2131361797;

  public static final int NO_DEBUG = 2131361798;

  public static final int SHIFT = 2131361799;

  /**
   * Three names share the SHOW_ prefix. SHOW_ALL comes first because 'A' sorts before 'P'.
   * SHOW_PATH and SHOW_PROGRESS then split on their second letter after the underscore, where 'A'
   * sorts before 'R'. That gives the values 2131361800, 2131361801 and 2131361802 in that order.
   */
  public static final int SHOW_ALL = 2131361800;

  public static final int SHOW_PATH = 2131361801;

  public static final int SHOW_PROGRESS = 2131361802;

  public static final int SYM = 2131361803;

  public static final int TOP_END = 2131361804;

  /**
   * Last of the uppercase fields. Its value, 2131361805, is 2131361792 plus 13, which confirms
   * that positions 0 through 13 hold the fourteen uppercase names.
   */
  public static final int TOP_START = 2131361805;

  /**
   * First lowercase field, at position 14: 2131361792 + 14 = 2131361806. Every field from here to
   * the end starts with a lowercase letter.
   */
  public static final int accelerate = 2131361806;

  public static final int accessibility_action_clickable_span = 2131361807;

  /**
   * The numbered suffixes of the accessibility_custom_action_ fields are ordered as text, not as
   * numbers. The sequence therefore runs 0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31, 4 to 9. The
   * thirty-two fields fill the 32 values from 2131361808 through 2131361839, because 2131361839 -
   * 2131361808 + 1 = 32.
   */
  public static final int accessibility_custom_action_0 = 2131361808;

  public static final int accessibility_custom_action_1 = 2131361809;

  public static final int accessibility_custom_action_10 = 2131361810;

  public static final int accessibility_custom_action_11 = 2131361811;

  public static final int accessibility_custom_action_12 = 2131361812;

  public static final int accessibility_custom_action_13 = 2131361813;

  public static final int accessibility_custom_action_14 = 2131361814;

  public static final int accessibility_custom_action_15 = 2131361815;

  public static final int accessibility_custom_action_16 = 2131361816;

  public static final int accessibility_custom_action_17 = 2131361817;

  public static final int accessibility_custom_action_18 = 2131361818;

  public static final int accessibility_custom_action_19 = 2131361819;

  /**
   * Suffix 2 sorts after suffix 19 because the first differing character is '2' against '1'. So
   * this value, 2131361820, is accessibility_custom_action_19 plus one and not action_1 plus one.
   */
  public static final int accessibility_custom_action_2 = 2131361820;

  public static final int accessibility_custom_action_20 = 2131361821;

  public static final int accessibility_custom_action_21 = 2131361822;

  public static final int accessibility_custom_action_22 = 2131361823;

  public static final int accessibility_custom_action_23 = 2131361824;

  public static final int accessibility_custom_action_24 = 2131361825;

  public static final int accessibility_custom_action_25 = 2131361826;

  public static final int accessibility_custom_action_26 = 2131361827;

  public static final int accessibility_custom_action_27 = 2131361828;

  public static final int accessibility_custom_action_28 = 2131361829;

  public static final int accessibility_custom_action_29 = 2131361830;

  /**
   * Suffix 3 lands after suffix 29 for the same textual reason, at 2131361831. A field's value
   * tells where its name falls in the ordering, not the number inside the name.
   */
  public static final int accessibility_custom_action_3 = 2131361831;

  public static final int accessibility_custom_action_30 = 2131361832;

  public static final int accessibility_custom_action_31 = 2131361833;

  /**
   * Suffix 4 follows suffix 31, at 2131361834. From here the single-digit suffixes 4 to 9 run
   * without interruption up to 2131361839.
   */
  public static final int accessibility_custom_action_4 = 2131361834;

  public static final int accessibility_custom_action_5 = 2131361835;

  public static final int accessibility_custom_action_6 = 2131361836;

  public static final int accessibility_custom_action_7 = 2131361837;

  public static final int accessibility_custom_action_8 = 2131361838;

  public static final int accessibility_custom_action_9 = 2131361839;

  /**
   * action0 precedes actionDown because the digit '0' (48) has a lower code than 'D' (68). Digits
   * sort before uppercase letters, and uppercase before lowercase.
   */
  public static final int action0 = 2131361840;

  public static final int actionDown = 2131361841;

  public static final int actionDownUp = 2131361842;

  public static final int actionUp = 2131361843;

  /**
   * action_bar comes after actionUp because '_' is 95, above 'U' at 85 but below every lowercase
   * letter. Names with an underscore at a given spot therefore sort after names with an uppercase
   * letter there and before names with a lowercase one.
   */
  public static final int action_bar = 2131361844;

  public static final int action_bar_activity_content = 2131361845;

  public static final int action_bar_container = 2131361846;

  public static final int action_bar_root = 2131361847;

  public static final int action_bar_spinner = 2131361848;

  public static final int action_bar_subtitle = 2131361849;

  public static final int action_bar_title = 2131361850;

  public static final int action_container = 2131361851;

  public static final int action_context_bar = 2131361852;

  public static final int action_copy_all = 2131361853;

  public static final int action_delete = 2131361854;

  public static final int action_divider = 2131361855;

  public static final int action_image = 2131361856;

  public static final int action_menu_divider = 2131361857;

  public static final int action_menu_presenter = 2131361858;

  public static final int action_mode_bar = 2131361859;

  public static final int action_mode_bar_stub = 2131361860;

  public static final int action_mode_close_button = 2131361861;

  public static final int action_repost = 2131361862;

  public static final int action_share = 2131361863;

  public static final int action_text = 2131361864;

  public static final int action_view_in_twitter = 2131361865;

  /**
   * actions follows every action_ name because '_' (95) sorts before 's' (115). Its value
   * 2131361866 is position 74 (2131361866 - 2131361792).
   */
  public static final int actions = 2131361866;

  public static final int activity_chooser_view_content = 2131361867;

  public static final int ad_adm_mediaview = 2131361868;

  public static final int ad_buy_now = 2131361869;

  public static final int ad_choices_container = 2131361870;

  public static final int ad_container = 2131361871;

  public static final int ad_cover_image = 2131361872;

  public static final int ad_cta_text = 2131361873;

  public static final int ad_fb_mediaview = 2131361874;

  public static final int ad_flag = 2131361875;

  public static final int ad_icon_fb = 2131361876;

  public static final int ad_icon_image = 2131361877;

  public static final int ad_progressbar = 2131361878;

  public static final int ad_subtitle_text = 2131361879;

  public static final int ad_title = 2131361880;

  /**
   * add comes after every ad_ name because the third character '_' (95) sorts before 'd' (100). A
   * prefix plus underscore therefore groups its members ahead of longer words that share the same
   * leading letters.
   */
  public static final int add = 2131361881;

  public static final int alertTitle = 2131361882;

  public static final int aligned = 2131361883;

  public static final int all = 2131361884;

  public static final int allStates = 2131361885;

  public static final int always = 2131361886;

  public static final int animateToEnd = 2131361887;

  public static final int animateToStart = 2131361888;

  public static final int antiClockwise = 2131361889;

  public static final int anticipate = 2131361890;

  public static final int arc = 2131361891;

  public static final int asConfigured = 2131361892;

  public static final int async = 2131361893;

  public static final int auto = 2131361894;

  public static final int autoComplete = 2131361895;

  public static final int autoCompleteToEnd = 2131361896;

  public static final int autoCompleteToStart = 2131361897;

  public static final int back = 2131361898;

  public static final int badge_notification = 2131361899;

  public static final int barrier = 2131361900;

  public static final int baseline = 2131361901;

  public static final int battery = 2131361902;

  public static final int battery_time = 2131361903;

  public static final int beginOnFirstDraw = 2131361904;

  public static final int beginning = 2131361905;

  public static final int bestChoice = 2131361906;

  public static final int blocking = 2131361907;

  /**
   * A name that is a strict prefix of another sorts first. That places bottom at 2131361908, ahead
   * of bottom_navigation at 2131361909 and bottom_separator at 2131361910.
   */
  public static final int bottom = 2131361908;

  public static final int bottom_navigation = 2131361909;

  public static final int bottom_separator = 2131361910;

  public static final int bounce = 2131361911;

  public static final int bounceBoth = 2131361912;

  public static final int bounceEnd = 2131361913;

  public static final int bounceStart = 2131361914;

  public static final int browser_actions_header_text = 2131361915;

  public static final int browser_actions_menu_item_icon = 2131361916;

  public static final int browser_actions_menu_item_text = 2131361917;

  public static final int browser_actions_menu_items = 2131361918;

  public static final int browser_actions_menu_view = 2131361919;

  public static final int butt = 2131361920;

  public static final int buttonPanel = 2131361921;

  public static final int cache_measures = 2131361922;

  public static final int call_to_action_view = 2131361923;

  public static final int cancel_action = 2131361924;

  public static final int cancel_button = 2131361925;

  public static final int carryVelocity = 2131361926;

  public static final int center = 2131361927;

  public static final int center_horizontal = 2131361928;

  public static final int center_start = 2131361929;

  public static final int center_vertical = 2131361930;

  public static final int chain = 2131361931;

  public static final int chains = 2131361932;

  public static final int change_brightness = 2131361933;

  public static final int change_brightness_progress = 2131361934;

  public static final int change_position = 2131361935;

  public static final int change_position_current = 2131361936;

  public static final int change_position_progress = 2131361937;

  public static final int change_volume = 2131361938;

  public static final int change_volume_progress = 2131361939;

  public static final int checkbox = 2131361940;

  public static final int checked = 2131361941;

  public static final int chip = 2131361942;

  /**
   * chip1 to chip3 sit between chip and chip_group because digits (48 to 57) sort below '_' (95).
   * The resulting order is chip, chip1, chip2, chip3, chip_group, with values 2131361942 to
   * 2131361946.
   */
  public static final int chip1 = 2131361943;

  public static final int chip2 = 2131361944;

  public static final int chip3 = 2131361945;

  public static final int chip_group = 2131361946;

  public static final int chronometer = 2131361947;

  public static final int circle_center = 2131361948;

  public static final int clamp = 2131361949;

  public static final int clarity = 2131361950;

  public static final int clear_text = 2131361951;

  public static final int clip_horizontal = 2131361952;

  public static final int clip_vertical = 2131361953;

  public static final int clockwise = 2131361954;

  public static final int closest = 2131361955;

  public static final int collapseActionView = 2131361956;

  public static final int column = 2131361957;

  public static final int column_reverse = 2131361958;

  public static final int completed = 2131361959;

  public static final int confirm_button = 2131361960;

  public static final int constraint = 2131361961;

  /**
   * container precedes content because the names first differ at the fifth character, where 'a'
   * sorts before 'e'. contentPanel then comes before content_frame since 'P' (80) is lower than
   * '_' (95).
   */
  public static final int container = 2131361962;

  public static final int content = 2131361963;

  public static final int contentPanel = 2131361964;

  public static final int content_frame = 2131361965;

  public static final int contiguous = 2131361966;

  public static final int continuousVelocity = 2131361967;

  public static final int coordinator = 2131361968;

  public static final int cos = 2131361969;

  public static final int counterclockwise = 2131361970;

  public static final int cover_check = 2131361971;

  public static final int cover_img = 2131361972;

  public static final int cover_layout = 2131361973;

  public static final int cover_tv = 2131361974;

  public static final int currentState = 2131361975;

  public static final int custom = 2131361976;

  public static final int customPanel = 2131361977;

  public static final int cut = 2131361978;

  public static final int date_picker_actions = 2131361979;

  public static final int decelerate = 2131361980;

  public static final int decelerateAndComplete = 2131361981;

  public static final int decor_content_parent = 2131361982;

  public static final int default_activity_button = 2131361983;

  public static final int deltaRelative = 2131361984;

  public static final int dependency_ordering = 2131361985;

  public static final int description = 2131361986;

  public static final int design_bottom_sheet = 2131361987;

  public static final int design_menu_item_action_area = 2131361988;

  public static final int design_menu_item_action_area_stub = 2131361989;

  public static final int design_menu_item_text = 2131361990;

  public static final int design_navigation_view = 2131361991;

  public static final int dialog_button = 2131361992;

  public static final int dialog_content = 2131361993;

  public static final int dimensions = 2131361994;

  public static final int direct = 2131361995;

  public static final int disableHome = 2131361996;

  public static final int disableIntraAutoTransition = 2131361997;

  public static final int disablePostScroll = 2131361998;

  public static final int disableScroll = 2131361999;

  /**
   * Worked position: 2131362000 - 2131361792 = 208, so this is the 209th field counted from one.
   * The disclaimer_img, disclaimer_layout and disclaimer_tv trio occupies 2131362000 to
   * 2131362002.
   */
  public static final int disclaimer_img = 2131362000;

  public static final int disclaimer_layout = 2131362001;

  public static final int disclaimer_tv = 2131362002;

  public static final int disjoint = 2131362003;

  public static final int divider = 2131362004;

  public static final int download = 2131362005;

  public static final int download_button = 2131362006;

  public static final int download_button_layout = 2131362007;

  public static final int download_container = 2131362008;

  public static final int download_full_path = 2131362009;

  public static final int dragAnticlockwise = 2131362010;

  public static final int dragClockwise = 2131362011;

  public static final int dragDown = 2131362012;

  public static final int dragEnd = 2131362013;

  public static final int dragLeft = 2131362014;

  public static final int dragRight = 2131362015;

  public static final int dragStart = 2131362016;

  public static final int dragUp = 2131362017;

  public static final int drawer_layout = 2131362018;

  public static final int drawer_nav_list = 2131362019;

  public static final int drawer_recycle = 2131362020;

  public static final int dropdown_menu = 2131362021;

  public static final int duration = 2131362022;

  public static final int easeIn = 2131362023;

  public static final int easeInOut = 2131362024;

  public static final int easeOut = 2131362025;

  public static final int east = 2131362026;

  public static final int edit_query = 2131362027;

  public static final int elastic = 2131362028;

  public static final int empty_how_to = 2131362029;

  public static final int empty_layout = 2131362030;

  public static final int empty_text = 2131362031;

  public static final int end = 2131362032;

  public static final int endToStart = 2131362033;

  public static final int end_padder = 2131362034;

  public static final int enterAlways = 2131362035;

  public static final int enterAlwaysCollapsed = 2131362036;

  public static final int error = 2131362037;

  public static final int exit = 2131362038;

  public static final int exitUntilCollapsed = 2131362039;

  /**
   * exitad follows exitUntilCollapsed even though it is shorter. At the fifth character, 'U' (85)
   * sorts before 'a' (97), which gives exit, exitUntilCollapsed, exitad as 2131362038, 2131362039,
   * 2131362040.
   */
  public static final int exitad = 2131362040;

  /**
   * The exo_ names form one run of 49 fields, from 2131362041 to 2131362089 (2131362089 -
   * 2131362041 + 1 = 49). No other name falls between them because they all share the prefix.
   */
  public static final int exo_ad_overlay = 2131362041;

  public static final int exo_artwork = 2131362042;

  public static final int exo_audio_track = 2131362043;

  public static final int exo_basic_controls = 2131362044;

  public static final int exo_bottom_bar = 2131362045;

  public static final int exo_buffering = 2131362046;

  public static final int exo_center_controls = 2131362047;

  public static final int exo_check = 2131362048;

  public static final int exo_content_frame = 2131362049;

  public static final int exo_controller = 2131362050;

  public static final int exo_controller_placeholder = 2131362051;

  public static final int exo_controls_background = 2131362052;

  public static final int exo_duration = 2131362053;

  public static final int exo_error_message = 2131362054;

  public static final int exo_extra_controls = 2131362055;

  public static final int exo_extra_controls_scroll_view = 2131362056;

  public static final int exo_ffwd = 2131362057;

  public static final int exo_ffwd_with_amount = 2131362058;

  public static final int exo_fullscreen = 2131362059;

  public static final int exo_icon = 2131362060;

  public static final int exo_main_text = 2131362061;

  public static final int exo_minimal_controls = 2131362062;

  public static final int exo_minimal_fullscreen = 2131362063;

  public static final int exo_next = 2131362064;

  public static final int exo_overflow_hide = 2131362065;

  public static final int exo_overflow_show = 2131362066;

  public static final int exo_overlay = 2131362067;

  public static final int exo_pause = 2131362068;

  public static final int exo_play = 2131362069;

  /**
   * exo_play_pause sorts before exo_playback_speed because '_' (95) is lower than 'b' (98) at the
   * first character where they differ. Both follow exo_play, which is a strict prefix of each, so
   * the values run 2131362069, 2131362070, 2131362071.
   */
  public static final int exo_play_pause = 2131362070;

  public static final int exo_playback_speed = 2131362071;

  public static final int exo_position = 2131362072;

  public static final int exo_prev = 2131362073;

  public static final int exo_progress = 2131362074;

  public static final int exo_progress_placeholder = 2131362075;

  public static final int exo_repeat_toggle = 2131362076;

  public static final int exo_rew = 2131362077;

  public static final int exo_rew_with_amount = 2131362078;

  public static final int exo_settings = 2131362079;

  public static final int exo_settings_listview = 2131362080;

  public static final int exo_shuffle = 2131362081;

  public static final int exo_shutter = 2131362082;

  public static final int exo_sub_text = 2131362083;

  public static final int exo_subtitle = 2131362084;

  public static final int exo_subtitles = 2131362085;

  public static final int exo_text = 2131362086;

  public static final int exo_time = 2131362087;

  public static final int exo_track_selection_view = 2131362088;

  /**
   * Last of the exo_ run at 2131362089. expand_activities_button follows at 2131362090 because 'p'
   * (112) sorts after 'o' (111) at the third character.
   */
  public static final int exo_vr = 2131362089;

  public static final int expand_activities_button = 2131362090;

  public static final int expanded_menu = 2131362091;

  public static final int fade = 2131362092;

  public static final int feedback_img = 2131362093;

  public static final int feedback_layout = 2131362094;

  public static final int feedback_tv = 2131362095;

  public static final int file_list = 2131362096;

  public static final int file_size = 2131362097;

  public static final int fill = 2131362098;

  public static final int fill_horizontal = 2131362099;

  public static final int fill_vertical = 2131362100;

  public static final int filled = 2131362101;

  public static final int fit = 2131362102;

  public static final int fitToContents = 2131362103;

  /**
   * Inserting a new name in its sorted place while keeping the one-step pattern would raise the
   * value of every later field by one. Any class compiled against the old values would then keep
   * the old numbers, which would no longer match the fields here.
   */
  public static final int fixed = 2131362104;

  public static final int fixed_height = 2131362105;

  public static final int fixed_width = 2131362106;

  public static final int flex_end = 2131362107;

  public static final int flex_start = 2131362108;

  public static final int flip = 2131362109;

  public static final int floating = 2131362110;

  public static final int folder_list_view = 2131362111;

  public static final int folder_title_bar = 2131362112;

  public static final int forever = 2131362113;

  public static final int format_title = 2131362114;

  public static final int fragment_container_view_tag = 2131362115;

  public static final int frost = 2131362116;

  public static final int full_screen = 2131362117;

  public static final int ghost_view = 2131362118;

  public static final int ghost_view_holder = 2131362119;

  public static final int glide_custom_view_target_tag = 2131362120;

  /**
   * The gmts_ names form one run of 31 fields, from 2131362121 to 2131362151 (2131362151 -
   * 2131362121 + 1 = 31). Within the run they follow the same character-code order as the whole
   * class.
   */
  public static final int gmts_action_button = 2131362121;

  public static final int gmts_ad_view_frame = 2131362122;

  public static final int gmts_caption_image = 2131362123;

  public static final int gmts_caption_label = 2131362124;

  public static final int gmts_captions_container = 2131362125;

  public static final int gmts_check_image = 2131362126;

  public static final int gmts_checkbox = 2131362127;

  public static final int gmts_confirmation_text = 2131362128;

  public static final int gmts_container = 2131362129;

  public static final int gmts_content = 2131362130;

  public static final int gmts_content_view = 2131362131;

  public static final int gmts_detail_text = 2131362132;

  public static final int gmts_details_layout = 2131362133;

  public static final int gmts_disclaimer_body = 2131362134;

  public static final int gmts_dismiss_button = 2131362135;

  public static final int gmts_header_title = 2131362136;

  public static final int gmts_image_view = 2131362137;

  public static final int gmts_load_ads = 2131362138;

  public static final int gmts_main_content = 2131362139;

  public static final int gmts_main_toolbar = 2131362140;

  public static final int gmts_native_assets = 2131362141;

  public static final int gmts_pager = 2131362142;

  public static final int gmts_recycler = 2131362143;

  public static final int gmts_register_button = 2131362144;

  public static final int gmts_register_image = 2131362145;

  public static final int gmts_search = 2131362146;

  public static final int gmts_search_view = 2131362147;

  public static final int gmts_secondary_toolbar = 2131362148;

  public static final int gmts_tab = 2131362149;

  public static final int gmts_title_text = 2131362150;

  public static final int gmts_toolbar = 2131362151;

  public static final int go_to_btn = 2131362152;

  public static final int gone = 2131362153;

  public static final int graph = 2131362154;

  public static final int graph_wrap = 2131362155;

  public static final int group_divider = 2131362156;

  public static final int grouping = 2131362157;

  public static final int groups = 2131362158;

  public static final int guideline = 2131362159;

  public static final int hd_indicator = 2131362160;

  public static final int header_title = 2131362161;

  public static final int heart_off = 2131362162;

  public static final int heart_on = 2131362163;

  public static final int height = 2131362164;

  /**
   * The height_ suffixes are ordered as text: 250, 280, 50, 90. height_50 therefore holds
   * 2131362167, a larger value than height_250 at 2131362165, even though 50 is the smaller
   * number. The values carry no relation to the digits in the names.
   */
  public static final int height_250 = 2131362165;

  public static final int height_280 = 2131362166;

  public static final int height_50 = 2131362167;

  public static final int height_90 = 2131362168;

  public static final int hideable = 2131362169;

  public static final int home = 2131362170;

  public static final int homeAsUp = 2131362171;

  public static final int home_ad = 2131362172;

  public static final int home_how_to = 2131362173;

  public static final int honorRequest = 2131362174;

  public static final int horizontal_only = 2131362175;

  /**
   * how_to_copy1 and how_to_copy2 precede how_to_share1 because 'c' sorts before 's'.
   * how_to_text_share follows the share pair because 't' sorts after 's'.
   */
  public static final int how_to_copy1 = 2131362176;

  public static final int how_to_copy2 = 2131362177;

  public static final int how_to_share1 = 2131362178;

  public static final int how_to_share2 = 2131362179;

  public static final int how_to_text_share = 2131362180;

  public static final int icon = 2131362181;

  public static final int iconImageView = 2131362182;

  public static final int icon_group = 2131362183;

  public static final int ifRoom = 2131362184;

  public static final int ignore = 2131362185;

  public static final int ignoreRequest = 2131362186;

  public static final int image = 2131362187;

  public static final int img_five_top = 2131362188;

  public static final int img_no_ad = 2131362189;

  public static final int img_select_bg = 2131362190;

  public static final int immediateStop = 2131362191;

  public static final int included = 2131362192;

  public static final int index = 2131362193;

  public static final int info = 2131362194;

  public static final int invisible = 2131362195;

  public static final int inward = 2131362196;

  public static final int italic = 2131362197;

  public static final int item_touch_helper_previous_elevation = 2131362198;

  public static final int jumpToEnd = 2131362199;

  public static final int jumpToStart = 2131362200;

  public static final int labeled = 2131362201;

  public static final int language_img = 2131362202;

  public static final int language_layout = 2131362203;

  public static final int language_tv = 2131362204;

  public static final int language_tv2 = 2131362205;

  public static final int layout = 2131362206;

  public static final int layout_toolbar_bar = 2131362207;

  public static final int left = 2131362208;

  public static final int leftToRight = 2131362209;

  public static final int left_drawer = 2131362210;

  public static final int left_drawer_arrow = 2131362211;

  public static final int left_drawer_tog = 2131362212;

  public static final int legacy = 2131362213;

  public static final int length = 2131362214;

  public static final int line = 2131362215;

  /**
   * line1 and line3 hold adjacent values, 2131362216 and 2131362217. Each value follows the
   * field's position in the list, not the digit at the end of its name.
   */
  public static final int line1 = 2131362216;

  public static final int line3 = 2131362217;

  /**
   * linear sorts after line3 because at the fifth character the digit '3' (51) is lower than 'a'
   * (97). linear_imagelyt then follows linear as a longer name with the same prefix.
   */
  public static final int linear = 2131362218;

  public static final int linear_imagelyt = 2131362219;

  public static final int list = 2131362220;

  public static final int listMode = 2131362221;

  public static final int list_item = 2131362222;

  public static final int literal = 2131362223;

  public static final int load_ad = 2131362224;

  public static final int load_text = 2131362225;

  public static final int loading = 2131362226;

  public static final int masked = 2131362227;

  public static final int match_constraint = 2131362228;

  public static final int match_parent = 2131362229;

  public static final int match_view = 2131362230;

  public static final int material_clock_display = 2131362231;

  public static final int material_clock_face = 2131362232;

  public static final int material_clock_hand = 2131362233;

  public static final int material_clock_period_am_button = 2131362234;

  public static final int material_clock_period_pm_button = 2131362235;

  public static final int material_clock_period_toggle = 2131362236;

  public static final int material_hour_text_input = 2131362237;

  public static final int material_hour_tv = 2131362238;

  public static final int material_label = 2131362239;

  public static final int material_minute_text_input = 2131362240;

  public static final int material_minute_tv = 2131362241;

  public static final int material_textinput_timepicker = 2131362242;

  public static final int material_timepicker_cancel_button = 2131362243;

  public static final int material_timepicker_container = 2131362244;

  public static final int material_timepicker_edit_text = 2131362245;

  public static final int material_timepicker_mode_button = 2131362246;

  public static final int material_timepicker_ok_button = 2131362247;

  public static final int material_timepicker_view = 2131362248;

  public static final int material_value_index = 2131362249;

  /**
   * The md_ names form one run of 18 fields, from 2131362250 to 2131362267 (2131362267 -
   * 2131362250 + 1 = 18). md_title precedes md_title_layout because a strict prefix sorts first.
   */
  public static final int md_button_layout = 2131362250;

  public static final int md_button_negative = 2131362251;

  public static final int md_button_neutral = 2131362252;

  public static final int md_button_positive = 2131362253;

  public static final int md_checkbox_prompt = 2131362254;

  public static final int md_content_layout = 2131362255;

  public static final int md_control = 2131362256;

  public static final int md_icon_title = 2131362257;

  public static final int md_input_layout = 2131362258;

  public static final int md_input_message = 2131362259;

  public static final int md_recyclerview_content = 2131362260;

  public static final int md_root = 2131362261;

  public static final int md_scrollview_content = 2131362262;

  public static final int md_scrollview_frame_content = 2131362263;

  public static final int md_text_message = 2131362264;

  public static final int md_text_title = 2131362265;

  public static final int md_title = 2131362266;

  public static final int md_title_layout = 2131362267;

  public static final int media_actions = 2131362268;

  public static final int media_controller_compat_view_tag = 2131362269;

  public static final int menu_download = 2131362270;

  public static final int menu_home = 2131362271;

  public static final int menu_image = 2131362272;

  public static final int menu_title = 2131362273;

  public static final int message = 2131362274;

  public static final int middle = 2131362275;

  public static final int mini = 2131362276;

  public static final int mirror = 2131362277;

  public static final int month_grid = 2131362278;

  public static final int month_navigation_bar = 2131362279;

  public static final int month_navigation_fragment_toggle = 2131362280;

  public static final int month_navigation_next = 2131362281;

  public static final int month_navigation_previous = 2131362282;

  public static final int month_title = 2131362283;

  public static final int motion_base = 2131362284;

  public static final int mp_activity_video_player = 2131362285;

  public static final int msgTextView = 2131362286;

  /**
   * The mtrl_ names form one run of 23 fields, from 2131362287 to 2131362309 (2131362309 -
   * 2131362287 + 1 = 23). mtrl_anchor_parent opens the run because 'a' is the lowest letter after
   * the prefix.
   */
  public static final int mtrl_anchor_parent = 2131362287;

  public static final int mtrl_calendar_day_selector_frame = 2131362288;

  public static final int mtrl_calendar_days_of_week = 2131362289;

  public static final int mtrl_calendar_frame = 2131362290;

  public static final int mtrl_calendar_main_pane = 2131362291;

  public static final int mtrl_calendar_months = 2131362292;

  public static final int mtrl_calendar_selection_frame = 2131362293;

  public static final int mtrl_calendar_text_input_frame = 2131362294;

  public static final int mtrl_calendar_year_selector_frame = 2131362295;

  public static final int mtrl_card_checked_layer_id = 2131362296;

  public static final int mtrl_child_content_container = 2131362297;

  public static final int mtrl_internal_children_alpha_tag = 2131362298;

  public static final int mtrl_motion_snapshot_view = 2131362299;

  public static final int mtrl_picker_fullscreen = 2131362300;

  public static final int mtrl_picker_header = 2131362301;

  public static final int mtrl_picker_header_selection_text = 2131362302;

  public static final int mtrl_picker_header_title_and_selection = 2131362303;

  public static final int mtrl_picker_header_toggle = 2131362304;

  public static final int mtrl_picker_text_input_date = 2131362305;

  public static final int mtrl_picker_text_input_range_end = 2131362306;

  public static final int mtrl_picker_text_input_range_start = 2131362307;

  public static final int mtrl_picker_title_text = 2131362308;

  public static final int mtrl_view_tag_bottom_padding = 2131362309;

  public static final int multiply = 2131362310;

  public static final int name = 2131362311;

  public static final int nameTextView = 2131362312;

  public static final int name_tv = 2131362313;

  public static final int navigation_bar_item_icon_view = 2131362314;

  public static final int navigation_bar_item_labels_group = 2131362315;

  public static final int navigation_bar_item_large_label_view = 2131362316;

  public static final int navigation_bar_item_small_label_view = 2131362317;

  public static final int navigation_drawer = 2131362318;

  public static final int navigation_header_container = 2131362319;

  public static final int negtive = 2131362320;

  public static final int never = 2131362321;

  public static final int neverCompleteToEnd = 2131362322;

  public static final int neverCompleteToStart = 2131362323;

  public static final int nice_video_player = 2131362324;

  public static final int noScroll = 2131362325;

  public static final int noState = 2131362326;

  /**
   * none and normal split at the third character, where 'n' (110) sorts before 'r' (114). They
   * take consecutive values 2131362327 and 2131362328.
   */
  public static final int none = 2131362327;

  public static final int normal = 2131362328;

  /**
   * Related names do not cluster by meaning: east is at 2131362026, north at 2131362329, south at
   * 2131362455 and west at 2131362637. Each position comes only from the spelling, so north is
   * position 537 (2131362329 - 2131361792).
   */
  public static final int north = 2131362329;

  public static final int notification_background = 2131362330;

  public static final int notification_main_column = 2131362331;

  public static final int notification_main_column_container = 2131362332;

  public static final int nowrap = 2131362333;

  public static final int off = 2131362334;

  public static final int ok_button = 2131362335;

  public static final int on = 2131362336;

  public static final int one = 2131362337;

  public static final int originprice = 2131362338;

  public static final int outline = 2131362339;

  public static final int outward = 2131362340;

  public static final int overshoot = 2131362341;

  public static final int packed = 2131362342;

  public static final int parallax = 2131362343;

  public static final int parent = 2131362344;

  public static final int parentPanel = 2131362345;

  public static final int parentRelative = 2131362346;

  public static final int parent_matrix = 2131362347;

  public static final int password_toggle = 2131362348;

  public static final int paste_button = 2131362349;

  public static final int path = 2131362350;

  public static final int pathRelative = 2131362351;

  public static final int peekHeight = 2131362352;

  public static final int percent = 2131362353;

  public static final int permission_allow = 2131362354;

  public static final int permission_deny = 2131362355;

  public static final int permission_msg = 2131362356;

  public static final int permission_title = 2131362357;

  public static final int pin = 2131362358;

  public static final int play_button = 2131362359;

  public static final int policy_img = 2131362360;

  public static final int policy_layout = 2131362361;

  public static final int policy_tv = 2131362362;

  public static final int position = 2131362363;

  public static final int positive = 2131362364;

  /**
   * postLayout comes before post_author because 'L' (76) is lower than '_' (95). The post_ names
   * then take the ten values 2131362366 to 2131362375.
   */
  public static final int postLayout = 2131362365;

  public static final int post_author = 2131362366;

  public static final int post_container = 2131362367;

  public static final int post_content = 2131362368;

  public static final int post_header = 2131362369;

  public static final int post_image = 2131362370;

  public static final int post_indicator = 2131362371;

  public static final int post_layout = 2131362372;

  public static final int post_list = 2131362373;

  public static final int post_menu = 2131362374;

  public static final int post_play_button = 2131362375;

  public static final int progress_bar = 2131362376;

  public static final int progress_circular = 2131362377;

  public static final int progress_horizontal = 2131362378;

  public static final int quick_mode_check = 2131362379;

  public static final int quick_mode_img = 2131362380;

  /**
   * quick_mode_check, quick_mode_img and quick_mode_layout come before quick_mode_tv1 and
   * quick_mode_tv2 because 'c', 'i' and 'l' all sort below 't'. The two tv names then split on '1'
   * against '2'.
   */
  public static final int quick_mode_layout = 2131362381;

  public static final int quick_mode_tv1 = 2131362382;

  public static final int quick_mode_tv2 = 2131362383;

  public static final int quote_tweet_holder = 2131362384;

  public static final int radial = 2131362385;

  public static final int radio = 2131362386;

  public static final int rate = 2131362387;

  public static final int rate_img = 2131362388;

  public static final int rate_layout = 2131362389;

  public static final int rate_tv = 2131362390;

  public static final int ratio = 2131362391;

  public static final int realprice = 2131362392;

  public static final int rectangles = 2131362393;

  public static final int relative_lyt = 2131362394;

  public static final int repeat = 2131362395;

  public static final int replay = 2131362396;

  public static final int restart_or_pause = 2131362397;

  public static final int retry = 2131362398;

  public static final int reverseSawtooth = 2131362399;

  public static final int right = 2131362400;

  public static final int rightToLeft = 2131362401;

  public static final int right_icon = 2131362402;

  public static final int right_side = 2131362403;

  public static final int round = 2131362404;

  public static final int rounded = 2131362405;

  public static final int row = 2131362406;

  public static final int row_index_key = 2131362407;

  public static final int row_reverse = 2131362408;

  public static final int save_non_transition_alpha = 2131362409;

  public static final int save_overlay_view = 2131362410;

  public static final int sawtooth = 2131362411;

  public static final int scale = 2131362412;

  public static final int screen = 2131362413;

  public static final int scroll = 2131362414;

  public static final int scrollIndicatorDown = 2131362415;

  public static final int scrollIndicatorUp = 2131362416;

  /**
   * scrollView comes before scrollable because 'V' (86) sorts below 'a' (97). The scrollIndicator
   * names come earlier still, since 'I' (73) is lower than 'V'.
   */
  public static final int scrollView = 2131362417;

  public static final int scrollable = 2131362418;

  public static final int search_badge = 2131362419;

  public static final int search_bar = 2131362420;

  public static final int search_button = 2131362421;

  public static final int search_close_btn = 2131362422;

  public static final int search_edit_frame = 2131362423;

  public static final int search_go_btn = 2131362424;

  public static final int search_mag_icon = 2131362425;

  public static final int search_plate = 2131362426;

  public static final int search_src_text = 2131362427;

  public static final int search_voice_btn = 2131362428;

  public static final int seek = 2131362429;

  public static final int select_dialog_listview = 2131362430;

  public static final int selected = 2131362431;

  public static final int selection_type = 2131362432;

  /**
   * The setting_gif_ names take 2131362433 to 2131362436 in the order check, img, layout, tv.
   * setting_lv follows because 'l' (108) sorts after 'g' (103) at the first character after
   * setting_.
   */
  public static final int setting_gif_check = 2131362433;

  public static final int setting_gif_img = 2131362434;

  public static final int setting_gif_layout = 2131362435;

  public static final int setting_gif_tv = 2131362436;

  public static final int setting_lv = 2131362437;

  public static final int share = 2131362438;

  public static final int sharedValueSet = 2131362439;

  public static final int sharedValueUnset = 2131362440;

  public static final int shortcut = 2131362441;

  public static final int showCustom = 2131362442;

  public static final int showHome = 2131362443;

  public static final int showTitle = 2131362444;

  public static final int sin = 2131362445;

  public static final int skipCollapsed = 2131362446;

  public static final int skipped = 2131362447;

  public static final int slide = 2131362448;

  public static final int snackbar_action = 2131362449;

  public static final int snackbar_text = 2131362450;

  public static final int snap = 2131362451;

  public static final int snapMargins = 2131362452;

  public static final int solid = 2131362453;

  public static final int solid_line = 2131362454;

  public static final int south = 2131362455;

  public static final int space_around = 2131362456;

  public static final int space_between = 2131362457;

  public static final int space_evenly = 2131362458;

  public static final int spacer = 2131362459;

  public static final int special_effects_controller_view_tag = 2131362460;

  public static final int spherical_gl_surface_view = 2131362461;

  public static final int spline = 2131362462;

  public static final int split_action_bar = 2131362463;

  public static final int spread = 2131362464;

  public static final int spread_inside = 2131362465;

  public static final int spring = 2131362466;

  public static final int square = 2131362467;

  /**
   * src_atop, src_in and src_over are ordered by the first letter after the underscore: 'a', 'i',
   * 'o'. That gives them the values 2131362468, 2131362469 and 2131362470.
   */
  public static final int src_atop = 2131362468;

  public static final int src_in = 2131362469;

  public static final int src_over = 2131362470;

  public static final int standard = 2131362471;

  public static final int start = 2131362472;

  public static final int startHorizontal = 2131362473;

  public static final int startToEnd = 2131362474;

  public static final int startVertical = 2131362475;

  /**
   * staticLayout precedes staticPostLayout because 'L' (76) is lower than 'P' (80). Both come
   * after startVertical because "stat" sorts after "star" ('t' is above 'r').
   */
  public static final int staticLayout = 2131362476;

  public static final int staticPostLayout = 2131362477;

  public static final int status_bar_latest_event_content = 2131362478;

  public static final int stop = 2131362479;

  public static final int storage_img = 2131362480;

  public static final int storage_layout = 2131362481;

  public static final int storage_pb = 2131362482;

  public static final int storage_space = 2131362483;

  public static final int storage_tv1 = 2131362484;

  public static final int storage_tv2 = 2131362485;

  public static final int storage_type = 2131362486;

  public static final int storage_type_image = 2131362487;

  public static final int storage_type_selected = 2131362488;

  public static final int stretch = 2131362489;

  public static final int sub_title_dialog = 2131362490;

  public static final int submenuarrow = 2131362491;

  public static final int submit_area = 2131362492;

  public static final int supportScrollUp = 2131362493;

  public static final int surface_view = 2131362494;

  public static final int sweep = 2131362495;

  public static final int tabMode = 2131362496;

  /**
   * The tag_ names form one run of 13 fields, from 2131362497 to 2131362509 (2131362509 -
   * 2131362497 + 1 = 13). tag_accessibility_actions leads the run because its name is the lowest
   * in character order.
   */
  public static final int tag_accessibility_actions = 2131362497;

  public static final int tag_accessibility_clickable_spans = 2131362498;

  public static final int tag_accessibility_heading = 2131362499;

  public static final int tag_accessibility_pane_title = 2131362500;

  public static final int tag_on_apply_window_listener = 2131362501;

  public static final int tag_on_receive_content_listener = 2131362502;

  public static final int tag_on_receive_content_mime_types = 2131362503;

  public static final int tag_screen_reader_focusable = 2131362504;

  public static final int tag_state_description = 2131362505;

  public static final int tag_transition_group = 2131362506;

  public static final int tag_unhandled_key_event_manager = 2131362507;

  public static final int tag_unhandled_key_listeners = 2131362508;

  public static final int tag_window_insets_animation_callback = 2131362509;

  public static final int test_checkbox_android_button_tint = 2131362510;

  public static final int test_checkbox_app_button_tint = 2131362511;

  public static final int test_radiobutton_android_button_tint = 2131362512;

  public static final int test_radiobutton_app_button_tint = 2131362513;

  /**
   * The order here shows the full rule. text (prefix) comes first, then text2 (digit), then
   * textEnd, textSpacerNoButtons, textSpacerNoTitle, textStart and textTop (uppercase), then
   * text_input (underscore), then textinput_ (lowercase). The values run 2131362514 through
   * 2131362530.
   */
  public static final int text = 2131362514;

  public static final int text2 = 2131362515;

  public static final int textEnd = 2131362516;

  public static final int textSpacerNoButtons = 2131362517;

  public static final int textSpacerNoTitle = 2131362518;

  public static final int textStart = 2131362519;

  public static final int textTop = 2131362520;

  public static final int text_input = 2131362521;

  public static final int text_input_end_icon = 2131362522;

  public static final int text_input_error_icon = 2131362523;

  public static final int text_input_start_icon = 2131362524;

  public static final int textinput_counter = 2131362525;

  public static final int textinput_error = 2131362526;

  public static final int textinput_helper_text = 2131362527;

  public static final int textinput_placeholder = 2131362528;

  public static final int textinput_prefix_text = 2131362529;

  public static final int textinput_suffix_text = 2131362530;

  public static final int texture_view = 2131362531;

  public static final int thumbnail_image = 2131362532;

  public static final int time = 2131362533;

  public static final int title = 2131362534;

  public static final int titleDividerNoCustom = 2131362535;

  public static final int title_bar_holder = 2131362536;

  public static final int title_dialog = 2131362537;

  public static final int title_template = 2131362538;

  public static final int toggle = 2131362539;

  /**
   * The tool_ names follow tool_back_img in letter order. tool_copy precedes tool_copy_link_img as
   * its prefix, and toolbar comes after every tool_ name because '_' (95) is lower than 'b' (98).
   */
  public static final int tool_back_img = 2131362540;

  public static final int tool_copy = 2131362541;

  public static final int tool_copy_link_img = 2131362542;

  public static final int tool_delete = 2131362543;

  public static final int tool_hashtag = 2131362544;

  public static final int tool_layout = 2131362545;

  public static final int tool_open_in_instagram = 2131362546;

  public static final int tool_open_in_twitter = 2131362547;

  public static final int tool_open_in_twitter_img = 2131362548;

  public static final int tool_repost = 2131362549;

  public static final int tool_repost_img = 2131362550;

  public static final int tool_share = 2131362551;

  public static final int tool_share_img = 2131362552;

  public static final int toolbar = 2131362553;

  public static final int toolbar_back = 2131362554;

  public static final int toolbar_drawer = 2131362555;

  public static final int toolbar_go_tw = 2131362556;

  public static final int toolbar_layout = 2131362557;

  public static final int toolbar_remove_ads = 2131362558;

  public static final int toolbar_title = 2131362559;

  public static final int toolbar_tv = 2131362560;

  public static final int toolset = 2131362561;

  public static final int top = 2131362562;

  public static final int topPanel = 2131362563;

  public static final int top_tv = 2131362564;

  public static final int touch_outside = 2131362565;

  public static final int transitionToEnd = 2131362566;

  public static final int transitionToStart = 2131362567;

  public static final int transition_current_scene = 2131362568;

  public static final int transition_layout_save = 2131362569;

  public static final int transition_position = 2131362570;

  public static final int transition_scene_layoutid_cache = 2131362571;

  public static final int transition_transform = 2131362572;

  public static final int triangle = 2131362573;

  /**
   * The tw__ names form one run of 35 fields, from 2131362574 to 2131362608 (2131362608 -
   * 2131362574 + 1 = 35). tweet_media_view follows the whole run because the second '_' (95) sorts
   * before 'e' (101).
   */
  public static final int tw__aspect_ratio_media_container = 2131362574;

  public static final int tw__author_attribution = 2131362575;

  public static final int tw__author_avatar = 2131362576;

  public static final int tw__char_count = 2131362577;

  public static final int tw__composer_close = 2131362578;

  public static final int tw__composer_header = 2131362579;

  public static final int tw__composer_profile_divider = 2131362580;

  public static final int tw__composer_scroll_view = 2131362581;

  public static final int tw__composer_toolbar = 2131362582;

  public static final int tw__composer_toolbar_divider = 2131362583;

  public static final int tw__composer_view = 2131362584;

  public static final int tw__current_time = 2131362585;

  public static final int tw__duration = 2131362586;

  public static final int tw__edit_tweet = 2131362587;

  public static final int tw__entity_index = 2131362588;

  public static final int tw__gif_badge = 2131362589;

  public static final int tw__image_view = 2131362590;

  public static final int tw__post_tweet = 2131362591;

  public static final int tw__progress = 2131362592;

  public static final int tw__spinner = 2131362593;

  public static final int tw__state_control = 2131362594;

  public static final int tw__tweet_action_bar = 2131362595;

  public static final int tw__tweet_author_avatar = 2131362596;

  public static final int tw__tweet_author_full_name = 2131362597;

  public static final int tw__tweet_author_screen_name = 2131362598;

  public static final int tw__tweet_like_button = 2131362599;

  public static final int tw__tweet_media_badge = 2131362600;

  public static final int tw__tweet_retweeted_by = 2131362601;

  public static final int tw__tweet_share_button = 2131362602;

  public static final int tw__tweet_text = 2131362603;

  public static final int tw__tweet_timestamp = 2131362604;

  public static final int tw__twitter_logo = 2131362605;

  public static final int tw__video_duration = 2131362606;

  public static final int tw__view_pager = 2131362607;

  public static final int tw__web_view = 2131362608;

  public static final int tweet_media_view = 2131362609;

  public static final int unchecked = 2131362610;

  public static final int uniform = 2131362611;

  public static final int unlabeled = 2131362612;

  public static final int up = 2131362613;

  public static final int upper = 2131362614;

  public static final int url_edit = 2131362615;

  public static final int useLogo = 2131362616;

  public static final int version_img = 2131362617;

  public static final int version_layout = 2131362618;

  /**
   * version_tv and version_tv2 take consecutive values, 2131362619 and 2131362620. The shorter
   * name comes first because it is a strict prefix of the longer one.
   */
  public static final int version_tv = 2131362619;

  public static final int version_tv2 = 2131362620;

  public static final int vertical_only = 2131362621;

  public static final int video_control_view = 2131362622;

  public static final int video_decoder_gl_surface_view = 2131362623;

  public static final int video_progress_view = 2131362624;

  public static final int video_time = 2131362625;

  public static final int video_view = 2131362626;

  public static final int videodetail = 2131362627;

  public static final int view_offset_helper = 2131362628;

  public static final int view_pager = 2131362629;

  public static final int view_transition = 2131362630;

  public static final int view_tree_lifecycle_owner = 2131362631;

  public static final int view_tree_saved_state_registry_owner = 2131362632;

  public static final int view_tree_view_model_store_owner = 2131362633;

  public static final int vip_title = 2131362634;

  public static final int visible = 2131362635;

  public static final int visible_removing_fragment_view_tag = 2131362636;

  public static final int west = 2131362637;

  public static final int when_playing = 2131362638;

  public static final int width = 2131362639;

  /**
   * withText comes before withinBounds because 'T' (84) is lower than 'i' (105) at the fifth
   * character. In the same way, wrap_content_constrained precedes wrap_reverse because 'c' sorts
   * before 'r'.
   */
  public static final int withText = 2131362640;

  public static final int withinBounds = 2131362641;

  public static final int wrap = 2131362642;

  public static final int wrap_content = 2131362643;

  public static final int wrap_content_constrained = 2131362644;

  public static final int wrap_reverse = 2131362645;

  public static final int x_left = 2131362646;

  public static final int x_right = 2131362647;

  public static final int zero_corner_chip = 2131362648;

  /**
   * Last field and highest value: 2131362649 - 2131361792 = 857, so there are 858 fields in all.
   * The top value stays below Integer.MAX_VALUE (2147483647) by 16120998, so it fits in an int
   * with room to spare.
   */
  public static final int zoom = 2131362649;
}
