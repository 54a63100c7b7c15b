/*
 * Lists open-source libraries by pairing each localized name with the web address at the same
 * index, and shows the pairs through a LicensesAdapter in a RecyclerView with row dividers.
 * onCreate builds everything, and the back button closes the screen.
 */
package com.fenlatec.sound.voicerecorder.setting_screen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.sound.voicerecorder.R;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.license.UrlPair;
import app.core.settings.LicensesAdapter;

import java.util.ArrayList;

public class OpenSourceLibrarysActivity extends Activity implements View.OnClickListener{


    public RecyclerView licenseList;
    public String[] libraryNames;
    public ImageButton backButton;

    /**
     * Must stay the same length and order as libraryNames, because entry i here is the address for
     * name i and the loop reads both arrays using the names' length.
     */
    public String[] libraryUrls = new String[]{
            "https://github.com/gaurav414u/android-ripple-pulse-animation",
            "https://github.com/JakeWharton/timber",
            "https://github.com/GautamChibde/android-audio-visualizer",
            "https://github.com/bumptech/glide",
            "https://github.com/sannies/isoviewer",
            "https://github.com/intuit/sdp"
    };

    @Override
    public void onClick(View v) {
        // Compares by reference, so it relies on backButton being assigned in onCreate before any
        // click arrives.
        if(v == backButton){
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_source_librarys);

        // Built here rather than at the field declaration because getString needs the activity's
        // resources, which are available once onCreate runs.
        libraryNames = new String[]{
                getString(R.string.library_data1),
                getString(R.string.library_data2),
                getString(R.string.library_data3),
                getString(R.string.library_data4),
                getString(R.string.library_data5),
                getString(R.string.library_data6)
        };

        backButton = (ImageButton)findViewById(R.id.btnBack);
        licenseList = (RecyclerView)findViewById(R.id.openLicenseRecyler);
        // Draws a line between vertically stacked rows.
        DividerItemDecoration listDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        licenseList.addItemDecoration(listDivider);
        backButton.setOnClickListener(this);

        ArrayList<UrlPair> urlPairs = new ArrayList<>();
        // With six names this makes six pairs; a name with no matching address would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < libraryNames.length; i++) {
            urlPairs.add(new UrlPair(libraryNames[i],libraryUrls[i]));
        }
        LicensesAdapter adapter = new LicensesAdapter(urlPairs,this);
        licenseList.setAdapter(adapter);
    }
}
