/*
 * Holds six picker flags copied from a Builder when build runs, so changing the builder afterwards
 * leaves built configs unchanged and one builder can make several. The builder starts with
 * showCamera, multiSelect, preview and showIndicator on, and crop and saveEnabled off. Only
 * preview can be read here. ImagePicker.browse returns without opening anything when it is false,
 * as after ImagePicker.setConfig(ImagePickerConfig.builder().preview(false).build()).
 */
package com.lanrovan.lib.imagepicker;

/**
 * How the picker and the image browser behave; immutable, made by the builder.
 */
public class ImagePickerConfig {
    private final boolean showCamera;
    private final boolean multiSelect;
    private final boolean crop;
    private final boolean preview;
    private final boolean saveEnabled;
    private final boolean showIndicator;

    /**
     * Private, so instances come only from Builder.build.
     */
    private ImagePickerConfig(Builder builder) {
        showCamera = builder.showCamera;
        multiSelect = builder.multiSelect;
        crop = builder.crop;
        preview = builder.preview;
        saveEnabled = builder.saveEnabled;
        showIndicator = builder.showIndicator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isPreview() {
        return preview;
    }

    public static class Builder {
        private boolean showCamera = true;
        private boolean multiSelect = true;
        private boolean crop;
        private boolean preview = true;
        private boolean saveEnabled;
        private boolean showIndicator = true;

        /**
         * Each setter returns the builder for chaining; the last call for a flag wins.
         */
        public Builder showCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder crop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public Builder preview(boolean preview) {
            this.preview = preview;
            return this;
        }

        public Builder saveEnabled(boolean saveEnabled) {
            this.saveEnabled = saveEnabled;
            return this;
        }

        public Builder showIndicator(boolean showIndicator) {
            this.showIndicator = showIndicator;
            return this;
        }

        public ImagePickerConfig build() {
            return new ImagePickerConfig(this);
        }
    }
}
