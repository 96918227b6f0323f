/*
 * Shows a list of outward records in a RecyclerView, one row_file row per GetItemModel.
 * onCreateViewHolder inflates the row and the holder caches its six text views once.
 * onBindViewHolder then fills those cached views from the model at the same position. The adapter
 * reads the caller's list on every bind and count, so changes to it show up once the caller
 * notifies the adapter.
 */
package com.zenviLio.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviLio.Model.GetItemModel;
import com.zenviLio.R;

import java.util.ArrayList;

public class ItemDetailAdapter extends RecyclerView.Adapter<ItemDetailAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied; a null list makes getItemCount throw.
     */
    ArrayList<GetItemModel> itemModelArrayList;
    Context context;

    public ItemDetailAdapter(Context context, ArrayList<GetItemModel> itemModelArrayList) {
        this.context=context;
        this.itemModelArrayList=itemModelArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_file, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Each field comes straight from the model at this position; the row shows nothing else.
        holder.txtOutwardId.setText(itemModelArrayList.get(position).getOutwardId());
        holder.txtDate.setText(itemModelArrayList.get(position).getOutwardDate());
        holder.txtname.setText(itemModelArrayList.get(position).getItemName());
        holder.txtstore_name.setText(itemModelArrayList.get(position).getStoreName());
        holder.txtqty.setText(itemModelArrayList.get(position).getQty());
        holder.txtout_type.setText(itemModelArrayList.get(position).getOutwardType());
    }


    @Override
    public int getItemCount() {
        return itemModelArrayList.size();
    }


    /**
     * Looks up the views once per inflated row, so rebinding a recycled row skips findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView txtOutwardId, txtDate, txtname, txtstore_name, txtqty, txtout_type;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);

            txtOutwardId=itemView.findViewById(R.id.txtOutwardId);
            txtDate=itemView.findViewById(R.id.txtDate);
            txtname=itemView.findViewById(R.id.txtname);
            txtstore_name=itemView.findViewById(R.id.txtstore_name);
            txtqty=itemView.findViewById(R.id.txtqty);
            txtout_type=itemView.findViewById(R.id.txtout_type);
        }
    }
}
