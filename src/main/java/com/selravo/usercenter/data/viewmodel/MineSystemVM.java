/*
 * Builds the list of system entries for one user-center card. applyModel turns each
 * MineSystemListItemEntity into a MineSystemChildVM, first checking its bubble and tip flags
 * against BubbleTipManager, and appends it to items. The itemBinder inflates each child with the
 * child system layout and, when the child has a bubble image URL, loads that image with Glide. If
 * the load fails, the child's bubble is cleared and its record is dropped from BubbleTipManager.
 * Taps on a child go to the window listener held by the base class, and the constructor's Context
 * serves both Glide and BubbleTipManager.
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
import com.selravo.usercenter.data.entity.MineSystemListItemEntity;
import com.selravo.wjz.basicres.view.recyclerview.ClickHandler;
import com.selravo.wjz.basicres.view.recyclerview.ItemBinder;
import com.selravo.wjz.basicres.view.recyclerview.LongClickHandler;

import java.util.List;

public class MineSystemVM extends BaseItemVM<List<MineSystemListItemEntity>> {
    public ObservableArrayList<MineSystemChildVM> items = new ObservableArrayList<>();
    public ObservableBoolean enable_item_changed = new ObservableBoolean(false);
    /**
     * Forwards a tapped child to the window listener; taps are dropped while no listener is
     * attached.
     */
    public ClickHandler<MineSystemChildVM> itemClickHandler = item -> {
        if (windowListener != null) {
            windowListener.onItemClick(item);
        }
    };
    public LongClickHandler<MineSystemChildVM> itemLongClickHandler = item -> {
    };
    /**
     * Used by Glide.with in the binder and by BubbleTipManager in applyModel; it is set only by
     * the constructor.
     */
    private Context mContext;

    public ItemBinder<MineSystemChildVM, ViewDataBinding> itemBinder = new ItemBinder<MineSystemChildVM, ViewDataBinding>() {
        @Override
        public int getLayoutRes(MineSystemChildVM vm) {
            return R.layout.usercenter_item_child_system;
        }

        @Override
        public int getBindingVariable(MineSystemChildVM vm) {
            return BR.viewModel;
        }

        @Override
        public void onCreateViewHolder(int layoutRes, ViewDataBinding binding) {
        }

        @Override
        public void attachViewModel(ViewDataBinding binding, MineSystemChildVM vm) {
            if (binding == null || binding.getRoot() == null) {
                return;
            }
            // The root view is tagged with its child view model on every bind, even when no bubble
            // image is loaded.
            binding.getRoot().setTag(vm);
            ImageView imgBubble = (ImageView) binding.getRoot().findViewById(R.id.img_bubble);

            // A load starts only when the layout has an img_bubble view and the child has a
            // non-empty bubble URL; otherwise the image view is left as it is.
            if (imgBubble != null && vm != null && !TextUtils.isEmpty(vm.bubblePicUrl.get())) {
                Glide.with(mContext)
                        .load(vm.bubblePicUrl.get())
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                Log.e("test", "图片加载失败-->" + vm.bubblePicUrl.get());
                                // On failure the child drops to the no-bubble state (status 0,
                                // hidden) and its stored record, keyed by client name and URL, is
                                // removed. Returning false leaves Glide's own failure handling in
                                // place.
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

    public MineSystemVM(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getLayoutId() {
        return R.layout.usercenter_item_system;
    }

    @Override
    public void applyModel(List<MineSystemListItemEntity> childVMS) {
        // Null or empty input adds nothing. Items are appended and never cleared here, so a second
        // call adds a second set after the first.
        if (childVMS != null && !childVMS.isEmpty()) {
            for (MineSystemListItemEntity e : childVMS) {
                MineSystemChildVM vm = new MineSystemChildVM();
                boolean isShow = BubbleTipManager.getInstance().checkAndUpdateBubble(mContext, e.getClientName(), e.getBubblePicUrl(), e.getBubbleStatus());
                boolean tipsVisible = BubbleTipManager.getInstance().hasBubble(mContext, e.getClientName(), e.getTips());
                // The tip flag is the negation of hasBubble: a true result from hasBubble gives
                // tipsVisible false.
                e.setTipsVisible(!tipsVisible);
                // Only a status of 1 can change: a true result from checkAndUpdateBubble turns it
                // into 0, which hides the bubble, and a false result keeps it at 1. Any other
                // status passes through unchanged.
                if (e.getBubbleStatus() == 1) {
                    e.setBubbleStatus(isShow ? 0 : 1);
                }
                vm.applyModel(e);
                items.add(vm);
            }
        }
    }

    @Override
    public void initView(View view, ItemVM entity) {

    }
}
