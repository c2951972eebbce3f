/*
 * Abstract base for parcelable media items holding a path, an id, a size and a selection flag,
 * with each subclass reporting whether it is an image or a video. writeToParcel and the Parcel
 * constructor must keep the same field order: path, then id, then size. The selection flag is not
 * written, so an object rebuilt from a Parcel starts unselected through the field initializer.
 */
package com.nortetor.ip360.kotlin.entity;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseMediaEntity implements Parcelable {

    protected String path;
    protected String id;
    protected String size;

    public Boolean isSelected = false;

    public enum TYPE{
        IMAGE,
        VIDEO
    }

    public abstract TYPE getMediaType();

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public String getSize() {
        return size;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(path);
        parcel.writeString(id);
        parcel.writeString(size);
    }

    public BaseMediaEntity() {
        super();
    }

    /**
     * Leaves size null until setSize is called.
     */
    public BaseMediaEntity(String path,String id) {
        this.path=path;
        this.id=id;
    }

    public BaseMediaEntity(Parcel parcel) {
        path = parcel.readString();
        id = parcel.readString();
        size = parcel.readString();
    }
}
