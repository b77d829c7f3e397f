/*
 * Hosts a single fragment picked by the integer "fragment_type" extra of the launching intent, for
 * the route paths listed on the class annotation. On a fresh start a nested factory builds the
 * fragment, gives it the intent extras and adds it under a fixed tag. After recreation, the
 * fragment restored by the fragment manager is looked up by that tag instead. Key presses,
 * activity results and permission results are handed to the held fragment.
 */
package com.selravo.wjz.activity;

import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.github.mzule.activityrouter.annotation.Router;
import com.selravo.wjz.R;
import com.selravo.wjz.fragment.BankManagerFragment;
import com.selravo.wjz.fragment.BaseFragment;
import com.selravo.wjz.fragment.BillNoticeFragment;
import com.selravo.wjz.fragment.FamilyAccountFragment;
import com.selravo.wjz.fragment.StatisticalAnalysisFragment;
import com.selravo.wjz.fragment.WebViewFragment;

/**
 * The router maps each listed path to this activity, reading "fragment_type" and
 * "sub_fragment_type" as ints and "is_show_back_menu" as a boolean from the route parameters.
 */
@Router(value = {
        "app-wjz/familyUnion",
        "app-wjz/statusAnalysis",
        "app-wjz/baoxiaoStatistics",
        "app-wjz/notice",
        "app-wjz/bankCard"
}, intParams = {"fragment_type", "sub_fragment_type"},
        booleanParams = {"is_show_back_menu"})
public class CommonActivity extends BaseSwipeBackActivity {

    // Values of the "fragment_type" extra; each one needs a matching case both in FragmentFactory
    // and in findSavedInstanceStateFragmentByType.
    public static final int FRAGMENT_TYPE_WEB = 0;
    public static final int FRAGMENY_TYPE_NOTICE_LIST = 2;
    public static final int FRAGMENT_TYPE_FAMILY = 3;
    public static final int FRAGMENT_TYPE_STATIS = 4;
    public static final int FRAGMENT_TYPE_BANK = 5;

    // One fixed tag is enough because the activity only ever holds one fragment, and it lets that
    // fragment be found again after recreation.
    private static final String FRAGMENT_TAG = "fragment_tag";
    // Set in onCreate and read by the key, activity-result and permission forwarding below.
    private BaseFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlePushClickPoint(getIntent());

        // The fragment manager restores earlier fragments itself, so adding one only on a fresh
        // start avoids a second copy in the same container.
        if (savedInstanceState == null) {
            createFragmentByType(getType(), getIntent().getExtras());
        } else {
            findSavedInstanceStateFragmentByType();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is not passed to setIntent, so getType and the gesture check keep reading
        // the original intent.
        handlePushClickPoint(intent);
    }

    // The whole extras bundle, including "fragment_type", becomes the fragment's arguments;
    // commitAllowingStateLoss lets the add go through even after the state has been saved.
    private void createFragmentByType(int type, Bundle args) {
        mFragment = FragmentFactory.createFragment(type);
        mFragment.setArguments(args);
        mFragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.ll_content, mFragment, FRAGMENT_TAG)
                .show(mFragment).commitAllowingStateLoss();
    }

    private void findSavedInstanceStateFragmentByType() {
        // Every case looks up the same tag, and the cast only checks that the restored fragment
        // fits the type. An unknown type leaves mFragment unset.
        switch (getType()) {
            case FRAGMENT_TYPE_WEB:
                mFragment = (WebViewFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
                break;
            case FRAGMENY_TYPE_NOTICE_LIST:
                mFragment = (BillNoticeFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
                break;
            case FRAGMENT_TYPE_FAMILY:
                mFragment = (FamilyAccountFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
                break;
            case FRAGMENT_TYPE_STATIS:
                mFragment = (StatisticalAnalysisFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
                break;
            case FRAGMENT_TYPE_BANK:
                mFragment = (BankManagerFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment decides first; when it returns true the key is consumed and the default
        // activity handling is skipped.
        if (mFragment.handleAction(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isCheckGestureOnResume() {
        // With extras present but no "is_check_gesture" key, the check defaults to on. With no
        // extras at all, the base class decides.
        if (getIntent() != null && getIntent().getExtras() != null) {
            return getIntent().getBooleanExtra("is_check_gesture", true);
        }
        return super.isCheckGestureOnResume();
    }

    private int getType() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            // Bundle.getInt returns 0 for a missing key, so a missing key and missing extras both
            // select FRAGMENT_TYPE_WEB.
            return args.getInt("fragment_type");
        }
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mFragment != null) {
            mFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // Builds a new fragment instance for a type constant and returns null for any value without a
    // case.
    private static class FragmentFactory {
        public static final BaseFragment createFragment(int type) {
            switch (type) {
                case FRAGMENT_TYPE_WEB:
                    return new WebViewFragment();
                case FRAGMENY_TYPE_NOTICE_LIST:
                    return new BillNoticeFragment();
                case FRAGMENT_TYPE_FAMILY:
                    return new FamilyAccountFragment();
                case FRAGMENT_TYPE_STATIS:
                    return new StatisticalAnalysisFragment();
                case FRAGMENT_TYPE_BANK:
                    return new BankManagerFragment();
                default:
                    return null;
            }
        }
    }

    // The layout must contain the ll_content container that the fragment is added to.
    @Override
    protected int getContentView() {
        return R.layout.activity_common;
    }
}
