/*
 * Gson model of the fetchGame reply, with the same "Game" array shape as the all-games reply,
 * mapped to ResponseGame entries. Extending BaseResponse lets RetroManager pass it to
 * OnAPIListener.onResponse. toString dumps the object back to JSON for logging.
 */
package com.quaravio.responsemodels.GameList;

import com.quaravio.subcategory.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GameListResponse extends BaseResponse {

    /**
     * Null when the reply lacks the "Game" key, and otherwise holds entries in the server's order.
     */
    @Expose
    @SerializedName("Game")
    ArrayList<ResponseGame> responseGames;

    public ArrayList<ResponseGame> getResponseGames() {
        return responseGames;
    }

    public void setResponseGames(ArrayList<ResponseGame> responseGames) {
        this.responseGames = responseGames;
    }
    @Override
    public String toString() {
        // Default Gson ignores @Expose, so every non-transient field, inherited ones included, is
        // serialized.
        return new Gson().toJson(this);
    }
    /**
     * Non-static inner class, so each entry keeps a hidden reference to an enclosing
     * GameListResponse.
     */
    public class ResponseGame{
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

        public int getRelease() {
            return release;
        }

        public void setRelease(int release) {
            this.release = release;
        }

        @Expose
        @SerializedName("Game_Url")
        private String GameUrl;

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

        public String getGameImage() {
            return gameImage;
        }

        public void setGameImage(String gameImage) {
            this.gameImage = gameImage;
        }

        public String getGameUrl() {
            return GameUrl;
        }

        public void setGameUrl(String gameUrl) {
            GameUrl = gameUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
