/*
 * Maps names to distinct int identifiers, held as public static constants in the nested class Id
 * so that other code reads them as ResourceIds.Id.name. The 541 values run without a break from
 * 2131296256 to 2131296796. Each field's value equals 2131296256 plus its zero-based position in
 * the declaration list, and the list is ordered by the character codes of the names. Of these
 * fields, 481 carry their value as a literal initializer and 60 are declared blank. The static
 * block at the end of Id fills in those 60, and it runs when Id is first initialized.
 */
package unnamed;

/**
 * Has no fields or methods of its own and only scopes the nested Id class, so every lookup goes
 * through ResourceIds.Id and nothing here needs an instance.
 */
public final class ResourceIds {
    /**
     * Each value is 2131296256 plus the field's zero-based index in this list, so the first field
     * holds 2131296256, the 541st holds 2131296796, and no two fields share a value. The list
     * follows the character codes of the names, which is why uppercase names open it and numbered
     * names appear out of numeric order. To find a value, count the position: bgTabLayout is the
     * 97th field, index 96, so its value is 2131296256 + 96 = 2131296352.
     */
    public static final class Id {
        /**
         * Uppercase letters have lower character codes than lowercase ones, so these ten all-caps
         * names fill indices 0 to 9 (2131296256 to 2131296265) before acc takes 2131296266. A
         * field with a literal initializer like this one is a compile-time constant. The compiler
         * copies the number into every class that reads it, so a changed value only reaches code
         * that is recompiled, and such fields may serve as switch case labels.
         */
        public static final int ALT = 2131296256;
        public static final int CTRL = 2131296257;
        public static final int FUNCTION = 2131296258;
        public static final int META = 2131296259;
        public static final int NO_DEBUG = 2131296260;
        public static final int SHIFT = 2131296261;
        public static final int SHOW_ALL = 2131296262;
        public static final int SHOW_PATH = 2131296263;
        public static final int SHOW_PROGRESS = 2131296264;
        public static final int SYM = 2131296265;
        /**
         * A name that is a prefix of another sorts first, so acc at 2131296266 precedes accelerate
         * at 2131296267.
         */
        public static final int acc = 2131296266;
        public static final int accelerate = 2131296267;
        public static final int accessibility_action_clickable_span = 2131296268;
        /**
         * The trailing numbers 0 to 31 do not give the value, because the names sort as text.
         * After _0 at 2131296269 and _1 at 2131296270, the two-digit _10 through _19 take
         * 2131296271 to 2131296280, and _2 only comes at 2131296281. Adding the suffix to the
         * first value, such as 2131296269 + 2, therefore gives a wrong answer.
         */
        public static final int accessibility_custom_action_0 = 2131296269;
        public static final int accessibility_custom_action_1 = 2131296270;
        public static final int accessibility_custom_action_10 = 2131296271;
        public static final int accessibility_custom_action_11 = 2131296272;
        public static final int accessibility_custom_action_12 = 2131296273;
        public static final int accessibility_custom_action_13 = 2131296274;
        public static final int accessibility_custom_action_14 = 2131296275;
        public static final int accessibility_custom_action_15 = 2131296276;
        public static final int accessibility_custom_action_16 = 2131296277;
        public static final int accessibility_custom_action_17 = 2131296278;
        public static final int accessibility_custom_action_18 = 2131296279;
        public static final int accessibility_custom_action_19 = 2131296280;
        /**
         * _2 lands here, after every two-digit suffix that starts with 1; in the same way _3 at
         * 2131296292 comes after _29 and before _30 and _31.
         */
        public static final int accessibility_custom_action_2 = 2131296281;
        public static final int accessibility_custom_action_20 = 2131296282;
        public static final int accessibility_custom_action_21 = 2131296283;
        public static final int accessibility_custom_action_22 = 2131296284;
        public static final int accessibility_custom_action_23 = 2131296285;
        public static final int accessibility_custom_action_24 = 2131296286;
        public static final int accessibility_custom_action_25 = 2131296287;
        public static final int accessibility_custom_action_26 = 2131296288;
        public static final int accessibility_custom_action_27 = 2131296289;
        public static final int accessibility_custom_action_28 = 2131296290;
        public static final int accessibility_custom_action_29 = 2131296291;
        public static final int accessibility_custom_action_3 = 2131296292;
        public static final int accessibility_custom_action_30 = 2131296293;
        public static final int accessibility_custom_action_31 = 2131296294;
        public static final int accessibility_custom_action_4 = 2131296295;
        public static final int accessibility_custom_action_5 = 2131296296;
        public static final int accessibility_custom_action_6 = 2131296297;
        public static final int accessibility_custom_action_7 = 2131296298;
        public static final int accessibility_custom_action_8 = 2131296299;
        public static final int accessibility_custom_action_9 = 2131296300;
        public static final int action = 2131296301;
        /**
         * The digit 0 has a lower character code than the underscore, so action0 (2131296302) sits
         * between action (2131296301) and action_bar (2131296303).
         */
        public static final int action0 = 2131296302;
        public static final int action_bar = 2131296303;
        public static final int action_bar_activity_content = 2131296304;
        public static final int action_bar_container = 2131296305;
        public static final int action_bar_root = 2131296306;
        public static final int action_bar_spinner = 2131296307;
        public static final int action_bar_subtitle = 2131296308;
        public static final int action_bar_title = 2131296309;
        public static final int action_container = 2131296310;
        public static final int action_context_bar = 2131296311;
        public static final int action_divider = 2131296312;
        public static final int action_image = 2131296313;
        public static final int action_menu_divider = 2131296314;
        public static final int action_menu_presenter = 2131296315;
        public static final int action_mode_bar = 2131296316;
        public static final int action_mode_bar_stub = 2131296317;
        public static final int action_mode_close_button = 2131296318;
        public static final int action_text = 2131296319;
        public static final int actions = 2131296320;
        public static final int activity_chooser_view_content = 2131296321;
        public static final int ad_controls_view = 2131296322;
        public static final int add = 2131296323;
        public static final int adjust_height = 2131296324;
        public static final int adjust_width = 2131296325;
        public static final int alertTitle = 2131296326;
        public static final int aligned = 2131296327;
        public static final int all = 2131296328;
        public static final int always = 2131296329;
        public static final int amc = 2131296330;
        public static final int animateToEnd = 2131296331;
        public static final int animateToStart = 2131296332;
        public static final int asConfigured = 2131296333;
        public static final int async = 2131296334;
        public static final int auto = 2131296335;
        public static final int autoComplete = 2131296336;
        public static final int autoCompleteToEnd = 2131296337;
        public static final int autoCompleteToStart = 2131296338;
        public static final int automatic = 2131296339;
        public static final int back = 2131296340;
        public static final int banner_ad_view_container = 2131296341;
        public static final int banner_control_button = 2131296342;
        public static final int banner_control_view = 2131296343;
        public static final int banner_label = 2131296344;
        public static final int barrier = 2131296345;
        public static final int baseline = 2131296346;
        public static final int beginOnFirstDraw = 2131296347;
        public static final int beginning = 2131296348;
        public static final int bgNetworkOptimize = 2131296349;
        public static final int bgNetworkProtector = 2131296350;
        /**
         * The literal values step from 2131296351 here to 2131296353 on blocking. The value
         * 2131296352 between them belongs to bgTabLayout, which the static block fills, so the
         * sequence stays unbroken.
         */
        public static final int bgSpeedTest = 2131296351;
        /**
         * Declared without an initializer, so this is a blank final and not a constant expression.
         * Other classes read its value at run time rather than having it compiled in, it cannot be
         * a switch case label, and the first read of it forces Id to initialize and run its static
         * block. The compiler rejects the class unless the static block assigns it exactly once.
         */
        public static final int bgTabLayout;
        public static final int blocking = 2131296353;
        public static final int bod = 2131296354;
        public static final int bottom = 2131296355;
        public static final int bottom_to_top = 2131296356;
        public static final int bounce = 2131296357;
        public static final int browser_actions_header_text = 2131296358;
        public static final int browser_actions_menu_item_icon = 2131296359;
        public static final int browser_actions_menu_item_text = 2131296360;
        public static final int browser_actions_menu_items = 2131296361;
        public static final int browser_actions_menu_view = 2131296362;
        /**
         * btnBack is index 107 and receives 2131296363 in the static block, one below the literal
         * 2131296364 on btnBackward, because the shorter prefix sorts first.
         */
        public static final int btnBack;
        public static final int btnBackward = 2131296364;
        /**
         * btnCheckUpdate, btnClose, btnConnect and btnCopyIp form a run of four blank finals. The
         * literals therefore jump from 2131296364 on btnBackward to 2131296369 on
         * btnEnableInternet, and the static block fills 2131296365 through 2131296368 in this
         * order.
         */
        public static final int btnCheckUpdate;
        public static final int btnClose;
        public static final int btnConnect;
        public static final int btnCopyIp;
        public static final int btnEnableInternet = 2131296369;
        public static final int btnForward = 2131296370;
        public static final int btnIpDetail;
        public static final int btnItemCity = 2131296372;
        public static final int btnLater = 2131296373;
        public static final int btnLayoutBottom = 2131296374;
        public static final int btnLayoutTop = 2131296375;
        /**
         * btnNav, btnNavAbout and btnNavCheckIp are three blank finals in a row and take
         * 2131296376 to 2131296378; the literal btnNavFeedback at 2131296379 resumes right after
         * them.
         */
        public static final int btnNav;
        public static final int btnNavAbout;
        public static final int btnNavCheckIp;
        public static final int btnNavFeedback = 2131296379;
        public static final int btnNavNetworkOptimize = 2131296380;
        public static final int btnNavNetworkProtector = 2131296381;
        /**
         * btnNavPolicy (2131296382) and btnNavShare (2131296384) are blank finals split by the
         * literal btnNavRate at 2131296383, so literal and blank fields can alternate one by one
         * without breaking the sequence.
         */
        public static final int btnNavPolicy;
        public static final int btnNavRate = 2131296383;
        public static final int btnNavShare;
        public static final int btnNavSpeedTest = 2131296385;
        public static final int btnNetworkOptimize = 2131296386;
        public static final int btnNetworkProtector = 2131296387;
        public static final int btnNo;
        public static final int btnOpenExternal = 2131296389;
        public static final int btnRefresh = 2131296390;
        /**
         * btnServer1 and btnServer2 take 2131296391 and 2131296392 from the static block, right
         * after the literal btnRefresh at 2131296390.
         */
        public static final int btnServer1;
        public static final int btnServer2;
        public static final int btnSpeedTest = 2131296393;
        public static final int btnStateConnected;
        public static final int btnSubmit = 2131296395;
        /**
         * btnSuperFast (2131296396) and btnTestAgain (2131296397) sit between the literals
         * btnSubmit at 2131296395 and btnTryAgain at 2131296398; btnSubmit comes first because b
         * sorts before p.
         */
        public static final int btnSuperFast;
        public static final int btnTestAgain;
        public static final int btnTryAgain = 2131296398;
        public static final int btnViewOnMap = 2131296399;
        /**
         * btnYes at 2131296400 comes before buttonPanel at 2131296401 because t sorts before u in
         * the third letter.
         */
        public static final int btnYes;
        public static final int buttonPanel = 2131296401;
        public static final int cache_measures = 2131296402;
        public static final int calligraphy_tag_id = 2131296403;
        public static final int cancel = 2131296404;
        public static final int cancel_action = 2131296405;
        public static final int center = 2131296406;
        public static final int center_horizontal = 2131296407;
        public static final int center_vertical = 2131296408;
        public static final int chain = 2131296409;
        public static final int chains = 2131296410;
        public static final int checkbox = 2131296411;
        public static final int checked = 2131296412;
        public static final int chronometer = 2131296413;
        public static final int clamp = 2131296414;
        public static final int clip_horizontal = 2131296415;
        public static final int clip_vertical = 2131296416;
        public static final int close = 2131296417;
        public static final int collapseActionView = 2131296418;
        public static final int container = 2131296419;
        public static final int containerConnect = 2131296420;
        public static final int containerConnected = 2131296421;
        public static final int containerFunc = 2131296422;
        public static final int containerInfo = 2131296423;
        /**
         * containerServerList is the only blank final in the container group, and its 2131296424
         * fills the step between containerInfo at 2131296423 and content at 2131296425.
         */
        public static final int containerServerList;
        public static final int content = 2131296425;
        public static final int contentPanel = 2131296426;
        public static final int coordinator = 2131296427;
        public static final int cos = 2131296428;
        public static final int cta = 2131296429;
        public static final int custom = 2131296430;
        public static final int customPanel = 2131296431;
        public static final int dark = 2131296432;
        public static final int decelerate = 2131296433;
        public static final int decelerateAndComplete = 2131296434;
        public static final int decor_content_parent = 2131296435;
        public static final int default_activity_button = 2131296436;
        public static final int deltaRelative = 2131296437;
        public static final int dependency_ordering = 2131296438;
        public static final int desc = 2131296439;
        public static final int design_bottom_sheet = 2131296440;
        public static final int design_menu_item_action_area = 2131296441;
        public static final int design_menu_item_action_area_stub = 2131296442;
        public static final int design_menu_item_text = 2131296443;
        public static final int design_navigation_view = 2131296444;
        public static final int detailImageView = 2131296445;
        public static final int dialog_button = 2131296446;
        public static final int dimensions = 2131296447;
        public static final int direct = 2131296448;
        public static final int disableHome = 2131296449;
        public static final int disablePostScroll = 2131296450;
        public static final int disableScroll = 2131296451;
        public static final int dragDown = 2131296452;
        public static final int dragEnd = 2131296453;
        public static final int dragLeft = 2131296454;
        public static final int dragRight = 2131296455;
        public static final int dragStart = 2131296456;
        public static final int dragUp = 2131296457;
        /**
         * drawerMain is index 202 and gets 2131296458 from the static block, between the literals
         * dragUp at 2131296457 and easeIn at 2131296459.
         */
        public static final int drawerMain;
        public static final int easeIn = 2131296459;
        public static final int easeInOut = 2131296460;
        public static final int easeOut = 2131296461;
        public static final int edit_query = 2131296462;
        public static final int edtFeedback = 2131296463;
        public static final int end = 2131296464;
        public static final int end_padder = 2131296465;
        public static final int enterAlways = 2131296466;
        public static final int enterAlwaysCollapsed = 2131296467;
        public static final int exitUntilCollapsed = 2131296468;
        public static final int expand_activities_button = 2131296469;
        public static final int expanded_menu = 2131296470;
        public static final int fill = 2131296471;
        public static final int fill_horizontal = 2131296472;
        public static final int fill_vertical = 2131296473;
        public static final int filled = 2131296474;
        public static final int fixed = 2131296475;
        public static final int flip = 2131296476;
        public static final int forever = 2131296477;
        public static final int ghost_view = 2131296478;
        public static final int glide_custom_view_target_tag = 2131296479;
        public static final int gone = 2131296480;
        public static final int graph = 2131296481;
        public static final int graph_wrap = 2131296482;
        public static final int group = 2131296483;
        public static final int group_divider = 2131296484;
        public static final int grouping = 2131296485;
        public static final int groups = 2131296486;
        public static final int hardware = 2131296487;
        public static final int home = 2131296488;
        public static final int homeAsUp = 2131296489;
        public static final int honorRequest = 2131296490;
        public static final int icc = 2131296491;
        public static final int icon = 2131296492;
        public static final int icon_group = 2131296493;
        public static final int icon_only = 2131296494;
        public static final int ifRoom = 2131296495;
        public static final int ignore = 2131296496;
        public static final int ignoreRequest = 2131296497;
        public static final int image = 2131296498;
        public static final int imageView = 2131296499;
        /**
         * The imv group mixes 14 blank finals with literal fields. imvArrow keeps its literal
         * 2131296501, while imvAnim before it and imvArrowMeter after it get 2131296500 and
         * 2131296502 from the static block.
         */
        public static final int imvAnim;
        public static final int imvArrow = 2131296501;
        public static final int imvArrowMeter;
        public static final int imvBg;
        public static final int imvBgConnect;
        /**
         * imvBgContainer keeps a literal 2131296505 between the blank finals imvBgConnect
         * (2131296504) and imvBgHeader (2131296506); Conn sorts before Cont because n precedes t.
         */
        public static final int imvBgContainer = 2131296505;
        public static final int imvBgHeader;
        public static final int imvBgMeter;
        public static final int imvBgSpeedTest = 2131296508;
        public static final int imvBtnConnect;
        public static final int imvDetailIp = 2131296510;
        /**
         * imvFlag through imvLogo are five blank finals in a row with 2131296511 to 2131296515.
         * imvIcon precedes imvIcon1 and imvIcon2 because a name that is a prefix sorts first.
         */
        public static final int imvFlag;
        public static final int imvIcon;
        public static final int imvIcon1;
        public static final int imvIcon2;
        public static final int imvLogo;
        public static final int imvMyIp = 2131296516;
        public static final int imvQualityBottom = 2131296517;
        public static final int imvQualityCenter = 2131296518;
        /**
         * imvSelected and imvStrokeConnect take 2131296519 and 2131296520, right after the literal
         * imvQualityCenter at 2131296518.
         */
        public static final int imvSelected;
        public static final int imvStrokeConnect;
        public static final int imvTickBottom = 2131296521;
        public static final int imvTickCenter = 2131296522;
        public static final int info = 2131296523;
        public static final int interstitial_control_button = 2131296524;
        public static final int interstitial_control_view = 2131296525;
        public static final int invisible = 2131296526;
        public static final int italic = 2131296527;
        public static final int item_touch_helper_previous_elevation = 2131296528;
        public static final int jumpToEnd = 2131296529;
        public static final int jumpToStart = 2131296530;
        public static final int labeled = 2131296531;
        public static final int largeLabel = 2131296532;
        public static final int layout = 2131296533;
        public static final int layoutBottom = 2131296534;
        public static final int layoutCenter = 2131296535;
        /**
         * layoutIpInfos gets 2131296536 in the static block, between layoutCenter at 2131296535
         * and layoutTop at 2131296537.
         */
        public static final int layoutIpInfos;
        public static final int layoutTop = 2131296537;
        public static final int left = 2131296538;
        public static final int left_to_right = 2131296539;
        public static final int light = 2131296540;
        public static final int line = 2131296541;
        public static final int line1 = 2131296542;
        public static final int line3 = 2131296543;
        public static final int linear = 2131296544;
        public static final int list = 2131296545;
        public static final int listMode = 2131296546;
        public static final int listView = 2131296547;
        public static final int list_item = 2131296548;
        public static final int llBottom = 2131296549;
        public static final int llCountry = 2131296550;
        public static final int llCta = 2131296551;
        public static final int llInfo = 2131296552;
        public static final int llSpeed = 2131296553;
        public static final int llTryAgain = 2131296554;
        /**
         * loadingAnim takes 2131296555 between llTryAgain (2131296554) and lottie (2131296556);
         * the names sort by their second letter here, with l before o.
         */
        public static final int loadingAnim;
        public static final int lottie = 2131296556;
        public static final int lottie_layer_name = 2131296557;
        public static final int masked = 2131296558;
        public static final int max_native_banner_template = 2131296559;
        public static final int max_native_leader_template = 2131296560;
        public static final int max_native_mrec_template = 2131296561;
        public static final int media_actions = 2131296562;
        public static final int message = 2131296563;
        public static final int middle = 2131296564;
        public static final int mini = 2131296565;
        public static final int mirror = 2131296566;
        public static final int motion_base = 2131296567;
        public static final int mrec_ad_view_container = 2131296568;
        public static final int mrec_control_button = 2131296569;
        public static final int mrec_control_view = 2131296570;
        public static final int mtrl_child_content_container = 2131296571;
        public static final int mtrl_internal_children_alpha_tag = 2131296572;
        public static final int multiply = 2131296573;
        public static final int native_ad_badge_text_view = 2131296574;
        public static final int native_ad_content_linear_layout = 2131296575;
        public static final int native_body_text_view = 2131296576;
        public static final int native_cta_button = 2131296577;
        public static final int native_icon_and_text_layout = 2131296578;
        public static final int native_icon_image_view = 2131296579;
        public static final int native_icon_view = 2131296580;
        public static final int native_leader_icon_and_text_layout = 2131296581;
        public static final int native_media_content_view = 2131296582;
        public static final int native_title_text_view = 2131296583;
        public static final int navigation_header_container = 2131296584;
        public static final int never = 2131296585;
        public static final int none = 2131296586;
        public static final int normal = 2131296587;
        public static final int notification_background = 2131296588;
        public static final int notification_main_column = 2131296589;
        public static final int notification_main_column_container = 2131296590;
        public static final int off = 2131296591;
        public static final int on = 2131296592;
        public static final int options_view = 2131296593;
        public static final int outline = 2131296594;
        public static final int packed = 2131296595;
        public static final int parallax = 2131296596;
        public static final int parent = 2131296597;
        public static final int parentPanel = 2131296598;
        public static final int parentRelative = 2131296599;
        public static final int parent_matrix = 2131296600;
        public static final int path = 2131296601;
        public static final int pathRelative = 2131296602;
        public static final int percent = 2131296603;
        public static final int pin = 2131296604;
        public static final int position = 2131296605;
        public static final int postLayout = 2131296606;
        public static final int progressBar = 2131296607;
        public static final int progress_circular = 2131296608;
        public static final int progress_horizontal = 2131296609;
        public static final int radial = 2131296610;
        public static final int radio = 2131296611;
        public static final int ratingBar = 2131296612;
        public static final int ratio = 2131296613;
        public static final int rcvServer1 = 2131296614;
        /**
         * rcvSuperFast gets 2131296615 from the static block, directly after the literal
         * rcvServer1 at 2131296614.
         */
        public static final int rcvSuperFast;
        public static final int rectangles = 2131296616;
        public static final int repeat = 2131296617;
        public static final int restart = 2131296618;
        public static final int reverse = 2131296619;
        public static final int reverseSawtooth = 2131296620;
        public static final int rewarded_control_button = 2131296621;
        public static final int rewarded_control_view = 2131296622;
        public static final int rewarded_interstitial_control_button = 2131296623;
        public static final int rewarded_interstitial_control_view = 2131296624;
        public static final int right = 2131296625;
        public static final int right_icon = 2131296626;
        public static final int right_side = 2131296627;
        public static final int right_to_left = 2131296628;
        public static final int rlAdContainer = 2131296629;
        public static final int rlAdParent = 2131296630;
        public static final int rlAmcContainer = 2131296631;
        public static final int rlContainer = 2131296632;
        public static final int rlFeedbackEdt = 2131296633;
        public static final int rlFlag = 2131296634;
        public static final int rlNavContainer = 2131296635;
        public static final int rlNavHeader = 2131296636;
        public static final int rlTabLayout = 2131296637;
        public static final int rlToolbar = 2131296638;
        public static final int save_image_matrix = 2131296639;
        public static final int save_non_transition_alpha = 2131296640;
        public static final int save_scale_type = 2131296641;
        public static final int sawtooth = 2131296642;
        public static final int screen = 2131296643;
        public static final int scroll = 2131296644;
        public static final int scrollIndicatorDown = 2131296645;
        public static final int scrollIndicatorUp = 2131296646;
        public static final int scrollView = 2131296647;
        public static final int scrollable = 2131296648;
        public static final int search_badge = 2131296649;
        public static final int search_bar = 2131296650;
        public static final int search_button = 2131296651;
        public static final int search_close_btn = 2131296652;
        public static final int search_edit_frame = 2131296653;
        public static final int search_go_btn = 2131296654;
        public static final int search_mag_icon = 2131296655;
        public static final int search_plate = 2131296656;
        public static final int search_src_text = 2131296657;
        public static final int search_voice_btn = 2131296658;
        public static final int select_dialog_listview = 2131296659;
        public static final int selected = 2131296660;
        public static final int shortcut = 2131296661;
        public static final int showCustom = 2131296662;
        public static final int showHome = 2131296663;
        public static final int showTitle = 2131296664;
        public static final int sin = 2131296665;
        public static final int smaato_sdk_core_progress_view_id = 2131296666;
        public static final int smaato_sdk_interstitial_close = 2131296667;
        public static final int smaato_sdk_interstitial_content = 2131296668;
        public static final int smaato_sdk_rewarded_ads_close = 2131296669;
        public static final int smaato_sdk_rewarded_ads_content = 2131296670;
        public static final int smaato_sdk_video_companion_view_id = 2131296671;
        public static final int smaato_sdk_video_icon_view_id = 2131296672;
        public static final int smaato_sdk_video_mute_button = 2131296673;
        public static final int smaato_sdk_video_player_layout = 2131296674;
        public static final int smaato_sdk_video_player_surface_layout = 2131296675;
        public static final int smaato_sdk_video_skip_button = 2131296676;
        public static final int smaato_sdk_video_surface_holder_view_id = 2131296677;
        public static final int smaato_sdk_video_video_player_view_id = 2131296678;
        public static final int smaato_sdk_video_video_progress = 2131296679;
        public static final int smaato_sdk_video_watermark_button_id = 2131296680;
        public static final int smallLabel = 2131296681;
        public static final int snackbar_action = 2131296682;
        public static final int snackbar_text = 2131296683;
        public static final int snap = 2131296684;
        public static final int snapMargins = 2131296685;
        public static final int soc = 2131296686;
        public static final int software = 2131296687;
        public static final int spacer = 2131296688;
        /**
         * speedometerContainer takes 2131296689 between spacer at 2131296688 and spline at
         * 2131296690.
         */
        public static final int speedometerContainer;
        public static final int spline = 2131296690;
        public static final int split_action_bar = 2131296691;
        public static final int spread = 2131296692;
        public static final int spread_inside = 2131296693;
        public static final int square = 2131296694;
        public static final int src_atop = 2131296695;
        public static final int src_in = 2131296696;
        public static final int src_over = 2131296697;
        public static final int standard = 2131296698;
        public static final int start = 2131296699;
        public static final int startHorizontal = 2131296700;
        public static final int startVertical = 2131296701;
        public static final int staticLayout = 2131296702;
        public static final int staticPostLayout = 2131296703;
        public static final int status_bar_latest_event_content = 2131296704;
        public static final int statusbarutil_fake_status_bar_view = 2131296705;
        public static final int statusbarutil_translucent_view = 2131296706;
        public static final int stop = 2131296707;
        public static final int stretch = 2131296708;
        public static final int submenuarrow = 2131296709;
        public static final int submit_area = 2131296710;
        public static final int tabMode = 2131296711;
        public static final int tag_accessibility_actions = 2131296712;
        public static final int tag_accessibility_clickable_spans = 2131296713;
        public static final int tag_accessibility_heading = 2131296714;
        public static final int tag_accessibility_pane_title = 2131296715;
        public static final int tag_screen_reader_focusable = 2131296716;
        public static final int tag_transition_group = 2131296717;
        public static final int tag_unhandled_key_event_manager = 2131296718;
        public static final int tag_unhandled_key_listeners = 2131296719;
        public static final int text = 2131296720;
        public static final int text1 = 2131296721;
        public static final int text2 = 2131296722;
        public static final int text3 = 2131296723;
        public static final int textSpacerNoButtons = 2131296724;
        public static final int textSpacerNoTitle = 2131296725;
        public static final int textStart = 2131296726;
        /**
         * The underscore sorts before lowercase letters, so text_input_password_toggle at
         * 2131296727 comes before textinput_counter at 2131296728. textSpacerNoButtons and
         * textStart, with an uppercase S, come earlier still.
         */
        public static final int text_input_password_toggle = 2131296727;
        public static final int textinput_counter = 2131296728;
        public static final int textinput_error = 2131296729;
        public static final int textinput_helper_text = 2131296730;
        public static final int time = 2131296731;
        public static final int title = 2131296732;
        public static final int titleDividerNoCustom = 2131296733;
        public static final int title_template = 2131296734;
        public static final int toggle = 2131296735;
        public static final int toolbar = 2131296736;
        public static final int top = 2131296737;
        public static final int topPanel = 2131296738;
        public static final int top_to_bottom = 2131296739;
        public static final int touch_outside = 2131296740;
        public static final int transitionToEnd = 2131296741;
        public static final int transitionToStart = 2131296742;
        public static final int transition_current_scene = 2131296743;
        public static final int transition_layout_save = 2131296744;
        public static final int transition_position = 2131296745;
        public static final int transition_scene_layoutid_cache = 2131296746;
        public static final int transition_transform = 2131296747;
        public static final int triangle = 2131296748;
        /**
         * tvHostname at 2131296749 precedes the txt group because v sorts before x. txt itself, at
         * 2131296750, opens that group as the shortest prefix.
         */
        public static final int tvHostname = 2131296749;
        public static final int txt = 2131296750;
        /**
         * The txt group holds 19 of the 60 blank finals. txtAppVersion takes 2131296751, one above
         * txt.
         */
        public static final int txtAppVersion;
        public static final int txtCityNameBottom = 2131296752;
        public static final int txtCityNameCenter = 2131296753;
        public static final int txtConnectedIp = 2131296754;
        public static final int txtContent;
        public static final int txtCountryName;
        public static final int txtDownload;
        public static final int txtDownloadTitle = 2131296758;
        /**
         * txtDownloaded (2131296759) is blank, while txtDownloadTitle just before it keeps the
         * literal 2131296758. Uppercase T sorts before lowercase e, so the Title name comes first,
         * and txtDownload at 2131296757 precedes both.
         */
        public static final int txtDownloaded;
        public static final int txtHostLocation;
        public static final int txtIp;
        public static final int txtIpBottom = 2131296762;
        public static final int txtIpCenter = 2131296763;
        public static final int txtLoadingTitle = 2131296764;
        public static final int txtMbps = 2131296765;
        public static final int txtNetworkType;
        public static final int txtPing;
        public static final int txtPingTitle = 2131296768;
        public static final int txtSpeed;
        public static final int txtStateConnected;
        public static final int txtStateConnecting;
        public static final int txtTitle;
        public static final int txtTitleDownload;
        public static final int txtTitleUpload;
        public static final int txtTotalTime;
        public static final int txtUpload;
        public static final int txtUploadTitle = 2131296777;
        /**
         * txtUploaded at 2131296778 and txtValue at 2131296779 follow the literal txtUploadTitle
         * at 2131296777, again because T sorts before e.
         */
        public static final int txtUploaded;
        public static final int txtValue;
        public static final int unchecked = 2131296780;
        public static final int uniform = 2131296781;
        public static final int unlabeled = 2131296782;
        public static final int up = 2131296783;
        public static final int useLogo = 2131296784;
        public static final int viewLine = 2131296785;
        /**
         * viewStatusBar takes 2131296786 between viewLine at 2131296785 and view_offset_helper at
         * 2131296787, since L precedes S and S precedes the underscore in character codes.
         */
        public static final int viewStatusBar;
        public static final int view_offset_helper = 2131296787;
        public static final int viewpump_layout_res = 2131296788;
        public static final int viewpump_tag_id = 2131296789;
        public static final int visible = 2131296790;
        /**
         * vpgServerList is the last blank final, at index 535 with value 2131296791, right before
         * the literal webView at 2131296792.
         */
        public static final int vpgServerList;
        public static final int webView = 2131296792;
        public static final int wide = 2131296793;
        public static final int withText = 2131296794;
        public static final int wrap = 2131296795;
        /**
         * wrap_content is the last field and holds the largest value, 2131296796. That is 16186851
         * below Integer.MAX_VALUE (2147483647), so every value here is a positive int.
         */
        public static final int wrap_content = 2131296796;

