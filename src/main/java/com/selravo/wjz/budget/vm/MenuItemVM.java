/*
 * Observable state for one menu entry, covering title, visibility, enabled, clickable and
 * selected, for data binding. Clicks are forwarded to the listener given at construction. Visible,
 * enabled and clickable start true and selected starts false. selected has no setter here.
 */
package com.selravo.wjz.budget.vm;

import android.databinding.ObservableBoolean;
import android.view.View;

import com.lanrovan.wjz.databinding.ObservableString;

public class MenuItemVM {
    public interface IMenuVMAttach{
        void onMenuItemClick(View view);
    }

    private IMenuVMAttach listener;

    public ObservableString title = new ObservableString();

    public ObservableBoolean visible = new ObservableBoolean(true);

    public ObservableBoolean enabled = new ObservableBoolean(true);

    public ObservableBoolean clickable = new ObservableBoolean(true);

    public ObservableBoolean selected = new ObservableBoolean(false);

    public MenuItemVM(IMenuVMAttach listener){
        this.listener = listener;
    }

    /**
     * With a null listener the click is ignored.
     */
    public void handleClick(View view){
        if(listener != null){
            listener.onMenuItemClick(view);
        }
    }

    public void setTitle(String title){
        this.title.setValue(title);
    }

    public void setVisible(boolean visible){
        this.visible.set(visible);
    }

    public boolean isVisible(){
        return this.visible.get();
    }

    public void setEnabled(boolean enabled){
        this.enabled.set(enabled);
    }

    public void setClickable(boolean clickable){
        this.clickable.set(clickable);
    }

}
