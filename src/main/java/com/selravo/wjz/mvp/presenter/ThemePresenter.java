/*
 * Builds the theme picker as a four-column grid from one ThemeModel list of titles, color cards
 * and theme cards. initLayout measures the list width to size the cards. Once the model has
 * loaded, setupAdapter wires a RecycleAdapter that calls back into this presenter for view types,
 * holders and binding. Color cards span one column, theme cards two and titles the full row. The
 * item offsets assume the order: color title, color cards, theme title, theme cards. Tapping a
 * card opens ThemePreviewActivity with that item.
 */
package com.selravo.wjz.mvp.presenter;

import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.setting.ThemePreviewActivity;
import com.selravo.wjz.activity.sheet.ThemeActivity;
import com.selravo.wjz.adapter.MyViewHolder;
import com.selravo.wjz.adapter.RecycleAdapter;
import com.selravo.wjz.adapter.RecycleViewCallback;
import com.selravo.wjz.adapter.base.OnItemClickListener;
import com.selravo.wjz.databinding.ThemeItemBinding;
import com.selravo.wjz.model.view.VThemeItem;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.model.ThemeModel;
import com.selravo.wjz.mvp.view.ThemeView;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.ViewBackgroundHelper;

import java.util.HashMap;

public class ThemePresenter extends BasePresenter<ThemeView, ThemeModel> implements RecycleViewCallback<VThemeItem> {
    /**
     * View types returned by getItemViewType. -1 marks a null or unrecognized item and gets no
     * holder.
     */
    private final int TYPE_THEME_CARD = 0;//主题的card
    private final int TYPE_COLOR_CARD = 1;//颜色的card
    private final int TYPE_COLOR_TITLE = 2;//颜色的title
    private final int TYPE_THEME_TITLE = 3;//主题的title
    /**
     * Created once by setupAdapter; later setupAdapter calls only refresh it.
     */
    private RecycleAdapter<VThemeItem> adapter;
    /**
     * Pixel sizes computed in initLayout. They stay 0 until it runs, and onBindViewHolder reads
     * them.
     */
    private int colorItemWidth, themeImageWidth, itemHeight;

    @Override
    protected ThemeActivity getContext() {
        return (ThemeActivity) getView();
    }

    public ThemePresenter(ThemeView themeView) {
        super(themeView);
        // getIntentExtras goes through getContext, so the view passed to super must already be a
        // ThemeActivity. Its extras seed the model.
        setViewModel(new ThemeModel(getIntentExtras()));
    }

