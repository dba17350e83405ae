package se.brisavik.lunch;

public final class R {

    private R() {
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int activate_banner = 2131230841;

        public static final int activate_card_icon = 2131230842;

        public static final int activate_lunchcard_image = 2131230843;

        public static final int add_to_googlewallet_button_content = 2131230844;

        public static final int back_button = 2131230847;

        public static final int banner_component_background = 2131230848;

        public static final int bg_banner_blue = 2131230849;

        public static final int bg_blue_rounded_corner_at_right = 2131230850;

        public static final int bg_corner_rounded_gray = 2131230851;

        public static final int bg_distance_label = 2131230852;

        public static final int bg_gray_border_solid_white_rounded_corner = 2131230853;

        public static final int bg_grey_wrapper = 2131230854;

        public static final int bg_otp_box_active = 2131230855;

        public static final int bg_otp_box_inactive = 2131230856;

        public static final int bg_red_border_rounded_corner = 2131230857;

        public static final int bg_top_corner_rounded = 2131230858;

        public static final int bg_top_corner_rounded_white = 2131230859;

        public static final int bg_white_rounded_corner = 2131230860;

        public static final int bg_white_rounded_corner_8dp = 2131230861;

        public static final int bg_white_wrapper = 2131230862;

        public static final int black_right_arrow = 2131230863;

        public static final int btn_blue_border_rounded_corner = 2131230864;

        public static final int btn_blue_border_rounded_corner_disabled = 2131230865;

        public static final int btn_bue_soild_rounded_corner = 2131230866;

        public static final int btn_bue_soild_rounded_corner_disabled = 2131230867;

        public static final int btn_gray_top_up_calendar = 2131230872;

        public static final int btn_main_rounded = 2131230873;

        public static final int btn_main_rounded_disabled = 2131230874;

        public static final int btn_red_selector = 2131230879;

        public static final int btn_white_top_up_calendar = 2131230880;

        public static final int buttoncolor = 2131230881;

        public static final int card = 2131230882;

        public static final int circled_arrow = 2131230883;

        public static final int close_button = 2131230884;

        public static final int digital_card = 2131230909;

        public static final int done_circle = 2131230910;

        public static final int dropdown_arrow = 2131230911;

        public static final int dummy_card = 2131230912;

        public static final int googlepay_button_background_image = 2131230915;

        public static final int googlewallet_button_background = 2131230916;

        public static final int googlewallet_button_overlay = 2131230917;

        public static final int gray_icon = 2131230918;

        public static final int grey_right_arrow = 2131230919;

        public static final int home = 2131230920;

        public static final int home_inactive = 2131230921;

        public static final int ic_alert = 2131230922;

        public static final int ic_alert_close = 2131230923;

        public static final int ic_apple_pay_wallet = 2131230924;

        public static final int ic_arrow_right_blue = 2131230926;

        public static final int ic_back_button = 2131230927;

        public static final int ic_bank_id = 2131230928;

        public static final int ic_calendar_small = 2131230929;

        public static final int ic_card_big = 2131230936;

        public static final int ic_card_small = 2131230937;

        public static final int ic_checked = 2131230938;

        public static final int ic_close = 2131230941;

        public static final int ic_employer = 2131230942;

        public static final int ic_error_round = 2131230943;

        public static final int ic_g_pay = 2131230944;

        public static final int ic_google_pay = 2131230945;

        public static final int ic_google_pay_wallet = 2131230946;

        public static final int ic_google_wallet = 2131230947;

        public static final int ic_greesn_checked = 2131230948;

        public static final int ic_info = 2131230949;

        public static final int ic_letters_only_logo = 2131230951;

        public static final int ic_letters_only_logo_white = 2131230952;

        public static final int ic_location = 2131230953;

        public static final int ic_map = 2131230957;

        public static final int ic_more_info_g_pay = 2131230958;

        public static final int ic_notification_logo = 2131230963;

        public static final int ic_notifications = 2131230964;

        public static final int ic_profile = 2131230965;

        public static final int ic_profile_banner = 2131230966;

        public static final int ic_radio_checked = 2131230967;

        public static final int ic_radio_unchecked = 2131230968;

        public static final int ic_replace_card = 2131230969;

        public static final int ic_reservation = 2131230970;

        public static final int ic_see_more = 2131230972;

        public static final int ic_support = 2131230973;

        public static final int ic_support_banner = 2131230974;

        public static final int ic_top_up_calendar_background = 2131230975;

        public static final int ic_topup = 2131230976;

        public static final int ic_transaction_fail = 2131230977;

        public static final int ic_transaction_reversal = 2131230978;

        public static final int image_overlay = 2131230979;

        public static final int img_tandc_top = 2131230980;

        public static final int img_wallet_top = 2131230981;

        public static final int ireplcement_banner = 2131230983;

        public static final int iv_sub_image = 2131230984;

        public static final int logo_main = 2131230985;

        public static final int logo_small = 2131230986;

        public static final int main_background = 2131230998;

        public static final int mobile_wallet = 2131231009;

        public static final int more = 2131231010;

        public static final int nav_item_selector = 2131231048;

        public static final int news_placeholder = 2131231050;

        public static final int notification_icon = 2131231058;

        public static final int physical_card_intro = 2131231065;

        public static final int physical_card_order_success = 2131231066;

        public static final int profile = 2131231067;

        public static final int progress_red = 2131231068;

        public static final int replcement_banner = 2131231069;

        public static final int rl_error = 2131231070;

        public static final int rounded_bordered_background = 2131231071;

        public static final int rounded_bordered_blue_background = 2131231072;

        public static final int rounded_bordered_gray_background = 2131231073;

        public static final int rounded_bordered_white_background = 2131231074;

        public static final int shape_gradient_top_shadow = 2131231075;

        public static final int small_arrow_left = 2131231076;

        public static final int small_arrow_right = 2131231077;

        public static final int brisavik_lunchkort = 2131231078;

        public static final int switch_thumb = 2131231079;

        public static final int switch_track = 2131231080;

        public static final int top_up_banner = 2131231084;

        public static final int top_ups = 2131231085;

        public static final int transaction = 2131231088;

        public static final int transaction_apple = 2131231089;

        public static final int transaction_card = 2131231090;

        public static final int transaction_google = 2131231091;

        public static final int transaction_inactive = 2131231092;

        public static final int transaction_income = 2131231093;

        public static final int visa = 2131231094;

        public static final int wallet_splash_image = 2131231095;

    }

    public static final class font {

        private font() {
        }

        public static final int inter = 2131296256;

        public static final int inter_bold = 2131296257;

        public static final int inter_medium = 2131296258;

        public static final int inter_regular = 2131296259;

        public static final int inter_semi_bold = 2131296260;

        public static final int poppins_bold = 2131296261;

        public static final int poppins_regular = 2131296262;

        public static final int poppins_semi_bold = 2131296263;

        public static final int roboto = 2131296264;

    }

    public static final class mipmap {

        private mipmap() {
        }

        public static final int app_icon = 2131755008;

        public static final int arrow = 2131755009;

        public static final int arrow_down = 2131755010;

        public static final int arrow_up = 2131755011;

        public static final int bottom_navigation_balance = 2131755012;

        public static final int bottom_navigation_contact = 2131755013;

        public static final int bottom_navigation_settings = 2131755014;

        public static final int bottom_navigation_transactions = 2131755015;

        public static final int bottomnav = 2131755016;

        public static final int close = 2131755017;

        public static final int envelope = 2131755018;

        public static final int filter_icon = 2131755019;

        public static final int ic_arrow_back_black_48dp = 2131755020;

        public static final int ic_launcher = 2131755021;

        public static final int ic_launcher_round = 2131755022;

        public static final int icons_128px_bell = 2131755023;

        public static final int icons_128px_close = 2131755024;

        public static final int icons_128px_home = 2131755025;

        public static final int icons_128px_lunchkompis = 2131755026;

        public static final int icons_128px_lunchkompis_bottomnav = 2131755027;

        public static final int icons_128px_mobilepay = 2131755028;

        public static final int icons_128px_transactions = 2131755029;

        public static final int icons_96px_apple_pay = 2131755030;

        public static final int icons_96px_card_pay = 2131755031;

        public static final int icons_96px_cashback = 2131755032;

        public static final int icons_96px_expenditure = 2131755033;

        public static final int icons_96px_failed = 2131755034;

        public static final int icons_96px_google_pay = 2131755035;

        public static final int icons_96px_income = 2131755036;

        public static final int icons_96px_reverted = 2131755037;

        public static final int icons_line_32px_blocked = 2131755038;

        public static final int icons_line_32px_profile = 2131755039;

        public static final int icons_line_32px_subscription = 2131755040;

        public static final int lunchkultur_app_icon = 2131755041;

        public static final int lunchkultur_background = 2131755042;

        public static final int lunchkultur_logo_white = 2131755043;

        public static final int lunchkultur_round_app_icon = 2131755044;

        public static final int mark_apple_pay = 2131755045;

        public static final int mark_google_pay = 2131755046;

        public static final int mark_brisavik = 2131755047;

        public static final int notification_icon = 2131755048;

        public static final int small_arrow = 2131755049;

        public static final int brisavik_card_gold_portrait2_small = 2131755050;

        public static final int brisavik_logo = 2131755051;

