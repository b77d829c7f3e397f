package com.jalvotra.tdfinancesdk;

public final class R {
    public static final class style {
        public static final int lanrovan_fin_tdsdk_AppTheme = 2131821232;

        private style() {
        }
    }

    public static final class string {
        public static final int lanrovan_fin_tdsdk_close = 2131755972;
        public static final int lanrovan_fin_tdsdk_loading = 2131755973;
        public static final int lanrovan_fin_tdsdk_networkErrorDesc = 2131755974;
        public static final int lanrovan_fin_tdsdk_reload = 2131755975;

        private string() {
        }
    }

    public static final class raw {
        public static final int webviewjavascriptbridge = 2131689475;

        private raw() {
        }
    }

    public static final class mipmap {
        public static final int lanrovan_fin_tdsdk_icon_unconnected = 2131623951;
        public static final int lanrovan_fin_tdsdk_im_unconnected = 2131623952;
        public static final int lanrovan_fin_tdsdk_loading1 = 2131623953;
        public static final int lanrovan_fin_tdsdk_loading10 = 2131623954;
        public static final int lanrovan_fin_tdsdk_loading11 = 2131623955;
        public static final int lanrovan_fin_tdsdk_loading12 = 2131623956;
        public static final int lanrovan_fin_tdsdk_loading2 = 2131623957;
        public static final int lanrovan_fin_tdsdk_loading3 = 2131623958;
        public static final int lanrovan_fin_tdsdk_loading4 = 2131623959;
        public static final int lanrovan_fin_tdsdk_loading5 = 2131623960;
        public static final int lanrovan_fin_tdsdk_loading6 = 2131623961;
        public static final int lanrovan_fin_tdsdk_loading7 = 2131623962;
        public static final int lanrovan_fin_tdsdk_loading8 = 2131623963;
        public static final int lanrovan_fin_tdsdk_loading9 = 2131623964;

        private mipmap() {
        }
    }

    public static final class layout {
        public static final int lanrovan_fin_tdsdk_activity_finance = 2131493357;

        private layout() {
        }
    }

    public static final class id {
        public static final int btnClose = 2131296374;
        public static final int btnReload = 2131296377;
        public static final int ivWaitAnim = 2131296696;
        public static final int llLoading = 2131296870;
        public static final int llLoadingError = 2131296871;
        public static final int tvCircleValue = 2131297473;
        public static final int webView = 2131297845;

        private id() {
        }
    }

