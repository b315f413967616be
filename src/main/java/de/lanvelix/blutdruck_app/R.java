package de.lanvelix.blutdruck_app;

public final class R {
  private R() {}

  public static final class array {
    public static int textSexAll = 0x7f030000;

    private array() {}
  }

  public static final class color {
    public static int AccentColor = 0x7f060000;
    public static int AliceBlue = 0x7f060001;
    public static int AntiqueWhite = 0x7f060002;
    public static int Aqua = 0x7f060003;
    public static int Aquamarine = 0x7f060004;
    public static int Azure = 0x7f060005;
    public static int BackgroundLight = 0x7f060006;
    public static int Beige = 0x7f060007;
    public static int Bisque = 0x7f060008;
    public static int Black = 0x7f060009;
    public static int BlanchedAlmond = 0x7f06000a;
    public static int Blue = 0x7f06000b;
    public static int BlueViolet = 0x7f06000c;
    public static int Brown = 0x7f06000d;
    public static int BurlyWood = 0x7f06000e;
    public static int ButtonBackground = 0x7f06000f;
    public static int ButtonTextColor = 0x7f060010;
    public static int CadetBlue = 0x7f060011;
    public static int Chartreuse = 0x7f060012;
    public static int Chocolate = 0x7f060013;
    public static int Coral = 0x7f060014;
    public static int CornflowerBlue = 0x7f060015;
    public static int Cornsilk = 0x7f060016;
    public static int Crimson = 0x7f060017;
    public static int Cyan = 0x7f060018;
    public static int DarkBlue = 0x7f060019;
    public static int DarkCyan = 0x7f06001a;
    public static int DarkGoldenrod = 0x7f06001b;
    public static int DarkGray = 0x7f06001c;
    public static int DarkGreen = 0x7f06001d;
    public static int DarkKhaki = 0x7f06001e;
    public static int DarkMagenta = 0x7f06001f;
    public static int DarkOliveGreen = 0x7f060020;
    public static int DarkOrange = 0x7f060021;
    public static int DarkOrchid = 0x7f060022;
    public static int DarkRed = 0x7f060023;
    public static int DarkSalmon = 0x7f060024;
    public static int DarkSeaGreen = 0x7f060025;
    public static int DarkSlateBlue = 0x7f060026;
    public static int DarkSlateGray = 0x7f060027;
    public static int DarkTurquoise = 0x7f060028;
    public static int DarkViolet = 0x7f060029;
    public static int DeepPink = 0x7f06002a;
    public static int DeepSkyBlue = 0x7f06002b;
    public static int DimGray = 0x7f06002c;
    public static int DodgerBlue = 0x7f06002d;
    public static int FireBrick = 0x7f06002e;
    public static int FloralWhite = 0x7f06002f;
    public static int ForestGreen = 0x7f060030;
    public static int Fuchsia = 0x7f060031;
    public static int Gainsboro = 0x7f060032;
    public static int GhostWhite = 0x7f060033;
    public static int Gold = 0x7f060034;
    public static int Goldenrod = 0x7f060035;
    public static int Gray = 0x7f060036;
    public static int Green = 0x7f060037;
    public static int GreenYellow = 0x7f060038;
    public static int Honeydew = 0x7f060039;
    public static int HotPink = 0x7f06003a;
    public static int IndianRed = 0x7f06003b;
    public static int Indigo = 0x7f06003c;
    public static int Ivory = 0x7f06003d;
    public static int Khaki = 0x7f06003e;
    public static int Lavender = 0x7f06003f;
    public static int LavenderBlush = 0x7f060040;
    public static int LawnGreen = 0x7f060041;
    public static int LemonChiffon = 0x7f060042;
    public static int LightBlue = 0x7f060043;
    public static int LightCoral = 0x7f060044;
    public static int LightCyan = 0x7f060045;
    public static int LightGoldenrodYellow = 0x7f060046;
    public static int LightGreen = 0x7f060047;
    public static int LightGrey = 0x7f060048;
    public static int LightPink = 0x7f060049;
    public static int LightSalmon = 0x7f06004a;
    public static int LightSeaGreen = 0x7f06004b;
    public static int LightSkyBlue = 0x7f06004c;
    public static int LightSlateGray = 0x7f06004d;
    public static int LightSteelBlue = 0x7f06004e;
    public static int LightYellow = 0x7f06004f;
    public static int Lime = 0x7f060050;
    public static int LimeGreen = 0x7f060051;
    public static int Linen = 0x7f060052;
    public static int Magenta = 0x7f060053;
    public static int Maroon = 0x7f060054;
    public static int MediumAquamarine = 0x7f060055;
    public static int MediumBlue = 0x7f060056;
    public static int MediumOrchid = 0x7f060057;
    public static int MediumPurple = 0x7f060058;
    public static int MediumSeaGreen = 0x7f060059;
    public static int MediumSlateBlue = 0x7f06005a;
    public static int MediumSpringGreen = 0x7f06005b;
    public static int MediumTurquoise = 0x7f06005c;
    public static int MediumVioletRed = 0x7f06005d;
    public static int MidnightBlue = 0x7f06005e;
    public static int MintCream = 0x7f06005f;
    public static int MistyRose = 0x7f060060;
    public static int Moccasin = 0x7f060061;
    public static int NavajoWhite = 0x7f060062;
    public static int Navy = 0x7f060063;
    public static int OldLace = 0x7f060064;
    public static int Olive = 0x7f060065;
    public static int OliveDrab = 0x7f060066;
    public static int Orange = 0x7f060067;
    public static int OrangeRed = 0x7f060068;
    public static int Orchid = 0x7f060069;
    public static int PaleGoldenrod = 0x7f06006a;
    public static int PaleGreen = 0x7f06006b;
    public static int PaleTurquoise = 0x7f06006c;
    public static int PaleVioletRed = 0x7f06006d;
    public static int PapayaWhip = 0x7f06006e;
    public static int PeachPuff = 0x7f06006f;
    public static int Peru = 0x7f060070;
    public static int Pink = 0x7f060071;
    public static int Plum = 0x7f060072;
    public static int PowderBlue = 0x7f060073;
    public static int PrimaryColor = 0x7f060074;
    public static int PrimaryDarkColor = 0x7f060075;
    public static int PrimaryLightColor = 0x7f060076;
    public static int PrimaryTextColor = 0x7f060077;
    public static int Purple = 0x7f060078;
    public static int Red = 0x7f060079;
    public static int RosyBrown = 0x7f06007a;
    public static int RoyalBlue = 0x7f06007b;
    public static int SaddleBrown = 0x7f06007c;
    public static int Salmon = 0x7f06007d;
    public static int SandyBrown = 0x7f06007e;
    public static int SeaGreen = 0x7f06007f;
    public static int Seashell = 0x7f060080;
    public static int SecondaryColor = 0x7f060081;
    public static int SecondaryTextColor = 0x7f060082;
    public static int Sienna = 0x7f060083;
    public static int Silver = 0x7f060084;
    public static int SkyBlue = 0x7f060085;
    public static int SlateBlue = 0x7f060086;
    public static int SlateGray = 0x7f060087;
    public static int Snow = 0x7f060088;
    public static int SpringGreen = 0x7f060089;
    public static int SteelBlue = 0x7f06008a;
    public static int Tan = 0x7f06008b;
    public static int Teal = 0x7f06008c;
    public static int Thistle = 0x7f06008d;
    public static int Tomato = 0x7f06008e;
    public static int Turquoise = 0x7f06008f;
    public static int Violet = 0x7f060090;
    public static int Wheat = 0x7f060091;
    public static int White = 0x7f060092;
    public static int WhiteSmoke = 0x7f060093;
    public static int Yellow = 0x7f060094;
    public static int YellowGreen = 0x7f060095;
    public static int black = 0x7f0600b7;
    public static int white = 0x7f06039a;

