/*
 * Marker view contract with no members beyond IView.
 */
package com.selravo.wjz.mvp.view;

import com.selravo.wjz.mvp.IView;

public interface RecommendActivityView extends IView {
}
