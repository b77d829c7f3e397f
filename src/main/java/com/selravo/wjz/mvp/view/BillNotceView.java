/*
 * View contract whose only member returns the hosting Base activity.
 */
package com.selravo.wjz.mvp.view;

import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.mvp.IView;

public interface BillNotceView extends IView {
    Base getThisActivity();
}