    private color() {}
  }

  public static final class dimen {
    public static int button_height = 0x7f070052;
    public static int button_text_size = 0x7f070053;
    public static int dialog_title_size = 0x7f070090;
    public static int dialog_title_text_size = 0x7f070091;
    public static int image_button_height = 0x7f07009e;
    public static int image_button_width = 0x7f07009f;
    public static int input_size = 0x7f0700a0;
    public static int menu_text_size = 0x7f070247;
    public static int padding_large = 0x7f07031c;
    public static int padding_null = 0x7f07031d;
    public static int padding_small = 0x7f07031e;
    public static int padding_standard = 0x7f07031f;
    public static int snackbar_corner_radius = 0x7f070320;
    public static int snackbar_text_size = 0x7f070321;
    public static int spinner_arrow_margin = 0x7f070322;
    public static int spinner_arrow_padding = 0x7f070323;
    public static int spinner_arrow_size = 0x7f070324;
    public static int text_size = 0x7f070329;
    public static int text_size_large = 0x7f07032a;
    public static int text_size_mittel = 0x7f07032b;
    public static int text_size_small = 0x7f07032c;
    public static int text_size_title = 0x7f07032d;
    public static int toolbar_height = 0x7f07032e;
    public static int toolbar_icon_size = 0x7f07032f;
    public static int toolbar_title_size = 0x7f070330;

