/*
 * Resolves an Android layout resource id, together with the tag on an inflated root view, to the
 * data-binding object for that layout, and maps tag strings back to layout ids. getDataBinder
 * translates the resource id through layoutIds into a local index from 1 to 103 and checks the
 * root view's tag. It then hands off to one of three switch helpers, chosen by which block of 50
 * the index falls in. The helper builds the binding class paired with that layout only when the
 * tag equals the one string expected for it. getLayoutId runs the reverse path through
 * LayoutTagMap, which is filled on first use, and collectDependencies lists four mappers from
 * other modules alongside this one.
 */
package com.selravo.wjz;

import android.databinding.DataBindingComponent;
import android.databinding.DataBinderMapper;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.wjz.databinding.AlreadyBuyRecyclerBinding;
import com.selravo.wjz.databinding.AvatarBindingImpl;
import com.selravo.wjz.databinding.BackupDialogBinding;
import com.selravo.wjz.databinding.BannerBinding;
import com.selravo.wjz.databinding.BillDetailsActivityBinding;
import com.selravo.wjz.databinding.ActivityDebitCreditDetailBindingImpl;
import com.selravo.wjz.databinding.ViewRvItemCardBillStreamItemBindingImpl;
import com.selravo.wjz.databinding.BillItemBindingImpl;
import com.selravo.wjz.databinding.BillStreamCardBindingImpl;
import com.selravo.wjz.databinding.BindImmediateDialogBinding;
import com.selravo.wjz.databinding.BrandInfoBinding;
import com.selravo.wjz.databinding.BudgetBillItemBinding;
import com.selravo.wjz.databinding.BudgetDetailBinding;
import com.selravo.wjz.databinding.BudgetDetailListBinding;
import com.selravo.wjz.databinding.ActivityBudgetDetailListBindingImpl;
import com.selravo.wjz.databinding.FragmentBudgetDetailDisplayBindingImpl;
import com.selravo.wjz.databinding.BudgetExpenseListBindingImpl;
import com.selravo.wjz.databinding.BudgetItemBindingImpl;
import com.selravo.wjz.databinding.BudgetResultBindingImpl;
import com.selravo.wjz.databinding.BudgetSetBindingImpl;
import com.selravo.wjz.databinding.BuyAdviceBinding;
import com.selravo.wjz.databinding.BuyadviceActivityBuyadviceBinding;
import com.selravo.wjz.databinding.CardFlipBinding;
import com.selravo.wjz.databinding.CardHomeBindingImpl;
import com.selravo.wjz.databinding.CardPagerBinding;
import com.selravo.wjz.databinding.CatelogBillListBindingImpl;
import com.selravo.wjz.databinding.CatelogManagerBindingImpl;
import com.selravo.wjz.databinding.CatelogTitleBinding;
import com.selravo.wjz.databinding.CatalogBinding;
import com.selravo.wjz.databinding.CatalogItemBinding;
import com.selravo.wjz.databinding.CommentItemBinding;
import com.selravo.wjz.databinding.ConfirmDialogBinding;
import com.selravo.wjz.databinding.CountryExchangeBindingImpl;
import com.selravo.wjz.databinding.CustomRectBinding;
import com.selravo.wjz.databinding.DialogConfirmBinding;
import com.selravo.wjz.databinding.DialogListBindingImpl;
import com.selravo.wjz.databinding.DialogPresenterBinding;
import com.selravo.wjz.databinding.EditSheetBindingImpl;
import com.selravo.wjz.databinding.ExpenseItemBindingImpl;
import com.selravo.wjz.databinding.FamilyAccountBindingImpl;
import com.selravo.wjz.databinding.FamilyAccountBindingImpl2;
import com.selravo.wjz.databinding.GoodsSearchResultBinding;
import com.selravo.wjz.databinding.HhqItemBinding;
import com.selravo.wjz.databinding.HomeCardBinding;
import com.selravo.wjz.databinding.HomeCardItemBinding;
import com.selravo.wjz.databinding.HomeFragmentBinding;
import com.selravo.wjz.databinding.HyItemBinding;
import com.selravo.wjz.databinding.HyLoadingBinding;
import com.selravo.wjz.databinding.JwyBinding;
import com.selravo.wjz.databinding.JwyItemBinding;
import com.selravo.wjz.databinding.JwyMoreItemBindingImpl;
import com.selravo.wjz.databinding.LightCardBindingImpl;
import com.selravo.wjz.databinding.LineChartCardBindingImpl;
import com.selravo.wjz.databinding.LoadingPromptBindingImpl;
import com.selravo.wjz.databinding.LoginCardBinding;
import com.selravo.wjz.databinding.MainDrawerBinding;
import com.selravo.wjz.databinding.MainTabBinding;
import com.selravo.wjz.databinding.MenuItemStateImageBindingImpl;
import com.selravo.wjz.databinding.MenuItemTextBindingImpl;
import com.selravo.wjz.databinding.MergeUserSheetBinding;
import com.selravo.wjz.databinding.MonthCompareItemViewBinding;
import com.selravo.wjz.databinding.NameModelBindingImpl;
import com.selravo.wjz.databinding.NewPageHeadBinding;
import com.selravo.wjz.databinding.NoticeMarqueeBinding;
import com.selravo.wjz.databinding.OperationBindingImpl;
import com.selravo.wjz.databinding.ViewFloatIconBindingImpl;
import com.selravo.wjz.databinding.OperationItemBindingImpl;
import com.selravo.wjz.databinding.OperationMoreItemBinding;
import com.selravo.wjz.databinding.ProductCardBinding;
import com.selravo.wjz.databinding.PromotionBannerBindingImpl;
import com.selravo.wjz.databinding.RegisterRemindDialogBindingImpl;
import com.selravo.wjz.databinding.RegisterRemindPopupBindingImpl;
import com.selravo.wjz.databinding.RelativeLayoutBinding;
import com.selravo.wjz.databinding.ServerSettingBindingImpl;
import com.selravo.wjz.databinding.ShareDialogBinding;
import com.selravo.wjz.databinding.DialogPhotoPreviewBindingImpl;
import com.selravo.wjz.databinding.ShareQrCodeBinding;
import com.selravo.wjz.databinding.ShopListBinding;
import com.selravo.wjz.databinding.ActivityShopListDetailBindingImpl;
import com.selravo.wjz.databinding.ShopListBindingImpl;
import com.selravo.wjz.databinding.ShopListAppBarBindingImpl;
import com.selravo.wjz.databinding.ShopListBottomBindingImpl;
import com.selravo.wjz.databinding.ShopListBudgetHeadBinding;
import com.selravo.wjz.databinding.ShopListContentBindingImpl;
import com.selravo.wjz.databinding.ShopListFullBindingImpl;
import com.selravo.wjz.databinding.ShopListItemBinding;
import com.selravo.wjz.databinding.ShopListItemHeadBindingImpl;
import com.selravo.wjz.databinding.ShopListTipsBindingImpl;
import com.selravo.wjz.databinding.ViewSectionRvItemBindingImpl;
import com.selravo.wjz.databinding.SectionItemBindingImpl;
import com.selravo.wjz.databinding.SheetTemplateSelectBinding;
import com.selravo.wjz.databinding.SimpleViewBinding;
import com.selravo.wjz.databinding.ViewRvItemCardBudgetBindingImpl;
import com.selravo.wjz.databinding.SingleLayoutBinding;
import com.selravo.wjz.databinding.SingleLinearBinding;
import com.selravo.wjz.databinding.SingleLinearBindingImpl;
import com.selravo.wjz.databinding.ThemeItemBindingImpl;
import com.selravo.wjz.databinding.ToolbarBinding;
import com.selravo.wjz.databinding.TopBindingImpl;
import com.selravo.wjz.databinding.UserSheetCatelogItemBindingImpl;
import com.selravo.wjz.databinding.UserSheetItemBinding;
import com.selravo.wjz.databinding.UserSheetShareBindingImpl;
import com.selravo.wjz.databinding.VideoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data-binding library's DataBinderMapper and holds no instance state, so every
 * instance gives the same answers from the two static tables. A layout is supported only if it
 * appears in three places: layoutIds, a switch case in the helper for its block, and LayoutTagMap.
 * If any one is missing, that layout either fails to bind or cannot be resolved from its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps each layout resource to the local index used by the binder switches below.
  private static final SparseIntArray layoutIds = new SparseIntArray(103);

  static {
    // Local indices run from 1 upward in alphabetical order of layout name, with no gaps, so each
    // helper's switch covers a contiguous range. Index 0 is never stored, because
    // SparseIntArray.get returns 0 for a missing key and getDataBinder treats 0 as an unknown
    // layout. Adding a layout while keeping the alphabetical order renumbers every later entry,
    // and every affected switch case has to move with it.
    layoutIds.put(R.layout.activity_bill_details, 1);
    layoutIds.put(R.layout.activity_budget_detail_display, 2);
    layoutIds.put(R.layout.activity_budget_detail_list, 3);
    layoutIds.put(R.layout.activity_budget_set_v2, 4);
    layoutIds.put(R.layout.activity_catelog_expense_list, 5);
    layoutIds.put(R.layout.activity_debit_credit_detail, 6);
    layoutIds.put(R.layout.activity_edit_sheet, 7);
    layoutIds.put(R.layout.activity_merge_user_sheet, 8);
    layoutIds.put(R.layout.activity_new_bill_page_mvp, 9);
    layoutIds.put(R.layout.activity_qrcord_layout, 10);
    layoutIds.put(R.layout.activity_shop_list_detail, 11);
    layoutIds.put(R.layout.activity_unite_manage, 12);
    layoutIds.put(R.layout.activity_wish_list_tab, 13);
    // The buyadvice_ layouts hold indices 14 to 32, all inside block 0, so all of them are bound
    // by bindLayouts1To50.
    layoutIds.put(R.layout.buyadvice_activity_buyadvice, 14);
    layoutIds.put(R.layout.buyadvice_fragment_buyadvice, 15);
    layoutIds.put(R.layout.buyadvice_fragment_goods_search_result, 16);
    layoutIds.put(R.layout.buyadvice_item_banner_new, 17);
    layoutIds.put(R.layout.buyadvice_item_brand_info, 18);
    layoutIds.put(R.layout.buyadvice_item_catalog, 19);
    layoutIds.put(R.layout.buyadvice_item_catalog_child, 20);
    layoutIds.put(R.layout.buyadvice_item_hhq, 21);
    layoutIds.put(R.layout.buyadvice_item_hy, 22);
    layoutIds.put(R.layout.buyadvice_item_jwy, 23);
    layoutIds.put(R.layout.buyadvice_item_jwy_goods, 24);
    layoutIds.put(R.layout.buyadvice_item_loading, 25);
    layoutIds.put(R.layout.buyadvice_item_operation, 26);
    layoutIds.put(R.layout.buyadvice_item_operation_goods, 27);
    layoutIds.put(R.layout.buyadvice_item_promotion_banner, 28);
    layoutIds.put(R.layout.buyadvice_item_top, 29);
    layoutIds.put(R.layout.buyadvice_item_video, 30);
    layoutIds.put(R.layout.buyadvice_jwy_item_more, 31);
    layoutIds.put(R.layout.buyadvice_operation_item_more, 32);
    layoutIds.put(R.layout.dialog_backup_sheet, 33);
    layoutIds.put(R.layout.dialog_clear_all_budget, 34);
    layoutIds.put(R.layout.dialog_confirm_template, 35);
    layoutIds.put(R.layout.dialog_image_share, 36);
    layoutIds.put(R.layout.dialog_input_fragment_layout, 37);
    layoutIds.put(R.layout.dialog_loading_default, 38);
    layoutIds.put(R.layout.dialog_op_resource, 39);
    layoutIds.put(R.layout.dialog_photo_preview, 40);
    layoutIds.put(R.layout.dialog_production_url_exchange, 41);
    layoutIds.put(R.layout.dialog_remind_bind, 42);
    layoutIds.put(R.layout.dialog_remind_register, 43);
    layoutIds.put(R.layout.dialog_theme_template, 44);
    layoutIds.put(R.layout.dialog_unbind_lanrovan_account, 45);
    layoutIds.put(R.layout.drawer_view, 46);
    layoutIds.put(R.layout.fragment_budget_container, 47);
    layoutIds.put(R.layout.fragment_budget_detail_display, 48);
    layoutIds.put(R.layout.fragment_budget_wrapper, 49);
    layoutIds.put(R.layout.fragment_maintab_layout, 50);
    // fragment_new_card_home gets index 51, and (51 - 1) / 50 = 1 sends it to bindLayouts51To100.
    // fragment_maintab_layout at 50 gives (50 - 1) / 50 = 0 and stays with bindLayouts1To50, so
    // the block boundary falls between these two entries.
    layoutIds.put(R.layout.fragment_new_card_home, 51);
    layoutIds.put(R.layout.fragment_shoplist_layout, 52);
    layoutIds.put(R.layout.fragment_wish_list_tab, 53);
    layoutIds.put(R.layout.fragment_wishlist_layout, 54);
    layoutIds.put(R.layout.item_family_record, 55);
    layoutIds.put(R.layout.item_shoplist_budget_head_layout, 56);
    layoutIds.put(R.layout.item_shoplist_decoration_layout, 57);
    layoutIds.put(R.layout.item_shoplist_foot_layout, 58);
    layoutIds.put(R.layout.item_shoplist_layout, 59);
    layoutIds.put(R.layout.item_shoplist_tips, 60);
    layoutIds.put(R.layout.item_shoplist_title, 61);
    layoutIds.put(R.layout.item_suggest, 62);
    layoutIds.put(R.layout.layout_currency_item, 63);
    layoutIds.put(R.layout.layout_dialog_list_item, 64);
    layoutIds.put(R.layout.layout_login_view, 65);
    layoutIds.put(R.layout.layout_month_compare_item, 66);
    layoutIds.put(R.layout.layout_scroll_title_view, 67);
    layoutIds.put(R.layout.layout_sheet_item, 68);
    layoutIds.put(R.layout.layout_title_with_list, 69);
    layoutIds.put(R.layout.layout_top_image_bottom_text, 70);
    layoutIds.put(R.layout.layout_top_image_bottom_text_whit_select, 71);
    layoutIds.put(R.layout.layout_unite_top_view, 72);
    layoutIds.put(R.layout.layout_user_catelog_manager_item, 73);
    layoutIds.put(R.layout.layout_user_like_view, 74);
    layoutIds.put(R.layout.layout_user_sheet_item, 75);
    layoutIds.put(R.layout.layout_view_without_third_login, 76);
    layoutIds.put(R.layout.layout_view_without_third_login_no_data, 77);
    layoutIds.put(R.layout.shoplist_head_layout, 78);
    layoutIds.put(R.layout.view_bill_rv_item, 79);
    layoutIds.put(R.layout.view_bill_rv_item_special, 80);
    layoutIds.put(R.layout.view_budget_result, 81);
    layoutIds.put(R.layout.view_budget_rv_item, 82);
    layoutIds.put(R.layout.view_common_toolbar, 83);
    layoutIds.put(R.layout.view_expense_rv_item, 84);
    layoutIds.put(R.layout.view_float_icon, 85);
    layoutIds.put(R.layout.view_menu_save_budget, 86);
    layoutIds.put(R.layout.view_notice_text, 87);
    layoutIds.put(R.layout.view_open_budget, 88);
    layoutIds.put(R.layout.view_rv_item_card_bill_stream, 89);
    layoutIds.put(R.layout.view_rv_item_card_bill_stream_item, 90);
    layoutIds.put(R.layout.view_rv_item_card_bill_stream_section, 91);
    layoutIds.put(R.layout.view_rv_item_card_budget, 92);
    layoutIds.put(R.layout.view_rv_item_card_consume_trend, 93);
    layoutIds.put(R.layout.view_rv_item_card_expense_catelog, 94);
    layoutIds.put(R.layout.view_rv_item_card_flow, 95);
    layoutIds.put(R.layout.view_rv_item_card_grid, 96);
    layoutIds.put(R.layout.view_rv_item_card_income_trend, 97);
    layoutIds.put(R.layout.view_rv_item_card_new_hand, 98);
    layoutIds.put(R.layout.view_rv_item_card_pager, 99);
    layoutIds.put(R.layout.view_rv_item_expense_advice_catelog, 100);
    // The third block starts here: (101 - 1) / 50 = 2, so this entry and the two after it are
    // handled by bindLayouts101To103.
    layoutIds.put(R.layout.view_rv_item_expense_catelog, 101);
    layoutIds.put(R.layout.view_section_rv_item, 102);
    // 103 is the last index and equals the capacity passed to the SparseIntArray, so the table is
    // filled without growing.
    layoutIds.put(R.layout.view_swipe_refresh_card_list, 103);
  }

  /**
   * Builds the binding for local indices 1 to 50. Each case compares the root view's tag with the
   * single string expected for that layout. On a match it constructs the paired binding class over
   * the view with the given component; on a mismatch it throws, naming the layout and the tag
   * received. The only caller has already checked that the tag is non-null.
   */
  private final ViewDataBinding bindLayouts1To50(DataBindingComponent component, View view,
      int id, Object tag) {
    switch(id) {
      case 1: {
        // The literal is the receiver of equals, so a null tag compares false instead of throwing
        // a NullPointerException, and a tag of another type, such as an Integer, simply fails to
        // match. Matching is exact: a tag naming the same layout with any other suffix is
        // rejected.
        if ("layout/activity_bill_details_0".equals(tag)) {
          return new BillDetailsActivityBinding(component, view);
        }
        // A known layout with an unexpected tag is an error, not a fallthrough. The index has
        // already fixed which layout the view came from, so no other case is tried and no null is
        // returned.
        throw new IllegalArgumentException("The tag for activity_bill_details is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_budget_detail_display_0".equals(tag)) {
          // Binding class names do not follow layout names: activity_budget_detail_display maps to
          // BudgetExpenseListBindingImpl. Pair each class with its layout through the tag string,
          // never by name likeness.
          return new BudgetExpenseListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_budget_detail_display is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/activity_budget_detail_list_0".equals(tag)) {
          // ActivityBudgetDetailListBindingImpl here and BudgetDetailListBinding in the
          // dialog_clear_all_budget case are different classes. Swapping them binds the wrong
          // layout.
          return new ActivityBudgetDetailListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_budget_detail_list is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/activity_budget_set_v2_0".equals(tag)) {
          // Worked path: a view inflated from activity_budget_set_v2 has resource id
          // R.layout.activity_budget_set_v2, which layoutIds maps to 4. (4 - 1) / 50 = 0 routes it
          // to this helper, and with tag "layout/activity_budget_set_v2_0" the result is a new
          // BudgetSetBindingImpl.
          return new BudgetSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_budget_set_v2 is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/activity_catelog_expense_list_0".equals(tag)) {
          return new CatelogBillListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_catelog_expense_list is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/activity_debit_credit_detail_0".equals(tag)) {
          // This layout uses ActivityDebitCreditDetailBindingImpl, while activity_bill_details uses
          // BillDetailsActivityBinding.
          return new ActivityDebitCreditDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_debit_credit_detail is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/activity_edit_sheet_0".equals(tag)) {
          return new EditSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_sheet is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/activity_merge_user_sheet_0".equals(tag)) {
          return new MergeUserSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_merge_user_sheet is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/activity_new_bill_page_mvp_0".equals(tag)) {
          // activity_new_bill_page_mvp is bound by NewPageHeadBinding; which layout a class serves
          // is decided by this pairing, not by the class name.
          return new NewPageHeadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_bill_page_mvp is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/activity_qrcord_layout_0".equals(tag)) {
          return new ShareQrCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qrcord_layout is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/activity_shop_list_detail_0".equals(tag)) {
          // Three near-identical classes belong to three layouts.
          // ActivityShopListDetailBindingImpl is for activity_shop_list_detail, ShopListBindingImpl
          // for activity_wish_list_tab, and ShopListBinding for dialog_input_fragment_layout.
          return new ActivityShopListDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_shop_list_detail is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/activity_unite_manage_0".equals(tag)) {
          // activity_unite_manage takes FamilyAccountBindingImpl2, while layout_unite_top_view at
          // index 72 takes FamilyAccountBindingImpl. The two classes differ only by the trailing 2
          // and must not be exchanged.
          return new FamilyAccountBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_unite_manage is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/activity_wish_list_tab_0".equals(tag)) {
          // The fragment layout with the same stem, fragment_wish_list_tab at index 53, binds
          // ShopListBottomBindingImpl, not this class.
          return new ShopListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wish_list_tab is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/buyadvice_activity_buyadvice_0".equals(tag)) {
          return new BuyadviceActivityBuyadviceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for buyadvice_activity_buyadvice is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/buyadvice_fragment_buyadvice_0".equals(tag)) {
          return new BuyAdviceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for buyadvice_fragment_buyadvice is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/buyadvice_fragment_goods_search_result_0".equals(tag)) {
          return new GoodsSearchResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for buyadvice_fragment_goods_search_result is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/buyadvice_item_banner_new_0".equals(tag)) {
          return new BannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for buyadvice_item_banner_new is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/buyadvice_item_brand_info_0".equals(tag)) {
          return new BrandInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for buyadvice_item_brand_info is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/buyadvice_item_catalog_0".equals(tag)) {
          return new CatalogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for buyadvice_item_catalog is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/buyadvice_item_catalog_child_0".equals(tag)) {
          return new CatalogItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for buyadvice_item_catalog_child is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/buyadvice_item_hhq_0".equals(tag)) {
          return new HhqItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for buyadvice_item_hhq is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/buyadvice_item_hy_0".equals(tag)) {
          return new HyItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for buyadvice_item_hy is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/buyadvice_item_jwy_0".equals(tag)) {
          return new JwyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for buyadvice_item_jwy is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/buyadvice_item_jwy_goods_0".equals(tag)) {
          return new JwyItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for buyadvice_item_jwy_goods is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/buyadvice_item_loading_0".equals(tag)) {
          // buyadvice_item_loading uses HyLoadingBinding, whereas buyadvice_item_hy at index 22
          // uses HyItemBinding. The class names share a prefix, but each belongs to its own
          // layout.
          return new HyLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for buyadvice_item_loading is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/buyadvice_item_operation_0".equals(tag)) {
          // OperationBindingImpl is for buyadvice_item_operation. ViewFloatIconBindingImpl is for
          // view_float_icon.
          return new OperationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for buyadvice_item_operation is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/buyadvice_item_operation_goods_0".equals(tag)) {
          return new OperationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for buyadvice_item_operation_goods is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/buyadvice_item_promotion_banner_0".equals(tag)) {
          return new PromotionBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for buyadvice_item_promotion_banner is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/buyadvice_item_top_0".equals(tag)) {
          return new TopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for buyadvice_item_top is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/buyadvice_item_video_0".equals(tag)) {
          return new VideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for buyadvice_item_video is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/buyadvice_jwy_item_more_0".equals(tag)) {
          return new JwyMoreItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for buyadvice_jwy_item_more is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/buyadvice_operation_item_more_0".equals(tag)) {
          return new OperationMoreItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for buyadvice_operation_item_more is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/dialog_backup_sheet_0".equals(tag)) {
          return new BackupDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_backup_sheet is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/dialog_clear_all_budget_0".equals(tag)) {
          // BudgetDetailBinding, whose name is nearly this class's, belongs to
          // dialog_theme_template at index 44 and to no budget-named layout.
          return new BudgetDetailListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_clear_all_budget is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/dialog_confirm_template_0".equals(tag)) {
          return new ConfirmDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_confirm_template is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/dialog_image_share_0".equals(tag)) {
          // ShareDialogBinding is for dialog_image_share. DialogPhotoPreviewBindingImpl is for
          // dialog_photo_preview.
          return new ShareDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_image_share is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/dialog_input_fragment_layout_0".equals(tag)) {
          return new ShopListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_input_fragment_layout is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/dialog_loading_default_0".equals(tag)) {
          return new LoadingPromptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_loading_default is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/dialog_op_resource_0".equals(tag)) {
          // dialog_op_resource binds AvatarBindingImpl, and no other case in this mapper
          // constructs that class.
          return new AvatarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_op_resource is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/dialog_photo_preview_0".equals(tag)) {
          return new DialogPhotoPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_photo_preview is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/dialog_production_url_exchange_0".equals(tag)) {
          return new ServerSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_production_url_exchange is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/dialog_remind_bind_0".equals(tag)) {
          return new RegisterRemindDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_remind_bind is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/dialog_remind_register_0".equals(tag)) {
          return new RegisterRemindPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_remind_register is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/dialog_theme_template_0".equals(tag)) {
          return new BudgetDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_theme_template is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/dialog_unbind_lanrovan_account_0".equals(tag)) {
          // DialogConfirmBinding here and ConfirmDialogBinding at index 35 are separate classes
          // whose names use the same words in swapped order.
          return new DialogConfirmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_unbind_lanrovan_account is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/drawer_view_0".equals(tag)) {
          return new MainDrawerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for drawer_view is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/fragment_budget_container_0".equals(tag)) {
          // fragment_budget_container binds ToolbarBinding, while view_common_toolbar at index 83
          // binds ShopListAppBarBindingImpl, so the toolbar-named class does not go with the
          // toolbar-named layout.
          return new ToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_budget_container is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/fragment_budget_detail_display_0".equals(tag)) {
          return new FragmentBudgetDetailDisplayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_budget_detail_display is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/fragment_budget_wrapper_0".equals(tag)) {
          return new RelativeLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_budget_wrapper is invalid. Received: " + tag);
      }
      case 50: {
        if ("layout/fragment_maintab_layout_0".equals(tag)) {
          return new MainTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_maintab_layout is invalid. Received: " + tag);
      }
    }
    // Every index from 1 to 50 has a case above, and getDataBinder only passes indices for which
    // (index - 1) / 50 is 0, so this null is not reached through that caller.
    return null;
  }

  /**
   * Handles block 1 of getDataBinder's dispatch, indices 51 to 100, with one case each. The tag
   * check, the constructor call and the IllegalArgumentException on mismatch work as in
   * bindLayouts1To50; only the layouts and their classes differ.
   */
  private final ViewDataBinding bindLayouts51To100(DataBindingComponent component, View view,
      int id, Object tag) {
    switch(id) {
      case 51: {
        if ("layout/fragment_new_card_home_0".equals(tag)) {
          return new CardHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_card_home is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/fragment_shoplist_layout_0".equals(tag)) {
          // fragment_shoplist_layout, fragment_wish_list_tab and fragment_wishlist_layout, indices
          // 52 to 54, bind ShopListContentBindingImpl, ShopListBottomBindingImpl and
          // ShopListFullBindingImpl in that order, so the wish-list layouts still use ShopList
          // classes.
          return new ShopListContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shoplist_layout is invalid. Received: " + tag);
      }
      case 53: {
        if ("layout/fragment_wish_list_tab_0".equals(tag)) {
          return new ShopListBottomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wish_list_tab is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/fragment_wishlist_layout_0".equals(tag)) {
          return new ShopListFullBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wishlist_layout is invalid. Received: " + tag);
      }
      case 55: {
        if ("layout/item_family_record_0".equals(tag)) {
          // item_family_record binds UserSheetShareBindingImpl, a class no other layout in this
          // mapper uses.
          return new UserSheetShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_family_record is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/item_shoplist_budget_head_layout_0".equals(tag)) {
          return new ShopListBudgetHeadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_shoplist_budget_head_layout is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/item_shoplist_decoration_layout_0".equals(tag)) {
          // SimpleViewBinding is for item_shoplist_decoration_layout. ViewRvItemCardBudgetBindingImpl is for
          // view_rv_item_card_budget.
          return new SimpleViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_shoplist_decoration_layout is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/item_shoplist_foot_layout_0".equals(tag)) {
          // item_shoplist_foot_layout binds AlreadyBuyRecyclerBinding. Each item_shoplist_ layout,
          // indices 56 to 61, uses a different class, so the pairing has to be read case by case.
          return new AlreadyBuyRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_shoplist_foot_layout is invalid. Received: " + tag);
      }
      case 59: {
        if ("layout/item_shoplist_layout_0".equals(tag)) {
          return new ShopListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_shoplist_layout is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/item_shoplist_tips_0".equals(tag)) {
          return new ShopListTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_shoplist_tips is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/item_shoplist_title_0".equals(tag)) {
          return new ShopListItemHeadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_shoplist_title is invalid. Received: " + tag);
      }
      case 62: {
        if ("layout/item_suggest_0".equals(tag)) {
          return new LightCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_suggest is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/layout_currency_item_0".equals(tag)) {
          // layout_currency_item binds CountryExchangeBindingImpl. dialog_production_url_exchange
          // at index 41 shares a word with it but uses the unrelated ServerSettingBindingImpl.
          return new CountryExchangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_currency_item is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout/layout_dialog_list_item_0".equals(tag)) {
          return new NameModelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_list_item is invalid. Received: " + tag);
      }
      case 65: {
        if ("layout/layout_login_view_0".equals(tag)) {
          return new LoginCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_login_view is invalid. Received: " + tag);
      }
      case 66: {
        if ("layout/layout_month_compare_item_0".equals(tag)) {
          return new MonthCompareItemViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_month_compare_item is invalid. Received: " + tag);
      }
      case 67: {
        if ("layout/layout_scroll_title_view_0".equals(tag)) {
          return new CatelogTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_scroll_title_view is invalid. Received: " + tag);
      }
      case 68: {
        if ("layout/layout_sheet_item_0".equals(tag)) {
          return new SheetTemplateSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_sheet_item is invalid. Received: " + tag);
      }
      case 69: {
        if ("layout/layout_title_with_list_0".equals(tag)) {
          return new DialogListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_title_with_list is invalid. Received: " + tag);
      }
      case 70: {
        if ("layout/layout_top_image_bottom_text_0".equals(tag)) {
          return new UserSheetCatelogItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_top_image_bottom_text is invalid. Received: " + tag);
      }
      case 71: {
        if ("layout/layout_top_image_bottom_text_whit_select_0".equals(tag)) {
          return new ThemeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_top_image_bottom_text_whit_select is invalid. Received: " + tag);
      }
      case 72: {
        if ("layout/layout_unite_top_view_0".equals(tag)) {
          // layout_unite_top_view binds FamilyAccountBindingImpl without a suffix;
          // activity_unite_manage at index 12 takes the variant ending in 2.
          return new FamilyAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_unite_top_view is invalid. Received: " + tag);
      }
      case 73: {
        if ("layout/layout_user_catelog_manager_item_0".equals(tag)) {
          return new CatelogManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_user_catelog_manager_item is invalid. Received: " + tag);
      }
      case 74: {
        if ("layout/layout_user_like_view_0".equals(tag)) {
          return new CommentItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_user_like_view is invalid. Received: " + tag);
      }
      case 75: {
        if ("layout/layout_user_sheet_item_0".equals(tag)) {
          return new UserSheetItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_user_sheet_item is invalid. Received: " + tag);
      }
      case 76: {
        if ("layout/layout_view_without_third_login_0".equals(tag)) {
          return new DialogPresenterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_without_third_login is invalid. Received: " + tag);
      }
      case 77: {
        if ("layout/layout_view_without_third_login_no_data_0".equals(tag)) {
          return new BindImmediateDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_without_third_login_no_data is invalid. Received: " + tag);
      }
      case 78: {
        if ("layout/shoplist_head_layout_0".equals(tag)) {
          // shoplist_head_layout binds SingleLayoutBinding, which is neither of the two
          // SingleLinear classes used at indices 97 and 98.
          return new SingleLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shoplist_head_layout is invalid. Received: " + tag);
      }
      case 79: {
        if ("layout/view_bill_rv_item_0".equals(tag)) {
          return new BudgetBillItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_bill_rv_item is invalid. Received: " + tag);
      }
      case 80: {
        if ("layout/view_bill_rv_item_special_0".equals(tag)) {
          // BillItemBindingImpl is for view_bill_rv_item_special.
          // ViewRvItemCardBillStreamItemBindingImpl is for view_rv_item_card_bill_stream_item.
          return new BillItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_bill_rv_item_special is invalid. Received: " + tag);
      }
      case 81: {
        if ("layout/view_budget_result_0".equals(tag)) {
          return new BudgetResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_budget_result is invalid. Received: " + tag);
      }
      case 82: {
        if ("layout/view_budget_rv_item_0".equals(tag)) {
          return new BudgetItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_budget_rv_item is invalid. Received: " + tag);
      }
      case 83: {
        if ("layout/view_common_toolbar_0".equals(tag)) {
          // view_common_toolbar binds ShopListAppBarBindingImpl rather than ToolbarBinding, which
          // belongs to fragment_budget_container at index 47.
          return new ShopListAppBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_common_toolbar is invalid. Received: " + tag);
      }
      case 84: {
        if ("layout/view_expense_rv_item_0".equals(tag)) {
          return new ExpenseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_expense_rv_item is invalid. Received: " + tag);
      }
      case 85: {
        if ("layout/view_float_icon_0".equals(tag)) {
          return new ViewFloatIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_float_icon is invalid. Received: " + tag);
      }
      case 86: {
        if ("layout/view_menu_save_budget_0".equals(tag)) {
          return new MenuItemStateImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_menu_save_budget is invalid. Received: " + tag);
      }
      case 87: {
        if ("layout/view_notice_text_0".equals(tag)) {
          return new NoticeMarqueeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_notice_text is invalid. Received: " + tag);
      }
      case 88: {
        if ("layout/view_open_budget_0".equals(tag)) {
          return new MenuItemTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_open_budget is invalid. Received: " + tag);
      }
      case 89: {
        if ("layout/view_rv_item_card_bill_stream_0".equals(tag)) {
          return new BillStreamCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_rv_item_card_bill_stream is invalid. Received: " + tag);
      }
      case 90: {
        if ("layout/view_rv_item_card_bill_stream_item_0".equals(tag)) {
          return new ViewRvItemCardBillStreamItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_rv_item_card_bill_stream_item is invalid. Received: " + tag);
      }
      case 91: {
        if ("layout/view_rv_item_card_bill_stream_section_0".equals(tag)) {
          // SectionItemBindingImpl is for view_rv_item_card_bill_stream_section.
          // ViewSectionRvItemBindingImpl is for view_section_rv_item.
          return new SectionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_rv_item_card_bill_stream_section is invalid. Received: " + tag);
      }
      case 92: {
        if ("layout/view_rv_item_card_budget_0".equals(tag)) {
          return new ViewRvItemCardBudgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_rv_item_card_budget is invalid. Received: " + tag);
      }
      case 93: {
        if ("layout/view_rv_item_card_consume_trend_0".equals(tag)) {
          return new LineChartCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_rv_item_card_consume_trend is invalid. Received: " + tag);
      }
      case 94: {
        if ("layout/view_rv_item_card_expense_catelog_0".equals(tag)) {
          return new ProductCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_rv_item_card_expense_catelog is invalid. Received: " + tag);
      }
      case 95: {
        if ("layout/view_rv_item_card_flow_0".equals(tag)) {
          return new CardFlipBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_rv_item_card_flow is invalid. Received: " + tag);
      }
      case 96: {
        if ("layout/view_rv_item_card_grid_0".equals(tag)) {
          return new HomeCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_rv_item_card_grid is invalid. Received: " + tag);
      }
      case 97: {
        if ("layout/view_rv_item_card_income_trend_0".equals(tag)) {
          // view_rv_item_card_income_trend and view_rv_item_card_new_hand, indices 97 and 98, bind
          // SingleLinearBinding and SingleLinearBindingImpl, classes that differ only by the Impl
          // suffix. The consume-trend card at 93 uses LineChartCardBindingImpl instead.
          return new SingleLinearBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_rv_item_card_income_trend is invalid. Received: " + tag);
      }
      case 98: {
        if ("layout/view_rv_item_card_new_hand_0".equals(tag)) {
          return new SingleLinearBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_rv_item_card_new_hand is invalid. Received: " + tag);
      }
      case 99: {
        if ("layout/view_rv_item_card_pager_0".equals(tag)) {
          return new CardPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_rv_item_card_pager is invalid. Received: " + tag);
      }
      case 100: {
        if ("layout/view_rv_item_expense_advice_catelog_0".equals(tag)) {
          // view_rv_item_expense_advice_catelog at 100 binds CustomRectBinding, and
          // view_rv_item_expense_catelog at 101 binds HomeCardItemBinding. These neighbouring
          // layouts sit in different helpers because 100 ends block 1 and 101 starts block 2.
          return new CustomRectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_rv_item_expense_advice_catelog is invalid. Received: " + tag);
      }
    }
    // Every index from 51 to 100 has a case above, and only indices in that range reach this
    // helper from getDataBinder, so this null is not hit through that caller.
    return null;
  }

  /**
   * Handles block 2, the last three indices. Any layout added at an index from 104 to 150 needs
   * its case in this switch too, because the dispatch also computes block 2 for it, for example
   * (104 - 1) / 50 = 2.
   */
  private final ViewDataBinding bindLayouts101To103(DataBindingComponent component, View view,
      int id, Object tag) {
    switch(id) {
      case 101: {
        if ("layout/view_rv_item_expense_catelog_0".equals(tag)) {
          return new HomeCardItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_rv_item_expense_catelog is invalid. Received: " + tag);
      }
      case 102: {
        if ("layout/view_section_rv_item_0".equals(tag)) {
          return new ViewSectionRvItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_section_rv_item is invalid. Received: " + tag);
      }
      case 103: {
        if ("layout/view_swipe_refresh_card_list_0".equals(tag)) {
          // view_swipe_refresh_card_list binds HomeFragmentBinding, while fragment_new_card_home
          // at index 51 binds CardHomeBindingImpl, so the home-named classes do not follow the
          // fragment_ prefix.
          return new HomeFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_swipe_refresh_card_list is invalid. Received: " + tag);
      }
    }
    // With the table ending at 103, getDataBinder routes only 101 to 103 here, and each has a
    // case, so this null is reached only for an index with no case in this switch.
    return null;
  }

  /**
   * Single-root entry point. It maps the resource id to a local index, requires a tag on the view,
   * and picks the helper from the index's block of 50. It returns null when the resource id is not
   * in layoutIds. Otherwise it returns a new binding or throws, since a known layout with a
   * missing or mismatched tag is an error.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for a resource id it does not hold, which is why indices start at
    // 1. A layout that is not listed in layoutIds lands on 0 here.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only a known layout reads the tag, so a view from an unlisted layout skips the tag check and
    // falls through to the null at the end.
    if(localizedLayoutId > 0) {
      // The tag is read once and used both by the null check and by the helper's string
      // comparison.
      final Object tag = view.getTag();
      // A tag-less root view of a known layout is rejected here with a RuntimeException before any
      // helper runs, so the helpers can rely on a non-null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each helper handles a block of 50 local indices.
      switch((localizedLayoutId - 1) / 50) {
        // Block 0 covers indices 1 to 50; for example, dialog_clear_all_budget at 34 gives (34 -
        // 1) / 50 = 0.
        case 0: {
          return bindLayouts1To50(component, view, localizedLayoutId, tag);
        }
        // Block 1 covers indices 51 to 100: 51 gives 50 / 50 = 1, and 100 gives 99 / 50 = 1.
        case 1: {
          return bindLayouts51To100(component, view, localizedLayoutId, tag);
        }
        // Block 2 covers indices 101 to 150, of which only 101 to 103 exist; for example, 103
        // gives 102 / 50 = 2.
        case 2: {
          return bindLayouts101To103(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for a resource id missing from layoutIds, or for a block with no case here. An index
    // of 151 or more would compute block 3 and also end with null.
    return null;
  }

  /**
   * Overload for a layout inflated into several root views. It reads only the first view's tag,
   * and every path either returns null or throws; no binding object is built here for any layout
   * in this mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // A null or empty array is answered with null before any lookup, so view[0] below is always in
    // range.
    if(view == null || view.length == 0) {
      return null;
    }
    // Same translation as the single-view overload: 0 means the layout is not in this table.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is examined; tags on the other roots are never read.
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // The result of every path that does not throw, including a known layout whose first view
    // carries a tag.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to the layout resource id through LayoutTagMap. 0
   * stands for no match, the same value layoutIds uses for an unknown layout.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked first so that a null tag yields 0 without touching LayoutTagMap, and so without
    // running its static initializer.
    if (tag == null) {
      return 0;
    }
    // The first call with a non-null tag loads LayoutTagMap and fills its map once; later calls
    // only look up. The tag must match a key exactly, so "layout/item_suggest_0" yields
    // R.layout.item_suggest.
    Integer tmpVal = LayoutTagMap.layoutTags.get(tag);
    // A missing key returns null, which becomes 0 here instead of being unboxed, since unboxing
    // null would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a local binding-variable id to its name. This mapper knows only id 0.
   */
  @Override
  public String convertBrIdToString(int localId) {
    switch (localId) {
      // Id 0 is named "_all"; every other id returns null.
      case 0:
        return "_all";
      default:
        return null;
    }
  }

  /**
   * Returns a freshly built list of four mappers from other modules. This class's own tables cover
   * only the 103 layouts listed here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 4 matches the four add calls below, so the list does not grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The list keeps the order of the add calls: the data-binding library's base adapters mapper
    // first, then three mappers from other packages of the program.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.selravo.usercenter.DataBinderMapperImpl());
    result.add(new com.selravo.wjz.basicres.DataBinderMapperImpl());
    result.add(new com.lanrovan.wjz.common.DataBinderMapperImpl());
    // A new ArrayList is built on each call and not cached, so a caller that changes it does not
    // affect later calls.
    return result;
  }

  /**
   * Keeps the tag-to-layout map in a nested class so the map is built only when LayoutTagMap is
   * first used. In this class that happens only in getLayoutId; getDataBinder never touches it.
   */
  private static class LayoutTagMap {
    /**
     * Keys are the same tag strings the switch cases compare against, and values are the R.layout
     * ids that layoutIds uses as keys, so the two tables describe the same 103 layouts from
     * opposite directions.
     */
    static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(103);

    static {
      // Each key pairs with the layout of the same name. If a key here differed from its switch
      // literal, getLayoutId would resolve a tag that getDataBinder then rejects with an
      // IllegalArgumentException.
      layoutTags.put("layout/activity_bill_details_0", R.layout.activity_bill_details);
      layoutTags.put("layout/activity_budget_detail_display_0", R.layout.activity_budget_detail_display);
      layoutTags.put("layout/activity_budget_detail_list_0", R.layout.activity_budget_detail_list);
      layoutTags.put("layout/activity_budget_set_v2_0", R.layout.activity_budget_set_v2);
      layoutTags.put("layout/activity_catelog_expense_list_0", R.layout.activity_catelog_expense_list);
      layoutTags.put("layout/activity_debit_credit_detail_0", R.layout.activity_debit_credit_detail);
      layoutTags.put("layout/activity_edit_sheet_0", R.layout.activity_edit_sheet);
      layoutTags.put("layout/activity_merge_user_sheet_0", R.layout.activity_merge_user_sheet);
      layoutTags.put("layout/activity_new_bill_page_mvp_0", R.layout.activity_new_bill_page_mvp);
      layoutTags.put("layout/activity_qrcord_layout_0", R.layout.activity_qrcord_layout);
      layoutTags.put("layout/activity_shop_list_detail_0", R.layout.activity_shop_list_detail);
      layoutTags.put("layout/activity_unite_manage_0", R.layout.activity_unite_manage);
      layoutTags.put("layout/activity_wish_list_tab_0", R.layout.activity_wish_list_tab);
      layoutTags.put("layout/buyadvice_activity_buyadvice_0", R.layout.buyadvice_activity_buyadvice);
      layoutTags.put("layout/buyadvice_fragment_buyadvice_0", R.layout.buyadvice_fragment_buyadvice);
      layoutTags.put("layout/buyadvice_fragment_goods_search_result_0", R.layout.buyadvice_fragment_goods_search_result);
      layoutTags.put("layout/buyadvice_item_banner_new_0", R.layout.buyadvice_item_banner_new);
      layoutTags.put("layout/buyadvice_item_brand_info_0", R.layout.buyadvice_item_brand_info);
      layoutTags.put("layout/buyadvice_item_catalog_0", R.layout.buyadvice_item_catalog);
      layoutTags.put("layout/buyadvice_item_catalog_child_0", R.layout.buyadvice_item_catalog_child);
      layoutTags.put("layout/buyadvice_item_hhq_0", R.layout.buyadvice_item_hhq);
      layoutTags.put("layout/buyadvice_item_hy_0", R.layout.buyadvice_item_hy);
      layoutTags.put("layout/buyadvice_item_jwy_0", R.layout.buyadvice_item_jwy);
      layoutTags.put("layout/buyadvice_item_jwy_goods_0", R.layout.buyadvice_item_jwy_goods);
      layoutTags.put("layout/buyadvice_item_loading_0", R.layout.buyadvice_item_loading);
      layoutTags.put("layout/buyadvice_item_operation_0", R.layout.buyadvice_item_operation);
      layoutTags.put("layout/buyadvice_item_operation_goods_0", R.layout.buyadvice_item_operation_goods);
      layoutTags.put("layout/buyadvice_item_promotion_banner_0", R.layout.buyadvice_item_promotion_banner);
      layoutTags.put("layout/buyadvice_item_top_0", R.layout.buyadvice_item_top);
      layoutTags.put("layout/buyadvice_item_video_0", R.layout.buyadvice_item_video);
      layoutTags.put("layout/buyadvice_jwy_item_more_0", R.layout.buyadvice_jwy_item_more);
      layoutTags.put("layout/buyadvice_operation_item_more_0", R.layout.buyadvice_operation_item_more);
      layoutTags.put("layout/dialog_backup_sheet_0", R.layout.dialog_backup_sheet);
      layoutTags.put("layout/dialog_clear_all_budget_0", R.layout.dialog_clear_all_budget);
      layoutTags.put("layout/dialog_confirm_template_0", R.layout.dialog_confirm_template);
      layoutTags.put("layout/dialog_image_share_0", R.layout.dialog_image_share);
      layoutTags.put("layout/dialog_input_fragment_layout_0", R.layout.dialog_input_fragment_layout);
      layoutTags.put("layout/dialog_loading_default_0", R.layout.dialog_loading_default);
      layoutTags.put("layout/dialog_op_resource_0", R.layout.dialog_op_resource);
      layoutTags.put("layout/dialog_photo_preview_0", R.layout.dialog_photo_preview);
      layoutTags.put("layout/dialog_production_url_exchange_0", R.layout.dialog_production_url_exchange);
      layoutTags.put("layout/dialog_remind_bind_0", R.layout.dialog_remind_bind);
      layoutTags.put("layout/dialog_remind_register_0", R.layout.dialog_remind_register);
      layoutTags.put("layout/dialog_theme_template_0", R.layout.dialog_theme_template);
      layoutTags.put("layout/dialog_unbind_lanrovan_account_0", R.layout.dialog_unbind_lanrovan_account);
      layoutTags.put("layout/drawer_view_0", R.layout.drawer_view);
      layoutTags.put("layout/fragment_budget_container_0", R.layout.fragment_budget_container);
      layoutTags.put("layout/fragment_budget_detail_display_0", R.layout.fragment_budget_detail_display);
      layoutTags.put("layout/fragment_budget_wrapper_0", R.layout.fragment_budget_wrapper);
      layoutTags.put("layout/fragment_maintab_layout_0", R.layout.fragment_maintab_layout);
      layoutTags.put("layout/fragment_new_card_home_0", R.layout.fragment_new_card_home);
      layoutTags.put("layout/fragment_shoplist_layout_0", R.layout.fragment_shoplist_layout);
      layoutTags.put("layout/fragment_wish_list_tab_0", R.layout.fragment_wish_list_tab);
      layoutTags.put("layout/fragment_wishlist_layout_0", R.layout.fragment_wishlist_layout);
      layoutTags.put("layout/item_family_record_0", R.layout.item_family_record);
      layoutTags.put("layout/item_shoplist_budget_head_layout_0", R.layout.item_shoplist_budget_head_layout);
      layoutTags.put("layout/item_shoplist_decoration_layout_0", R.layout.item_shoplist_decoration_layout);
      layoutTags.put("layout/item_shoplist_foot_layout_0", R.layout.item_shoplist_foot_layout);
      layoutTags.put("layout/item_shoplist_layout_0", R.layout.item_shoplist_layout);
      layoutTags.put("layout/item_shoplist_tips_0", R.layout.item_shoplist_tips);
      layoutTags.put("layout/item_shoplist_title_0", R.layout.item_shoplist_title);
      layoutTags.put("layout/item_suggest_0", R.layout.item_suggest);
      layoutTags.put("layout/layout_currency_item_0", R.layout.layout_currency_item);
      layoutTags.put("layout/layout_dialog_list_item_0", R.layout.layout_dialog_list_item);
      layoutTags.put("layout/layout_login_view_0", R.layout.layout_login_view);
      layoutTags.put("layout/layout_month_compare_item_0", R.layout.layout_month_compare_item);
      layoutTags.put("layout/layout_scroll_title_view_0", R.layout.layout_scroll_title_view);
      layoutTags.put("layout/layout_sheet_item_0", R.layout.layout_sheet_item);
      layoutTags.put("layout/layout_title_with_list_0", R.layout.layout_title_with_list);
      layoutTags.put("layout/layout_top_image_bottom_text_0", R.layout.layout_top_image_bottom_text);
      layoutTags.put("layout/layout_top_image_bottom_text_whit_select_0", R.layout.layout_top_image_bottom_text_whit_select);
      layoutTags.put("layout/layout_unite_top_view_0", R.layout.layout_unite_top_view);
      layoutTags.put("layout/layout_user_catelog_manager_item_0", R.layout.layout_user_catelog_manager_item);
      layoutTags.put("layout/layout_user_like_view_0", R.layout.layout_user_like_view);
      layoutTags.put("layout/layout_user_sheet_item_0", R.layout.layout_user_sheet_item);
      layoutTags.put("layout/layout_view_without_third_login_0", R.layout.layout_view_without_third_login);
      layoutTags.put("layout/layout_view_without_third_login_no_data_0", R.layout.layout_view_without_third_login_no_data);
      layoutTags.put("layout/shoplist_head_layout_0", R.layout.shoplist_head_layout);
      layoutTags.put("layout/view_bill_rv_item_0", R.layout.view_bill_rv_item);
      layoutTags.put("layout/view_bill_rv_item_special_0", R.layout.view_bill_rv_item_special);
      layoutTags.put("layout/view_budget_result_0", R.layout.view_budget_result);
      layoutTags.put("layout/view_budget_rv_item_0", R.layout.view_budget_rv_item);
      layoutTags.put("layout/view_common_toolbar_0", R.layout.view_common_toolbar);
      layoutTags.put("layout/view_expense_rv_item_0", R.layout.view_expense_rv_item);
      layoutTags.put("layout/view_float_icon_0", R.layout.view_float_icon);
      layoutTags.put("layout/view_menu_save_budget_0", R.layout.view_menu_save_budget);
      layoutTags.put("layout/view_notice_text_0", R.layout.view_notice_text);
      layoutTags.put("layout/view_open_budget_0", R.layout.view_open_budget);
      layoutTags.put("layout/view_rv_item_card_bill_stream_0", R.layout.view_rv_item_card_bill_stream);
      layoutTags.put("layout/view_rv_item_card_bill_stream_item_0", R.layout.view_rv_item_card_bill_stream_item);
      layoutTags.put("layout/view_rv_item_card_bill_stream_section_0", R.layout.view_rv_item_card_bill_stream_section);
      layoutTags.put("layout/view_rv_item_card_budget_0", R.layout.view_rv_item_card_budget);
      layoutTags.put("layout/view_rv_item_card_consume_trend_0", R.layout.view_rv_item_card_consume_trend);
      layoutTags.put("layout/view_rv_item_card_expense_catelog_0", R.layout.view_rv_item_card_expense_catelog);
      layoutTags.put("layout/view_rv_item_card_flow_0", R.layout.view_rv_item_card_flow);
      layoutTags.put("layout/view_rv_item_card_grid_0", R.layout.view_rv_item_card_grid);
      layoutTags.put("layout/view_rv_item_card_income_trend_0", R.layout.view_rv_item_card_income_trend);
      layoutTags.put("layout/view_rv_item_card_new_hand_0", R.layout.view_rv_item_card_new_hand);
      layoutTags.put("layout/view_rv_item_card_pager_0", R.layout.view_rv_item_card_pager);
      layoutTags.put("layout/view_rv_item_expense_advice_catelog_0", R.layout.view_rv_item_expense_advice_catelog);
      layoutTags.put("layout/view_rv_item_expense_catelog_0", R.layout.view_rv_item_expense_catelog);
      layoutTags.put("layout/view_section_rv_item_0", R.layout.view_section_rv_item);
      // Last of 103 entries, one for each layoutIds entry. A layout added to layoutIds without a
      // key here binds by resource id but cannot be resolved from its tag, since getLayoutId
      // returns 0 for it.
      layoutTags.put("layout/view_swipe_refresh_card_list_0", R.layout.view_swipe_refresh_card_list);
    }
  }
}
