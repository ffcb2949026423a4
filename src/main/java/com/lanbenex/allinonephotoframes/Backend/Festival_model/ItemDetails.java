package com.lanbenex.allinonephotoframes.Backend.Festival_model;

/**
 * One frame of a category as the frames server sends it; image_url is the image's file name.
 */
public class ItemDetails {
    private String id;
    private String image_url;
    private String video_url;

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getVideo_url() {
        return video_url;
    }
}
