package com.nortaren.ronda.flipcard;

public final class R {
    private R() {}
    public static final class string {
        private string() {}
        public static int app_name = 2131951704;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951737;
        public static int default_web_client_id = 2131951762;
        public static int firebase_database_url = 2131951782;
        public static int gcm_defaultSenderId = 2131951783;
        public static int google_api_key = 2131951832;
        public static int google_app_id = 2131951833;
        public static int google_crash_reporting_api_key = 2131951834;
        public static int google_storage_bucket = 2131951835;
        public static int project_id = 2131951973;
    }
}