        public static final int brisavik_logo_white = 2131755052;

        public static final int telephone = 2131755053;

        public static final int toa_heftiba_195458_1 = 2131755054;

        public static final int ui_icons_16px_arrow_left = 2131755055;

        public static final int ui_icons_16px_arrow_right = 2131755056;

    }

    public static final class dimen {

        private dimen() {
        }

        public static final int activity_horizontal_margin = 2131165265;

        public static final int activity_vertical_margin = 2131165266;

        public static final int balance_appendix_text_size = 2131165268;

        public static final int balance_text_size = 2131165269;

        public static final int balance_topup_appendix_text_size = 2131165270;

        public static final int balance_topup_text_size = 2131165271;

        public static final int dialog_margin = 2131165334;

        public static final int fab_margin = 2131165337;

        public static final int status_view = 2131165989;

    }

    public static final class array {

        private array() {
        }

        public static final int balance_statements = 2130903040;

        public static final int low_balances = 2130903041;

        public static final int reasons_array_design = 2130903042;

        public static final int reminder_days = 2130903043;

        public static final int topic_array = 2130903044;

    }

    public static final class style {

        private style() {
        }

        public static final int AlertDialogTheme = 2132017154;

        public static final int AppTheme = 2132017164;

        public static final int AppTheme_AppBarOverlay = 2132017165;

        public static final int AppTheme_PopupOverlay = 2132017166;

        public static final int BalanceScreenTextView = 2132017167;

        public static final int BoldText = 2132017444;

        public static final int BottomBarTextAppearance = 2132017445;

        public static final int ButtonLarge = 2132017446;

        public static final int ButtonLarge_BlackOutLine = 2132017447;

        public static final int ButtonLarge_Borderless = 2132017448;

        public static final int ButtonSmall = 2132017449;

        public static final int ButtonStyle = 2132017450;

        public static final int ButtonStylePositive = 2132017451;

        public static final int ColoredSwitch = 2132017455;

        public static final int LunchKulturActionBar = 2132017461;

        public static final int LunchKulturTabTextAppearance = 2132017462;

        public static final int MaterialDialogSheet = 2132017483;

        public static final int MyPopUpTheme = 2132017484;

        public static final int PoppinsBoldText_Subtitle = 2132017499;

        public static final int PoppinsSemiBoldText = 2132017500;

        public static final int PoppinsSemiBoldText_Gray = 2132017501;

        public static final int PoppinsSemiBoldText_Title = 2132017502;

        public static final int Regular10 = 2132017503;

        public static final int Regular12 = 2132017504;

        public static final int Regular14 = 2132017505;

        public static final int Regular14_Black = 2132017506;

        public static final int Regular14_Gray = 2132017507;

        public static final int Regular14_White = 2132017508;

        public static final int Regular16 = 2132017509;

        public static final int Regular16_Gray = 2132017510;

        public static final int Regular16_White = 2132017511;

        public static final int Regular18 = 2132017512;

        public static final int Regular20 = 2132017513;

        public static final int Regular50 = 2132017514;

        public static final int RegularText = 2132017515;

        public static final int ScreenHeaderTextView = 2132017533;

        public static final int SemiBold10 = 2132017534;

        public static final int SemiBold12 = 2132017535;

        public static final int SemiBold14 = 2132017536;

        public static final int SemiBold16 = 2132017537;

        public static final int SemiBold16_White = 2132017538;

        public static final int SemiBold18 = 2132017539;

        public static final int SemiBold20 = 2132017540;

        public static final int SemiBold22 = 2132017541;

        public static final int SemiBold24 = 2132017542;

        public static final int SemiBold24_White = 2132017543;

        public static final int SemiBold34 = 2132017544;

        public static final int SemiBold42 = 2132017545;

        public static final int SemiBoldText = 2132017546;

        public static final int SettingsEditButton = 2132017547;

        public static final int SettingsError = 2132017548;

        public static final int SettingsHeaderItem = 2132017549;

        public static final int SettingsMenuItem = 2132017550;

        public static final int SettingsMenuItemNoEms = 2132017551;

        public static final int SettingsSwitch = 2132017552;

        public static final int SettingsSwitchNotifications = 2132017553;

        public static final int Theme_AppCompat_Light_ActionBar_FullScreen = 2132017757;

        public static final int Theme_AppCompat_Light_NoActionBar_FullScreen = 2132017764;

        public static final int TransactionsDetailAmountTextView = 2132017964;

        public static final int TransactionsDetailTitleTextView = 2132017965;

        public static final int myFullscreenAlertDialogStyle = 2132018350;

    }

    public static final class color {

        private color() {
        }

        public static final int activateCardBackground = 2131099675;

        public static final int backgroundColor = 2131099678;

        public static final int backgroundColorPurple = 2131099679;

        public static final int backgroundGrey = 2131099680;

        public static final int bgDarkGray = 2131099685;

        public static final int bg_btn_color = 2131099686;

        public static final int bg_btn_disabled = 2131099687;

        public static final int black = 2131099688;

        public static final int blueSecondary = 2131099689;

        public static final int bottomNavigationBackground = 2131099690;

        public static final int brandBluishGrey = 2131099691;

        public static final int brandDark = 2131099692;

        public static final int brandGrey = 2131099693;

        public static final int brandRed = 2131099694;

        public static final int brandSaveCancelPanel = 2131099695;

        public static final int cardTextColor = 2131099710;

        public static final int colorAccent = 2131099715;

        public static final int colorBlack = 2131099716;

        public static final int colorBlueTextColor = 2131099717;

        public static final int colorDarkBlue = 2131099718;

        public static final int colorExpenseRed = 2131099719;

        public static final int colorIdBlue = 2131099720;

        public static final int colorIdGrey = 2131099721;

        public static final int colorIdLightGrey = 2131099722;

        public static final int colorIdLightGrey2 = 2131099723;

        public static final int colorIncomeGreen = 2131099724;

        public static final int colorLightBlack = 2131099725;

        public static final int colorListLine = 2131099726;

        public static final int colorPrimary = 2131099727;

        public static final int colorPrimaryDark = 2131099728;

        public static final int colorPullDownText = 2131099729;

        public static final int colorSecondaryBackground = 2131099730;

        public static final int colorSeperator = 2131099731;

        public static final int colorSeperatorNew = 2131099732;

        public static final int colorTextOffBlack = 2131099733;

        public static final int colorTextStatusGreen = 2131099734;

        public static final int colorTextStatusRed = 2131099735;

        public static final int colorWhite = 2131099736;

        public static final int darkRed = 2131099748;

        public static final int distance_label = 2131099791;

        public static final int fullWhite = 2131099796;

        public static final int primaryBlue = 2131100456;

        public static final int recyclerViewBackground = 2131100465;

        public static final int splashBlue = 2131100474;

        public static final int statusBarRed = 2131100475;

        public static final int successGreen = 2131100476;

        public static final int switchDisabledThumb = 2131100477;

        public static final int switchDisabledTrack = 2131100478;

        public static final int switchDisabledTrackDefault = 2131100479;

        public static final int textGrey = 2131100489;

        public static final int textMain = 2131100490;

        public static final int textMainWithOpacity = 2131100491;

        public static final int textWalletSplash = 2131100492;

        public static final int text_color_notification_title = 2131100493;

        public static final int text_red = 2131100494;

        public static final int toolbarBackground = 2131100495;

        public static final int topUpCalendarBtn = 2131100498;

        public static final int transparent_10 = 2131100499;

        public static final int transparent_30 = 2131100500;

        public static final int transparent_50 = 2131100501;

        public static final int white = 2131100504;

        public static final int whitebuttontextcolor = 2131100505;

        public static final int yellowWarning = 2131100506;

    }

    public static final class xml {

        private xml() {
        }

        public static final int network_security_config = 2132148225;

    }

    public static final class id {

        private id() {
        }

        public static final int accountDetails = 2131361841;

        public static final int actionTopUpButton = 2131361845;

        public static final int actionsButton = 2131361865;

        public static final int activateDialogCardRootView = 2131361866;

        public static final int activity_onboarding = 2131361868;

        public static final int activity_splash = 2131361869;

        public static final int addToGooglePayButton = 2131361871;

        public static final int appbar = 2131361884;

        public static final int authAlertView = 2131361888;

        public static final int balanceCardCompose = 2131361894;

        public static final int balanceRootView = 2131361895;

        public static final int bannerButton = 2131361896;

        public static final int bannerLogo = 2131361897;

        public static final int bannerMessage = 2131361898;

        public static final int baseLayout = 2131361900;

        public static final int beachBall = 2131361902;

        public static final int bg = 2131361907;

        public static final int bgEmail = 2131361908;

        public static final int bgName = 2131361909;

        public static final int bgPhone = 2131361910;

        public static final int bg_screen_onboarding_email = 2131361911;

        public static final int bg_screen_onboarding_email_verify = 2131361912;

        public static final int bg_screen_onboarding_name = 2131361913;

        public static final int bg_screen_onboarding_phone = 2131361914;

        public static final int bg_screen_onboarding_terms = 2131361915;

        public static final int blockCardEditText = 2131361916;

        public static final int bottomSheet = 2131361919;

        public static final int bottomSheetView = 2131361920;

        public static final int bottom_menu_balance = 2131361921;

