/*
 * Reply to getFrames; Gson fills itemDetails, left null when absent.
 */
package com.lanbenex.allinonephotoframes.Backend.Festival_model;

import java.util.List;

public class ItemDetailsResponse {
    private List<ItemDetails> itemDetails;

    public List<ItemDetails> getItemDetails() {
        return itemDetails;
    }
}
