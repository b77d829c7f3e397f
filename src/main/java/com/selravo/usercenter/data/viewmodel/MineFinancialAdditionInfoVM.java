/*
 * Binds the finance entry card on the Mine page. applyModel copies an entity into observable
 * fields, and initView later wires the content image and the bubble image. Before the bubble
 * fields are filled, setBubbleStatus consults BubbleTipManager and may rewrite the entity's bubble
 * status, so applyModel has to run before initView for the bubble URL and flags to be in place.
 * Both images get a height tied to the screen width, and both taps report to windowListener. A
 * failed bubble download hides the bubble and removes its BubbleTipManager entry.
 */
package com.selravo.usercenter.data.viewmodel;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selravo.usercenter.R;
import com.selravo.usercenter.bubble.BubbleTipManager;
import com.selravo.usercenter.bubble.BubbleUrlUtils;
import com.selravo.usercenter.data.entity.MineFinancialAdditionalInfoEntity;
import com.lanrovan.wjz.common.logger.LoggerManager;
import com.lanrovan.wjz.tool.ScreenUtil;

/**
 * 我的页 - 理财入口
 */

public class MineFinancialAdditionInfoVM extends BaseItemVM<MineFinancialAdditionalInfoEntity> {

    public ObservableField<String> iconUrl;
    public ObservableField<String> bubblePicUrl;
    /**
     * Bubble status after setBubbleStatus has run. bubbleVisible mirrors it as status == 1, and
     * both are reset to 0 and false when the bubble image fails to load.
     */
    public ObservableField<Integer> bubbleStatus;
    public ObservableBoolean bubbleVisible;
    /**
     * configId and linkUrl are plain fields, not observables, and are read only when a tap
     * happens.
     */
    public int configId;
    public String linkUrl;

    /**
     * Used for the BubbleTipManager check, for Glide requests and to read the screen width.
     */
    private Context mContext;

    public MineFinancialAdditionInfoVM(Context context) {
        this.iconUrl = new ObservableField<>();
        this.bubblePicUrl = new ObservableField<>();
        this.bubbleStatus = new ObservableField<>();
        this.bubbleVisible = new ObservableBoolean();
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.usercenter_item_additional_info;
    }

    @Override
    public void applyModel(MineFinancialAdditionalInfoEntity data) {
        // A null entity leaves every field at its previous value.
        if (data != null) {
            iconUrl.set(BubbleUrlUtils.toFullUrl(data.getIconUrl()));
            bubblePicUrl.set(BubbleUrlUtils.toFullUrl(data.getBubblePicUrl()));
            // Must run before the two status reads below, because it may change the entity's
            // status from 1 to 0 in place.
            setBubbleStatus(data);
            bubbleStatus.set(data.getBubbleStatus());
            // Visible only for status 1. For example, status 1 with checkAndUpdateBubble returning
            // true becomes 0 and hides the bubble, while status 0 stays hidden whatever the check
            // returns.
            bubbleVisible.set(data.getBubbleStatus() == 1 ? true : false);
            configId = data.getConfigId();
            linkUrl = data.getLinkUrl();
        }
    }

    private void setBubbleStatus(MineFinancialAdditionalInfoEntity data) {
        // The check is made with an empty tips string and the raw bubble URL, not the full one,
        // for every status value. Its result is only used when the status is 1.
        boolean showBubbleTips = BubbleTipManager.getInstance().checkAndUpdateBubble(mContext, "", data.getBubblePicUrl(), data.getBubbleStatus());
        if (data.getBubbleStatus() == 1) {
            data.setBubbleStatus(showBubbleTips ? 0 : 1);
        }
    }

    @Override
    public void initView(View view, ItemVM vm) {
        // Only this instance's fields are used; vm is checked for null but never read.
        if (view == null || vm == null) return;

        ImageView ivBubble = (ImageView) view.findViewById(R.id.iv_bubble_addition);
        final ImageView ivContent = (ImageView) view.findViewById(R.id.iv_content_addition);
        //图片的宽高按比例适配
        if (ivContent != null) {
            setViewHeight(ivContent);
            // A tap on the card forwards configId and linkUrl with the fixed arguments 2, an empty
            // string and 1. Both values are read at tap time.
            ivContent.setOnClickListener((v) -> {
                if (windowListener != null)
                    windowListener.onClick(2, configId, linkUrl, "", 1);
            });
        }

        if (ivBubble != null) {
            setViewHeight(ivBubble);
            // The URL is captured here, so the click and failure handlers keep this value even if
            // applyModel later sets a new one, until initView runs again.
            final String imgUrl = bubblePicUrl.get();
            ivBubble.setOnClickListener((v) -> {
                if (windowListener != null) {
                    // The bubble is marked read before the navigation callback, using the same
                    // status and visibility observables the layout binds.
                    windowListener.setBubbleRead("", imgUrl, bubbleStatus, bubbleVisible);
                    windowListener.onClick(2, configId, linkUrl, "", 1);
                }
            });
            // No request is made for a null or empty URL, so the bubble view keeps whatever the
            // layout gave it.
            if (!TextUtils.isEmpty(imgUrl)) {
                Glide.with(mContext)
                        .load(bubblePicUrl.get())
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String bubbleUrl, Target<GlideDrawable> target, boolean isFirstResource) {
                                LoggerManager.withTag("用户中心").i("图片加载失败-->%s", imgUrl);
                                // Hiding through the observables updates the bound views. The
                                // entry removed is keyed by an empty tips string and this URL, the
                                // same empty tips used in setBubbleStatus.
                                bubbleStatus.set(0);
                                bubbleVisible.set(false);
                                BubbleTipManager.getInstance().removeBubble(BubbleTipManager.getInstance().buildBubbleKey("", imgUrl));

                                // Returning false lets Glide carry on with its default failure
                                // handling for the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String bubbleUrl, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // Returning false lets Glide place the loaded image into the view
                                // itself.
                                return false;
                            }
                        })
                        .into(ivBubble);
            }
        }
    }

    private void setViewHeight(ImageView iv) {
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        if (layoutParams != null) {
            // Height is 35.08% of the screen width. For example, a 1080 px wide screen gives
            // 378.864, which the cast truncates to 378. Views without layout params are left
            // unchanged.
            layoutParams.height = (int) (ScreenUtil.getScreenWidth(mContext) * 0.3508);
            iv.setLayoutParams(layoutParams);
        }
    }
}