        public static final int bottom_menu_calendar = 2131361922;

        public static final int bottom_menu_mobilepay = 2131361923;

        public static final int bottom_menu_settings = 2131361924;

        public static final int bottom_menu_transactions = 2131361925;

        public static final int bottom_navigation_view = 2131361926;

        public static final int bottom_sheet = 2131361927;

        public static final int btnAddToGPay = 2131361937;

        public static final int btnAuthenticate = 2131361938;

        public static final int btnBankIdAuthenticate = 2131361939;

        public static final int btnCancel = 2131361940;

        public static final int btnClose = 2131361941;

        public static final int btnEmailLogin = 2131361942;

        public static final int btnEnableNotification = 2131361943;

        public static final int btnForgetPasswordNavigation = 2131361944;

        public static final int btnForgotPassword = 2131361945;

        public static final int btnLocation = 2131361946;

        public static final int btnLogIn = 2131361947;

        public static final int btnMore = 2131361948;

        public static final int btnSave = 2131361949;

        public static final int btnSkip = 2131361950;

        public static final int btnSubmit = 2131361951;

        public static final int btnTryAgain = 2131361952;

        public static final int btnViewAll = 2131361953;

        public static final int busyBeachBall = 2131361954;

        public static final int cardComponent = 2131361960;

        public static final int cbAprove = 2131361962;

        public static final int centerOfScreenGuideline = 2131361966;

        public static final int changeEmailButton = 2131361972;

        public static final int changePhoneButton = 2131361973;

        public static final int changePinBeachBall = 2131361974;

        public static final int changePinWebView = 2131361975;

        public static final int collapsingToolBar = 2131361986;

        public static final int confirmationAppBar = 2131361990;

        public static final int confirmationBackButton = 2131361991;

        public static final int confirmationImage = 2131361992;

        public static final int confirmationMessage = 2131361993;

        public static final int confirmationTitle = 2131361994;

        public static final int confirmationToolbar = 2131361995;

        public static final int container_fragment = 2131361999;

        public static final int ctvItem = 2131362008;

        public static final int cvOnboardingWizardContainer = 2131362013;

        public static final int dailyLimitValueTextView = 2131362014;

        public static final int dateTextView = 2131362016;

        public static final int deviceName = 2131362029;

        public static final int deviceType = 2131362030;

        public static final int dot = 2131362039;

        public static final int editButtonLeft = 2131362054;

        public static final int emailContent = 2131362058;

        public static final int emailDeleteButton = 2131362059;

        public static final int emailEditText = 2131362060;

        public static final int emailVerifyDeleteButton = 2131362061;

        public static final int etCity = 2131362069;

        public static final int etCode = 2131362070;

        public static final int etDeliveryLine1 = 2131362071;

        public static final int etEmail = 2131362072;

        public static final int etPassword = 2131362073;

        public static final int etPostal = 2131362074;

        public static final int filterIcon = 2131362083;

        public static final int filterIconImageView = 2131362084;

        public static final int ivAlertClose = 2131362132;

        public static final int ivBack = 2131362133;

        public static final int ivBackEL = 2131362134;

        public static final int ivBackFP = 2131362135;

        public static final int ivBackIcon = 2131362136;

        public static final int ivBackIcon1 = 2131362137;

        public static final int ivCalendar = 2131362138;

        public static final int ivCard = 2131362139;

        public static final int ivCardError = 2131362140;

        public static final int ivCards = 2131362141;

        public static final int ivDailyLimit = 2131362142;

        public static final int ivDevlivery = 2131362143;

        public static final int ivEndArrow = 2131362144;

        public static final int ivFrontIcon = 2131362145;

        public static final int ivFrontIcon1 = 2131362146;

        public static final int ivIcon = 2131362147;

        public static final int ivLogo = 2131362148;

        public static final int ivNews = 2131362149;

        public static final int ivNewsIcon = 2131362150;

        public static final int ivOderderReplace = 2131362151;

        public static final int ivOrdePhysicalCardArrow = 2131362152;

        public static final int ivPinResetArrow = 2131362153;

        public static final int ivProfile = 2131362154;

        public static final int ivReservation = 2131362155;

        public static final int ivSubImage = 2131362156;

        public static final int ivTitle = 2131362157;

        public static final int ivTransactionType = 2131362158;

        public static final int layoutProfile = 2131362163;

        public static final int layoutSettings = 2131362164;

        public static final int llAddress = 2131362175;

        public static final int llBalance = 2131362176;

        public static final int llCheckBoxes = 2131362177;

        public static final int llCollapsable = 2131362178;

        public static final int llLoginOptions = 2131362179;

        public static final int llLogout = 2131362180;

        public static final int llMain = 2131362181;

        public static final int llMoreInfo = 2131362182;

        public static final int llMyCard = 2131362183;

        public static final int llOffers = 2131362184;

        public static final int llOnboardingWizard = 2131362185;

        public static final int llPendingTopUp = 2131362186;

        public static final int llProfile = 2131362187;

        public static final int llRoot = 2131362188;

        public static final int llSubLine = 2131362189;

        public static final int llSupport = 2131362190;

        public static final int llVHNews = 2131362191;

        public static final int loadingView = 2131362192;

        public static final int logoImageView = 2131362193;

        public static final int main = 2131362195;

        public static final int maxTextLeft = 2131362221;

        public static final int maxTextRight = 2131362222;

        public static final int mcvAccounts = 2131362223;

        public static final int mcvCards = 2131362224;

        public static final int mncNotifications = 2131362229;

        public static final int monthLabel = 2131362230;

        public static final int nameTextView = 2131362262;

        public static final int ncAbroadTransactions = 2131362271;

        public static final int ncBalanceStatements = 2131362272;

        public static final int ncHighBalance = 2131362273;

        public static final int ncImportantMessages = 2131362274;

        public static final int ncLowBalance = 2131362275;

        public static final int ncSpecialOffers = 2131362276;

        public static final int ncTopUpReminder = 2131362277;

        public static final int noInternetStatusView = 2131362281;

        public static final int noInternetTextView = 2131362282;

        public static final int noNewsTextView = 2131362283;

        public static final int noOffersTextView = 2131362284;

        public static final int noRestaurantsTextView = 2131362285;

        public static final int noTokensTextView = 2131362288;

        public static final int noTransactionsTextView = 2131362289;

        public static final int nsvContent = 2131362296;

        public static final int onBoardingNotificationsRegister = 2131362299;

        public static final int onboardingScreenCenterOfScreenGuideline = 2131362301;

        public static final int onboardingScreenDeleteButtonLeft = 2131362302;

        public static final int onboardingScreenEditButtonLeft = 2131362303;

        public static final int onboardingScreenGuidelineButtonLeft = 2131362304;

        public static final int onboardingScreenGuidelineButtonRight = 2131362305;

        public static final int onboardingScreenGuidelineLeft = 2131362306;

        public static final int onboardingScreenGuidelineRight = 2131362307;

        public static final int onboardingScreenGuidelineTop = 2131362308;

        public static final int onboardingScreenMaxTextLeft = 2131362309;

        public static final int onboardingScreenMaxTextRight = 2131362310;

        public static final int onboarding_email = 2131362311;

        public static final int onboarding_email_error = 2131362312;

        public static final int onboarding_email_verify = 2131362313;

        public static final int onboarding_name = 2131362314;

        public static final int onboarding_phone = 2131362315;

        public static final int onboarding_phone_error = 2131362316;

        public static final int onboarding_register_button = 2131362317;

        public static final int onboarding_screen = 2131362318;

        public static final int onboarding_server_error = 2131362319;

        public static final int onboarding_tos_checkbox = 2131362320;

        public static final int orderCardReplacementBeachBall = 2131362335;

        public static final int orderReplacementButton = 2131362336;

        public static final int pbBankLogin = 2131362349;

        public static final int pbRestaurantList = 2131362350;

        public static final int phoneDeleteButton = 2131362353;

        public static final int phoneEditText = 2131362354;

        public static final int profileEmailDeleteButton = 2131362360;

        public static final int profileEmailError = 2131362361;

        public static final int profileLeft = 2131362362;

        public static final int profilePhoneDeleteButton = 2131362363;

        public static final int profilePhoneError = 2131362364;

        public static final int profileRight = 2131362365;

        public static final int profileScrollView = 2131362366;

        public static final int profileTop = 2131362367;

        public static final int progressBar = 2131362368;

        public static final int reasonsSpinner = 2131362374;

        public static final int replaceCardBeachBall = 2131362376;

        public static final int restaurantBanner = 2131362378;

        public static final int rlAccountDetail = 2131362385;

        public static final int rlAlertArea = 2131362386;

        public static final int rlAutoTopUps = 2131362387;

        public static final int rlCard = 2131362388;

        public static final int rlCardDetails = 2131362389;

        public static final int rlChangePin = 2131362390;

        public static final int rlCutOff = 2131362391;

        public static final int rlDailyLimit = 2131362392;

        public static final int rlEmailWrapper = 2131362393;

        public static final int rlImportantInfoWrapper = 2131362394;

        public static final int rlInner = 2131362395;

        public static final int rlList = 2131362396;

        public static final int rlMessagePanel = 2131362397;

        public static final int rlNameWrapper = 2131362398;

