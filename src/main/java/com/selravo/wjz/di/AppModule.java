/*
 * Tells Dagger how to build app-wide objects: a Context taken from the application, caches and
 * helpers that need it, two Retrofit API interfaces, and the view, model and presenter of four MVP
 * screens. Every provider is Singleton-scoped, so within a component carrying that scope each
 * object is built once on first request and then shared. Dagger fills parameters from other
 * providers. For example, VersionInfoClickListener receives the same MetaDataReader that
 * provideMetaDataReader built, and each presenter receives the one view and model built for its
 * contract.
 */
package com.selravo.wjz.di;

import android.content.Context;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.budget.base.BudgetDisplayConstract;
import com.selravo.wjz.budget.base.BudgetSetContrast;
import com.selravo.wjz.budget.cache.BudgetStatusCache;
import com.selravo.wjz.budget.model.BudgetDisplayModelImpl;
import com.selravo.wjz.budget.model.BudgetSetModelImpl;
import com.selravo.wjz.budget.presenter.BudgetDisplayPresenterImpl;
import com.selravo.wjz.budget.presenter.BudgetSetPresenterImpl;
import com.selravo.wjz.budget.view.BudgetDisplayViewImpl;
import com.selravo.wjz.budget.view.BudgetSetViewImpl;
import com.selravo.wjz.config.MetaDataReader;
import com.selravo.wjz.config.VersionInfoClickListener;
import com.selravo.wjz.http.HttpGetApi;
import com.selravo.wjz.http.HttpHolder;
import com.selravo.wjz.http.HttpPostApi;
import com.selravo.wjz.newbillpage.NewBillPageContract;
import com.selravo.wjz.newbillpage.model.NewBillPageModelImpl;
import com.selravo.wjz.newbillpage.presenter.NewBillPagePresenterImpl;
import com.selravo.wjz.newbillpage.view.NewBillPageViewImpl;
import com.selravo.wjz.op.base.RandomKeyCache;
import com.selravo.wjz.op.base.RemindPopupManager;
import com.selravo.wjz.op.cache.UserCache;
import com.selravo.wjz.picker.task.CompressFileCache;
import com.selravo.wjz.shoplist.contract.ShopListDetailContract;
import com.selravo.wjz.shoplist.model.ShopListDetailModelImpl;
import com.selravo.wjz.shoplist.presenter.ShopListDetailPresenterImpl;
import com.selravo.wjz.shoplist.presenter2.ShopListDetailViewImpl;
import com.selravo.wjz.utils.BankCardListManager;

import dagger.Module;
import dagger.Provides;
import javax.inject.Singleton;
import retrofit2.Retrofit;

/**
 * The app's bindings: context, caches, HTTP APIs and the MVP parts of the budget, shop list and new bill screens.
 */
@Module
public class AppModule {
    /**
     * Used only to obtain the Context; the module keeps no other state.
     */
    private final MyApplication application;

    public AppModule(MyApplication application) {
        this.application = application;
    }

    /**
     * Most providers below take this Context. Because it is a singleton, they all share the one
     * object that getAppContext returns.
     */
    @Provides
    @Singleton
    public Context provideContext() {
        return application.getAppContext();
    }

    @Provides
    @Singleton
    public MetaDataReader provideMetaDataReader(Context context) {
        return new MetaDataReader(context);
    }

    @Provides
    @Singleton
    public VersionInfoClickListener provideVersionInfoClickListener(Context context, MetaDataReader reader) {
        return new VersionInfoClickListener(context, reader);
    }

    @Provides
    @Singleton
    public UserCache provideUserCache(Context context) {
        return new UserCache(context);
    }

    /**
     * RemindPopupManager and RandomKeyCache both receive the single UserCache instance, so both
     * work against the same UserCache object.
     */
    @Provides
    @Singleton
    public RemindPopupManager provideRemindPopupManager(Context context, UserCache userCache) {
        return new RemindPopupManager(context, userCache);
    }

    @Provides
    @Singleton
    public RandomKeyCache provideRandomKeyCache(Context context, UserCache userCache) {
        return new RandomKeyCache(context, userCache);
    }

