/*
 * Wraps GuideManager.showGuide with fixed arguments for each on-screen tip: a placement constant,
 * an arrow drawable, a guide id, a pixel margin and a localized text. The margin comes from a
 * dimension resource or is 0. In every preset, an up-arrow drawable goes with a placement constant
 * ending in BOTTOM and a down-arrow drawable with one ending in TOP. Each method hands back the
 * boolean that showGuide returns; the only exception is showLongClickEditSheetGuide with a null
 * view, which returns false without calling it. Two methods choose arguments at run time:
 * showDiscernCatelogGuide picks the placement from an index, and showLongClickEditSheetGuide takes
 * its id from the caller.
 */
package com.selravo.wjz.logic;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.selravo.wjz.R;

/**
 * Predefined guide tips. Each call passes the position code, the arrow drawable,
 * the guide id, the margin and the tip text to {@link GuideManager}.
 */
public class GuidePresets {

    /**
     * Guide ids in this class are all distinct. The three long-click-delete tips share one text
     * but each has its own id (GUIDE_LONG_CLICK_TO_DELETE_OR_FINISH_TRAVEL,
     * GUIDE_LONG_CLICK_TO_DELETE_OR_FINISH_A_LEND_MONEY, GUIDE_LONG_CLICK_TO_DELETE_BILL), so a new
     * preset should not reuse any id listed here.
     */
    public static boolean showQueryBillGuide(Activity activity, View view){
        // The margin here is 0, while showChangeCurrencyGuide uses the same placement and arrow
        // with a 38dp margin. The margin argument is in pixels, because every non-zero margin in
        // this class is converted with getDimensionPixelSize, so a new preset should convert its
        // dp value the same way.
        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_RIGHT_VIEW_BOTTOM
                , R.drawable.ic_guide_up_right_green
                , GuideManager.GUIDE_CLICK_TO_QUERY_BILLS , 0
                , activity.getString(R.string.click_to_query_bills));
    }

    /**
     * The guide id is a numeric literal, not a GuideManager constant, so searching the constants
     * will not find it. Keep it distinct from every other id passed to showGuide in this class.
     */
    public static boolean showChangeCatelogGuide(Activity activity, View view){
        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_LEFT_VIEW_BOTTOM
                , R.drawable.ic_guide_up_left_green
                , 4194304 , activity.getResources().getDimensionPixelSize(R.dimen.twelve_dp)
                , activity.getString(R.string.click_to_change_catelog));
    }

    public static boolean showChangeCurrencyGuide(Activity activity, View view){
        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_RIGHT_VIEW_BOTTOM
                , R.drawable.ic_guide_up_right_green
                , GuideManager.GUIDE_CHANGE_CURRENCY , activity.getResources().getDimensionPixelSize(R.dimen.thirty_eight_dp)
                , activity.getString(R.string.click_to_change_currency));
    }

    /**
     * The hint is built once, before the placement is chosen, by inserting the selected category
     * name into a format string resource. All three branches therefore show the same wording and
     * differ only in placement and arrow.
     */
    public static boolean showDiscernCatelogGuide(Activity activity, View view , String selected_catagory_name, int index){
        String hint = String.format(activity.getString(R.string.format_discern_catelog_when_smart_reocrd)
                , selected_catagory_name);

        // The arrow placement follows index % 5. Remainders 0–1 use GRAVIATE_VIEW_LEFT_MARGIN_BOTTOM
        // with the left arrow, 2 uses GRAVIATE_CENTER_VIEW_BOTTOM with the centre arrow, and 3–4 use
        // GRAVIATE_VIEW_RIGHT_MARGIN_BOTTOM with the right arrow. For example, index 12 gives 2,
        // which means the centre arrow. A negative index gives a negative remainder and lands in the
        // first branch. All three branches share one id, so this is one guide whatever the placement.
        if(index % 5 < 2){
            return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_VIEW_LEFT_MARGIN_BOTTOM
                    , R.drawable.ic_guide_up_left_green
                    , GuideManager.GUIDE_DISCERN_CATEGORY_WHEN_SMART_RECORD_AND_CONTAIN , 0
                    , hint);
        }else if(index % 5 == 2){
            return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_CENTER_VIEW_BOTTOM
                    , R.drawable.ic_guide_up_center_green
                    , GuideManager.GUIDE_DISCERN_CATEGORY_WHEN_SMART_RECORD_AND_CONTAIN , 0
                    , hint);
        }

        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_VIEW_RIGHT_MARGIN_BOTTOM
                , R.drawable.ic_guide_up_right_green
                , GuideManager.GUIDE_DISCERN_CATEGORY_WHEN_SMART_RECORD_AND_CONTAIN , 0
                , hint);
    }

    /**
     * This preset differs from the others in two ways. It checks view for null and returns false
     * without calling GuideManager. It also takes its guide id from the caller, so the same
     * edit-sheet text can be recorded under more than one id.
     */
    public static boolean showLongClickEditSheetGuide(Activity activity, View view, int guide_type) {
        if(view != null){
            // Uses the longer showGuide overload. Gravity.LEFT is passed right after the
            // placement, and a trailing null is passed after the text; how GuideManager treats
            // either one is decided there. The margin is 38dp converted to pixels.
            return GuideManager.showGuide(activity, view
                    , GuideManager.GRAVIATE_LEFT_VIEW_BOTTOM, Gravity.LEFT
                    ,R.drawable.ic_guide_up_left_green
                    ,guide_type, activity.getResources().getDimensionPixelSize(R.dimen.thirty_eight_dp)
                    , activity.getResources().getString(R.string.long_click_to_edit_sheet)
                    , null);
        }

        return false;
    }

    /**
     * Uses GRAVIATE_VIEW_RIGHT_MARGIN_BOTTOM, which is a separate constant from the
     * GRAVIATE_RIGHT_VIEW_BOTTOM used by most right-arrow presets, even though both are paired
     * with the same up-right arrow.
     */
    public static boolean showSelectReimbursingStateGuide(Activity activity, View view){
        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_VIEW_RIGHT_MARGIN_BOTTOM
                , R.drawable.ic_guide_up_right_green
                , GuideManager.GUIDE_SELECT_REIMBURSING , 0
                , activity.getString(R.string.select_reimbursing_state));
    }

    public static boolean showStatsMigrateGuide(Activity activity, View view){
        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_RIGHT_VIEW_BOTTOM
                , R.drawable.ic_guide_up_right_green
                , GuideManager.GUIDE_STATS_MIGRATE , activity.getResources().getDimensionPixelSize(R.dimen.forty_eight_dp)
                , activity.getString(R.string.guide_stats_migrate));
    }

    /**
     * showCreateTravelGuide and showCreateInvestmentGuide share the same placement, down-centre
     * arrow and 8dp margin; only the id and text differ. Changing one placement usually means
     * checking the other.
     */
    public static boolean showCreateTravelGuide(Activity activity, View view){
        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_CENTER_VIEW_TOP
                , R.drawable.ic_guide_down_center_green
                , GuideManager.GUIDE_CREATE_A_TRAVEL , activity.getResources().getDimensionPixelSize(R.dimen.eight_dp)
                , activity.getString(R.string.create_a_travel));
    }

    public static boolean showCreateInvestmentGuide(Activity activity, View view){
        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_CENTER_VIEW_TOP
                , R.drawable.ic_guide_down_center_green
                , GuideManager.GUIDE_CREATE_A_INVESTMENT , activity.getResources().getDimensionPixelSize(R.dimen.eight_dp)
                , activity.getString(R.string.create_a_investment));
    }

    /**
     * Same placement and arrow as the travel and investment presets, but with a margin of 0
     * instead of 8dp.
     */
    public static boolean showAddLendMoneyGuide(Activity activity, View view){
        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_CENTER_VIEW_TOP
                , R.drawable.ic_guide_down_center_green
                , GuideManager.GUIDE_CREATE_A_LEND_MONEY , 0
                , activity.getString(R.string.add_a_lend_money));
    }

    public static boolean showLongClickDeleteGuide(Activity activity, View view){
        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_CENTER_VIEW_BOTTOM
                , R.drawable.ic_guide_up_center_green
                , GuideManager.GUIDE_LONG_CLICK_TO_DELETE_OR_FINISH_TRAVEL , 0
                , activity.getString(R.string.long_click_to_delete));
    }

    /**
     * Same placement as the three presets that show long_click_to_delete, but with its own id and
     * its own string, long_click_to_delete_investment.
     */
    public static boolean showLongClickDeleteInvestmentGuide(Activity activity, View view){
        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_CENTER_VIEW_BOTTOM
                , R.drawable.ic_guide_up_center_green
                , GuideManager.GUIDE_LONG_CLICK_TO_DELETE_INVESTMENT , 0
                , activity.getString(R.string.long_click_to_delete_investment));
    }

    public static boolean showLongClickDeleteTipGuide(Activity activity, View view){
        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_CENTER_VIEW_BOTTOM
                , R.drawable.ic_guide_up_center_green
                , GuideManager.GUIDE_LONG_CLICK_TO_DELETE_OR_FINISH_A_LEND_MONEY , 0
                , activity.getString(R.string.long_click_to_delete));
    }

    /**
     * Same placement and up-left arrow as the first branch of showDiscernCatelogGuide, with margin
     * 0.
     */
    public static boolean showExpandMenuGuide(Activity activity, View view){
        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_VIEW_LEFT_MARGIN_BOTTOM
                , R.drawable.ic_guide_up_left_green
                , GuideManager.GUIDE_EXPAND_MENU , 0
                , activity.getString(R.string.click_to_expand_menu));
    }

    /**
     * Same placement, arrow and zero margin as showQueryBillGuide; only the id and text differ.
     */
    public static boolean showFinishLendMoneyGuide(Activity activity, View view){
        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_RIGHT_VIEW_BOTTOM
                , R.drawable.ic_guide_up_right_green
                , GuideManager.GUIDE_FINISH_THIS_LEND_MONEY , 0
                , activity.getString(R.string.click_there_after_finish_lend_money));
    }

    public static boolean showLongClickDeleteRecordGuide(Activity activity, View view){
        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_CENTER_VIEW_BOTTOM
                , R.drawable.ic_guide_up_center_green
                , GuideManager.GUIDE_LONG_CLICK_TO_DELETE_BILL , 0
                , activity.getString(R.string.long_click_to_delete));
    }

    /**********************************************购物清单********************************************************/
    public static boolean showShopListStatusGuide(Activity activity, View view){
        // Same placement, up-left arrow and 12dp margin as showChangeCatelogGuide.
        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_LEFT_VIEW_BOTTOM
                , R.drawable.ic_guide_up_left_green
                , GuideManager.GUIDE_SHOPLIT_STATUS , activity.getResources().getDimensionPixelSize(R.dimen.twelve_dp)
                , activity.getString(R.string.guide_shoplist_status));
    }

    /**
     * 切换账本提示
     */
    public static boolean showChangeSheetGuide(Activity activity, View view){
        // GUIDE_SHEET_CAHNGE is the id that GuideTask.isGuideAvailable tests for the change-sheet guide.
        // Change both together, or that display condition no longer applies to this tip.
        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_CENTER_VIEW_BOTTOM
                , R.drawable.ic_guide_up_center_green
                , GuideManager.GUIDE_SHEET_CAHNGE , 0
                , activity.getString(R.string.guide_tips_change_sheet));
    }

    /**
     * Places the tip with a TOP constant and a down-left arrow and no margin, unlike
     * showTextInputWayGuide and showAccountingWayGuide, which use GRAVIATE_BOTTOM_LEFT_VIEW_TOP
     * with a 12dp margin.
     */
    public static boolean showSortCatelogsGuide(Activity activity, View view){
        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_VIEW_LEFT_MARGIN_TOP
                , R.drawable.ic_guide_down_left_green
                , GuideManager.GUIDE_SORT_CATELOGS , 0
                , activity.getString(R.string.label_sort_catelogs_hint));
    }
    /**********************************************记账********************************************************/

    public static boolean showChangeBillWayGuide(Activity activity, View view){
        // showChangeBillWayGuide and showNetworkBrokenGuide use the same placement, up-right arrow
        // and 18dp margin; they differ only in id and text.
        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_RIGHT_VIEW_BOTTOM
                , R.drawable.ic_guide_up_right_green
                , GuideManager.GUIDE_CHANGE_BILL_WAY , activity.getResources().getDimensionPixelSize(R.dimen.eighteen_dp)
                , activity.getString(R.string.guide_tips_change_bill_way));
    }

    /**
     * showTextInputWayGuide shares its placement, down-left arrow and 12dp margin with
     * showAccountingWayGuide. That preset uses the literal id 256 instead of a constant.
     */
    public static boolean showTextInputWayGuide(Activity activity, View view){
        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_BOTTOM_LEFT_VIEW_TOP
                , R.drawable.ic_guide_down_left_green
                , GuideManager.GUIDE_TEXT_INPUT_HERE , activity.getResources().getDimensionPixelSize(R.dimen.twelve_dp)
                , activity.getString(R.string.guide_tips_text_input_way));
    }

    public static boolean showNetworkBrokenGuide(Activity activity, View view){
        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_RIGHT_VIEW_BOTTOM
                , R.drawable.ic_guide_up_right_green
                , GuideManager.GUIDE_NETWORK_BROKEN_WHEN_BILL , activity.getResources().getDimensionPixelSize(R.dimen.eighteen_dp)
                , activity.getString(R.string.guide_tips_network_broken_when_bill));
    }

    /**
     * showNavigationGuide, showSearchGuide and showSmartBillGuide pass numeric literal ids instead
     * of GuideManager constants, each with margin 0. These literals must stay distinct from the
     * constant ids and from each other.
     */
    public static boolean showNavigationGuide(Activity activity, View view){
        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_LEFT_VIEW_BOTTOM
                , R.drawable.ic_guide_up_left_green
                , 64 , 0
                , activity.getString(R.string.guide_tips_navigation));
    }

    public static boolean showSearchGuide(Activity activity, View view){
        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_RIGHT_VIEW_BOTTOM
                , R.drawable.ic_guide_up_right_green
                , 128 , 0
                , activity.getString(R.string.guide_tips_search));
    }

    public static boolean showAccountingWayGuide(Activity activity, View view){
        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_BOTTOM_LEFT_VIEW_TOP
                , R.drawable.ic_guide_down_left_green
                , 256 , activity.getResources().getDimensionPixelSize(R.dimen.twelve_dp)
                , activity.getString(R.string.guide_tips_accounting_way));
    }

    public static boolean showSmartBillGuide(Activity activity, View view){
        return GuideManager.showGuide(activity, view, GuideManager.GRAVIATE_LEFT_VIEW_BOTTOM
                , R.drawable.ic_guide_up_left_green
                , 512 , 0
                , activity.getString(R.string.guide_tips_smart_bill));
    }

    /**
     * Accepts any Context instead of an Activity, so it can be called where only a Context is at
     * hand. It reads the 8dp margin and the text through that same Context.
     */
    public static boolean showTryLongClickGuide(Context ctx , View view){
        return GuideManager.showGuide(ctx, view, GuideManager.GRAVIATE_LEFT_VIEW_BOTTOM
                , R.drawable.ic_guide_up_left_green
                , 8 , ctx.getResources().getDimensionPixelSize(R.dimen.eight_dp)
                , ctx.getString(R.string.try_to_long_click));
    }


    /**
     * Passes every argument through unchanged, for callers that need a placement, arrow, id or
     * margin that no preset offers. The value named direction goes in the slot where the presets
     * pass an arrow drawable resource, and margin is expected in pixels.
     */
    public static boolean showGuide(Context ctx , View view ,
                                    int align ,int direction , int guide_id
                                    , int margin , String title){
        return GuideManager.showGuide(ctx, view, align
                , direction, guide_id
                , margin , title);
    }
}
