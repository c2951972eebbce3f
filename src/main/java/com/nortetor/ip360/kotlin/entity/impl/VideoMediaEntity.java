package com.nortetor.ip360.kotlin.entity.impl;

import com.nortetor.ip360.kotlin.entity.BaseMediaEntity;

/**
 * 相册中的一段视频（MediaLoader 从媒体库读出的 mp4）：路径、id、大小、标题、拍摄时间与时长。
 */
public class VideoMediaEntity extends BaseMediaEntity {

    private String title;
    private String dateTaken;
    private String duration;

    private VideoMediaEntity(Builder builder) {
        super(builder.path, builder.id);
        this.size = builder.size;
        this.title = builder.title;
        this.dateTaken = builder.dateTaken;
        this.duration = builder.duration;
    }

    @Override
    public TYPE getMediaType() {
        return TYPE.VIDEO;
    }

    public static class Builder {
        private final String id;
        private final String path;
        private String size;
        private String title;
        private String dateTaken;
        private String duration;

        public Builder(String id, String path) {
            this.id = id;
            this.path = path;
        }

        public Builder setSize(String size) {
            this.size = size;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDateTaken(String dateTaken) {
            this.dateTaken = dateTaken;
            return this;
        }

        public Builder setDuration(String duration) {
            this.duration = duration;
            return this;
        }

        public VideoMediaEntity build() {
            return new VideoMediaEntity(this);
        }
    }
}
