/*
 * Drives the user-center screen's main list of BaseItemVM cards. The constructor mirrors the
 * shared mine list from MineListHolder into a MediatorLiveData that the view observes, while
 * dataList, itemBinder and the click handler feed the RecyclerView. Each card picks its own
 * layout. When a system or vertical-ads row is created, its nested RecyclerView is set up and
 * remembered, so getRvSystem and getRvVertical return non-null only after such a row exists. Row
 * taps go to the IWindowListener set through attachWindowListener.
 */
package com.selravo.usercenter.data.viewmodel;

import android.arch.lifecycle.MediatorLiveData;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.selravo.usercenter.R;
import com.selravo.usercenter.BR;
import com.selravo.usercenter.data.entity.UserCenterEntity;
import com.selravo.usercenter.common.MineListHolder;
import com.selravo.usercenter.mvp.iface.IWindowListener;
import com.selravo.wjz.basicres.base.viewmodel.BaseViewModel;
import com.selravo.wjz.basicres.theme.ThemeHelper;
import com.selravo.wjz.basicres.view.recyclerview.ClickHandler;
import com.selravo.wjz.basicres.view.recyclerview.ItemBinder;
import com.selravo.wjz.basicres.view.recyclerview.LongClickHandler;
import com.lanrovan.wjz.common.logger.LoggerManager;
import com.lanrovan.wjz.tool.AppUtil;
import com.lanrovan.wjz.tool.DisplayUtil;
import com.lanrovan.wjz.tool.ScreenUtil;

import java.util.concurrent.CopyOnWriteArrayList;

public class UserCenterViewModel extends BaseViewModel<UserCenterEntity> {
    public static final String RECYCLERVIEW_TAG_MAIN = "recyclerview_tag_main";
    public static final String RECYCLERVIEW_TAG_SYSTEM = "recyclerview_tag_system";
    public static final String RECYCLERVIEW_TAG_VERTICAL = "recyclerview_tag_vertical";
    /**
     * These hold the nested RecyclerViews most recently created for the system and vertical-ads
     * rows, and stay null until onCreateViewHolder has built one.
     */
    private RecyclerView rvSystem;
    private RecyclerView rvVertical;
    /**
     * Takes every value posted to the MineListHolder list. As with any MediatorLiveData, the
     * source is observed only while this has active observers.
     */
    private final MediatorLiveData<CopyOnWriteArrayList<BaseItemVM>> mObservableDatas;
    private IWindowListener windowListener;

    public UserCenterViewModel() {
        mObservableDatas = new MediatorLiveData<>();
        mObservableDatas.addSource(MineListHolder.getInstance().getMineList(), mObservableDatas::setValue);
    }

    public MediatorLiveData<CopyOnWriteArrayList<BaseItemVM>> getObservableDatas() {
        return mObservableDatas;
    }

    public RecyclerView getRvSystem() {
        return rvSystem;
    }

    public RecyclerView getRvVertical() {
        return rvVertical;
    }

    @Override
    public void applyModel(UserCenterEntity entity) {

    }

    @Override
    public UserCenterEntity convert2Model() {
        return null;
    }

    @Override
    public void clear() {

    }

    public ObservableBoolean enable_item_changed = new ObservableBoolean(false);

    /**
     * Taps are dropped until attachWindowListener has been called with a listener.
     */
    public ClickHandler<BaseItemVM> itemClickHandler = item -> {
        if (windowListener != null) {
            windowListener.onItemClick(item);
        }
    };

    public LongClickHandler<BaseItemVM> itemLongClickHandler = item -> {

    };

    public ObservableArrayList<BaseItemVM> dataList = new ObservableArrayList<>();

