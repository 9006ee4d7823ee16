/*
 * Wraps the private SharedPreferences file named preferences, opening it and one editor in the
 * constructor. Each setter puts its value and calls commit, which writes synchronously, so any new
 * PreferenceHelper reads it once the setter returns. Getters fall back to defaults: 0 for the
 * integers, an empty string for chat lists, Girl Friend for names and true for chat_sex.
 */
package com.selvevik.loverprank.fakesocial.realmbean;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    /**
     * The script choice lives under the key vibrate, so reads and writes must go through this
     * field.
     */
    String scriptChoiceKey = "vibrate";
    String videoKey = "video";
    String chatKey = "chat";
    String callBgKey = "call_bg";
    String chatListKey = "chat_list";
    String chatNamesKey = "chat_names";
    String chatSexKey = "chat_sex";
    String preferencesName = "preferences";

    /**
     * One editor is shared by every setter, and each put is committed straight away, so no change
     * waits on a later call.
     */
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    Context context;

    public PreferenceHelper(Context context){
        this.context = context;
        prefs = this.context.getSharedPreferences(
                preferencesName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public int getScriptChoice() {
        return prefs.getInt(scriptChoiceKey, 0);
    }

    /**
     * Lists are stored per id under chat_list followed by the id, e.g. id 7 uses the key
     * chat_list7.
     */
    public String getChatList(String key) {
        return prefs.getString(chatListKey+key, "");
    }

    public void setScriptChoice(int scriptChoice) {
        editor.putInt(scriptChoiceKey, scriptChoice);
        editor.commit();
    }

    public void setChatList(String id, String list) {
        editor.putString(chatListKey + id, list).commit();
    }

    public void setChatSex(boolean sex) {
        editor.putBoolean(chatSexKey, sex).commit();
    }

    public int getChat() {
        return prefs.getInt(chatKey, 0);
    }

    public void setChat(int chat) {
        editor.putInt(chatKey, chat).commit();
    }

    public void setChatNames(String names) {
        editor.putString(chatNamesKey, names).commit();
    }

    public int getCallBg() {
        return prefs.getInt(callBgKey, 0);
    }

    public void setCallBg(int callBg) {
        editor.putInt(callBgKey, callBg).commit();
    }

    public String getChatNames() {
        return prefs.getString(chatNamesKey, "Girl Friend");
    }

    public Boolean getChatSex() {
        return prefs.getBoolean(chatSexKey, true);
    }

}
