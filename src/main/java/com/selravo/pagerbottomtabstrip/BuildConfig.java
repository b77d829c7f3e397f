package com.selravo.pagerbottomtabstrip;

public final class BuildConfig {
}
