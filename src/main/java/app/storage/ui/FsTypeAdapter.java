/*
 * Supplies list rows for an array of filesystem type names, each showing the name beside a
 * platform icon chosen by substring matching. A new row is inflated for every position and
 * convertView is not reused. getItem and getItemId expose nothing, so callers use positions.
 */
package app.storage.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldelio.sdfs.R;
import com.jaldelio.sdfs.activity.MainActivity;

public final class FsTypeAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public final String[] fsTypes;

    public FsTypeAdapter(MainActivity activity, String[] fsTypes) {
        inflater = LayoutInflater.from(activity);
        this.fsTypes = fsTypes;
    }

    @Override
    public int getCount() {
        return fsTypes.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.adapter_fstype_list_item, parent, false);

        ImageView ivPlatform = convertView.findViewById(R.id.platformImg);
        TextView tvFsSign = convertView.findViewById(R.id.fsName);
        
        String fs = fsTypes[position];
        
        // A null entry becomes empty only for the matching, so it gets no icon.
        fs = fs == null ? "" : fs;
        
        // The first match wins: "ext4" contains "xt4" and gets the Linux icon, "ntfs" contains
        // "tfs" for Windows, "exfat" or "vfat" map to Android, and any other name falls through to
        // 0.
        int fsId = fs.contains("xt2") || fs.contains("xt3") || fs.contains("xt4") ? R.drawable.ic_linux
                : fs.contains ("tfs") ? R.drawable.ic_windows
                : fs.contains ("xfat") || fs.contains("vfat") ? R.drawable.ic_android
                : 0;

        ivPlatform.setImageResource(fsId);
        tvFsSign.setText(fsTypes[position]);

        return convertView;
    }
}