    public ItemBinder<BaseItemVM, ViewDataBinding> itemBinder = new ItemBinder<BaseItemVM, ViewDataBinding>() {
        @Override
        public int getLayoutRes(BaseItemVM vm) {
            // Each card supplies its own layout id, and onCreateViewHolder compares that id to
            // choose the extra setup.
            return vm.getLayoutId();
        }

        @Override
        public int getBindingVariable(BaseItemVM vm) {
            return BR.viewModel;
        }

        @Override
        public void onCreateViewHolder(int layoutRes, ViewDataBinding binding) {
            // This setup runs once for each created view holder, not on each bind. Layouts not
            // listed here get no extra setup.
            if (layoutRes == R.layout.usercenter_item_system) {

                if (binding == null || binding.getRoot() == null) {
                    return;
                }

                initRecyclerView(binding, R.id.rv_system, RECYCLERVIEW_TAG_SYSTEM);

            } else if (layoutRes == R.layout.usercenter_item_vertical_ads) {
                if (binding == null || binding.getRoot() == null) {
                    return;
                }

                initRecyclerView(binding, R.id.rv_vertical_ads, RECYCLERVIEW_TAG_VERTICAL);
            } else if (layoutRes == R.layout.usercenter_item_personal_info) {
                if (binding == null || binding.getRoot() == null) {
                    return;
                }
                // The personal-info row's background follows the current theme's primary color.
                binding.getRoot().setBackgroundColor(ThemeHelper.getPrimaryColor());
            } else if (layoutRes == R.layout.usercenter_item_horizontal_ads) {
                setBubbleLefMargin(binding);
            }
        }

        // 设置气泡的左边距
        private void setBubbleLefMargin(final ViewDataBinding dataBinding) {
            if (dataBinding == null || dataBinding.getRoot() == null) {
                return;
            }
            final View iconView = dataBinding.getRoot().findViewById(R.id.iv_horizon_1);
            if (iconView != null) {
                ViewTreeObserver vto = iconView.getViewTreeObserver();
                if (vto != null) {
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener is removed first, so the offset is worked out only
                            // once, after the first layout pass, when the icon width is known.
                            AppUtil.removeOnGlobalLayoutListener(iconView, this);
                            int bubbleWidth = iconView.getWidth();
                            int bubbleParentWidth = ScreenUtil.getScreenWidth(iconView.getContext()) / 3;
                            int bubbleParentPadding = DisplayUtil.dp2px(7.0F);
                            // The icon is treated as centered in a column one third of the screen
                            // wide, and the bubble is shifted to the icon's right edge less the
                            // padding. Example: a 1080 px screen gives a 360 px column; with a 120
                            // px icon and 21 px padding, (360-120)/2 + 120 - 21 = 219.
                            int leftMarginValue = (bubbleParentWidth - bubbleWidth) / 2 + bubbleWidth - bubbleParentPadding;
                            LoggerManager.withTag("用户中心").i("bubbleWidth=%d, bubbleParentWidth=%d, leftMarginValue=%d", bubbleWidth, bubbleParentWidth, leftMarginValue);
                            View view = dataBinding.getRoot().findViewById(R.id.ll_horizon_bubble);
                            if (view != null) {
                                // Translation moves only the drawn position, so the layout and
                                // neighboring views are unaffected.
                                view.setTranslationX(leftMarginValue);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void attachViewModel(ViewDataBinding binding, BaseItemVM vm) {
            if (binding == null || binding.getRoot() == null) {
                return;
            }
            // A RecyclerView root is left untagged, which keeps any string tag that
            // initRecyclerView set on it.
            if (!(binding.getRoot() instanceof RecyclerView)) {
                binding.getRoot().setTag(vm);
            }
            // Unlike onCreateViewHolder, every bind calls the card's initView with the root view.
            vm.initView(binding.getRoot(), vm);
        }

        private void initRecyclerView(ViewDataBinding binding, int resViewID, String tag) {
            RecyclerView recyclerView = (RecyclerView) binding.getRoot().findViewById(resViewID);

            if (recyclerView != null) {
                // Only the two known tags update the stored references; any other tag still gets
                // the setup below.
                if (tag.equals(RECYCLERVIEW_TAG_SYSTEM)) {
                    rvSystem = recyclerView;
                } else if (tag.equals(RECYCLERVIEW_TAG_VERTICAL)) {
                    rvVertical = recyclerView;
                }

                recyclerView.setTag(tag);
                // LinearLayoutManager lays items out vertically by default.
                recyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // The first item gets a 1 px bottom inset and each later item 1 px top and
                        // bottom, so adjacent items are 2 px apart.
                        if (parent.getChildAdapterPosition(view) == 0) {
                            outRect.set(0, 0, 0, 1);
                        } else {
                            outRect.set(0, 1, 0, 1);
                        }
                    }
                });
            }
        }
    };

    public void attachWindowListener(IWindowListener listener) {
        // Replaces any earlier listener; passing null stops row taps from being forwarded.
        windowListener = listener;
    }
}
