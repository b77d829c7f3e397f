/*
 * Builds a bottom action sheet: a vertical list of text items above a bold cancel row, hosted in a
 * CustomPositionDialog placed at the bottom. The constructor creates the cancel row and the
 * dialog. addItem then inserts items and dividers above the cancel row. onClick turns a view's tag
 * into the item index passed to OnItemClick and then hides the sheet. show registers the dismiss
 * listener, so onDismiss fires for each close after show, whether it follows a click or not.
 */
package com.selravo.wjz.ui.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.custom_interface.ViewEvent;
import com.selravo.wjz.ui.tint.TintHelper;

public class CustomActionSheetDialog implements OnClickListener, ViewEvent {

	final private String tag = "CustomActionSheetDialog";
	private Context context = null;
	private CustomPositionDialog dialog;
	private LinearLayout contentLayout;
	private OnItemClick itemClickListener;
	private LayoutParams itemLayoutParams;
	private int textColor;
	private int totalHeight;
	private int itemHeight;


	public CustomActionSheetDialog(Context context) {
		this.context = context;
		textColor = TintHelper.getDarkerThemeColor();
		// Every row, items and cancel alike, uses this height and full width through the shared
		// itemLayoutParams.
		itemHeight = this.context.getResources().getDimensionPixelSize(R.dimen.forty_eight_dp);
		itemLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				itemHeight);
		itemLayoutParams.gravity = Gravity.CENTER;
		// buildContentView creates contentLayout, which addItem and addDivider insert into, so it
		// must run in the constructor.
		dialog = new CustomPositionDialog(context, buildContentView(), CustomPositionDialog.POSTION_BOTTOM);
	}

	public void setTouchOutsideCancelable(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
	}

	public void setPosition(int position) {
		dialog.setPosition(position);
	}

	public CustomActionSheetDialog addItem(int title) {
		// The tag stored here is halved later in onClick. If the inflated layout starts with no
		// children, the first four items get tags 1, 2, 4 and 6, which onClick maps to 0, 1, 2 and
		// 3.
		int index = contentLayout.getChildCount();
		TextView textView = createItemView(false);
		textView.setText(title);
		if (index > 2) {
			index--;
		}
		textView.setTag(index);
		textView.setOnClickListener(this);
		// index - 1 is always below the child count, so the item lands before the last child,
		// which keeps the cancel row at the bottom.
		contentLayout.addView(textView, index - 1);
		addDivider();
		return this;
	}
	
	public CustomActionSheetDialog setCanceledOnTouchOutside(boolean cancel){
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}
		
	private void addDivider () {
		View v = new View(context);
		// A 1 px line inset 16 dp on each side. It is also inserted before the last child, so the
		// cancel row stays at the bottom.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		final int diviHeight = context.getResources().getDimensionPixelSize(R.dimen.sixteen_dp);
		params.setMargins(diviHeight, 0, diviHeight, 0);
		v.setLayoutParams(params);
		v.setBackgroundColor(context.getResources().getColor(R.color.color_f8f8f8));		
		contentLayout.addView(v, contentLayout.getChildCount() - 1);
	}

	private TextView createItemView(boolean isBold) {

		LayoutInflater li = LayoutInflater.from(context);
		View view = li.inflate(R.layout.textview, null);

		TextView textView = (TextView) view.findViewById(R.id.tv_text);
		textView.setTextColor(textColor);
		textView.setLayoutParams(itemLayoutParams);
		textView.setGravity(Gravity.CENTER);
		textView.getPaint().setFakeBoldText(isBold);
		// Each created row adds its height plus 1 px for a divider.
		totalHeight += (itemHeight + 1);
		
		return textView;
	}

	@Override
	public void show() {
		dialog.setOnDismissListener(dismissListener);
		dialog.show();
	}
	
	@Override
	public void hide(){
		dialog.hide();
	}


	private View buildContentView() {

		contentLayout = (LinearLayout) LinearLayout.inflate(context, R.layout.actionsheet_item, null);

		TextView cancleTv = createItemView(true);

		cancleTv.setText(context.getResources().getString(R.string.cancel));
		contentLayout.addView(cancleTv);
		cancleTv.setOnClickListener(this);
		// Tag -1 marks the cancel row, and onClick passes -1 through unchanged.
		cancleTv.setTag(-1);

		return contentLayout;
	}
	
	@Override
	public void onClick(View v) {
		if (itemClickListener != null && v.getTag() != null) {
			int index = (int) v.getTag();
			// Integer halving: tag 4 gives 2 and tag 1 gives 0.
			index = index == -1 ? -1 : index/2;
			itemClickListener.onItemClick(index);
		}
		// hide dismisses the dialog, so onDismiss follows every click, after any onItemClick.
		hide();
	}
	
	DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {			
		@Override
		public void onDismiss(DialogInterface dialog) {
			if(itemClickListener != null){
				itemClickListener.onDismiss();
			}			
		}
	};

	public CustomActionSheetDialog setOnItemClickListener(OnItemClick itemClick) {
		this.itemClickListener = itemClick;
		return this;
	}

	public interface OnItemClick {
		public void onItemClick(int which);
		public void onDismiss();
	}


}
