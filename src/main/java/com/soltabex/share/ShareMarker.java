package com.soltabex.share;

/**
 *  标记类
 *
 */

public final class ShareMarker {
}