        static {
            // Runs once, when the JVM initializes Id, which happens on the first read of any blank
            // final. Reading only literal fields from other classes does not trigger it, because
            // those values are compiled into the reader. Each of the 60 blank finals is assigned
            // here exactly once, and dropping or repeating a line is a compile error. A value that
            // breaks the base-plus-index rule would collide with, or skip, a literal value.
            bgTabLayout = 2131296352;
            // Values jump where literal fields lie between two blank finals in the declaration
            // list. For example, the step from btnCopyIp at 2131296368 to btnIpDetail at
            // 2131296371 passes btnEnableInternet and btnForward, which keep 2131296369 and
            // 2131296370 as literals.
            btnBack = 2131296363;
            btnCheckUpdate = 2131296365;
            btnClose = 2131296366;
            btnConnect = 2131296367;
            btnCopyIp = 2131296368;

            // btnIpDetail is index 115, so 2131296256 + 115 = 2131296371.
            btnIpDetail = 2131296371;

            btnNav = 2131296376;
            btnNavAbout = 2131296377;
            btnNavCheckIp = 2131296378;

            btnNavPolicy = 2131296382;

            btnNavShare = 2131296384;

            // btnNo gets 2131296388, between the literals btnNetworkProtector at 2131296387 and
            // btnOpenExternal at 2131296389.
            btnNo = 2131296388;

            btnServer1 = 2131296391;
            btnServer2 = 2131296392;

            btnStateConnected = 2131296394;

            btnSuperFast = 2131296396;
            btnTestAgain = 2131296397;

            btnYes = 2131296400;

            // containerServerList is index 168: 2131296256 + 168 = 2131296424.
            containerServerList = 2131296424;

            drawerMain = 2131296458;

            // imvAnim is index 244: 2131296256 + 244 = 2131296500.
            imvAnim = 2131296500;

            imvArrowMeter = 2131296502;
            imvBg = 2131296503;
            imvBgConnect = 2131296504;

            imvBgHeader = 2131296506;
            imvBgMeter = 2131296507;

            imvBtnConnect = 2131296509;

            imvFlag = 2131296511;
            imvIcon = 2131296512;
            imvIcon1 = 2131296513;
            imvIcon2 = 2131296514;
            imvLogo = 2131296515;

            imvSelected = 2131296519;
            imvStrokeConnect = 2131296520;

            layoutIpInfos = 2131296536;

            loadingAnim = 2131296555;

            // rcvSuperFast is index 359: 2131296256 + 359 = 2131296615.
            rcvSuperFast = 2131296615;

            speedometerContainer = 2131296689;

            // txtAppVersion is index 495: 2131296256 + 495 = 2131296751.
            txtAppVersion = 2131296751;

            txtContent = 2131296755;
            txtCountryName = 2131296756;
            txtDownload = 2131296757;

            txtDownloaded = 2131296759;
            txtHostLocation = 2131296760;
            txtIp = 2131296761;

            txtNetworkType = 2131296766;
            txtPing = 2131296767;

            // Eight fields in a row, from txtSpeed through txtUpload, receive 2131296769 to
            // 2131296776. txtPingTitle at 2131296768 sits below them and txtUploadTitle at
            // 2131296777 above.
            txtSpeed = 2131296769;
            txtStateConnected = 2131296770;
            txtStateConnecting = 2131296771;
            txtTitle = 2131296772;
            txtTitleDownload = 2131296773;
            txtTitleUpload = 2131296774;
            txtTotalTime = 2131296775;
            txtUpload = 2131296776;

            // txtUploaded skips 2131296777, which the literal txtUploadTitle holds, and continues
            // at 2131296778.
            txtUploaded = 2131296778;
            txtValue = 2131296779;

            // viewStatusBar is index 530: 2131296256 + 530 = 2131296786.
            viewStatusBar = 2131296786;

            // vpgServerList is the final assignment, index 535: 2131296256 + 535 = 2131296791.
            // After this line every field of Id holds its value.
            vpgServerList = 2131296791;
        }
    }
}
