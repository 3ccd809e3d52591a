package com.example.ex;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int h1=0x7f080000;
        public static final int ztys=0x7f080001;
    }
    public static final class dimen {
        public static final int a1=0x7f060002;
        public static final int a2=0x7f060004;
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int juli1=0x7f060005;
        public static final int z1=0x7f060003;
    }
    public static final class drawable {
        public static final int favicon_default=0x7f020000;
        public static final int ic_launcher=0x7f020001;
    }
    public static final class id {
        public static final int action_settings=0x7f05000f;
        public static final int backButton=0x7f050007;
        public static final int bt_download=0x7f050013;
        public static final int bt_exit=0x7f050011;
        public static final int digitalClock1=0x7f05000d;
        public static final int exit=0x7f05000e;
        public static final int favicon=0x7f050000;
        public static final int forwardButton=0x7f050008;
        public static final int goButton=0x7f050006;
        public static final int historyButton=0x7f05000a;
        public static final int homeButton=0x7f05000b;
        public static final int item1 =0x7f050010;
        public static final int progressBarLayout =0x7f050002;
        public static final int progressStatus =0x7f050004;
        public static final int progressbar =0x7f050003;
        public static final int stopButton=0x7f050009;
        public static final int textView1=0x7f050001;
        public static final int tv_msg =0x7f050012;
        public static final int url=0x7f050005;
        public static final int webkit=0x7f05000c;
    }
    public static final class layout {
        public static final int activity_main=0x7f030002;
        public static final int history=0x7f030000;
        public static final int main=0x7f030001;
        public static final int pw_alert =0x7f030003;
    }
    public static final class menu {
        public static final int main1=0x7f090000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int back=0x7f040001;
        public static final int cancel=0x7f040008;
        public static final int clear=0x7f04000c;
        public static final int close=0x7f04000d;
        public static final int download=0x7f040009;
        public static final int error=0x7f040011;
        public static final int exit=0x7f040005;
        public static final int favicon=0x7f04000f;
        public static final int forward=0x7f040003;
        public static final int go=0x7f040006;
        public static final int history=0x7f040012;
        public static final int home=0x7f040002;
        public static final int noconnection=0x7f040010;
        public static final int ok=0x7f040007;
        public static final int question=0x7f04000a;
        public static final int result=0x7f04000b;
        public static final int stop=0x7f040004;
        public static final int stopping=0x7f04000e;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
