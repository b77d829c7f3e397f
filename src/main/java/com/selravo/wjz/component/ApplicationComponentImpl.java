/*
 * Implements ApplicationComponent by building, once per component, a graph of providers from
 * AppModule, NetworkModule and ParserModule factories. It serves those providers through
 * member-injection and getter methods. ComponentBuilder checks the modules, the private
 * constructor runs initialize, and initialize assigns each provider field in dependency order so
 * every factory receives providers that already exist. Every Provider field is wrapped for single
 * creation, so all injections and getters on one component share one instance per binding. The
 * network bindings end in two Retrofit instances, one behind HttpPostApi and one behind
 * HttpGetApi.
 */
package com.selravo.wjz.component;

import android.content.Context;

import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.activity.bill.BillDetailsActivityMembersInjector;
import com.selravo.wjz.activity.bill.BorrowingListActivity;
import com.selravo.wjz.activity.launch.SplashActivity;
import com.selravo.wjz.activity.setting.AboutActivity;
import com.selravo.wjz.activity.setting.AboutActivityMembersInjector;
import com.selravo.wjz.activity.setting.SettingAppActivity;
import com.selravo.wjz.activity.setting.SettingAppActivityMembersInjector;
import com.selravo.wjz.activity.sheet.EditSheetActivity;
import com.selravo.wjz.di.ApiServiceFactory;
import com.selravo.wjz.di.AppModule;
import com.selravo.wjz.di.BillSaveRecordManagerFactory;
import com.selravo.wjz.di.BudgetDisplayModelFactory;
import com.selravo.wjz.di.BudgetDisplayPresenterFactory;
import com.selravo.wjz.di.BudgetDisplayViewFactory;
import com.selravo.wjz.di.BudgetSetModelFactory;
import com.selravo.wjz.di.BudgetSetPresenterFactory;
import com.selravo.wjz.di.BudgetSetViewFactory;
import com.selravo.wjz.di.VersionInfoClickListenerFactory;
import com.selravo.wjz.di.ContextServiceFactory;
import com.selravo.wjz.di.HttpGetApiFactory;
import com.selravo.wjz.di.HttpPostApiFactory;
import com.selravo.wjz.di.NewBillPageModelFactory;
import com.selravo.wjz.di.NewBillPagePresenterFactory;
import com.selravo.wjz.di.NewBillPageViewFactory;
import com.selravo.wjz.di.BudgetServiceFactory;
import com.selravo.wjz.di.PickerFactory;
import com.selravo.wjz.di.ProvideContextFactory;
import com.selravo.wjz.di.ShopListDetailModelFactory;
import com.selravo.wjz.di.ShopListDetailPresenterFactory;
import com.selravo.wjz.di.ShopListDetailViewFactory;
import com.selravo.wjz.di.OpBaseFactory;
import com.selravo.wjz.di.OpServiceFactory;
import com.selravo.wjz.di.UtilsFactory;
import com.selravo.wjz.budget.activity.BudgetDetailDisplayActivity;
import com.selravo.wjz.budget.activity.BudgetDetailDisplayActivityInjector;
import com.selravo.wjz.budget.activity.BudgetDetailSetActivity;
import com.selravo.wjz.budget.activity.BudgetDetailSetActivityInjector;
import com.selravo.wjz.budget.activity.BudgetSetActivity;
import com.selravo.wjz.budget.activity.BudgetSetActivityInjector;
import com.selravo.wjz.budget.activity.CatelogBillListActivity;
import com.selravo.wjz.budget.activity.CatelogBillListActivityInjector;
import com.selravo.wjz.budget.base.BudgetDisplayConstract;
import com.selravo.wjz.budget.base.BudgetSetContrast;
import com.selravo.wjz.budget.cache.BudgetStatusCache;
import com.selravo.wjz.config.MetaDataReader;
import com.selravo.wjz.config.VersionInfoClickListener;
import com.selravo.wjz.fragment.AccountFragment;
import com.selravo.wjz.home.di.CardParserFactory;
import com.selravo.wjz.home.di.NewDemoParserFactory;
import com.selravo.wjz.home.di.ParserModule;
import com.selravo.wjz.home.fragment.NewCardHomeFragment;
import com.selravo.wjz.home.util.api.ICardParser;
import com.selravo.wjz.home.util.api.INewDemoParser;
import com.selravo.wjz.http.HttpGetApi;
import com.selravo.wjz.http.HttpHolder;
import com.selravo.wjz.http.HttpPostApi;
import com.selravo.wjz.newbillpage.NewBillPageContract;
import com.selravo.wjz.newbillpage.view.NewBillPageMVPActivity;
import com.selravo.wjz.newbillpage.view.NewBillPageMVPActivity_MembersInjector;
import com.selravo.wjz.op.base.RemindPopupManager;
import com.selravo.wjz.op.base.RandomKeyCache;
import com.selravo.wjz.op.cache.UserCache;
import com.selravo.wjz.picker.task.CompressFileCache;
import com.selravo.wjz.shoplist.activity.ShopListDetailActivity;
import com.selravo.wjz.shoplist.activity.ShopListDetailActivityMembersInjector;
import com.selravo.wjz.shoplist.contract.ShopListDetailContract;
import com.selravo.wjz.shoplist.fragment.BudgetDetailDisplayFragment;
import com.selravo.wjz.shoplist.fragment.BudgetDetailSetFragment;
import com.selravo.wjz.shoplist.fragment.BudgetDetailSetFragmentMembersInjector;
import com.selravo.wjz.shoplist.fragment.BudgetSetFragment;
import com.selravo.wjz.shoplist.fragment.ShopListFragment;
import com.selravo.wjz.utils.BankCardListManager;
import com.lanrovan.wjz.cookie.CookieStore;
import com.lanrovan.wjz.di.CookieStoreFactory;
import com.lanrovan.wjz.di.NetworkModule;
import com.lanrovan.wjz.di.ProvideAuthCookieJarFactory;
import com.lanrovan.wjz.di.ProvideBodyInterceptorFactory;
import com.lanrovan.wjz.di.ProvideCacheInterceptorFactory;
import com.lanrovan.wjz.di.ProvideCookieJarFactory;
import com.lanrovan.wjz.di.ProvideCustomConverterFactory;
import com.lanrovan.wjz.di.ProvideGetRetrofitFactory;
import com.lanrovan.wjz.di.ProvideGsonConverterFactory;
import com.lanrovan.wjz.di.ProvideHeaderInterceptorFactory;
import com.lanrovan.wjz.di.ProvideHttpBaseFactory;
import com.lanrovan.wjz.di.ProvideLoggerInterceptorFactory;
import com.lanrovan.wjz.di.ProvideRequestParamsFactory;
import com.lanrovan.wjz.di.RetrofitFactory;
import com.lanrovan.wjz.di.HttpServiceFactory;
import com.lanrovan.wjz.http.HeaderHolder;
import com.lanrovan.wjz.http.base.CookieCache;
import com.lanrovan.wjz.http.base.OkHttpCookieManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.Interceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Every field below is assigned only inside initialize, which only the constructor calls, so the
 * graph is fixed for the life of the component.
 */
