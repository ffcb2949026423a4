package com.lanbenex.allinonephotoframes.Backend.Festival_roomdb;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A frame of a category kept on the device. image_url is the image's file name; once the frame is
 * downloaded, isDownloaded is 1 and local_path is where the file was written.
 */
@Entity
public class PhotoItems {
    @PrimaryKey
    @NonNull
    String server_id = "";
    String image_url;
    String video_url;
    String cid;
    int isDownloaded;
    String lastDate;
    String local_path;

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(@NonNull String server_id) {
        this.server_id = server_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getIsDownloaded() {
        return isDownloaded;
    }

    public void setIsDownloaded(int isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }
}
