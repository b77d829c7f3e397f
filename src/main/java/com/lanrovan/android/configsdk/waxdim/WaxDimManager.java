/*
 * Maps class names, and through them stack traces and exceptions, to the WaxInfo of the wax that
 * owns them. The first getInstance call builds the singleton, which loads a list of WaxDim lookups
 * by reflection from a generated class. findWaxInfoByThrowable walks the cause chain,
 * findWaxInfoByStackTrace walks each frame, and findWaxInfoByClassName asks each WaxDim in order;
 * the first non-null answer wins.
 */
package com.lanrovan.android.configsdk.waxdim;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lanrovan.android.configsdk.vo.WaxInfo;

import java.lang.reflect.Field;
import java.util.List;

@Keep
public class WaxDimManager {

    private static WaxDimManager sWaxDimManager;
    private List<WaxDim> mWaxDimList;

    /**
     * Frames whose class starts with one of these prefixes are skipped, so platform and RxJava
     * frames are not matched to a wax.
     */
    private final String[] byPassPackages = {"android.", "dalvik.", "java.", "javax.", "com.android.internal.", "rx."};


    public static WaxDimManager getInstance() {
        // Takes the lock on every call, so the instance is created only once.
        synchronized (WaxDimManager.class) {
            if (sWaxDimManager == null) {
                sWaxDimManager = new WaxDimManager();
            }
        }
        return sWaxDimManager;
    }

    private WaxDimManager() {
        // The list stays null if the generated class cannot be loaded; every lookup then returns
        // null.
        mWaxDimList = getWaxDimListFromGeneratedWaxDimManager();
    }

    void setWaxDimList(List<WaxDim> waxDimList) {
        mWaxDimList = waxDimList;
    }

    private List<WaxDim> getWaxDimListFromGeneratedWaxDimManager() {
        List<WaxDim> waxDimList;

        Class generatedWaxDimManagerClass;
        try {
            generatedWaxDimManagerClass = Class.forName("com.lanrovan.android.waxdim.GeneratedWaxDimManager");
            Object generatedWaxDimManagerInstance = generatedWaxDimManagerClass.newInstance();
            // getDeclaredField with setAccessible lets the field be private in the generated
            // class.
            Field generatedWaxDimListField = generatedWaxDimManagerClass.getDeclaredField("generatedWaxDimList");
            generatedWaxDimListField.setAccessible(true);
            waxDimList = (List<WaxDim>) generatedWaxDimListField.get(generatedWaxDimManagerInstance);

        } catch (Exception e) {
            Log.e("WaxDimManager", "failed to get generatedWaxDimList", e);
            waxDimList = null;
        }

        return waxDimList;
    }

    @Nullable
    public WaxInfo findWaxInfoByClassName(String className) {
        if (mWaxDimList == null) {
            return null;
        }

        for (WaxDim waxDim : mWaxDimList) {
            WaxInfo waxInfo = waxDim.getWaxInfo(className);
            if (waxInfo != null) {
                return waxInfo;
            }
        }
        return null;
    }

    @Nullable
    public WaxInfo findWaxInfoByThrowable(Throwable throwable) {
        // Checks the outer exception's frames first, then each cause in turn; the first frame that
        // maps to a wax decides the result.
        while (throwable != null) {
            WaxInfo waxInfo = findWaxInfoByStackTrace(throwable.getStackTrace());
            if (waxInfo != null) {
                return waxInfo;
            }
            throwable = throwable.getCause();
        }

        return null;
    }

    @Nullable
    public WaxInfo findWaxInfoByStackTrace(StackTraceElement[] stackTraceElements) {
        if (stackTraceElements == null) {
            return null;
        }

        for (StackTraceElement stackTraceElement : stackTraceElements) {
            String className = stackTraceElement.getClassName();
            if (isSystemPackage(className)) {
                continue;
            }

            // Nested and anonymous class names are cut at the first dollar sign, so
            // a.b.Outer$Inner$1 is looked up as a.b.Outer.
            int dollarIndex = className.indexOf("$");
            if (dollarIndex != -1) {
                className = className.substring(0, dollarIndex);
            }

            WaxInfo waxInfo = findWaxInfoByClassName(className);
            if (waxInfo != null) {
                return waxInfo;
            }
        }

        return null;
    }

    private boolean isSystemPackage(String className) {
        for (String byPassPackage : byPassPackages) {
            if (className.startsWith(byPassPackage)) {
                return true;
            }
        }
        return false;
    }


}
