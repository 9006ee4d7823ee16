/*
 * Runs a simulated chat screen in which the user types messages and a scripted partner answers on
 * a timer. Replies come either from one of three asset text files or from a saved chat list,
 * chosen by a stored selector. Worker threads sleep two seconds and then post to a main-thread
 * Handler, which appends each line, adds partner photos at fixed points and may chain further
 * replies. Every message goes into the in-memory list, is saved through RealmHelper and is shown
 * through ChatAdapter. The video call, voice call, settings and photo buttons first show an
 * interstitial ad when one is loaded, and the navigation finishes when that ad closes.
 */
package com.selvevik.loverprank.fakesocial.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.selvevik.loverprank.fakesocial.R;
import com.selvevik.loverprank.fakesocial.ads.Analytics;
import com.selvevik.loverprank.fakesocial.callloveractivity.CallRingRealActivity;
import com.selvevik.loverprank.fakesocial.ladapter.ChatAdapter;
import com.selvevik.loverprank.fakesocial.ladapter.ImgPicker;
import com.selvevik.loverprank.fakesocial.ladapter.RatingDialog;
import com.selvevik.loverprank.fakesocial.realmbean.ChatMessage;
import com.selvevik.loverprank.fakesocial.realmbean.PreferenceHelper;
import com.selvevik.loverprank.fakesocial.realmbean.RealmHelper;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class ChatLoverLoverActivity extends FuLoverActivity implements View.OnClickListener {

    /**
     * Last picked image uri; it is handed back to the next picker through setUri.
     */
    Uri photoUri;
    /**
     * Stored settings read here: partner sex, display name, script selector and custom chat lists.
     */
    PreferenceHelper userSettings;
    /**
     * Saves every added message and supplies the saved history when the screen starts.
     */
    RealmHelper messageStore;
    /**
     * Created in onCreate on the main thread, so reply lines posted from worker threads are
     * handled, and touch the views, on the main thread.
     */
    Handler messageHandler;
    /**
     * Holds only the "idRated" flag, which decides whether the header shows the rate or the share
     * button.
     */
    SharedPreferences preferences;
    ImageButton addChatButton;
    ImageView shareButton, rateButton;
    InterstitialAd interstitialAd;

    // chat view
    private RecyclerView recyclerView;
    private EditText messageInput;
    private ImageView sendButton;
    private LinearLayout selectLayout;
    private List<ChatMessage> messages;
    private ChatAdapter messageAdapter;
    private TextView nameView;
    /**
     * Destination to open once the interstitial closes. Each button sets it before show() so that
     * onAdClosed can finish the navigation; the four constants below are its possible values.
     */
    private String currentPage = "activity";
    private static String pageActivity = "activity";
    private static String pageSetting = "setting";
    private static String pageCall = "call";
    private static String pagePhoto = "photo";

    // message responses
    private ArrayList<String> pendingReplies;
    private String senderId;
    /**
     * When true, this selects the alternative layout and the girl photo set.
     */
    private boolean isGirl = false;
    /**
     * Placement reported with the interstitial's show and click events; it is overwritten on each
     * show.
     */
    String adPlacement = Analytics.photo;
    /**
     * Needed before the picker opens on API 23 and above, and requested with code 274.
     */
    private static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Returns a value from min to max-1, so randomInt(0, 3) gives 0, 1 or 2 and randomInt(1, 3)
     * gives 1 or 2. Random.nextInt throws when max is not above min.
     */
    private int randomInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt(max - min) + min;
    }
    /**
     * Position of the next scripted line in pendingReplies. It advances once per handled message,
     * and the values 3 and 7 trigger partner photos.
     */
    private int replyIndex = 0;
    /**
     * Message file used this session (0 to 2), also used as the index of the first partner photo.
     * It is compared with the stored selector to tell whether that selector has already been
     * moved.
     */
    private int choiceIndex = 0;
    /**
     * Asset file names indexed by choiceIndex; the size of this list also caps reply chaining in
     * the handler.
     */
    ArrayList<String> textFiles = new ArrayList<String>();
    ArrayList<String> imageNames = new ArrayList<String>();
    ArrayList<String> replyTexts = new ArrayList<String>();
    /**
     * Controls how many replies to one user message chain. It is set to 1 or 2 per sent message
     * and decremented each time the handler chains another reply.
     */
    int replyCounter = 1;
    /**
     * Shows the text on the user's side with the partner's id as receiver. Ids come from the
     * current millisecond, so messages added within the same millisecond share an id.
     */
    private void addSentMessage(String senderId, String text, String now) {
        // The builder takes the message view type the adapter uses.
        ChatMessage message = new ChatMessage.ChatMessageBuilder(ChatMessage.TYPE_MESSAGE_ME)
                .setId("startf" + System.currentTimeMillis())
                .setReceiverId(senderId)
                .setText(text)
                .setTime(now).build();
        // The adapter holds this same list, so the new item sits at size-1, which is the position
        // notified below.
        messages.add(message);
        messageStore.saveMessage(message);
        messageAdapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();
    }

    /**
     * Image bubble whose image is the picked uri string; isMe marks it as the user's.
     */
    private void addPhotoMessage(String senderId, String text, String now, boolean isMe) {
        ChatMessage message = new ChatMessage.ChatMessageBuilder(ChatMessage.TYPE_IMAGE_ME)
                .setId("startf" + System.currentTimeMillis())
                .setSenderId(senderId)
                .setImage(text)
                .setTime(now).setMine(isMe).build();
        messages.add(message);
        messageStore.saveMessage(message);
        messageAdapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();
    }

    /**
     * Blank or whitespace-only input only refocuses the field. isMe decides which side of the chat
     * the text appears on. Returns whether the text was sent.
     */
    private boolean sendMessage(boolean isMe) {
        String text = messageInput.getText().toString().trim();
        // check for empty input
        if (TextUtils.isEmpty(text)) {
            messageInput.requestFocus();
            return false;
        }
        // Clearing the field fires afterTextChanged, which already hides the buttons; they are
        // also hidden below once the message is added.
        messageInput.setText("");
        long now = Calendar.getInstance().getTimeInMillis();
        if (isMe) {
            addSentMessage(senderId, text, String.valueOf(now));
        } else {
            addReceivedMessage(senderId, text, String.valueOf(now));
        }
        sendButton.setVisibility(View.GONE);
        selectLayout.setVisibility(View.GONE);
        return true;
    }

    /**
     * Stops any current playback and plays the receive sound before adding the partner's text
     * bubble.
     */
    private void addReceivedMessage(String senderId, String text, String now) {
        stopPlayback();
        playAsset("mes_recieve.mp3");
        ChatMessage message = new ChatMessage.ChatMessageBuilder(ChatMessage.TYPE_MESSAGE)
                .setId("startf" + System.currentTimeMillis())
                .setSenderId(senderId)
                .setText(text)
                .setTime(now).build();
        messages.add(message);
        messageStore.saveMessage(message);
        messageAdapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();
    }

    /**
     * Partner photo; url is an asset path such as "img/boy1.jpg", built in the handler.
     */
    private void addImageMessage(String senderId, String url, String now) {
        ChatMessage message = new ChatMessage.ChatMessageBuilder(ChatMessage.TYPE_IMAGE)
                .setId("startf" + System.currentTimeMillis())
                .setSenderId(senderId)
                .setImage(url)
                .setTime(now).build();
        messages.add(message);
        messageStore.saveMessage(message);
        messageAdapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();
    }

    /**
     * Must run after setupRecycler. When the store has messages, it replaces the empty list with
     * the saved one and sets a new adapter over it, so later adds go to the loaded list. With no
     * saved messages, the empty list stays.
     */
    private void restoreMessages() {
        if (messageStore.hasMessages()) {
            messages = messageStore.loadMessages();
            messageAdapter = new ChatAdapter(getApplicationContext(), messages);
            recyclerView.setAdapter(messageAdapter);
        }
    }

    /**
     * Builds the empty list and the adapter that every add method relies on, so it must run before
     * restoreMessages and before any reply arrives.
     */
    private void setupRecycler() {
        messages = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        messageAdapter = new ChatAdapter(getApplicationContext(), messages);
        recyclerView.setAdapter(messageAdapter);
    }

    // message asset files, photos and canned replies to photos
    private void loadMessageData() {
        // Order matters because choiceIndex selects by position: 0 is messages.txt, 1 is
        // message2.txt and 2 is message1.txt.
        textFiles.add("messages.txt");
        textFiles.add("message2.txt");
        textFiles.add("message1.txt");
        // Four images per set, because the handler reads choiceIndex and choiceIndex+1, which
        // reaches index 3 when choiceIndex is 2.
        if (isGirl) {
            imageNames.add("girl1.jpg");
            imageNames.add("girl2.jpg");
            imageNames.add("girl3.jpg");
            imageNames.add("girl4.jpg");
        } else {
            imageNames.add("boy1.jpg");
            imageNames.add("boy2.jpg");
            imageNames.add("boy3.jpg");
            imageNames.add("boy4.jpg");
        }

        // Exactly three entries, matching randomInt(0, 3) in scheduleReply.
        replyTexts.add("It's nice picture!");
        replyTexts.add("You are so cool!");
        replyTexts.add("Love you so much!!!");
    }

    /**
     * Replies to a picked photo. After two seconds a random canned line reaches the handler with
     * arg1 left at 0, so that text is shown as is, and a scripted line follows two seconds later.
     */
    private void scheduleReply() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(2 * 1000);
                Message m = messageHandler.obtainMessage();
                int rand = randomInt(0, 3);
                m.obj = replyTexts.get(rand);
                messageHandler.sendMessage(m);
                scheduleNextReply();
            }
        }).start();
    }

    /**
     * Each call starts one timer. After two seconds it posts the next scripted line, or, once the
     * script is used up, posts the video call invitation and moves the stored selector on to the
     * next file.
     */
    private void scheduleNextReply() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(2 * 1000);
                Message m = messageHandler.obtainMessage();
                // replyIndex is only advanced in handleMessage, so a scripted line (arg1 1) is
                // looked up again there, or two timers fired close together post the same line.
                if ( replyIndex < pendingReplies.size() ) {
                    m.obj = pendingReplies.get(replyIndex);
                    // arg1 set to 1 marks a scripted line for the handler.
                    m.arg1 = 1;
                    messageHandler.sendMessage(m);
                } else {
                    m.obj = "Let's Call Video With Me! LOVE YOU SO MUCH!";
                    messageHandler.sendMessage(m);
                    // Same stepping as onDestroy, but here the wrap picks 0, 1 or 2. For example,
                    // choice 0 with stored 0 becomes 1; choice 2 with stored 2 becomes a random
                    // value. The second test can only fire when the stored value was already 2,
                    // because an increment leaves it unequal to choiceIndex.
                    if(choiceIndex == userSettings.getScriptChoice() && userSettings.getScriptChoice() < 2){
                        userSettings.setScriptChoice(userSettings.getScriptChoice()+1);
                    }
                    if(choiceIndex == userSettings.getScriptChoice() && userSettings.getScriptChoice() == 2){
                        userSettings.setScriptChoice(randomInt(0, 3));
                    }
                }
            }
        }).start();
    }

    /**
     * Called only right after an add, so the item count is at least 1.
     */
    private void scrollToBottom() {
        recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    /**
     * Records the photo picker as the pending destination. Without a loaded ad the picker opens at
     * once; otherwise onAdClosed opens it.
     */
    private void showPhotoAd() {
        currentPage = pagePhoto;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            adPlacement = Analytics.photo;
            Analytics.logEvent(this,Analytics.interId,adPlacement,"show");
        } else {
            pickPhoto();
        }
    }

    /**
     * Opens the picker with size 1200. The picked uri is kept for the next picker, added as the
     * user's photo, and triggers scheduleReply.
     */
    private void pickPhoto(){
        ImgPicker picker = new ImgPicker.ImgPickerBuilder(this)
                .setListener(new ImgPicker.ImgPickerListener() {
                    @Override
                    public void onImagePicked(Uri u) {
                        photoUri = u;

                        long nowt = Calendar.getInstance().getTimeInMillis();
                        InputStream inputStream = null;
                        // A failed open is only logged, and the close below is skipped for a null
                        // stream; the photo message is still added.
                        try {
                            inputStream = getContentResolver().openInputStream(u);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        Drawable.createFromStream(inputStream, null);
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // The uri's string form is stored as the image.
                        addPhotoMessage(senderId, u+"", String.valueOf(nowt),true);
                        scheduleReply();
                    }
                })
                .setUri(photoUri)
                .setSize(1200)
                .build();

        picker.show(getSupportFragmentManager());
    }

    /**
     * Splits a saved chat list on the literal "159", so "Hi159How are you" gives "Hi" and "How are
     * you". Null or empty input gives an empty list, and String.split drops trailing empty pieces.
     */
    public ArrayList<String> splitMessages(String block) {
        ArrayList<String> tmpLines = new ArrayList<String>();
        if (!TextUtils.isEmpty(block)) {
            String[] messages = block.split("159");
            for (int i = 0; i < messages.length; i++) {
                tmpLines.add(messages[i]);
            }
        }
        return tmpLines;
    }

    /**
     * Reads an asset as UTF-8, one entry per line with '\n' appended; the handler trims that
     * newline. Any exception returns whatever was read so far, which is an empty list for a
     * missing file, and the script then goes straight to the invitation.
     */
    public ArrayList<String> readAssetLines(String filename,Context context) {
        ArrayList<String> lines = new ArrayList<String>();
        String line;
        try {
            InputStream instream = context.getResources().getAssets().open(filename, AssetManager.ACCESS_RANDOM);
            // prepare the file for reading
            InputStreamReader inputreader = new InputStreamReader(instream, "UTF-8");
            BufferedReader buffreader = new BufferedReader(inputreader);
            // read message by lines
            while (( line = buffreader.readLine()) != null) {
                lines.add(line + '\n');
            }
            inputreader.close();
            if (instream != null) {
                instream.close();
            }
            buffreader.close();
        } catch (Exception e) {
            return lines;
        }
        return lines;
    }
    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When "idRated" is true, share is shown instead of rate.
        preferences = getSharedPreferences("preferences", MODE_PRIVATE);
        boolean isRated = preferences.getBoolean("idRated", false);
        userSettings = new PreferenceHelper(this);
        isGirl = userSettings.getChatSex();
        // The sex setting picks one of two layouts, and loadMessageData later uses it to pick the
        // photo set.
        setContentView(isGirl ? R.layout.activity_home_nan : R.layout.activity_home);
        loadBannerAd("YOUR_FACEBOOK_PLACEMENT_ID");
        nameView = findViewById(R.id.tv_name);
        // Concatenating with "" shows a null name as the text "null".
        nameView.setText(userSettings.getChatNames() + "");
        messageStore = new RealmHelper(getApplication());
        recyclerView = findViewById(R.id.Recycleviewchating);
        messageInput = findViewById(R.id.txtchat);
        sendButton = findViewById(R.id.btnchat);
        addChatButton = findViewById(R.id.addchat);
        selectLayout = findViewById(R.id.ln_select);
        shareButton = findViewById(R.id.ibtn_shared);
        rateButton = findViewById(R.id.ibtn_rate);

        if (isRated) {
            shareButton.setVisibility(View.VISIBLE);
            rateButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.GONE);
            rateButton.setVisibility(View.VISIBLE);
        }

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
                String shareSub = "Funny Fake Chat Messenger";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Shearing"));
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is committed before the dialog is answered, so even a cancel swaps rate
                // for share on later visits.
                preferences.edit().putBoolean("idRated", true).commit();
                final RatingDialog ratingDialog = new RatingDialog(ChatLoverLoverActivity.this);
                ratingDialog.show();
                ratingDialog.setCallback(new RatingDialog.RatingCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(int rating) {
                        // Ratings of 1 or 2 stop here, and higher ratings open this package's
                        // store page. If the store package has no launch intent, the null result
                        // throws inside the try and is only logged.
                        if (rating <= 2) return;
                        try {
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            startActivity(getPackageManager().getLaunchIntentForPackage("com.android.vending").setAction(Intent.ACTION_VIEW).setData(uri));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                shareButton.setVisibility(View.VISIBLE);
                rateButton.setVisibility(View.GONE);
            }
        });

        // setupRecycler builds the list and adapter, loadMessageData fills the file and photo
        // names the script code uses, and restoreMessages swaps in saved history.
        setupRecycler();
        loadMessageData();
        restoreMessages();

        findViewById(R.id.callvideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the three header buttons stores its target before show() so that
                // onAdClosed opens it; with no loaded ad, the target opens directly.
                currentPage = pageActivity;
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    adPlacement = Analytics.video;
                    Analytics.logEvent(ChatLoverLoverActivity.this,Analytics.interId,adPlacement,"show");
                } else {
                    Intent intent = new Intent(ChatLoverLoverActivity.this, VideoRingsActivity.class);
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPage = pageSetting;
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    adPlacement = Analytics.setting;
                    Analytics.logEvent(ChatLoverLoverActivity.this,Analytics.interId,adPlacement,"show");
                } else {
                    Intent intent = new Intent(ChatLoverLoverActivity.this, SettingLoverActivity.class);
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPage = pageCall;
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    adPlacement = Analytics.call;
                    Analytics.logEvent(ChatLoverLoverActivity.this,Analytics.interId,adPlacement,"show");
                } else {
                    Intent intent = new Intent(ChatLoverLoverActivity.this, CallRingRealActivity.class);
                    startActivity(intent);
                }
            }
        });


        // enter chat text
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send and select controls are visible only while the field has text.
                if (s.toString().length() > 0) {
                    sendButton.setVisibility(View.VISIBLE);
                    selectLayout.setVisibility(View.VISIBLE);
                } else {
                    sendButton.setVisibility(View.GONE);
                    selectLayout.setVisibility(View.GONE);

                }
            }
        });
        sendButton.setOnClickListener(this);
        addChatButton.setOnClickListener(this);
        selectLayout.setVisibility(View.GONE);

        // btn_me and btn_not_me choose which side the typed text appears on.
        findViewById(R.id.btn_me).setOnClickListener(this);
        findViewById(R.id.btnchat).setOnClickListener(this);
        findViewById(R.id.btn_not_me).setOnClickListener(this);
        pendingReplies = new ArrayList<String>();

        // <messages> from assets or saved <chat list>
        choiceIndex = userSettings.getScriptChoice();
        if(choiceIndex >= 3){
            choiceIndex = randomInt(0, 3);
        }
        // Chat 0 means the asset script; any other value loads the saved list keyed by that
        // number's string form.
        if ( userSettings.getChat() == 0 ) {
            pendingReplies.addAll(readAssetLines(textFiles.get(choiceIndex), this));
        } else {
            ArrayList<String> lines = splitMessages(userSettings.getChatList(userSettings.getChat()+""));
            pendingReplies.addAll(lines);
        }

        // Runs on the main thread. At replyIndex 3 and 7 it first posts a partner photo and a
        // fixed line, then the line for this message, then may chain another timer.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(replyIndex == 3){
                    String imageUrl = "img/"+ imageNames.get(choiceIndex);
                    long now = Calendar.getInstance().getTimeInMillis();
                    addImageMessage(senderId, imageUrl,String.valueOf(now));
                    addReceivedMessage(senderId, "So Cool hihi!!", String.valueOf(now));
                }
                if(replyIndex == 7){
                    String imageUrl = "img/"+ imageNames.get(choiceIndex+1);
                    long now = Calendar.getInstance().getTimeInMillis();
                    addImageMessage(senderId, imageUrl,String.valueOf(now));
                    addReceivedMessage(senderId, "Send love for you!!!", String.valueOf(now));
                }
                long now = Calendar.getInstance().getTimeInMillis();
                // Once replyIndex passes the end of the script, a scripted message falls back to
                // the text it carried; canned photo replies and the invitation always use msg.obj.
                Object line = msg.arg1 == 1 && replyIndex < pendingReplies.size() ? pendingReplies.get(replyIndex) : msg.obj;
                addReceivedMessage(senderId, line.toString().trim(), String.valueOf(now));
                // Chaining happens only while replyIndex is 0 or 1, because textFiles has three
                // names, and only while replyCounter is over 1. For example, replyCounter 2 at
                // index 0 schedules one more reply and drops to 1, so that reply does not chain.
                if(replyCounter > 1  && replyIndex < textFiles.size() - 1){
                    scheduleNextReply();
                    replyCounter--;
                }
                // Advances after every handled message, including canned photo replies and the
                // invitation.
                replyIndex++;
            }
        };
        // The first timer starts once messageHandler is assigned, since the thread reads it.
        scheduleNextReply();
        // Until this ad loads, the buttons navigate directly.
        loadInterstitialAd(this);
    }



    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btnchat:
            case R.id.btn_me:
                // Blank text is not sent, so it gets no reply either.
                if (!sendMessage(true)) break;
                // Gives 1 or 2, so a sent message gets one reply, or two when the handler chains.
                replyCounter = randomInt(1, 3);
                scheduleNextReply();
                break;
            case R.id.btn_not_me:
                sendMessage(false);
                break;
            // Any other view id also falls through to the photo flow.
            case R.id.addchat:
            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Below API 23 permissions are granted at install, so this check is skipped.
                    if (!hasAllPermissions(storagePermissions, this)) {
                        // Code 274 is matched in onRequestPermissionsResult, which resumes
                        // showPhotoAd once access is granted.
                        ActivityCompat.requestPermissions(this, storagePermissions, 274);
                        return;
                    }
                }
                showPhotoAd();
                break;
        }
    }

    /**
     * Moves the stored selector on each time the screen is closed, so the next visit uses the next
     * message file: 0 becomes 1, 1 becomes 2, and 2 resets to a random 0 or 1. Not again if the
     * script's end has already moved it this session.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(choiceIndex == userSettings.getScriptChoice() && userSettings.getScriptChoice() < 2){
            userSettings.setScriptChoice(userSettings.getScriptChoice()+1);
        }
        else if(choiceIndex == userSettings.getScriptChoice()){
            userSettings.setScriptChoice(randomInt(0, 2));
        }
        // Releases the banner created in onCreate.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 274:
                // Any denied permission shows a toast and stops. When all are granted, or the
                // result arrays are empty, the photo flow continues.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "Cannot open album", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                showPhotoAd();
                break;
        }
    }

    /**
     * Creates the interstitial, attaches its listener and starts the first load. onAdClosed
     * requests a fresh ad and opens the destination for currentPage: video ring, call ring, photo
     * picker or settings.
     */
    public void loadInterstitialAd(final Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloads at once so the next button press can show an ad again.
                interstitialAd.loadAd(new AdRequest.Builder().build());
                if (pageActivity.equals(currentPage)) {
                    startActivity(new Intent(ChatLoverLoverActivity.this, VideoRingsActivity.class));
                } else if (pageCall.equals(currentPage)) {
                    startActivity(new Intent(ChatLoverLoverActivity.this, CallRingRealActivity.class));
                } else if (pagePhoto.equals(currentPage)) {
                    pickPhoto();
                } else if (pageSetting.equals(currentPage)) {
                    startActivity(new Intent(ChatLoverLoverActivity.this, SettingLoverActivity.class));
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // A click is counted when the ad takes the user out of the app, under the
                // placement of the last show.
                Analytics.logEvent(ChatLoverLoverActivity.this,Analytics.interId,adPlacement,"click");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Returns true when nothing still needs granting. That is always the case below API 23 and for
     * an empty array.
     */
    public boolean hasAllPermissions(String[] permissions, Activity activity) {
        List<String> neededPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                neededPermissions.add(permission);
            }
        }

        return neededPermissions.size() <= 0;
    }

    private AdView bannerAd;
    /**
     * An empty id leaves the header without a banner. Otherwise it destroys any previous banner,
     * replaces the container's views with a new one, and logs load and click events under the home
     * placement.
     */
    public void loadBannerAd(String facebook_id) {
        if (TextUtils.isEmpty(facebook_id)) {
            return;
        }
        RelativeLayout relativeLayout = findViewById(R.id.rl_home_fb_banner);
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }

        bannerAd = new com.facebook.ads.AdView(this, facebook_id, AdSize.BANNER_HEIGHT_50);
        relativeLayout.removeAllViews();
        relativeLayout.addView(bannerAd);
        bannerAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Analytics.logEvent(ChatLoverLoverActivity.this,Analytics.bannerFbsId, Analytics.home, "show");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Analytics.logEvent(ChatLoverLoverActivity.this, Analytics.bannerFbsId, Analytics.home, "click");
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        bannerAd.loadAd();
    }
}
