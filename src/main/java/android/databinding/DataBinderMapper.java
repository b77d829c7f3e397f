/*
 * Maps layout resource ids to binding classes, and layout tag strings back to those ids. The
 * int-keyed a method switches on a layout id and passes the view and binding component to the
 * matching binding class's static bind method, returning null for any id it does not list. The
 * String-keyed a method turns a tag of the form "layout/<name>_0" into the com.selravo.wjz
 * R.layout id of that name, or 0 for a null or unknown tag, so its result can go straight into the
 * int-keyed method. The array overload returns null for every input, and the nested lookup class
 * holds a fixed, sorted table of variable names. No method reads or writes instance state, so
 * calls may come in any order.
 */
package android.databinding;

import android.view.View;

import com.selravo.usercenter.databinding.UsercenterDialogFragmentEditBinding;
import com.selravo.usercenter.databinding.UsercenterDialogImageShareBinding;
import com.selravo.usercenter.databinding.UsercenterFragmentUsercenterBinding;
import com.selravo.usercenter.databinding.UsercenterItemAdditionalInfoBinding;
import com.selravo.usercenter.databinding.UsercenterItemChildSystemBinding;
import com.selravo.usercenter.databinding.UsercenterItemChildVeticalAdBinding;
import com.selravo.usercenter.databinding.UsercenterItemDecorationBinding;
import com.selravo.usercenter.databinding.UsercenterItemFinanceOverviewBinding;
import com.selravo.usercenter.databinding.UsercenterItemHorizontalAdBinding;
import com.selravo.usercenter.databinding.UsercenterItemHorizontalAdsBinding;
import com.selravo.usercenter.databinding.UsercenterItemPersonalInfoBinding;
import com.selravo.usercenter.databinding.UsercenterItemSystemBinding;
import com.selravo.usercenter.databinding.UsercenterItemVerticalAdsBinding;
import com.selravo.wjz.R;
import com.selravo.wjz.databinding.ActivityBillDetailsBinding;
import com.selravo.wjz.databinding.ActivityBudgetDetailDisplayBinding;
import com.selravo.wjz.databinding.ActivityBudgetDetailListBinding;
import com.selravo.wjz.databinding.ActivityBudgetSetV2Binding;
import com.selravo.wjz.databinding.ActivityCatelogExpenseListBinding;
import com.selravo.wjz.databinding.ActivityDebitCreditDetailBinding;
import com.selravo.wjz.databinding.ActivityEditSheetBinding;
import com.selravo.wjz.databinding.ActivityMergeUserSheetBinding;
import com.selravo.wjz.databinding.ActivityNewBillPageMvpBinding;
import com.selravo.wjz.databinding.ActivityQrcordLayoutBinding;
import com.selravo.wjz.databinding.ActivityShopListDetailBinding;
import com.selravo.wjz.databinding.ActivityUniteManageBinding;
import com.selravo.wjz.databinding.ActivityWishListTabBinding;
import com.selravo.wjz.databinding.BuyadviceActivityBuyadviceBinding;
import com.selravo.wjz.databinding.BuyadviceFragmentBuyadviceBinding;
import com.selravo.wjz.databinding.BuyadviceFragmentGoodsSearchResultBinding;
import com.selravo.wjz.databinding.BuyadviceItemBannerNewBinding;
import com.selravo.wjz.databinding.BuyadviceItemBrandInfoBinding;
import com.selravo.wjz.databinding.BuyadviceItemCatalogBinding;
import com.selravo.wjz.databinding.BuyadviceItemCatalogChildBinding;
import com.selravo.wjz.databinding.BuyadviceItemHhqBinding;
import com.selravo.wjz.databinding.BuyadviceItemHyBinding;
import com.selravo.wjz.databinding.BuyadviceItemJwyBinding;
import com.selravo.wjz.databinding.BuyadviceItemJwyGoodsBinding;
import com.selravo.wjz.databinding.BuyadviceItemLoadingBinding;
import com.selravo.wjz.databinding.BuyadviceItemOperationBinding;
import com.selravo.wjz.databinding.BuyadviceItemOperationGoodsBinding;
import com.selravo.wjz.databinding.BuyadviceItemPromotionBannerBinding;
import com.selravo.wjz.databinding.BuyadviceItemTopBinding;
import com.selravo.wjz.databinding.BuyadviceItemVideoBinding;
import com.selravo.wjz.databinding.BuyadviceJwyItemMoreBinding;
import com.selravo.wjz.databinding.BuyadviceOperationItemMoreBinding;
import com.selravo.wjz.databinding.DialogBackupSheetBinding;
import com.selravo.wjz.databinding.DialogClearAllBudgetBinding;
import com.selravo.wjz.databinding.DialogConfirmTemplateBinding;
import com.selravo.wjz.databinding.DialogImageShareBinding;
import com.selravo.wjz.databinding.DialogInputFragmentLayoutBinding;
import com.selravo.wjz.databinding.DialogLoadingDefaultBinding;
import com.selravo.wjz.databinding.DialogOpResourceBinding;
import com.selravo.wjz.databinding.DialogPhotoPreviewBinding;
import com.selravo.wjz.databinding.DialogProductionUrlExchangeBinding;
import com.selravo.wjz.databinding.DialogRemindBindBinding;
import com.selravo.wjz.databinding.DialogRemindRegisterBinding;
import com.selravo.wjz.databinding.DialogThemeTemplateBinding;
import com.selravo.wjz.databinding.DialogUnbindLanrovanAccountBinding;
import com.selravo.wjz.databinding.DrawerViewBinding;
import com.selravo.wjz.databinding.FragmentBudgetContainerBinding;
import com.selravo.wjz.databinding.FragmentBudgetDetailDisplayBinding;
import com.selravo.wjz.databinding.FragmentBudgetWrapperBinding;
import com.selravo.wjz.databinding.FragmentMaintabLayoutBinding;
import com.selravo.wjz.databinding.FragmentNewCardHomeBinding;
import com.selravo.wjz.databinding.FragmentShoplistLayoutBinding;
import com.selravo.wjz.databinding.FragmentWishListTabBinding;
import com.selravo.wjz.databinding.FragmentWishlistLayoutBinding;
import com.selravo.wjz.databinding.ItemFamilyRecordBinding;
import com.selravo.wjz.databinding.ItemShoplistBudgetHeadLayoutBinding;
import com.selravo.wjz.databinding.ItemShoplistDecorationLayoutBinding;
import com.selravo.wjz.databinding.ItemShoplistFootLayoutBinding;
import com.selravo.wjz.databinding.ItemShoplistLayoutBinding;
import com.selravo.wjz.databinding.ItemShoplistTipsBinding;
import com.selravo.wjz.databinding.ItemShoplistTitleBinding;
import com.selravo.wjz.databinding.ItemSuggestBinding;
import com.selravo.wjz.databinding.LayoutCurrencyItemBinding;
import com.selravo.wjz.databinding.LayoutDialogListItemBinding;
import com.selravo.wjz.databinding.LayoutLoginViewBinding;
import com.selravo.wjz.databinding.LayoutMonthCompareItemBinding;
import com.selravo.wjz.databinding.LayoutScrollTitleViewBinding;
import com.selravo.wjz.databinding.LayoutSheetItemBinding;
import com.selravo.wjz.databinding.LayoutTitleWithListBinding;
import com.selravo.wjz.databinding.LayoutTopImageBottomTextBinding;
import com.selravo.wjz.databinding.LayoutTopImageBottomTextWhitSelectBinding;
import com.selravo.wjz.databinding.LayoutUniteTopViewBinding;
import com.selravo.wjz.databinding.LayoutUserCatelogManagerItemBinding;
import com.selravo.wjz.databinding.LayoutUserLikeViewBinding;
import com.selravo.wjz.databinding.LayoutUserSheetItemBinding;
import com.selravo.wjz.databinding.LayoutViewWithoutThirdLoginBinding;
import com.selravo.wjz.databinding.LayoutViewWithoutThirdLoginNoDataBinding;
import com.selravo.wjz.databinding.ShoplistHeadLayoutBinding;
import com.selravo.wjz.databinding.ViewBillRvItemBinding;
import com.selravo.wjz.databinding.ViewBillRvItemSpecialBinding;
import com.selravo.wjz.databinding.ViewBudgetResultBinding;
import com.selravo.wjz.databinding.ViewBudgetRvItemBinding;
import com.selravo.wjz.databinding.ViewCommonToolbarBinding;
import com.selravo.wjz.databinding.ViewExpenseRvItemBinding;
import com.selravo.wjz.databinding.ViewFloatIconBinding;
import com.selravo.wjz.databinding.ViewMenuSaveBudgetBinding;
import com.selravo.wjz.databinding.ViewNoticeTextBinding;
import com.selravo.wjz.databinding.ViewOpenBudgetBinding;
import com.selravo.wjz.databinding.ViewRvItemCardBillStreamBinding;
import com.selravo.wjz.databinding.ViewRvItemCardBillStreamItemBinding;
import com.selravo.wjz.databinding.ViewRvItemCardBillStreamSectionBinding;
import com.selravo.wjz.databinding.ViewRvItemCardBudgetBinding;
import com.selravo.wjz.databinding.ViewRvItemCardConsumeTrendBinding;
import com.selravo.wjz.databinding.ViewRvItemCardExpenseCatelogBinding;
import com.selravo.wjz.databinding.ViewRvItemCardFlowBinding;
import com.selravo.wjz.databinding.ViewRvItemCardGridBinding;
import com.selravo.wjz.databinding.ViewRvItemCardIncomeTrendBinding;
import com.selravo.wjz.databinding.ViewRvItemCardNewHandBinding;
import com.selravo.wjz.databinding.ViewRvItemCardPagerBinding;
import com.selravo.wjz.databinding.ViewRvItemExpenseAdviceCatelogBinding;
import com.selravo.wjz.databinding.ViewRvItemExpenseCatelogBinding;
import com.selravo.wjz.databinding.ViewSectionRvItemBinding;
import com.selravo.wjz.databinding.ViewSwipeRefreshCardListBinding;

