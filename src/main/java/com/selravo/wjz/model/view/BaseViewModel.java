package com.selravo.wjz.model.view;

import com.selravo.wjz.mvp.model.ViewModel;

/**
 * A ViewModel (observable, serializable) that can fill itself from a bean, so the V* view models
 * can serve as a presenter's model (BasePresenter's U bound).
 */
public class BaseViewModel<T,U> extends ViewModel {

    protected final String TAG = getClass().getSimpleName();

    /**
     * The base version returns null. Subclasses override it to fill themselves from the bean.
     */
    public  T assignment(U bean){
        return null;
    }

}
