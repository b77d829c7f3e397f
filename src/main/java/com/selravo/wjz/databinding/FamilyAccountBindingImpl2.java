/*
 * Binds the family account layout: it shows or hides the container from the model's isShowQRShare
 * observable and routes clicks on the title and subtitle to the presenter. Setters and change
 * callbacks OR bits into mDirtyFlags under the object lock (1 isShowQRShare changed, 2 top view, 4
 * model, 8 presenter, 16 full refresh), and executeBindings takes and clears that mask, then
 * updates only the views whose bits are set. The included top view is invalidated and executed
 * together with this binding.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.generated.callback.OnClickListener;
import com.selravo.wjz.mvp.model.FamilyAccountModel;
import com.selravo.wjz.mvp.presenter.FamilyAccountPresenter;

public class FamilyAccountBindingImpl2 extends FamilyAccountBinding2 implements OnClickListener.Listener {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	/**
	 * Starts with every bit set; the constructor's invalidateAll then narrows it to the
	 * full-refresh bit.
	 */
	private long mDirtyFlags = -1L;

	static {
		// Seven binding slots: the included top view at index 5, and the error view and list at 4
		// and 6, which are found by id rather than by expression tags.
		sIncludes = new ViewDataBinding.IncludedLayouts(7);
		sIncludes.setIncludes(0, new String[]{"layout_unite_top_view"}, new int[]{5},
				new int[]{R.layout.layout_unite_top_view});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.rl_net_error_wrong, 4);
		sViewsWithIds.put(R.id.rlv_unite_list, 6);
	}

	@Nullable
	private final View.OnClickListener mCallback2;
	@Nullable
	private final View.OnClickListener mCallback1;

	public FamilyAccountBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
	}

	private FamilyAccountBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot order from mapBindings: 0 content root, 1 container, 2 title, 3 subtitle, 4 error
		// view, 5 top binding, 6 list; 3 observable local fields follow the onFieldChange
		// numbering.
		super(bindingComponent, root, 3, (LinearLayout) bindings[1], (FamilyAccountBinding) bindings[5],
				(View) bindings[4],
				(RelativeLayout) bindings[0], (RecyclerView) bindings[6], (TextView) bindings[2],
				(TextView) bindings[3]);
		// Clears the tags mapBindings used to locate these views.
		this.containerLayout.setTag(null);
		this.contentLayout.setTag(null);
		this.titleView.setTag(null);
		this.subtitleView.setTag(null);
		setRootTag(root);
		// The ids 1 and 2 come back as sourceId in _internalCallbackOnClick, so title and subtitle
		// clicks can be told apart.
		this.mCallback2 = new OnClickListener(this, 2);
		this.mCallback1 = new OnClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 16 is the full-refresh bit; it lies within the 0x15 and 0x10 masks, so a full
			// refresh recomputes visibility and reattaches both click listeners.
			mDirtyFlags = 16L;
		}
		topView.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Pending if this binding has any dirty bit or the included top view still has work.
			if (mDirtyFlags != 0L) {
				return true;
			}
		}
		if (topView.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Ids 2 and 7 are the same ids passed to notifyPropertyChanged by the two setters; any
		// other id returns false so the caller knows it was not handled.
		if (2 == variableId) {
			setPresenter((FamilyAccountPresenter) variable);
		} else if (7 == variableId) {
			setFamilyAccountModel((FamilyAccountModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setPresenter(@Nullable FamilyAccountPresenter presenter) {
		this.presenter = presenter;
		synchronized (this) {
			// The presenter bit is not in any mask executeBindings checks, because the presenter
			// is read only when a click arrives.
			mDirtyFlags |= 8L;
		}
		notifyPropertyChanged(2);
		super.requestRebind();
	}

	@Override
	public void setFamilyAccountModel(@Nullable FamilyAccountModel familyAccountModel) {
		// Observing the model in slot 2 makes a later change to it mark bit 4 through
		// onChangeFamilyAccountModel; passing null drops the observation.
		updateRegistration(2, familyAccountModel);
		this.familyAccountModel = familyAccountModel;
		synchronized (this) {
			mDirtyFlags |= 4L;
		}
		notifyPropertyChanged(7);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Slot numbers match the updateRegistration calls: 0 isShowQRShare, 1 top view, 2 model;
		// only fieldId 0 (a whole-object change) marks a dirty bit.
		switch (localFieldId) {
			case 0:
				return onChangeShowQRShare((ObservableBoolean) object, fieldId);
			case 1:
				return onChangeTopView((FamilyAccountBinding) object, fieldId);
			case 2:
				return onChangeFamilyAccountModel((FamilyAccountModel) object, fieldId);
		}
		return false;
	}

	private boolean onChangeShowQRShare(ObservableBoolean ShowQRShare, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 1L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeTopView(FamilyAccountBinding TopView, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 2L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeFamilyAccountModel(FamilyAccountModel FamilyAccountModel, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 4L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		android.databinding.ObservableBoolean familyAccountModelIsShowQRShare = null;
		int containerLayoutVisible = 0;
		boolean familyAccountModelIsShowQRShareGet = false;
		com.selravo.wjz.mvp.model.FamilyAccountModel familyAccountModel = this.familyAccountModel;

		FamilyAccountPresenter presenter = this.presenter;

		// 0x15 covers full refresh, model and isShowQRShare bits; for example
		// setFamilyAccountModel sets 4, and 4 & 0x15 is 4, so visibility is recomputed while 4 &
		// 0x10 is 0 and the listeners stay as they are.
		if ((dirtyFlags & 0x15L) != 0) {


			if (familyAccountModel != null) {
				familyAccountModelIsShowQRShare = familyAccountModel.isShowQRShare;
			}
			// Re-registers slot 0 on the current observable so a later toggle sets bit 1; with a
			// null model this registers null and the value stays false.
			updateRegistration(0, familyAccountModelIsShowQRShare);


			if (familyAccountModelIsShowQRShare != null) {
				familyAccountModelIsShowQRShareGet = familyAccountModelIsShowQRShare.get();
			}
			if ((dirtyFlags & 0x15L) != 0) {
				if (familyAccountModelIsShowQRShareGet) {
					dirtyFlags |= 0x40L;
				} else {
					dirtyFlags |= 0x20L;
				}
			}


			// 0 is View.VISIBLE and 8 is View.GONE, so a null model or a false flag hides the
			// container.
			containerLayoutVisible = familyAccountModelIsShowQRShareGet ? 0 : 8;
		}


		if ((dirtyFlags & 0x15L) != 0) {

			this.containerLayout.setVisibility(containerLayoutVisible);
		}
		if ((dirtyFlags & 0x10L) != 0) {
			this.titleView.setOnClickListener(mCallback1);
			this.subtitleView.setOnClickListener(mCallback2);
		}

		executeBindingsOn(topView);
	}

	@Override
	public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {



		switch (sourceId) {
			case 1: {
				// The presenter is read at click time, so a presenter set after binding takes
				// effect without a rebind; with no presenter the click does nothing.
				FamilyAccountPresenter presenter = FamilyAccountBindingImpl2.this.presenter;

				boolean presenterJavaLangObjectNull = false;

				presenterJavaLangObjectNull = (presenter) == (null);
				if (!presenterJavaLangObjectNull) {



					presenter.onJoinClick();
				}
				break;
			}
			case 2: {
				FamilyAccountPresenter presenter = FamilyAccountBindingImpl2.this.presenter;

				boolean presenterJavaLangObjectNull = false;

				presenterJavaLangObjectNull = (presenter) == (null);
				if (!presenterJavaLangObjectNull) {



					presenter.shareWechatInvite();
				}
				break;
			}
		}
	}
}
