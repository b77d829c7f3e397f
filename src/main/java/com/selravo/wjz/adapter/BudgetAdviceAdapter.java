/*
 * Base adapter for multi-type lists that can carry one suggestion row built from a BudgetAdviceDb
 * record. convert only draws rows that use the item_suggest layout. It fills their rich text from
 * the record and, when a listener is set, also loads the logo and wires the click handlers.
 * Subclasses call it first and then draw their own rows. setAdviceDb must be called before binding
 * for the row to show anything, and removeAdviceItem drops the row when it sits at the front of
 * the list.
 */
package com.selravo.wjz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.adapter.base.MultiItemCommonAdapter;
import com.selravo.wjz.adapter.base.MultiItemTypeSupport;
import com.selravo.wjz.adapter.base.ViewHolder;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.home.card.light.ILightClickListener;
import com.selravo.wjz.home.util.OperationCardBase;
import com.selravo.wjz.model.view.AdviceItem;
import com.selravo.wjz.utils.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zzhoujay.richtext.RichText;

import java.util.List;

/**
 * 有点建议的适配器
 */

public abstract class BudgetAdviceAdapter<T> extends MultiItemCommonAdapter<T>{

    /**
     * This record is shared by every suggestion row; while it is null, convert leaves those rows
     * unbound.
     */
    protected BudgetAdviceDb adviceDb;
    protected ILightClickListener listener;
    public BudgetAdviceAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(context, datas, multiItemTypeSupport);
    }

    public void setAdviceDb(BudgetAdviceDb adviceDb) {
        this.adviceDb = adviceDb;
    }

    public void setListener(ILightClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, T item, int position) {
        // Rows with any other layout return here, so subclasses can call this without checking the
        // row type.
        if (holder.getLayoutId() != R.layout.item_suggest || holder.itemView == null) return;
        final TextView tv_rich = (TextView) holder.itemView.findViewById(R.id.tv_rich);
        ImageView iv_clear = (ImageView) holder.itemView.findViewById(R.id.iv_clear);
        ImageView iv_suggest = (ImageView) holder.itemView.findViewById(R.id.iv_advice_logo);
        if (tv_rich == null || adviceDb == null) return;

        //设置文字
        tv_rich.post(() -> showRichText(tv_rich));

        // Without a listener the text is still shown, but the logo is not loaded and neither view
        // responds to clicks.
        if (listener == null) return;
        ImageLoader.getInstance().displayImage(OperationCardBase.absoluteUrl(adviceDb.getImg_url()), iv_suggest,
                ImageUtil.displayOptions(R.drawable.ic_light_card_holder));
        //点击跳转
        tv_rich.setOnClickListener(v -> onRichTextClick(v));
        // Both click handlers pass the current adviceDb field, read at click time, to the
        // listener.
        iv_clear.setOnClickListener(v -> onCloseClick(v));
    }

    private void showRichText(TextView tv_rich) {
        RichText.from(adviceDb.getAdvice_content()).into(tv_rich);
    }

    private void onRichTextClick(View v) {
        listener.onRichTxtClick(adviceDb);
    }

    private void onCloseClick(View v) {
        listener.onCloseClick(adviceDb);
    }

    /**
     * 删除首条的建议item
     */
    public void removeAdviceItem(){
        // Removes only index 0, and only when it holds an AdviceItem, so a list without a leading
        // suggestion row is left unchanged. notifyItemRemoved keeps RecyclerView in step with the
        // shorter list.
        if (data != null && data.size()>0 && data.get(0) instanceof AdviceItem){
            data.remove(0);
            notifyItemRemoved(0);
        }
    }
}
