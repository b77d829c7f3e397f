/*
 * Turns a UserBillEntity into observable fields for one bill row and shows the bill's photos in a
 * small grid inside that row. bindBill fills the fields and tries to show the photos, and
 * attachBinding stores the row binding and tries again from the stored pictures string, so the
 * photos appear whichever call comes first. The grid's RecyclerView gets a GridImageAdapter once;
 * this object is its layout provider and click listener, and a photo click opens
 * PhotoPreviewActivity over all of the row's photos. An optional IBillItemVMAttach supplies the
 * context and the names of users who entered another user's bill.
 */
package com.selravo.wjz.budget.vm;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.budget.entity.UserBillEntity;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.picker.GridSpacingItemDecoration;
import com.selravo.wjz.picker.PhotoPreviewActivity;
import com.selravo.wjz.picker.PickerItemType;
import com.selravo.wjz.picker.adapter.GridImageAdapter;
import com.selravo.wjz.picker.bean.IViewItem;
import com.selravo.wjz.picker.bean.PhotoEntity;
import com.selravo.wjz.picker.bean.PhotoMedia;
import com.selravo.wjz.ui.view.SpanTextHelper;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.databinding.ObservableString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 账单的ItemVM
 */

public class BillItemVM extends BaseItemVM implements GridImageAdapter.ILayoutProvider, GridImageAdapter.OnPhotoItemClickListener<IViewItem> {

    private Context context;

    /**
     * With no attach, userName is never set by bindBill, and the application context is used for
     * resources and for starting the preview.
     */
    public BillItemVM() {
        context = MyApplication.getInstance().getAppContext().getApplicationContext();
    }

    public BillItemVM(IBillItemVMAttach attach) {
        this.attach = attach;
        // attach must not be null here, because the context is read from it at once.
        this.context = this.attach.getContext();
    }

    @Override
    public Object getModel() {
        return getBill();
    }

    @Override
    public void setModel(Object m) {
        bindBill((UserBillEntity) m);
    }

    public ObservableInt catelogIcon = new ObservableInt();
    public ObservableString pictures = new ObservableString();
    public ObservableString catelogName = new ObservableString();
    public ObservableString amount = new ObservableString();
    public ObservableString secondaryAmount = new ObservableString();
    public ObservableString content = new ObservableString();
    public ObservableString remark = new ObservableString();  //备注
    public ObservableBoolean baoxiaoAllowed = new ObservableBoolean();
    public ObservableInt baoxiaoHad = new ObservableInt();
    public ObservableString userName = new ObservableString();
    public ObservableBoolean editable = new ObservableBoolean(true);

    public ObservableField<SpannableStringBuilder> amountStyled = new ObservableField<>();//观察对象:账单Item式样Spannable(账单Item)

    public void attachBinding(ViewDataBinding b) {
        this.binding = b;
        // Shows the photos saved by an earlier bindBill; when none are stored nothing happens.
        showPhotos(pictures.getValue());
    }

