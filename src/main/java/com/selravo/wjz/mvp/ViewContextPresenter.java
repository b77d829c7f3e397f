/*
 * Presenter that replaces getContext with a choice by view type. BorrowingListInterView views are
 * cast to IBase directly, and both BaseFragment types return their host activity cast to IBase.
 */
package com.selravo.wjz.mvp;

import com.selravo.wjz.basicres.base.BaseFragment;
import com.selravo.wjz.basicres.base.face.IBase;
import com.selravo.wjz.mvp.model.ViewModel;
import com.selravo.wjz.mvp.view.BorrowingListInterView;

public class ViewContextPresenter<T extends IView, U extends ViewModel> extends BasePresenter<T, U> {

    public ViewContextPresenter(T view) {
        super(view);
    }

    /**
     * 获取上下文
     */
    @Override
    protected IBase getContext() {
        // Any other view type reaches the last cast and throws ClassCastException. A fragment that
        // is not attached has a null activity, so the result is null.
        if(getView() instanceof BorrowingListInterView){
            return super.getContext();
        }else if(getView() instanceof BaseFragment){
            return (IBase) ((BaseFragment)getView()).getActivity();
        }else {
            return (IBase) ((com.selravo.wjz.fragment.BaseFragment)getView()).getActivity();
        }
    }
}