        public static final int rlNews = 2131362399;

        public static final int rlNotificationPermission = 2131362400;

        public static final int rlNotifications = 2131362401;

        public static final int rlOffers = 2131362402;

        public static final int rlOrderPhysicalCard = 2131362403;

        public static final int rlOrderReplacement = 2131362404;

        public static final int rlPhoneWrapper = 2131362405;

        public static final int rlPrivacy = 2131362406;

        public static final int rlRestaurants = 2131362407;

        public static final int rlSub = 2131362408;

        public static final int rlSubNews = 2131362409;

        public static final int rlSubOffers = 2131362410;

        public static final int rlSubRestaurants = 2131362411;

        public static final int rlSupportCall = 2131362412;

        public static final int rlSupportEmail = 2131362413;

        public static final int rlTextWrapper = 2131362414;

        public static final int rlToolbarContainer = 2131362415;

        public static final int rlTopBanner = 2131362416;

        public static final int rlTopUpContent = 2131362417;

        public static final int rlTransaction = 2131362418;

        public static final int rlUnblockPin = 2131362419;

        public static final int rlWrapper = 2131362420;

        public static final int rlerror = 2131362421;

        public static final int root = 2131362422;

        public static final int rootView = 2131362423;

        public static final int rootViewNotificationComponent = 2131362424;

        public static final int root_view = 2131362425;

        public static final int rvTokens = 2131362428;

        public static final int scAppNotification = 2131362432;

        public static final int scEmail = 2131362433;

        public static final int scNotification = 2131362434;

        public static final int scSMS = 2131362435;

        public static final int screen_onboarding_header = 2131362438;

        public static final int screen_onboarding_notifications_header = 2131362439;

        public static final int screen_onboarding_notifications_intro = 2131362440;

        public static final int screen_onboarding_text = 2131362441;

        public static final int screen_onboarding_tos_checkbox_title = 2131362442;

        public static final int secondaryTransactionIconView = 2131362458;

        public static final int shadow = 2131362462;

        public static final int signInWithMobileBankidButton = 2131362469;

        public static final int skeletonLayout = 2131362471;

        public static final int snackRoot = 2131362475;

        public static final int spAccounts = 2131362481;

        public static final int spCards = 2131362482;

        public static final int srlBalanceFragment = 2131362494;

        public static final int srlMobilePayFragment = 2131362495;

        public static final int srlRestaurantListView = 2131362496;

        public static final int srlTopUpCalendarFragment = 2131362497;

        public static final int srlTransactionFragment = 2131362498;

        public static final int statusTextView = 2131362506;

        public static final int swAutoTopUps = 2131362513;

        public static final int testGPay = 2131362530;

        public static final int tfCode = 2131362548;

        public static final int titleTextView = 2131362552;

        public static final int tokenIcon = 2131362555;

        public static final int tokenStatus = 2131362556;

        public static final int tokenTextView = 2131362557;

        public static final int tokenType = 2131362558;

        public static final int toolbar = 2131362559;

        public static final int topUpStatus = 2131362562;

        public static final int transactionIconView = 2131362566;

        public static final int tvAbroadLabel = 2131362578;

        public static final int tvAbroadValue = 2131362579;

        public static final int tvAlertBody = 2131362580;

        public static final int tvAlertLink = 2131362581;

        public static final int tvAlertMessage = 2131362582;

        public static final int tvAlertTitle = 2131362583;

        public static final int tvAmountText = 2131362584;

        public static final int tvAprove = 2131362585;

        public static final int tvAutoTopUpsDescription = 2131362586;

        public static final int tvAutoTopUpsTitle = 2131362587;

        public static final int tvBalance = 2131362588;

        public static final int tvBigTitle = 2131362589;

        public static final int tvBlockCardTitle = 2131362590;

        public static final int tvCardDetailsTitle = 2131362591;

        public static final int tvCardHolderName = 2131362592;

        public static final int tvCardId = 2131362593;

        public static final int tvCardOrderedDate = 2131362594;

        public static final int tvChangePinTitle = 2131362595;

        public static final int tvConvertLabel = 2131362596;

        public static final int tvConvertValue = 2131362597;

        public static final int tvCutOff = 2131362598;

        public static final int tvDailyLimitTitle = 2131362599;

        public static final int tvDaysRemainError = 2131362600;

        public static final int tvDaysRemains = 2131362601;

        public static final int tvDelivaery = 2131362602;

        public static final int tvDescription = 2131362603;

        public static final int tvDistance = 2131362604;

        public static final int tvDone = 2131362605;

        public static final int tvEmialTitle = 2131362606;

        public static final int tvEmployer = 2131362607;

        public static final int tvHeader = 2131362608;

        public static final int tvLabelMoreInfo = 2131362609;

        public static final int tvMessage = 2131362610;

        public static final int tvMycardTitle = 2131362611;

        public static final int tvNameTitle = 2131362612;

        public static final int tvNews = 2131362613;

        public static final int tvNewsDone = 2131362614;

        public static final int tvNewsTitle = 2131362615;

        public static final int tvNextTopUpAmount = 2131362616;

        public static final int tvNextTopUpDate = 2131362617;

        public static final int tvNumTokens = 2131362618;

        public static final int tvOderderReplace = 2131362619;

        public static final int tvOffers = 2131362620;

        public static final int tvOrginalLabel = 2131362621;

        public static final int tvOrginalValue = 2131362622;

        public static final int tvPendingTopUpSum = 2131362623;

        public static final int tvPendingTopUpsCount = 2131362624;

        public static final int tvPhoneTitle = 2131362625;

        public static final int tvPinResetBody = 2131362626;

        public static final int tvPinResetTopic = 2131362627;

        public static final int tvProfileTitle = 2131362628;

        public static final int tvReplacementFeeTile = 2131362629;

        public static final int tvReplacementMsg = 2131362630;

        public static final int tvReplacementValue = 2131362631;

        public static final int tvRestaurants = 2131362632;

        public static final int tvSave = 2131362633;

        public static final int tvSectionDescription = 2131362634;

        public static final int tvSectionTitle = 2131362635;

        public static final int tvStar = 2131362636;

        public static final int tvStar2 = 2131362637;

        public static final int tvStar3 = 2131362638;

        public static final int tvStar4 = 2131362639;

        public static final int tvSubMsg = 2131362640;

        public static final int tvSubTitle = 2131362641;

        public static final int tvSupportTitle = 2131362642;

        public static final int tvTime = 2131362643;

        public static final int tvTitle = 2131362644;

        public static final int tvToatlValue = 2131362645;

        public static final int tvTokenInfo = 2131362646;

        public static final int tvTotalLabel = 2131362647;

        public static final int tvTransactionName = 2131362648;

        public static final int tvTransactionStatus = 2131362649;

        public static final int tvValue = 2131362650;

        public static final int tvVersion = 2131362651;

        public static final int tvWelcome = 2131362652;

        public static final int vHline2 = 2131362658;

        public static final int vHline3 = 2131362659;

        public static final int vHline4 = 2131362660;

        public static final int vLine = 2131362661;

        public static final int vSeparator = 2131362662;

        public static final int valueTextView = 2131362663;

        public static final int vhLine1 = 2131362666;

        public static final int view = 2131362667;

        public static final int wvNews = 2131362686;

    }

    public static final class menu {

        private menu() {
        }

        public static final int bottom_bar_tabs = 2131689472;

    }

    public static final class string {

        private string() {
        }

        public static final int RFA1 = 2131951616;

        public static final int RFA13 = 2131951617;

        public static final int RFA15 = 2131951618;

        public static final int RFA16 = 2131951619;

        public static final int RFA17 = 2131951620;

        public static final int RFA2 = 2131951621;

        public static final int RFA21 = 2131951622;

        public static final int RFA22 = 2131951623;

        public static final int RFA23 = 2131951624;

        public static final int RFA3 = 2131951625;

        public static final int RFA4 = 2131951626;

        public static final int RFA5 = 2131951627;

        public static final int RFA6 = 2131951628;

        public static final int RFA8 = 2131951629;

        public static final int RFA9 = 2131951630;

        public static final int abroad_transaction_fee = 2131951658;

        public static final int abroad_transactions = 2131951659;

        public static final int abroad_transactions_notification = 2131951660;

        public static final int abroad_transactions_notification_body = 2131951661;

        public static final int accept = 2131951662;

        public static final int account_details = 2131951663;

        public static final int activate = 2131951664;

        public static final int activate_card_description = 2131951665;

        public static final int activate_card_digits_do_not_match = 2131951666;

        public static final int activate_card_enter_8_digits = 2131951667;

        public static final int activate_card_enter_pin = 2131951668;

        public static final int activate_card_enter_pin_again = 2131951669;

        public static final int activate_card_error_pin_format = 2131951670;

        public static final int activate_card_failure_msg = 2131951671;

        public static final int activate_card_id_error = 2131951672;

        public static final int activate_card_pins_do_not_match = 2131951673;

        public static final int activate_card_success_msg = 2131951674;

        public static final int activate_card_title = 2131951675;

        public static final int activate_later = 2131951676;

        public static final int activate_new_card = 2131951677;

        public static final int activate_now = 2131951678;

        public static final int adal_activity_title = 2131951679;

        public static final int add_to_googlewallet_button_content_description = 2131951680;

