/*
 * A recording dialog with a volume meter and cancel and confirm buttons, styled by a dark dialog
 * theme. The constructor only stores the two button labels. The layout is inflated in onCreate
 * through initView, which runs when the dialog is first created or shown, so setVolume works only
 * after that point. Taps on either button are routed by view id to ClickListenerInterface.
 */
package com.selravo.wjz.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.VolumeView;
import com.selravo.wjz.utils.ViewBackgroundHelper;

public class CustomRecordDialog extends Dialog{
	
	private Context context;
	private String confirmText;
	private String cancelText;
	private ClickListenerInterface listener;
	private VolumeView volumeView;

	public CustomRecordDialog(Context context, String cancel, String confirm) {
		super(context, R.style.dialogStyle_record_bgdark);
		this.context = context;
		this.cancelText = cancel;
		this.confirmText = confirm;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	

		initView();
	}
	
	public void initView(){		
		View view = LayoutInflater.from(context).inflate(R.layout.record_dialog, null);
		setContentView(view);
        View tvRecCancel = findViewById(R.id.tv_record_cancle);
        View tvRecConfirm = findViewById(R.id.tv_record_confirm);

        // The confirm button gets a state drawable built from the darker and normal theme colors,
        // with the four_dp size passed as its last argument.
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.four_dp);
        ViewBackgroundHelper.setViewBackground(tvRecConfirm, TintHelper.createBackgroundStateDrawable(TintHelper.getDarkerThemeColor(),
                TintHelper.getThemeColor(), height));

        // volumeView stays null until initView runs.
        volumeView = (VolumeView) findViewById(R.id.volumeView_volume);

        ((TextView)tvRecCancel).setText(cancelText);
        ((TextView)tvRecConfirm).setText(confirmText);

		// Each button gets its own listener instance, and both dispatch on the view id.
		tvRecConfirm.setOnClickListener(new ButtonClickListener());
		tvRecCancel.setOnClickListener(new ButtonClickListener());
	}

	/**
	 * 设置按钮的监听接口
	 */
	public void setClickListener(ClickListenerInterface listener){
		// Must be set before any button is tapped, because onClick calls the listener without a
		// null check.
		this.listener  = listener;
	}
	
	/**
	 * 设置音量大小
	 */
	public void setVolume(int vol){
		volumeView.setVolume(vol);
	}

	/**
	 * 实现View.OnClickListener接口，用它来实现dialog上两个按钮的监听事件
	 */
    private class ButtonClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View view)
        {
            // Ids other than the two buttons are ignored.
            switch (view.getId())
            {
                case R.id.tv_record_cancle:
                    listener.doCancel();
                    break;
                case R.id.tv_record_confirm:
                    listener.doConfirm();
                    break;

            }
        }
    }
    
    public interface ClickListenerInterface{
        void doCancel();
        void doConfirm();
    }
}
