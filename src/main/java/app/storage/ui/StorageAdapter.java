/*
 * Binds a list of StorageItem entries to selectable cards in a RecyclerView, each showing an icon,
 * title, used-of-total text and a percentage bar. Every bind attaches a new StorageCheckListener
 * that carries the bound position and holder. That listener reports check changes to the shared
 * SelectionManager and restyles the card. The context is kept both for inflating rows and for the
 * colors the listener reads.
 */
package app.storage.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.jaldelio.sdfs.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import app.base.BaseActivity;
import app.storage.listener.SelectionManager;
import app.storage.model.StorageItem;

import java.util.ArrayList;

public final class StorageAdapter extends RecyclerView.Adapter<StorageAdapter.StorageHolder> {

    public final Context context;
    public final ArrayList<StorageItem> items;
    /**
     * Shared with every StorageCheckListener made here, which passes it the position and checked
     * state on each checkbox change.
     */
    public final SelectionManager selectionManager;

    public StorageAdapter(BaseActivity context, ArrayList<StorageItem> items, SelectionManager manager) {
        this.context = context;
        this.items = items;
        this.selectionManager = manager;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(StorageHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.iconView.setImageResource(items.get(position).iconRes);
        holder.nameView.setText(items.get(position).title);
        // Used and total are joined as text, so values X and Y read as "X Used of Y".
        holder.detailView.setText(items.get(position).used + " Used of " + items.get(position).total);
        holder.progressBar.setProgress(items.get(position).percent);
        // Replacing the listener on every bind ties a recycled checkbox to the position it now
        // shows rather than the one it was first bound to.
        holder.checkBox.setOnCheckedChangeListener(new StorageCheckListener(this, position, holder));
    }

    @Override
    public StorageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StorageHolder(LayoutInflater.from(context).inflate(R.layout.adapter_storage_item, parent, false));
    }

    /**
     * Looks up the card's child views once for each inflated row, so later binds reuse them.
     */
    public static final class StorageHolder extends RecyclerView.ViewHolder {

        public final ImageView iconView;
        public final TextView detailView;
        public final MaterialTextView nameView;
        public final NumberProgressBar progressBar;
        public final MaterialCardView cardView;
        public final MaterialCheckBox checkBox;

        public StorageHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.storage_img);
            this.nameView = view.findViewById(R.id.storage_name);
            this.detailView = view.findViewById(R.id.internalsd_detail);
            this.progressBar = view.findViewById(R.id.storage_percent);
            this.cardView = view.findViewById(R.id.storageCardView);
            this.checkBox = view.findViewById(R.id.storageCheckBox);
        }
    }
}