        public static final int add_to_wallet_failure = 2131951681;

        public static final int added_to_apple_pay = 2131951682;

        public static final int added_to_google_pay = 2131951683;

        public static final int address_save_error = 2131951684;

        public static final int allow_app_notification_description = 2131951685;

        public static final int allow_app_notifications = 2131951686;

        public static final int allow_notifications = 2131951687;

        public static final int amount_string = 2131951688;

        public static final int amount_with_currency_sign = 2131951689;

        public static final int amount_with_dash = 2131951690;

        public static final int android_device_placeholder = 2131951691;

        public static final int app_name = 2131951693;

        public static final int app_notifications = 2131951694;

        public static final int authenticate = 2131951696;

        public static final int authenticate_with_bank_id = 2131951697;

        public static final int authenticate_with_email = 2131951698;

        public static final int auto_logged_out_message = 2131951699;

        public static final int auto_logged_out_title = 2131951700;

        public static final int auto_logout_message = 2131951701;

        public static final int auto_logout_title = 2131951702;

        public static final int automatic_top_ups = 2131951704;

        public static final int automatic_top_ups_description = 2131951705;

        public static final int back_to_dashboard = 2131951706;

        public static final int balance = 2131951707;

        public static final int balance_notification = 2131951708;

        public static final int balance_notification_body = 2131951709;

        public static final int balance_statement_monthly = 2131951710;

        public static final int balance_statement_weekly = 2131951711;

        public static final int balance_statements = 2131951712;

        public static final int balance_text = 2131951713;

        public static final int bank_id_app_not_installed = 2131951714;

        public static final int bank_id_authentication_failed = 2131951715;

        public static final int bank_id_authentication_interrupted = 2131951716;

        public static final int bank_id_in_progress = 2131951717;

        public static final int benify_error = 2131951718;

        public static final int benify_flexpay = 2131951719;

        public static final int block_card_block_card_in_google_pay_question = 2131951720;

        public static final int block_msg = 2131951721;

        public static final int block_title = 2131951722;

        public static final int bottom_navigation_balance = 2131951723;

        public static final int bottom_navigation_contact = 2131951724;

        public static final int bottom_navigation_meet = 2131951725;

        public static final int bottom_navigation_mobilepay = 2131951726;

        public static final int bottom_navigation_pin_online = 2131951727;

        public static final int bottom_navigation_settings = 2131951728;

        public static final int bottom_navigation_transactions = 2131951729;

        public static final int by_clicking_accept_you_also_accept_the = 2131951736;

        public static final int calendar_next_text = 2131951737;

        public static final int call_customer_support = 2131951738;

        public static final int call_support = 2131951746;

        public static final int campaigns_and_special_offers = 2131951747;

        public static final int cancel_topup_before = 2131951748;

        public static final int cannot_add_to_wallet = 2131951749;

        public static final int cannot_change_token_status_ring_brisavik = 2131951750;

        public static final int card_activation_dialogue_message = 2131951751;

        public static final int card_activation_dialogue_title = 2131951752;

        public static final int card_is_issued_successfully = 2131951753;

        public static final int card_not_added_to_google_pay = 2131951754;

        public static final int card_related_important_messages = 2131951755;

        public static final int card_related_important_messages_body = 2131951756;

        public static final int card_replacement_reason_damaged_card = 2131951757;

        public static final int card_replacement_reason_lost_or_stolen = 2131951758;

        public static final int card_replacement_reason_name_change = 2131951759;

        public static final int card_replacement_reason_never_received = 2131951760;

        public static final int card_replacement_reason_new_card = 2131951761;

        public static final int card_replacement_reason_technical_failure = 2131951762;

        public static final int card_verification = 2131951763;

        public static final int card_verification_in_progress = 2131951764;

        public static final int cards = 2131951765;

        public static final int change_email_address = 2131951766;

        public static final int change_email_address_msg = 2131951767;

        public static final int change_phone_number = 2131951768;

        public static final int change_phone_number_msg = 2131951769;

        public static final int change_pin_code = 2131951770;

        public static final int change_pin_error = 2131951771;

        public static final int change_pin_ok = 2131951772;

        public static final int check_google_pay_tokens_question = 2131951776;

        public static final int choose_category = 2131951777;

        public static final int city = 2131951778;

        public static final int code = 2131951782;

        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131951783;

        public static final int confirm_topup_before = 2131951802;

        public static final int confirmation_date_passed = 2131951803;

        public static final int converted_label = 2131951804;

        public static final int currency_string = 2131951806;

        public static final int custom_policy = 2131951807;

        public static final int days_days = 2131951808;

        public static final int decline_topup_before = 2131951809;

        public static final int default_notification_channel_id = 2131951811;

        public static final int default_sign = 2131951813;

        public static final int default_web_client_id = 2131951814;

        public static final int delivery_address_for_your_new_card = 2131951815;

        public static final int desired_topup_amount = 2131951816;

        public static final int dialog_card_limit_header = 2131951817;

        public static final int dialogue_change_topup_amount_message = 2131951818;

        public static final int dialogue_change_topup_amount_title = 2131951819;

        public static final int do_you_need_any_help_don_t_hesitate_to_contact_us = 2131951820;

        public static final int do_you_need_to_order_a_replacement_card_fill_the_form_below = 2131951821;

        public static final int don_t_miss_important_things = 2131951822;

        public static final int done = 2131951823;

        public static final int dont_t_have_bankid_click_here = 2131951824;

        public static final int email = 2131951826;

        public static final int email_address = 2131951827;

        public static final int email_authentication_failed = 2131951828;

        public static final int email_in_progress = 2131951829;

        public static final int email_validation_needed = 2131951830;

        public static final int emails = 2131951831;

        public static final int enable_notifications = 2131951832;

        public static final int enter_card_id = 2131951833;

        public static final int epassi_server_errors = 2131951834;

        public static final int error_strings_an_error_was_encountered = 2131951837;

        public static final int error_strings_connection_could_not_be_established = 2131951838;

        public static final int error_strings_connection_server_error = 2131951839;

        public static final int error_strings_no_internet_connection_body = 2131951840;

        public static final int error_strings_no_internet_connection_title = 2131951841;

        public static final int error_strings_the_request_to_the_server_failed = 2131951842;

        public static final int error_strings_try_again = 2131951843;

        public static final int existing_tokens_linked_automatically = 2131951844;

        public static final int finalize = 2131951852;

        public static final int finish_setup = 2131951853;

        public static final int firebase_database_url = 2131951854;

        public static final int forgot_password_or_first_time_user_click_here = 2131951855;

        public static final int forgot_pw_success = 2131951856;

        public static final int gcm_defaultSenderId = 2131951857;

        public static final int general_error_message = 2131951858;

        public static final int generic_strings_bankid_dialogue_text = 2131951859;

        public static final int generic_strings_bankid_epic_fail = 2131951860;

        public static final int generic_strings_blocked = 2131951861;

        public static final int generic_strings_cancel = 2131951862;

        public static final int generic_strings_card_disabled = 2131951863;

        public static final int generic_strings_close = 2131951864;

        public static final int generic_strings_confirm = 2131951865;

        public static final int generic_strings_continue = 2131951866;

        public static final int generic_strings_failed = 2131951867;

        public static final int generic_strings_fetching_ellipsis = 2131951868;

        public static final int generic_strings_get_back = 2131951869;

        public static final int generic_strings_go_back = 2131951870;

        public static final int generic_strings_no = 2131951871;

        public static final int generic_strings_ok = 2131951872;

        public static final int generic_strings_retry = 2131951873;

        public static final int generic_strings_save = 2131951874;

        public static final int generic_strings_some = 2131951875;

        public static final int generic_strings_submit = 2131951876;

        public static final int generic_strings_thank_you = 2131951877;

        public static final int generic_strings_unblocked = 2131951878;

        public static final int generic_strings_unlimited = 2131951879;

        public static final int generic_strings_yes_sure = 2131951880;

        public static final int google_api_key = 2131951881;

        public static final int google_app_id = 2131951882;

        public static final int google_crash_reporting_api_key = 2131951883;

        public static final int google_storage_bucket = 2131951884;

        public static final int google_tokens_info = 2131951885;

        public static final int here_you_select_when_to_get_notifications = 2131951886;

        public static final int hi = 2131951887;

        public static final int high_balance = 2131951889;

        public static final int high_balance_body = 2131951890;

        public static final int i_approve_the_fee_stated_above = 2131951891;

        public static final int im_sure = 2131951893;

        public static final int imperative_accept = 2131951894;

        public static final int imperative_decline = 2131951895;

        public static final int imperative_reset = 2131951896;

        public static final int important_information = 2131951897;

        public static final int important_information_related_to_your_card = 2131951898;

        public static final int in_app_verification_card_error = 2131951899;

        public static final int in_app_verification_error = 2131951900;

        public static final int in_app_verification_suspended = 2131951901;

        public static final int install = 2131951904;

        public static final int invalid_credentials = 2131951905;

        public static final int invalid_otp = 2131951906;

        public static final int label_card_number = 2131951912;

        public static final int label_cvv = 2131951913;

        public static final int label_expiry_date = 2131951914;

        public static final int location_off_message = 2131951915;

        public static final int location_off_title = 2131951916;

        public static final int location_permission_message = 2131951917;

