/*
 * Stores the sync account's user name, password and a first-login flag in the private "config_pim"
 * SharedPreferences file. Each value has a static getter and setter pair that reopens the file by
 * name, so no state is held in the class.
 */
package com.fenvatia.aipim.m.config;

import android.content.Context;
import android.content.SharedPreferences;

public class MSyncConfig {
    public static final String PIM_CFG = "config_pim";

    public static final String PIM_USERNAME = "pim_username";

    public static final String PIM_PASSWORD = "pim_password";

    public static final String IS_FIRST_LOGIN = "is_first_login";

    public static String getUserName(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(PIM_CFG, Context.MODE_PRIVATE);
        // Falls back to an empty string when no user name has been saved.
        return sharedPreferences.getString(PIM_USERNAME, "");
    }

    public static void saveUserName(Context context,String userName){
        SharedPreferences sharedPreferences = context.getSharedPreferences(PIM_CFG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PIM_USERNAME, userName);
        editor.commit();
    }

    public static String getPassword(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(PIM_CFG, Context.MODE_PRIVATE);
        // Returns the password exactly as it was passed to savePassword, or an empty string when
        // none has been saved.
        return sharedPreferences.getString(PIM_PASSWORD, "");
    }

    public static void savePassword(Context context,String password){
        SharedPreferences sharedPreferences = context.getSharedPreferences(PIM_CFG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PIM_PASSWORD, password);
        editor.commit();
    }

    public static boolean getIsFirstLogin(Context context){
        SharedPreferences settings = context.getSharedPreferences(PIM_CFG, Context.MODE_PRIVATE);
        // Reads false until setIsFirstLogin has stored a value, so a fresh install reports false,
        // not true.
        return settings.getBoolean(IS_FIRST_LOGIN, false);
    }

    public static void setIsFirstLogin(Context context,boolean isFirstLogin){
        SharedPreferences settings = context.getSharedPreferences(PIM_CFG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_FIRST_LOGIN, isFirstLogin);
        // commit writes synchronously, so a read made right after this call sees the new flag.
        editor.commit();
    }

}
