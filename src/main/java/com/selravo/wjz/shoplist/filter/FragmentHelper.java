/*
 * Static helpers that add, show and hide support-library fragments, each in its own transaction
 * committed with commitAllowingStateLoss so they can run after the host's state is saved. show and
 * hide only toggle visibility, so the fragment must already be added, e.g. through addFragment.
 * The show and hide paths run executePendingTransactions so the change has taken effect on return;
 * addFragment leaves its add queued.
 */
package com.selravo.wjz.shoplist.filter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentHelper {
	public static final String TAG = "c";

	/**
	 *显示fragment
	 * @param fm @NonNull
	 * @param showFragment @NonNull
	 * @param arges @NonNull
	 */
	public static void showFragment(@NonNull FragmentManager fm, @NonNull Fragment showFragment, @NonNull Bundle arges) {
		showFragmentWithBackStack(fm, showFragment, arges, false);
	}

	/**
	 * 显示一个fragment，可选择把它添加到backstack
	 * @param fm 用户的fm
	 * @param showFragment 目标show的Fragment
	 * @param args 该fragment的arguments
	 * @param addToBackstack 标识是否可以backpress
	 */
	public static void showFragmentWithBackStack(@NonNull FragmentManager fm, @NonNull Fragment showFragment, @NonNull Bundle args, boolean addToBackstack) {
		FragmentTransaction fts = fm.beginTransaction();
		try {
			// New args are merged into any existing arguments Bundle, keeping keys absent from
			// args; an exception here is printed and the fragment is still shown.
			if (showFragment.getArguments() != null) {
				showFragment.getArguments().putAll(args);
			} else {
				showFragment.setArguments(args);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		fts.show(showFragment);
		if (addToBackstack) {
			// The entry is named by the fragment's tag, which hideFragment can later pop back to.
			fts.addToBackStack(showFragment.getTag());
		}
		fts.commitAllowingStateLoss();

		try {
			fm.executePendingTransactions();
		} catch (Exception ignored) {
		}
	}


	public static void addFragment(FragmentManager fm, Fragment fragment, int resId, String tag) {
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(resId, fragment, tag);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 隐藏指定的Fragment
	 * @param fm 用户的fm
	 * @param removeFragment 需要隐藏的Fragment
	 * @param removeBackstack 是否将栈回退到removeFragment
	 */
	public static void hideFragment(FragmentManager fm, Fragment removeFragment, boolean removeBackstack) {
		FragmentTransaction fts = fm.beginTransaction();
		fts.hide(removeFragment);
		if (removeBackstack) {
			// With flags 0 the pop removes entries above the one named by the tag but keeps that
			// entry; unlike the show path, an exception from executing pending transactions here
			// is not caught.
			fm.popBackStack(removeFragment.getTag(), 0);
		}

		fts.commitAllowingStateLoss();
		fm.executePendingTransactions();
	}
}
