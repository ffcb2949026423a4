/*
 * Room entity for one cached category, keyed by cid, so insertCategory with an existing cid
 * replaces that row.
 */
package com.lanbenex.allinonephotoframes.Backend.Festival_roomdb;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A frame category kept on the device; lastDate is the day ("yyyy/MM/dd") the table was last
 * refreshed.
 */
@Entity
public class PhotoCategoryItems {
    /**
     * The category id as a number; CategoryAdapter saves it as a string under "categoryID".
     */
    @PrimaryKey
    int cid;
    String category_name;
    /**
     * Stored as text; DataDao casts it to an integer when ordering.
     */
    String category_seq;
    String cat_img;
    /**
     * 0 or 1 by its use in PhotoItems; nothing shown here reads it.
     */
    int isDownloaded;
    String lastDate;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCategory_seq(String category_seq) {
        this.category_seq = category_seq;
    }

    public void setCat_img(String cat_img) {
        this.cat_img = cat_img;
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
