/*
 * Sets the activity's presenter and view fields from two providers. injectMembers calls
 * injectFields, which gets the presenter first and then the view on each call, so each injection
 * takes whatever instances the providers return at that moment.
 */
package com.selravo.wjz.newbillpage.view;

import com.selravo.wjz.newbillpage.NewBillPageContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewBillPageMVPActivity_MembersInjector implements MembersInjector<NewBillPageMVPActivity> {
    private final Provider<NewBillPageContract.NewBillPagePresenter> presenterProvider;
    private final Provider<NewBillPageContract.NewBillPageView> viewProvider;


     NewBillPageMVPActivity_MembersInjector(Provider<NewBillPageContract.NewBillPagePresenter> presenterProvider
            , Provider<NewBillPageContract.NewBillPageView> viewProvider) {
        this.presenterProvider = presenterProvider;
        this.viewProvider = viewProvider;
    }


    @Override
    public void injectMembers(NewBillPageMVPActivity instance) {
        injectFields(instance);
    }

    public void injectFields(NewBillPageMVPActivity instance) {
        injectPresenter(instance, presenterProvider.get());
        injectView(instance, viewProvider.get());
    }

    public static void injectPresenter(NewBillPageMVPActivity instance, NewBillPageContract.NewBillPagePresenter presenter
    ) {
        instance.presenter = presenter;
    }

    public static void injectView(NewBillPageMVPActivity instance, NewBillPageContract.NewBillPageView view) {
        instance.view = view;
    }


}
