/*
 * Callback contract that receives an IBundle and returns an Intent.
 */
package com.lanrovan.android.neutron;

import android.content.Intent;

import com.lanrovan.android.neutron.router.IBundle;

public interface RegisterCallBack {
    Intent callback(IBundle iBundle);
}
