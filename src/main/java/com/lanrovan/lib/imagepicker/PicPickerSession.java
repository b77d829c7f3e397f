package com.lanrovan.lib.imagepicker;

/**
 * Picker work left for later, e.g. restoring the config when the host page resumes.
 */
public interface PicPickerSession extends Runnable {
}
