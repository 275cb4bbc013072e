// Stand-in for the app maker's ad SDK: the view ids of a native ad layout, written from the app's callers.
package miku.ads;

public class AdViewBinder {
    public final int layoutId;
    public final int titleId;
    public final int subtitleId;
    public final int coverImageId;
    public final int iconImageId;
    public final int fbIconId;
    public final int fbMediaViewId;
    public final int admMediaViewId;
    public final int callToActionId;
    public final int adChoicesContainerId;
    public final int adFlagId;

    private AdViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
        subtitleId = builder.subtitleId;
        coverImageId = builder.coverImageId;
        iconImageId = builder.iconImageId;
        fbIconId = builder.fbIconId;
        fbMediaViewId = builder.fbMediaViewId;
        admMediaViewId = builder.admMediaViewId;
        callToActionId = builder.callToActionId;
        adChoicesContainerId = builder.adChoicesContainerId;
        adFlagId = builder.adFlagId;
    }

    /** Callers set the ids either as fields or through the setters; textId is the subtitle. */
    public static class Builder {
        private final int layoutId;
        public int titleId;
        public int subtitleId;
        public int coverImageId;
        public int iconImageId;
        public int fbIconId;
        public int fbMediaViewId;
        public int admMediaViewId;
        public int callToActionId;
        public int adChoicesContainerId;
        public int adFlagId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public int getTextId() {
            return subtitleId;
        }

        public void setTextId(int id) {
            subtitleId = id;
        }

        public void setTitleId(int id) {
            titleId = id;
        }

        public void setSubtitleId(int id) {
            subtitleId = id;
        }

        public void setCoverImageId(int id) {
            coverImageId = id;
        }

        public void setIconId(int id) {
            iconImageId = id;
        }

        public void setFbIconId(int id) {
            fbIconId = id;
        }

        public void setFbMediaId(int id) {
            fbMediaViewId = id;
        }

        public void setAdmMediaId(int id) {
            admMediaViewId = id;
        }

        public void setCtaId(int id) {
            callToActionId = id;
        }

        public void setChoicesId(int id) {
            adChoicesContainerId = id;
        }

        public void setFlagId(int id) {
            adFlagId = id;
        }

        public AdViewBinder build() {
            return new AdViewBinder(this);
        }
    }
}
