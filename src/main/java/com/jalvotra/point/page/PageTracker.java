/*
 * Works out a display name for a page object's class and reports it to two analytics tracker
 * singletons: as a page end to one and as a screen view to the other.
 */
package com.jalvotra.point.page;

import com.jalvotra.point.analytics.LotuseedTracker;
import com.jalvotra.point.analytics.ScreenTracker;

import java.lang.annotation.Annotation;

public class PageTracker{
    public static void trackPage(Object object){
        // A null object is ignored, so neither tracker logs anything.
        if(object==null)return;
        String name=getPageName(object.getClass());
        LotuseedTracker.getInstance().logPageEnd(name);
        ScreenTracker.getInstance().logScreen(name);
    }

    /**
     * Walks from the given class up the superclass chain and returns the first PageName value it
     * finds, so a subclass's own annotation wins over an ancestor's; with none anywhere it falls
     * back to the fully qualified class name, and a null class gives null.
     */
    public static String getPageName(Class clazz){
        if(clazz == null) return null;
        Annotation annotation;
        Class current = clazz;
        while (current!=null){
            annotation = current.getAnnotation(PageName.class);
            if(annotation instanceof PageName){
                return ((PageName) annotation).value();
            }
            current = current.getSuperclass();
        }
        return clazz.getName();
    }

}
