/*
 * Backs the buy-advice list. dataList holds the rows, itemBinder takes each row's layout from the
 * row itself, and clicks are forwarded to the listener given to attachItemClick. When a view
 * holder is created, image-like rows get a height from the screen width, horizontal sub-lists get
 * a horizontal LinearLayoutManager, and the top row's search bar gets the action bar height. On
 * each bind, catalog, JWY and operation rows restore their saved horizontal scroll, get a fresh
 * scroll listener and share the RecycledViewPool if one was set. The position helpers scan
 * dataList for the first row of a given type and return -1 when none exists.
 */
package com.selravo.buyadvice.data.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selravo.buyadvice.data.entity.BuyAdviceData;
import com.selravo.buyadvice.mvp.iface.IBuyAdviceWindowListener;
import com.selravo.buyadvice.utils.ActionBarUtil;
import com.selravo.buyadvice.widget.HorizontalRecyclerScrollListener;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.viewmodel.BaseViewModel;
import com.selravo.wjz.basicres.view.recyclerview.ClickHandler;
import com.selravo.wjz.basicres.view.recyclerview.ItemBinder;
import com.selravo.wjz.basicres.view.recyclerview.LongClickHandler;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class BuyAdviceVM extends BaseViewModel<BuyAdviceData> {

    /** 显示重试 */
    public ObservableBoolean showReload = new ObservableBoolean();

    public ObservableBoolean enable_item_changed = new ObservableBoolean(false);

    /** 控件点击事件*/
    public ClickHandler<BaseItemVM> itemClickHandler = new ClickHandler<BaseItemVM>() {
        @Override
        public void onClick(BaseItemVM entity) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(entity);
            }
        }
    };

    /** 控件长按事件*/
    public LongClickHandler<BaseItemVM> itemLongClickHandler = entity -> {};

    /** 购买建议列表 */
    public ObservableArrayList<BaseItemVM> dataList = new ObservableArrayList<>();

    /**item的binder */
    public ItemBinder<ItemVM, ViewDataBinding> itemBinder = new  ItemBinder<ItemVM, ViewDataBinding>() {


        @Override
        public int getLayoutRes(ItemVM entity) {
            // Each row chooses its own layout, and onCreateViewHolder compares viewType with these
            // layout ids.
            return entity.getLayoutId();
        }

        @Override
        public void attachViewModel(ViewDataBinding binding, ItemVM entity) {
            // Only these three row types carry a horizontal sub-list; other rows need no setup at
            // bind time.
            if (entity != null) {
                if (entity instanceof CatalogVM) {
                    // Assumes the layout contains a RecyclerView with this id; the cast fails
                    // otherwise.
                    View recyclerView = binding.getRoot().findViewById(R.id.rv_catalog);
                    CatalogVM catalogVm = (CatalogVM) entity;
                    setHorizontalPositionOffset(entity, (RecyclerView) recyclerView, catalogVm.getScrollOffset(), catalogVm.getScrollPosition());
                    // One shared pool lets the horizontal lists reuse each other's child views
                    // instead of each inflating its own.
                    if (mRecycledViewPool != null) {
                        ((RecyclerView) recyclerView).setRecycledViewPool(mRecycledViewPool);
                    }
                } else if (entity instanceof JwyVM) {
                    View recyclerView = binding.getRoot().findViewById(R.id.rv_jwy);
                    JwyVM jwyVm = (JwyVM) entity;
                    setHorizontalPositionOffset(entity, (RecyclerView) recyclerView, jwyVm.getScrollOffset(), jwyVm.getScrollPosition());
                    if (mRecycledViewPool != null) {
                        ((RecyclerView) recyclerView).setRecycledViewPool(mRecycledViewPool);
                    }
                } else if (entity instanceof OperationVM) {
                    View recyclerView = binding.getRoot().findViewById(R.id.rv_operation);
                    OperationVM operationVM = (OperationVM) entity;
                    setHorizontalPositionOffset(entity, (RecyclerView) recyclerView, operationVM.getScrollOffset(), operationVM.getScrollPosition());
                    if (mRecycledViewPool != null) {
                        ((RecyclerView) recyclerView).setRecycledViewPool(mRecycledViewPool);
                    }
                }
            }
        }

        // Weak keys drop an entry once its RecyclerView is collected; each value is the listener
        // last added to that view, kept so it can be removed on rebind.
        private final Map<RecyclerView, HorizontalRecyclerScrollListener> scrollListeners = new WeakHashMap<>();

        // When a recycled view is rebound, the previous item's listener is removed first, so the
        // view keeps at most one listener from this map and scroll events reach the newly bound
        // item.
        private void setHorizontalPositionOffset(ItemVM vm, RecyclerView recyclerView, int itemOffset, int position) {
            if (recyclerView != null) {
                // Scroll is restored only for a positive offset; with offset 0 the list stays
                // where the layout manager has it, even if position is non-zero. With position 3
                // and offset 20, item 3 is placed 20 px from the start edge.
                if (itemOffset > 0) {
                    // Relies on the LinearLayoutManager set in initView, which onCreateViewHolder
                    // runs before any bind.
                    LinearLayoutManager catalogLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    catalogLayoutManager.scrollToPositionWithOffset(position, itemOffset);
                }
                HorizontalRecyclerScrollListener previous = scrollListeners.get(recyclerView);
                if (previous != null) {
                    recyclerView.removeOnScrollListener(previous);
                }
                HorizontalRecyclerScrollListener listener = new HorizontalRecyclerScrollListener(vm);
                scrollListeners.put(recyclerView, listener);
                recyclerView.addOnScrollListener(listener);
            }
        }

        @Override
        public void onCreateViewHolder(int viewType, ViewDataBinding binding) {
            // Runs once per new view holder, before any bind, so the sizes set here last across
            // rebinds.
            if (viewType == R.layout.buyadvice_item_video) {
                if (binding != null && binding.getRoot() != null) {
                    View video = binding.getRoot().findViewById(R.id.iv_video);
                    setViewHeight(binding, video);
                }
            } else if(viewType == R.layout.buyadvice_item_banner_new) {

                if (binding != null && binding.getRoot() != null) {
                    Banner banner = (Banner) binding.getRoot().findViewById(R.id.banner);
                    setViewHeight(binding, banner);
                }
            } else if(viewType == R.layout.buyadvice_item_catalog) {
                initView(binding, R.id.rv_catalog);
            } else if (viewType == R.layout.buyadvice_item_jwy) {
                initView(binding, R.id.rv_jwy);
            } else if (viewType == R.layout.buyadvice_item_operation) {
                initView(binding, R.id.rv_operation);
            } else if (viewType == R.layout.buyadvice_item_top) {
                if (binding != null && binding.getRoot() != null) {
                    View searchBar = binding.getRoot().findViewById(R.id.rl_search);
                    ViewGroup.LayoutParams params = searchBar.getLayoutParams();
                    if (params != null) {
                        // The search bar gets the action bar height, despite the variable's name.
                        int statusHeight = ActionBarUtil.getActionBarHeight(binding.getRoot().getContext());
                        params.height = statusHeight;
                    }
                    // Assumes rl_search exists in the top layout; a null view would throw here.
                    searchBar.setLayoutParams(params);
                }
            } else if (viewType == R.layout.buyadvice_item_promotion_banner) {
                if (binding != null && binding.getRoot() != null) {
                    View promotionImg = binding.getRoot().findViewById(R.id.iv_promotion);
                    setViewHeight(binding, promotionImg);
                }
            }
        }

        // A horizontal LinearLayoutManager is required because setHorizontalPositionOffset casts
        // to LinearLayoutManager.
        private void initView(ViewDataBinding binding, int id) {
            if (binding != null && binding.getRoot() != null) {
                RecyclerView recyclerView = (RecyclerView) binding.getRoot().findViewById(id);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(binding.getRoot().getContext());
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
            }
        }

        @Override
        public int getBindingVariable(ItemVM entity) {
            // Every item binds to the same binding variable id.
            return 1;
        }
    };

    private OnItemClickListener onItemClickListener;

    private IBuyAdviceWindowListener windowListener;

    /**
     * Package-private and may stay null; without it each horizontal list keeps its own pool.
     */
    RecyclerView.RecycledViewPool mRecycledViewPool;

    public void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
        this.mRecycledViewPool = recycledViewPool;
    }

    /**
     * Height is 0.2933 of the screen width: 1080 px wide gives (int)316.764 = 316 px. Views
     * without layout params are left alone.
     */
    private void setViewHeight(ViewDataBinding binding, View view) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                int width = com.lanrovan.wjz.tool.ScreenUtil.getScreenWidth(binding.getRoot().getContext());
                params.height = (int)(width * 0.2933);
                view.setLayoutParams(params);
            }
        }
    }

    @Override
    public void applyModel(BuyAdviceData model) {

    }

    @Override
    public void clear() {

    }

    /**
     * Returns the catalog row's live items list, so changes to it show in the catalog. With no
     * catalog row, a new empty list is returned that is linked to nothing.
     */
    public List<CatalogItemVM> catalogList() {
        int catalogVmPosition = catalogVMPosition();
        if (catalogVmPosition == -1) {
            return new ArrayList<>();
        }
        return ((CatalogVM)dataList.get(catalogVmPosition)).items;
    }

    @Override
    public BuyAdviceData convert2Model() {
        return null;
    }

    /**
     * Returns the index of the first VideoVM, or -1, skipping null entries; the other position
     * helpers work the same way for their own types.
     */
    public int videoVMPosition() {
        for (BaseItemVM item : dataList) {
            if (item != null) {
                if(item instanceof VideoVM) {
                    return dataList.indexOf(item);
                }
            }
        }

        return -1;
    }

    public int newBannerVMPosition() {
        for (BaseItemVM item : dataList) {
            if (item != null) {
                if(item instanceof NewBannerVM) {
                    return dataList.indexOf(item);
                }
            }
        }
        return -1;
    }

    public int jwyVMPosition() {
        for (BaseItemVM item : dataList) {
            if (item != null) {
                // OperationVM rows are skipped even when they pass the JwyVM check, so this finds
                // only plain JWY rows and operationPosition finds operation rows.
                if (item instanceof JwyVM && !(item instanceof OperationVM)) {
                    return dataList.indexOf(item);
                }
            }
        }
        return -1;
    }

    public int operationPosition() {
        for (BaseItemVM item : dataList) {
            if (item != null) {
                if(item instanceof OperationVM) {
                    return dataList.indexOf(item);
                }
            }
        }
        return -1;
    }

    public int hhqVMPosition() {

        for (BaseItemVM item : dataList) {
            if (item != null) {
                if(item instanceof HhqVM) {
                    return dataList.indexOf(item);
                }
            }
        }

        return -1;
    }

    public int topVMPosition() {
        for (BaseItemVM item : dataList) {
            if (item != null) {
                if(item instanceof TopVM) {
                    return dataList.indexOf(item);
                }
            }
        }

        return -1;
    }

    public int brandVMPosition() {
        for (BaseItemVM item : dataList) {
            if (item != null) {
                if(item instanceof BrandInfoVM) {
                    return dataList.indexOf(item);
                }
            }
        }

        return -1;
    }

    public int promotionBrandPosition() {
        for (BaseItemVM item : dataList) {
            if (item != null) {
                if(item instanceof PromotionBannerVM) {
                    return dataList.indexOf(item);
                }
            }
        }

        return -1;
    }

    public int catalogVMPosition() {
        for (BaseItemVM item : dataList) {
            if (item != null) {
                if(item instanceof CatalogVM) {
                    return dataList.indexOf(item);
                }
            }
        }
        return -1;
    }

    public boolean isLastDataLoadingVM() {
        // Expects a non-empty list; on an empty dataList, get(-1) throws
        // IndexOutOfBoundsException. The result is true only when the last row is a HyLoadingVM.
        BaseItemVM itemVM = this.dataList.get(this.dataList.size() - 1);
        if (itemVM != null) {
            if (itemVM instanceof HyLoadingVM) {
                return true;
            }
        }
        return false;
    }

    // ++++++++++++++++++++++++++++++++
    // Onclick
    // ++++++++++++++++++++++++++++++++
    public void attachItemClick(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void attachWindowListener(IBuyAdviceWindowListener listener) {
        this.windowListener = listener;
    }

    /**
     * Callback for clicks on top-level rows, fed by itemClickHandler.
     */
    public interface OnItemClickListener {
        void onItemClick(BaseItemVM entity);
    }
}
