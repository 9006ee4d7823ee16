package com.selvevik.loverprank.fakesocial.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvevik.loverprank.fakesocial.R;
import com.selvevik.loverprank.fakesocial.realmbean.PreferenceHelper;

/**
 * Shows one of three fixed chat layouts, chosen by the "selector" extra, and stores a matching
 * script choice.
 */
public class ChatSystemLoverActivity extends FuLoverActivity {


    String selector;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selector = getIntent().getStringExtra("selector");
        PreferenceHelper helper = new PreferenceHelper(this);
        // "1" gives system1 with script 0, "2" gives system3 with 1, and "3" gives system4 with
        // 2. A missing or unknown selector uses the "1" setup.
        if ("1".equals(selector)) {
            setContentView(R.layout.activity_messenger_system1);
            helper.setScriptChoice(0);
        } else if ("2".equals(selector)) {
            setContentView(R.layout.activity_messenger_system3);
            helper.setScriptChoice(1);
        } else if ("3".equals(selector)) {
            setContentView(R.layout.activity_messenger_system4);
            helper.setScriptChoice(2);
        } else {
            setContentView(R.layout.activity_messenger_system1);
            helper.setScriptChoice(0);
        }
        // Every layout chosen above must contain btn_fake_chat. Otherwise findViewById returns
        // null and this line throws.
        findViewById(R.id.btn_fake_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChatSystemLoverActivity.this, ChatLoverLoverActivity.class));
            }
        });
    }

}
