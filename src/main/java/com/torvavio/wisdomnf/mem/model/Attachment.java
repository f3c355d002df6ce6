package com.torvavio.wisdomnf.mem.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * An image shown in the image grids and previews: a URL from the server, or a local file to be
 * uploaded. Parcelable, so the preview screens can hand the list back.
 */
public class Attachment implements Parcelable {

    /**
     * What Glide and ImageLoader load: the server URL, or "file://" and the path of a local file.
     */
    private String url;
    /**
     * The file path to upload; null for an image from the server.
     */
    private String localPath;
    private int width;
    private int height;

    public Attachment(String url) {
        this.url = url;
    }

    public Attachment(File file) {
        this.localPath = file.getAbsolutePath();
        this.url = "file://" + localPath;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public static final Parcelable.Creator<Attachment> CREATOR = new Parcelable.Creator<Attachment>() {

        @Override
        public Attachment createFromParcel(Parcel parcel) {
            Attachment res = new Attachment(parcel.readString());
            res.localPath = parcel.readString();
            res.width = parcel.readInt();
            res.height = parcel.readInt();
            return res;
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(url);
        out.writeString(localPath);
        out.writeInt(width);
        out.writeInt(height);
    }
}
