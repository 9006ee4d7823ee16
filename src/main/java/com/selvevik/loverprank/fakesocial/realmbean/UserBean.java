/*
 * Realm model for a user: name, color, image, active and timeAgo strings, plus a list of MsgBean
 * objects. Unlike DetailBean and MsgBean it declares no primary key. _id is private and reached
 * only through get_id and set_id, while the other fields are public, so callers can use a field or
 * its accessor.
 */
package com.selvevik.loverprank.fakesocial.realmbean;

import io.realm.RealmList;
import io.realm.RealmObject;

public class UserBean extends RealmObject {
    private String _id;
    public String color;
    public String name;
    public String timeAgo;
    public String image;
    public String active;
    /**
     * A RealmList keeps the linked MsgBean objects in order and is stored with the user.
     */
    public RealmList<MsgBean> message;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public RealmList<MsgBean> getMessage() {
        return message;
    }

    public void setMessage(RealmList<MsgBean> message) {
        this.message = message;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimeAgo() {
        return timeAgo;
    }

    public void setTimeAgo(String timeAgo) {
        this.timeAgo = timeAgo;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
