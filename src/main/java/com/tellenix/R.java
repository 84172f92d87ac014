package com.tellenix;

public final class R {
    private R() {}

    public static final class style {
        public static final int AppBaseTheme = 2131689486;
        public static final int AppTheme = 2131689490;
        private style() {}
    }

    public static final class string {
        public static final int app_name = 2131624114;
        private string() {}
    }
}
