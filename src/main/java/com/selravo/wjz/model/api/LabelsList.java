/*
 * Groups the cached label data in the nested static LabelsData, whose setters replace each list by
 * reference without copying. label_like is typed as LabelLike, so entries read through it expose
 * only id and name.
 */
package com.selravo.wjz.model.api;

import java.util.List;

/**
 * The user's labels as cached locally: {"label_group": [...], "label_like": [...]}.
 */
public class LabelsList {

    public static class LabelsData {
        private List<LabelGroups> label_group;
        private List<LabelLike> label_like;

        public List<LabelGroups> getLabel_group() {
            return label_group;
        }

        public void setLabel_group(List<LabelGroups> label_group) {
            this.label_group = label_group;
        }

        public List<LabelLike> getLabel_like() {
            return label_like;
        }

        public void setLabel_like(List<LabelLike> label_like) {
            this.label_like = label_like;
        }
    }
}
