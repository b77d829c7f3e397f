package com.jalvotra.multimediamanager;

/**
 * Size limits of decoded images.
 */
public class ImageSizeLimits {
    /**
     * Longest side, in pixels, an image is scaled down to.
     */
    public static float maxScaleSize = 1280f;
    /**
     * Bytes a decode may take (RGB_565: 2 bytes a pixel) before it is sampled down.
     */
    public static double maxDecodeBytes = 1280 * 1280 * 2;
}
