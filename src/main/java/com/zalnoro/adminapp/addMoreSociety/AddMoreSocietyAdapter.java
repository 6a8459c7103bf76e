/*
 * Shows a list of societies as RecyclerView rows, each with name, address and a Glide-loaded logo.
 * It runs in one of two modes fixed when it is built. In select mode it highlights the society
 * whose id PreferenceManager holds and reports taps through onSelect. In list mode it keeps a
 * single selection in each Society's clicked flag and reports taps through click. Tapping only
 * changes the flags; rows are redrawn when the caller calls update() or Update().
 */
package com.zalnoro.adminapp.addMoreSociety;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalnoro.adminapp.PreferenceManager;
import com.zalnoro.adminapp.R;
import com.zalnoro.adminapp.selectsociety.SocietyResponce;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.List;

public class AddMoreSocietyAdapter extends RecyclerView.Adapter<AddMoreSocietyAdapter.MySocietyHolder> {
    private Context ctx;
    private SocietyInterface societyInterface;

    /**
     * Chooses the mode for the whole adapter: true for select mode, false for list mode.
     */
    boolean isSocietySelect = false;
    /**
     * The caller's list is kept by reference, so setClicked changes made here are seen by the
     * caller's Society objects.
     */
    private List<SocietyResponce.Society> societyResponce;
    PreferenceManager preferenceManager;

    /**
     * Redraws every row, for example after taps have changed clicked flags.
     */
    public void update() {
        this.notifyDataSetChanged();
    }

    /**
     * Sets every item's clicked flag to false without redrawing anything.
     */
    private void clearSelection() {
        for (SocietyResponce.Society responce : societyResponce) {
            responce.setClicked(false);
        }
    }

    public void setUpInterface(SocietyInterface societyInterface) {
        this.societyInterface = societyInterface;
    }


    /**
     * The last argument of both methods is the item's clicked flag as read at call time. In list
     * mode it is true when a row was just selected and false when a selected row was tapped again.
     */
    public interface SocietyInterface {
        void click(String id, String name, int position, String subDomain, String apiKey, SocietyResponce.Society society, boolean isClick);

        void onSelect(String id, String name, int position, String subDomain, String apiKey, SocietyResponce.Society society, boolean isClick);
    }

    /**
     * Builds a list-mode adapter, since isSocietySelect keeps its false default.
     */
    public AddMoreSocietyAdapter(Context context, List<SocietyResponce.Society> societyResponce) {
        this.ctx = context;
        this.societyResponce = societyResponce;
        preferenceManager = new PreferenceManager(context);

    }

    public AddMoreSocietyAdapter(Context context, List<SocietyResponce.Society> societyResponce, boolean isSocietySelect) {
        this.ctx = context;
        this.societyResponce = societyResponce;
        this.isSocietySelect = isSocietySelect;
        preferenceManager = new PreferenceManager(context);
    }

    @NonNull
    @Override
    public MySocietyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_society, viewGroup, false);
        return new MySocietyHolder(view);
    }


    class MySocietyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_society_logo)
        CircularImageView iv_society_logo;
        @BindView(R.id.iv_society_logo1)
        ImageView iv_society_logo1;
        @BindView(R.id.tv_society_title)
        TextView tv_society_title;
        @BindView(R.id.tv_society_address)
        TextView tv_society_address;
        @BindView(R.id.lin_root)
        RelativeLayout lin_root;
        @BindView(R.id.btnSelectSociety)
        Button btnSelectSociety;


        MySocietyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MySocietyHolder holder, final int position) {

        // The stored society id is compared with this row's id ignoring case. Only a matching row
        // gets the bordered background.
        if (isSocietySelect) {
            // highlight the currently active society
            if (preferenceManager.getSocietyId().equalsIgnoreCase(societyResponce.get(position).getSocietyId())) {
                holder.lin_root.setBackground(ContextCompat.getDrawable(ctx, R.drawable.square_coner_primary_boder_trans));
            } else {
                holder.lin_root.setBackground(ContextCompat.getDrawable(ctx, R.color.grey_10));
            }
        }

        // The select button is hidden on every row in both modes.
        holder.btnSelectSociety.setVisibility(View.GONE);


        holder.tv_society_title.setText(societyResponce.get(position).getSocietyName());
        holder.tv_society_address.setText(societyResponce.get(position).getSocietyAddress());


        if (isSocietySelect) {

            // The listener reads the item at the position captured when this row was bound. Here
            // the listener is checked for null before it is called.
            holder.itemView.setOnClickListener(view -> {
                if (societyInterface != null) {
                    societyInterface.onSelect(societyResponce.get(position).getSocietyId(), societyResponce.get(position).getSocietyName(), position,
                            societyResponce.get(position).getSubDomain(), societyResponce.get(position).getApiKey(),
                            societyResponce.get(position), societyResponce.get(position).isClicked());
                }
            });
        } else {

            // Both branches set background, colours and listener on every bind, because recycled
            // holders still carry the previous row's look.
            if (societyResponce.get(position).isClicked()) {
                holder.lin_root.setBackground(ContextCompat.getDrawable(ctx, R.drawable.square_coner_primary_boder_trans));
                holder.tv_society_title.setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimary));
                holder.tv_society_address.setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimary));

                // clicking a selected item clears the selection
                holder.itemView.setOnClickListener(view -> {
                    // After clearSelection this row's flag is false, so click receives false. In
                    // list mode click is called without a null check, so setUpInterface must come
                    // before the first tap.
                    clearSelection();
                    societyInterface.click(societyResponce.get(position).getSocietyId(), societyResponce.get(position).getSocietyName(), position,
                            societyResponce.get(position).getSubDomain(), societyResponce.get(position).getApiKey(), societyResponce.get(position), societyResponce.get(position).isClicked());
                });

            } else {
                holder.lin_root.setBackground(ContextCompat.getDrawable(ctx, R.color.grey_10));
                holder.tv_society_title.setTextColor(ContextCompat.getColor(ctx, R.color.black));
                holder.tv_society_address.setTextColor(ContextCompat.getColor(ctx, R.color.black));

                holder.itemView.setOnClickListener(view -> {
                    clearSelection();
                    // Example: if row 0 is selected and row 2 is tapped, all flags become false,
                    // then row 2 becomes true and click gets true. Row 0 still looks selected
                    // until the adapter is notified.
                    societyResponce.get(position).setClicked(true);
                    societyInterface.click(societyResponce.get(position).getSocietyId(), societyResponce.get(position).getSocietyName(), position,
                            societyResponce.get(position).getSubDomain(), societyResponce.get(position).getApiKey(), societyResponce.get(position),
                            societyResponce.get(position).isClicked());


                });
            }


        }


        try {
            // The same drawable serves as placeholder while loading and as fallback on error. Only
            // the circular logo is loaded here.
            Glide.with(ctx).load(societyResponce.get(position).getSocietyLogo())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.logo_trans_new)
                            .error(R.drawable.logo_trans_new))
                    .into(holder.iv_society_logo);

        } catch (Exception e) {
            // A failed load request is only logged, and the row keeps its text.
            e.printStackTrace();
        }

    }

    /**
     * Swaps in a new list reference and redraws. In contrast, update() redraws the current list.
     */
    public void Update(List<SocietyResponce.Society> data) {
        this.societyResponce = data;
        this.notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // The row count follows the current list, so it changes after Update().
        return societyResponce.size();
    }
}
