/*
 * Caches the views of one message row in a RecyclerView, found once by id when the holder is
 * built, so an adapter can fill them on each bind.
 */
package checkone.deleted.message.ViewHolder;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import checkone.deleted.message.R;

public class MessageListViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_message;
    public TextView tv_datetime;
    public ConstraintLayout constraintLayout;

    public MessageListViewHolder(View itemView) {
        super(itemView);
        // Each lookup yields null unless itemView holds that id.
        constraintLayout=itemView.findViewById(R.id.const_main_messagerow);
        tv_message=itemView.findViewById(R.id.tv_message_messagerow);
        tv_datetime=itemView.findViewById(R.id.tv_time_messagerow);
    }

}
