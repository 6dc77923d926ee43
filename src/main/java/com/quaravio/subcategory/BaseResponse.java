/*
 * Holds the fields common to the answers that extend it: a success flag under status and a message
 * under msg, both filled by Gson.
 */
package com.quaravio.subcategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @Expose
    @SerializedName("status")
    private boolean status;

    @Expose
    @SerializedName("msg")
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
