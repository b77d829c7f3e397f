package com.selravo.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selravo.pagerbottomtabstrip.item.BaseTabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar. The tabs are added through a {@link Builder}; build() lays them out side by side,
 * equal width, and hands back the {@link NavigationController} that drives them.
 */
public class PageNavigationView extends FrameLayout {

    public PageNavigationView(Context context) {
        super(context);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    /** The builder for this bar's tabs, as Kotlin callers name it. */
    public Builder getNavigationView() {
        return newBuilder();
    }

    public static class Builder {
        private final PageNavigationView view;
        private final List<BaseTabItem> items = new ArrayList<>();

        Builder(PageNavigationView view) {
            this.view = view;
        }

        public Builder addItem(BaseTabItem item) {
            items.add(item);
            return this;
        }

        public NavigationController build() {
            view.removeAllViews();
            LinearLayout bar = new LinearLayout(view.getContext());
            bar.setOrientation(LinearLayout.HORIZONTAL);
            for (BaseTabItem item : items) {
                if (item.getParent() instanceof ViewGroup) {
                    ((ViewGroup) item.getParent()).removeView(item);
                }
                bar.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            }
            view.addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new NavigationController(items);
        }
    }

    /** Builder of a bar made of custom tab views; works like {@link Builder}. */
    public static class CustomBuilder extends Builder {
        CustomBuilder(PageNavigationView view) {
            super(view);
        }
    }
}