    private void showPhotos(String photos) {
        // Needs both a non-empty photo string and a binding; otherwise the grid is left as it is.
        if (!TextUtils.isEmpty(photos) && binding != null) {
            View view = binding.getRoot();
            // A layout without rv_photo_select simply shows no photos.
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_photo_select);
            if (recyclerView != null) {
                fillPhotoAdapter(recyclerView, photos);
            }
        }
    }

    private void fillPhotoAdapter(RecyclerView recyclerView, String photos) {
        // The adapter, layout manager and spacing decoration are set up only once per
        // RecyclerView; adding the decoration on every bind would add the spacing again each time.
        if (recyclerView.getAdapter() == null) {
            setupPhotoRecycler(recyclerView);
        }
        GridImageAdapter adapter = (GridImageAdapter) recyclerView.getAdapter();
        List<IViewItem> items = parsePhotoItems(photos);
        ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(items.size());
        adapter.setItems(items);
    }

    private void setupPhotoRecycler(RecyclerView view) {
        // Starts at three columns with dp_8 spacing; fillPhotoAdapter then sets the real column
        // count.
        view.setLayoutManager(new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false));
        GridImageAdapter imageAdapter = new GridImageAdapter(context, null, this, this);
        imageAdapter.setMaxCount(3);
        int spacingDimen = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
        view.addItemDecoration(new GridSpacingItemDecoration(3, spacingDimen, false));
        view.setAdapter(imageAdapter);
    }

    private List<IViewItem> parsePhotoItems(String input) {
        List<IViewItem> items = new ArrayList<>();
        if (!TextUtils.isEmpty(input)) {
            // Photos are comma-separated URLs or paths; String.split drops trailing empty pieces,
            // and each remaining piece becomes one PhotoEntity.
            String[] photos = input.split(",");
            for (String photo : photos) {
                items.add(new PhotoEntity(photo));
            }
        }
        return items;
    }

    public void bindBill(UserBillEntity bill) {
        if (null == bill) {
            return;
        }
        // Links the bill back to this VM before any field is filled.
        bill.attachViewModel(this);
        this.bill = bill;
        int catelogLogo = BillHelper.getCategoryIconRes(bill.getCatelog_icon());
        catelogIcon.set(catelogLogo);


        pictures.setValue(bill.getPic());
        showPhotos(bill.getPic());

        catelogName.setValue(bill.getCatelog_name());
        content.setValue(bill.getContent());
        remark.setValue(bill.getRemark());
        // Only the value 1 counts as allowed; any other value gives false.
        baoxiaoAllowed.set(bill.getBaoxiao_allow() == 1);
        baoxiaoHad.set(bill.getBaoxiao_had());

        // A bill in the local currency shows its cash with the local symbol and no second line. A
        // bill in another currency shows its own amount with that currency's symbol, and its cash
        // with the local symbol as the second line. For a foreign bill, amount holds "<bill
        // symbol><amount>" and secondaryAmount holds "<local symbol><cash>", each number passed
        // through formatCurrency and then trimTrailingZeros.
        String localCurrency = PresenterController.getInstance().getCurrency();
        String symboLocalCurrency = PresenterController.getInstance().getCurrencySymbol(localCurrency);
        if (BillHelper.isLocalCurrency(bill.getCurrency())) {
            amount.setValue(symboLocalCurrency + NumberUtils.trimTrailingZeros(
                    NumberUtils.formatCurrency(bill.getCash())
            ));
            // Cleared so that a row bound again drops the second amount of its previous bill and
            // isSecondaryAmountEmpty reports true.
            secondaryAmount.setValue(null);
        } else {
            String symboCurrency = PresenterController.getInstance().getCurrencySymbol(bill.getCurrency());
            amount.setValue(symboCurrency + NumberUtils.trimTrailingZeros(
                    NumberUtils.formatCurrency(bill.getAmount())
            ));
            secondaryAmount.setValue(symboLocalCurrency + NumberUtils.trimTrailingZeros(
                    NumberUtils.formatCurrency(bill.getCash())
            ));
        }

        // The styled amount uses cash with no currency symbol, in red for an expense and green
        // otherwise.
        String money = NumberUtils.trimTrailingZeros(
                NumberUtils.formatCurrency(bill.getCash())
        );
        if (bill.isExpense()) {
            amountStyled.set(SpanTextHelper.createStyledText(context, money, R.style.text_color_red_size_15));
        } else {
            amountStyled.set(SpanTextHelper.createStyledText(context, money, R.style.text_color_green_size_15));
        }

        // Names are shown only for bills entered by another user. Without attach, userName keeps
        // whatever value it had before.
        if (attach != null) {
            if (bill.getUid() != UserInfoUtil.getInstance().getUid()) {
                String username = attach.getUserNameByUid(bill.getUid());
                userName.setValue(username);
            } else {
                userName.setValue(null);
            }
        }

    }

    public UserBillEntity getBill() {
        return bill;
    }

    public boolean isPicturesEmpty() {
        return TextUtils.isEmpty(pictures.getValue());
    }

    public boolean isSecondaryAmountEmpty() {
        return TextUtils.isEmpty(secondaryAmount.getValue());
    }

    public boolean isUserNameEmpty() {
        return TextUtils.isEmpty(userName.getValue());
    }

    public boolean isRemarkEmpty() {
        return TextUtils.isEmpty(remark.getValue());
    }

    public boolean isContentEmpty() {
        return TextUtils.isEmpty(content.getValue());
    }

    public void setEditable(boolean editable) {
        this.editable.set(editable);
    }

    @Override
    public int getLayoutResIdByItemType(int type) {
        // Only the photo item type has a layout; any other type gets 0.
        if (type == PickerItemType.ITEM_PHOTO.getValue()) {
            return R.layout.view_item_photo_small;
        } else {
            return 0;
        }
    }

    @Override
    public void onItemClick(IViewItem item, List<IViewItem> items, int index) {
        openPhotoPreview(items, index);

    }

    private void openPhotoPreview(List<IViewItem> items, int index) {
        List<String> pics = new ArrayList<>();
        // Collects the image URL of every item, in grid order.
        if (items != null && items.size() > 0) {
            for (IViewItem item : items) {
                pics.add(item.getImageUrl());
            }
        }
        if (pics.size() > 0) {
            List<PhotoMedia> medias = new ArrayList<>();
            for (String son : pics) {
                PhotoMedia media = new PhotoMedia();
                media.setImageUrl(son);
                if (son.startsWith("file://")) {
                    son = son.replace("file://", "");
                    media.setPath(son);
                }
                medias.add(media);
            }
            // The preview opens read-only at the clicked index; an empty item list opens nothing.
            HashMap<String, Object> map = new HashMap<>();
            map.put("photo_list", medias);
            map.put("photo_is_edit", false);
            map.put("photo_position", index);
            IntentHelper.startActivityFromContext(this.context, PhotoPreviewActivity.class, map);
        }
    }

    /**
     * Long clicks are ignored.
     */
    @Override
    public void onItemLongClick(IViewItem item, List<IViewItem> items, int index) {

    }

    public boolean hasSecondaryAmount() {
        return !TextUtils.isEmpty(secondaryAmount.getValue());
    }

    /**
     * 判断是否有至少n个图片的存在
     */
    public boolean hasAtLeastPhotos(int limit) {
        // Counts the comma-separated entries: "a,b,c" gives true for limit 3 and false for limit
        // 4. An empty string gives false even for limit 0.
        String pictures = this.pictures.getValue();
        boolean hasAtLeast = false;
        if (!TextUtils.isEmpty(pictures)) {
            String[] array = pictures.split(",");
            hasAtLeast = array.length >= limit;
        }
        return hasAtLeast;
    }

    /**
     * 列表项的视图Binding
     */
    private ViewDataBinding binding;

    /**
     * 动作目标:实现账单行式VO(账单Item)
     */
    private UserBillEntity bill;

    /**
     * Null when built with the no-argument constructor.
     */
    private IBillItemVMAttach attach;

    /**
     * 动作目标:BillItemVM解耦关联账单父视图(账单Item)
     */
    public interface IBillItemVMAttach {

        void handleImageClick(String url);

        String getUserNameByUid(long uid);

        Context getContext();
    }

}