        public static final int location_permission_title = 2131951918;

        public static final int log_in = 2131951919;

        public static final int login_option = 2131951920;

        public static final int login_with_bankid = 2131951921;

        public static final int login_with_email = 2131951922;

        public static final int logout = 2131951923;

        public static final int low_balance = 2131951924;

        public static final int low_balance_1 = 2131951925;

        public static final int low_balance_2 = 2131951926;

        public static final int low_balance_3 = 2131951927;

        public static final int low_balance_4 = 2131951928;

        public static final int low_balance_5 = 2131951929;

        public static final int low_balance_notification = 2131951930;

        public static final int low_balance_notification_body = 2131951931;

        public static final int make_sure_to_keep_your_contact_information_updated = 2131952005;

        public static final int mandatory_field = 2131952006;

        public static final int marketing_and_special_offers = 2131952007;

        public static final int marketing_and_special_offers_body = 2131952008;

        public static final int max_consumption_per_day = 2131952031;

        public static final int may_be_later = 2131952032;

        public static final int message = 2131952033;

        public static final int message_sent_successfully = 2131952034;

        public static final int mobile_wallet = 2131952035;

        public static final int more_information = 2131952036;

        public static final int more_secure = 2131952037;

        public static final int msg_transaction_limit_failure = 2131952038;

        public static final int mybenefit = 2131952101;

        public static final int mybenifit_error = 2131952102;

        public static final int name = 2131952103;

        public static final int navigation_calendar = 2131952104;

        public static final int network_error = 2131952133;

        public static final int new_version = 2131952134;

        public static final int news = 2131952135;

        public static final int next_top_up = 2131952136;

        public static final int next_top_up_day = 2131952137;

        public static final int no_account_found = 2131952138;

        public static final int no_cards_found = 2131952139;

        public static final int no_offers = 2131952140;

        public static final int no_restaurants = 2131952141;

        public static final int no_user_in_epassi_system = 2131952142;

        public static final int none = 2131952143;

        public static final int none_to_show = 2131952144;

        public static final int notification_alert_title = 2131952146;

        public static final int notification_channel_description = 2131952147;

        public static final int notification_channel_name = 2131952148;

        public static final int notification_main_body = 2131952149;

        public static final int notification_main_title = 2131952150;

        public static final int notification_permission = 2131952151;

        public static final int notification_save_failure = 2131952152;

        public static final int notification_save_success = 2131952153;

        public static final int notification_settings = 2131952154;

        public static final int notification_settings_simple = 2131952155;

        public static final int notifications = 2131952156;

        public static final int notifications_for_abroad_transactions = 2131952157;

        public static final int notify_me_when_my_balance_is_lower_than_chosen_amount = 2131952158;

        public static final int offers = 2131952159;

        public static final int offers_and_restaurants = 2131952160;

        public static final int onboarding_privacy_policy_description = 2131952161;

        public static final int order = 2131952162;

        public static final int order_benify_text = 2131952163;

        public static final int order_card = 2131952164;

        public static final int order_physical_card_email_button = 2131952165;

        public static final int order_physical_card_error = 2131952166;

        public static final int order_physical_card_instead = 2131952167;

        public static final int order_physical_card_otp_confirmation = 2131952168;

        public static final int order_physical_card_sign_message = 2131952169;

        public static final int order_physical_card_sign_message_email = 2131952170;

        public static final int order_physical_card_sign_message_with_fee = 2131952171;

        public static final int order_physical_card_sign_message_without_fee = 2131952172;

        public static final int order_physical_card_sign_title = 2131952173;

        public static final int ordered_on = 2131952174;

        public static final int original_amount = 2131952175;

        public static final int other_address_details = 2131952176;

        public static final int otp_attempts_exceeded = 2131952177;

        public static final int otp_expired = 2131952178;

        public static final int otp_title = 2131952179;

        public static final int our_terms_and_conditions = 2131952180;

        public static final int overlay_content_description = 2131952181;

        public static final int password = 2131952182;

        public static final int password_required = 2131952183;

        public static final int pay_as_you_go = 2131952189;

        public static final int pay_error_last4digits = 2131952190;

        public static final int pay_go_error = 2131952191;

        public static final int pending_top_ups = 2131952192;

        public static final int pending_top_ups_count = 2131952193;

        public static final int pending_top_ups_description = 2131952194;

        public static final int pending_top_ups_total_amount = 2131952195;

        public static final int phone_number = 2131952196;

        public static final int physical_card_address_description = 2131952197;

        public static final int physical_card_address_description_fee = 2131952198;

        public static final int physical_card_address_title = 2131952199;

        public static final int physical_card_confirmation_body = 2131952200;

        public static final int physical_card_confirmation_body_fee = 2131952201;

        public static final int physical_card_confirmation_title = 2131952202;

        public static final int physical_card_intro_content1 = 2131952203;

        public static final int physical_card_intro_content2 = 2131952204;

        public static final int physical_card_intro_fee = 2131952205;

        public static final int physical_card_intro_title = 2131952206;

        public static final int physical_card_pin_option_description = 2131952207;

        public static final int physical_card_pin_option_title = 2131952208;

        public static final int physical_card_pin_set_description = 2131952209;

        public static final int physical_card_pin_set_title = 2131952210;

        public static final int physical_card_success_body1 = 2131952211;

        public static final int physical_card_success_body2 = 2131952212;

        public static final int physical_card_success_title = 2131952213;

        public static final int pin_code = 2131952214;

        public static final int pin_reset_sign = 2131952215;

        public static final int plural_suffix_ar = 2131952216;

        public static final int points_in_days_days = 2131952217;

        public static final int postal_code = 2131952218;

        public static final int postal_code_validation = 2131952219;

        public static final int preposition_on = 2131952220;

        public static final int privacy_policy = 2131952221;

        public static final int project_id = 2131952222;

        public static final int push_provisioning_error = 2131952223;

        public static final int rating_message = 2131952226;

        public static final int rating_negative = 2131952227;

        public static final int rating_nuetral = 2131952228;

        public static final int rating_positive = 2131952229;

        public static final int rating_title = 2131952230;

        public static final int reactivate = 2131952231;

        public static final int remind_me_to_topup = 2131952232;

        public static final int remind_me_to_topup_not_set = 2131952233;

        public static final int reminder_days_1 = 2131952234;

        public static final int reminder_days_2 = 2131952235;

        public static final int reminder_days_3 = 2131952236;

        public static final int reminder_days_4 = 2131952237;

        public static final int reminder_days_5 = 2131952238;

        public static final int reminder_days_6 = 2131952239;

        public static final int reminder_days_7 = 2131952240;

        public static final int replacement_card = 2131952241;

        public static final int replacement_card_delivery_address = 2131952242;

        public static final int replacement_card_reasons_placeholder = 2131952243;

        public static final int replacement_card_reasons_placeholder_1 = 2131952244;

        public static final int replacement_card_replacement_fee = 2131952245;

        public static final int replacement_card_too_soon_message = 2131952246;

        public static final int replacement_card_too_soon_title = 2131952247;

        public static final int replacement_fee_100kr = 2131952248;

        public static final int replacement_order_replacement_button = 2131952249;

        public static final int reset_password = 2131952250;

        public static final int reset_password_message = 2131952251;

        public static final int reset_pin_code_otp_confirmation = 2131952252;

        public static final int reset_pin_email_button = 2131952253;

        public static final int reset_pin_failure_msg = 2131952254;

        public static final int reset_pin_sign_message = 2131952255;

        public static final int reset_pin_sign_message_email = 2131952256;

        public static final int reset_pin_sign_title = 2131952257;

        public static final int reset_pin_success_msg = 2131952258;

        public static final int reset_your_password = 2131952259;

        public static final int restaurant_location_permission = 2131952260;

        public static final int restaurants = 2131952261;

        public static final int restaurants_recommendation = 2131952262;

        public static final int right_now_you_need_a_lunchcard_to_use_this_app_please_contact_your_employer = 2131952263;

        public static final int sat_limit_msg = 2131952264;

        public static final int save_and_continue = 2131952265;

        public static final int screen_activate_card_tos = 2131952266;

        public static final int screen_balance_balance_pull_down_text = 2131952267;

        public static final int screen_balance_balance_value_title = 2131952268;

        public static final int screen_balance_last_top_up = 2131952269;

        public static final int screen_balance_last_update = 2131952270;

        public static final int screen_balance_top_up_value_title = 2131952271;

        public static final int screen_bankid_form_please_wait_message = 2131952272;

        public static final int screen_block_card_already_blocker = 2131952273;

        public static final int screen_block_card_block_button = 2131952274;

        public static final int screen_block_card_card_has_been_blocked = 2131952275;

        public static final int screen_block_card_card_has_been_unblocked = 2131952276;

        public static final int screen_block_card_dialogue_text = 2131952277;

        public static final int screen_block_card_dialogue_title = 2131952278;

        public static final int screen_block_card_failed = 2131952279;

        public static final int screen_block_card_first_body = 2131952280;

        public static final int screen_block_card_incorrect_password = 2131952281;

        public static final int screen_block_card_second_body = 2131952282;

        public static final int screen_block_card_title = 2131952283;

        public static final int screen_card_order_confirmation_message = 2131952284;

