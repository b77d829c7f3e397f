package com.selravo.wjz.op.base;

import android.view.View;

/**
 * Life-cycle and view hooks of something shown on top of a screen.
 */
public interface IViewAttach {

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onAttachView(View parentView);

    void onDetachView();
}
