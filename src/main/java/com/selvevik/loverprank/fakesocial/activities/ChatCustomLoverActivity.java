/*
 * Lets the user edit up to fifteen chat lines for one of several chat variants, picked by the
 * "selector" intent extra. onCreate chooses a layout from the selector and creates the
 * PreferenceHelper. bindViews then finds the fifteen EditText fields and fills them from the list
 * stored under that selector, decoded by parseWords. joinWords writes the fields back as one
 * "159"-delimited string, both when the button opens ChatLoverLoverActivity and whenever the
 * activity finishes.
 */
package com.selvevik.loverprank.fakesocial.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selvevik.loverprank.fakesocial.R;
import com.selvevik.loverprank.fakesocial.realmbean.PreferenceHelper;

import java.util.ArrayList;

public class ChatCustomLoverActivity extends FuLoverActivity {

    /**
     * Holds the intent extra that picks both the layout and the key under which the word list is
     * read and written; it is null when the extra is missing.
     */
    private String selector;

    EditText editWord1, editWord2, editWord3, editWord4, editWord5, editWord6, editWord7, editWord8,
            editWord9, editWord10, editWord11, editWord12, editWord13, editWord14, editWord15;


    /**
     * Splits the stored string on the literal text "159". String.split drops trailing empty
     * pieces, so the trailing delimiter that joinWords leaves adds no blank entry: "hi159yo159"
     * gives [hi, yo]. A null or empty input yields an empty list.
     */
    public ArrayList<String> parseWords(String lists) {
        ArrayList<String> listName = new ArrayList<>();
        if (!TextUtils.isEmpty(lists)) {
            String[] arrayName = lists.split("159");
            for (int i = 0; i < arrayName.length; i++) {
                listName.add(arrayName[i]);
            }

        }
        return listName;
    }

