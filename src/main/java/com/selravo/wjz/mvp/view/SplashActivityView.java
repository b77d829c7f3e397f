/*
 * Declares nothing beyond what it inherits from IView.
 */
package com.selravo.wjz.mvp.view;

import com.selravo.wjz.mvp.IView;

public interface SplashActivityView extends IView {

}
