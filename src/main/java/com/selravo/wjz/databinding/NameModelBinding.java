/*
 * Base type for a binding whose only content is a bindable VNameModel; the subclass owns the name
 * text view and the update logic.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.selravo.wjz.mvp.model.VNameModel;

public abstract class NameModelBinding extends ViewDataBinding {

    /**
     * Written by setNameModel and read at the start of each binding pass.
     */
    @Bindable
    protected VNameModel nameModel;

    protected NameModelBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
