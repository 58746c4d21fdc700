/*
 * Shows one favorite host as a list row and can hide the row without taking it out of the list.
 * bindToPost writes the entry's label and host text into the row, and uses no other argument.
 * setVisibility either restores the row to its normal size or makes it invisible with zero size.
 */
package com.lab.pingnet.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lab.pingnet.R;
import com.lab.pingnet.models.HostEntry;

public class ViewHolderFavorite extends RecyclerView.ViewHolder {

    public TextView textViewLabel;
    private TextView textViewIpHostName;
    public final ImageButton buttonStart;

    public ViewHolderFavorite(View itemView) {
        super(itemView);
        buttonStart = itemView.findViewById(R.id.buttonStart);
        textViewLabel = itemView.findViewById(R.id.textViewLabel);
        textViewIpHostName = itemView.findViewById(R.id.textViewIpHostName);
    }

    public void bindToPost(Context context,
                           boolean isAddCardViewVisible,
                           HostEntry hostEntry,
                           View.OnClickListener starClickListener) {
        textViewLabel.setText(hostEntry.getLabel());
        // Appending "" passes setText the text form of whatever getIpHostName returns, so a null
        // value shows as "null".
        textViewIpHostName.setText( hostEntry.getIpHostName()+"");
    }

    public void setVisibility(boolean isAddCardViewVisible) {
        // The cast expects params set by RecyclerView. The edits change this object, and
        // setLayoutParams below applies them and asks for a new layout.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (isAddCardViewVisible) {
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            // GONE is paired with a zero width and height so the hidden row takes up no space
            // between its neighbours.
            itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        itemView.setLayoutParams(layoutParams);
    }

}