    private dimen() {}
  }

  public static final class drawable {
    public static int baseline_menu_24 = 0x7f08007a;
    public static int baseline_menu_48 = 0x7f08007b;
    public static int bg_rounded_titel = 0x7f08007c;
    public static int bg_rounded_version = 0x7f08007d;
    public static int blutdruckapp1 = 0x7f08007e;
    public static int blutdruckapp2 = 0x7f08007f;
    public static int blutdruckapp3 = 0x7f080080;
    public static int blutdruckapp4 = 0x7f080081;
    public static int btn_rounded_tight = 0x7f08008a;
    public static int colored_cursor = 0x7f08008b;
    public static int edittext_underline = 0x7f080091;
    public static int ic_add = 0x7f080092;
    public static int ic_arrow_drop_down = 0x7f080094;
    public static int ic_bar_chart = 0x7f080095;
    public static int ic_exit_to_app_24 = 0x7f08009e;
    public static int ic_launcher_background = 0x7f0800a0;
    public static int ic_launcher_foreground = 0x7f0800a1;
    public static int ic_print = 0x7f0800a9;
    public static int ic_search_black_24dp = 0x7f0800ab;
    public static int ic_settings_24 = 0x7f0800ac;
    public static int ic_settings_alt_24 = 0x7f0800ad;
    public static int ic_show_chart = 0x7f0800ae;
    public static int menu = 0x7f0800c4;
    public static int menu_icon = 0x7f0800c5;
    public static int menu_transparent = 0x7f0800c6;
    public static int sharp_help_24 = 0x7f0800fa;
    public static int spinner_background = 0x7f0800fb;

    private drawable() {}
  }

  public static final class font {
    public static int century_gothic = 0x7f090000;

    private font() {}
  }

