package com.selravo.wjz.componentservice.common.skyline;

/**
 * Names of the tracking points of one module; each module's interface adds its getters.
 */
public interface SkyLinePointName {
}
