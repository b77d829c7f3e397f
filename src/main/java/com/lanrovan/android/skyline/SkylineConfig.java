/*
 * The Config subtype that Skyline.init and SkylineManager take.
 */
package com.lanrovan.android.skyline;

public class SkylineConfig extends Config {
}
