/*
 * Fallback provider that SkyLineTracker returns from the default branch of its type switch.
 */
package com.selravo.wjz.componentservice.common.skyline;

public class DefaultSkyLinePointName implements SkyLinePointName {
}
