/*
 * Reply to getCategories; Gson fills categoryDetails, left null when absent.
 */
package com.lanbenex.allinonephotoframes.Backend.Festival_model;

import java.util.List;

public class CategoriesResponse {
    private List<Categories> categoryDetails;

    public List<Categories> getCategoryDetails() {
        return categoryDetails;
    }
}
