/*
 * Carries whether saving a picture worked, with either the saved path or a failure message.
 * Results are made only through Builder, since the fields have no setters.
 */
package com.selravo.wjz.picker.bean;

/**
 * Outcome of saving a picture to the album: the saved file, or why it failed.
 */
public class PhotoSaveResult {

    private boolean success;
    private String path;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getPath() {
        return path;
    }

    public String getMessage() {
        return message;
    }

    /**
     * build returns the same instance on every call, and each build method overwrites only the
     * flag and its own field.
     */
    public static class Builder {
        private final PhotoSaveResult result = new PhotoSaveResult();

        public Builder buildSuccess(String path) {
            result.success = true;
            result.path = path;
            return this;
        }

        public Builder buildFailure(String message) {
            result.success = false;
            result.message = message;
            return this;
        }

        public PhotoSaveResult build() {
            return result;
        }
    }
}
