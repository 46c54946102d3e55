package com.quadevio.ieltswriting2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Essay list adapter with a search filter. data is the caller's list, which ArrayAdapter also
 * uses. originalData is a private snapshot of it.
 */
public class EssayAdapter extends ArrayAdapter<EssayListModel> implements View.OnClickListener{

    ArrayList<EssayListModel> originalData;
    ArrayList<EssayListModel> data;
    Context mContext;
    int layoutResourceId;

    private int lastPosition = -1;

    private static class ViewHolder {

        TextView txtText;
        TextView txtId;
    }

    public EssayAdapter(Context context, int resource, ArrayList<EssayListModel> objects){

        super(context, resource, objects);
        mContext = context;
        layoutResourceId = resource;
        data = objects;
        originalData=new ArrayList<EssayListModel>();
        // The snapshot is the source for every filter, so changes made to the caller's list after
        // construction never come back after a filter.
        originalData.addAll(objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        EssayListModel dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        // The two TextViews are looked up only for a new row. Recycled rows reuse the ViewHolder
        // stored in their tag.
        if (convertView == null) {

          viewHolder = new ViewHolder();
          LayoutInflater inflater = LayoutInflater.from(getContext());
          convertView = inflater.inflate(layoutResourceId, parent, false);
          viewHolder.txtText = (TextView) convertView.findViewById(R.id.txtEssSub);

          viewHolder.txtId = (TextView) convertView.findViewById(R.id.txtEssID);

          convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        lastPosition = position;

        viewHolder.txtText.setText(dataModel.getEssSub());
        // The id is turned into a String because setText with an int would treat it as a string
        // resource id.
        viewHolder.txtId.setText(String.valueOf(dataModel.getEssID()));

        Typeface tf  = Typeface.createFromAsset(mContext.getAssets(), "fonts/zar.ttf");
        viewHolder.txtText.setTypeface(tf);
        // Return the completed view to render on screen
        return convertView;
    }

    @Override
    public void onClick(View v) {

        int position=(Integer) v.getTag();
        EssayListModel dataModel= getItem(position);

        int id= v.getId();
    }


    /**
     * query must not be null. An empty query restores all rows.
     */
    public void filterData(String query){

        query=query.toLowerCase();
        // This clears the list shared with the caller and ArrayAdapter in place, so positions in
        // that list always match the rows shown.
        data.clear();

        if(query.isEmpty()){
          data.addAll(originalData);
        } else{

            for(EssayListModel model: originalData){

                // This matches the essay description, not the subject shown in the row. Both sides
                // are lowercased, so "Cities" matches "cities".
                if(model.getEssDesc().toLowerCase().contains(query)){
                    data.add(model);
                }
            }
        }
        notifyDataSetChanged();
    }
}
