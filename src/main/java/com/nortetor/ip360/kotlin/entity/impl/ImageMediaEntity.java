package com.nortetor.ip360.kotlin.entity.impl;

import com.nortetor.ip360.kotlin.entity.BaseMediaEntity;

/**
 * 相册中的一张图片（MediaLoader 从媒体库读出）：路径、id、大小、类型与缩略图。
 */
public class ImageMediaEntity extends BaseMediaEntity {

    private String mimeType;
    private String thumbnailPath;

    private ImageMediaEntity(Builder builder) {
        super(builder.path, builder.id);
        this.size = builder.size;
        this.mimeType = builder.mimeType;
        this.thumbnailPath = builder.thumbnailPath;
    }

    @Override
    public TYPE getMediaType() {
        return TYPE.IMAGE;
    }

    /**
     * 媒体库没有缩略图时用原图。
     */
    public String getThumbnailPath() {
        return thumbnailPath != null ? thumbnailPath : path;
    }

    public static class Builder {
        private final String id;
        private final String path;
        private String size;
        private String mimeType;
        private String thumbnailPath;

        public Builder(String id, String path) {
            this.id = id;
            this.path = path;
        }

        public Builder setSize(String size) {
            this.size = size;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
            return this;
        }

        public ImageMediaEntity build() {
            return new ImageMediaEntity(this);
        }
    }
}
