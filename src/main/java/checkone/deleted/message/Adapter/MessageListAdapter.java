/*
 * Shows a list of TitleModel entries as rows of the message_row layout, one row per list element,
 * filling in each entry's message text and date-time. The adapter stores a reference to the
 * caller's list, so rows reflect later changes to that list once the adapter is notified.
 */
package checkone.deleted.message.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import checkone.deleted.message.Model.TitleModel;
import checkone.deleted.message.R;
import checkone.deleted.message.ViewHolder.MessageListViewHolder;

import java.util.ArrayList;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListViewHolder> {

    Context context;
    ArrayList<TitleModel> titleModelArrayList;


    public MessageListAdapter(Context context, ArrayList<TitleModel>titleModelArrayList){
        this.context=context;
        this.titleModelArrayList=titleModelArrayList;
    }
    @Override
    public MessageListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_row, parent, false);
        return new MessageListViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(MessageListViewHolder holder, final int position) {
        holder.tv_message.setText(titleModelArrayList.get(position).getMessage());
        // Appending an empty string makes the argument a String, so setText uses its text overload
        // whatever type getDatetime returns.
        holder.tv_datetime.setText(titleModelArrayList.get(position).getDatetime()+"");

    }



    @Override
    public int getItemCount() {
        return titleModelArrayList.size();
    }
}