        public static final int screen_card_order_confirmation_title = 2131952285;

        public static final int screen_card_settings_activate_card_dialogue_title = 2131952286;

        public static final int screen_card_settings_change_pin_dialogue_title = 2131952287;

        public static final int screen_card_settings_not_a_number = 2131952288;

        public static final int screen_card_settings_replace_card_dialogue_title = 2131952289;

        public static final int screen_card_settings_unacceptable_quantity = 2131952290;

        public static final int screen_contact_call_us_button_text = 2131952291;

        public static final int screen_contact_email_us_button_text = 2131952292;

        public static final int screen_contact_text = 2131952293;

        public static final int screen_contact_title = 2131952294;

        public static final int screen_forgot_password_answer = 2131952295;

        public static final int screen_forgot_password_incorrect_personal_number = 2131952296;

        public static final int screen_forgot_password_please_submit_personal_number = 2131952297;

        public static final int screen_forgot_password_title = 2131952298;

        public static final int screen_forgot_password_username_hint = 2131952299;

        public static final int screen_login_balance_button_title = 2131952300;

        public static final int screen_login_forgot_password = 2131952301;

        public static final int screen_login_keep_me_loged_in = 2131952302;

        public static final int screen_login_login_button_title = 2131952303;

        public static final int screen_login_login_using = 2131952304;

        public static final int screen_login_password_hint = 2131952305;

        public static final int screen_login_username_hint = 2131952306;

        public static final int screen_news_header = 2131952307;

        public static final int screen_onboarding_button_register_title = 2131952308;

        public static final int screen_onboarding_email_error_emails_dont_match = 2131952309;

        public static final int screen_onboarding_email_error_format = 2131952310;

        public static final int screen_onboarding_header = 2131952311;

        public static final int screen_onboarding_hint_name = 2131952312;

        public static final int screen_onboarding_hint_phone_email = 2131952313;

        public static final int screen_onboarding_hint_phone_email_verify = 2131952314;

        public static final int screen_onboarding_hint_phone_number = 2131952315;

        public static final int screen_onboarding_intro = 2131952316;

        public static final int screen_onboarding_notifications_header = 2131952317;

        public static final int screen_onboarding_notifications_intro = 2131952318;

        public static final int screen_onboarding_phone_error = 2131952319;

        public static final int screen_onboarding_server_error_title = 2131952320;

        public static final int screen_onboarding_text = 2131952321;

        public static final int screen_onboarding_tos_checkbox_title = 2131952322;

        public static final int screen_profile_change_details = 2131952323;

        public static final int screen_profile_change_email = 2131952324;

        public static final int screen_profile_change_phone = 2131952325;

        public static final int screen_profile_log_out = 2131952326;

        public static final int screen_quick_balance_enter_card_id = 2131952327;

        public static final int screen_quick_balance_fetch_your_quick_balance = 2131952328;

        public static final int screen_quick_balance_get_my_quick_balance = 2131952329;

        public static final int screen_quick_balance_last_updated = 2131952330;

        public static final int screen_quick_balance_no_balance = 2131952331;

        public static final int screen_quick_balance_remember_this_card = 2131952332;

        public static final int screen_quick_balance_your_quick_balance = 2131952333;

        public static final int screen_settings_about_application = 2131952334;

        public static final int screen_settings_about_popup_text = 2131952335;

        public static final int screen_settings_about_popup_title = 2131952336;

        public static final int screen_settings_base_card_settings_tab = 2131952337;

        public static final int screen_settings_base_profile_settings_tab = 2131952338;

        public static final int screen_settings_base_support_settings_tab = 2131952339;

        public static final int screen_settings_block_card = 2131952340;

        public static final int screen_settings_block_card_i_understand = 2131952341;

        public static final int screen_settings_card_activate = 2131952342;

        public static final int screen_settings_card_block_card = 2131952343;

        public static final int screen_settings_card_change_pin = 2131952344;

        public static final int screen_settings_card_daily_limit = 2131952345;

        public static final int screen_settings_card_details = 2131952346;

        public static final int screen_settings_header = 2131952347;

        public static final int screen_settings_log_out = 2131952348;

        public static final int screen_settings_logged_in_as = 2131952349;

        public static final int screen_settings_profile_account_details = 2131952350;

        public static final int screen_settings_profile_edit = 2131952351;

        public static final int screen_settings_profile_low_balance = 2131952352;

        public static final int screen_settings_profile_notification_settings = 2131952353;

        public static final int screen_settings_profile_profile_text = 2131952354;

        public static final int screen_settings_profile_topup_and_cashback = 2131952355;

        public static final int screen_settings_profile_transactions_made = 2131952356;

        public static final int screen_settings_support_call_support = 2131952357;

        public static final int screen_settings_support_choose_a_topic = 2131952358;

        public static final int screen_settings_support_enter_your_email = 2131952359;

        public static final int screen_settings_support_send_email = 2131952360;

        public static final int screen_settings_support_send_new_email = 2131952361;

        public static final int screen_settings_support_send_us_email = 2131952362;

        public static final int screen_settings_support_support_header = 2131952363;

        public static final int screen_settings_support_support_text = 2131952364;

        public static final int screen_settings_support_write_here = 2131952365;

        public static final int screen_signin_signin_mobilt_bankid_button_title = 2131952366;

        public static final int screen_signin_signin_mobilt_bankid_no_brisavik_card = 2131952367;

        public static final int screen_signin_signin_mobilt_bankid_no_brisavik_card_talk_to_employer = 2131952368;

        public static final int screen_signin_signin_mobilt_bankid_no_swedish_ssn = 2131952369;

        public static final int screen_signin_signin_mobilt_bankid_offer_lunchkultur = 2131952370;

        public static final int screen_signin_signin_mobilt_bankid_offer_lunchkultur_read_more = 2131952371;

        public static final int screen_signin_signin_mobilt_bankid_server_error = 2131952372;

        public static final int screen_signin_signin_mobilt_bankid_waiting = 2131952373;

        public static final int screen_signin_signin_mobilt_bankid_welcome_need_brisavik_card = 2131952374;

        public static final int screen_signin_signin_mobilt_bankid_welcome_to_lunchkultur = 2131952375;

        public static final int screen_signin_signin_web_button_title = 2131952376;

        public static final int screen_transactions_amount = 2131952377;

        public static final int screen_transactions_completed = 2131952378;

        public static final int screen_transactions_currency = 2131952379;

        public static final int screen_transactions_exchange_rate = 2131952380;

        public static final int screen_transactions_from = 2131952381;

        public static final int screen_transactions_no_data = 2131952382;

        public static final int screen_transactions_rejected = 2131952383;

        public static final int screen_transactions_to = 2131952384;

        public static final int screen_transactions_today = 2131952385;

        public static final int screen_transactions_yesterday = 2131952386;

        public static final int screen_unblock_card_dialogue_title = 2131952387;

        public static final int screen_unblock_card_failed = 2131952388;

        public static final int screen_update_available_header = 2131952389;

        public static final int screen_update_optional_continue_button_title = 2131952390;

        public static final int screen_update_optional_continue_text_text = 2131952391;

        public static final int screen_welcome_always_updated_paragraph = 2131952392;

        public static final int screen_welcome_be_always_updated = 2131952393;

        public static final int screen_welcome_get_started = 2131952394;

        public static final int screen_welcome_lunchbuddy_paragraph = 2131952395;

        public static final int screen_welcome_match_with_lunchbuddy = 2131952396;

        public static final int see_more = 2131952401;

        public static final int select_card = 2131952402;

        public static final int select_employer = 2131952403;

        public static final int select_time_interval = 2131952404;

        public static final int send_email = 2131952406;

        public static final int send_message = 2131952407;

        public static final int set_by_your_employer = 2131952408;

        public static final int set_custom_pin_error = 2131952409;

        public static final int set_limit_title = 2131952410;

        public static final int set_random_pin_error = 2131952411;

        public static final int set_reminder_error_not_a_number = 2131952412;

        public static final int set_reminder_error_one_or_more = 2131952413;

        public static final int set_reminder_error_too_many_days = 2131952414;

        public static final int set_reminder_message = 2131952415;

        public static final int sign_with_bank_id = 2131952418;

        public static final int sign_with_email = 2131952419;

        public static final int signin_via_web_url = 2131952420;

        public static final int skip_notifications = 2131952421;

        public static final int sms = 2131952422;

        public static final int brisavik_card = 2131952424;

        public static final int something_went_wrong_please_try_again_later = 2131952425;

        public static final int special_offers = 2131952426;

        public static final int splash_more_info_1 = 2131952427;

        public static final int splash_more_info_2 = 2131952428;

        public static final int splash_more_info_3 = 2131952429;

        public static final int splash_more_info_title_1 = 2131952430;

        public static final int splash_more_info_title_2 = 2131952431;

        public static final int star = 2131952432;

        public static final int status_blocked = 2131952437;

        public static final int status_not_eligible = 2131952438;

        public static final int status_not_yet_available = 2131952439;

        public static final int status_topup_accepted = 2131952440;

        public static final int status_topup_declined = 2131952441;

        public static final int status_view_no_internet = 2131952442;

        public static final int status_view_request_error = 2131952443;

        public static final int stay = 2131952444;

        public static final int street_address = 2131952445;

