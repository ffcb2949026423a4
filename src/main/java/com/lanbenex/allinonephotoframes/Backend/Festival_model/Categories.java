package com.lanbenex.allinonephotoframes.Backend.Festival_model;

/**
 * One frame category as the frames server sends it.
 */
public class Categories {
    private String id;
    private String category_name;
    private String category_seq;

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_seq() {
        return category_seq;
    }
}