    public static final class drawable {
        public static final int lanrovan_fin_tdsdk_common_white_btn_selector = 2131231794;
        public static final int lanrovan_fin_tdsdk_loding_dialog_radius = 2131231795;
        public static final int lanrovan_fin_tdsdk_progress_round = 2131231796;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int lanrovan_fin_tdsdk_size1 = 2131166184;
        public static final int lanrovan_fin_tdsdk_size10 = 2131166185;
        public static final int lanrovan_fin_tdsdk_size100 = 2131166186;
        public static final int lanrovan_fin_tdsdk_size101 = 2131166187;
        public static final int lanrovan_fin_tdsdk_size102 = 2131166188;
        public static final int lanrovan_fin_tdsdk_size103 = 2131166189;
        public static final int lanrovan_fin_tdsdk_size104 = 2131166190;
        public static final int lanrovan_fin_tdsdk_size105 = 2131166191;
        public static final int lanrovan_fin_tdsdk_size106 = 2131166192;
        public static final int lanrovan_fin_tdsdk_size107 = 2131166193;
        public static final int lanrovan_fin_tdsdk_size108 = 2131166194;
        public static final int lanrovan_fin_tdsdk_size109 = 2131166195;
        public static final int lanrovan_fin_tdsdk_size11 = 2131166196;
        public static final int lanrovan_fin_tdsdk_size110 = 2131166197;
        public static final int lanrovan_fin_tdsdk_size111 = 2131166198;
        public static final int lanrovan_fin_tdsdk_size112 = 2131166199;
        public static final int lanrovan_fin_tdsdk_size113 = 2131166200;
        public static final int lanrovan_fin_tdsdk_size114 = 2131166201;
        public static final int lanrovan_fin_tdsdk_size115 = 2131166202;
        public static final int lanrovan_fin_tdsdk_size116 = 2131166203;
        public static final int lanrovan_fin_tdsdk_size117 = 2131166204;
        public static final int lanrovan_fin_tdsdk_size118 = 2131166205;
        public static final int lanrovan_fin_tdsdk_size119 = 2131166206;
        public static final int lanrovan_fin_tdsdk_size12 = 2131166207;
        public static final int lanrovan_fin_tdsdk_size120 = 2131166208;
        public static final int lanrovan_fin_tdsdk_size121 = 2131166209;
        public static final int lanrovan_fin_tdsdk_size122 = 2131166210;
        public static final int lanrovan_fin_tdsdk_size123 = 2131166211;
        public static final int lanrovan_fin_tdsdk_size124 = 2131166212;
        public static final int lanrovan_fin_tdsdk_size125 = 2131166213;
        public static final int lanrovan_fin_tdsdk_size126 = 2131166214;
        public static final int lanrovan_fin_tdsdk_size127 = 2131166215;
        public static final int lanrovan_fin_tdsdk_size128 = 2131166216;
        public static final int lanrovan_fin_tdsdk_size129 = 2131166217;
        public static final int lanrovan_fin_tdsdk_size13 = 2131166218;
        public static final int lanrovan_fin_tdsdk_size130 = 2131166219;
        public static final int lanrovan_fin_tdsdk_size131 = 2131166220;
        public static final int lanrovan_fin_tdsdk_size132 = 2131166221;
        public static final int lanrovan_fin_tdsdk_size133 = 2131166222;
        public static final int lanrovan_fin_tdsdk_size134 = 2131166223;
        public static final int lanrovan_fin_tdsdk_size135 = 2131166224;
        public static final int lanrovan_fin_tdsdk_size136 = 2131166225;
        public static final int lanrovan_fin_tdsdk_size137 = 2131166226;
        public static final int lanrovan_fin_tdsdk_size138 = 2131166227;
        public static final int lanrovan_fin_tdsdk_size139 = 2131166228;
        public static final int lanrovan_fin_tdsdk_size14 = 2131166229;
        public static final int lanrovan_fin_tdsdk_size140 = 2131166230;
        public static final int lanrovan_fin_tdsdk_size141 = 2131166231;
        public static final int lanrovan_fin_tdsdk_size142 = 2131166232;
        public static final int lanrovan_fin_tdsdk_size143 = 2131166233;
        public static final int lanrovan_fin_tdsdk_size144 = 2131166234;
        public static final int lanrovan_fin_tdsdk_size145 = 2131166235;
        public static final int lanrovan_fin_tdsdk_size146 = 2131166236;
        public static final int lanrovan_fin_tdsdk_size147 = 2131166237;
        public static final int lanrovan_fin_tdsdk_size148 = 2131166238;
        public static final int lanrovan_fin_tdsdk_size149 = 2131166239;
        public static final int lanrovan_fin_tdsdk_size15 = 2131166240;
        public static final int lanrovan_fin_tdsdk_size150 = 2131166241;
        public static final int lanrovan_fin_tdsdk_size151 = 2131166242;
        public static final int lanrovan_fin_tdsdk_size152 = 2131166243;
        public static final int lanrovan_fin_tdsdk_size153 = 2131166244;
        public static final int lanrovan_fin_tdsdk_size154 = 2131166245;
        public static final int lanrovan_fin_tdsdk_size155 = 2131166246;
        public static final int lanrovan_fin_tdsdk_size156 = 2131166247;
        public static final int lanrovan_fin_tdsdk_size157 = 2131166248;
        public static final int lanrovan_fin_tdsdk_size158 = 2131166249;
        public static final int lanrovan_fin_tdsdk_size159 = 2131166250;
        public static final int lanrovan_fin_tdsdk_size16 = 2131166251;
        public static final int lanrovan_fin_tdsdk_size160 = 2131166252;
        public static final int lanrovan_fin_tdsdk_size161 = 2131166253;
        public static final int lanrovan_fin_tdsdk_size162 = 2131166254;
        public static final int lanrovan_fin_tdsdk_size163 = 2131166255;
        public static final int lanrovan_fin_tdsdk_size164 = 2131166256;
        public static final int lanrovan_fin_tdsdk_size165 = 2131166257;
        public static final int lanrovan_fin_tdsdk_size166 = 2131166258;
        public static final int lanrovan_fin_tdsdk_size167 = 2131166259;
        public static final int lanrovan_fin_tdsdk_size168 = 2131166260;
        public static final int lanrovan_fin_tdsdk_size169 = 2131166261;
        public static final int lanrovan_fin_tdsdk_size17 = 2131166262;
        public static final int lanrovan_fin_tdsdk_size170 = 2131166263;
        public static final int lanrovan_fin_tdsdk_size171 = 2131166264;
        public static final int lanrovan_fin_tdsdk_size172 = 2131166265;
        public static final int lanrovan_fin_tdsdk_size173 = 2131166266;
        public static final int lanrovan_fin_tdsdk_size174 = 2131166267;
        public static final int lanrovan_fin_tdsdk_size175 = 2131166268;
        public static final int lanrovan_fin_tdsdk_size176 = 2131166269;
        public static final int lanrovan_fin_tdsdk_size177 = 2131166270;
        public static final int lanrovan_fin_tdsdk_size178 = 2131166271;
        public static final int lanrovan_fin_tdsdk_size179 = 2131166272;
        public static final int lanrovan_fin_tdsdk_size18 = 2131166273;
        public static final int lanrovan_fin_tdsdk_size180 = 2131166274;
        public static final int lanrovan_fin_tdsdk_size181 = 2131166275;
        public static final int lanrovan_fin_tdsdk_size182 = 2131166276;
        public static final int lanrovan_fin_tdsdk_size183 = 2131166277;
        public static final int lanrovan_fin_tdsdk_size184 = 2131166278;
        public static final int lanrovan_fin_tdsdk_size185 = 2131166279;
        public static final int lanrovan_fin_tdsdk_size186 = 2131166280;
        public static final int lanrovan_fin_tdsdk_size187 = 2131166281;
        public static final int lanrovan_fin_tdsdk_size188 = 2131166282;
        public static final int lanrovan_fin_tdsdk_size189 = 2131166283;
        public static final int lanrovan_fin_tdsdk_size19 = 2131166284;
        public static final int lanrovan_fin_tdsdk_size190 = 2131166285;
        public static final int lanrovan_fin_tdsdk_size191 = 2131166286;
        public static final int lanrovan_fin_tdsdk_size192 = 2131166287;
        public static final int lanrovan_fin_tdsdk_size193 = 2131166288;
        public static final int lanrovan_fin_tdsdk_size194 = 2131166289;
        public static final int lanrovan_fin_tdsdk_size195 = 2131166290;
        public static final int lanrovan_fin_tdsdk_size196 = 2131166291;
        public static final int lanrovan_fin_tdsdk_size197 = 2131166292;
        public static final int lanrovan_fin_tdsdk_size198 = 2131166293;
        public static final int lanrovan_fin_tdsdk_size199 = 2131166294;
        public static final int lanrovan_fin_tdsdk_size2 = 2131166295;
        public static final int lanrovan_fin_tdsdk_size20 = 2131166296;
        public static final int lanrovan_fin_tdsdk_size200 = 2131166297;
        public static final int lanrovan_fin_tdsdk_size201 = 2131166298;
        public static final int lanrovan_fin_tdsdk_size202 = 2131166299;
        public static final int lanrovan_fin_tdsdk_size203 = 2131166300;
        public static final int lanrovan_fin_tdsdk_size204 = 2131166301;
        public static final int lanrovan_fin_tdsdk_size205 = 2131166302;
        public static final int lanrovan_fin_tdsdk_size206 = 2131166303;
        public static final int lanrovan_fin_tdsdk_size207 = 2131166304;
        public static final int lanrovan_fin_tdsdk_size208 = 2131166305;
        public static final int lanrovan_fin_tdsdk_size209 = 2131166306;
        public static final int lanrovan_fin_tdsdk_size21 = 2131166307;
        public static final int lanrovan_fin_tdsdk_size210 = 2131166308;
        public static final int lanrovan_fin_tdsdk_size211 = 2131166309;
        public static final int lanrovan_fin_tdsdk_size212 = 2131166310;
        public static final int lanrovan_fin_tdsdk_size213 = 2131166311;
        public static final int lanrovan_fin_tdsdk_size214 = 2131166312;
        public static final int lanrovan_fin_tdsdk_size215 = 2131166313;
        public static final int lanrovan_fin_tdsdk_size216 = 2131166314;
        public static final int lanrovan_fin_tdsdk_size217 = 2131166315;
        public static final int lanrovan_fin_tdsdk_size218 = 2131166316;
        public static final int lanrovan_fin_tdsdk_size219 = 2131166317;
        public static final int lanrovan_fin_tdsdk_size22 = 2131166318;
        public static final int lanrovan_fin_tdsdk_size220 = 2131166319;
        public static final int lanrovan_fin_tdsdk_size221 = 2131166320;
        public static final int lanrovan_fin_tdsdk_size222 = 2131166321;
        public static final int lanrovan_fin_tdsdk_size223 = 2131166322;
        public static final int lanrovan_fin_tdsdk_size224 = 2131166323;
        public static final int lanrovan_fin_tdsdk_size225 = 2131166324;
        public static final int lanrovan_fin_tdsdk_size226 = 2131166325;
        public static final int lanrovan_fin_tdsdk_size227 = 2131166326;
        public static final int lanrovan_fin_tdsdk_size228 = 2131166327;
        public static final int lanrovan_fin_tdsdk_size229 = 2131166328;
        public static final int lanrovan_fin_tdsdk_size23 = 2131166329;
        public static final int lanrovan_fin_tdsdk_size230 = 2131166330;
        public static final int lanrovan_fin_tdsdk_size231 = 2131166331;
        public static final int lanrovan_fin_tdsdk_size232 = 2131166332;
        public static final int lanrovan_fin_tdsdk_size233 = 2131166333;
        public static final int lanrovan_fin_tdsdk_size234 = 2131166334;
        public static final int lanrovan_fin_tdsdk_size235 = 2131166335;
        public static final int lanrovan_fin_tdsdk_size236 = 2131166336;
        public static final int lanrovan_fin_tdsdk_size237 = 2131166337;
        public static final int lanrovan_fin_tdsdk_size238 = 2131166338;
        public static final int lanrovan_fin_tdsdk_size239 = 2131166339;
        public static final int lanrovan_fin_tdsdk_size24 = 2131166340;
        public static final int lanrovan_fin_tdsdk_size240 = 2131166341;
        public static final int lanrovan_fin_tdsdk_size241 = 2131166342;
        public static final int lanrovan_fin_tdsdk_size242 = 2131166343;
        public static final int lanrovan_fin_tdsdk_size243 = 2131166344;
        public static final int lanrovan_fin_tdsdk_size244 = 2131166345;
        public static final int lanrovan_fin_tdsdk_size245 = 2131166346;
        public static final int lanrovan_fin_tdsdk_size246 = 2131166347;
        public static final int lanrovan_fin_tdsdk_size247 = 2131166348;
        public static final int lanrovan_fin_tdsdk_size248 = 2131166349;
        public static final int lanrovan_fin_tdsdk_size249 = 2131166350;
        public static final int lanrovan_fin_tdsdk_size25 = 2131166351;
        public static final int lanrovan_fin_tdsdk_size250 = 2131166352;
        public static final int lanrovan_fin_tdsdk_size26 = 2131166353;
        public static final int lanrovan_fin_tdsdk_size260 = 2131166354;
        public static final int lanrovan_fin_tdsdk_size27 = 2131166355;
        public static final int lanrovan_fin_tdsdk_size270 = 2131166356;
        public static final int lanrovan_fin_tdsdk_size28 = 2131166357;
        public static final int lanrovan_fin_tdsdk_size280 = 2131166358;
        public static final int lanrovan_fin_tdsdk_size290 = 2131166359;
        public static final int lanrovan_fin_tdsdk_size293 = 2131166360;
        public static final int lanrovan_fin_tdsdk_size296 = 2131166361;
        public static final int lanrovan_fin_tdsdk_size3 = 2131166362;
        public static final int lanrovan_fin_tdsdk_size30 = 2131166363;
        public static final int lanrovan_fin_tdsdk_size301 = 2131166364;
        public static final int lanrovan_fin_tdsdk_size31 = 2131166365;
        public static final int lanrovan_fin_tdsdk_size32 = 2131166366;
        public static final int lanrovan_fin_tdsdk_size320 = 2131166367;
        public static final int lanrovan_fin_tdsdk_size33 = 2131166368;
        public static final int lanrovan_fin_tdsdk_size34 = 2131166369;
        public static final int lanrovan_fin_tdsdk_size35 = 2131166370;
        public static final int lanrovan_fin_tdsdk_size36 = 2131166371;
        public static final int lanrovan_fin_tdsdk_size360 = 2131166372;
        public static final int lanrovan_fin_tdsdk_size368 = 2131166373;
        public static final int lanrovan_fin_tdsdk_size37 = 2131166374;
        public static final int lanrovan_fin_tdsdk_size38 = 2131166375;
        public static final int lanrovan_fin_tdsdk_size39 = 2131166376;
        public static final int lanrovan_fin_tdsdk_size4 = 2131166377;
        public static final int lanrovan_fin_tdsdk_size40 = 2131166378;
        public static final int lanrovan_fin_tdsdk_size41 = 2131166379;
        public static final int lanrovan_fin_tdsdk_size42 = 2131166380;
        public static final int lanrovan_fin_tdsdk_size43 = 2131166381;
        public static final int lanrovan_fin_tdsdk_size44 = 2131166382;
        public static final int lanrovan_fin_tdsdk_size45 = 2131166383;
        public static final int lanrovan_fin_tdsdk_size46 = 2131166384;
        public static final int lanrovan_fin_tdsdk_size47 = 2131166385;
        public static final int lanrovan_fin_tdsdk_size48 = 2131166386;
        public static final int lanrovan_fin_tdsdk_size49 = 2131166387;
        public static final int lanrovan_fin_tdsdk_size5 = 2131166388;
        public static final int lanrovan_fin_tdsdk_size50 = 2131166389;
        public static final int lanrovan_fin_tdsdk_size51 = 2131166390;
        public static final int lanrovan_fin_tdsdk_size52 = 2131166391;
        public static final int lanrovan_fin_tdsdk_size53 = 2131166392;
        public static final int lanrovan_fin_tdsdk_size54 = 2131166393;
        public static final int lanrovan_fin_tdsdk_size55 = 2131166394;
        public static final int lanrovan_fin_tdsdk_size56 = 2131166395;
        public static final int lanrovan_fin_tdsdk_size57 = 2131166396;
        public static final int lanrovan_fin_tdsdk_size58 = 2131166397;
        public static final int lanrovan_fin_tdsdk_size59 = 2131166398;
        public static final int lanrovan_fin_tdsdk_size6 = 2131166399;
        public static final int lanrovan_fin_tdsdk_size60 = 2131166400;
        public static final int lanrovan_fin_tdsdk_size61 = 2131166401;
        public static final int lanrovan_fin_tdsdk_size62 = 2131166402;
        public static final int lanrovan_fin_tdsdk_size63 = 2131166403;
        public static final int lanrovan_fin_tdsdk_size64 = 2131166404;
        public static final int lanrovan_fin_tdsdk_size65 = 2131166405;
        public static final int lanrovan_fin_tdsdk_size66 = 2131166406;
        public static final int lanrovan_fin_tdsdk_size67 = 2131166407;
        public static final int lanrovan_fin_tdsdk_size68 = 2131166408;
        public static final int lanrovan_fin_tdsdk_size69 = 2131166409;
        public static final int lanrovan_fin_tdsdk_size7 = 2131166410;
        public static final int lanrovan_fin_tdsdk_size70 = 2131166411;
        public static final int lanrovan_fin_tdsdk_size71 = 2131166412;
        public static final int lanrovan_fin_tdsdk_size72 = 2131166413;
        public static final int lanrovan_fin_tdsdk_size73 = 2131166414;
        public static final int lanrovan_fin_tdsdk_size74 = 2131166415;
        public static final int lanrovan_fin_tdsdk_size75 = 2131166416;
        public static final int lanrovan_fin_tdsdk_size76 = 2131166417;
        public static final int lanrovan_fin_tdsdk_size77 = 2131166418;
        public static final int lanrovan_fin_tdsdk_size78 = 2131166419;
        public static final int lanrovan_fin_tdsdk_size79 = 2131166420;
        public static final int lanrovan_fin_tdsdk_size8 = 2131166421;
        public static final int lanrovan_fin_tdsdk_size80 = 2131166422;
        public static final int lanrovan_fin_tdsdk_size81 = 2131166423;
        public static final int lanrovan_fin_tdsdk_size82 = 2131166424;
        public static final int lanrovan_fin_tdsdk_size83 = 2131166425;
        public static final int lanrovan_fin_tdsdk_size84 = 2131166426;
        public static final int lanrovan_fin_tdsdk_size85 = 2131166427;
        public static final int lanrovan_fin_tdsdk_size86 = 2131166428;
        public static final int lanrovan_fin_tdsdk_size87 = 2131166429;
        public static final int lanrovan_fin_tdsdk_size88 = 2131166430;
        public static final int lanrovan_fin_tdsdk_size89 = 2131166431;
        public static final int lanrovan_fin_tdsdk_size9 = 2131166432;
        public static final int lanrovan_fin_tdsdk_size90 = 2131166433;
        public static final int lanrovan_fin_tdsdk_size91 = 2131166434;
        public static final int lanrovan_fin_tdsdk_size92 = 2131166435;
        public static final int lanrovan_fin_tdsdk_size93 = 2131166436;
        public static final int lanrovan_fin_tdsdk_size94 = 2131166437;
        public static final int lanrovan_fin_tdsdk_size95 = 2131166438;
        public static final int lanrovan_fin_tdsdk_size96 = 2131166439;
        public static final int lanrovan_fin_tdsdk_size97 = 2131166440;
        public static final int lanrovan_fin_tdsdk_size98 = 2131166441;
        public static final int lanrovan_fin_tdsdk_size99 = 2131166442;
        public static final int lanrovan_fin_tdsdk_sizen10 = 2131166443;
        public static final int lanrovan_fin_tdsdk_sizen12 = 2131166444;
        public static final int lanrovan_fin_tdsdk_sizen15 = 2131166445;
        public static final int lanrovan_fin_tdsdk_sizen2 = 2131166446;
        public static final int lanrovan_fin_tdsdk_sizen25 = 2131166447;
        public static final int lanrovan_fin_tdsdk_sizen4 = 2131166448;
        public static final int lanrovan_fin_tdsdk_sizen6 = 2131166449;
        public static final int lanrovan_fin_tdsdk_sizen8 = 2131166450;
        public static final int lanrovan_fin_tdsdk_txtSize10 = 2131166451;
        public static final int lanrovan_fin_tdsdk_txtSize11 = 2131166452;
        public static final int lanrovan_fin_tdsdk_txtSize13 = 2131166453;
        public static final int lanrovan_fin_tdsdk_txtSize14 = 2131166454;
        public static final int lanrovan_fin_tdsdk_txtSize15 = 2131166455;
        public static final int lanrovan_fin_tdsdk_txtSize17 = 2131166456;
        public static final int lanrovan_fin_tdsdk_txtSize18 = 2131166457;
        public static final int lanrovan_fin_tdsdk_txtSize19 = 2131166458;
        public static final int lanrovan_fin_tdsdk_txtSize22 = 2131166459;
        public static final int lanrovan_fin_tdsdk_txtSize26 = 2131166460;
        public static final int lanrovan_fin_tdsdk_txtSize28 = 2131166461;
        public static final int lanrovan_fin_tdsdk_txtSize30 = 2131166462;
        public static final int lanrovan_fin_tdsdk_txtSize32 = 2131166463;
        public static final int lanrovan_fin_tdsdk_txtSize40 = 2131166464;
        public static final int lanrovan_fin_tdsdk_txtSize45 = 2131166465;
        public static final int lanrovan_fin_tdsdk_txtSize57 = 2131166466;
        public static final int lanrovan_fin_tdsdk_txtSize60 = 2131166467;
        public static final int lanrovan_fin_tdsdk_txtSize62 = 2131166468;
        public static final int lanrovan_fin_tdsdk_txtSize72 = 2131166469;
        public static final int lanrovan_fin_tdsdk_txtSizeF0 = 2131166470;
        public static final int lanrovan_fin_tdsdk_txtSizeF1 = 2131166471;
        public static final int lanrovan_fin_tdsdk_txtSizeF2 = 2131166472;
        public static final int lanrovan_fin_tdsdk_txtSizeF3 = 2131166473;
        public static final int lanrovan_fin_tdsdk_txtSizeF4 = 2131166474;
        public static final int lanrovan_fin_tdsdk_txtSizeF5 = 2131166475;
        public static final int lanrovan_fin_tdsdk_txtSizeF6 = 2131166476;
        public static final int lanrovan_fin_tdsdk_txtSizeF7 = 2131166477;
        public static final int lanrovan_fin_tdsdk_txtSizeF8 = 2131166478;

        private dimen() {
        }
    }

    public static final class color {
        public static final int lanrovan_fin_tdsdk_black_selector = 2131100044;
        public static final int lanrovan_fin_tdsdk_black_text = 2131100045;
        public static final int lanrovan_fin_tdsdk_black_text_alpha = 2131100046;
        public static final int lanrovan_fin_tdsdk_blue_selector = 2131100047;
        public static final int lanrovan_fin_tdsdk_blue_text = 2131100048;
        public static final int lanrovan_fin_tdsdk_blue_text_alpha = 2131100049;
        public static final int lanrovan_fin_tdsdk_empty_bg = 2131100050;
        public static final int lanrovan_fin_tdsdk_red_title = 2131100051;
        public static final int lanrovan_fin_tdsdk_txtEmpty = 2131100052;
        public static final int lanrovan_fin_tdsdk_white = 2131100053;
        public static final int lanrovan_fin_tdsdk_white_alpha = 2131100054;

        private color() {
        }
    }
}
