/*
 * Shows a three-column grid of sheet templates and turns a tap on one into sheet creation. The
 * constructor builds the model from the launching intent's extras. onCreate sets up the grid and
 * loads templates at once, unless PresenterController reports that data initialization is running;
 * in that case initDataBaseFinish triggers the load later. Item sizes are computed after the list
 * is laid out, and the adapter is attached only then. A tap passes a sheet-count limit and a
 * single-selection guard, then starts the creation tasks. A later sheet change of type 1 closes
 * this screen and may open the edit screen.
 */
package com.selravo.wjz.mvp.presenter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.sheet.AddSheetActivity;
import com.selravo.wjz.activity.sheet.EditSheetActivity;
import com.selravo.wjz.adapter.BindingHolder;
import com.selravo.wjz.adapter.BindingRecycleAdapter;
import com.selravo.wjz.adapter.BindingRecycleCallBack;
import com.selravo.wjz.adapter.base.OnItemClickListener;
import com.selravo.wjz.common.task.SheetTemplateRoute;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.home.task.CardListTask;
import com.selravo.wjz.home.util.CardInvalidateHelper;
import com.selravo.wjz.model.view.VSheetTemplete;
import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.ViewContextPresenter;
import com.selravo.wjz.mvp.model.AddSheetModel;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.tint.TintRelativeLayout;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.StoragePaths;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddSheetPresenter extends ViewContextPresenter<IView, AddSheetModel> implements BindingRecycleCallBack, PresenterController.InitDataBaseListener, PresenterController.SheetChangeListener {
    private float horizontalMargin;
    private float verticalMargin;
    /**
     * Item size in pixels, set in the runnable posted by initRecyclerView; it stays zero until the
     * list has been laid out.
     */
    private float itemWidth;
    private float itemHeight;
    private BindingRecycleAdapter<VSheetTemplete> sheetAdapter;
    private int spanCount;
    /**
     * Pixel size of four_dp, passed to createLayeredStateList twice: once as it is and once
     * tripled.
     */
    private int cornerPadding;

    public AddSheetPresenter(IView view) {
        super(view);
        // Built from the extras of the activity's intent; getContext casts the view to
        // AddSheetActivity, so the view must be that activity.
        AddSheetModel model = new AddSheetModel(getContext().getIntent().getExtras());
        setViewModel(model);
        cornerPadding = getContext().getResources().getDimensionPixelSize(R.dimen.four_dp);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getContext().showLoadingView(true, getContext().getString(R.string.initing_data));
        initRecyclerView();
        // While initialization is in progress, the load waits for initDataBaseFinish.
        if (!PresenterController.getInstance().isInitializingData()) {
            loadSheetTemplates();
        }
    }

    private void initRecyclerView() {
        // The adapter shares the model's template list, so notifyDataSetChanged after the model
        // fills that list shows the items without a new adapter.
        sheetAdapter = new BindingRecycleAdapter<>(getViewModel().getSheetTempletes(), this);
        spanCount = 3;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        RecyclerView recyclerView = (RecyclerView) getView().getView(R.id.rl_list);
        horizontalMargin = getContext().getResources().getDimension(R.dimen.eight_dp);
        verticalMargin = getContext().getResources().getDimension(R.dimen.twenty_dp);
        recyclerView.setLayoutManager(layoutManager);
        // Runs after layout so getWidth is non-zero. The width is divided as an int before the
        // float subtraction. With width 1000 and a margin of 24 px: 1000/3 = 333, 333 - 48 = 285
        // wide, 285/0.8 = 356.25 high, cast to 356 when used.
        recyclerView.post(() -> {
            itemWidth = recyclerView.getWidth() / spanCount - horizontalMargin * 2;
            itemHeight = itemWidth / 0.8f;
            // The adapter is attached only here, so every holder is created with the computed size
            // rather than zero.
            recyclerView.setAdapter(sheetAdapter);
        });
        getContext().hideLoadingView(true);
    }


    private void loadSheetTemplates() {
        getViewModel().initDataFinish(new TaskFinish() {
            @Override
            public void finish(Object object) {
                // The callback can arrive after the activity is gone, so the UI is touched only
                // while getContext is non-null.
                if (getContext() != null) {
                    getContext().hideLoadingView(true);
                    sheetAdapter.notifyDataSetChanged();
                }

            }
        }, 0);

    }

    @Override
    public void initDataBaseFinish() {
        loadSheetTemplates();
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.layout_sheet_item, parent, false);
        // Inflating against the parent with attachToRoot false gives the view RecyclerView layout
        // params, which is what lets this cast hold.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.width = (int) itemWidth;
        layoutParams.height = (int) itemHeight;
        view.setLayoutParams(layoutParams);
        // The holder gets the same template list and the shared click listener.
        return new BindingHolder<>(view, android.databinding.DataBindingUtil.bind(view), getViewModel().getSheetTempletes(), itemClickListener);
    }

    @Override
    public void onBindViewHolder(BindingHolder bindingHolder, int position) {
        final VSheetTemplete templete = getViewModel().getSheetTempletes().get(position);
        // Binds the template to binding variable id 10. executePendingBindings applies it now, so
        // a recycled view does not show the previous item's data.
        bindingHolder.getBinding().setVariable(10, templete);
        bindingHolder.getBinding().executePendingBindings();
        View itemView = bindingHolder.getRootView();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Margins are reapplied on every bind: horizontal on both sides, vertical only at the
        // bottom.
        layoutParams.setMargins((int) horizontalMargin, 0, (int) horizontalMargin, (int) verticalMargin);
        itemView.setLayoutParams(layoutParams);
        final int cornerRadius = getContext().getResources().getDimensionPixelSize(R.dimen.eight_dp);
        TintRelativeLayout layout = (TintRelativeLayout) bindingHolder.findView(R.id.rl_cover);
        // The listener lets the layout rebuild its tint background from this template on demand.
        layout.setTintBackgroundListener(() -> createTintBackground(templete, cornerRadius));
        layout.setTintBackground(layout.getDrawableRef());
        String url = StoragePaths.getInstance().getApiPath(1, templete.getBg_image());
        ImageLoader.getInstance().displayImage(url, (ImageView) bindingHolder.findView(R.id.iv_cover), ImageUtil.defaultOptions());
    }

    /**
     * Builds a layered state drawable from bg_color and a darker shade of it, wrapped in a
     * WeakReference. An empty bg_color yields a reference to null. Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse.
     */
    private WeakReference createTintBackground(VSheetTemplete templete, int cornerRadius) {
        TintHelper.TintStateDrawable drawableRef = null;
        if (StringUtil.isNotEmpty(templete.getBg_color())) {
            int darkerColor = TintHelper.getDarkerParsedColor(templete.getBg_color());
            int parsedColor = Color.parseColor(templete.getBg_color());
            drawableRef = TintHelper.createLayeredStateList(darkerColor, parsedColor, cornerPadding, cornerPadding * 3, cornerRadius, 0);
        }
        return new WeakReference(drawableRef);
    }

    private OnItemClickListener<VSheetTemplete> itemClickListener = new OnItemClickListener<VSheetTemplete>() {
        @Override
        public void onItemClick(ViewGroup parent, View view, VSheetTemplete item, int position) {
            onSheetClick(parent, view, item, position);
        }

        @Override
        public boolean onItemLongClick(ViewGroup parent, View view, VSheetTemplete item, int position) {
            return onSheetLongClick(parent, view, item, position);
        }

        public void onSheetClick(ViewGroup parent, View view, VSheetTemplete item, int position) {
            // Caps visible sheets at 15 per user id; at 15 or more, the user gets a toast and
            // nothing is created.
            if (UserSheetService.getInstance().countVisibleSheets(UserInfoUtil.getInstance().getUid()) >= 15L) {
                String format = getContext().getString(R.string.format_can_create_sheets_at_most);
                String msg = String.format(format, "15");
                getContext().showToast(msg);
                return;
            }

            // If any template is already selected, the tap is ignored, so a second tap cannot
            // start a second creation.
            for (VSheetTemplete templete : getViewModel().getSheetTempletes()) {
                if (templete.isSelected.get()) {
                    return;
                }
            }
            item.isSelected.set(true);
            // Sends an event carrying the user id and the template id.
            SkyLineManager.create(false).put("wjz_uid", UserInfoUtil.getInstance().getUid()).put("wjz_sheet_templete_id", item.getId()).sendEvent("wjz_sheetsdd_sheetclick");
            boolean isFirst = getContext().getIntent().getBooleanExtra("is_first", false);
            if (isFirst) {
                SkyLineManager.getInstance().sendEvent("wjz_guest_create_sheet");
                PresenterController.getInstance().setHandWorkLogin(true);
            }
            EventBus.getDefault().post(new EventPayload(48));
            IntentHelper.startTask(getContext(), new SheetTemplateRoute(new SheetTempleteDb().assignment(item)));
            getContext().showLoadingView(false, getContext().getString(R.string.creating_sheet));
            // createSheetCard may return null, in which case no card task runs. For uid 0 the skip
            // flag is set before the task starts.
            CardListTask task = CardInvalidateHelper.getInstance().createSheetCard(item.getId(), UserInfoUtil.getInstance().getUid(), 1006);
            if (task != null) {
                if (UserInfoUtil.getInstance().getUid() == 0) {
                    CardInvalidateHelper.getInstance().setSkipNextEvent(true);
                }
                IntentHelper.startTask(getContext(), task);
            }

        }

        public boolean onSheetLongClick(ViewGroup parent, View view, VSheetTemplete item, int position) {
            // Long clicks are consumed and do nothing.
            return true;
        }
    };

    @Override
    public AddSheetActivity getContext() {
        // Throws ClassCastException if the view is not an AddSheetActivity.
        return (AddSheetActivity) getView();
    }

    @Override
    public void userSheetsChange(UserSheetDb sheetDb, int type) {
        // Only type 1 acts. Loading is hidden and the activity finished. When not in first-run
        // mode, the edit screen opens with the sheet; otherwise MainViewActivity opens only for
        // uid 0.
        if (type == 1) {
            getContext().hideLoadingView(true);
            getContext().finish();
            if (!getViewModel().isFirst()) {
                Intent intentEdit = new Intent(getContext(), EditSheetActivity.class);
                intentEdit.putExtra("user_sheet", sheetDb);
                intentEdit.putExtra("is_from_add_sheet", true);
                getContext().startActivity(intentEdit);
            } else {
                if (UserInfoUtil.getInstance().getUid() == 0) {
                    IntentHelper.startActivity(getContext(), MainViewActivity.class);
                }
            }
        }
    }

    @Override
    public void userSheetsChange(List<UserSheetDb> sheetDb, int type) {

    }
}
