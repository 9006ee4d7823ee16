/*
 * Defines a Realm-persisted chat message and a fluent builder that fills one in. Every public
 * getter and setter forwards to a matching realmGet$ or realmSet$ method. On this class those
 * methods simply read or write the backing field, so a Realm proxy subclass that overrides them
 * can route the same calls to managed storage. The message kind is an int taken from the TYPE_
 * constants, while ids, text, image paths, coordinates and the creation time are all kept as
 * strings. ChatMessageBuilder needs only the type up front and copies its collected values into a
 * fresh instance in build.
 */
package com.selvevik.loverprank.fakesocial.realmbean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.ChatMessageRealmProxyInterface;

/**
 * Implementing ChatMessageRealmProxyInterface obliges the class to declare a realmGet$/realmSet$
 * pair for each persisted field, which the accessors below rely on.
 */
public class ChatMessage extends RealmObject implements ChatMessageRealmProxyInterface {
    public String timeOnline;
    public boolean isMe;
    public boolean isTime;
    /**
     * Returns the stored kind, which is expected to be one of the TYPE_ constants, though nothing
     * here checks it.
     */
    public int getType() {
        return realmGet$mType();
    }

    /**
     * Accepts any int with no range check against TYPE_MESSAGE through TYPE_TIME, so a value such
     * as 9 is stored as given.
     */
    public void setmType(int mType) {
        realmSet$mType(mType);
    }

    private int mType;
    private String mUsername;
    private String messageimage;
    private String messagetext;
    /**
     * Realm primary key, so stored messages are told apart by this string; the builder fills it
     * from setId.
     */
    @PrimaryKey
    public String _id;
    private String imageUserChat;
    private String Urimessageimage;

    private String _idContenMessage;
    private String latitude;
    private String longitude;

    private String created_at;

    private String id_user_send;
    private String _idUser;



    /**
     * Values for mType, numbered 0 through 5 with no gaps; build stores whichever one was passed
     * to the builder constructor.
     */
    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_MESSAGE_ME = 1;
    public static final int TYPE_ACTION = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_IMAGE_ME = 4;
    public static final int TYPE_TIME = 5;

    /**
     * Runs for plain instances as well as proxy subclasses; for a plain instance the check fails
     * and every field stays at its default of null, false or 0.
     */
    public ChatMessage() {
        // Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setMessageimage(String messageimage) {
        realmSet$messageimage(messageimage);
    }

    public void setMessagetext(String messagetext) {
        realmSet$messagetext(messagetext);
    }

    public String getMessageimage() {
        return realmGet$messageimage();
    }

    public String getMessagetext() {
        return realmGet$messagetext();
    }
    /**
     * Kept apart from messageimage; the builder's setImage fills this field, not messageimage.
     */
    public String getUrimessageimage() {
        return realmGet$Urimessageimage();
    }

    public void setUrimessageimage(String messageimage) {
        realmSet$Urimessageimage(messageimage);
    }

    public String getId_user_send() {
        return realmGet$id_user_send();
    }

    public void setId_user_send(String id_user_send) {
        realmSet$id_user_send(id_user_send);
    }

    public String get_idUser() {
        return realmGet$_idUser();
    }

    public void set_idUser(String _idUser) {
        realmSet$_idUser(_idUser);
    }

    public String getmUsername() {
        return realmGet$mUsername();
    }

    public void setmUsername(String mUsername) {
        realmSet$mUsername(mUsername);
    }

    public String get_idContenMessage() {
        return realmGet$_idContenMessage();
    }

    public void set_idContenMessage(String _idContenMessage) {
        realmSet$_idContenMessage(_idContenMessage);
    }



    public String get_id() {
        return realmGet$_id();
    }

    public void set_id(String _id) {
        realmSet$_id(_id);
    }

    public String getCreated_at() {
        return realmGet$created_at();
    }

    public void setCreated_at(String created_at) {
        realmSet$created_at(created_at);
    }
    public String getImageUserChat() {
        return realmGet$imageUserChat();
    }

    public void setImageUserChat(String imageUserChat) {
        realmSet$imageUserChat(imageUserChat);
    }

    /**
     * Reads through realmGet$isMe; built messages get this value from setMine, which defaults to
     * false.
     */
    public boolean isMe() {
        return realmGet$isMe();
    }

    public void setMe(boolean isMe) {
        realmSet$isMe(isMe);
    }

    /**
     * ChatMessageBuilder never sets this flag, so built messages report false until
     * setTime(boolean) is called on the message itself.
     */
    public boolean isTime() {
        return realmGet$isTime();
    }

    public void setTime(boolean isTime) {
        realmSet$isTime(isTime);
    }
    public void setTimeOnline(String timeOnline) {
        realmSet$timeOnline(timeOnline);
    }

    public String getTimeOnline() {
        return realmGet$timeOnline();
    }

    /**
     * Coordinates are stored as strings, so any conversion to numbers is left to callers.
     */
    public String getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(String latitude) {
        realmSet$latitude(latitude);
    }

    public String getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(String longitude) {
        realmSet$longitude(longitude);
    }

    /**
     * Plain field access; a Realm proxy overriding these methods swaps in managed-storage access,
     * which is why the public accessors call them instead of touching the fields.
     */
    @Override
    public String realmGet$Urimessageimage() {
        return Urimessageimage;
    }

    @Override
    public String realmGet$_id() {
        return _id;
    }