/**
 * Package-private, so only classes in android.databinding can create or call it. It holds two
 * tables that must be edited together: the layout-id switch in the first a method and the tag
 * switch in a(String). A layout with a tag case but no id case resolves to an id that then binds
 * to null. A layout with an id case but no tag case can still be bound by id, but its tag always
 * yields 0.
 */
class DataBinderMapper  {
    /**
     * Being static final with a constant initializer, this int is a compile-time constant that
     * Java copies into each class that uses it, so a changed value only reaches those classes once
     * they are recompiled.
     */
    final static int a = 16;

    /**
     * The class has no instance fields, so every instance behaves the same and one instance can
     * answer every lookup; each result depends only on the arguments passed in.
     */
    public DataBinderMapper() {
    }

    /**
     * Picks the binding class by layout id and returns what that class's static bind method builds
     * from the view and component, both passed on unchanged. The declared return type requires
     * each bind method to yield a ViewDataBinding subtype, or this file fails to compile. An
     * unlisted id reaches the default and yields null, so callers must check the result. For
     * example, R.layout.drawer_view reaches DrawerViewBinding.bind(view, bindingComponent), while
     * 0, which a(String) returns for an unknown tag, matches no case because Android resource ids
     * are never 0.
     */
    public ViewDataBinding a(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Case labels must be distinct compile-time constants, so two layouts sharing one id would
        // stop compilation rather than let one shadow the other. The cases are kept alphabetical
        // by layout name to make entries easy to find, but their order has no effect on which
        // branch runs.
        switch(layoutId) {
        // Activity layouts come first. Every branch returns at once, so nothing falls through, and
        // each listed id leaves the method from inside the switch.
        case com.selravo.wjz.R.layout.activity_bill_details:
            return ActivityBillDetailsBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.activity_budget_detail_display:
            return ActivityBudgetDetailDisplayBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.activity_budget_detail_list:
            return ActivityBudgetDetailListBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.activity_budget_set_v2:
            return ActivityBudgetSetV2Binding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.activity_catelog_expense_list:
            return ActivityCatelogExpenseListBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.activity_debit_credit_detail:
            return ActivityDebitCreditDetailBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.activity_edit_sheet:
            return ActivityEditSheetBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.activity_merge_user_sheet:
            return ActivityMergeUserSheetBinding.bind(view, bindingComponent);
        // Throughout this switch, the class name is the layout name in camel case with Binding
        // appended, as in activity_new_bill_page_mvp and ActivityNewBillPageMvpBinding. That rule
        // tells which class a new case should name, and it shows at a glance when a label and its
        // class do not belong together.
        case com.selravo.wjz.R.layout.activity_new_bill_page_mvp:
            return ActivityNewBillPageMvpBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.activity_qrcord_layout:
            return ActivityQrcordLayoutBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.activity_shop_list_detail:
            return ActivityShopListDetailBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.activity_unite_manage:
            return ActivityUniteManageBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.activity_wish_list_tab:
            return ActivityWishListTabBinding.bind(view, bindingComponent);
        // The buyadvice_ layouts are grouped by their shared prefix. buyadvice_item_jwy and
        // buyadvice_item_jwy_goods are separate ids, as are buyadvice_item_operation and
        // buyadvice_item_operation_goods. Each has its own binding class, so changing one case
        // leaves its sibling untouched.
        case com.selravo.wjz.R.layout.buyadvice_activity_buyadvice:
            return BuyadviceActivityBuyadviceBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.buyadvice_fragment_buyadvice:
            return BuyadviceFragmentBuyadviceBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.buyadvice_fragment_goods_search_result:
            return BuyadviceFragmentGoodsSearchResultBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.buyadvice_item_banner_new:
            return BuyadviceItemBannerNewBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.buyadvice_item_brand_info:
            return BuyadviceItemBrandInfoBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.buyadvice_item_catalog:
            return BuyadviceItemCatalogBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.buyadvice_item_catalog_child:
            return BuyadviceItemCatalogChildBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.buyadvice_item_hhq:
            return BuyadviceItemHhqBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.buyadvice_item_hy:
            return BuyadviceItemHyBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.buyadvice_item_jwy:
            return BuyadviceItemJwyBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.buyadvice_item_jwy_goods:
            return BuyadviceItemJwyGoodsBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.buyadvice_item_loading:
            return BuyadviceItemLoadingBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.buyadvice_item_operation:
            return BuyadviceItemOperationBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.buyadvice_item_operation_goods:
            return BuyadviceItemOperationGoodsBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.buyadvice_item_promotion_banner:
            return BuyadviceItemPromotionBannerBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.buyadvice_item_top:
            return BuyadviceItemTopBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.buyadvice_item_video:
            return BuyadviceItemVideoBinding.bind(view, bindingComponent);
        // buyadvice_jwy_item_more and buyadvice_operation_item_more do not follow the
        // buyadvice_item_ pattern. Alphabetical order puts them after the item cases, and a search
        // for buyadvice_item_ alone will not find them.
        case com.selravo.wjz.R.layout.buyadvice_jwy_item_more:
            return BuyadviceJwyItemMoreBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.buyadvice_operation_item_more:
            return BuyadviceOperationItemMoreBinding.bind(view, bindingComponent);
        // dialog_image_share here and usercenter_dialog_image_share further down are two different
        // layouts, bound by two classes from two packages. Passing one layout's id with a view
        // inflated from the other selects the wrong class.
        case com.selravo.wjz.R.layout.dialog_backup_sheet:
            return DialogBackupSheetBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.dialog_clear_all_budget:
            return DialogClearAllBudgetBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.dialog_confirm_template:
            return DialogConfirmTemplateBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.dialog_image_share:
            return DialogImageShareBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.dialog_input_fragment_layout:
            return DialogInputFragmentLayoutBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.dialog_loading_default:
            return DialogLoadingDefaultBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.dialog_op_resource:
            return DialogOpResourceBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.dialog_photo_preview:
            return DialogPhotoPreviewBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.dialog_production_url_exchange:
            return DialogProductionUrlExchangeBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.dialog_remind_bind:
            return DialogRemindBindBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.dialog_remind_register:
            return DialogRemindRegisterBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.dialog_theme_template:
            return DialogThemeTemplateBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.dialog_unbind_lanrovan_account:
            return DialogUnbindLanrovanAccountBinding.bind(view, bindingComponent);
        // Tracing a tag through both methods: a("layout/drawer_view_0") returns
        // R.layout.drawer_view, and passing that id here lands on this branch. Together the two
        // methods turn the tag string into a DrawerViewBinding.
        case com.selravo.wjz.R.layout.drawer_view:
            return DrawerViewBinding.bind(view, bindingComponent);
        // fragment_wish_list_tab and fragment_wishlist_layout differ in more than a suffix, and
        // activity_wish_list_tab above is a third layout. When a case is copied from one of them,
        // its label and its class must both be renamed, or one id ends up building another
        // layout's binding.
        case com.selravo.wjz.R.layout.fragment_budget_container:
            return FragmentBudgetContainerBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.fragment_budget_detail_display:
            return FragmentBudgetDetailDisplayBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.fragment_budget_wrapper:
            return FragmentBudgetWrapperBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.fragment_maintab_layout:
            return FragmentMaintabLayoutBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.fragment_new_card_home:
            return FragmentNewCardHomeBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.fragment_shoplist_layout:
            return FragmentShoplistLayoutBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.fragment_wish_list_tab:
            return FragmentWishListTabBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.fragment_wishlist_layout:
            return FragmentWishlistLayoutBinding.bind(view, bindingComponent);
        // The six item_shoplist_ cases are separate ids, each tied to its own class.
        // item_shoplist_layout is also distinct from shoplist_head_layout further down, despite
        // the shared words, so a new shoplist entry needs its exact layout name.
        case com.selravo.wjz.R.layout.item_family_record:
            return ItemFamilyRecordBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.item_shoplist_budget_head_layout:
            return ItemShoplistBudgetHeadLayoutBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.item_shoplist_decoration_layout:
            return ItemShoplistDecorationLayoutBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.item_shoplist_foot_layout:
            return ItemShoplistFootLayoutBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.item_shoplist_layout:
            return ItemShoplistLayoutBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.item_shoplist_tips:
            return ItemShoplistTipsBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.item_shoplist_title:
            return ItemShoplistTitleBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.item_suggest:
            return ItemSuggestBinding.bind(view, bindingComponent);
        // layout_view_without_third_login and its _no_data variant, and
        // layout_top_image_bottom_text and its _whit_select variant, are four separate ids. Each
        // label must name an existing R.layout field exactly as spelled, or compilation fails.
        case com.selravo.wjz.R.layout.layout_currency_item:
            return LayoutCurrencyItemBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.layout_dialog_list_item:
            return LayoutDialogListItemBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.layout_login_view:
            return LayoutLoginViewBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.layout_month_compare_item:
            return LayoutMonthCompareItemBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.layout_scroll_title_view:
            return LayoutScrollTitleViewBinding.bind(view, bindingComponent);
        // layout_sheet_item and layout_user_sheet_item, further down, are different layouts with
        // different classes. A view inflated from one and passed with the other's id gets the
        // wrong binding type back.
        case com.selravo.wjz.R.layout.layout_sheet_item:
            return LayoutSheetItemBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.layout_title_with_list:
            return LayoutTitleWithListBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.layout_top_image_bottom_text:
            return LayoutTopImageBottomTextBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.layout_top_image_bottom_text_whit_select:
            return LayoutTopImageBottomTextWhitSelectBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.layout_unite_top_view:
            return LayoutUniteTopViewBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.layout_user_catelog_manager_item:
            return LayoutUserCatelogManagerItemBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.layout_user_like_view:
            return LayoutUserLikeViewBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.layout_user_sheet_item:
            return LayoutUserSheetItemBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.layout_view_without_third_login:
            return LayoutViewWithoutThirdLoginBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.layout_view_without_third_login_no_data:
            return LayoutViewWithoutThirdLoginNoDataBinding.bind(view, bindingComponent);
        // shoplist_head_layout has no item_ prefix, so alphabetical order puts it here after the
        // layout_ group rather than beside the item_shoplist_ cases.
        case com.selravo.wjz.R.layout.shoplist_head_layout:
            return ShoplistHeadLayoutBinding.bind(view, bindingComponent);
        // The usercenter binding classes come from another package, but they are keyed by ids from
        // the com.selravo.wjz R class. The id in each case label must be the one the view was
        // inflated with, or this branch is never reached.
        case com.selravo.wjz.R.layout.usercenter_dialog_fragment_edit:
            return UsercenterDialogFragmentEditBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.usercenter_dialog_image_share:
            return UsercenterDialogImageShareBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.usercenter_fragment_usercenter:
            return UsercenterFragmentUsercenterBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.usercenter_item_additional_info:
            return UsercenterItemAdditionalInfoBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.usercenter_item_child_system:
            return UsercenterItemChildSystemBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.usercenter_item_child_vetical_ad:
            return UsercenterItemChildVeticalAdBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.usercenter_item_decoration:
            return UsercenterItemDecorationBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.usercenter_item_finance_overview:
            return UsercenterItemFinanceOverviewBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.usercenter_item_horizontal_ad:
            return UsercenterItemHorizontalAdBinding.bind(view, bindingComponent);
        // usercenter_item_horizontal_ad and usercenter_item_horizontal_ads differ by one letter
        // and bind to different classes. Each is matched only by its own id.
        case com.selravo.wjz.R.layout.usercenter_item_horizontal_ads:
            return UsercenterItemHorizontalAdsBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.usercenter_item_personal_info:
            return UsercenterItemPersonalInfoBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.usercenter_item_system:
            return UsercenterItemSystemBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.usercenter_item_vertical_ads:
            return UsercenterItemVerticalAdsBinding.bind(view, bindingComponent);
        // view_bill_rv_item and view_bill_rv_item_special are separate ids. A view inflated from
        // the special layout must be passed with its own id to get ViewBillRvItemSpecialBinding
        // rather than ViewBillRvItemBinding.
        case com.selravo.wjz.R.layout.view_bill_rv_item:
            return ViewBillRvItemBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.view_bill_rv_item_special:
            return ViewBillRvItemSpecialBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.view_budget_result:
            return ViewBudgetResultBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.view_budget_rv_item:
            return ViewBudgetRvItemBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.view_common_toolbar:
            return ViewCommonToolbarBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.view_expense_rv_item:
            return ViewExpenseRvItemBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.view_float_icon:
            return ViewFloatIconBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.view_menu_save_budget:
            return ViewMenuSaveBudgetBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.view_notice_text:
            return ViewNoticeTextBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.view_open_budget:
            return ViewOpenBudgetBinding.bind(view, bindingComponent);
        // The view_rv_item_card_ cases run alphabetically by suffix. bill_stream, bill_stream_item
        // and bill_stream_section are three separate layouts, so each piece must be bound with the
        // id it was inflated from.
        case com.selravo.wjz.R.layout.view_rv_item_card_bill_stream:
            return ViewRvItemCardBillStreamBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.view_rv_item_card_bill_stream_item:
            return ViewRvItemCardBillStreamItemBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.view_rv_item_card_bill_stream_section:
            return ViewRvItemCardBillStreamSectionBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.view_rv_item_card_budget:
            return ViewRvItemCardBudgetBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.view_rv_item_card_consume_trend:
            return ViewRvItemCardConsumeTrendBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.view_rv_item_card_expense_catelog:
            return ViewRvItemCardExpenseCatelogBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.view_rv_item_card_flow:
            return ViewRvItemCardFlowBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.view_rv_item_card_grid:
            return ViewRvItemCardGridBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.view_rv_item_card_income_trend:
            return ViewRvItemCardIncomeTrendBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.view_rv_item_card_new_hand:
            return ViewRvItemCardNewHandBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.view_rv_item_card_pager:
            return ViewRvItemCardPagerBinding.bind(view, bindingComponent);
        // view_rv_item_expense_advice_catelog, view_rv_item_expense_catelog and
        // view_rv_item_card_expense_catelog above are three distinct ids with three classes. The
        // catelog spelling is part of the resource names and must be kept in labels and class
        // names alike.
        case com.selravo.wjz.R.layout.view_rv_item_expense_advice_catelog:
            return ViewRvItemExpenseAdviceCatelogBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.view_rv_item_expense_catelog:
            return ViewRvItemExpenseCatelogBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.view_section_rv_item:
            return ViewSectionRvItemBinding.bind(view, bindingComponent);
        case com.selravo.wjz.R.layout.view_swipe_refresh_card_list:
            return ViewSwipeRefreshCardListBinding.bind(view, bindingComponent);
        // Reached by any id without a case, including the 0 that a(String) gives for unknown tags.
        // Returning null instead of throwing leaves it to the caller to decide what a missing
        // binding means.
        default    :return null;}
    }

