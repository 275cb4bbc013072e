/*
 * Names view id values as int compile-time constants, copied into each reading class at compile
 * time. Both dialogs and RateUsManager pass them to findViewById, so each value must match the id
 * of a view in the layout being searched. Otherwise the lookup returns null, and a view of another
 * type makes the cast throw.
 */
package app.rating;

public final class ViewIds {
    public static final int action_bar = 2131361844;
    public static final int action_bar_activity_content = 2131361845;
    public static final int action_bar_container = 2131361846;
    public static final int action_bar_root = 2131361847;
    public static final int action_bar_spinner = 2131361848;
    public static final int action_bar_subtitle = 2131361849;
    public static final int action_bar_title = 2131361850;
    public static final int action_container = 2131361851;
    public static final int action_context_bar = 2131361852;
    /**
     * Values are not contiguous: 2131361853 and 2131361854 are skipped before this entry.
     */
    public static final int action_divider = 2131361855;
    public static final int action_image = 2131361856;
    public static final int action_menu_divider = 2131361857;
    public static final int action_menu_presenter = 2131361858;
    public static final int action_mode_bar = 2131361859;
    public static final int action_mode_bar_stub = 2131361860;
    public static final int action_mode_close_button = 2131361861;
    /**
     * 2131361862 and 2131361863 are skipped here.
     */
    public static final int action_text = 2131361864;
    public static final int actions = 2131361866;
    public static final int activity_chooser_view_content = 2131361867;
    public static final int add = 2131361881;
    public static final int alertTitle = 2131361882;
    public static final int async = 2131361893;
    public static final int blocking = 2131361907;
    public static final int bottom = 2131361908;
    public static final int buttonPanel = 2131361921;
    public static final int checkbox = 2131361940;
    public static final int chronometer = 2131361947;
    public static final int content = 2131361963;
    public static final int contentPanel = 2131361964;
    public static final int custom = 2131361976;
    public static final int customPanel = 2131361977;
    public static final int decor_content_parent = 2131361982;
    public static final int default_activity_button = 2131361983;
    /**
     * Both dialogs cast this view to RelativeLayout and add their custom view to it; RateUsManager
     * also clears it and adds a new rating bar.
     */
    public static final int dialog_content = 2131361993;
    public static final int edit_query = 2131362027;
    public static final int end = 2131362032;
    public static final int expand_activities_button = 2131362090;
    public static final int expanded_menu = 2131362091;
    public static final int forever = 2131362113;
    public static final int gone = 2131362153;
    public static final int group_divider = 2131362156;
    public static final int home = 2131362170;
    public static final int icon = 2131362181;
    public static final int icon_group = 2131362183;
    public static final int image = 2131362187;
    public static final int img_five_top = 2131362188;
    /**
     * CommonDialog shows or hides this view from its showNoAdIcon flag in onCreate; it is not
     * cast, so any view type works.
     */
    public static final int img_no_ad = 2131362189;
    public static final int info = 2131362194;
    public static final int invisible = 2131362195;
    public static final int italic = 2131362197;
    public static final int left = 2131362208;
    public static final int line1 = 2131362216;
    public static final int line3 = 2131362217;
    public static final int listMode = 2131362221;
    public static final int list_item = 2131362222;
    public static final int message = 2131362274;
    public static final int multiply = 2131362310;
    /**
     * The spelling is used as it stands; both dialogs cast this view to TextView and use it as the
     * negative button.
     */
    public static final int negtive = 2131362320;
    public static final int none = 2131362327;
    public static final int normal = 2131362328;
    public static final int notification_background = 2131362330;
    public static final int notification_main_column = 2131362331;
    public static final int notification_main_column_container = 2131362332;
    public static final int packed = 2131362342;
    public static final int parent = 2131362344;
    public static final int parentPanel = 2131362345;
    public static final int percent = 2131362353;
    /**
     * Both dialogs cast this view to TextView and use it as the confirm or submit button.
     */
    public static final int positive = 2131362364;
    public static final int progress_circular = 2131362377;
    public static final int progress_horizontal = 2131362378;
    public static final int radio = 2131362386;
    /**
     * RateUsManager looks this up in the inflated rating bar layout and casts it to
     * RotationRatingBar.
     */
    public static final int rate = 2131362387;
    public static final int right = 2131362400;
    public static final int right_icon = 2131362402;
    public static final int right_side = 2131362403;
    public static final int screen = 2131362413;
    public static final int scrollIndicatorDown = 2131362415;
    public static final int scrollIndicatorUp = 2131362416;
    public static final int scrollView = 2131362417;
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
    public static final int select_dialog_listview = 2131362430;
    public static final int shortcut = 2131362441;
    public static final int spacer = 2131362459;
    public static final int split_action_bar = 2131362463;
    public static final int spread = 2131362464;
    public static final int spread_inside = 2131362465;
    public static final int src_atop = 2131362468;
    public static final int src_in = 2131362469;
    public static final int src_over = 2131362470;
    public static final int start = 2131362472;
    /**
     * CommonDialog's subtitle TextView, hidden whenever the subtitle is null or empty.
     */
    public static final int sub_title_dialog = 2131362490;
    public static final int submenuarrow = 2131362491;
    public static final int submit_area = 2131362492;
    public static final int tabMode = 2131362496;
    public static final int tag_transition_group = 2131362506;
    public static final int tag_unhandled_key_event_manager = 2131362507;
    public static final int tag_unhandled_key_listeners = 2131362508;
    public static final int text = 2131362514;
    public static final int text2 = 2131362515;
    public static final int textSpacerNoButtons = 2131362517;
    public static final int textSpacerNoTitle = 2131362518;
    public static final int time = 2131362533;
    public static final int title = 2131362534;
    public static final int titleDividerNoCustom = 2131362535;
    /**
     * CommonDialog's title TextView, hidden whenever the title is null or empty.
     */
    public static final int title_dialog = 2131362537;
    public static final int title_template = 2131362538;
    public static final int top = 2131362562;
    public static final int topPanel = 2131362563;
    public static final int uniform = 2131362611;
    public static final int up = 2131362613;
    public static final int wrap = 2131362642;
    /**
     * The last and largest value; the values rise unevenly from 2131361844 at the top of the
     * table.
     */
    public static final int wrap_content = 2131362643;
}
