/*
 * Drives the dialog that lets the user back up a sheet by e-mail or delete it. show builds the
 * dialog once and reuses it, prefilling the saved account e-mail, and button clicks are routed
 * through onClick. A backup click is passed to the dismiss listener only after the entered e-mail
 * passes basic checks; the export itself is sent later by requestBackup, whose response is shown
 * as a toast and forwarded to the finish callback. The result code set through setDismissResult is
 * reported to the listener when the dialog closes.
 */
package com.selravo.wjz.mvp.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.budget.dialog.BindingDialog;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.custom_interface.ViewEvent;
import com.selravo.wjz.databinding.BackupDialogBaseBinding;
import com.selravo.wjz.model.api.UserPassport;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.mvp.model.ViewModel;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

public class BackupsDialogPresenter extends BasePresenter<IView, ViewModel> implements View.OnClickListener, ViewEvent {

	private long sheetId;
	private Context context;
	/**
	 * Result code handed to the listener on the next dismissal and then reset to 0, so a dismissal
	 * without a prior setDismissResult reports 0.
	 */
	private int dismissResult;
	private BindingDialog<BackupDialogBaseBinding, BaseItemVM> dialog;
	private BackupsDialogDismissListener dismissListener;
	private TaskFinish<RespBase> finishCallback;

	public interface BackupsDialogDismissListener {
		void onDismiss(DialogInterface dialog, int resultCode);
		void onClickBackup();
		void onClickDelete();
	};

	public BackupsDialogPresenter(IView view, TaskFinish<RespBase> finish, BackupsDialogDismissListener dismissListener) {
		super(view);
		this.finishCallback = finish;
		this.dismissListener = dismissListener;
		this.context = getContext().getContext();
	}

	public void setDismissResult(int dismissResult) {
		this.dismissResult = dismissResult;
	}

	public void setSheetId(long sheetId) {
		this.sheetId = sheetId;
	}

	private void ensureDialog() {
		if(dialog == null) {
			dialog = createDialog();
		}
		// Runs on every show, not only on creation, so the backup button's theme is reapplied each
		// time the reused dialog appears.
		dialog.getBinding().backupImmediatelyButton.applyTheme();
	}

	private BindingDialog createDialog() {
		BindingDialog d = new BindingDialog.Builder()
				.setDimEnabled(true)
				.setContext(context)
				.setDimAmount(0.4f)
				.setCancelable(true)
				.setGravity(android.view.Gravity.TOP)
				.setLayoutId(R.layout.dialog_backup_sheet)
				.setViewModel((BaseItemVM) null)
				.build();

		d.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(dismissListener != null) {
					dismissListener.onDismiss(dialog, dismissResult);
				}
				// Clearing after notifying keeps a result from one dismissal from leaking into the
				// next.
				dismissResult = 0;
			}
		});

		// Prefill the saved account e-mail and place the cursor at its end
		UserPassport passport = UserInfoUtil.getInstance().getUserPassport();
		if(passport != null && StringUtil.isNotEmpty(passport.getEmail())) {
			((BackupDialogBaseBinding)d.getBinding()).emailEdit.setText(passport.getEmail());
			((BackupDialogBaseBinding)d.getBinding()).emailEdit.setSelection(passport.getEmail().length());
		}

		((BackupDialogBaseBinding)d.getBinding()).backupImmediatelyButton.setOnClickListener(this);
		((BackupDialogBaseBinding)d.getBinding()).deleteImmediatelyButton.setOnClickListener(this);
		((BackupDialogBaseBinding)d.getBinding()).closeIcon.setOnClickListener(this);
		return d;
	}

	@Override
	public void onClick(View v) {
		// Clicks on any view other than these three are ignored.
		switch (v.getId()) {
			case R.id.tv_backup_immediately:
				clickBackup();
				break;
			case R.id.tv_delete_immediately:
				clickDelete();
				break;
			case R.id.iv_close:
				hide();
				break;
		}
	}

	private void clickDelete() {
		dismissListener.onClickDelete();
	}

	private void clickBackup() {
		String email = getEmail();
		// Checks run in order: empty input shows one toast, and input without '@' shows another;
		// for example "name@host" passes while "namehost" stops at the second check.
		if(StringUtil.isEmpty(email)) {
			ToastManager.getInstance().showCenterToast(context.getString(R.string.please_input_email));
			return;
		}
		if(!email.contains("@")) {
			ToastManager.getInstance().showCenterToast(context.getString(R.string.please_input_right_format_of_email));
			return;
		}

		if(dismissListener != null) {
			dismissListener.onClickBackup();
		}
	}

	private String getEmail() {
		String email = dialog.getBinding().emailEdit.getText().toString();
		return email;
	}

	/**
	 * Reads the e-mail from the dialog, so show must have created the dialog first; the sheet id
	 * is whatever setSheetId last stored, or 0 if it was never set.
	 */
	public void requestBackup() {
		ApiInterfaceMethods.exportBill(getEmail(), sheetId, new ApiCallback<RespBase>() {
			@Override
			public void finish(RespBase respBase) {
				ToastManager.getInstance().showCenterToast(respBase.getMessage());
				finishCallback.finish(respBase);
			}
		}, getContext().hashCode());
	}

	@Override
	public void show() {
		ensureDialog();
		dialog.show();
	}

	@Override
	public void hide() {
		if(dialog != null) {
			dialog.dismiss();
		}
	}
}
