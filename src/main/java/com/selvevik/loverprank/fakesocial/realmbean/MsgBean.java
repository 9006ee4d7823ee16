/*
 * Realm model kept in UserBean's message list, holding a string _isSender, a string field named
 * inputStream, a check flag that starts false, and a string _id primary key; the accessors only
 * pass values through.
 */
package com.selvevik.loverprank.fakesocial.realmbean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MsgBean extends RealmObject {
    public String _isSender;
    public String inputStream;
    public boolean check = false;
    @PrimaryKey
    public String _id;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String get_isSender() {
        return _isSender;
    }

    public void set_isSender(String _isSender) {
        this._isSender = _isSender;
    }

    public String getInputStream() {
        return inputStream;
    }

    public void setInputStream(String inputStream) {
        this.inputStream = inputStream;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
