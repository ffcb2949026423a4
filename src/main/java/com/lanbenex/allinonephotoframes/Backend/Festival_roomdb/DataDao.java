/*
 * Room queries over cached categories and frames. Reads sort by numeric sequence or server id,
 * category inserts replace rows, frame inserts keep stored ones, and updates set dates or download
 * state.
 */
package com.lanbenex.allinonephotoframes.Backend.Festival_roomdb;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface DataDao {
    /**
     * category_seq is text, so it is cast to sort numerically, putting "10" after "9"; cid breaks
     * ties.
     */
    @Query("SELECT * FROM PhotoCategoryItems ORDER BY CAST(category_seq AS INTEGER), cid")
    List<PhotoCategoryItems> getCategoryDetails();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCategory(PhotoCategoryItems photoCategoryItems);

    /**
     * Every category row gets the date; the rows changed are returned.
     */
    @Query("UPDATE PhotoCategoryItems SET lastDate = :date")
    int UpdateLastDate(String date);

    @Query("SELECT * FROM PhotoItems WHERE cid = :cid ORDER BY CAST(server_id AS INTEGER)")
    List<PhotoItems> getItemDetails(int cid);

    /** A frame already stored keeps its row, and so its download state. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertItems(PhotoItems photoItems);

    @Query("UPDATE PhotoItems SET lastDate = :date")
    int UpdatePhotoItemsLastDate(String date);

    @Query("SELECT COUNT(*) FROM PhotoItems WHERE cid = :cid")
    int getItemCount(int cid);

    /**
     * server_id is the primary key, so at most one row changes.
     */
    @Query("UPDATE PhotoItems SET local_path = :path, isDownloaded = :isDownloaded WHERE server_id = :serverId")
    int Update(String path, int isDownloaded, String serverId);
}
