/*
 * Initialises Realm and opens its default instance on construction, then stores ChatMessage
 * objects and reads them back. saveMessage wraps copyToRealm in its own transaction.
 */
package com.selvevik.loverprank.fakesocial.realmbean;

import android.content.Context;

import io.realm.Realm;

import java.util.ArrayList;

public class RealmHelper {

    Realm realm;
    public RealmHelper(Context context) {
        // Initializing Realm
        Realm.init(context);
        this.realm = Realm.getDefaultInstance();
    }

    public void saveMessage(ChatMessage messageBean){
        realm.beginTransaction();
        realm.copyToRealm(messageBean);
        realm.commitTransaction();
    }

    public boolean hasMessages(){
        // findFirst returns null when no ChatMessage is stored.
        return realm.where(ChatMessage.class).findFirst() != null;
    }

    public ArrayList<ChatMessage> loadMessages(){
        // copyFromRealm returns detached copies, so callers may change them outside a transaction.
        return (ArrayList<ChatMessage>) realm.copyFromRealm(realm.where(ChatMessage.class).findAll());
    }
}
