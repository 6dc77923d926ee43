/*
 * Gson model of the fetchAllGame reply, in which the JSON array under the key "Game" becomes a
 * list of ResopnseAllGame entries whose fields are bound by exact JSON names. Extending
 * BaseResponse lets RetroManager hand it to OnAPIListener.onResponse. toString re-serializes the
 * whole object to JSON for logging.
 */
package com.quaravio.responsemodels.AllGame;

import com.quaravio.subcategory.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AllGameResponse extends BaseResponse {

    /**
     * Stays null when the reply has no "Game" key, so check it before iterating.
     */
    @Expose
    @SerializedName("Game")
    ArrayList<ResopnseAllGame> resopnseAllGames;

    public ArrayList<ResopnseAllGame> getResopnseAllGames() {
        return resopnseAllGames;
    }

    public void setResopnseAllGames(ArrayList<ResopnseAllGame> resopnseAllGames) {
        this.resopnseAllGames = resopnseAllGames;
    }
    @Override
    public String toString() {
        // Builds a new Gson on each call, and default Gson ignores @Expose, so every non-transient
        // field, inherited ones included, is written.
        return new Gson().toJson(this);
    }
    /**
     * Non-static inner class, so each instance holds a hidden reference to an enclosing
     * AllGameResponse.
     */
    public class ResopnseAllGame{
        @Expose
        @SerializedName("Cat_ID")
        private int catID;

        @Expose
        @SerializedName("Cat_Image")
        private String catImage;


        @Expose
        @SerializedName("Game_ID")
        private int gameID;

        @Expose
        @SerializedName("Game_Image")
        private String gameImage;

        @Expose
        @SerializedName("Game_Name")
        private String gameName;

        @Expose
        @SerializedName("Type")
        private String type;

        @Expose
        @SerializedName("Release")
        private int release;

        @Expose
        @SerializedName("Game_Url")
        private String gameUrl;

        public int getRelease() {
            return release;
        }

        public void setRelease(int release) {
            this.release = release;
        }

        public int getGameID() {
            return gameID;
        }

        public void setGameID(int gameID) {
            this.gameID = gameID;
        }

        public int getCatID() {
            return catID;
        }

        public void setCatID(int catID) {
            this.catID = catID;
        }

        public String getCatImage() {
            return catImage;
        }

        public void setCatImage(String catImage) {
            this.catImage = catImage;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getGameImage() {
            return gameImage;
        }

        public void setGameImage(String gameImage) {
            this.gameImage = gameImage;
        }

        public String getGameUrl() {
            return gameUrl;
        }

        public void setGameUrl(String gameUrl) {
            this.gameUrl = gameUrl;
        }



    }
}
