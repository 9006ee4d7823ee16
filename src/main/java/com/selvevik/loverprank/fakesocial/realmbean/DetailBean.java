/*
 * Realm model for one message: its text, an isSender flag, an idUserMessage string and a string
 * _id primary key. The accessors only read and write the public fields. Realm rejects a
 * copyToRealm of a second object with an existing _id.
 */
package com.selvevik.loverprank.fakesocial.realmbean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DetailBean extends RealmObject {
    public String idUserMessage;
    public String message;
    public boolean isSender;
    @PrimaryKey public String _id;

    public String getIdUserMessage() {
        return idUserMessage;
    }

    public void setIdUserMessage(String idUserMessage) {
        this.idUserMessage = idUserMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSender() {
        return isSender;
    }

    public void setSender(boolean sender) {
        isSender = sender;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
