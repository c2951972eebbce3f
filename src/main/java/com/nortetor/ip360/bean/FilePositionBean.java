/*
 * Adds to ApiResponse one nested FilePosition with two ints, position and resourceId, both 0 until
 * set.
 */
package com.nortetor.ip360.bean;

import app.net.ApiResponse;

public class FilePositionBean extends ApiResponse {
    private FilePosition datas;

    public FilePosition getDatas() {
        return datas;
    }

    public void setDatas(FilePosition datas) {
        this.datas = datas;
    }

    /**
     * Inner, not static, so creating one needs an enclosing FilePositionBean, as in bean.new
     * FilePosition().
     */
    public class FilePosition {
        private int position;
        private int resourceId;

        public int getPosition() {
            return position;
        }

        public int getResourceId() {
            return resourceId;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }
    }
}
