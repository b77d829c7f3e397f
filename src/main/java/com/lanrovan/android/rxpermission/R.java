package com.lanrovan.android.rxpermission;

public final class R {

    public static final class string {

        public static final int app_name = 0x7f100063;

        private string() {
        }
    }

}
