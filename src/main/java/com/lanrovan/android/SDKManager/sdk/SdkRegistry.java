/*
 * Process-wide registry of SDK initializers and their Boolean states, each keyed by a string, plus
 * a list of names. The single instance is built eagerly, and the maps are public fields that
 * callers read and write directly.
 */
package com.lanrovan.android.SDKManager.sdk;

import com.lanrovan.android.SDKManager.compiler.annotation.BypassSystem;
import com.lanrovan.lib.common.sdk.HostLifecycleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@BypassSystem(packageName = "com.lanrovan.android.SDKManager")
public class SdkRegistry {
	private final static HashSet<HostLifecycleCallback> lifecycleCallbacks = new HashSet<>();
	private static final SdkRegistry instance = new SdkRegistry();

	public HashMap<String, ISdkInit> sdkInits = new HashMap<>();
	public HashMap<String, Boolean> sdkStates = new HashMap<>();

	private HashSet<HostLifecycleCallback> callbacks = new HashSet<>();
	private Map<String, List<HostLifecycleCallback>> callbackMap = new HashMap<>();
	private List<String> names = new ArrayList<>();
	private byte lock[] = new byte[0];

	private SdkRegistry() {
	}

	public static SdkRegistry getInstance() {
		return instance;
	}

	/**
	 * Returns the internal list itself, so a change made by one caller is seen by every other
	 * caller.
	 */
	public List<String> getNames() {
		return names;
	}

}
