/*
 * Subclasses supply the label groups: initLabelModels gets a Context to build them and
 * getLabelModels returns them.
 */
package com.selravo.wjz.mvp.model;

import android.content.Context;

import com.selravo.wjz.fragment.LabelFragment;

import java.util.List;

/**
 * 标签页的数据：按分组列出标签，子类决定标签从哪里来
 */
public abstract class LabelFragmentModel extends ViewModel {

    public abstract void initLabelModels(Context context);

    public abstract List<LabelFragment.LabelGroup> getLabelModels();
}
