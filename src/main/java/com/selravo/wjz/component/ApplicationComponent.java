/*
 * Declares the app's singleton Dagger component, assembled from AppModule, NetworkModule,
 * ParserModule and EmptyDaggerModule. It offers two kinds of entry point. Member-injection methods
 * take an Android activity or fragment the system already created and fill its injected members.
 * Provision methods hand out shared objects, such as the HTTP APIs, caches and parsers, to code
 * that cannot be injected.
 */
package com.selravo.wjz.component;

import android.content.Context;

import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.activity.bill.BorrowingListActivity;
import com.selravo.wjz.activity.launch.SplashActivity;
import com.selravo.wjz.activity.setting.AboutActivity;
import com.selravo.wjz.activity.setting.SettingAppActivity;
import com.selravo.wjz.activity.sheet.EditSheetActivity;
import com.selravo.wjz.budget.activity.BudgetDetailDisplayActivity;
import com.selravo.wjz.budget.activity.BudgetDetailSetActivity;
import com.selravo.wjz.budget.activity.BudgetSetActivity;
import com.selravo.wjz.budget.activity.CatelogBillListActivity;
import com.selravo.wjz.budget.cache.BudgetStatusCache;
import com.selravo.wjz.config.MetaDataReader;
import com.selravo.wjz.config.VersionInfoClickListener;
import com.selravo.wjz.di.AppModule;
import com.selravo.wjz.fragment.AccountFragment;
import com.selravo.wjz.home.di.EmptyDaggerModule;
import com.selravo.wjz.home.di.ParserModule;
import com.selravo.wjz.home.fragment.NewCardHomeFragment;
import com.selravo.wjz.home.util.api.ICardParser;
import com.selravo.wjz.home.util.api.INewDemoParser;
import com.selravo.wjz.http.HttpGetApi;
import com.selravo.wjz.http.HttpPostApi;
import com.selravo.wjz.http.HttpHolder;
import com.selravo.wjz.newbillpage.NewBillPageContract;
import com.selravo.wjz.newbillpage.view.NewBillPageMVPActivity;
import com.selravo.wjz.op.base.RandomKeyCache;
import com.selravo.wjz.op.base.RemindPopupManager;
import com.selravo.wjz.op.cache.UserCache;
import com.selravo.wjz.picker.task.CompressFileCache;
import com.selravo.wjz.shoplist.activity.ShopListDetailActivity;
import com.selravo.wjz.shoplist.fragment.BudgetDetailDisplayFragment;
import com.selravo.wjz.shoplist.fragment.BudgetDetailSetFragment;
import com.selravo.wjz.shoplist.fragment.BudgetSetFragment;
import com.selravo.wjz.shoplist.fragment.ShopListFragment;
import com.selravo.wjz.utils.BankCardListManager;
import com.lanrovan.wjz.di.NetworkModule;
import com.lanrovan.wjz.http.base.OkHttpCookieManager;

import dagger.Component;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Interceptor;

/**
 * The Singleton scope lets singleton-scoped bindings from the listed modules be held once per
 * component instance rather than once per request.
 */
@Singleton
@Component(modules = {AppModule.class, NetworkModule.class, ParserModule.class, EmptyDaggerModule.class})
public interface ApplicationComponent {
    // Each inject overload works on an object it did not create, so the caller passes its own
    // instance, normally before first use of the injected members. Dagger picks the overload by
    // the argument's static type.
    void inject(final MainViewActivity mainViewActivity);

    void inject(BudgetSetActivity budgetSetActivity);

    void inject(ShopListDetailActivity shopListDetailActivity);

    void inject(BudgetDetailSetActivity budgetDetailSetActivity);

    void inject(BudgetDetailDisplayActivity budgetDetailDisplayActivity);

    void inject(CatelogBillListActivity catelogBillListActivity);

    void inject(BillDetailsActivity billDetailsActivity);

    void inject(final NewBillPageMVPActivity newBillPageActivity);

    void inject(final SplashActivity splashActivity);

    void inject(final SettingAppActivity settingAppActivity);

    void inject(final AboutActivity aboutActivity);

    void inject(final EditSheetActivity editSheetActivity);

    void inject(BorrowingListActivity borrowingListActivity);

    void inject(AccountFragment accountFragment);

    void inject(NewCardHomeFragment newCardHomeFragment);

    void inject(BudgetDetailSetFragment budgetDetailSetFragment);

    void inject(BudgetDetailDisplayFragment budgetDetailDisplayFragment);

    void inject(BudgetSetFragment budgetSetFragment);

    void inject(ShopListFragment shopListFragment);


    // The provision methods below return whatever binding the modules supply for the return type.
    // Callers that ask repeatedly get the scoped instance rather than a new object each time.
    Context getContext();

    MetaDataReader getManifestHolder();

    VersionInfoClickListener getBuildConfigHolder();

    // The qualifier selects one Interceptor binding among several of the same type; without it the
    // request would be ambiguous.
    @Named("body_interceptor")
    Interceptor getBodyInterceptor();

    HttpPostApi getHttpPostApi();

    HttpGetApi getHttpGetApi();

    // Same qualifier rule as above, applied to the UserCache binding.
    @Named("user_shared_preferences")
    UserCache getUserSharePrefs();

    RemindPopupManager getBillSaveRecordManager();

    RandomKeyCache getUUIDProvider();

    OkHttpCookieManager getCookieManager();

    HttpHolder getErrorCodeHandler();

    BudgetStatusCache getSheetBudgetPrefsManager();

    CompressFileCache getFilePrefsManager();

    INewDemoParser getNewDemoParser();

    ICardParser getCardParser();

    // Exposes the new-bill-page model outside injection, for code that needs the model without
    // going through the presenter.
    NewBillPageContract.NewBillPageModel getBillPageModel();

    BankCardListManager getBankListUtil();
}
