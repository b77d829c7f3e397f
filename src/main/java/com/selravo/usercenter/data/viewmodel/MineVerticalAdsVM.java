/*
 * Flattens groups of vertical ads into one list for a nested RecyclerView. applyModel turns each
 * entity into a MineVerticalAdsChildVM, numbers the items in order, checks their bubble and tip
 * flags against BubbleTipManager, and inserts a DecorationVM between groups. The itemBinder picks
 * a layout for each item type and, for ad items only, loads the bubble image with Glide, clearing
 * the bubble if the load fails. Only ad items reach the window listener held by the base class.
 * The constructor's Context serves both Glide and BubbleTipManager.
 */
package com.selravo.usercenter.data.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selravo.usercenter.R;
import com.selravo.usercenter.BR;
import com.selravo.usercenter.bubble.BubbleTipManager;
import com.selravo.usercenter.data.entity.MineVerticalAdsListItemEntity;
import com.selravo.wjz.basicres.view.recyclerview.ClickHandler;
import com.selravo.wjz.basicres.view.recyclerview.ItemBinder;

import java.util.List;

public class MineVerticalAdsVM extends BaseItemVM<List<List<MineVerticalAdsListItemEntity>>> {
    /**
     * Holds a mix of MineVerticalAdsChildVM entries and DecorationVM separators, in display order.
     */
    public ObservableArrayList<BaseVerticalVM> items = new ObservableArrayList<>();
    public ObservableBoolean enable_item_changed = new ObservableBoolean(false);
    /**
     * Separators and null items are ignored; an ad item is forwarded only when a listener is
     * attached.
     */
    public ClickHandler<BaseVerticalVM> itemClickHandler = item -> {
        if (item != null && item instanceof MineVerticalAdsChildVM) {
            if (windowListener != null) {
                windowListener.onItemClick(item);
            }
        }
    };
    public ItemBinder<BaseVerticalVM, ViewDataBinding> itemBinder = new ItemBinder<BaseVerticalVM, ViewDataBinding>() {
        @Override
        public int getLayoutRes(BaseVerticalVM vm) {
            // A DecorationVM gets the decoration layout. Any other BaseVerticalVM, not only an ad
            // item, falls back to the ad layout.
            if (vm instanceof MineVerticalAdsChildVM) {
                return R.layout.usercenter_item_child_vetical_ad;
            } else if (vm instanceof DecorationVM) {
                return R.layout.usercenter_item_decoration;
            } else {
                return R.layout.usercenter_item_child_vetical_ad;
            }
        }

        @Override
        public int getBindingVariable(BaseVerticalVM vm) {
            return BR.viewModel;
        }

        @Override
        public void onCreateViewHolder(int layoutRes, ViewDataBinding binding) {
        }

        @Override
        public void attachViewModel(ViewDataBinding binding, BaseVerticalVM item) {
            if (binding == null || binding.getRoot() == null) {
                return;
            }
            if (item == null) {
                return;
            }
            // Separators get no tag and no image load; only ad items go on past this point.
            if (!(item instanceof MineVerticalAdsChildVM)) {
                return;
            }
            binding.getRoot().setTag(item);
            MineVerticalAdsChildVM vm = (MineVerticalAdsChildVM) item;
            ImageView imgBubble = (ImageView) binding.getRoot().findViewById(R.id.img_bubble);
            if (imgBubble != null && item != null && !TextUtils.isEmpty(vm.bubblePicUrl.get())) {
                Glide.with(mContext)
                        .load(vm.bubblePicUrl.get())
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                Log.e("test", "图片加载失败-->" + vm.bubblePicUrl.get());
                                // A failed bubble load sets status 0, hides the bubble and removes
                                // the BubbleTipManager record keyed by client name and URL.
                                // Returning false keeps Glide's default failure handling.
                                vm.bubbleStatus.set(0);
                                vm.bubbleVisible.set(false);
                                BubbleTipManager.getInstance().removeBubble(BubbleTipManager.getInstance().buildBubbleKey(vm.clientName.get(), vm.bubblePicUrl.get()));
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(imgBubble);
            }
        }

    };
    private Context mContext;

    public MineVerticalAdsVM(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getLayoutId() {
        return R.layout.usercenter_item_vertical_ads;
    }

    @Override
    public void applyModel(List<List<MineVerticalAdsListItemEntity>> entities) {
        // Items are appended and never cleared here, so calling this again adds to the existing
        // list.
        if (entities != null && !entities.isEmpty()) {
            // Numbering runs on across all groups rather than restarting for each group.
            int skylineSequence = 0;
            for (int i = 0; i < entities.size(); i++) {
                List<MineVerticalAdsListItemEntity> childVMS = entities.get(i);
                if (childVMS != null && !childVMS.isEmpty()) {
                    for (MineVerticalAdsListItemEntity e : childVMS) {
                        boolean isShow = BubbleTipManager.getInstance().checkAndUpdateBubble(mContext, e.getClientName(), e.getBubblePicUrl(), e.getBubbleStatus());
                        boolean tipsVisible = BubbleTipManager.getInstance().hasBubble(mContext, e.getClientName(), e.getTips());
                        skylineSequence += 1;
                        e.setSkylineOrder(skylineSequence);
                        e.setTipsVisible(!tipsVisible);
                        // A true result from checkAndUpdateBubble turns status 1 into 0, which
                        // hides the bubble. Other statuses are kept, and tipsVisible is set to the
                        // negation of hasBubble.
                        if (e.getBubbleStatus() == 1) {
                            e.setBubbleStatus(isShow ? 0 : 1);
                        }
                        MineVerticalAdsChildVM vm = new MineVerticalAdsChildVM();
                        vm.applyModel(e);
                        items.add(vm);
                    }
                    // A separator follows each non-empty group whose index is not the last, and
                    // null or empty groups add nothing. Example: groups [A,B], [], [C] give A(1),
                    // B(2), separator, C(3). Groups [A,B], [] give A, B and a trailing separator,
                    // because only the index is checked.
                    if (i < entities.size() - 1) {
                        items.add(new DecorationVM());
                    }
                }
            }
        }
    }

    @Override
    public void initView(View view, ItemVM entity) {

    }
}
