/*
 * Caches the title, message and time views of one title row in a RecyclerView, looked up once by
 * id so an adapter can set them on each bind.
 */
package checkone.deleted.message.ViewHolder;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import checkone.deleted.message.R;

public class TitileListViewHolder extends RecyclerView.ViewHolder{
    public TextView tv_title;
    public TextView tv_message;
    public TextView tv_datetime;
    public ConstraintLayout constraintLayout;

    public TitileListViewHolder(View itemView) {
        super(itemView);
        constraintLayout=itemView.findViewById(R.id.const_main_titlerow);
        tv_title=itemView.findViewById(R.id.tv_title_titlerow);
        tv_message=itemView.findViewById(R.id.tv_message_titlerow);
        // This id ends in titilerow, not titlerow, and must match the row layout as spelled.
        tv_datetime=itemView.findViewById(R.id.tv_time_titilerow);
    }


}
