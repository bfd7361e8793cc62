/*
 * Binds TitleModel entries to title_row rows showing title, message and date-time, and opens
 * ChatListActivity for a tapped row, passing its title under Global.NOTIFICATION_TITLE. The tap
 * goes through the interstitial held statically by TitleListActivity. A loaded ad is shown first
 * and the chat opens when the ad closes; otherwise the chat opens at once. The context passed in
 * must be an Activity, because it is cast to one to start the chat.
 */
package checkone.deleted.message.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import checkone.deleted.message.Activity.ChatListActivity;
import checkone.deleted.message.Activity.TitleListActivity;
import checkone.deleted.message.Model.TitleModel;
import checkone.deleted.message.R;
import checkone.deleted.message.Util.Global;
import checkone.deleted.message.ViewHolder.TitileListViewHolder;

import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;

public class TitleListAdapter extends RecyclerView.Adapter<TitileListViewHolder> {

    Context context;
    ArrayList<TitleModel> titleModelArrayList;


    public TitleListAdapter(Context context, ArrayList<TitleModel>titleModelArrayList){
        this.context=context;
        this.titleModelArrayList=titleModelArrayList;
    }
    @Override
    public TitileListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.title_row, parent, false);
        return new TitileListViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(TitileListViewHolder holder, final int position) {
        holder.tv_title.setText(titleModelArrayList.get(position).getTitle());
        holder.tv_message.setText(titleModelArrayList.get(position).getMessage());
        holder.tv_datetime.setText(titleModelArrayList.get(position).getDatetime());

        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no ad loaded, the chat opens immediately; showing the ad instead defers
                // navigation to the close callback set below.
                if (TitleListActivity.mInterstitialAd.isLoaded()) {
                    TitleListActivity.mInterstitialAd.show();
                } else {
                    Intent i = new Intent(context, ChatListActivity.class);
                    i.putExtra(Global.NOTIFICATION_TITLE, titleModelArrayList.get(position).getTitle());
                    ((Activity) context).startActivity(i);
                }

                // The listener is set on every tap and replaces the previous one on the shared ad,
                // so closing the ad opens the chat for the row tapped last.
                TitleListActivity.mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Intent i = new Intent(context, ChatListActivity.class);
                        i.putExtra(Global.NOTIFICATION_TITLE, titleModelArrayList.get(position).getTitle());
                        ((Activity) context).startActivity(i);

                    }
                });

            }
        });

    }



    @Override
    public int getItemCount() {
        return titleModelArrayList.size();
    }
}