    @Override
    public String realmGet$_idContenMessage() {
        return _idContenMessage;
    }

    @Override
    public String realmGet$_idUser() {
        return _idUser;
    }

    @Override
    public String realmGet$created_at() {
        return created_at;
    }

    @Override
    public String realmGet$id_user_send() {
        return id_user_send;
    }

    @Override
    public String realmGet$imageUserChat() {
        return imageUserChat;
    }

    @Override
    public boolean realmGet$isMe() {
        return isMe;
    }

    @Override
    public boolean realmGet$isTime() {
        return isTime;
    }

    @Override
    public String realmGet$latitude() {
        return latitude;
    }

    @Override
    public String realmGet$longitude() {
        return longitude;
    }

    @Override
    public int realmGet$mType() {
        return mType;
    }

    @Override
    public String realmGet$mUsername() {
        return mUsername;
    }

    @Override
    public String realmGet$messageimage() {
        return messageimage;
    }

    @Override
    public String realmGet$messagetext() {
        return messagetext;
    }

    @Override
    public String realmGet$timeOnline() {
        return timeOnline;
    }

    @Override
    public void realmSet$Urimessageimage(String s) {
        Urimessageimage = s;
    }

    @Override
    public void realmSet$_id(String s) {
        _id = s;
    }

    @Override
    public void realmSet$_idContenMessage(String s) {
        _idContenMessage = s;
    }

    @Override
    public void realmSet$_idUser(String s) {
        _idUser = s;
    }

    @Override
    public void realmSet$created_at(String created_at) {
        this.created_at = created_at;
    }

    @Override
    public void realmSet$id_user_send(String id_user_send) {
        this.id_user_send = id_user_send;
    }

    @Override
    public void realmSet$imageUserChat(String imageUserChat) {
        this.imageUserChat = imageUserChat;
    }

    @Override
    public void realmSet$isMe(boolean isMe) {
        this.isMe = isMe;
    }

    @Override
    public void realmSet$isTime(boolean isTime) {
        this.isTime = isTime;
    }

    @Override
    public void realmSet$latitude(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$longitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$mType(int mType) {
        this.mType = mType;
    }

    @Override
    public void realmSet$mUsername(String mUsername) {
        this.mUsername = mUsername;
    }

    @Override
    public void realmSet$messageimage(String messageimage) {
        this.messageimage = messageimage;
    }

    @Override
    public void realmSet$messagetext(String messagetext) {
        this.messagetext = messagetext;
    }

    @Override
    public void realmSet$timeOnline(String timeOnline) {
        this.timeOnline = timeOnline;
    }

    /**
     * Each setter stores one value and returns this so calls can be chained, and nothing reaches a
     * ChatMessage until build is called.
     */
    public static class ChatMessageBuilder {
        private String imageUserChat;
        private String createdAt;
        private String messageImage;
        private String messageText;
        private String username;
        private String id;
        private String idUser;
        private String idUserSend;
        /**
         * Fixed at construction, so every message a given builder produces has the same kind.
         */
        private final int type;
        /**
         * Defaults to false, so build marks a message as not the user's own unless setMine(true)
         * was called.
         */
        private boolean me = false;

        public ChatMessageBuilder(int type) {
            this.type = type;
        }

        public  ChatMessageBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public ChatMessageBuilder setMine(boolean me) {
            this.me = me;
            return this;
        }

        /**
         * Creates a new ChatMessage and copies each collected value through its public setters,
         * passing null for any builder field left unset. isTime and timeOnline are not touched, so
         * they stay false and null. Each call returns a separate instance, so one builder can
         * produce several messages with the same values.
         */
        public ChatMessage build() {
            ChatMessage message = new ChatMessage();
            message.set_id(id);
            message.setmType(type);
            message.set_idContenMessage(contentMessageId);
            message.setCreated_at(createdAt);
            message.setMessageimage(messageImage);
            message.setMessagetext(messageText);
            message.setId_user_send(idUserSend);
            message.set_idUser(idUser);
            message.setImageUserChat(imageUserChat);
            message.setmUsername(username);
            message.setUrimessageimage(uriMessageImage);
            message.setMe(me);
            message.setLatitude(latitude);
            message.setLongitude(longitude);
            return message;
        }

        public ChatMessageBuilder withImageUserChat(String imageUserChat) {
            this.imageUserChat = imageUserChat;
            return this;
        }

        /**
         * Stores the creation timestamp string into created_at and has no effect on isTime or
         * timeOnline.
         */
        public ChatMessageBuilder setTime(String createdAt) {
            this.createdAt = createdAt;
            return this;
        }


        private String contentMessageId;

        private String uriMessageImage;
        private String latitude;
        private String longitude;
        /**
         * Fills Urimessageimage rather than messageimage.
         */
        public ChatMessageBuilder setImage(String uriMessageImage) {
            this.uriMessageImage= uriMessageImage;
            return this;
        }

        public ChatMessageBuilder setText(String messageText) {
            this.messageText = messageText;
            return this;
        }
        public ChatMessageBuilder withUsername(String username) {
            this.username = username;
            return this;
        }

        /**
         * The sender id goes to id_user_send, while setReceiverId fills _idUser.
         */
        public ChatMessageBuilder setSenderId(String idUserSend) {
            this.idUserSend = idUserSend;
            return this;
        }

        public ChatMessageBuilder setReceiverId(String idUser) {
            this.idUser = idUser;
            return this;
        }
    }
}
