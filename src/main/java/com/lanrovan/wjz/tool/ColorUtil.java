/*
 * Formats four colour channels as an ARGB hex string.
 */
package com.lanrovan.wjz.tool;

public class ColorUtil {

    /**
     * "#AARRGGBB" of the four 0-255 channels.
     */
    public static String toHexColorArgb(int alpha, int red, int green, int blue) {
        // Masking keeps the low byte, so 256 gives "00" and -1 gives "FF"; for example, (255, 16,
        // 0, 255) gives "#FF1000FF".
        return String.format("#%02X%02X%02X%02X", alpha & 0xff, red & 0xff, green & 0xff, blue & 0xff);
    }
}
