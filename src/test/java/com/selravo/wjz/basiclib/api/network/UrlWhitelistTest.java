/*
 * Checks which request paths the URL whitelist marks for JSON parameters. The match is on the
 * whole string, so a listed path with a query added misses. It also checks a share path against
 * the test API host.
 */
package com.selravo.wjz.basiclib.api.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until MyApplication compiles
public class UrlWhitelistTest {
    @Test
    public void jsonParamsOnlyForTheListedPaths() {
        UrlWhitelist list = UrlWhitelist.getInstance();
        assertTrue(list.usesJsonParams("/h5/buyadvice/hy/index"));
        assertFalse(list.usesJsonParams("/h5/buyadvice/hy/index?x=1"));
        // a release build (BuildConfig.PRODUCTION_ENVIRONMENT) never routes to the test host
        assertFalse(list.isTestApiUrl("/api/share/punchIn"));
    }
}
