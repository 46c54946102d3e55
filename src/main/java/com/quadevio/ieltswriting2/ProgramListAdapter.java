/*
 * Binds ProgramListModel rows to the programrow layout for OtherProgramsFragment. Row views are
 * recycled through a ViewHolder kept in each view's tag. Each row's image is looked up by name on
 * every bind. Taps are sent back to the owning fragment by position, not through the ListView's
 * item-click listener.
 */
package com.quadevio.ieltswriting2;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Other apps adapter: each row shows a title and the drawable named by imageName. Tapping a row
 * hands its position to the fragment's onItemClick.
 */
public class ProgramListAdapter extends ArrayAdapter<ProgramListModel> {

    OtherProgramsFragment fragment;
    Resources res;

    private static class ViewHolder {

        TextView txtTitle;
        ImageView imgProgram;
    }

    public ProgramListAdapter(OtherProgramsFragment fragment, ArrayList<ProgramListModel> objects, Resources res) {

        // The fragment must already be attached, because its activity becomes the adapter's
        // context; the given list backs the adapter's rows.
        super(fragment.getActivity(), R.layout.programrow, objects);
        this.fragment = fragment;
        this.res = res;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ProgramListModel dataModel = getItem(position);
        ViewHolder viewHolder;

        // A row is inflated only when the list offers no recycled view; a recycled view already
        // carries its holder, so the findViewById lookups run once per view.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.programrow, parent, false);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtProgramTitle);
            viewHolder.imgProgram = (ImageView) convertView.findViewById(R.id.imgProgram);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txtTitle.setText(dataModel.getTitle());
        // The drawable id is resolved from the model's name in this app's package; getIdentifier
        // returns 0 when no drawable has that name.
        viewHolder.imgProgram.setImageResource(
                res.getIdentifier(dataModel.getImageName(), "drawable", getContext().getPackageName()));

        // A new listener is set on every bind, because a recycled view would otherwise still
        // report the position of the row it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                fragment.onItemClick(position);
            }
        });
        return convertView;
    }
}
