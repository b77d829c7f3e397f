/*
 * Presenter for fragment views that picks the host context by the view's runtime type.
 */
package com.selravo.wjz.mvp;

import com.selravo.wjz.basicres.base.BaseFragment;
import com.selravo.wjz.basicres.base.face.IBase;
import com.selravo.wjz.mvp.model.ViewModel;
import com.selravo.wjz.mvp.view.BorrowingListInterView;

/**
 * @param <T> Fragment
 * @param <U> ViewModel
 */
public class BaseFragmentPresenter<T extends IView, U extends ViewModel> extends BasePresenter<T,U> {

    public BaseFragmentPresenter(T view) {
        super(view);
    }

    @Override
    protected IBase getContext() {
        // Checked first, so borrowing-list views keep the inherited lookup even when they are also
        // fragments.
        if (getView() instanceof BorrowingListInterView) {
            return super.getContext();
        } else if(getView() instanceof BaseFragment){
            return (IBase) ((BaseFragment) getView()).getActivity();
        }else {
            // Any other view must be the second fragment class, else the cast throws
            // ClassCastException.
            return (IBase) ((com.selravo.wjz.fragment.BaseFragment) getView()).getActivity();
        }
    }

}
