package com.lanrovan.lib.extension.app;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the library's screens.
 */
public class BaseFragmentActivity extends FragmentActivity {
}
