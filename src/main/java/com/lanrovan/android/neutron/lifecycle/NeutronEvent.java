package com.lanrovan.android.neutron.lifecycle;

import android.app.Activity;

import com.lanrovan.android.neutron.router.IBundle;

/**
 * One route as it passes the lifecycle stages; listeners see it at each stage.
 */
public class NeutronEvent {

    public enum LifecycleStage {
        BEFORE_NEUTRON,
        BEFORE_TARGET,
        AFTER_TARGET,
        AFTER_NEUTRON
    }

    public String id;
    public String source;
    public String target;
    public Activity activity;
    public IBundle bundle;
    public Object result;
    public LifecycleStage stage;
}
