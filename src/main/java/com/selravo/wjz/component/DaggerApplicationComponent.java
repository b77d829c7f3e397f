/*
 * Builds and holds the app's dependency graph from three modules. CommonModule supplies the
 * context, MVP views, models, presenters and helpers, HttpModule the cookie, interceptor and
 * Retrofit chain, and CardHomeModule the two card parsers. The Builder collects the modules, and
 * build constructs the component, whose initialize wires every provider in dependency order. Every
 * provider except the Retrofit builder factory is wrapped in DoubleCheck, so each yields one
 * shared instance per component, created on its first get. The inject methods push those shared
 * instances into activities and fragments through their members injectors, and the getters hand
 * the same instances to other callers.
 */
package com.selravo.wjz.component;

import android.content.Context;

import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.activity.bill.BillDetailsActivity_MembersInjector;
import com.selravo.wjz.activity.bill.BorrowingListActivity;
import com.selravo.wjz.activity.launch.SplashActivity;
import com.selravo.wjz.activity.setting.AboutActivity;
import com.selravo.wjz.activity.setting.AboutActivity_MembersInjector;
import com.selravo.wjz.activity.setting.SettingAppActivity;
import com.selravo.wjz.activity.setting.SettingAppActivity_MembersInjector;
import com.selravo.wjz.activity.sheet.EditSheetActivity;
import com.selravo.wjz.budget.activity.BudgetDetailDisplayActivity;
import com.selravo.wjz.budget.activity.BudgetDetailDisplayActivity_MembersInjector;
import com.selravo.wjz.budget.activity.BudgetDetailSetActivity;
import com.selravo.wjz.budget.activity.BudgetDetailSetActivity_MembersInjector;
import com.selravo.wjz.budget.activity.BudgetSetActivity;
import com.selravo.wjz.budget.activity.BudgetSetActivity_MembersInjector;
import com.selravo.wjz.budget.activity.CatelogBillListActivity;
import com.selravo.wjz.budget.activity.CatelogBillListActivity_MembersInjector;
import com.selravo.wjz.budget.base.BudgetDisplayConstract;
import com.selravo.wjz.budget.base.BudgetSetContrast;
import com.selravo.wjz.budget.prefs.SheetBudgetPrefsManager;
import com.selravo.wjz.fragment.AccountFragment;
import com.selravo.wjz.holder.BuildConfigHolder;
import com.selravo.wjz.holder.ManifestHolder;
import com.selravo.wjz.home.fragment.NewCardHomeFragment;
import com.selravo.wjz.home.module.CardHomeModule;
import com.selravo.wjz.home.module.CardHomeModule_ProvideCardParserFactory;
import com.selravo.wjz.home.module.CardHomeModule_ProvideNewDemoParserFactory;
import com.selravo.wjz.home.util.api.ICardParser;
import com.selravo.wjz.home.util.api.INewDemoParser;
import com.selravo.wjz.http.ErrorCodeHandler;
import com.selravo.wjz.http.HttpGetApi;
import com.selravo.wjz.http.HttpPostApi;
import com.selravo.wjz.module.CommonModule;
import com.selravo.wjz.module.CommonModule_GetContextFactory;
import com.selravo.wjz.module.CommonModule_ProvideBillSaveRecordManagerFactory;
import com.selravo.wjz.module.CommonModule_ProvideBudgetDisplayModelFactory;
import com.selravo.wjz.module.CommonModule_ProvideBudgetDisplayPresenterFactory;
import com.selravo.wjz.module.CommonModule_ProvideBudgetDisplayViewFactory;
import com.selravo.wjz.module.CommonModule_ProvideBudgetSetModelFactory;
import com.selravo.wjz.module.CommonModule_ProvideBudgetSetPresenterFactory;
import com.selravo.wjz.module.CommonModule_ProvideBudgetSetViewFactory;
import com.selravo.wjz.module.CommonModule_ProvideBuildConfigHolderFactory;
import com.selravo.wjz.module.CommonModule_ProvideErrorCodeHandlerFactory;
import com.selravo.wjz.module.CommonModule_ProvideFilePrefsManagerFactory;
import com.selravo.wjz.module.CommonModule_ProvideHttpGetApiFactory;
import com.selravo.wjz.module.CommonModule_ProvideHttpPostApiFactory;
import com.selravo.wjz.module.CommonModule_ProvideManifestHoldlerFactory;
import com.selravo.wjz.module.CommonModule_ProvideNewBillPageModelFactory;
import com.selravo.wjz.module.CommonModule_ProvideNewBillPagePresenterFactory;
import com.selravo.wjz.module.CommonModule_ProvideNewBillPageViewFactory;
import com.selravo.wjz.module.CommonModule_ProvideSheetBudgetPrefsManagerFactory;
import com.selravo.wjz.module.CommonModule_ProvideShopListDetailModelFactory;
import com.selravo.wjz.module.CommonModule_ProvideShopListDetailPresenterFactory;
import com.selravo.wjz.module.CommonModule_ProvideShopListDetailViewFactory;
import com.selravo.wjz.module.CommonModule_ProvideUUIDProviderFactory;
import com.selravo.wjz.module.CommonModule_ProvideUserSharePrefsFactory;
import com.selravo.wjz.module.CommonModule_ProviderBankListUtilFactory;
import com.selravo.wjz.newbillpage.NewBillPageContract;
import com.selravo.wjz.newbillpage.view.NewBillPageMVPActivity;
import com.selravo.wjz.newbillpage.view.NewBillPageMVPActivity_MembersInjector;
import com.selravo.wjz.op.base.BillSaveRecordManager;
import com.selravo.wjz.op.base.UUIDProvider;
import com.selravo.wjz.op.prefs.UserSharedPrefs;
import com.selravo.wjz.picker.task.CompressFileCache;
import com.selravo.wjz.shoplist.activity.ShopListDetailActivity;
import com.selravo.wjz.shoplist.activity.ShopListDetailActivity_MembersInjector;
import com.selravo.wjz.shoplist.contract.ShopListDetailContract;
import com.selravo.wjz.shoplist.fragment.BudgetDetailDisplayFragment;
import com.selravo.wjz.shoplist.fragment.BudgetDetailSetFragment;
import com.selravo.wjz.shoplist.fragment.BudgetDetailSetFragment_MembersInjector;
import com.selravo.wjz.shoplist.fragment.BudgetSetFragment;
import com.selravo.wjz.shoplist.fragment.ShopListFragment;
import com.selravo.wjz.utils.BankListUtil;
import com.lanrovan.wjz.http.CommonParamWrapper;
import com.lanrovan.wjz.http.base.CookieHolder;
import com.lanrovan.wjz.http.base.CookieManager;
import com.lanrovan.wjz.module.HttpModule;
import com.lanrovan.wjz.module.HttpModule_ProviceCookieManagerFactory;
import com.lanrovan.wjz.module.HttpModule_ProvideCommonParamWrapperFactory;
import com.lanrovan.wjz.module.HttpModule_ProvideCookieHolderFactory;
import com.lanrovan.wjz.module.HttpModule_ProvideCookieJarFactory;
import com.lanrovan.wjz.module.HttpModule_ProvideCustomConverterFactoryFactory;
import com.lanrovan.wjz.module.HttpModule_ProvideGetRetrofitFactory;
import com.lanrovan.wjz.module.HttpModule_ProvideGsonConverterFactoryFactory;
import com.lanrovan.wjz.module.HttpModule_ProvideHeaderInterceptorFactory;
import com.lanrovan.wjz.module.HttpModule_ProvideHttpBodyInterceptorFactory;
import com.lanrovan.wjz.module.HttpModule_ProvideHttpCacheInterceptorFactory;
import com.lanrovan.wjz.module.HttpModule_ProvideLoggerInterceptorFactory;
import com.lanrovan.wjz.module.HttpModule_ProvidePostRetrofitFactory;
import com.lanrovan.wjz.module.HttpModule_ProvideRetrofitBuilderFactory;
import com.lanrovan.wjz.module.HttpModule_ProvideUserCookiePrefsFactory;
import com.lanrovan.wjz.pref.UserCookiePrefs;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.Interceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Root of the graph: most CommonModule, HttpModule and CardHomeModule providers below are given
   * this one memoized context provider.
   */
  private Provider<Context> context;
  private Provider<BudgetSetContrast.BudgetSetView> budgetSetView;
  private Provider<BudgetSetContrast.BudgetSetModel> budgetSetModel;
  private Provider<BudgetSetContrast.BudgetSetPresenter> budgetSetPresenter;
  private Provider<ShopListDetailContract.ShopListDetailView> shopListDetailView;
  private Provider<ShopListDetailContract.ShopListDetailModel> shopListDetailModel;
  private Provider<ShopListDetailContract.ShopListDetailPresenter> shopListDetailPresenter;
  private Provider<BudgetDisplayConstract.BudgetDisplayView> budgetDisplayView;
  private Provider<BudgetDisplayConstract.BudgetDisplayModel> budgetDisplayModel;
  private Provider<BudgetDisplayConstract.BudgetDisplayPresenter> budgetDisplayPresenter;
  private Provider<NewBillPageContract.NewBillPageView> newBillPageView;
  private Provider<NewBillPageContract.NewBillPageModel> newBillPageModel;
  private Provider<NewBillPageContract.NewBillPagePresenter> newBillPagePresenter;
  private Provider<BankListUtil> bankListUtil;
  private Provider<ManifestHolder> manifestHolder;
  private Provider<BuildConfigHolder> buildConfigHolder;
  /**
   * Kept as the bare factory, not a DoubleCheck provider, so this component does not memoize it;
   * postRetrofit and getRetrofit are both handed this same factory.
   */
  private HttpModule_ProvideRetrofitBuilderFactory retrofitBuilderFactory;
  private Provider<Interceptor> httpCacheInterceptor;
  private Provider<CommonParamWrapper> commonParamWrapper;
  private Provider<Interceptor> httpBodyInterceptor;
  private Provider<Interceptor> loggerInterceptor;
  private Provider<UserCookiePrefs> userCookiePrefs;
  private Provider<CookieHolder> cookieHolder;
  /**
   * One memoized instance is passed to headerInterceptor and cookieJar and returned by
   * getCookieManager, so both Retrofit clients and outside callers get the same CookieManager
   * object.
   */
  private Provider<CookieManager> cookieManager;
  private Provider<Interceptor> headerInterceptor;
  private Provider<Converter.Factory> customConverterFactory;
  private Provider<CookieJar> cookieJar;
  private Provider<Retrofit> postRetrofit;
  private Provider<HttpPostApi> httpPostApi;
  private Provider<Converter.Factory> gsonConverterFactory;
  private Provider<Retrofit> getRetrofit;
  private Provider<HttpGetApi> httpGetApi;
  private Provider<UserSharedPrefs> userSharePrefs;
  private Provider<BillSaveRecordManager> billSaveRecordManager;
  private Provider<UUIDProvider> uuidProvider;
  private Provider<ErrorCodeHandler> errorCodeHandler;
  private Provider<SheetBudgetPrefsManager> sheetBudgetPrefsManager;
  private Provider<CompressFileCache> filePrefsManager;
  private Provider<INewDemoParser> newDemoParser;
  private Provider<ICardParser> cardParser;

  /**
   * Private so that instances come only from Builder.build, which has already checked or defaulted
   * every module.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a fresh Builder with no modules set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create call reads the provider fields it is given at that moment, so the assignments must
   * stay in dependency order. For example, moving the budgetSetPresenter line above budgetSetView
   * would pass a null view provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Built from CommonModule alone; it must come first because almost every later provider takes
    // it.
    this.context = DoubleCheck.provider(CommonModule_GetContextFactory.create(builder.commonModule));
    this.budgetSetView = DoubleCheck.provider(CommonModule_ProvideBudgetSetViewFactory.create(builder.commonModule, context));
    this.budgetSetModel = DoubleCheck.provider(CommonModule_ProvideBudgetSetModelFactory.create(builder.commonModule, context));
    // The presenter factory gets the same memoized view and model providers that the budget-set
    // injectors read. So a view or model it takes from them is the very object those activities
    // and the fragment receive.
    this.budgetSetPresenter = DoubleCheck.provider(CommonModule_ProvideBudgetSetPresenterFactory.create(builder.commonModule, context, budgetSetView, budgetSetModel));
    this.shopListDetailView = DoubleCheck.provider(CommonModule_ProvideShopListDetailViewFactory.create(builder.commonModule, context));
    // Unlike the views, the shop list, budget display and new bill page models take only the
    // module, not the context.
    this.shopListDetailModel = DoubleCheck.provider(CommonModule_ProvideShopListDetailModelFactory.create(builder.commonModule));
    this.shopListDetailPresenter = DoubleCheck.provider(CommonModule_ProvideShopListDetailPresenterFactory.create(builder.commonModule, context, shopListDetailView, shopListDetailModel));
    this.budgetDisplayView = DoubleCheck.provider(CommonModule_ProvideBudgetDisplayViewFactory.create(builder.commonModule, context));
    this.budgetDisplayModel = DoubleCheck.provider(CommonModule_ProvideBudgetDisplayModelFactory.create(builder.commonModule));
    this.budgetDisplayPresenter = DoubleCheck.provider(CommonModule_ProvideBudgetDisplayPresenterFactory.create(builder.commonModule, context, budgetDisplayView, budgetDisplayModel));
    this.newBillPageView = DoubleCheck.provider(CommonModule_ProvideNewBillPageViewFactory.create(builder.commonModule, context));
    this.newBillPageModel = DoubleCheck.provider(CommonModule_ProvideNewBillPageModelFactory.create(builder.commonModule));
    this.newBillPagePresenter = DoubleCheck.provider(CommonModule_ProvideNewBillPagePresenterFactory.create(builder.commonModule, context, newBillPageView, newBillPageModel));
    this.bankListUtil = DoubleCheck.provider(CommonModule_ProviderBankListUtilFactory.create(builder.commonModule, context));
    this.manifestHolder = DoubleCheck.provider(CommonModule_ProvideManifestHoldlerFactory.create(builder.commonModule, context));
    // buildConfigHolder depends on manifestHolder, which is why manifestHolder is assigned on the
    // line before.
    this.buildConfigHolder = DoubleCheck.provider(CommonModule_ProvideBuildConfigHolderFactory.create(builder.commonModule, context, manifestHolder));
    this.retrofitBuilderFactory = HttpModule_ProvideRetrofitBuilderFactory.create(builder.httpModule);
    this.httpCacheInterceptor = DoubleCheck.provider(HttpModule_ProvideHttpCacheInterceptorFactory.create(builder.httpModule, context));
    this.commonParamWrapper = DoubleCheck.provider(HttpModule_ProvideCommonParamWrapperFactory.create(builder.httpModule));
    // The shared commonParamWrapper feeds the body interceptor, which goes only into the POST
    // client and is also returned by getBodyInterceptor.
    this.httpBodyInterceptor = DoubleCheck.provider(HttpModule_ProvideHttpBodyInterceptorFactory.create(builder.httpModule, commonParamWrapper));
    this.loggerInterceptor = DoubleCheck.provider(HttpModule_ProvideLoggerInterceptorFactory.create(builder.httpModule));
    this.userCookiePrefs = DoubleCheck.provider(HttpModule_ProvideUserCookiePrefsFactory.create(builder.httpModule, context));
    // userCookiePrefs, cookieHolder and cookieManager form a chain, each assigned before the next
    // consumes it. cookieManager then feeds both the header interceptor and the cookie jar.
    this.cookieHolder = DoubleCheck.provider(HttpModule_ProvideCookieHolderFactory.create(builder.httpModule, userCookiePrefs));
    this.cookieManager = DoubleCheck.provider(HttpModule_ProviceCookieManagerFactory.create(builder.httpModule, cookieHolder));
    this.headerInterceptor = DoubleCheck.provider(HttpModule_ProvideHeaderInterceptorFactory.create(builder.httpModule, cookieManager));
    this.customConverterFactory = DoubleCheck.provider(HttpModule_ProvideCustomConverterFactoryFactory.create(builder.httpModule));
    this.cookieJar = DoubleCheck.provider(HttpModule_ProvideCookieJarFactory.create(builder.httpModule, cookieManager));
    // The POST client gets the cache, body, logger and header interceptors, the custom converter
    // and the shared cookie jar.
    this.postRetrofit = DoubleCheck.provider(HttpModule_ProvidePostRetrofitFactory.create(builder.httpModule, retrofitBuilderFactory, httpCacheInterceptor, httpBodyInterceptor, loggerInterceptor, headerInterceptor, customConverterFactory, cookieJar));
    this.httpPostApi = DoubleCheck.provider(CommonModule_ProvideHttpPostApiFactory.create(builder.commonModule, postRetrofit));
    this.gsonConverterFactory = DoubleCheck.provider(HttpModule_ProvideGsonConverterFactoryFactory.create(builder.httpModule));
    // The GET client differs from the POST one only in skipping the body interceptor and using the
    // Gson converter. Both receive the same memoized cache, logger and header interceptors and the
    // same cookie jar instance.
    this.getRetrofit = DoubleCheck.provider(HttpModule_ProvideGetRetrofitFactory.create(builder.httpModule, retrofitBuilderFactory, httpCacheInterceptor, loggerInterceptor, headerInterceptor, gsonConverterFactory, cookieJar));
    // Each API comes from CommonModule wrapping its own client, so HttpPostApi and HttpGetApi
    // never share a Retrofit instance.
    this.httpGetApi = DoubleCheck.provider(CommonModule_ProvideHttpGetApiFactory.create(builder.commonModule, getRetrofit));
    this.userSharePrefs = DoubleCheck.provider(CommonModule_ProvideUserSharePrefsFactory.create(builder.commonModule, context));
    // billSaveRecordManager and uuidProvider both receive the same userSharePrefs instance that
    // getUserSharePrefs returns.
    this.billSaveRecordManager = DoubleCheck.provider(CommonModule_ProvideBillSaveRecordManagerFactory.create(builder.commonModule, context, userSharePrefs));
    this.uuidProvider = DoubleCheck.provider(CommonModule_ProvideUUIDProviderFactory.create(builder.commonModule, context, userSharePrefs));
    this.errorCodeHandler = DoubleCheck.provider(CommonModule_ProvideErrorCodeHandlerFactory.create(builder.commonModule));
    this.sheetBudgetPrefsManager = DoubleCheck.provider(CommonModule_ProvideSheetBudgetPrefsManagerFactory.create(builder.commonModule, context));
    this.filePrefsManager = DoubleCheck.provider(CommonModule_ProvideFilePrefsManagerFactory.create(builder.commonModule, context));
    // Both card parsers read builder.cardHomeModule, which build guarantees is non-null by
    // defaulting it.
    this.newDemoParser = DoubleCheck.provider(CardHomeModule_ProvideNewDemoParserFactory.create(builder.cardHomeModule, context));
    this.cardParser = DoubleCheck.provider(CardHomeModule_ProvideCardParserFactory.create(builder.cardHomeModule, context));
  }

  /**
   * Empty, as are the overloads for AccountFragment, BorrowingListActivity, BudgetSetFragment,
   * SplashActivity, EditSheetActivity, NewCardHomeFragment, BudgetDetailDisplayFragment and
   * ShopListFragment. Calling one sets nothing on the target.
   */
  @Override
  public void inject(MainViewActivity mainViewActivity) {
  }

  @Override
  public void inject(AccountFragment accountFragment) {
  }

  @Override
  public void inject(BorrowingListActivity borrowingListActivity) {
  }

  @Override
  public void inject(BudgetSetFragment budgetSetFragment) {
  }

  /**
   * Java picks the overload by the argument's static type, so an instance passed under a wider
   * type would not reach this method.
   */
  @Override
  public void inject(BudgetSetActivity budgetSetActivity) {
    injectBudgetSetActivity(budgetSetActivity);
  }

  @Override
  public void inject(ShopListDetailActivity shopListDetailActivity) {
    injectShopListDetailActivity(shopListDetailActivity);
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
  public void inject(SplashActivity splashActivity) {
  }

  @Override
  public void inject(EditSheetActivity editSheetActivity) {
  }

  @Override
  public void inject(NewBillPageMVPActivity newBillPageMVPActivity) {
    injectNewBillPageMVPActivity(newBillPageMVPActivity);
  }

  @Override
  public void inject(NewCardHomeFragment newCardHomeFragment) {
  }

  @Override
  public void inject(SettingAppActivity settingAppActivity) {
    injectSettingAppActivity(settingAppActivity);
  }

  @Override
  public void inject(AboutActivity aboutActivity) {
    injectAboutActivity(aboutActivity);
  }

  @Override
  public void inject(BudgetDetailDisplayFragment budgetDetailDisplayFragment) {
  }

  @Override
  public void inject(BudgetDetailSetFragment budgetDetailSetFragment) {
    injectBudgetDetailSetFragment(budgetDetailSetFragment);
  }

  @Override
  public void inject(ShopListFragment shopListFragment) {
  }

  /**
   * The first call of any getter or injector runs the module method behind that provider; later
   * calls return the same object.
   */
  @Override
  public Context getContext() {
    return context.get();
  }

  @Override
  public ManifestHolder getManifestHolder() {
    return manifestHolder.get();
  }

  @Override
  public BuildConfigHolder getBuildConfigHolder() {
    return buildConfigHolder.get();
  }

  @Override
  public HttpPostApi getHttpPostApi() {
    return httpPostApi.get();
  }

  @Override
  public HttpGetApi getHttpGetApi() {
    return httpGetApi.get();
  }

  /**
   * Returns the same interceptor instance installed in the POST Retrofit client.
   */
  @Override
  public Interceptor getBodyInterceptor() {
    return httpBodyInterceptor.get();
  }

  @Override
  public UserSharedPrefs getUserSharePrefs() {
    return userSharePrefs.get();
  }

  @Override
  public BillSaveRecordManager getBillSaveRecordManager() {
    return billSaveRecordManager.get();
  }

  @Override
  public UUIDProvider getUUIDProvider() {
    return uuidProvider.get();
  }

  /**
   * Returns the CookieManager shared by the header interceptor and the cookie jar of both Retrofit
   * clients.
   */
  @Override
  public CookieManager getCookieManager() {
    return cookieManager.get();
  }

  @Override
  public ErrorCodeHandler getErrorCodeHandler() {
    return errorCodeHandler.get();
  }

  @Override
  public SheetBudgetPrefsManager getSheetBudgetPrefsManager() {
    return sheetBudgetPrefsManager.get();
  }

  @Override
  public CompressFileCache getFilePrefsManager() {
    return filePrefsManager.get();
  }

  @Override
  public INewDemoParser getNewDemoParser() {
    return newDemoParser.get();
  }

  @Override
  public ICardParser getCardParser() {
    return cardParser.get();
  }

  /**
   * Returns the memoized model from the same provider handed to the newBillPagePresenter factory.
   */
  @Override
  public NewBillPageContract.NewBillPageModel getBillPageModel() {
    return newBillPageModel.get();
  }

  @Override
  public BankListUtil getBankListUtil() {
    return bankListUtil.get();
  }

  /**
   * The view is set before the presenter. Resolving the presenter may also resolve budgetSetView,
   * but DoubleCheck has already cached it, so the same view object is used either way.
   */
  private BudgetSetActivity injectBudgetSetActivity(BudgetSetActivity instance) {
    BudgetSetActivity_MembersInjector.injectBudgetSetView(instance, budgetSetView.get());
    BudgetSetActivity_MembersInjector.injectBudgetSetPresenter(instance, budgetSetPresenter.get());
    return instance;
  }

  /**
   * Sets the shop list detail view and presenter; the presenter's factory was given the same
   * memoized view and model providers.
   */
  private ShopListDetailActivity injectShopListDetailActivity(ShopListDetailActivity instance) {
    ShopListDetailActivity_MembersInjector.injectShopListDetailView(instance, shopListDetailView.get());
    ShopListDetailActivity_MembersInjector.injectShopListDetailPresenter(instance, shopListDetailPresenter.get());
    return instance;
  }

  /**
   * Uses the same budgetSetView and budgetSetPresenter as BudgetSetActivity and
   * BudgetDetailSetFragment. All three therefore share one presenter for the component's lifetime.
   */
  private BudgetDetailSetActivity injectBudgetDetailSetActivity(BudgetDetailSetActivity instance) {
    BudgetDetailSetActivity_MembersInjector.injectBudgetSetView(instance, budgetSetView.get());
    BudgetDetailSetActivity_MembersInjector.injectBudgetSetPresenter(instance, budgetSetPresenter.get());
    return instance;
  }

  /**
   * The presenter is set before the view here, the reverse of the budget-set injectors. Since both
   * are memoized, the order only changes which one is created first, not which instances are set.
   */
  private BudgetDetailDisplayActivity injectBudgetDetailDisplayActivity(BudgetDetailDisplayActivity instance) {
    BudgetDetailDisplayActivity_MembersInjector.injectBudgetDisplayPresenter(instance, budgetDisplayPresenter.get());
    BudgetDetailDisplayActivity_MembersInjector.injectBudgetDisplayView(instance, budgetDisplayView.get());
    return instance;
  }

  /**
   * Shares budgetDisplayPresenter and budgetDisplayView with BudgetDetailDisplayActivity and
   * BillDetailsActivity, so state held in those objects carries across all three screens.
   */
  private CatelogBillListActivity injectCatelogBillListActivity(CatelogBillListActivity instance) {
    CatelogBillListActivity_MembersInjector.injectBudgetDisplayPresenter(instance, budgetDisplayPresenter.get());
    CatelogBillListActivity_MembersInjector.injectBudgetDisplayView(instance, budgetDisplayView.get());
    return instance;
  }

  private BillDetailsActivity injectBillDetailsActivity(BillDetailsActivity instance) {
    BillDetailsActivity_MembersInjector.injectBudgetDisplayPresenter(instance, budgetDisplayPresenter.get());
    BillDetailsActivity_MembersInjector.injectBudgetDisplayView(instance, budgetDisplayView.get());
    return instance;
  }

  /**
   * Presenter first, then view; both come from memoized providers, so the order does not affect
   * which instances are set.
   */
  private NewBillPageMVPActivity injectNewBillPageMVPActivity(NewBillPageMVPActivity instance) {
    NewBillPageMVPActivity_MembersInjector.injectNewBillPagePresenter(instance, newBillPagePresenter.get());
    NewBillPageMVPActivity_MembersInjector.injectNewBillPageView(instance, newBillPageView.get());
    return instance;
  }

  /**
   * Only bankListUtil is injected; it is the same instance getBankListUtil returns.
   */
  private SettingAppActivity injectSettingAppActivity(SettingAppActivity instance) {
    SettingAppActivity_MembersInjector.injectBankListUtil(instance, bankListUtil.get());
    return instance;
  }

  /**
   * The same buildConfigHolder that getBuildConfigHolder returns, built on the memoized
   * manifestHolder.
   */
  private AboutActivity injectAboutActivity(AboutActivity instance) {
    AboutActivity_MembersInjector.injectBuildConfigHolder(instance, buildConfigHolder.get());
    return instance;
  }

  /**
   * Gets the same budget-set view and presenter as the two budget-set activities.
   */
  private BudgetDetailSetFragment injectBudgetDetailSetFragment(BudgetDetailSetFragment instance) {
    BudgetDetailSetFragment_MembersInjector.injectBudgetSetView(instance, budgetSetView.get());
    BudgetDetailSetFragment_MembersInjector.injectBudgetSetPresenter(instance, budgetSetPresenter.get());
    return instance;
  }

  /**
   * Collects the three modules and is obtained through builder(). Setters may be called in any
   * order, and again to replace a module, before build. build can be called more than once, each
   * time yielding a separate component with its own memoized instances.
   */
  public static final class Builder {
    private CommonModule commonModule;

    private HttpModule httpModule;

    private CardHomeModule cardHomeModule;

    private Builder() {
    }

    /**
     * CommonModule and HttpModule are required, and a missing one throws IllegalStateException
     * naming its class. CardHomeModule falls back to a new no-argument instance, so a builder with
     * only the first two set still builds.
     */
    public ApplicationComponent build() {
      if (commonModule == null) {
        throw new IllegalStateException(CommonModule.class.getCanonicalName() + " must be set");
      }
      if (httpModule == null) {
        throw new IllegalStateException(HttpModule.class.getCanonicalName() + " must be set");
      }
      if (cardHomeModule == null) {
        this.cardHomeModule = new CardHomeModule();
      }
      // The component receives the builder itself so that initialize can read the module fields
      // directly.
      return new DaggerApplicationComponent(this);
    }

    public Builder setCommonModule(CommonModule commonModule) {
      // checkNotNull throws NullPointerException on null, so each module field is either unset or
      // non-null; the same holds for the other two setters.
      this.commonModule = Preconditions.checkNotNull(commonModule);
      return this;
    }

    public Builder setHttpModule(HttpModule httpModule) {
      this.httpModule = Preconditions.checkNotNull(httpModule);
      return this;
    }

    public Builder setCardHomeModule(CardHomeModule cardHomeModule) {
      this.cardHomeModule = Preconditions.checkNotNull(cardHomeModule);
      return this;
    }
  }
}
