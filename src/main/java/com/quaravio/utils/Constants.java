/*
 * Holds the request codes RetroManager tags its listener callbacks with, the string keys used with
 * SessionManager (API_KEY for the auth header, GCM_TOKEN kept across clearData), other string
 * keys, and a RELEASE flag.
 */
package com.quaravio.utils;

public class Constants {


    //API Request CODES
    public static final int API_CATEGORYLIST = 121;
    /**
     * Each request code must stay distinct so a listener can route responses.
     */
    public static final int API_GAMELIST = 122;
    public static final int API_ALLGAMELIST = 123;


    public static final String CAT_ID = "catid";
    public static final String CAT_NAME = "catname";
    public static final String CAT_IMG = "catimg";
    public static final String GAME_ID = "game_id";
    public static final String GAME_NAME = "game_name";
    public static final String GAME_IMAGE = "game_image";
    public static final String GAME_URL = "url";
    public static final String TYPE = "type";
    public static final String API_KEY = "api_key";
    public static final String GCM_TOKEN = "gcmtoken";
    public static final String DEVICE_TYPE = "android";
    /**
     * Not final, so any code can change it at runtime.
     */
    public static boolean RELEASE = true;


}
