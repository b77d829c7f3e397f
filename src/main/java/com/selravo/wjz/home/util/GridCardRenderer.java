/*
 * Renders an operation card made of an optional banner image and a grid of 2, 3 or 4 image tiles.
 * Tapping the banner or a tile opens a link and sends two click analytics events. bindGridCard
 * first stores the target GridLayout, task id and render callback in fields, because setupGrid and
 * the click handlers read them later. It then sets the logo's visibility, binds the banner, lays
 * out and fills the grid, and reports rendering if asked. For analytics the banner is position 1
 * and the tiles follow it.
 */
package com.selravo.wjz.home.util;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.home.base.IOperateRendered;
import com.selravo.wjz.home.entity.data.OperateCardDATA;
import com.selravo.wjz.home.entity.data.gridcard.GridCardResObj;
import com.selravo.wjz.home.point.PointTracker;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.utils.DensityUtil;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.ScreenUtils;
import com.selravo.wjz.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GridCardRenderer extends OperationCardBase {


    /**
     * Fixed tile height of 112dp, converted to pixels once when the class loads.
     */
    private static final int gridHeight = DensityUtil.dpToPx(112);


    /**
     * Used as each tile's base width; the column weight of 1 then stretches the tiles so they
     * share the row width equally.
     */
    private static final int dividerWidth = DensityUtil.dpToPx(1);

    private GridLayout gridLayout;

    private long taskId;

    /**
     * 绑定宫格图片卡片
     */
    public void bindGridCard(Context context, String cardImgUrl, ImageView cardLogo,
                             ImageView cardImg, ObservableArrayList<GridCardResObj> resObjs,
                             String logo_link_url, OperateCardDATA data, GridLayout gridLayout, final long taskId, IOperateRendered rendered, boolean notifyRendered) {


        this.context = context;
        setRenderTargets(gridLayout, taskId, rendered);
        toggleGridVisibility(cardImgUrl, cardLogo);
        bindBannerImage(context, cardImg, resObjs.size(), logo_link_url, data);
        setupGrid(context, resObjs);

        // Rendering is reported with the task id just stored by setRenderTargets, and only when a
        // callback exists and the caller asked for notification.
        if (rendered != null && notifyRendered) {
            rendered.operateCardRendered(this.taskId);
        }
    }

    /**
     * Only visibility is decided here: the logo view is shown when the card image URL is
     * non-empty, and no image is loaded into it.
     */
    private void toggleGridVisibility(String cardImgUrl, ImageView cardLogo) {
        if (StringUtil.isEmpty(cardImgUrl)) {
            cardLogo.setVisibility(View.GONE);
        } else {
            cardLogo.setVisibility(View.VISIBLE);
        }
    }

    private void bindBannerImage(Context context, ImageView cardImg, int size, String logo_link_url, OperateCardDATA data) {
        // With four tiles the banner is hidden. With any other count it is shown, resized and
        // loaded from logo_link_url.
        if (size == 4) {
            cardImg.setVisibility(View.GONE);
        } else {
            cardImg.setVisibility(View.VISIBLE);
            resizeBannerHeight(context, cardImg);
            ImageLoader.getInstance().displayImage(absoluteUrl(logo_link_url), cardImg, ImageUtil.resOptions(R.drawable.iv_card_banner_holder));
            cardImg.setOnClickListener(view -> onGridBannerClick(data, logo_link_url, view));
        }
    }

    private void onGridBannerClick(OperateCardDATA data, String logo_link_url, View view) {
        // The banner reports position 1 in both analytics events, ahead of the tiles, which start
        // at 2. The target URL comes from data, while the image URL is the resolved logo_link_url.
        PointTracker.reportArticleClick("Home_OperationCard_DetailClick", taskId, data.getLogo_link_url(), absoluteUrl(logo_link_url), 1, null);
        SkyLineManager.getInstance()
                .put("wjz_task_id", taskId)
                .put("wjz_cardarea_type", 0x3)
                .put("wjz_target_url", (Object) data.getLogo_link_url())
                .put("wjz_img_url", (Object) absoluteUrl(logo_link_url))
                .put("wjz_order_num", 1)
                .put("wjz_article_title", (Object) "")
                .sendEvent("wjz_home_card_operation_click");
        openUrl(data.getLogo_link_url());
    }

    private void setRenderTargets(GridLayout gridLayout, long taskId, IOperateRendered rendered) {
        this.taskId = taskId;
        this.gridLayout = gridLayout;
        this.rendered = rendered;
    }

    private void resizeBannerHeight(Context context, ImageView cardImg) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardImg.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ScreenUtils.getScreenWidth(context);
            // The banner keeps a fixed aspect: full screen width, and 0.387 of that as height,
            // truncated. A 1080px screen gives 1080 by 417.
            layoutParams.height = (int) (layoutParams.width * 0.387);
            cardImg.setLayoutParams(layoutParams);
        }
    }

    /**
     * Two and three tiles fit in one row; four use a 2x2 layout with 16dp padding on the left,
     * right and bottom. Any other size leaves the layout's counts and padding as they were.
     */
    private void configureGridLayout(Context context, int size) {
        if (size == 2) {
            gridLayout.setRowCount(1);
            gridLayout.setColumnCount(2);
        } else if (size == 3) {
            gridLayout.setRowCount(1);
            gridLayout.setColumnCount(3);
        } else if (size == 4) {
            int pm = context.getResources().getDimensionPixelSize(R.dimen.dp_16);
            gridLayout.setPadding(pm, 0, pm, pm);
            gridLayout.setRowCount(2);
            gridLayout.setColumnCount(2);
        }
    }

    private void setupGrid(Context context, ObservableArrayList<GridCardResObj> resObjs) {
        configureGridLayout(context, resObjs.size());
        fillGridItems(context, resObjs);
    }

    private void fillGridItems(Context context, ObservableArrayList<GridCardResObj> resObjs) {
        DisplayImageOptions options = null;
        int size = resObjs.size();
        for (int i = 0; i < resObjs.size(); i++) {
            GridCardResObj obj = resObjs.get(i);
            GridLayout.LayoutParams rp = createGridLayoutParams(context, size, i);

            options = gridPlaceholderOptions(size);
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // A null entry still gets a tile, loaded with an empty image URL so the placeholder
            // options apply, and its click handler ignores it.
            String imgUrl = obj == null ? "" : obj.getImg_url();
            ImageLoader.getInstance().displayImage(absoluteUrl(imgUrl), iv, options);
            // The loop index is copied into an effectively final local so the lambda can capture
            // it.
            int index = i;
            iv.setOnClickListener(view -> onGridItemClick(obj, index, view));
            gridLayout.addView(iv, rp);
        }
    }

    private void onGridItemClick(GridCardResObj obj, int i, View view) {
        if (obj != null) {
            openUrl(obj.getLink_url());
            // Tile order numbers are index plus 2, so the first tile reports 2 and the fourth
            // reports 5, after the banner's 1.
            PointTracker.reportArticleClick("Home_OperationCard_DetailClick", taskId, obj.getLink_url(), absoluteUrl(obj.getImg_url()), i + 0x2, null);
            SkyLineManager.getInstance()
                    .put("wjz_task_id", taskId)
                    .put("wjz_cardarea_type", 0x3)
                    .put("wjz_target_url", (Object) obj.getLink_url())
                    .put("wjz_img_url", (Object) absoluteUrl(obj.getImg_url()))
                    .put("wjz_order_num", i + 0x2)
                    .put("wjz_article_title", (Object) "")
                    .sendEvent("wjz_home_card_operation_click");
        }
    }

    @Nullable
    private DisplayImageOptions gridPlaceholderOptions(int size) {
        DisplayImageOptions options;
        options = null;
        // Four tiles reuse the two-tile placeholder, matching their two columns per row. Sizes
        // other than 2, 3 or 4 get null options.
        if (size == 2) {
            options = ImageUtil.resOptions(R.drawable.iv_card_gid_two_holder);
        } else if (size == 3) {
            options = ImageUtil.resOptions(R.drawable.iv_card_gid_three_holder);
        } else if (size == 4) {
            options = ImageUtil.resOptions(R.drawable.iv_card_gid_two_holder);
        }
        return options;
    }

    @Nullable
    private GridLayout.LayoutParams createGridLayoutParams(Context context, int size, int i) {
        GridLayout.LayoutParams rp;
        rp = null; //布局参数
        if (size == 2) {
            // The right-hand tile (i = 1) gets a 1px left margin, which shows as a thin gap
            // between the two tiles.
            rp = new GridLayout.LayoutParams(GridLayout.spec(i / 2, 1F), GridLayout.spec(i % 2, 1F)); //设置它的行列索引值
            rp.width = dividerWidth;
            rp.height = gridHeight;
            if (i % 2 == 1) {
                rp.leftMargin = 1;
            }
        } else if (size == 3) {
            rp = new GridLayout.LayoutParams(GridLayout.spec(i / 3, 1F), GridLayout.spec(i % 3, 1F)); //设置它的行列索引值
            rp.width = dividerWidth;
            rp.height = gridHeight;
            // Only the middle tile (i = 1) gets 1px margins, on both sides, which gives a gap on
            // each side of it.
            if (i % 3 == 1) {
                rp.leftMargin = 1;
                rp.rightMargin = 1;
            }
        } else if (size == 4) {
            rp = new GridLayout.LayoutParams(GridLayout.spec(i / 2, 1F), GridLayout.spec(i % 2, 1F)); //设置它的行列索引值
            rp.width = dividerWidth;
            rp.height = gridHeight;

            // In the 2x2 layout, tiles 0 and 1 form the top row and get a 12dp bottom gap, and
            // tiles 1 and 3 form the right column and get a 12dp left gap. For example, i = 2 sits
            // at row 1, column 0 with no margins.
            if (i / 2 == 0) {
                rp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
            }
            if (i % 2 == 1) {
                rp.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
            }
        }
        // Returns null for any size other than 2, 3 or 4.
        return rp;
    }
}
