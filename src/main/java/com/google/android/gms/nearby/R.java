package com.google.android.gms.nearby;

public final class R {
    private R() {}
    public static final class string {
        private string() {}
        public static int nearby_device_type_tablet = 2131951953;
    }
}
