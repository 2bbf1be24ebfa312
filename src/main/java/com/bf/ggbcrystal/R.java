package com.bf.ggbcrystal;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int xbl_splash=0x7f020001;
    }
    public static final class string {
        public static final int happybaby_app_name=0x7f040000;
        public static final int loadImg=0x7f040001;
    }
    public static final class layout {
        public static final int splash=0x7f030000;
    }
    public static final class id {
        public static final int splash=0x7f050000;
        public static final int xbl=0x7f050001;
    }
}
