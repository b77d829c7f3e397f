/*
 * Declares how Dagger builds the app's shared objects from one MyApplication: its Context, its
 * DaoSession, and the helpers, HTTP APIs and model-view-presenter trios for budgets, shopping
 * lists and new bills. Most bindings take the Context returned by provideContext, so that method
 * anchors the graph. Each method is @Singleton, so within a singleton component every injection of
 * a type gets the same object. Each presenter therefore receives the same view and model instances
 * that other injectors see. Method order here does not matter, because Dagger resolves
 * dependencies by type and qualifier.
 */
package com.selravo.wjz.module;

import android.content.Context;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.budget.base.BudgetDisplayConstract;
import com.selravo.wjz.budget.base.BudgetSetContrast;
import com.selravo.wjz.budget.model.BudgetDisplayModelImpl;
import com.selravo.wjz.budget.model.BudgetSetModelImpl;
import com.selravo.wjz.budget.prefs.SheetBudgetPrefsManager;
import com.selravo.wjz.budget.presenter.BudgetDisplayPresenterImpl;
import com.selravo.wjz.budget.presenter.BudgetSetPresenterImpl;
import com.selravo.wjz.budget.view.BudgetDisplayViewImpl;
import com.selravo.wjz.budget.view.BudgetSetViewImpl;
import com.selravo.wjz.greendao.DaoSession;
import com.selravo.wjz.holder.BuildConfigHolder;
import com.selravo.wjz.holder.ManifestHolder;
import com.selravo.wjz.http.ErrorCodeHandler;
import com.selravo.wjz.http.HttpGetApi;
import com.selravo.wjz.http.HttpPostApi;
import com.selravo.wjz.newbillpage.NewBillPageContract;
import com.selravo.wjz.newbillpage.model.NewBillPageModelImpl;
import com.selravo.wjz.newbillpage.presenter.NewBillPagePresenterImpl;
import com.selravo.wjz.newbillpage.view.NewBillPageViewImpl;
import com.selravo.wjz.op.base.BillSaveRecordManager;
import com.selravo.wjz.op.base.UUIDProvider;
import com.selravo.wjz.op.prefs.UserSharedPrefs;
import com.selravo.wjz.picker.task.CompressFileCache;
import com.selravo.wjz.shoplist.contract.ShopListDetailContract;
import com.selravo.wjz.shoplist.model.ShopListDetailModelImpl;
import com.selravo.wjz.shoplist.presenter.ShopListDetailPresenterImpl;
import com.selravo.wjz.shoplist.presenter2.ShopListDetailViewImpl;
import com.selravo.wjz.utils.BankListUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import retrofit2.Retrofit;

@Module
public class CommonModule {

    /**
     * Supplies the Context and DaoSession returned below; the module keeps this reference for its
     * lifetime.
     */
    private MyApplication application;

    public CommonModule(MyApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        // Whatever getAppContext returns becomes the Context for every binding below that takes
        // one; a null here makes Dagger throw.
        return application.getAppContext();
    }

    @Provides
    @Singleton
    public ManifestHolder provideManifestHolder(Context context) {
        return new ManifestHolder(context);
    }

    @Provides
    @Singleton
    public BuildConfigHolder provideBuildConfigHolder(Context context, ManifestHolder manifest) {
        return new BuildConfigHolder(context, manifest);
    }

    @Provides
    @Singleton
    public DaoSession provideDaoSession() {
        return application.getDaoSession();
    }

    @Provides
    @Singleton
    @Named(value = "user_shared_preferences")
    public UserSharedPrefs provideUserSharedPrefs(Context context) {
        return new UserSharedPrefs(context);
    }

    @Provides
    @Singleton
    public BillSaveRecordManager provideBillSaveRecordManager(Context context, @Named(value = "user_shared_preferences") UserSharedPrefs prefs) {
        return new BillSaveRecordManager(context, prefs);
    }

    @Provides
    @Singleton
    public UUIDProvider provideUUIDProvider(Context context, @Named(value = "user_shared_preferences") UserSharedPrefs prefs) {
        return new UUIDProvider(context, prefs);
    }

    @Provides
    @Singleton
    public HttpPostApi provideHttpPostApi(@Named(value = "post_retrofit") Retrofit retrofit) {
        return retrofit.create(HttpPostApi.class);
    }

    @Provides
    @Singleton
    public HttpGetApi provideHttpGetApi(@Named(value = "get_retrofit") Retrofit retrofit) {
        return retrofit.create(HttpGetApi.class);
    }

    @Provides
    @Singleton
    public ErrorCodeHandler provideErrorCodeHandler() {
        // A plain new ErrorCodeHandler with no dependencies, shared within the component.
        return new ErrorCodeHandler();
    }

    @Provides
    @Singleton
    public BudgetSetContrast.BudgetSetModel provideBudgetSetModel(Context context) {
        return new BudgetSetModelImpl(context);
    }

    @Provides
    @Singleton
    public BudgetSetContrast.BudgetSetView provideBudgetSetView(Context context) {
        return new BudgetSetViewImpl(context);
    }

    @Provides
    @Singleton
    public BudgetSetContrast.BudgetSetPresenter provideBudgetSetPresenter(Context context, BudgetSetContrast.BudgetSetView setView, BudgetSetContrast.BudgetSetModel setModel) {
        return new BudgetSetPresenterImpl(context, setView, setModel);
    }

    @Provides
    @Singleton
    public ShopListDetailContract.ShopListDetailView provideShopListDetailView(Context context) {
        return new ShopListDetailViewImpl(context);
    }

    @Provides
    @Singleton
    public ShopListDetailContract.ShopListDetailPresenter provideShopListDetailPresenter(Context context, ShopListDetailContract.ShopListDetailView shopListView, ShopListDetailContract.ShopListDetailModel shopListModel) {
        return new ShopListDetailPresenterImpl(context, shopListView, shopListModel);
    }

    @Provides
    @Singleton
    public ShopListDetailContract.ShopListDetailModel provideShopListDetailModel() {
        return new ShopListDetailModelImpl();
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
    public BudgetDisplayConstract.BudgetDisplayPresenter provideBudgetDisplayPresenter(Context context, BudgetDisplayConstract.BudgetDisplayView budgetDisplayView, BudgetDisplayConstract.BudgetDisplayModel budgetDisplayModel) {
        return new BudgetDisplayPresenterImpl(context, budgetDisplayView, budgetDisplayModel);
    }
    @Provides
    @Singleton
    public SheetBudgetPrefsManager provideSheetBudgetPrefsManager(Context context) {
        return new SheetBudgetPrefsManager(context);
    }
    @Provides
    @Singleton
    public CompressFileCache provideFilePrefsManager(Context context) {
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
    public NewBillPageContract.NewBillPagePresenter provideNewBillPagePresenter(Context context, NewBillPageContract.NewBillPageView newBillPageView, NewBillPageContract.NewBillPageModel newBillPageModel) {
        // Unlike the budget and shopping list presenters, this constructor receives the model
        // before the view.
        return new NewBillPagePresenterImpl(context,newBillPageModel,newBillPageView);
    }

    @Provides
    @Singleton
    public BankListUtil provideBankListUtil(Context context) {
        return new BankListUtil(context);
    }

}
