// Stand-in for Realm's generated ChatMessageRealmProxyInterface: the field accessors that ChatMessage implements.
package io.realm;

public interface ChatMessageRealmProxyInterface {
    String realmGet$Urimessageimage();
    String realmGet$_id();
    String realmGet$_idContenMessage();
    String realmGet$_idUser();
    String realmGet$created_at();
    String realmGet$id_user_send();
    String realmGet$imageUserChat();
    boolean realmGet$isMe();
    boolean realmGet$isTime();
    String realmGet$latitude();
    String realmGet$longitude();
    int realmGet$mType();
    String realmGet$mUsername();
    String realmGet$messageimage();
    String realmGet$messagetext();
    String realmGet$timeOnline();
    void realmSet$Urimessageimage(String s);
    void realmSet$_id(String s);
    void realmSet$_idContenMessage(String s);
    void realmSet$_idUser(String s);
    void realmSet$created_at(String created_at);
    void realmSet$id_user_send(String id_user_send);
    void realmSet$imageUserChat(String imageUserChat);
    void realmSet$isMe(boolean isMe);
    void realmSet$isTime(boolean isTime);
    void realmSet$latitude(String latitude);
    void realmSet$longitude(String longitude);
    void realmSet$mType(int mType);
    void realmSet$mUsername(String mUsername);
    void realmSet$messageimage(String messageimage);
    void realmSet$messagetext(String messagetext);
    void realmSet$timeOnline(String timeOnline);
}