    /**
     * Both API interfaces come from the same injected Retrofit instance, so they share its base
     * URL, client and converters. create returns a proxy whose methods perform the declared HTTP
     * calls.
     */
    @Provides
    @Singleton
    public HttpPostApi providePostApi(Retrofit retrofit) {
        return retrofit.create(HttpPostApi.class);
    }

    @Provides
    @Singleton
    public HttpGetApi provideHttpGetApi(Retrofit retrofit) {
        return retrofit.create(HttpGetApi.class);
    }

    /**
     * HttpHolder takes neither Retrofit nor Context, but it is still a single shared instance.
     */
    @Provides
    @Singleton
    public HttpHolder provideHttpHolder() {
        return new HttpHolder();
    }

    @Provides
    @Singleton
    public BudgetSetContrast.BudgetSetModel provideBudgetSetModel(Context context) {
        return new BudgetSetModelImpl(context);
    }

    /**
     * Views are singletons too, so every injection site and the presenter share one view object
     * built from the Context above.
     */
    @Provides
    @Singleton
    public BudgetSetContrast.BudgetSetView provideBudgetSetView(Context context) {
        return new BudgetSetViewImpl(context);
    }

    /**
     * Dagger binds by return type, not method name, so this generic name works. Any other provider
     * returning BudgetSetPresenter would be a duplicate binding and Dagger would reject the graph.
     */
    @Provides
    @Singleton
    public BudgetSetContrast.BudgetSetPresenter providePresenter(Context context, BudgetSetContrast.BudgetSetView view,
            BudgetSetContrast.BudgetSetModel model) {
        return new BudgetSetPresenterImpl(context, view, model);
    }

    @Provides
    @Singleton
    public ShopListDetailContract.ShopListDetailView provideShopListDetailView(Context context) {
        return new ShopListDetailViewImpl(context);
    }

    @Provides
    @Singleton
    public ShopListDetailContract.ShopListDetailModel provideShopListDetailModel() {
        return new ShopListDetailModelImpl();
    }

    @Provides
    @Singleton
    public ShopListDetailContract.ShopListDetailPresenter provideShopListDetailPresenter(Context context,
            ShopListDetailContract.ShopListDetailView view, ShopListDetailContract.ShopListDetailModel model) {
        return new ShopListDetailPresenterImpl(context, view, model);
    }

    @Provides
    @Singleton
    public BudgetDisplayConstract.BudgetDisplayView provideBudgetDisplayView(Context context) {
        return new BudgetDisplayViewImpl(context);
    }

    @Provides
    @Singleton
    public BudgetDisplayConstract.BudgetDisplayModel provideBudgetDisplayModel() {
        return new BudgetDisplayModelImpl();
    }

    @Provides
    @Singleton
    public BudgetDisplayConstract.BudgetDisplayPresenter provideBudgetDisplayPresenter(Context context,
            BudgetDisplayConstract.BudgetDisplayView view, BudgetDisplayConstract.BudgetDisplayModel model) {
        return new BudgetDisplayPresenterImpl(context, view, model);
    }

    /**
     * BudgetStatusCache and CompressFileCache each need only the Context and are shared app-wide
     * once built.
     */
    @Provides
    @Singleton
    public BudgetStatusCache provideBudgetStatusCache(Context context) {
        return new BudgetStatusCache(context);
    }

    @Provides
    @Singleton
    public CompressFileCache provideCompressFileCache(Context context) {
        return new CompressFileCache(context);
    }

    @Provides
    @Singleton
    public NewBillPageContract.NewBillPageModel provideNewBillPageModel() {
        return new NewBillPageModelImpl();
    }

    @Provides
    @Singleton
    public NewBillPageContract.NewBillPageView provideNewBillPageView(Context context) {
        return new NewBillPageViewImpl(context);
    }

    @Provides
    @Singleton
    public NewBillPageContract.NewBillPagePresenter provideNewBillPagePresenter(Context context,
            NewBillPageContract.NewBillPageView view, NewBillPageContract.NewBillPageModel model) {
        // Passes the model before the view, unlike the other three presenters; the argument order
        // follows the NewBillPagePresenterImpl constructor's parameter types.
        return new NewBillPagePresenterImpl(context, model, view);
    }

    @Provides
    @Singleton
    public BankCardListManager provideBankCardListManager(Context context) {
        return new BankCardListManager(context);
    }
}