    public void bindViews() {

        editWord1 = findViewById(R.id.et_word1);
        editWord2 = findViewById(R.id.et_word2);
        editWord3 = findViewById(R.id.et_word3);
        editWord4 = findViewById(R.id.et_word4);
        editWord5 = findViewById(R.id.et_word5);
        editWord6 = findViewById(R.id.et_word6);
        editWord7 = findViewById(R.id.et_word7);
        editWord8 = findViewById(R.id.et_word8);
        editWord9 = findViewById(R.id.et_word9);
        editWord10 = findViewById(R.id.et_word10);
        editWord11 = findViewById(R.id.et_word11);
        editWord12 = findViewById(R.id.et_word12);
        editWord13 = findViewById(R.id.et_word13);
        editWord14 = findViewById(R.id.et_word14);
        editWord15 = findViewById(R.id.et_word15);

        // chatRecord must already exist here, which is why onCreate creates it before calling
        // bindViews.
        ArrayList<String> listName = parseWords(chatRecord.getChatList(selector));

        if (listName.size() > 0) {

            // The cases have no break, so execution falls through: a list of size n enters at case
            // n and fills fields n down to 1. For example, size 3 sets field 3 from index 2, then
            // fields 2 and 1, then breaks. A list longer than 16 reaches default and leaves every
            // field blank.
            switch (listName.size()) {
                case 16:
                    editWord15.setText(listName.get(15));
                case 15:
                    editWord15.setText(listName.get(14));
                case 14:
                    editWord14.setText(listName.get(13));
                case 13:
                    editWord13.setText(listName.get(12));
                case 12:
                    editWord12.setText(listName.get(11));
                case 11:
                    editWord11.setText(listName.get(10));
                case 10:
                    editWord10.setText(listName.get(9));
                case 9:
                    editWord9.setText(listName.get(8));
                case 8:
                    editWord8.setText(listName.get(7));
                case 7:
                    editWord7.setText(listName.get(6));
                case 6:
                    editWord6.setText(listName.get(5));
                case 5:
                    editWord5.setText(listName.get(4));
                case 4:
                    editWord4.setText(listName.get(3));
                case 3:
                    editWord3.setText(listName.get(2));
                case 2:
                    editWord2.setText(listName.get(1));
                    editWord1.setText(listName.get(0));
                    break;
                case 1:
                    editWord1.setText(listName.get(0));
                    break;
                default:
                    break;
            }


        }
        // Saves the current fields under the selector key, then opens ChatLoverLoverActivity; this
        // activity is not finished, so it stays underneath on the back stack.
        findViewById(R.id.btn_fake_chat4).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                chatRecord.setChatList(selector, "" + joinWords());
                startActivity(new Intent(ChatCustomLoverActivity.this, ChatLoverLoverActivity.class));
            }
        });

    }

    /**
     * Concatenates the trimmed text of fields 1 to 15 in order, skipping blank ones, with "159"
     * after each kept value: fields "a", empty, "b" give "a159b159". The final trim strips only
     * whitespace, so the trailing delimiter stays and parseWords later discards it. Because blanks
     * are squeezed out, a value typed only in field 5 comes back in field 1 on the next load.
     */
    public String joinWords() {
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(editWord1.getText().toString().trim())) {
            sb.append(editWord1.getText().toString().trim());
            sb.append("159");
        }

        if (!TextUtils.isEmpty(editWord2.getText().toString().trim())) {
            sb.append(editWord2.getText().toString().trim());
            sb.append("159");
        }
        if (!TextUtils.isEmpty(editWord3.getText().toString().trim())) {
            sb.append(editWord3.getText().toString().trim());
            sb.append("159");
        }
        if (!TextUtils.isEmpty(editWord4.getText().toString().trim())) {
            sb.append(editWord4.getText().toString().trim());
            sb.append("159");
        }
        if (!TextUtils.isEmpty(editWord5.getText().toString().trim())) {
            sb.append(editWord5.getText().toString().trim());
            sb.append("159");
        }
        if (!TextUtils.isEmpty(editWord6.getText().toString().trim())) {
            sb.append(editWord6.getText().toString().trim());
            sb.append("159");
        }
        if (!TextUtils.isEmpty(editWord7.getText().toString().trim())) {
            sb.append(editWord7.getText().toString().trim());
            sb.append("159");
        }
        if (!TextUtils.isEmpty(editWord8.getText().toString().trim())) {
            sb.append(editWord8.getText().toString().trim());
            sb.append("159");
        }
        if (!TextUtils.isEmpty(editWord9.getText().toString().trim())) {
            sb.append(editWord9.getText().toString().trim());
            sb.append("159");
        }
        if (!TextUtils.isEmpty(editWord10.getText().toString().trim())) {
            sb.append(editWord10.getText().toString().trim());
            sb.append("159");
        }
        if (!TextUtils.isEmpty(editWord11.getText().toString().trim())) {
            sb.append(editWord11.getText().toString().trim());
            sb.append("159");
        }
        if (!TextUtils.isEmpty(editWord12.getText().toString().trim())) {
            sb.append(editWord12.getText().toString().trim());
            sb.append("159");
        }
        if (!TextUtils.isEmpty(editWord13.getText().toString().trim())) {
            sb.append(editWord13.getText().toString().trim());
            sb.append("159");
        }
        if (!TextUtils.isEmpty(editWord14.getText().toString().trim())) {
            sb.append(editWord14.getText().toString().trim());
            sb.append("159");
        }
        if (!TextUtils.isEmpty(editWord15.getText().toString().trim())) {
            sb.append(editWord15.getText().toString().trim());
            sb.append("159");
        }
        return sb.toString().trim();
    }

    /**
     * Persisting here keeps the edits whenever the activity finishes, even if the button was never
     * pressed.
     */
    @Override
    public void finish() {
        super.finish();
        chatRecord.setChatList(selector, "" + joinWords());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    PreferenceHelper chatRecord;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Selectors "1", "2" and "3" map to three layouts; any other value, including a missing
        // extra, falls back to the first one. Each layout must contain et_word1 to et_word15 and
        // btn_fake_chat4, because bindViews uses the found views without null checks.
        selector = getIntent().getStringExtra("selector");
        if ("1".equals(selector)) {
            setContentView(R.layout.activity_messenger_list);
        } else if ("2".equals(selector)) {
            setContentView(R.layout.activity_messenger_list1);
        } else if ("3".equals(selector)) {
            setContentView(R.layout.activity_messenger_list2);
        } else {
            setContentView(R.layout.activity_messenger_list);
        }

        chatRecord = new PreferenceHelper(ChatCustomLoverActivity.this);

        bindViews();
    }
}
