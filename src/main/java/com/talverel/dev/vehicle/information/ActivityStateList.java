/*
 * Lists the state names from a string-array resource, with a banner ad loaded first and the search
 * view hidden. Tapping a row puts that row's state name in the static JVRHelper.state and then
 * starts RTOListActivity.
 */
package com.talverel.dev.vehicle.information;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ActivityStateList extends Activity {


    /*Banner Ad*/
    AdRequest banner_adRequest;
    int i;

    /**
     * Holds one item per state name in resource order, and the adapter is built over this list, so
     * a list position is also an index here.
     */
    ArrayList<ImageItem> fileNameList = new ArrayList<ImageItem>();
    ListView mStatelist;
    SearchView mSearch;
    String state[];
    private StateListBaseAdapter adapter;
    AdView admob_banner_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rto_list);

         /*Banner Ad*/
        LoadAd();

        mStatelist = (ListView) findViewById(R.id.rto_lst);
        mSearch = (SearchView) findViewById(R.id.mysearch);

        mSearch.setVisibility(View.GONE);


        state = getResources().getStringArray(R.array.india_states);

        // For example, a three-name array yields items at positions 0, 1 and 2 in that order.
        for (i=0; i<state.length;i++) {
            ImageItem item = new ImageItem();
            item.setimage_name(state[i]); // state name
            fileNameList.add(item);
        }



        adapter = new StateListBaseAdapter(this, R.layout.layout_list_state_item, fileNameList);
        mStatelist.setAdapter(adapter);


        mStatelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading by position is valid because the search view is gone and the rows are
                // never filtered.
                String state_name = fileNameList.get(position).getimage_name();
                // Set before startActivity so that the value is already in place when the next
                // screen starts.
                JVRHelper.state = state_name;
                Intent Myintent = new Intent(ActivityStateList.this, RTOListActivity.class);
                startActivity(Myintent);
            }
        });
    }

    /**
     * Called after setContentView, because findViewById needs the inflated layout to find the
     * banner view.
     */
    private void LoadAd() {
        admob_banner_view = (AdView) findViewById(R.id.banner_ad);
        banner_adRequest = new AdRequest.Builder().build();
        admob_banner_view.loadAd(banner_adRequest);
    }
}
