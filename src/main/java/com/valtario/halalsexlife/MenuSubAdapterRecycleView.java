package com.valtario.halalsexlife;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each SpinnerObject's text in a row and passes taps to the listener given at construction.
 * The list is held by reference, so changes to it need a notify call.
 */
public class MenuSubAdapterRecycleView extends RecyclerView.Adapter<MenuSubAdapterRecycleView.MyViewHolder> {

    Context c;
    List<SpinnerObject> objects;

    private OnItemClickListener listener;

    public MenuSubAdapterRecycleView(Context context, List<SpinnerObject> obj, OnItemClickListener listener) {
        c = context;
        objects = obj;
        this.listener = listener;
    }

    // Provide a reference to the views for each data item
// Complex data items may need more than one view per item, and
// you provide access to all the views for a data item in a view holder
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtMenuText;

        public MyViewHolder(View view) {
            super(view);
            txtMenuText = view.findViewById(R.id.txtMenuText);
        }

        /**
         * Runs on every bind, replacing the listener of a recycled row, so a tap always reports
         * the item now shown.
         */
        public void bind(final SpinnerObject item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_sub, parent, false);

        return new MyViewHolder(itemView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Get the data model based on position
        SpinnerObject cur_obj = objects.get(position);

        holder.bind(cur_obj, listener);
        // Set item views based on your views and data model
        TextView textView = holder.txtMenuText;
        textView.setText(cur_obj.getValue());
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return objects.size();
    }

    public interface OnItemClickListener {
        void onItemClick(SpinnerObject item);
    }
}
