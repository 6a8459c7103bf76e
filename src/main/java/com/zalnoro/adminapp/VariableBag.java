package com.zalnoro.adminapp;

public class VariableBag {

    // the service's main server (version check, society list); the start and the tests point it elsewhere
    public static String MAIN_URL = "https://main.zalnoro.example/";
    // the default society server, used until a society is chosen
    public static String BASE_URL = "https://society.zalnoro.example/";
    // API path appended to a society's address
    public static final String SUB_URL = "adminApi/";
    public static final String APADMIN = "apAdmin/";

    public static final String PREF_NAME = "ZalnoroAdminPref";
    public static final String PREF_NAME_ADD_MORE = "ZalnoroAdminAddMorePref";

    public static final String IS_FIREBASE_SMS = "isFirebaseSms";
    public static final String LOGIN_TYPE = "loginType";
    public static final String SELECTED_SOCIETY = "selectedSociety";
    public static final String SELECTED_SOCIETY_LIST = "selectedSocietyList";
    public static final String SOCIETY_ID = "societyId";
    public static final String USER_ID = "userId";
    public static final String LOGIN = "login";
    public static final String VERSION_CODE = "versionCode";
    public static final String BLOCK_ID = "blockId";
    public static final String FLOOR_ID = "floorId";
    public static final String UNIT_ID = "unitId";

    public static String SOCIETY_NAME = "";
    public static String BACKIMG = "";
}
