/*
 * Lists every essay in the database and filters the list as the user types in the search box.
 * onCreateView sets up the SearchView, opens the database, loads all rows into dataModels and
 * binds them through EssayAdapter. The adapter filters that same list object in place, so
 * positions in dataModels always match the rows on screen. Tapping a row adds an AdFragment that
 * carries the essay's id and description. The adapter is kept in a static field that the search
 * callbacks use, and the database is closed in onDestroyView.
 */
package com.quadevio.ieltswriting2;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import java.util.ArrayList;

/**
 * Essay list with a search box. Tapping a row opens the ad step for that essay on the back stack.
 */
public class EssaysFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    ListView list;

    /**
     * Static, so each new instance's addMenuItem replaces the adapter that onClose and the query
     * callbacks filter.
     */
    private static EssayAdapter listAdapter;
    private ArrayList<EssayListModel> dataModels;
    private SQLiteAssistant sqliteAssistant;
    private SearchView search;
    private AlertDialog myDialog;
    private String numUsageConstant="ielts2Num";

    /**
     * First finds the search text field by resource id, otherwise walks a fixed child path (0, 2,
     * 1, 0) that depends on the platform's SearchView layout. textSize is a size in sp, so 25
     * gives 25sp.
     */
    private void setSearchviewTextSize(SearchView searchView, int textSize) {

        // The catch repeats the same child-path walk for when the id lookup or the cast throws.
        try {
            // Get the search text field, falling back to the view hierarchy if the id lookup fails
            AutoCompleteTextView searchEditText = (AutoCompleteTextView) searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
            if (searchEditText != null) {
                searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            } else {
                LinearLayout linearLayout1 = (LinearLayout) searchView.getChildAt(0);
                LinearLayout linearLayout2 = (LinearLayout) linearLayout1.getChildAt(2);
                LinearLayout linearLayout3 = (LinearLayout) linearLayout2.getChildAt(1);
                AutoCompleteTextView autoComplete = (AutoCompleteTextView) linearLayout3.getChildAt(0);
                autoComplete.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
        } catch (Exception e) {

            LinearLayout linearLayout1 = (LinearLayout) searchView.getChildAt(0);
            LinearLayout linearLayout2 = (LinearLayout) linearLayout1.getChildAt(2);
            LinearLayout linearLayout3 = (LinearLayout) linearLayout2.getChildAt(1);
            AutoCompleteTextView autoComplete = (AutoCompleteTextView) linearLayout3.getChildAt(0);
            autoComplete.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.list_view, container, false);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        search = (SearchView) rootView.findViewById(R.id.txtSearchBox);
        search.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Not iconified, so the text field shows at once instead of a search icon.
        search.setIconifiedByDefault(false);
        search.setOnQueryTextListener(this);
        search.setOnCloseListener(this);
        search.setFocusable(false);

        setSearchviewTextSize(search, 25);

        // Opening, loading and binding share one try, so a failure in any of them is only logged
        // and the list is left with no adapter.
        try {
            sqliteAssistant = new SQLiteAssistant(getContext());

            sqliteAssistant.openDB();

            // This must come before addMenuItem, because the adapter copies dataModels into its
            // search snapshot when it is built.
            loadSomeData();

            list=(ListView) rootView.findViewById(R.id.list);
            addMenuItem();
        } catch (Exception e) {
            Log.d("essay", e.getMessage());
        }

        return rootView;
    }

    private void loadSomeData() {

        dataModels= new ArrayList<>();

        Cursor cursor=sqliteAssistant.getAllEssays();

        if (cursor.getCount()>0) {

            while(cursor.moveToNext()) {

                // Columns are looked up by name, so the query behind getAllEssays must return
                // EssID, EssSub, EssDesc and EssBody.
                int id=cursor.getInt(cursor.getColumnIndex("EssID"));
                String sub=cursor.getString(cursor.getColumnIndex("EssSub"));
                String desc=cursor.getString(cursor.getColumnIndex("EssDesc"));
                String body=cursor.getString(cursor.getColumnIndex("EssBody"));

                EssayListModel model = new EssayListModel(id, sub, desc, body);
                dataModels.add(model);
            }
        }
        cursor.close();
    }

    private void addMenuItem() {

        // dataModels becomes the adapter's live list; the adapter's search snapshot is taken now,
        // so rows added later would not be found by search.
        listAdapter = new EssayAdapter(getContext(), R.layout.tabitem, dataModels);
        list.setAdapter(listAdapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // filterData clears and refills this same list, so position indexes the filtered
                // rows the user sees.
                EssayListModel dataModel= dataModels.get(position);

                int ess=dataModel.getEssID();
                String desc=dataModel.getEssDesc();

                AdFragment fragment=new AdFragment();
                Bundle bundle=new Bundle();

                bundle.putInt("EssID", ess);
                // AdFragment reads only "EssID"; "EssDesc" is carried along but not read there.
                bundle.putString("EssDesc", desc);
                fragment.setArguments(bundle);

                // add, not replace, keeps this list under the ad step, which then puts the detail
                // page in its place; Back pops the detail off.
                getFragmentManager().beginTransaction().add(R.id.content_frame, fragment, "AdFragment")
                        .addToBackStack("AdFragment").commit();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sqliteAssistant.close();
    }

    @Override
    public boolean onClose() {
        // An empty query makes filterData restore every row from its snapshot. Returning false
        // lets the SearchView do its usual close handling.
        listAdapter.filterData("");
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // filterData lowercases both the query and each description and keeps rows whose
        // description contains the query; the title is not searched.
        listAdapter.filterData(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Filtering runs on every keystroke, so results follow the text as it is typed; submit
        // repeats it.
        listAdapter.filterData(query);
        return false;
    }
}
