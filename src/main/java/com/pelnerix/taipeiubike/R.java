package com.pelnerix.taipeiubike;

public final class R {
    private R() {}

    public static final class color {
        public static int colorAccent=0x7f050040;
        public static int colorPrimary=0x7f050042;
        public static int colorPrimaryDark=0x7f050043;
        private color() {}

    }

    public static final class mipmap {
        public static int ic_launcher=0x7f0e0000;
        private mipmap() {}

    }

    public static final class string {
        public static int HWBannerId=0x7f110000;
        public static int HWInterstitialId=0x7f110001;
        public static int HWNativeId=0x7f110002;
        public static int adAppId=0x7f11001f;
        public static int appName=0x7f110023;
        public static int bannerId=0x7f110025;
        public static int configURL=0x7f11004a;
        public static int defaultCity=0x7f11004c;
        public static int defaultUbikeCity=0x7f11004d;
        public static int interstitialId=0x7f11005b;
        public static int nativeId=0x7f1100cd;
        public static int reference=0x7f1100ef;
        public static int reportURL=0x7f1100f1;
        public static int vponBannerId=0x7f110105;
        public static int vponInterstitialId=0x7f110106;
        public static int vponNativeId=0x7f110107;
        private string() {}

    }
}
