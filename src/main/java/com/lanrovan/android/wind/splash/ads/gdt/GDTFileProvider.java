/*
 * Subclasses FileProvider without changes, inheriting its content-URI file sharing as is.
 */
package com.lanrovan.android.wind.splash.ads.gdt;

import android.support.v4.content.FileProvider;

public class GDTFileProvider extends FileProvider {
}
