package options;

import android.view.View;
import android.widget.RadioGroup;

import com.jaldelio.sdfs.R;
import com.jaldelio.sdfs.activity.options.OptionsNTFSActivity;

/** The cluster radios: Default clears the size and hides its Edit text, Custom asks for one. */
public final class ClusterChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final OptionsNTFSActivity activity;

    public ClusterChangeListener(OptionsNTFSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radioClusterDefault) {
            activity.clusterValue = "";
            activity.clusterEdit.setVisibility(View.GONE);
        } else if (checkedId == R.id.radioClusterCustom) {
            activity.showClusterSizeDialog();
        }
    }
}
