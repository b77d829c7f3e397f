/*
 * Base for view models: data-binding observable and serializable, with the current sheet id read
 * from the PresenterController singleton on each call.
 */
package com.selravo.wjz.mvp.model;

import android.databinding.BaseObservable;

import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.mvp.PresenterController;

import java.io.Serializable;

public class ViewModel extends BaseObservable implements Serializable {

	protected long getSheetId() {
		return PresenterController.getInstance().getSheetId();
	}

	public void initDataFinish(TaskFinish finishCallback, int msg){};
}