public final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * One cookie jar, fed by the shared OkHttpCookieManager, is passed to both Retrofit factories.
     */
    private Provider<CookieJar> cookieJarProvider;
    /**
     * Retrofit behind HttpPostApi. It is built with the custom converter and the body interceptor.
     */
    private Provider<Retrofit> retrofitProvider;
    private Provider<HttpPostApi> httpPostApiProvider;
    /**
     * Read only by the second Retrofit factory; the first uses converterFactoryProvider instead.
     */
    private Provider<Converter.Factory> gsonConverterProvider;
    /**
     * Retrofit behind HttpGetApi. It differs from retrofitProvider by its Gson converter and by
     * having no body interceptor.
     */
    private Provider<Retrofit> secondRetrofitProvider;
    private Provider<HttpGetApi> httpGetApiProvider;

    private Provider<UserCache> userSharePrefsProvider;
    private Provider<RemindPopupManager> billSaveRecordManagerProvider;
    /**
     * Holds the RandomKeyCache binding that getUUIDProvider returns.
     */
    private Provider<RandomKeyCache> uuidProviderHolder;

    private Provider<HttpHolder> errorCodeHandlerProvider;
    private Provider<BudgetStatusCache> sheetBudgetPrefsManagerProvider;
    private Provider<CompressFileCache> filePrefsManagerProvider;

    private Provider<INewDemoParser> newDemoParserProvider;
    private Provider<ICardParser> cardParserProvider;

    /**
     * Root binding: most AppModule and several NetworkModule factories take this provider, so it
     * must be assigned before any of them.
     */
    private Provider<Context> contextProvider;
    /**
     * Each feature has a view, model and presenter triple; the presenter factory receives the view
     * and model providers of its own triple.
     */
    private Provider<BudgetSetContrast.BudgetSetView> budgetSetViewProvider;
    private Provider<BudgetSetContrast.BudgetSetModel> budgetSetModelProvider;
    private Provider<BudgetSetContrast.BudgetSetPresenter> budgetSetPresenterProvider;
    private Provider<ShopListDetailContract.ShopListDetailView> shopListDetailViewProvider;
    private Provider<ShopListDetailContract.ShopListDetailModel> shopListDetailModelProvider;
    private Provider<ShopListDetailContract.ShopListDetailPresenter> shopListDetailPresenterProvider;
    private Provider<BudgetDisplayConstract.BudgetDisplayView> budgetDisplayViewProvider;
    private Provider<BudgetDisplayConstract.BudgetDisplayModel> budgetDisplayModelProvider;
    private Provider<BudgetDisplayConstract.BudgetDisplayPresenter> budgetDisplayPresenterProvider;
    private Provider<NewBillPageContract.NewBillPageView> newBillPageViewProvider;
    private Provider<NewBillPageContract.NewBillPageModel> newBillPageModelProvider;
    private Provider<NewBillPageContract.NewBillPagePresenter> newBillPagePresenterProvider;


    private Provider<BankCardListManager> bankListUtilProvider;

    private Provider<MetaDataReader> manifestHolderProvider;
    private Provider<VersionInfoClickListener> buildConfigHolderProvider;

    /**
     * A factory object used directly, not a Provider, and passed as is to both Retrofit factories.
     */
    private HttpServiceFactory lanrovanNetworkModule;
    /**
     * Filled from ProvideCacheInterceptorFactory with the context. Both Retrofit factories receive
     * it.
     */
    private Provider<Interceptor> authInterceptorProvider;
    /**
     * Holds a HeaderHolder from ProvideRequestParamsFactory; its only consumer here is the body
     * interceptor factory.
     */
    private Provider<HeaderHolder> okHttpClientProvider;
    private Provider<Interceptor> bodyInterceptorProvider;
    /**
     * Passed to both Retrofit factories.
     */
    private Provider<Interceptor> loggingInterceptorProvider;

    private Provider<CookieStore> cookieStoreProvider;
    private Provider<CookieCache> cookieSourceProvider;
    private Provider<OkHttpCookieManager> cookieManagerProvider;

    /**
     * Built over the shared cookie manager and passed to both Retrofit factories.
     */
    private Provider<Interceptor> headerInterceptorProvider;
    /**
     * Custom converter factory, read only by the first Retrofit factory.
     */
    private Provider<Converter.Factory> converterFactoryProvider;

    /**
     * Private, so builder().build() is the only way in; build has already checked the required
     * modules before this runs.
     */
    private ApplicationComponentImpl(
            ComponentBuilder builder) {
        initialize(builder);
    }

    /**
     * Returns a fresh builder each time; nothing is shared between builders.
     */
    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    // Scoped bindings are wrapped in DoubleCheck so each is created only once.
    private void initialize(final ComponentBuilder builder) {
        // Assigned first because a field read before assignment is still null, and a factory given
        // a null provider would fail on first use.
        this.contextProvider = DoubleCheck.provider(ProvideContextFactory.create(builder.appModule));
        // The view and model must exist before the presenter line, which takes both providers plus
        // the context.
        this.budgetSetViewProvider = DoubleCheck.provider(BudgetSetViewFactory.create(builder.appModule, contextProvider));
        this.budgetSetModelProvider = DoubleCheck.provider(BudgetSetModelFactory.create(builder.appModule, contextProvider));
        this.budgetSetPresenterProvider = DoubleCheck.provider(BudgetSetPresenterFactory.create(builder.appModule, contextProvider, budgetSetViewProvider, budgetSetModelProvider));
        this.shopListDetailViewProvider = DoubleCheck.provider(ShopListDetailViewFactory.create(builder.appModule, contextProvider));
        // The shop-list and display model factories take only the module, unlike the budget-set
        // model, which also takes the context.
        this.shopListDetailModelProvider = DoubleCheck.provider(ShopListDetailModelFactory.create(builder.appModule));
        this.shopListDetailPresenterProvider = DoubleCheck.provider(ShopListDetailPresenterFactory.create(builder.appModule, contextProvider, shopListDetailViewProvider, shopListDetailModelProvider));
        this.budgetDisplayViewProvider = DoubleCheck.provider(BudgetDisplayViewFactory.create(builder.appModule, contextProvider));
        this.budgetDisplayModelProvider = DoubleCheck.provider(BudgetDisplayModelFactory.create(builder.appModule));
        this.budgetDisplayPresenterProvider = DoubleCheck.provider(BudgetDisplayPresenterFactory.create(builder.appModule, contextProvider, budgetDisplayViewProvider, budgetDisplayModelProvider));
        // The new-bill-page model created here is also what getBillPageModel returns, since both
        // read this single scoped provider.
        this.newBillPageViewProvider = DoubleCheck.provider(NewBillPageViewFactory.create(builder.appModule, contextProvider));
        this.newBillPageModelProvider = DoubleCheck.provider(NewBillPageModelFactory.create(builder.appModule));
        this.newBillPagePresenterProvider = DoubleCheck.provider(NewBillPagePresenterFactory.create(builder.appModule, contextProvider, newBillPageViewProvider, newBillPageModelProvider));
        // Backs getBankListUtil and the member injected into SettingAppActivity.
        this.bankListUtilProvider = DoubleCheck.provider(UtilsFactory.create(builder.appModule, contextProvider));
        this.manifestHolderProvider = DoubleCheck.provider(ContextServiceFactory.create(builder.appModule, contextProvider));
        // Placed after manifestHolderProvider because it depends on it; the same instance is
        // injected into AboutActivity.
        this.buildConfigHolderProvider = DoubleCheck.provider(VersionInfoClickListenerFactory.create(builder.appModule, contextProvider, manifestHolderProvider));

        // Created from the network module before anything that needs it, the two Retrofit
        // factories.
        this.lanrovanNetworkModule = HttpServiceFactory.create(builder.lanrovanModule);
        this.authInterceptorProvider = DoubleCheck.provider(ProvideCacheInterceptorFactory.create(builder.lanrovanModule, contextProvider));

        // The HeaderHolder must exist before the body interceptor on the next line, which takes
        // it.
        this.okHttpClientProvider = DoubleCheck.provider(ProvideRequestParamsFactory.create(builder.lanrovanModule));
        this.bodyInterceptorProvider = DoubleCheck.provider(ProvideBodyInterceptorFactory.create(builder.lanrovanModule, okHttpClientProvider));
        this.loggingInterceptorProvider = DoubleCheck.provider(ProvideLoggerInterceptorFactory.create(builder.lanrovanModule));

        // Cookie chain: the store, then a CookieCache over the store, then an OkHttpCookieManager over
        // the cache. The header interceptor and the cookie jar both take this one OkHttpCookieManager,
        // and getCookieManager() returns it too.
        this.cookieStoreProvider = DoubleCheck.provider(CookieStoreFactory.create(builder.lanrovanModule, contextProvider));
        this.cookieSourceProvider = DoubleCheck.provider(ProvideHttpBaseFactory.create(builder.lanrovanModule, cookieStoreProvider));
        this.cookieManagerProvider = DoubleCheck.provider(ProvideAuthCookieJarFactory.create(builder.lanrovanModule, cookieSourceProvider));


        this.headerInterceptorProvider = DoubleCheck.provider(ProvideHeaderInterceptorFactory.create(builder.lanrovanModule, cookieManagerProvider));
        this.converterFactoryProvider = DoubleCheck.provider(ProvideCustomConverterFactory.create(builder.lanrovanModule));
        this.cookieJarProvider = DoubleCheck.provider(ProvideCookieJarFactory.create(builder.lanrovanModule, cookieManagerProvider));
        // Every argument is assigned above, so the first Retrofit sees the complete chain: the
        // auth, body, logging and header interceptors, the custom converter and the cookie jar.
        this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(
                builder.lanrovanModule,
                lanrovanNetworkModule,
                authInterceptorProvider,
                bodyInterceptorProvider,
                loggingInterceptorProvider,
                headerInterceptorProvider,
                converterFactoryProvider,
                cookieJarProvider));
        // HttpPostApi comes from the first Retrofit; swapping it for the second would drop the
        // body interceptor and change the converter.
        this.httpPostApiProvider = DoubleCheck.provider(HttpPostApiFactory.create(builder.appModule, retrofitProvider));
        this.gsonConverterProvider = DoubleCheck.provider(ProvideGsonConverterFactory.create(builder.lanrovanModule));
        // Shares the module, service factory, auth, logging and header interceptors and cookie jar
        // with the first Retrofit. It leaves out the body interceptor and uses the Gson converter.
        this.secondRetrofitProvider = DoubleCheck.provider(ProvideGetRetrofitFactory.create(
                builder.lanrovanModule,
                lanrovanNetworkModule,
                authInterceptorProvider,
                loggingInterceptorProvider,
                headerInterceptorProvider,
                gsonConverterProvider,
                cookieJarProvider));

        // HttpGetApi comes from the second Retrofit.
        this.httpGetApiProvider = DoubleCheck.provider(HttpGetApiFactory.create(builder.appModule, secondRetrofitProvider));

        // One UserCache is created here and passed to the two factories below, so the bill-save
        // manager and RandomKeyCache share the same instance.
        this.userSharePrefsProvider = DoubleCheck.provider(OpServiceFactory.create(builder.appModule, contextProvider));
        this.billSaveRecordManagerProvider = DoubleCheck.provider(BillSaveRecordManagerFactory.create(builder.appModule, contextProvider, userSharePrefsProvider));
        this.uuidProviderHolder = DoubleCheck.provider(OpBaseFactory.create(builder.appModule, contextProvider, userSharePrefsProvider));
        // Needs only AppModule, with no context or other provider.
        this.errorCodeHandlerProvider = DoubleCheck.provider(ApiServiceFactory.create(builder.appModule));

        this.sheetBudgetPrefsManagerProvider = DoubleCheck.provider(BudgetServiceFactory.create(builder.appModule, contextProvider));
        this.filePrefsManagerProvider = DoubleCheck.provider(PickerFactory.create(builder.appModule, contextProvider));

        // homeModule is never null here, since build fills in a default ParserModule when none was
        // set.
        this.newDemoParserProvider = DoubleCheck.provider(NewDemoParserFactory.createNewDemoParserFactory(builder.homeModule, contextProvider));
        this.cardParserProvider = DoubleCheck.provider(CardParserFactory.createCardParserFactory(builder.homeModule, contextProvider));
    }


    /**
     * Each inject overload delegates to a private helper that writes the members; the helper's
     * return value is not used here.
     */
    public void inject(final BudgetSetActivity budgetSetActivity) {
        this.injectBudgetSetActivity(budgetSetActivity);
    }

    public void inject(final ShopListDetailActivity shopListDetailActivity) {
        this.injectShopListDetailActivity(shopListDetailActivity);
    }

    @Override
    public void inject(BudgetDetailSetActivity budgetDetailSetActivity) {
        injectBudgetDetailSetActivity(budgetDetailSetActivity);
    }

    @Override
    public void inject(BudgetDetailDisplayActivity budgetDetailDisplayActivity) {
        injectBudgetDetailDisplayActivity(budgetDetailDisplayActivity);
    }

    @Override
    public void inject(CatelogBillListActivity catelogBillListActivity) {
        injectCatelogBillListActivity(catelogBillListActivity);
    }

    @Override
    public void inject(BillDetailsActivity billDetailsActivity) {
        injectBillDetailsActivity(billDetailsActivity);
    }

    @Override
    public void inject(final MainViewActivity mainViewActivity) {

    }

    @Override
    public void inject(NewBillPageMVPActivity activity) {
        injectNewBillPageActivity(activity);
    }

    @Override
    public void inject(SettingAppActivity activity) {
        injectSettingAppActivity(activity);
    }

    @Override
    public void inject(AboutActivity activity) {
        injectAboutActivity(activity);
    }


    @Override
    public void inject(BorrowingListActivity borrowingListActivity) {

    }

    @Override
    public void inject(SplashActivity splashActivity) {

    }

    @Override
    public void inject(EditSheetActivity editSheetActivity) {

    }

    @Override
    public void inject(AccountFragment accountFragment) {

    }

    @Override
    public void inject(NewCardHomeFragment newCardHomeFragment) {

    }

    @Override
    public void inject(BudgetDetailSetFragment budgetDetailSetFragment) {
        injectBudgetDetailSetFragment(budgetDetailSetFragment);
    }

    @Override
    public void inject(BudgetDetailDisplayFragment budgetDetailDisplayFragment) {

    }

    @Override
    public void inject(BudgetSetFragment budgetSetFragment) {

    }

    @Override
    public void inject(ShopListFragment shopListFragment) {

    }

    /**
     * Each getter calls get on a scoped provider, so repeated calls on one component return the
     * same object, and two components built separately return different objects.
     */
    @Override
    public Context getContext() {
        return contextProvider.get();
    }

    @Override
    public MetaDataReader getManifestHolder() {
        return manifestHolderProvider.get();
    }

    @Override
    public VersionInfoClickListener getBuildConfigHolder() {
        return buildConfigHolderProvider.get();
    }

    @Override
    public HttpPostApi getHttpPostApi() {
        return httpPostApiProvider.get();
    }

    @Override
    public HttpGetApi getHttpGetApi() {
        return httpGetApiProvider.get();
    }

    /**
     * Reads the same scoped provider handed to the first Retrofit factory.
     */
    @Override
    public Interceptor getBodyInterceptor() {
        return bodyInterceptorProvider.get();
    }

    @Override
    public UserCache getUserSharePrefs() {
        return userSharePrefsProvider.get();
    }

    @Override
    public RemindPopupManager getBillSaveRecordManager() {
        return billSaveRecordManagerProvider.get();
    }

    @Override
    public RandomKeyCache getUUIDProvider() {
        return uuidProviderHolder.get();
    }

    @Override
    public OkHttpCookieManager getCookieManager() {
        return cookieManagerProvider.get();
    }

    @Override
    public HttpHolder getErrorCodeHandler() {
        return this.errorCodeHandlerProvider.get();
    }

    @Override
    public BudgetStatusCache getSheetBudgetPrefsManager() {
        return this.sheetBudgetPrefsManagerProvider.get();
    }

    @Override
    public CompressFileCache getFilePrefsManager() {
        return this.filePrefsManagerProvider.get();
    }

    @Override
    public INewDemoParser getNewDemoParser() {
        return newDemoParserProvider.get();
    }

    @Override
    public ICardParser getCardParser() {
        return this.cardParserProvider.get();
    }

    @Override
    public NewBillPageContract.NewBillPageModel getBillPageModel() {
        // Same scoped instance that the new-bill-page presenter factory was given.
        return newBillPageModelProvider.get();
    }

    @Override
    public BankCardListManager getBankListUtil() {
        return this.bankListUtilProvider.get();
    }

    /**
     * Sets the view first and then the presenter; both come from single-instance providers, so
     * swapping the order does not change which objects are set.
     */
    private BudgetSetActivity injectBudgetSetActivity(BudgetSetActivity budgetSetActivity) {
        BudgetSetActivityInjector.setView(budgetSetActivity, budgetSetViewProvider.get());
        BudgetSetActivityInjector.setPresenter(budgetSetActivity, budgetSetPresenterProvider.get());
        return budgetSetActivity;
    }

    private ShopListDetailActivity injectShopListDetailActivity(ShopListDetailActivity instance) {
        ShopListDetailActivityMembersInjector.injectView(instance, this.shopListDetailViewProvider.get());
        ShopListDetailActivityMembersInjector.injectPresenter(instance, this.shopListDetailPresenterProvider.get());
        return instance;
    }

    /**
     * Receives the same budget-set view and presenter instances as BudgetSetActivity and
     * BudgetDetailSetFragment, so state held in them is visible across all three.
     */
    private BudgetDetailSetActivity injectBudgetDetailSetActivity(BudgetDetailSetActivity instance) {
        BudgetDetailSetActivityInjector.setView(instance, this.budgetSetViewProvider.get());
        BudgetDetailSetActivityInjector.setPresenter(instance, this.budgetSetPresenterProvider.get());
        return instance;
    }

    /**
     * Display view and presenter are shared with CatelogBillListActivity and BillDetailsActivity,
     * which read the same two providers.
     */
    private BudgetDetailDisplayActivity injectBudgetDetailDisplayActivity(BudgetDetailDisplayActivity instance) {
        BudgetDetailDisplayActivityInjector.setPresenter(instance, this.budgetDisplayPresenterProvider.get());
        BudgetDetailDisplayActivityInjector.setView(instance, this.budgetDisplayViewProvider.get());
        return instance;
    }

    /**
     * Same display presenter and view pair as BudgetDetailDisplayActivity.
     */
    private CatelogBillListActivity injectCatelogBillListActivity(CatelogBillListActivity instance) {
        CatelogBillListActivityInjector.setPresenter(instance, this.budgetDisplayPresenterProvider.get());
        CatelogBillListActivityInjector.setView(instance, this.budgetDisplayViewProvider.get());
        return instance;
    }

    /**
     * Fills BillDetailsActivity's budget members from the display providers, not from the
     * budget-set ones.
     */
    private BillDetailsActivity injectBillDetailsActivity(BillDetailsActivity instance) {
        BillDetailsActivityMembersInjector.setBudgetPresenter(instance, this.budgetDisplayPresenterProvider.get());
        BillDetailsActivityMembersInjector.setBudgetView(instance, this.budgetDisplayViewProvider.get());
        return instance;
    }

    /**
     * Gets the new-bill-page presenter and view; the model reaches the activity only through
     * whatever the presenter does with it.
     */
    private NewBillPageMVPActivity injectNewBillPageActivity(NewBillPageMVPActivity instance) {
        NewBillPageMVPActivity_MembersInjector.injectPresenter(instance, this.newBillPagePresenterProvider.get());
        NewBillPageMVPActivity_MembersInjector.injectView(instance, this.newBillPageViewProvider.get());
        return instance;
    }

    /**
     * Only one member is set here, the bank-card list manager.
     */
    private SettingAppActivity injectSettingAppActivity(SettingAppActivity instance) {
        SettingAppActivityMembersInjector.setBankListUtil(instance, this.bankListUtilProvider.get());
        return instance;
    }

    /**
     * Sets the VersionInfoClickListener, which was built over the manifest reader.
     */
    private AboutActivity injectAboutActivity(AboutActivity instance) {
        AboutActivityMembersInjector.setBuildConfigHolder(instance, this.buildConfigHolderProvider.get());
        return instance;
    }

    /**
     * Mirrors injectBudgetDetailSetActivity but goes through the fragment's own injector.
     */
    private BudgetDetailSetFragment injectBudgetDetailSetFragment(BudgetDetailSetFragment instance) {
        BudgetDetailSetFragmentMembersInjector.setView(instance, this.budgetSetViewProvider.get());
        BudgetDetailSetFragmentMembersInjector.setPresenter(instance, this.budgetSetPresenterProvider.get());
        return instance;
    }

    /**
     * Collects module instances before build. appModule and networkModule are required, while
     * parserModule is optional.
     */
    public static final class ComponentBuilder {
        private AppModule appModule;
        private NetworkModule lanrovanModule;
        private ParserModule homeModule;

        private ComponentBuilder() {
        }

        /**
         * Checks the required modules in order, so with neither set, the AppModule message is the
         * one thrown.
         */
        public ApplicationComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (lanrovanModule == null) {
                throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
            }
            // Stores the default on the builder itself, so a second build call from this builder
            // reuses that same ParserModule.
            if (homeModule == null) {
                this.homeModule = new ParserModule();
            }
            // Each call makes a separate component with its own singletons, even from one builder.
            return new ApplicationComponentImpl(this);
        }

        public ComponentBuilder appModule(AppModule appModule) {
            // Rejects null at the call rather than at build; each setter returns this so calls can
            // be chained.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public ComponentBuilder networkModule(NetworkModule lanrovanModule) {
            this.lanrovanModule = Preconditions.checkNotNull(lanrovanModule);
            return this;
        }

        public ComponentBuilder parserModule(ParserModule homeModule) {
            this.homeModule = Preconditions.checkNotNull(homeModule);
            return this;
        }
    }
}
