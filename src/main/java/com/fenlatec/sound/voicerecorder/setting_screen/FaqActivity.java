/*
 * Shows a scrollable list of question-and-answer entries built from string resources and handed to
 * an ExpandableAdapter, with a back button that closes the screen and a second button that opens a
 * fixed web page. All setup happens once in onCreate: views are looked up, listeners are attached,
 * the entry list is filled, and then the adapter and layout manager are bound to the RecyclerView.
 */
package com.fenlatec.sound.voicerecorder.setting_screen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.sound.voicerecorder.R;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.faq.ExpandableAdapter;
import app.license.SectionItem;

import java.util.ArrayList;

public class FaqActivity extends Activity implements View.OnClickListener{

    public RecyclerView faqList;
    /**
     * onCreate replaces this list with a new one, so the instance created here is discarded and
     * the adapter holds the list that onCreate builds.
     */
    public ArrayList<SectionItem> faqItems = new ArrayList<>();
    public ExpandableAdapter adapter;
    public ImageButton backButton;
    public ImageButton moreOptionButton;



    @Override
    public void onClick(View v) {
        // Matches by view id, so only the back button, which is registered with this listener in
        // onCreate, closes the activity; the more-option button has its own listener.
        if(v.getId()== R.id.btnBack){
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the findViewById calls below, which return null until the layout is
        // inflated.
        setContentView(R.layout.activity_faq);

        faqList = (RecyclerView)findViewById(R.id.rvFAQ);
        backButton = (ImageButton)findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);

        moreOptionButton = findViewById(R.id.imageButtonMoreOption);
        moreOptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with a web address lets the system pick an app, such as a browser,
                // to show the page outside this activity.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://developer.example/privacy-policy/"));
                startActivity(intent);
            }
        });


        // Each entry pairs a plain title with body text from getText, which keeps any styling in
        // the resource; the order of the add calls is the order in which entries are displayed.
        faqItems = new ArrayList<>();
        faqItems.add(new SectionItem(getString(R.string.faq_1_title), getText(R.string.faq_1_text)));
        faqItems.add(new SectionItem(getString(R.string.faq_2_title), getText(R.string.faq_2_text)));
        faqItems.add(new SectionItem(getString(R.string.faq_3_title), getText(R.string.faq_3_text)));
        faqItems.add(new SectionItem(getString(R.string.faq_4_title), getText(R.string.faq_4_text)));
        faqItems.add(new SectionItem(getString(R.string.faq_5_title), getText(R.string.faq_5_text)));
        faqItems.add(new SectionItem(getString(R.string.faq_6_title), getText(R.string.faq_6_text)));
        faqItems.add(new SectionItem(getString(R.string.faq_7_title), getText(R.string.faq_7_text)));
        faqItems.add(new SectionItem(getString(R.string.faq_8_title), getText(R.string.faq_8_text)));
        faqItems.add(new SectionItem(getString(R.string.faq_11_title), getText(R.string.faq_11_text)));
        faqItems.add(new SectionItem(getString(R.string.faq_12_title), getText(R.string.faq_12_text)));
        faqItems.add(new SectionItem(getString(R.string.faq_13_title), getText(R.string.faq_13_text)));
        faqItems.add(new SectionItem(getString(R.string.faq_14_title), getText(R.string.faq_14_text)));
        faqItems.add(new SectionItem(getString(R.string.faq_15_title), getText(R.string.faq_15_text)));
        faqItems.add(new SectionItem(getString(R.string.faq_16_title), getText(R.string.faq_16_text)));
        faqItems.add(new SectionItem(getString(R.string.faq_17_title), getText(R.string.faq_17_text)));
        faqItems.add(new SectionItem(getString(R.string.faq_18_title), getText(R.string.faq_18_text)));
        faqItems.add(new SectionItem(getString(R.string.faq_19_title), getText(R.string.faq_19_text)));
        faqItems.add(new SectionItem(getString(R.string.faq_20_title), getText(R.string.faq_20_text)));


        // The adapter receives this same list and the activity as its context.
        adapter = new ExpandableAdapter(faqItems,this);

        // The default LinearLayoutManager stacks entries vertically, one per row.
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        faqList.setLayoutManager(manager);
        // DefaultItemAnimator animates rows when items are added, removed or changed.
        faqList.setItemAnimator(new DefaultItemAnimator());
        faqList.setAdapter(adapter);
    }
}
