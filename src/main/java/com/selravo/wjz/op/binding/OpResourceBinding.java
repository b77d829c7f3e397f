/*
 * Builds a data-binding model for one operational resource by copying fields from the resource
 * entity and ids from the request parameters. It routes view clicks to a listener the click
 * handler picks for each view, and exposes an observable touch handler.
 */
package com.selravo.wjz.op.binding;

import android.databinding.ObservableField;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.op.base.IClickHandler;
import com.selravo.wjz.op.base.IRequestParam;
import com.selravo.wjz.op.base.ITouchHandler;
import com.selravo.wjz.op.entity.OpResourceEntity;

public class OpResourceBinding extends android.databinding.BaseObservable {

    public long id;
    public String resourceUrl;
    public String navUrl;
    public String type;
    public long userId;
    public long sheetTemplateId;
    public int tab;

    private ObservableField<ITouchHandler> touchHandler;

    private IClickHandler clickHandler;

    public OpResourceBinding(OpResourceEntity data, IRequestParam requestParam) {
        //resource 实体
        this.id = data.id;
        this.resourceUrl = data.resource_url;
        this.navUrl = data.nav_url;
        this.type = data.type;

        //requestParam 实体
        this.userId = requestParam.getUId();
        this.sheetTemplateId = requestParam.getSheetTemplateId();

        this.tab = data.tab;


    }

    /**
     * Tags the view with this binding first, so the listener returned by the handler can read the
     * resource back from the view. setClickHandler must have been called beforehand, and a null
     * listener means the click is dropped.
     */
    public void bindClick(View view) {
        view.setTag(R.id.tag_resource, this);
        View.OnClickListener clickHandlerByView = clickHandler.getClickHandlerByView(view);
        if (clickHandlerByView != null) {
            clickHandlerByView.onClick(view);
        }
    }

    public void setClickHandler(IClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    /**
     * set OnTouchListener
     */
    public void setTouchHandler(ITouchHandler touchHandler) {
        // Each call wraps the handler in a new field, so observers of a previously returned field
        // are not told of the change.
        this.touchHandler = new ObservableField<>(touchHandler);
    }

    /**
     * get OnTouchListener
     */
    public ObservableField<ITouchHandler> getTouchHandler() {
        return touchHandler;
    }

}
