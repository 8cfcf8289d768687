package eu.pribetec.dump1090;

/** Application resource IDs. */
public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }

        public static final int pref_list_gain_titels = 2130903040;
        public static final int pref_list_gain_values = 2130903041;
        public static final int tcpclient_entries = 2130903042;
        public static final int tcpclient_values = 2130903043;
    }

    public static final class color {
        private color() {
        }

        public static final int black = 2131099687;
        public static final int bottom_navigation_shadow_color = 2131099688;
        public static final int design_snackbar_background_color = 2131099757;
        public static final int dimgray = 2131099762;
        public static final int floralwhite = 2131099765;
        public static final int ghostwhite = 2131099768;
        public static final int grey_10 = 2131099769;
        public static final int grey_20 = 2131099770;
        public static final int ic_launcher_dump1090_background = 2131099773;
        public static final int mtrl_textinput_default_box_stroke_color = 2131100393;
        public static final int mtrl_textinput_disabled_color = 2131100394;
        public static final int mtrl_textinput_filled_box_default_background_color = 2131100395;
        public static final int mtrl_textinput_focused_box_stroke_color = 2131100396;
        public static final int mtrl_textinput_hovered_box_stroke_color = 2131100397;
        public static final int navajowhite = 2131100399;
        public static final int primaryColor = 2131100404;
        public static final int primaryDarkColor = 2131100405;
        public static final int primaryLightColor = 2131100406;
        public static final int primaryTextColor = 2131100407;
        public static final int purple_200 = 2131100416;
        public static final int purple_500 = 2131100417;
        public static final int purple_700 = 2131100418;
        public static final int secondaryColor = 2131100421;
        public static final int secondaryDarkColor = 2131100422;
        public static final int secondaryLightColor = 2131100423;
        public static final int secondaryTextColor = 2131100424;
        public static final int teal_200 = 2131100435;
        public static final int teal_700 = 2131100436;
        public static final int white = 2131100439;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int activity_horizontal_margin = 2131165268;
        public static final int activity_vertical_margin = 2131165269;
        public static final int appbar_padding = 2131165270;
        public static final int appbar_padding_top = 2131165271;
        public static final int bottom_sheet_margin_rigth = 2131165273;
        public static final int bottomsheet_airplanepicture_width = 2131165274;
        public static final int bottomsheet_horizontal_margin = 2131165275;
        public static final int bottomsheet_modes_icon_size = 2131165276;
        public static final int fab_margin = 2131165339;
        public static final int font_size = 2131165343;
        public static final int spacing_large = 2131165972;
        public static final int spacing_middle = 2131165973;
        public static final int spacing_mxlarge = 2131165974;
        public static final int spacing_xxlarge = 2131165975;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ad = 2131230839;
        public static final int ae = 2131230840;
        public static final int af = 2131230841;
        public static final int ag = 2131230842;
        public static final int ai = 2131230843;
        public static final int al = 2131230844;
        public static final int am = 2131230845;
        public static final int an = 2131230848;
        public static final int ao = 2131230849;
        public static final int aq = 2131230850;
        public static final int ar = 2131230851;
        public static final int as = 2131230852;
        public static final int at = 2131230853;
        public static final int au = 2131230854;
        public static final int aw = 2131230857;
        public static final int ax = 2131230858;
        public static final int az = 2131230859;
        public static final int ba = 2131230860;
        public static final int bb = 2131230861;
        public static final int bd = 2131230862;
        public static final int be = 2131230863;
        public static final int bf = 2131230864;
        public static final int bg = 2131230865;
        public static final int bh = 2131230866;
        public static final int bi = 2131230867;
        public static final int bj = 2131230868;
        public static final int bl = 2131230869;
        public static final int bm = 2131230870;
        public static final int bn = 2131230871;
        public static final int bo = 2131230872;
        public static final int border = 2131230873;
        public static final int border_gray = 2131230874;
        public static final int border_highligth = 2131230875;
        public static final int bq = 2131230876;
        public static final int br = 2131230877;
        public static final int bs = 2131230878;
        public static final int bt = 2131230879;
        public static final int button_circle = 2131230888;
        public static final int buy_premium = 2131230890;
        public static final int bv = 2131230891;
        public static final int bw = 2131230892;
        public static final int by = 2131230893;
        public static final int bz = 2131230894;
        public static final int ca = 2131230895;
        public static final int cc = 2131230896;
        public static final int cd = 2131230897;
        public static final int cf = 2131230898;
        public static final int cg = 2131230899;
        public static final int ch = 2131230900;
        public static final int ci = 2131230901;
        public static final int ck = 2131230902;
        public static final int cl = 2131230903;
        public static final int cm = 2131230904;
        public static final int cn = 2131230905;
        public static final int co = 2131230906;
        public static final int cr = 2131230926;
        public static final int cs = 2131230927;
        public static final int cu = 2131230928;
        public static final int cv = 2131230929;
        public static final int cw = 2131230930;
        public static final int cx = 2131230931;
        public static final int cy = 2131230932;
        public static final int cz = 2131230933;
        public static final int de = 2131230934;
        public static final int dj = 2131230940;
        public static final int dk = 2131230941;
        public static final int dm = 2131230942;
        public static final int dominican = 2131230943;
        public static final int dz = 2131230944;
        public static final int ec = 2131230945;
        public static final int ee = 2131230946;
        public static final int eg = 2131230947;
        public static final int eh = 2131230948;
        public static final int er = 2131230949;
        public static final int es = 2131230950;
        public static final int et = 2131230951;
        public static final int eu = 2131230952;
        public static final int fi = 2131230953;
        public static final int fj = 2131230954;
        public static final int fk = 2131230955;
        public static final int fm = 2131230956;
        public static final int fo = 2131230957;
        public static final int fr = 2131230958;
        public static final int ga = 2131230959;
        public static final int gb = 2131230960;
        public static final int gd = 2131230961;
        public static final int ge = 2131230962;
        public static final int gf = 2131230963;
        public static final int gg = 2131230964;
        public static final int gh = 2131230965;
        public static final int gi = 2131230966;
        public static final int gl = 2131230967;
        public static final int globe = 2131230968;
        public static final int gm = 2131230969;
        public static final int gn = 2131230970;
        public static final int gp = 2131230973;
        public static final int gq = 2131230974;
        public static final int gr = 2131230975;
        public static final int gs = 2131230976;
        public static final int gt = 2131230977;
        public static final int gu = 2131230978;
        public static final int gw = 2131230979;
        public static final int gy = 2131230980;
        public static final int hk = 2131230981;
        public static final int hm = 2131230982;
        public static final int hn = 2131230983;
        public static final int hr = 2131230984;
        public static final int ht = 2131230985;
        public static final int hu = 2131230986;
        public static final int ic_airplane = 2131230987;
        public static final int ic_airport_icon = 2131230988;
        public static final int ic_altitude_icon = 2131230989;
        public static final int ic_baseline_hourglass_bottom_24 = 2131230992;
        public static final int ic_baseline_play_arrow_24 = 2131230993;
        public static final int ic_baseline_play_circle_filled_24 = 2131230994;
        public static final int ic_baseline_refresh_24 = 2131230995;
        public static final int ic_baseline_replay_24 = 2131230996;
        public static final int ic_baseline_stop_24 = 2131230997;
        public static final int ic_baseline_usb_24 = 2131230998;
        public static final int ic_bottom_sheet_grapple = 2131230999;
        public static final int ic_brightness_bright = 2131231000;
        public static final int ic_brightness_dark = 2131231001;
        public static final int ic_close_circle = 2131231010;
        public static final int ic_company_icon = 2131231011;
        public static final int ic_compass_icon = 2131231012;
        public static final int ic_distance_icon = 2131231013;
        public static final int ic_dots_vertical = 2131231014;
        public static final int ic_drag_horizontal = 2131231015;
        public static final int ic_gps_icon = 2131231016;
        public static final int ic_internet = 2131231017;
        public static final int ic_launcher_dump1090_foreground = 2131231019;
        public static final int ic_map_home_location = 2131231023;
        public static final int ic_map_outline = 2131231024;
        public static final int ic_marker_a10 = 2131231025;
        public static final int ic_marker_a225 = 2131231026;
        public static final int ic_marker_a380 = 2131231027;
        public static final int ic_marker_a400 = 2131231028;
        public static final int ic_marker_airliner = 2131231029;
        public static final int ic_marker_alpha_jet = 2131231030;
        public static final int ic_marker_apache = 2131231031;
        public static final int ic_marker_b52 = 2131231032;
        public static final int ic_marker_b707 = 2131231033;
        public static final int ic_marker_bae_hawk = 2131231034;
        public static final int ic_marker_balloon = 2131231035;
        public static final int ic_marker_beluga = 2131231036;
        public static final int ic_marker_blackhawk = 2131231037;
        public static final int ic_marker_c130 = 2131231038;
        public static final int ic_marker_c17 = 2131231039;
        public static final int ic_marker_c2 = 2131231040;
        public static final int ic_marker_c5 = 2131231041;
        public static final int ic_marker_cessna = 2131231042;
        public static final int ic_marker_chinook = 2131231043;
        public static final int ic_marker_cirrus_sr22 = 2131231044;
        public static final int ic_marker_dash8 = 2131231045;
        public static final int ic_marker_dauphin = 2131231046;
        public static final int ic_marker_e3awacs = 2131231047;
        public static final int ic_marker_f18 = 2131231048;
        public static final int ic_marker_f35 = 2131231049;
        public static final int ic_marker_f5_tiger = 2131231050;
        public static final int ic_marker_gazelle = 2131231051;
        public static final int ic_marker_glider = 2131231052;
        public static final int ic_marker_ground = 2131231053;
        public static final int ic_marker_gyrocopter = 2131231054;
        public static final int ic_marker_heavy_2e = 2131231055;
        public static final int ic_marker_heavy_4e = 2131231056;
        public static final int ic_marker_helicopter = 2131231057;
        public static final int ic_marker_hi_perf = 2131231058;
        public static final int ic_marker_hunter = 2131231059;
        public static final int ic_marker_il_62 = 2131231060;
        public static final int ic_marker_jet_nonswept = 2131231061;
        public static final int ic_marker_jet_swept = 2131231062;
        public static final int ic_marker_l159 = 2131231063;
        public static final int ic_marker_lancaster = 2131231064;
        public static final int ic_marker_m326 = 2131231065;
        public static final int ic_marker_md11 = 2131231066;
        public static final int ic_marker_md_a4 = 2131231067;
        public static final int ic_marker_mil24 = 2131231068;
        public static final int ic_marker_mirage = 2131231069;
        public static final int ic_marker_miragef1 = 2131231070;
        public static final int ic_marker_p3_orion = 2131231071;
        public static final int ic_marker_pa24 = 2131231072;
        public static final int ic_marker_puma = 2131231073;
        public static final int ic_marker_rafale = 2131231074;
        public static final int ic_marker_rutan_veze = 2131231075;
        public static final int ic_marker_s61 = 2131231076;
        public static final int ic_marker_sb39 = 2131231077;
        public static final int ic_marker_single_turbo = 2131231078;
        public static final int ic_marker_super_guppy = 2131231079;
        public static final int ic_marker_t38 = 2131231080;
        public static final int ic_marker_tiger = 2131231081;
        public static final int ic_marker_tornado = 2131231082;
        public static final int ic_marker_twin_large = 2131231083;
        public static final int ic_marker_twin_small = 2131231084;
        public static final int ic_marker_typhoon = 2131231085;
        public static final int ic_marker_u2 = 2131231086;
        public static final int ic_marker_uav = 2131231087;
        public static final int ic_marker_unknown = 2131231088;
        public static final int ic_marker_v22_fast = 2131231089;
        public static final int ic_marker_v22_slow = 2131231090;
        public static final int ic_marker_verhees = 2131231091;
        public static final int ic_marker_wb57 = 2131231092;
        public static final int ic_owner_icon = 2131231097;
        public static final int ic_photo_placholder = 2131231098;
        public static final int ic_speed_icon = 2131231100;
        public static final int ic_squawk_icon = 2131231101;
        public static final int ic_tablet_android = 2131231102;
        public static final int id = 2131231103;
        public static final int ie = 2131231104;
        public static final int il = 2131231105;
        public static final int im = 2131231106;
        public static final int image_error = 2131231107;
        public static final int image_loading = 2131231108;
        public static final int in = 2131231109;
        public static final int io = 2131231110;
        public static final int iq = 2131231111;
        public static final int ir = 2131231112;
        public static final int is = 2131231113;
        public static final int it = 2131231114;
        public static final int je = 2131231115;
        public static final int jm = 2131231116;
        public static final int jo = 2131231117;
        public static final int jp = 2131231118;
        public static final int ke = 2131231119;
        public static final int kg = 2131231120;
        public static final int kh = 2131231121;
        public static final int ki = 2131231122;
        public static final int km = 2131231123;
        public static final int kn = 2131231124;
        public static final int kp = 2131231125;
        public static final int kr = 2131231126;
        public static final int kw = 2131231127;
        public static final int ky = 2131231128;
        public static final int kz = 2131231129;
        public static final int la = 2131231130;
        public static final int lb = 2131231131;
        public static final int lc = 2131231132;
        public static final int li = 2131231133;
        public static final int list_item_plaen_bk = 2131231134;
        public static final int lk = 2131231135;
        public static final int lr = 2131231136;
        public static final int ls = 2131231137;
        public static final int lt = 2131231138;
        public static final int lu = 2131231139;
        public static final int lv = 2131231140;
        public static final int ly = 2131231141;
        public static final int ma = 2131231153;
        public static final int mc = 2131231164;
        public static final int md = 2131231165;
        public static final int me = 2131231166;
        public static final int messages = 2131231167;
        public static final int mf = 2131231168;
        public static final int mg = 2131231169;
        public static final int mh = 2131231170;
        public static final int mk = 2131231171;
        public static final int ml = 2131231172;
        public static final int mm = 2131231173;
        public static final int mn = 2131231174;
        public static final int mo = 2131231175;
        public static final int mp = 2131231176;
        public static final int mq = 2131231177;
        public static final int mr = 2131231178;
        public static final int ms = 2131231179;
        public static final int mt = 2131231180;
        public static final int mu = 2131231218;
        public static final int mv = 2131231219;
        public static final int mw = 2131231220;
        public static final int mx = 2131231221;
        public static final int my = 2131231222;
        public static final int mz = 2131231223;
        public static final int na = 2131231224;
        public static final int nc = 2131231226;
        public static final int ne = 2131231227;
        public static final int nf = 2131231228;
        public static final int ng = 2131231229;
        public static final int ni = 2131231230;
        public static final int nl = 2131231231;
        public static final int no = 2131231232;
        public static final int np = 2131231245;
        public static final int nr = 2131231246;
        public static final int nu = 2131231247;
        public static final int nz = 2131231248;
        public static final int om = 2131231249;
        public static final int pa = 2131231250;
        public static final int pe = 2131231251;
        public static final int pf = 2131231252;
        public static final int pg = 2131231253;
        public static final int ph = 2131231254;
        public static final int pk = 2131231255;
        public static final int pl = 2131231256;
        public static final int pm = 2131231257;
        public static final int pn = 2131231258;
        public static final int pr = 2131231259;
        public static final int ps = 2131231261;
        public static final int pt = 2131231262;
        public static final int pw = 2131231263;
        public static final int py = 2131231264;
        public static final int qa = 2131231265;
        public static final int re = 2131231266;
        public static final int ro = 2131231267;
        public static final int rs = 2131231268;
        public static final int ru = 2131231269;
        public static final int rw = 2131231270;
        public static final int sa = 2131231271;
        public static final int sb = 2131231272;
        public static final int sc = 2131231273;
        public static final int sd = 2131231274;
        public static final int se = 2131231275;
        public static final int sg = 2131231276;
        public static final int sh = 2131231277;
        public static final int si = 2131231278;
        public static final int sj = 2131231279;
        public static final int sk = 2131231280;
        public static final int sl = 2131231281;
        public static final int sm = 2131231282;
        public static final int sn = 2131231283;
        public static final int so = 2131231284;
        public static final int sr = 2131231285;
        public static final int ss = 2131231286;
        public static final int st = 2131231287;
        public static final int start_stop_images = 2131231288;
        public static final int sv = 2131231289;
        public static final int sx = 2131231290;
        public static final int sy = 2131231291;
        public static final int sz = 2131231292;
        public static final int tc = 2131231293;
        public static final int td = 2131231294;
        public static final int tf = 2131231296;
        public static final int tg = 2131231297;
        public static final int th = 2131231298;
        public static final int tj = 2131231299;
        public static final int tk = 2131231300;
        public static final int tl = 2131231301;
        public static final int tm = 2131231302;
        public static final int tn = 2131231303;
        public static final int to = 2131231304;
        public static final int tr = 2131231307;
        public static final int tt = 2131231308;
        public static final int tv = 2131231309;
        public static final int tw = 2131231310;
        public static final int tz = 2131231311;
        public static final int ua = 2131231312;
        public static final int ug = 2131231313;
        public static final int um = 2131231314;
        public static final int us = 2131231315;
        public static final int uy = 2131231316;
        public static final int uz = 2131231317;
        public static final int va = 2131231318;
        public static final int vc = 2131231319;
        public static final int ve = 2131231320;
        public static final int vg = 2131231321;
        public static final int vi = 2131231322;
        public static final int vn = 2131231323;
        public static final int vu = 2131231324;
        public static final int wf = 2131231325;
        public static final int ws = 2131231326;
        public static final int xk = 2131231327;
        public static final int ye = 2131231328;
        public static final int yt = 2131231329;
        public static final int za = 2131231330;
        public static final int zm = 2131231331;
        public static final int zw = 2131231332;
    }

    public static final class id {
        private id() {
        }

        public static final int RecyclerViewList = 2131296263;
        public static final int action_about = 2131296319;
        public static final int action_clear_results = 2131296327;
        public static final int action_export_file = 2131296331;
        public static final int action_licence = 2131296333;
        public static final int action_restorepurchase = 2131296340;
        public static final int action_settings = 2131296341;
        public static final int altitude = 2131296352;
        public static final int bt_dlg_about_batteryoptmization = 2131296378;
        public static final int bt_dlg_about_buttonOk = 2131296379;
        public static final int bt_dlg_about_premium = 2131296380;
        public static final int cbExportActive = 2131296387;
        public static final int cbRCVThread = 2131296388;
        public static final int cbRTLAisDriver = 2131296389;
        public static final int cbWorkerThread = 2131296390;
        public static final int close_button = 2131296407;
        public static final int debug_view1 = 2131296429;
        public static final int fab_start_stop_main = 2131296473;
        public static final int heading = 2131296505;
        public static final int icao = 2131296512;
        public static final int id_bottomsheet_airport = 2131296517;
        public static final int id_bottomsheet_flugzeug = 2131296518;
        public static final int id_bottomsheet_generalsetting = 2131296519;
        public static final int id_bottomsheet_mappssetting = 2131296520;
        public static final int id_mapsmenu = 2131296521;
        public static final int id_mapsstat = 2131296522;
        public static final int ident = 2131296523;
        public static final int imageButtonGeneralSetting = 2131296528;
        public static final int imageButtonMapHomeLocation = 2131296529;
        public static final int imageButtonMapMore = 2131296530;
        public static final int imageButtonMapSetting = 2131296531;
        public static final int imageTopHandler = 2131296532;
        public static final int imageView = 2131296533;
        public static final int imageViewAirplainPicture = 2131296534;
        public static final int imageViewBrightBright = 2131296535;
        public static final int imageViewBrightDark = 2131296536;
        public static final int imageViewFlag = 2131296537;
        public static final int imageViewIconAircraftType = 2131296538;
        public static final int imageViewIconAlt = 2131296539;
        public static final int imageViewIconDistance = 2131296540;
        public static final int imageViewIconHeading = 2131296541;
        public static final int imageViewIconLat = 2131296542;
        public static final int imageViewIconLong = 2131296543;
        public static final int imageViewIconManufactor = 2131296544;
        public static final int imageViewIconOwner = 2131296545;
        public static final int imageViewIconSpeed = 2131296546;
        public static final int imageViewIconSquwak = 2131296547;
        public static final int latitude = 2131296560;
        public static final int longitude = 2131296582;
        public static final int map = 2131296585;
        public static final int map_style_def = 2131296586;
        public static final int map_style_design = 2131296587;
        public static final int maptype = 2131296588;
        public static final int seekBarBrigthess = 2131296745;
        public static final int settings = 2131296751;
        public static final int speed = 2131296771;
        public static final int squawk = 2131296779;
        public static final int switchAirportLables = 2131296795;
        public static final int switchShowRangeCircle = 2131296796;
        public static final int switchStatistic = 2131296797;
        public static final int switchUnitMetric = 2131296798;
        public static final int tabLayout = 2131296800;
        public static final int textMapSytleDivider = 2131296819;
        public static final int textView = 2131296824;
        public static final int textView2 = 2131296825;
        public static final int textView3 = 2131296826;
        public static final int textView4 = 2131296827;
        public static final int textViewAirportIATA_ICAO_Name = 2131296828;
        public static final int textViewHeader = 2131296829;
        public static final int textViewName = 2131296830;
        public static final int textViewPhotoCopyRightInfo = 2131296831;
        public static final int textViewStatistic = 2131296832;
        public static final int textViewUnitMetric = 2131296833;
        public static final int textViewWebsite = 2131296834;
        public static final int toolbar = 2131296850;
        public static final int topCardView = 2131296852;
        public static final int trash_button = 2131296862;
        public static final int tvAircraftType = 2131296864;
        public static final int tvAirplaneCountry = 2131296865;
        public static final int tvAirplaneICAO = 2131296866;
        public static final int tvAirplaneIdent = 2131296867;
        public static final int tvAltidude = 2131296868;
        public static final int tvDescrAircraftType = 2131296869;
        public static final int tvDescrAlt = 2131296870;
        public static final int tvDescrDistance = 2131296871;
        public static final int tvDescrHeading = 2131296872;
        public static final int tvDescrLat = 2131296873;
        public static final int tvDescrLong = 2131296874;
        public static final int tvDescrManufactor = 2131296875;
        public static final int tvDescrOwner = 2131296876;
        public static final int tvDescrSpeed = 2131296877;
        public static final int tvDescrSquwak = 2131296878;
        public static final int tvDistance = 2131296879;
        public static final int tvHeading = 2131296880;
        public static final int tvLat = 2131296881;
        public static final int tvLong = 2131296882;
        public static final int tvManufactor = 2131296883;
        public static final int tvOwner = 2131296884;
        public static final int tvPhotoPhotographer = 2131296885;
        public static final int tvPhotoSource = 2131296886;
        public static final int tvSpeed = 2131296887;
        public static final int tvSquawk = 2131296888;
        public static final int tvTotalAircraftsDescr = 2131296889;
        public static final int tv_dlg_about_content = 2131296890;
        public static final int tv_dlg_battery_info_txt = 2131296891;
        public static final int tv_dlg_battery_tips_html = 2131296892;
        public static final int tv_dlg_is_battery_opptimzed = 2131296893;
        public static final int tv_dlg_version_content = 2131296894;
        public static final int viewpager = 2131296907;
        public static final int widget_aircrafttyp = 2131296913;
        public static final int widget_alt = 2131296914;
        public static final int widget_distance = 2131296915;
        public static final int widget_flugzeug_photo = 2131296916;
        public static final int widget_heading = 2131296917;
        public static final int widget_manufactor = 2131296918;
        public static final int widget_owner = 2131296919;
        public static final int widget_speed = 2131296920;
        public static final int widget_squawk = 2131296921;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_main = 2131492892;
        public static final int bottomsheet_airport = 2131492897;
        public static final int bottomsheet_flugzeug = 2131492898;
        public static final int bottomsheet_generalsettings = 2131492899;
        public static final int bottomsheet_mapsettings = 2131492900;
        public static final int bs_topitem = 2131492901;
        public static final int bs_widget_aircrafttyp = 2131492902;
        public static final int bs_widget_alt = 2131492903;
        public static final int bs_widget_distance = 2131492904;
        public static final int bs_widget_flugzeugfoto = 2131492905;
        public static final int bs_widget_heading = 2131492906;
        public static final int bs_widget_lat = 2131492907;
        public static final int bs_widget_long = 2131492908;
        public static final int bs_widget_manufactor = 2131492909;
        public static final int bs_widget_owner = 2131492910;
        public static final int bs_widget_photo = 2131492911;
        public static final int bs_widget_speed = 2131492912;
        public static final int bs_widgte_squawk = 2131492913;
        public static final int debug_view = 2131492915;
        public static final int dialog_about = 2131492931;
        public static final int dialog_battery_optimisation = 2131492932;
        public static final int fragment_aircraft = 2131492934;
        public static final int fragment_maps = 2131492935;
        public static final int item_active_plain = 2131492938;
        public static final int maps_menu = 2131492948;
        public static final int maps_statistic = 2131492949;
        public static final int settings_activity = 2131493021;
    }

    public static final class menu {
        private menu() {
        }

        public static final int menu_main = 2131623937;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher_dump1090 = 2131689472;
        public static final int ic_launcher_dump1090_round = 2131689473;
        public static final int ic_map_style_def = 2131689474;
        public static final int ic_map_style_def_square = 2131689475;
        public static final int ic_map_style_design = 2131689476;
        public static final int ic_map_style_design_square = 2131689477;
    }

    public static final class raw {
        private raw() {
        }

        public static final int aboutlibraries = 2131886080;
        public static final int map_style_def = 2131886081;
        public static final int map_style_design = 2131886082;
        public static final int world_airports_geojson = 2131886083;
    }

    public static final class string {
        private string() {
        }

        public static final int MAPS_API_KEY = 2131951616;
        public static final int aboutLibraries_description_showIcon = 2131951644;
        public static final int aboutLibraries_description_showVersion = 2131951645;
        public static final int aboutLibraries_description_special1_name = 2131951646;
        public static final int aboutLibraries_description_special1_text = 2131951647;
        public static final int aboutLibraries_description_special2_name = 2131951648;
        public static final int aboutLibraries_description_special2_text = 2131951649;
        public static final int aboutLibraries_description_special3_name = 2131951650;
        public static final int aboutLibraries_description_special3_text = 2131951651;
        public static final int aboutLibraries_description_text = 2131951652;
        public static final int action_about = 2131951653;
        public static final int action_batteryoptimization = 2131951654;
        public static final int action_clear_results = 2131951655;
        public static final int action_export_files = 2131951656;
        public static final int action_licence = 2131951657;
        public static final int action_restorepurchase = 2131951658;
        public static final int action_settings = 2131951659;
        public static final int airport_labels = 2131951660;
        public static final int android_device_setting = 2131951661;
        public static final int app_name = 2131951663;
        public static final int attachment_summary_off = 2131951665;
        public static final int attachment_summary_on = 2131951666;
        public static final int attachment_title = 2131951667;
        public static final int battery_info = 2131951668;
        public static final int brightness = 2131951675;
        public static final int clear = 2131951686;
        public static final int closebutton = 2131951688;
        public static final int descr_Aircrafttype = 2131951709;
        public static final int descr_TotalAircrafts = 2131951710;
        public static final int descr_alt = 2131951711;
        public static final int descr_category = 2131951712;
        public static final int descr_distance = 2131951713;
        public static final int descr_heading = 2131951714;
        public static final int descr_lat = 2131951715;
        public static final int descr_long = 2131951716;
        public static final int descr_manufactor = 2131951717;
        public static final int descr_max_distance = 2131951718;
        public static final int descr_owner = 2131951719;
        public static final int descr_speed = 2131951720;
        public static final int dialog_about_title = 2131951721;
        public static final int dialog_upgrade_message = 2131951722;
        public static final int dialog_upgrade_title = 2131951723;
        public static final int disclaimer = 2131951724;
        public static final int disclaimer_title = 2131951725;
        public static final int dongle_header = 2131951726;
        public static final int dummy_icao = 2131951727;
        public static final int dump1090_storage_permission_activity_label = 2131951728;
        public static final int dump1090_storrage_permission_not_granted = 2131951729;
        public static final int dump1090export_notification_channel_low = 2131951730;
        public static final int dump1090export_notification_channel_result = 2131951731;
        public static final int dump1090export_permission_notification_text = 2131951732;
        public static final int dump1090export_permission_notification_title = 2131951733;
        public static final int export_client_format = 2131951737;
        public static final int export_header = 2131951738;
        public static final int general_setting_title = 2131951743;
        public static final int header_alt = 2131951744;
        public static final int header_heading = 2131951745;
        public static final int header_icao = 2131951746;
        public static final int header_ident = 2131951747;
        public static final int header_lat = 2131951748;
        public static final int header_long = 2131951749;
        public static final int header_speed = 2131951750;
        public static final int header_squawk = 2131951751;
        public static final int iconbrigthness = 2131951754;
        public static final int info_inconsistency_driverrunning = 2131951755;
        public static final int info_inconsistency_service = 2131951756;
        public static final int later = 2131951758;
        public static final int local_service_started = 2131951770;
        public static final int local_service_started_text = 2131951771;
        public static final int map_setting_maptypeClassic = 2131951787;
        public static final int map_setting_maptypeDesign = 2131951788;
        public static final int map_setting_title = 2131951789;
        public static final int map_statistic_setting = 2131951790;
        public static final int map_unit_setting = 2131951791;
        public static final int message_unlock_message_limit = 2131951814;
        public static final int messages_header = 2131951815;
        public static final int notifications_channel_description = 2131951879;
        public static final int ok = 2131951880;
        public static final int perf_export_header_file = 2131951886;
        public static final int perf_export_header_tcpclient = 2131951887;
        public static final int perf_export_header_tcpserver = 2131951888;
        public static final int permission_location_message = 2131951889;
        public static final int permission_write_message = 2131951890;
        public static final int pred_device_cat_fakelocation = 2131951891;
        public static final int pref_description_override_device_location_lat = 2131951892;
        public static final int pref_description_override_device_location_lon = 2131951893;
        public static final int pref_description_rtlsdr_ppm = 2131951894;
        public static final int pref_override_device_location_lat = 2131951895;
        public static final int pref_override_device_location_lon = 2131951896;
        public static final int pref_title_rtlsdr_gain = 2131951897;
        public static final int pref_title_rtlsdr_ppm = 2131951898;
        public static final int pref_validate_wrong_ppm = 2131951899;
        public static final int prefs_active_format_summary = 2131951901;
        public static final int prefs_active_format_title = 2131951902;
        public static final int prefs_avr_client_format_summary = 2131951903;
        public static final int prefs_avr_client_format_title = 2131951904;
        public static final int prefs_avr_client_host_format_summary = 2131951905;
        public static final int prefs_avr_client_host_format_title = 2131951906;
        public static final int prefs_avr_client_port_format_summary = 2131951907;
        public static final int prefs_avr_client_port_format_title = 2131951908;
        public static final int prefs_avr_format_summary = 2131951909;
        public static final int prefs_avr_format_title = 2131951910;
        public static final int prefs_basestation_format_summary = 2131951911;
        public static final int prefs_basestation_format_title = 2131951912;
        public static final int prefs_beast_format_summary = 2131951913;
        public static final int prefs_beast_format_title = 2131951914;
        public static final int prefs_fileexport_format_summary = 2131951915;
        public static final int prefs_fileexport_format_title = 2131951916;
        public static final int prefs_fileexport_reducedata_summary = 2131951917;
        public static final int prefs_fileexport_reducedata_title = 2131951918;
        public static final int prefs_keep_screen_on_summary = 2131951919;
        public static final int prefs_keep_screen_on_title = 2131951920;
        public static final int prefs_overide_device_location_summary = 2131951921;
        public static final int prefs_overide_device_location_title = 2131951922;
        public static final int reply_title = 2131951925;
        public static final int show_range_circle = 2131951930;
        public static final int signature_title = 2131951933;
        public static final int start_stop_driver_settings_update = 2131951934;
        public static final int sync_header = 2131951937;
        public static final int sync_title = 2131951938;
        public static final int title_activity_main = 2131951939;
        public static final int title_activity_maps = 2131951940;
        public static final int title_activity_settings = 2131951941;
        public static final int title_slect_map_style = 2131951943;
        public static final int upgrade = 2131951944;
        public static final int whitelist_button_text = 2131951948;
    }

    public static final class style {
        private style() {
        }

        public static final int AlertDialogCustom = 2132017155;
        public static final int MapSettingSelectStyle = 2132017440;
        public static final int NegativeButtonStyle = 2132017461;
        public static final int PositiveButtonStyle = 2132017476;
        public static final int PreferenceTheme = 2132017505;
        public static final int Theme_Dump1090 = 2132017733;
        public static final int Theme_Dump1090_AppBarOverlay = 2132017734;
        public static final int Theme_Dump1090_NoActionBar = 2132017735;
        public static final int Theme_Dump1090_PopupOverlay = 2132017736;
        public static final int Widget_App_Button_OutlinedButton_IconOnly = 2132017922;
    }

    public static final class xml {
        private xml() {
        }

        public static final int filepaths = 2132148224;
        public static final int header_preferences = 2132148225;
        public static final int pref_device = 2132148226;
        public static final int pref_dongle = 2132148227;
        public static final int pref_export = 2132148228;
        public static final int sync_preferences = 2132148229;
    }
}
