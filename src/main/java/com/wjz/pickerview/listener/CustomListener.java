package com.wjz.pickerview.listener;

import android.view.View;

/**
 * Binds the caller's own header layout (title, cancel and confirm buttons).
 */
public interface CustomListener {
    void customLayout(View view);
}