  public static final class id {
    public static int action_auswerten = 0x7f0a0035;
    public static int action_deinstall = 0x7f0a003f;
    public static int action_erfassen = 0x7f0a0041;
    public static int action_exit = 0x7f0a0042;
    public static int action_grafik = 0x7f0a0043;
    public static int action_help = 0x7f0a0044;
    public static int action_info = 0x7f0a0046;
    public static int action_more = 0x7f0a004c;
    public static int action_save = 0x7f0a004d;
    public static int action_settings = 0x7f0a004e;
    public static int button1 = 0x7f0a0070;
    public static int button10 = 0x7f0a0071;
    public static int button11 = 0x7f0a0072;
    public static int button12 = 0x7f0a0073;
    public static int button13 = 0x7f0a0074;
    public static int button14 = 0x7f0a0075;
    public static int button15 = 0x7f0a0076;
    public static int button16 = 0x7f0a0077;
    public static int button1a = 0x7f0a0078;
    public static int button2 = 0x7f0a0079;
    public static int button2a = 0x7f0a007a;
    public static int button3 = 0x7f0a007b;
    public static int button4 = 0x7f0a007c;
    public static int button6 = 0x7f0a007d;
    public static int button7 = 0x7f0a007e;
    public static int button8 = 0x7f0a007f;
    public static int button9 = 0x7f0a0080;
    public static int buttonGrafik = 0x7f0a0081;
    public static int buttonJahr = 0x7f0a0082;
    public static int buttonMonat = 0x7f0a0083;
    public static int buttonPrint = 0x7f0a0085;
    public static int buttonSpeichern = 0x7f0a0086;
    public static int buttonTag = 0x7f0a0087;
    public static int calendarView = 0x7f0a0089;
    public static int checkBoxFrequenzJa = 0x7f0a0096;
    public static int checkBoxFrequenzNein = 0x7f0a0097;
    public static int checkBoxZusatz1Ja = 0x7f0a0098;
    public static int checkBoxZusatz1Nein = 0x7f0a0099;
    public static int checkBoxZusatz2Ja = 0x7f0a009a;
    public static int checkBoxZusatz2Nein = 0x7f0a009b;
    public static int editTextMultiLine = 0x7f0a00d8;
    public static int editTextNumberDia = 0x7f0a00d9;
    public static int editTextNumberGewicht = 0x7f0a00da;
    public static int editTextNumberGroesse = 0x7f0a00db;
    public static int editTextNumberPuls = 0x7f0a00dc;
    public static int editTextNumberSys = 0x7f0a00dd;
    public static int grafik = 0x7f0a00fe;
    public static int guideline_bottom_90 = 0x7f0a0104;
    public static int guideline_middle = 0x7f0a0105;
    public static int guideline_top_10 = 0x7f0a0106;
    public static int hiddenWebView = 0x7f0a0108;
    public static int imageView = 0x7f0a0116;
    public static int infoWebView = 0x7f0a011b;
    public static int linearLayout = 0x7f0a012a;
    public static int linearLayout1 = 0x7f0a012b;
    public static int main = 0x7f0a012f;
    public static int multiAutoCompleteTextView = 0x7f0a016b;
    public static int ortTextView = 0x7f0a0190;
    public static int popup_aendern = 0x7f0a01a0;
    public static int popup_auswerten = 0x7f0a01a1;
    public static int popup_deinstall = 0x7f0a01a2;
    public static int popup_erfassen = 0x7f0a01a3;
    public static int popup_exit = 0x7f0a01a4;
    public static int popup_grafik = 0x7f0a01a5;
    public static int popup_help = 0x7f0a01a6;
    public static int popup_info = 0x7f0a01a7;
    public static int popup_save = 0x7f0a01a8;
    public static int popup_settings = 0x7f0a01a9;
    public static int popup_versionsinfo = 0x7f0a01aa;
    public static int popup_zusaetzeOnOff = 0x7f0a01ab;
    public static int scrollTagesdaten = 0x7f0a01c4;
    public static int spinnerDropdownText = 0x7f0a01e5;
    public static int spinnerGeschlecht = 0x7f0a01e6;
    public static int spinnerText = 0x7f0a01e7;
    public static int tagesdatenContainer = 0x7f0a020c;
    public static int textDia = 0x7f0a020f;
    public static int textGeschlecht = 0x7f0a0211;
    public static int textGewicht = 0x7f0a0212;
    public static int textGroesse = 0x7f0a0213;
    public static int textPuls = 0x7f0a0214;
    public static int textPulsOk = 0x7f0a0215;
    public static int textSys = 0x7f0a0219;
    public static int textView = 0x7f0a021b;
    public static int textView1 = 0x7f0a021c;
    public static int textView2 = 0x7f0a021d;
    public static int textView5 = 0x7f0a021e;
    public static int textView6 = 0x7f0a021f;
    public static int textViewAllSex = 0x7f0a0220;
    public static int textViewDate = 0x7f0a0221;
    public static int textViewTime = 0x7f0a0222;
    public static int textZeile = 0x7f0a0223;
    public static int textZusatz1 = 0x7f0a0224;
    public static int textZusatz2 = 0x7f0a0225;
    public static int texttitel = 0x7f0a022f;
    public static int textversion = 0x7f0a0230;
    public static int toolbar = 0x7f0a0236;
    public static int yearListView = 0x7f0a025a;
    public static int yearText = 0x7f0a025b;
    public static int zk1TextView = 0x7f0a025c;
    public static int zk2TextView = 0x7f0a025d;

