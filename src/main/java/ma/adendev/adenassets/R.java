package ma.adendev.adenassets;

public final class R {
    private R() {}
    public static final class drawable {
        private drawable() {}
        public static int asplash = 2131230984;
        public static int ic_launcher = 2131231034;
        public static int icon = 2131231050;
    }
    public static final class id {
        private id() {}
        public static int adSpace = 2131361867;
        public static int businessSpace = 2131361979;
        public static int logo = 2131362160;
        public static int logoAdContent = 2131362161;
        public static int progressBar = 2131362295;
        public static int splash_ad_view = 2131362362;
        public static int textView = 2131362409;
    }
    public static final class layout {
        private layout() {}
        public static int splash_layout = 2131558579;
        public static int splash_layout_ad = 2131558580;
    }
    public static final class string {
        private string() {}
        public static int admob_app_id = 2131951644;
        public static int app_name = 2131951704;
        public static int app_open_ad = 2131951705;
        public static int banner_ad = 2131951718;
        public static int copyright_info = 2131951760;
        public static int hw_ad_id_banner = 2131951837;
        public static int hw_ad_id_interstitial = 2131951838;
        public static int hw_ad_id_reward = 2131951839;
        public static int hw_ad_id_splash = 2131951840;
        public static int interstitial_ad = 2131951845;
        public static int owner = 2131951966;
        public static int reward_ad = 2131951976;
        public static int yodo1_app_key = 2131951997;
    }
    public static final class style {
        private style() {}
        public static int AppFullScreenTheme = 2132017163;
        public static int AppTheme = 2132017197;
        public static int Progressbar_Rjaune = 2132017544;
        public static int Progressbar_Rwhite = 2132017545;
        public static int splashScreenTheme = 2132018386;
    }
}
