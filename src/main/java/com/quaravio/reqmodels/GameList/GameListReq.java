/*
 * Request body that names one category by its ID; toString gives its JSON form, for example
 * {"Cat_ID":2} after setCatID(2).
 */
package com.quaravio.reqmodels.GameList;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameListReq {

    @Expose
    @SerializedName("Cat_ID")
    private int catID;

    public void setCatID(int catID) {
        this.catID = catID;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