    private id() {}
  }

  public static final class layout {
    public static int activity_main = 0x7f0d001c;
    public static int activity_main1 = 0x7f0d001d;
    public static int activity_main2 = 0x7f0d001e;
    public static int activity_main3 = 0x7f0d001f;
    public static int activity_main4 = 0x7f0d0020;
    public static int activity_main5 = 0x7f0d0021;
    public static int activity_main6 = 0x7f0d0022;
    public static int dialog_year_list = 0x7f0d0033;
    public static int list_item_year = 0x7f0d0036;
    public static int spinner_dropdown_item = 0x7f0d007c;
    public static int spinner_item = 0x7f0d007d;

    private layout() {}
  }

  public static final class menu {
    public static int custom_toolbar_menu = 0x7f0f0000;
    public static int popup_menu = 0x7f0f0001;
    public static int toolbar_menu = 0x7f0f0002;

    private menu() {}
  }

  public static final class mipmap {
    public static int blutdruckapp2 = 0x7f100000;
    public static int ic_launcher = 0x7f100001;
    public static int ic_launcher_foreground = 0x7f100002;
    public static int ic_launcher_round = 0x7f100003;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 0x7f12001c;
    public static int appinfo_text = 0x7f12001e;
    public static int geschlecht = 0x7f120035;
    public static int impressum_text = 0x7f120038;
    public static int kriterium1 = 0x7f12003a;
    public static int kriterium1io = 0x7f12003b;
    public static int kriterium1nein = 0x7f12003c;
    public static int kriterium2 = 0x7f12003d;
    public static int kriterium2io = 0x7f12003e;
    public static int kriterium2nein = 0x7f12003f;
    public static int pulseok = 0x7f1200a9;
    public static int pulseokja = 0x7f1200aa;
    public static int pulseoknein = 0x7f1200ab;
    public static int textZeile = 0x7f1200b3;
    public static int textdia = 0x7f1200b4;
    public static int textgewicht = 0x7f1200b5;
    public static int textpuls = 0x7f1200b6;
    public static int textsys = 0x7f1200b7;
    public static int versioninfos_text = 0x7f1200b8;
    public static int vorgabedia = 0x7f1200b9;
    public static int vorgabegewicht = 0x7f1200ba;
    public static int vorgabepuls = 0x7f1200bb;
    public static int vorgabesys = 0x7f1200bc;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 0x7f13000b;
    public static int Base_Theme_BlutdruckApp = 0x7f13005a;
    public static int CustomPopupMenu = 0x7f130124;
    public static int CustomPopupMenuText = 0x7f130125;
    public static int Theme_BlutdruckApp = 0x7f13022a;
    public static int Widget_BlutdruckApp_Button = 0x7f130336;
    public static int Widget_BlutdruckApp_Snackbar = 0x7f130337;
    public static int Widget_BlutdruckApp_Snackbar_Text = 0x7f130338;
    public static int Widget_BlutdruckApp_TextView = 0x7f130339;
    public static int Widget_BlutdruckApp_Toolbar = 0x7f13033a;
    public static int Widget_BlutdruckApp_Toolbar_Title = 0x7f13033b;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f150000;
    public static int data_extraction_rules = 0x7f150001;

    private xml() {}
  }
}