    /**
     * Ignores all three arguments and returns null on every call. A caller holding several root
     * views therefore gets no binding from this mapper for any layout id.
     */
    ViewDataBinding a(final DataBindingComponent bindingComponent, final View[] views, final int layoutId) {
        return null;
    }

    /**
     * Resolves a layout tag to its R.layout id by exact, case-sensitive match against the listed
     * strings. A tag needs both the layout/ prefix and the _0 suffix. "layout/drawer_view_0" gives
     * R.layout.drawer_view, while "drawer_view_0", "layout/drawer_view" and "layout/drawer_view_1"
     * each fall through to 0. When the result is passed to the int-keyed a method, 0 reaches its
     * null default.
     */
    int a(String tag) {
        // A switch on a null String throws NullPointerException in Java, so null is turned into
        // the same 0 an unknown tag gets before the switch is reached.
        if (tag == null) {
            return 0;
        }
        // A String switch compares hash codes and then checks with equals, so the scattered order
        // of these cases does not change any result. A new tag can go anywhere in the list, but a
        // duplicate string label is a compile error.
        switch(tag) {
        // Each string is the layout name wrapped as layout/<name>_0, and the returned id is the
        // R.layout field of that same name. If a string and its field ever disagreed, the
        // int-keyed method would build the binding class of the other layout.
        case "layout/buyadvice_fragment_buyadvice_0":
            return R.layout.buyadvice_fragment_buyadvice;
        case "layout/view_rv_item_card_pager_0":
            return R.layout.view_rv_item_card_pager;
        case "layout/layout_view_without_third_login_0":
            return R.layout.layout_view_without_third_login;
        case "layout/view_open_budget_0":
            return R.layout.view_open_budget;
        case "layout/buyadvice_item_promotion_banner_0":
            return R.layout.buyadvice_item_promotion_banner;
        case "layout/activity_budget_detail_display_0":
            return R.layout.activity_budget_detail_display;
        case "layout/drawer_view_0":
            return R.layout.drawer_view;
        case "layout/usercenter_item_finance_overview_0":
            return R.layout.usercenter_item_finance_overview;
        case "layout/view_bill_rv_item_0":
            return R.layout.view_bill_rv_item;
        case "layout/fragment_maintab_layout_0":
            return R.layout.fragment_maintab_layout;
        case "layout/usercenter_dialog_image_share_0":
            return R.layout.usercenter_dialog_image_share;
        case "layout/buyadvice_item_brand_info_0":
            return R.layout.buyadvice_item_brand_info;
        case "layout/view_rv_item_card_expense_catelog_0":
            return R.layout.view_rv_item_card_expense_catelog;
        case "layout/usercenter_item_system_0":
            return R.layout.usercenter_item_system;
        case "layout/buyadvice_item_loading_0":
            return R.layout.buyadvice_item_loading;
        case "layout/item_shoplist_tips_0":
            return R.layout.item_shoplist_tips;
        case "layout/view_notice_text_0":
            return R.layout.view_notice_text;
        case "layout/buyadvice_item_catalog_0":
            return R.layout.buyadvice_item_catalog;
        case "layout/view_rv_item_card_bill_stream_section_0":
            return R.layout.view_rv_item_card_bill_stream_section;
        case "layout/dialog_op_resource_0":
            return R.layout.dialog_op_resource;
        case "layout/item_shoplist_foot_layout_0":
            return R.layout.item_shoplist_foot_layout;
        case "layout/activity_budget_detail_list_0":
            return R.layout.activity_budget_detail_list;
        case "layout/view_float_icon_0":
            return R.layout.view_float_icon;
        case "layout/layout_dialog_list_item_0":
            return R.layout.layout_dialog_list_item;
        // The vetical spelling matches the resource name. Correcting it only in this string would
        // stop the real tag from matching, and 0 would be returned.
        case "layout/usercenter_item_child_vetical_ad_0":
            return R.layout.usercenter_item_child_vetical_ad;
        case "layout/view_rv_item_card_bill_stream_0":
            return R.layout.view_rv_item_card_bill_stream;
        case "layout/dialog_remind_register_0":
            return R.layout.dialog_remind_register;
        case "layout/activity_wish_list_tab_0":
            return R.layout.activity_wish_list_tab;
        case "layout/layout_scroll_title_view_0":
            return R.layout.layout_scroll_title_view;
        case "layout/buyadvice_item_jwy_goods_0":
            return R.layout.buyadvice_item_jwy_goods;
        case "layout/view_rv_item_card_flow_0":
            return R.layout.view_rv_item_card_flow;
        case "layout/view_rv_item_card_grid_0":
            return R.layout.view_rv_item_card_grid;
        case "layout/view_rv_item_card_budget_0":
            return R.layout.view_rv_item_card_budget;
        case "layout/layout_user_sheet_item_0":
            return R.layout.layout_user_sheet_item;
        case "layout/buyadvice_item_operation_goods_0":
            return R.layout.buyadvice_item_operation_goods;
        case "layout/item_family_record_0":
            return R.layout.item_family_record;
        case "layout/fragment_new_card_home_0":
            return R.layout.fragment_new_card_home;
        case "layout/view_rv_item_card_bill_stream_item_0":
            return R.layout.view_rv_item_card_bill_stream_item;
        // Trace: "layout/layout_unite_top_view_0" returns R.layout.layout_unite_top_view, which
        // the int-keyed method maps to LayoutUniteTopViewBinding. The doubled layout word, once as
        // prefix and once in the name, is intended by the format.
        case "layout/layout_unite_top_view_0":
            return R.layout.layout_unite_top_view;
        case "layout/view_rv_item_card_consume_trend_0":
            return R.layout.view_rv_item_card_consume_trend;
        case "layout/layout_user_catelog_manager_item_0":
            return R.layout.layout_user_catelog_manager_item;
        case "layout/usercenter_fragment_usercenter_0":
            return R.layout.usercenter_fragment_usercenter;
        case "layout/buyadvice_item_catalog_child_0":
            return R.layout.buyadvice_item_catalog_child;
        case "layout/view_bill_rv_item_special_0":
            return R.layout.view_bill_rv_item_special;
        case "layout/dialog_input_fragment_layout_0":
            return R.layout.dialog_input_fragment_layout;
        // usercenter_item_horizontal_ads here and usercenter_item_horizontal_ad further down both
        // need their own labels, because exact matching means neither string covers the other.
        case "layout/usercenter_item_horizontal_ads_0":
            return R.layout.usercenter_item_horizontal_ads;
        case "layout/buyadvice_item_operation_0":
            return R.layout.buyadvice_item_operation;
        case "layout/activity_qrcord_layout_0":
            return R.layout.activity_qrcord_layout;
        case "layout/usercenter_item_personal_info_0":
            return R.layout.usercenter_item_personal_info;
        case "layout/usercenter_item_vertical_ads_0":
            return R.layout.usercenter_item_vertical_ads;
        case "layout/buyadvice_item_hy_0":
            return R.layout.buyadvice_item_hy;
        case "layout/layout_login_view_0":
            return R.layout.layout_login_view;
        case "layout/activity_bill_details_0":
            return R.layout.activity_bill_details;
        case "layout/view_budget_result_0":
            return R.layout.view_budget_result;
        case "layout/item_suggest_0":
            return R.layout.item_suggest;
        case "layout/fragment_shoplist_layout_0":
            return R.layout.fragment_shoplist_layout;
        case "layout/layout_title_with_list_0":
            return R.layout.layout_title_with_list;
        case "layout/fragment_budget_wrapper_0":
            return R.layout.fragment_budget_wrapper;
        case "layout/activity_debit_credit_detail_0":
            return R.layout.activity_debit_credit_detail;
        case "layout/view_menu_save_budget_0":
            return R.layout.view_menu_save_budget;
        case "layout/view_rv_item_card_income_trend_0":
            return R.layout.view_rv_item_card_income_trend;
        case "layout/view_common_toolbar_0":
            return R.layout.view_common_toolbar;
        case "layout/buyadvice_jwy_item_more_0":
            return R.layout.buyadvice_jwy_item_more;
        case "layout/dialog_loading_default_0":
            return R.layout.dialog_loading_default;
        case "layout/usercenter_item_child_system_0":
            return R.layout.usercenter_item_child_system;
        // This tag ends in _no_data_0, so it can only match this label. The shorter
        // layout_view_without_third_login_0 near the top of the switch never catches it.
        case "layout/layout_view_without_third_login_no_data_0":
            return R.layout.layout_view_without_third_login_no_data;
        case "layout/fragment_budget_detail_display_0":
            return R.layout.fragment_budget_detail_display;
        case "layout/buyadvice_item_video_0":
            return R.layout.buyadvice_item_video;
        case "layout/fragment_budget_container_0":
            return R.layout.fragment_budget_container;
        case "layout/dialog_production_url_exchange_0":
            return R.layout.dialog_production_url_exchange;
        case "layout/usercenter_item_decoration_0":
            return R.layout.usercenter_item_decoration;
        case "layout/activity_new_bill_page_mvp_0":
            return R.layout.activity_new_bill_page_mvp;
        case "layout/item_shoplist_budget_head_layout_0":
            return R.layout.item_shoplist_budget_head_layout;
        case "layout/shoplist_head_layout_0":
            return R.layout.shoplist_head_layout;
        case "layout/view_rv_item_expense_catelog_0":
            return R.layout.view_rv_item_expense_catelog;
        case "layout/view_rv_item_card_new_hand_0":
            return R.layout.view_rv_item_card_new_hand;
        case "layout/activity_unite_manage_0":
            return R.layout.activity_unite_manage;
        case "layout/buyadvice_item_hhq_0":
            return R.layout.buyadvice_item_hhq;
        case "layout/buyadvice_item_jwy_0":
            return R.layout.buyadvice_item_jwy;
        case "layout/usercenter_item_horizontal_ad_0":
            return R.layout.usercenter_item_horizontal_ad;
        case "layout/buyadvice_item_top_0":
            return R.layout.buyadvice_item_top;
        case "layout/layout_top_image_bottom_text_0":
            return R.layout.layout_top_image_bottom_text;
        case "layout/layout_currency_item_0":
            return R.layout.layout_currency_item;
        case "layout/layout_sheet_item_0":
            return R.layout.layout_sheet_item;
        case "layout/layout_month_compare_item_0":
            return R.layout.layout_month_compare_item;
        case "layout/dialog_confirm_template_0":
            return R.layout.dialog_confirm_template;
        case "layout/activity_catelog_expense_list_0":
            return R.layout.activity_catelog_expense_list;
        case "layout/dialog_image_share_0":
            return R.layout.dialog_image_share;
        case "layout/buyadvice_fragment_goods_search_result_0":
            return R.layout.buyadvice_fragment_goods_search_result;
        case "layout/view_section_rv_item_0":
            return R.layout.view_section_rv_item;
        case "layout/view_budget_rv_item_0":
            return R.layout.view_budget_rv_item;
        case "layout/activity_merge_user_sheet_0":
            return R.layout.activity_merge_user_sheet;
        case "layout/item_shoplist_layout_0":
            return R.layout.item_shoplist_layout;
        case "layout/usercenter_item_additional_info_0":
            return R.layout.usercenter_item_additional_info;
        case "layout/layout_user_like_view_0":
            return R.layout.layout_user_like_view;
        case "layout/activity_budget_set_v2_0":
            return R.layout.activity_budget_set_v2;
        case "layout/activity_shop_list_detail_0":
            return R.layout.activity_shop_list_detail;
        case "layout/view_swipe_refresh_card_list_0":
            return R.layout.view_swipe_refresh_card_list;
        case "layout/dialog_unbind_lanrovan_account_0":
            return R.layout.dialog_unbind_lanrovan_account;
        case "layout/usercenter_dialog_fragment_edit_0":
            return R.layout.usercenter_dialog_fragment_edit;
        case "layout/dialog_remind_bind_0":
            return R.layout.dialog_remind_bind;
        case "layout/buyadvice_item_banner_new_0":
            return R.layout.buyadvice_item_banner_new;
        // fragment_wish_list_tab_0 and fragment_wishlist_layout_0 further down are separate
        // strings for separate ids. A tag spelled with or without the extra underscore reaches
        // only its own case.
        case "layout/fragment_wish_list_tab_0":
            return R.layout.fragment_wish_list_tab;
        case "layout/dialog_photo_preview_0":
            return R.layout.dialog_photo_preview;
        case "layout/buyadvice_activity_buyadvice_0":
            return R.layout.buyadvice_activity_buyadvice;
        case "layout/dialog_backup_sheet_0":
            return R.layout.dialog_backup_sheet;
        case "layout/dialog_clear_all_budget_0":
            return R.layout.dialog_clear_all_budget;
        case "layout/dialog_theme_template_0":
            return R.layout.dialog_theme_template;
        case "layout/activity_edit_sheet_0":
            return R.layout.activity_edit_sheet;
        case "layout/buyadvice_operation_item_more_0":
            return R.layout.buyadvice_operation_item_more;
        case "layout/fragment_wishlist_layout_0":
            return R.layout.fragment_wishlist_layout;
        // The whit_select part matches the resource name exactly, like every name part in these
        // strings. Any change to the spelling has to be made in the tag string, the R.layout field
        // and the binding class together.
        case "layout/layout_top_image_bottom_text_whit_select_0":
            return R.layout.layout_top_image_bottom_text_whit_select;
        case "layout/view_expense_rv_item_0":
            return R.layout.view_expense_rv_item;
        case "layout/item_shoplist_decoration_layout_0":
            return R.layout.item_shoplist_decoration_layout;
        case "layout/item_shoplist_title_0":
            return R.layout.item_shoplist_title;
        case "layout/view_rv_item_expense_advice_catelog_0":
            return R.layout.view_rv_item_expense_advice_catelog;
        }
        // Reached for any non-null tag without a matching label. Android resource ids are never 0,
        // so this result cannot be mistaken for a real layout, and the int-keyed method turns it
        // into null.
        return 0;
    }

    /**
     * Its static initializer runs once, on first active use of the class. So the array is built
     * only when code in DataBinderMapper first touches InnerBrLookup.
     */
    private static class InnerBrLookup {
        /**
         * Not final, so code inside DataBinderMapper could replace the array reference after
         * initialization. The list stays fixed only as long as that code leaves it alone.
         */
        static String[] a;

        static {
            // Eleven names in ascending character order. "_all" leads because the underscore sorts
            // before lowercase letters, and "vUserSheet" comes before "viewModel" because
            // uppercase sorts before lowercase. Inserting a name in order shifts the index of
            // every later entry by one, so any code reading this array by position must change
            // with it.
            InnerBrLookup.a = new String[] { "_all", "budgetVM", "cloudViewModel", "drawerModel", "locViewModel",
                    "presenter", "resourceVm", "sheetTemplete", "vUserSheet", "viewModel", "vm" };
        }
    }
}
