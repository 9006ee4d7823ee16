/*
 * Binds a list of ChatMessage objects to RecyclerView rows: getItemViewType reports each message's
 * type, createHolder picks a layout for that type, and bindHolder fills the row. The chat_sex
 * preference read through PreferenceHelper is checked at both steps. It chooses the layout for the
 * user's own text messages at creation and the avatar asset at binding. Every row uses the same
 * MessageViewHolder, whose setters skip any view its layout lacks. Image rows draw on a stored
 * image string first, otherwise on a content URI for the user's own messages or an asset path for
 * the rest, and all pictures reach Glide as Drawables.
 */
package com.selvevik.loverprank.fakesocial.ladapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.selvevik.loverprank.fakesocial.R;
import com.selvevik.loverprank.fakesocial.realmbean.ChatMessage;
import com.selvevik.loverprank.fakesocial.realmbean.PreferenceHelper;
import com.selvevik.loverprank.fakesocial.realmbean.TimeFormatter;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, not copied, so the caller and this adapter share the same list; after
     * changing it the caller must issue a notify call for rows to update.
     */
    private List<ChatMessage> messages;
    /**
     * Read anew at each bind of an image row, so a change only shows on rows bound afterwards.
     */
    Boolean loading = false;

    public ChatAdapter(Context context, List<ChatMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates so the typed createHolder, which returns MessageViewHolder, can also be called
        // directly.
        return createHolder(parent, viewType);
    }

    /**
     * Maps a view type to a layout resource. The two branches differ only for TYPE_MESSAGE_ME:
     * chat_sex true (the default) gives item_chat_me_nan, false gives item_chat_me, and the other
     * five types map the same either way. A type outside these six leaves itemRes at -1, which is
     * then passed to inflate.
     */
    public MessageViewHolder createHolder(ViewGroup parent, int viewType) {
        // A new helper is built per call, so a changed chat_sex affects only holders created after
        // the change; recycled holders keep the layout they were inflated with.
        PreferenceHelper prefHelper = new PreferenceHelper(context);
        int itemRes = -1;
        if (prefHelper.getChatSex()){
            switch (viewType) {
                case ChatMessage.TYPE_MESSAGE:
                    itemRes = R.layout.item_message;
                    break;
                case ChatMessage.TYPE_MESSAGE_ME:
                    itemRes = R.layout.item_chat_me_nan;
                    break;
                case ChatMessage.TYPE_ACTION:
                    itemRes = R.layout.item_action;
                    break;
                case ChatMessage.TYPE_IMAGE:
                    itemRes = R.layout.item_image_chat;
                    break;
                case ChatMessage.TYPE_IMAGE_ME:
                    itemRes = R.layout.item_image_chat_me;
                    break;
                case ChatMessage.TYPE_TIME:
                    itemRes = R.layout.item_time;
                    break;
            }
        }else {
            switch (viewType) {
                case ChatMessage.TYPE_MESSAGE:
                    itemRes = R.layout.item_message;
                    break;
                case ChatMessage.TYPE_MESSAGE_ME:
                    itemRes = R.layout.item_chat_me;
                    break;
                case ChatMessage.TYPE_ACTION:
                    itemRes = R.layout.item_action;
                    break;
                case ChatMessage.TYPE_IMAGE:
                    itemRes = R.layout.item_image_chat;
                    break;
                case ChatMessage.TYPE_IMAGE_ME:
                    itemRes = R.layout.item_image_chat_me;
                    break;
                case ChatMessage.TYPE_TIME:
                    itemRes = R.layout.item_time;
                    break;
            }
        }

        // Inflated against the parent but not attached (false), because RecyclerView attaches the
        // row itself.
        return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever returns MessageViewHolder.
        bindHolder((MessageViewHolder) holder, position);
    }

    /**
     * Fills a row from the message at the holder's adapter position, not the position argument.
     * Time rows stop after their time text; every other row gets its text and the avatar, then
     * either image handling or its text set again.
     */
    public void bindHolder(@NonNull MessageViewHolder holder, int position) {
        PreferenceHelper prefHelper = new PreferenceHelper(context);
        ChatMessage messageBean = messages.get(holder.getAdapterPosition());
        InputStream is = null;
        TimeFormatter sdf = new TimeFormatter();
        // Time rows only need the time text, so returning here skips the avatar and image work.
        if (messageBean.isTime()) {
            holder.setTime(messageBean.getTimeOnline());
            return;
        }
        holder.setMessage(messageBean.getMessagetext());
        Drawable img = null;
        try {
            // The avatar asset follows chat_sex: true opens head.jpg, false opens head_nan.jpg; if
            // opening throws, setAvatar is not called for this bind.
            if (prefHelper.getChatSex()) {
                is = context.getAssets().open("head.jpg");
            } else {
                is = context.getAssets().open("head_nan.jpg");
            }
            img = Drawable.createFromStream(is, null);
            is.close();
            holder.setAvatar(img);
        } catch (IOException ex) {
        }
        // A row counts as an image row when either image field is non-null, and the stored image
        // string takes precedence over the URI string.
        if (messageBean.getMessageimage() != null || messageBean.getUrimessageimage() != null) {
            // One flag drives every image row, so all bound image rows show or hide their bar
            // together.
            if (loading) {
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }
            if (messageBean.getMessageimage() != null){
                holder.setImageUrl(messageBean.getMessageimage());
            }else {
                // The user's own messages carry a content URI resolved through the
                // ContentResolver; other messages carry a path inside the app's assets.
                if (messageBean.isMe()) {
                    is = null;
                    try {
                            is = context.getContentResolver().openInputStream(Uri.parse(messageBean.getUrimessageimage()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Drawable imgChat = Drawable.createFromStream(is, null);
                    holder.setImage(imgChat);
                    // is is still null when opening the URI threw, so only a stream that was
                    // actually opened gets closed.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                } else {
                    try {
                        is = context.getAssets().open(messageBean.getUrimessageimage());
                        Drawable imgChat = Drawable.createFromStream(is, null);
                        is.close();
                        holder.setImage(imgChat);
                    } catch (Exception e) {
                        // A recycled row must not keep another message's image.
                        holder.setImage(null);
                    }
                }
            }
        }else if (messageBean.getMessagetext() != null) {
            holder.setMessage(messageBean.getMessagetext());
        }
    }
    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the message's own type code, which createHolder switches on, so each code must
        // match one of its six cases.
        return messages.get(position).getType();
    }

    /**
     * One holder class serves every row layout: a lookup returns null when the inflated layout
     * lacks that id, and setAvatar, setTime, setImage, setMessage and setImageUrl each check their
     * view for null, so they can be called on any row.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        private TextView usernameView;
        private TextView messageView;
        private TextView timeView;
        private ImageView avatarView;
        private ImageView imageView;
        public ProgressBar progressBar;

        public MessageViewHolder(View itemView) {
            super(itemView);
            usernameView = itemView.findViewById(R.id.username);
            messageView = itemView.findViewById(R.id.messagechat);
            avatarView = itemView.findViewById(R.id.imgAvatarChat);
            imageView = itemView.findViewById(R.id.imageChat);
            progressBar = itemView.findViewById(R.id.progresschat);
            timeView = itemView.findViewById(R.id.time_online);
        }

        /**
         * Hands the already decoded Drawable to Glide for center-crop scaling with no fade at high
         * priority; a new request into the same view replaces the earlier one.
         */
        public void setAvatar(Drawable avatar) {
            if (avatarView != null) {
                Glide.with(context).load(avatar)
                        .apply(new RequestOptions()
                                .centerCrop()
                                .dontAnimate()
                                .priority(Priority.HIGH))
                        .into(avatarView);
            }
        }

        public void setTime(String time) {
            if (timeView != null) {
                timeView.setText(time);
            }
        }

        /**
         * Uses the same options as the avatar. Both listener callbacks return false, which lets
         * Glide carry on with its normal handling of success and failure.
         */
        public void setImage(Drawable image) {
            if (imageView != null) {
                Glide.with(context).load(image)
                        .apply(new RequestOptions()
                                .centerCrop()
                                .dontAnimate()
                                .priority(Priority.HIGH))
                        .listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(imageView);
            }
        }

        public void setMessage(String message) {
            if (messageView != null) {
                messageView.setText(message);
            }
        }

        /**
         * Applies the same options and pass-through listener as setImage.
         */
        public void setImageUrl(String url) {
            if (imageView != null) {
                Glide.with(context).load("")
                        .apply(new RequestOptions()
                                .centerCrop()
                                .dontAnimate()
                                .priority(Priority.HIGH))
                        .listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(imageView);
            }
        }
    }
}
