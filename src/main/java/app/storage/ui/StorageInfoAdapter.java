/*
 * Shows read-only storage details in a RecyclerView: each StorageItem becomes a row with its
 * drawable icon, title, used-of-total text, percentage bar, filesystem name and size text. The
 * rows carry no listeners or selection state, so binding only copies item fields into the views
 * that StorageInfoHolder found once when the row was inflated.
 */
package app.storage.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.jaldelio.sdfs.R;
import com.jaldelio.sdfs.activity.MainActivity;

import java.util.ArrayList;

import app.storage.model.StorageItem;

public final class StorageInfoAdapter extends RecyclerView.Adapter<StorageInfoAdapter.StorageInfoHolder> {

    public final Context context;
    public final ArrayList<StorageItem> items;

    public StorageInfoAdapter(MainActivity context, ArrayList<StorageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull StorageInfoHolder holder, int position) {
        holder.iconView.setImageDrawable(items.get(position).iconDrawable);
        holder.titleView.setText(items.get(position).title);
        holder.detailView.setText(items.get(position).used + " Used of " + items.get(position).total);
        holder.progressBar.setProgress(items.get(position).percent);
        // A fileSystem of ext4 reads as "FileSystem: ext4", and a null value is printed as "null".
        holder.fsView.setText("FileSystem: " + items.get(position).fileSystem);
        holder.sizeView.setText(items.get(position).sizeText);
    }

    @NonNull
    @Override
    public StorageInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        return new StorageInfoHolder(LayoutInflater.from(context).inflate(R.layout.adapter_format_item, parent, false));
    }

    /**
     * The ids are looked up in the inflated row, so that layout has to define all six views.
     */
    public static final class StorageInfoHolder extends RecyclerView.ViewHolder {

        public final ImageView iconView;
        public final TextView titleView, detailView, fsView, sizeView;
        public final NumberProgressBar progressBar;

        public StorageInfoHolder(@NonNull View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.sdcard_img);
            this.titleView = itemView.findViewById(R.id.storage_name);
            this.detailView = itemView.findViewById(R.id.internalsd_detail);
            this.progressBar = itemView.findViewById(R.id.storage_percent);
            this.fsView = itemView.findViewById(R.id.sdcard_current_filesystem);
            this.sizeView = itemView.findViewById(R.id.sdcard_size);
        }
    }
}
