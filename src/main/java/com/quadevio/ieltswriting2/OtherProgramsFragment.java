/*
 * Lists other apps in a ListView. setListData rebuilds a fixed list of four models, each with a
 * title, an image name and a store link, and ProgramListAdapter binds that list with this fragment
 * passed along. onItemClick opens the chosen entry's link through an ACTION_VIEW intent, so any
 * installed app that handles the link can show it.
 */
package com.quadevio.ieltswriting2;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

public class OtherProgramsFragment extends Fragment {

    ListView list;
    ProgramListAdapter adapter;
    /**
     * Set to this in onCreateView and handed to each adapter built here.
     */
    public OtherProgramsFragment CustomListView = null;
    public ArrayList<ProgramListModel> CustomListViewValuesArr = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.otherprogram_layout, container, false);

        CustomListView = this;
        // Filled before the adapter is created, so the adapter starts with all four entries.
        setListData("");

        Resources res = getResources();
        list = (ListView) view.findViewById(R.id.list);
        adapter = new ProgramListAdapter(CustomListView, CustomListViewValuesArr, res);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        return view;
    }

    /**
     * Clears and then adds, so repeated calls keep exactly four entries instead of appending
     * duplicates.
     */
    public void setListData( String pFilter) {

        //=====to reset list
        CustomListViewValuesArr.clear();

        CustomListViewValuesArr.add(createModel(1, "IELTS General Writing Task 1", "play", "https://play.google.com/store/apps/details?id=com.quadevio.ieltswriting1"));
        CustomListViewValuesArr.add(createModel(2, "French TCF A1,A2", "play", "https://play.google.com/store/apps/details?id=com.quadevio.tcfa"));
        CustomListViewValuesArr.add(createModel(3, "French TCF B1,B2", "play", "https://play.google.com/store/apps/details?id=com.quadevio.tcfb"));
        CustomListViewValuesArr.add(createModel(4, "French TCF C1,C2", "play", "https://play.google.com/store/apps/details?id=com.quadevio.tcfc"));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * mPosition indexes the list as built by setListData, so a position outside 0 to 3 throws
     * IndexOutOfBoundsException; startActivity throws ActivityNotFoundException when no app
     * handles the link.
     */
    public void onItemClick(int mPosition) {
        String url = CustomListViewValuesArr.get(mPosition).getUrl();
        Uri webpage = Uri.parse(url);
        Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(myIntent);
    }

    private ProgramListModel createModel(int id, String title, String image, String url) {
        ProgramListModel model = new ProgramListModel();
        model.setTitle(title);
        model.setId(id);
        model.setImageName(image);
        model.setUrl(url);
        return model;
    }

    /**
     * Needs a live view: getView() is null before onCreateView and after the view is destroyed,
     * and then the lookup throws.
     */
    public void populateListView(String pFilter) {
        setListData(pFilter);
        Resources res = getResources();
        list = (ListView) getView().findViewById(R.id.list);
        adapter = new ProgramListAdapter(CustomListView, CustomListViewValuesArr, res);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

}
