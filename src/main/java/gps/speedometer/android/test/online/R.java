package gps.speedometer.android.test.online;

public final class R {
    public static final class attr {
        public static final int animation=0x7f010003;
        public static final int banner_type=0x7f010002;
        public static final int canShowMR=0x7f010005;
        public static final int placementType=0x7f010004;
        public static final int refresh_time=0x7f010000;
        public static final int test_mode=0x7f010001;
    }
    public static final class dimen {
        public static final int padding_large=0x7f040002;
        public static final int padding_medium=0x7f040001;
        public static final int padding_small=0x7f040000;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int ba=0x7f020001;
        public static final int back=0x7f020002;
        public static final int car=0x7f020003;
        public static final int compass=0x7f020004;
        public static final int eight=0x7f020005;
        public static final int eight1=0x7f020006;
        public static final int face=0x7f020007;
        public static final int five=0x7f020008;
        public static final int five1=0x7f020009;
        public static final int four=0x7f02000a;
        public static final int four1=0x7f02000b;
        public static final int glossy_green_button=0x7f02000c;
        public static final int glossy_red_button=0x7f02000d;
        public static final int hud=0x7f02000e;
        public static final int ic_action_search=0x7f02000f;
        public static final int ic_launcher=0x7f020010;
        public static final int kmh=0x7f020011;
        public static final int kmh1=0x7f020012;
        public static final int line=0x7f020013;
        public static final int linea=0x7f020014;
        public static final int m=0x7f020015;
        public static final int mph=0x7f020016;
        public static final int mph1=0x7f020017;
        public static final int nine=0x7f020018;
        public static final int nine1=0x7f020019;
        public static final int one=0x7f02001a;
        public static final int one1=0x7f02001b;
        public static final int power=0x7f02001c;
        public static final int rr=0x7f02001d;
        public static final int rrr=0x7f02001e;
        public static final int seven=0x7f02001f;
        public static final int seven1=0x7f020020;
        public static final int six=0x7f020021;
        public static final int six1=0x7f020022;
        public static final int speed=0x7f020023;
        public static final int speed2=0x7f020024;
        public static final int speedoo1=0x7f020025;
        public static final int speedoom1=0x7f020026;
        public static final int three=0x7f020027;
        public static final int three1=0x7f020028;
        public static final int two=0x7f020029;
        public static final int two1=0x7f02002a;
        public static final int zero=0x7f02002b;
        public static final int zero1=0x7f02002c;
    }
    public static final class id {
        public static final int ImageView01=0x7f080016;
        public static final int Speed1=0x7f080009;
        public static final int about=0x7f08001b;
        public static final int compass=0x7f080013;
        public static final int exit=0x7f08001d;
        public static final int face=0x7f080007;
        public static final int hud=0x7f08001c;
        public static final int imageView1=0x7f080005;
        public static final int imageView2=0x7f080008;
        public static final int imageView3=0x7f080014;
        public static final int imageView4=0x7f080019;
        public static final int imageView5=0x7f080017;
        public static final int imageView6=0x7f08001a;
        public static final int imageView7=0x7f080018;
        public static final int menu_settings=0x7f08001e;
        public static final int pitch=0x7f08000d;
        public static final int range=0x7f08000f;
        public static final int roll=0x7f08000c;
        public static final int rrr=0x7f08000e;
        public static final int speed=0x7f08000a;
        public static final int t1=0x7f08000b;
        public static final int t2=0x7f080012;
        public static final int t3=0x7f080010;
        public static final int test=0x7f080011;
        public static final int text=0x7f080015;
        public static final int textView1=0x7f080000;
        public static final int textView2=0x7f080001;
        public static final int textView3=0x7f080002;
        public static final int textView4=0x7f080006;
        public static final int web2=0x7f080004;
        public static final int website=0x7f080003;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int activity_gpsspeedo=0x7f030001;
        public static final int car=0x7f030002;
        public static final int hud=0x7f030003;
        public static final int menu=0x7f030004;
        public static final int menu1=0x7f030005;
        public static final int settings=0x7f030006;
    }
    public static final class menu {
        public static final int activity_gpsspeedo=0x7f070000;
    }
    public static final class string {
        public static final int app_name=0x7f050006;
        public static final int hello_world=0x7f050007;
        public static final int kso=0x7f050002;
        public static final int kso_summary=0x7f050003;
        public static final int menu_settings=0x7f050008;
        public static final int pref_send_report=0x7f050000;
        public static final int pref_send_report_summary=0x7f050001;
        public static final int pref_update_setting=0x7f050005;
        public static final int pref_user_profile=0x7f050004;
        public static final int title_activity_gpsspeedo=0x7f050009;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
    }
    public static final class styleable {
        public static final int[] AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005
        };
        public static final int AdView_animation = 3;
        public static final int AdView_banner_type = 2;
        public static final int AdView_canShowMR = 5;
        public static final int AdView_placementType = 4;
        public static final int AdView_refresh_time = 0;
        public static final int AdView_test_mode = 1;
    };
}