    public void initLayout() {
        // Reads the list's laid-out width, so this must run after the RecyclerView has been
        // measured.
        int width = getView().getView(R.id.rlv_datalist).getWidth();

        float size = getContext().getResources().getDimension(R.dimen.sixteen_dp);

        //根据rlv的width和设计的size参考图的间隔  计算item的宽（根据设计中颜色个主题的个数决定）
        themeImageWidth = (int) (width - 5 * size) / 4;
        // Four-column cells leave five gaps and two-column cells three. With width 1080 and size
        // 48, the line above gives (1080-240)/4 = 210 and this line gives (1080-144)/2 = 468. The
        // int cast applies before the integer division.
        colorItemWidth = (int) (width - 3 * size) / 2;
        itemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.eighty_dp);
        // The model calls back when its data is ready. size is truncated to whole pixels for the
        // spacing.
        getViewModel().initDataFinish(data -> setupAdapter((int) size), 0);//初始化view，size边距大
    }

    private void setupAdapter(final int size) {
        // Only the first call builds the layout manager, the decoration and the adapter. Later
        // data loads just notify the existing adapter.
        if (null == adapter) {
            adapter = new RecycleAdapter<>(getViewModel().getThemeItems(), this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Of the 4 spans, a color card takes 1 (four per row) and a title takes all 4.
                    // Theme cards and any -1 item take 2, which gives two per row.
                    switch (getItemViewType(position)) {
                        case TYPE_COLOR_CARD:return 1;
                        case TYPE_COLOR_TITLE:
                        case TYPE_THEME_TITLE:return gridLayoutManager.getSpanCount();
                        default:return gridLayoutManager.getSpanCount()/2;
                    }
                }
            });

            final RecyclerView recyclerView = ((RecyclerView) getView().getView(R.id.rlv_datalist));

            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {//修饰间隔
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // pos is the adapter position. Each card case turns it into an index within
                    // its own section, so the top-row check works per section.
                    int pos = parent.getChildLayoutPosition(view);
                    int realTitleItemPos, spanCount, realPos;
                    switch (getItemViewType(pos)) {
                        case TYPE_THEME_CARD:
                            //减去颜色卡数量和两个标题
                            realTitleItemPos = pos - getViewModel().getColorItems().size() - 2;
                            spanCount = 2;//设置修正
                            realPos = realTitleItemPos;
                            applyItemOffset(realPos, spanCount, outRect, size);
                            break;
                        case TYPE_COLOR_CARD:
                            // Only the color title at position 0 comes first, so the first color
                            // card gets index 0, and indices 0 to 3 form the top row.
                            realTitleItemPos = pos - 1;
                            spanCount = 4;//设置修正
                            realPos = realTitleItemPos;
                            applyItemOffset(realPos, spanCount, outRect, size);
                            break;
                        case TYPE_THEME_TITLE:
                        case TYPE_COLOR_TITLE:
                            // Titles get no offsets; their spacing comes from the padding in
                            // createHeaderView.
                            outRect.set(0, 0, 0, 0);
                            break;
                    }
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void applyItemOffset(int pos, int spanCount, Rect outRect, int size) {
        // The gap is 70% of size in integer arithmetic: size 48 gives 336/10 = 33 px. Only a
        // section's first row gets the top gap. Every card gets left and bottom gaps, and none on
        // the right.
        int p = size * 7 / 10;   //设置修正
        if (pos < spanCount) {   //顶部修正
            outRect.top = p;
        }
        outRect.left = p; //设置左间隔， 底部间隔
        outRect.bottom = p;
    }


    @Override
    public void onBindViewHolder(MyViewHolder<VThemeItem> holder, int position) {
        // Only card types are bound; title holders already carry their text from createHeaderView.
        switch (getItemViewType(position)) {
            case TYPE_THEME_CARD:
                VThemeItem themeItem = getViewModel().getThemeItems().get(position);
                ((ThemeViewHolder) holder).getBinding().setVariable(7, themeItem);
                // Theme cards use colorItemWidth by itemHeight; color cards below use
                // themeImageWidth as a square.
                bindThemeImage(colorItemWidth, itemHeight, holder, themeItem);
                // Replaces the listener the holder set on itemView in its constructor, so taps go
                // to ThemeClickListener.
                holder.itemView.setOnClickListener(new ThemeClickListener(themeItem));
                break;
            case TYPE_COLOR_CARD:
                themeItem = getViewModel().getThemeItems().get(position);
                ((ThemeViewHolder) holder).getBinding().setVariable(7, themeItem);
                bindThemeImage(themeImageWidth, themeImageWidth, holder, themeItem);
                holder.itemView.setOnClickListener(new ThemeClickListener(themeItem));
                break;
        }

    }

    private void bindThemeImage(int width, int height, MyViewHolder<VThemeItem> viewHolder, VThemeItem themeItem) {
        // A null item leaves the image view untouched.
        if (null == themeItem) {
            return;
        }
        ImageView iv = (ImageView) viewHolder.findView(R.id.iv_image);
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        lp.width = width;
        lp.height = height;
        iv.setLayoutParams(lp);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // Type 1 shows a background drawable looked up from the cover name and pads the select
        // icon. Type 0 tints ic_theme_color with the item's color string, and Color.parseColor
        // throws IllegalArgumentException if that string is malformed.
        if (themeItem.getType() == 1) {
            iv.setBackgroundResource(ViewBackgroundHelper.getDrawableResId(themeItem.getTheme_img_cover()));
            ImageView iconthemeselect = (ImageView) viewHolder.findView(R.id.imageView);
            int imgPadingRight = getContext().getResources().getDimensionPixelSize(R.dimen.five_dp);
            iconthemeselect.setPadding(0, 0, imgPadingRight, imgPadingRight);
        } else if (themeItem.getType() == 0) {
            iv.setImageDrawable(ImageUtil.tintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_theme_color), Color.parseColor(themeItem.getTheme_color())));
        }
    }

    @Override
    public int getItemCount() {
        return getViewModel().getThemeItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Title flags are checked before type, so a title item never counts as a card, whatever
        // its type value.
        VThemeItem themeItem = getViewModel().getThemeItems().get(position);
        if (null == themeItem) {
            return -1;
        }
        if (themeItem.isIndivatualThemeTitle()) {
            return TYPE_THEME_TITLE;
        } else if (themeItem.isColorThemeTitle()) {
            return TYPE_COLOR_TITLE;
        }else if(themeItem.getType() == 1){
            return TYPE_THEME_CARD;
        }else if(themeItem.getType() == 0){
            return TYPE_COLOR_CARD;
        }else {
            return -1;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder;
        View view;
        // Both card types inflate the shared card layout with data binding. The two title types
        // build a plain TextView, and any other type returns null.
        switch (viewType) {
            case TYPE_COLOR_TITLE:
                TextView colorThemeTitle = createHeaderView(getContext().getString(R.string.color_theme));
                return new TextHeaderViewHolder(colorThemeTitle);
            case TYPE_THEME_CARD:
            case TYPE_COLOR_CARD:
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_top_image_bottom_text_whit_select, parent, false);
                ThemeItemBinding binding = android.databinding.DataBindingUtil.bind(view);
                holder = new ThemeViewHolder(view, binding, null);
                return holder;
            case TYPE_THEME_TITLE:
                TextView indivatualThemeTitle = createHeaderView(getContext().getString(R.string.sex_theme));
                return new TextHeaderViewHolder(indivatualThemeTitle);
            default:
                return null;
        }
    }

    private class ThemeViewHolder extends MyViewHolder<VThemeItem> {
        private ViewDataBinding binding;
        private View itemView2;

        ThemeViewHolder(View itemView, ViewDataBinding binding, OnItemClickListener<VThemeItem> onItemClickListener) {
            // The holder gets the model's item list together with a null item-click listener.
            super(itemView, getViewModel().getThemeItems(), onItemClickListener);
            this.itemView2 = itemView;
            this.binding = binding;
            itemView2.setOnClickListener(this);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

    /**
     * 生成标题的holder
     */
    private class TextHeaderViewHolder extends MyViewHolder<VThemeItem> {
        TextHeaderViewHolder(View itemView) {
            super(itemView, getViewModel().getThemeItems(), null);
        }
    }

    private class ThemeClickListener implements View.OnClickListener {
        private VThemeItem themeItem;

        ThemeClickListener(VThemeItem themeItem) {
            this.themeItem = themeItem;
        }

        @Override
        public void onClick(View v) {
            if (themeItem == null)
                return;
            // Items whose type is -1 open nothing. Any other item opens the preview, with the item
            // passed under "theme".
            if (themeItem.type.get() != -1) {
                HashMap<String, Object> datas = new HashMap<>();
                datas.put("theme", themeItem);
                IntentHelper.startActivityWithParams(getContext(), ThemePreviewActivity.class, datas);
            }
        }
    }

    private Bundle getIntentExtras() {
        // Returns null when the launching intent has no extras, and ThemeModel receives that value
        // as it is.
        return getContext().getIntent().getExtras();
    }

    private TextView createHeaderView(String title) {
        //top的间距
        int paddingTop = getContext().getResources().getDimensionPixelSize(R.dimen.ten_dp);
        // The header is full width and wraps its content, with equal top and bottom padding and an
        // inset on the left only.
        int leftPadding = getContext().getResources().getDimensionPixelSize(R.dimen.twenty_dp);

        //设置layoutparams
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(getContext());

        textView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f8f8f8));
        textView.setLayoutParams(layoutParams);
        textView.setPadding(leftPadding, paddingTop, 0, paddingTop);
        //setting text垂直居中
        textView.setGravity(Gravity.CENTER_VERTICAL);
        //setting text的内容
        textView.setText(title);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        // COMPLEX_UNIT_DIP sets 12 density-independent pixels rather than sp, so the title size
        // ignores the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        return textView;
    }

}
