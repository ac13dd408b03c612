/*
 * Stand-in for the Pangle / CSJ ad SDK's AdSlot (com.bytedance.sdk.openadsdk), which is not served
 * here: the description of one ad request, made through AdSlot.Builder.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private final String codeId;
    private final int imageWidth;
    private final int imageHeight;
    private final String mediaExtra;
    private final int orientation;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        imageWidth = builder.imageWidth;
        imageHeight = builder.imageHeight;
        mediaExtra = builder.mediaExtra;
        orientation = builder.orientation;
    }

    /**
     * Only the code id can be read back in this stub, while the SDK's AdSlot also has getters for
     * the image size, media extra and orientation.
     */
    public String getCodeId() {
        return codeId;
    }

    @Override
    public String toString() {
        return "AdSlot{codeId=" + codeId + ", image=" + imageWidth + "x" + imageHeight
                + ", mediaExtra=" + mediaExtra + ", orientation=" + orientation + "}";
    }

    public static class Builder {
        private String codeId;
        private int imageWidth;
        private int imageHeight;
        private String mediaExtra;
        private int orientation = TTAdConstant.VERTICAL;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        /** TTAdConstant.VERTICAL or TTAdConstant.HORIZONTAL. */
        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