        public static final int subscribe_to_future_topups = 2131952446;

        public static final int support = 2131952447;

        public static final int support_device_data = 2131952448;

        public static final int sweden_country = 2131952449;

        public static final int switch_cards = 2131952450;

        public static final int switch_cards_description = 2131952451;

        public static final int take_me_to_play_store_text = 2131952454;

        public static final int terms_url = 2131952456;

        public static final int text_content_description = 2131952457;

        public static final int text_update_recommended = 2131952458;

        public static final int this_device = 2131952459;

        public static final int title_activity_activate_card = 2131952460;

        public static final int title_activity_order_physical_card = 2131952461;

        public static final int title_activity_order_replacement_card = 2131952462;

        public static final int title_lunchkultur = 2131952463;

        public static final int token_activated_success = 2131952464;

        public static final int token_deleted_success = 2131952465;

        public static final int token_paused_success = 2131952466;

        public static final int tokenlist_action_delete = 2131952467;

        public static final int tokenlist_action_pause = 2131952468;

        public static final int tokenlist_action_resume = 2131952469;

        public static final int tokenlist_status_active = 2131952470;

        public static final int tokenlist_status_paused = 2131952471;

        public static final int tokens_x_tokens = 2131952472;

        public static final int top_up_reminder = 2131952475;

        public static final int top_up_reminder_body = 2131952476;

        public static final int top_up_reminder_notification = 2131952477;

        public static final int top_up_reminder_notification_body = 2131952478;

        public static final int topics_0_my_card = 2131952479;

        public static final int topics_1_my_account = 2131952480;

        public static final int topics_2_transactions_and_balance = 2131952481;

        public static final int topics_3_top_up = 2131952482;

        public static final int topics_4_mobile_app = 2131952483;

        public static final int topics_5_mobile_payments = 2131952484;

        public static final int topics_6_other = 2131952485;

        public static final int topup_amount = 2131952486;

        public static final int topup_must_be_in_range = 2131952487;

        public static final int total_amount = 2131952488;

        public static final int transaction_details_abroad_transaction_fee = 2131952490;

        public static final int transaction_details_converted_to_sek = 2131952491;

        public static final int transaction_details_original_amount = 2131952492;

        public static final int transaction_details_total_amount_deducted = 2131952493;

        public static final int transaction_state_adjustment = 2131952494;

        public static final int transaction_state_cancelled = 2131952495;

        public static final int transaction_state_correction = 2131952496;

        public static final int transaction_state_fund_transfer = 2131952497;

        public static final int transaction_state_purchase = 2131952498;

        public static final int transaction_state_rejected = 2131952499;

        public static final int transaction_state_reload = 2131952500;

        public static final int transaction_state_reservation = 2131952501;

        public static final int transaction_state_reversal = 2131952502;

        public static final int transaction_state_successful = 2131952503;

        public static final int transactions_filter_all_time = 2131952504;

        public static final int transactions_filter_this_month = 2131952505;

        public static final int transactions_notification = 2131952506;

        public static final int transactions_notification_body = 2131952507;

        public static final int try_again = 2131952508;

        public static final int type_your_message_here = 2131952509;

        public static final int unblock = 2131952510;

        public static final int unblock_my_pin = 2131952511;

        public static final int unblock_my_pin_description = 2131952512;

        public static final int unblock_my_pin_description_with_email = 2131952513;

        public static final int unsaved_changes = 2131952514;

        public static final int update_bankid = 2131952515;

        public static final int update_info_alert_body = 2131952516;

        public static final int update_info_alert_cancel = 2131952517;

        public static final int update_info_alert_continue = 2131952518;

        public static final int update_info_alert_title = 2131952519;

        public static final int update_your_contact_details = 2131952520;

        public static final int update_your_details_description = 2131952521;

        public static final int updates_success = 2131952522;

        public static final int use_own_pin = 2131952523;

        public static final int use_random_pin = 2131952524;

        public static final int validate_email = 2131952525;

        public static final int verification_failed = 2131952526;

        public static final int verification_success_message = 2131952527;

        public static final int version = 2131952528;

        public static final int view_all = 2131952529;

        public static final int view_card_details_email_button = 2131952530;

        public static final int view_card_details_error = 2131952531;

        public static final int view_card_details_otp_confirmation = 2131952532;

        public static final int view_card_details_sign = 2131952533;

        public static final int view_card_details_sign_message = 2131952534;

        public static final int view_card_details_sign_message_email = 2131952535;

        public static final int view_card_details_sign_title = 2131952536;

        public static final int view_on_map = 2131952537;

        public static final int view_pin_code = 2131952538;

        public static final int view_pin_code_otp_confirmation = 2131952539;

        public static final int view_pin_dialogue_title = 2131952540;

        public static final int view_pin_error = 2131952541;

        public static final int view_pin_error_400 = 2131952542;

        public static final int view_pin_sign = 2131952543;

        public static final int view_pin_sign_email_button = 2131952544;

        public static final int view_pin_sign_message = 2131952545;

        public static final int view_pin_sign_message_email = 2131952546;

        public static final int view_pin_sign_title = 2131952547;

        public static final int wallet_initializing_error = 2131952548;

        public static final int wallet_splash_description = 2131952549;

        public static final int wallet_splash_more_info_title = 2131952550;

        public static final int wallet_splash_title = 2131952551;

        public static final int we_get_this_information_from_our_system_and_it_cannot_be_changed_confirm_that_the_address_is_correct_if_it_is_not_correct_please_contact_our_support = 2131952552;

        public static final int we_would_like_to_always_offer_you_the_best_user_experience_possible_and_part_of_it_is_forwarding_important_things_as_push_notifications = 2131952553;

        public static final int we_would_like_to_notify_you_when_you_need_to_make_decision_about_next_month_top_up_or_run_low_on_balance = 2131952554;

        public static final int welcome_tandc = 2131952555;

        public static final int welcome_to_activate = 2131952556;

        public static final int welcome_to_brisavik_card = 2131952557;

        public static final int why_use_google_pay = 2131952558;

        public static final int you_need_to_activate_your_card_before_you_can_use_it = 2131952559;

        public static final int you_need_to_activate_your_nsodexo_card = 2131952560;

        public static final int your_digital_card_is_getting_ready = 2131952561;

        public static final int your_mobile_payment_providers = 2131952562;

        public static final int your_previous_card_was_terminated_due_to_inactivity = 2131952563;

    }

    public static final class layout {

        private layout() {
        }

        public static final int a_dummy_file = 2131558400;

        public static final int activity_confirmation = 2131558429;

        public static final int activity_email_login = 2131558430;

        public static final int activity_forgot_password = 2131558431;

        public static final int activity_login_mobilt_bankid = 2131558432;

        public static final int activity_main = 2131558433;

        public static final int activity_news_web_view = 2131558434;

        public static final int activity_notifications = 2131558435;

        public static final int activity_onboarding = 2131558436;

        public static final int activity_onboarding_message = 2131558437;

        public static final int activity_onboarding_notifications = 2131558438;

        public static final int activity_onboarding_wizard = 2131558439;

        public static final int activity_order_physical_card = 2131558440;

        public static final int activity_order_replacement_card = 2131558441;

        public static final int activity_profile = 2131558442;

        public static final int activity_settings = 2131558443;

        public static final int activity_splash = 2131558444;

        public static final int activity_view_all_restaurants = 2131558445;

        public static final int activity_view_pin = 2131558446;

        public static final int add_to_googlepay_button = 2131558447;

        public static final int alert_switch_cards = 2131558448;

        public static final int authentication_component = 2131558449;

        public static final int bankid_authentication_dialog = 2131558450;

        public static final int banner_component_layout = 2131558451;

        public static final int busy_beachball = 2131558454;

        public static final int card_component_layout = 2131558455;

        public static final int cc_token_item = 2131558456;

        public static final int content_profile = 2131558457;

        public static final int content_settings = 2131558458;

        public static final int email_authentication_dialog = 2131558475;

        public static final int email_otp_dialog = 2131558476;

        public static final int fragment_balance = 2131558477;

        public static final int fragment_mobile_pay = 2131558478;

        public static final int fragment_top_up_calendar = 2131558479;

        public static final int fragment_transactions = 2131558480;

        public static final int google_pay_more_info_popup = 2131558481;

        public static final int google_pay_popup = 2131558482;

        public static final int item_skeleton_offer = 2131558485;

        public static final int item_skeleton_restaurant = 2131558486;

        public static final int layout_topup_calendar_month = 2131558487;

        public static final int master_notification_component_layout = 2131558493;

        public static final int notification_component_layout = 2131558542;

        public static final int spinner_item = 2131558559;

        public static final int view_holder_filler = 2131558563;

        public static final int view_holder_news = 2131558564;

        public static final int view_holder_offers = 2131558565;

        public static final int view_holder_restaurant = 2131558566;

        public static final int view_holder_transaction = 2131558567;

    }

    public static final class anim {

        private anim() {
        }

        public static final int slide_in_up = 2130772012;

        public static final int slide_out_down = 2130772013;

        public static final int stay = 2130772014;

    }

    public static final class raw {

        private raw() {
        }

        public static final int coreid_index = 2131886080;

        public static final int rikslunchen_keystore = 2131886566;

        public static final int brisavik_server = 2131886567;

    }

}
