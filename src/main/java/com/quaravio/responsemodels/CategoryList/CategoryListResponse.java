/*
 * Holds the category list answer: the status and msg from BaseResponse plus the entries under the
 * Category key. Gson fills each entry's ID, name and image URL from Cat_ID, Cat_Name and
 * Cat_Image. getResopnseCategory returns the parsed list itself, which stays null when the
 * Category key is absent, and toString gives the object's JSON form.
 */
package com.quaravio.responsemodels.CategoryList;

import com.quaravio.subcategory.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryListResponse extends BaseResponse {

    @Expose
    @SerializedName("Category")
    ArrayList<ResopnseCategory> resopnseCategory;

    public ArrayList<ResopnseCategory> getResopnseCategory() {
        return resopnseCategory;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public class ResopnseCategory {
        @Expose
        @SerializedName("Cat_ID")
        private int catID;

        @Expose
        @SerializedName("Cat_Name")
        private String catName;

        @Expose
        @SerializedName("Cat_Image")
        private String catImage;

        public int getCatID() {
            return catID;
        }

        public String getCatName() {
            return catName;
        }

        public String getCatImage() {
            return catImage;
        }
    }
}
