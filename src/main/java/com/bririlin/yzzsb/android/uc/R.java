package com.bririlin.yzzsb.android.uc;

public final class R {
    public static final class attr {
        public static final int camera_id=0x7f010001;
        public static final int show_fps=0x7f010000;
    }
    public static final class drawable {
        public static final int ic_launcher_uc=0x7f020000;
    }
    public static final class id {
        public static final int any=0x7f040000;
        public static final int back=0x7f040001;
        public static final int front=0x7f040002;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
    public static final class styleable {
        public static final int[] CameraBridgeViewBase={
            0x7f010000, 0x7f010001
        };
        public static final int CameraBridgeViewBase_camera_id=1;
        public static final int CameraBridgeViewBase_show_fps=0;
    }
}
