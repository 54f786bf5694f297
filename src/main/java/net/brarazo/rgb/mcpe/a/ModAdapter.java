/*
 * Binds a list of Mod values to rows showing each mod's image resource and name. Row taps go to
 * one optional listener as adapter positions.
 */
package net.brarazo.rgb.mcpe.a;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.brarazo.rgb.mcpe.R;
import net.brarazo.rgb.mcpe.model.Mod;

/**
 * Rows of the mod list, each with the mod's picture and name. A tap hands the row's position to
 * the OnModClickListener.
 */
public class ModAdapter extends RecyclerView.Adapter<ModAdapter.ModViewHolder> {

    public interface OnModClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * The list is kept by reference, not copied, so RecyclerView sees changes to it only after the
     * matching notify call.
     */
    private final List<Mod> mods;
    private OnModClickListener onModClickListener;

    public ModAdapter(List<Mod> mods) {
        this.mods = mods;
    }

    public void setOnModClickListener(OnModClickListener onModClickListener) {
        this.onModClickListener = onModClickListener;
    }

    @Override
    public ModViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mod, parent, false);
        return new ModViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ModViewHolder holder, int position) {
        Mod mod = mods.get(position);
        // getImage is used as a drawable resource id.
        holder.ivMod.setImageResource(mod.getImage());
        holder.tvModName.setText(mod.getName());
    }

    @Override
    public int getItemCount() {
        return mods.size();
    }

    class ModViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ImageView ivMod;
        final TextView tvModName;

        ModViewHolder(View row) {
            super(row);
            ivMod = row.findViewById(R.id.ivMod);
            tvModName = row.findViewById(R.id.tvModName);
            // The holder is its own click listener, so a tap reports the row's current position
            // rather than one captured at bind time.
            row.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps made while no listener is set are dropped.
            if (onModClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION while an update is pending;
                // it is passed on unchanged.
                onModClickListener.onItemClick(getAdapterPosition(), v);
            }
        }
    }
}
