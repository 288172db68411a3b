/*
 * Shows used and total space for the primary shared storage and, when one is found, a removable
 * card, and draws a pie chart for either on request. onAttach measures the sizes, onCreate turns
 * them into StorageItem rows, and onCreateView hands those rows to a StorageAdapter; the fragment
 * lifecycle order (attach, create, create view) is what makes the data ready in time. The fragment
 * is passed to the adapter as its SelectionManager, and updateChart shows or hides chart 0
 * (internal) or chart 1 (external). Two sets of numbers are kept: DiskInfo results for the row
 * text and StatFs block products for the percentages.
 */
package app.storage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldelio.sdfs.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import app.base.BaseActivity;
import app.storage.listener.SelectionManager;
import app.storage.model.StorageItem;
import app.storage.util.DiskInfo;
import app.storage.ui.StorageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// External, Internal android storage
public class StorageFragment extends Fragment implements SelectionManager {
    public RecyclerView recyclerView;
    public BaseActivity hostActivity;
    public StorageAdapter storageAdapter;
    /**
     * Built in onCreate: the internal row always comes first, and the external row follows only
     * when externalPath is not null; the adapter gets this same list.
     */
    public ArrayList<StorageItem> storageItems;
    public String internalPath, externalPath;
    /**
     * externalSizeBytes and externalUsedBytes come from DiskInfo and feed the row text;
     * externalTotalBytes and externalFreeSpace are StatFs block products used for the percentage
     * and the chart. All four are zero when reading the card throws.
     */
    public long externalSizeBytes, externalUsedBytes, externalTotalBytes, externalFreeSpace;
    /**
     * Both come from DiskInfo and feed the row text, while internalTotal and internalFree below
     * are StatFs block products used for the percentages.
     */
    public long internalTotalBytes, internalFreeBytes;
    public long internalFree;
    public long internalTotal;
    public DiskInfo storageUtils;
    public PieChart internalPieChart, externalPieChart;
    public static final int MAX_CHART_SLICES = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (hostActivity == null) {
            hostActivity = (BaseActivity) getActivity();
        }

        storageItems = new ArrayList<>();

        // Relies on onAttach having filled the size fields. For example, internalTotal
        // 64,000,000,000 and internalFree 16,000,000,000 give 48,000,000,000 used and 75.0
        // percent, which the cast turns into 75 for the row.
        long internalUserBytes = internalTotal - internalFree;
        double internalUsedPercent = (double) internalUserBytes / (double) internalTotal * 100;

        // With no readable card both fields are zero, so 0.0 / 0.0 is NaN and the int cast yields
        // 0; this percent is used only when externalPath is not null.
        long externalUserBytes = externalTotalBytes - externalFreeSpace;
        double externalUsedPercent = (double) externalUserBytes / (double) externalTotalBytes * 100;

        // The size text goes through DiskInfo.formatSize using the DiskInfo numbers, while the
        // progress percent comes from the StatFs numbers above.
        storageItems.add(new StorageItem("Internal Storage ", R.drawable.ic_storage, internalPath, DiskInfo.formatSize(internalTotalBytes - internalFreeBytes),
                DiskInfo.formatSize(internalTotalBytes), (int) internalUsedPercent));

        // If external exist
        if (externalPath != null) {
            storageItems.add(new StorageItem("External", R.drawable.ic_item_sdcard, externalPath, DiskInfo.formatSize(externalUsedBytes),
                    DiskInfo.formatSize(externalSizeBytes), (int) externalUsedPercent));
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host must be a BaseActivity; otherwise the cast throws ClassCastException.
        hostActivity = (BaseActivity) context;
        storageUtils = new DiskInfo();
        // getExternalStorageDirectory returns the primary shared storage, which this fragment
        // labels as internal.
        internalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // A null result means no card, and it skips both the external reads below and the external
        // row in onCreate.
        externalPath =  storageUtils.getStoragePath(context, true);

        {
            // Internal
            internalTotalBytes = storageUtils.getTotalSize(internalPath);
            final StatFs internalStat = new StatFs(internalPath);
            long internalFreeBlocks = internalStat.getFreeBlocksLong();
            long internalBlockSize = internalStat.getBlockSizeLong();

            internalFreeBytes = storageUtils.getFreeSize(internalPath);

            // Internal total
            StatFs statFs = new StatFs(internalPath);
            // Total bytes are block count times block size; for example, 15,625,000 blocks of
            // 4,096 bytes give 64,000,000,000 bytes, computed in long.
            long blockCount = statFs.getBlockCountLong();
            long blockSize = statFs.getBlockSizeLong();
            internalTotal = blockCount * blockSize;

            // internal free
            StatFs statFs2 = new StatFs(internalPath);
            // getFreeBlocksLong counts every free block, including those not available to normal
            // apps, so this free figure can be larger than the available space.
            long blockCount2 = statFs2.getFreeBlocksLong();
            long blockSize2 = statFs2.getBlockSizeLong();
            internalFree = blockCount2 * blockSize2;
        }


        if (externalPath != null) {
            // Any exception while reading the card, such as a path StatFs cannot stat, resets all
            // four external fields to zero instead of failing the attach.
            try {
                // external free, used, total
                externalSizeBytes = storageUtils.getTotalSize(externalPath);
                {
                    final StatFs externalStat = new StatFs(externalPath);
                    long externalFreeBlocks = externalStat.getFreeBlocksLong();
                    long externalBlockSize = externalStat.getBlockSizeLong();

                    // Used bytes here are the DiskInfo total minus the DiskInfo free size,
                    // independent of the StatFs numbers below.
                    externalUsedBytes = externalSizeBytes - storageUtils.getFreeSize(externalPath);

                    // external total
                    StatFs statFs = new StatFs(externalPath);
                    long blockCount = statFs.getBlockCountLong();
                    long blockSize = statFs.getBlockSizeLong();
                    // Same block-count-times-block-size rule as the internal total.
                    externalTotalBytes = blockCount * blockSize;

                    final StatFs externalStat2 = new StatFs(externalPath);
                    long externalFreeBlocks2 = externalStat2.getFreeBlocksLong();
                    long externalBlockSize2 = externalStat2.getBlockSizeLong();
                    externalFreeSpace = externalFreeBlocks2 * externalBlockSize2;
                }
            } catch (Exception ignored) {
                externalSizeBytes = 0;
                externalUsedBytes = 0;
                externalTotalBytes = 0;
                externalFreeSpace = 0;
            }
        }
    }


    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_storage, viewGroup, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        internalPieChart = view.findViewById(R.id.pieChart_internal);
        externalPieChart = view.findViewById(R.id.pieChart_external);

        // Uses the storageItems list built in onCreate, so onCreate must have run before this view
        // is created.
        storageAdapter = new StorageAdapter(hostActivity, storageItems, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        recyclerView.setAdapter(storageAdapter);

        storageUtils.getStoragePath(hostActivity, false);

        return view;
    }

    @Override
    public final void updateChart(int index, boolean show) {
        // When show is true, the chart becomes visible and its data is rebuilt on every call; when
        // false, GONE hides it so it takes no layout space. Any index other than 0 or 1 does
        // nothing.
        if (show) {
            if (index == 0) {
                internalPieChart.setVisibility(View.VISIBLE);
                ArrayList<PieEntry> internalEntries = new ArrayList<>();
                HashMap<String, Integer> hashMap = new HashMap<>();

                long internalUserBytes = internalTotal - internalFree;
                double internalUsedPercent = (double) internalUserBytes / (double) internalTotal * 100;

                // Free is 100 minus the truncated used value, so 75.6 percent used gives slices of
                // 75 used and 25 free, always adding up to 100.
                hashMap.put("Free Space", 100 - (int)internalUsedPercent);
                hashMap.put("Used Space", (int)internalUsedPercent);

                ArrayList<Integer> colourClassArray = new ArrayList<>();

                // Colours go to entries by position, and the entry order follows the HashMap key
                // set, which does not keep insertion order.
                colourClassArray.add(Color.parseColor("#304567"));
                colourClassArray.add(Color.parseColor("#309967"));

                for (String type : hashMap.keySet()) {
                    internalEntries.add(new PieEntry(hashMap.get(type).floatValue(), type));
                }

                PieDataSet internalPieDataSet = new PieDataSet(internalEntries, "");
                internalPieDataSet.setValueTextSize(12.0f);
                internalPieDataSet.setColors(colourClassArray);

                PieData internalPieData = new PieData(internalPieDataSet);
                List<IPieDataSet> internalDataSets = internalPieData.getDataSets();
                // calcMinMax recomputes each data set's value bounds over its two entries.
                for(IPieDataSet iSet : internalDataSets)
                    iSet.calcMinMax();

                int customth = hostActivity.getResources().getColor(R.color.white_black);
                for(IPieDataSet iSet : internalDataSets)
                    iSet.setValueTextColor(customth);

                internalPieChart.getLegend().setTextColor(hostActivity.getResources().getColor(R.color.black_white));
                internalPieChart.setData(internalPieData);
                // invalidate to update Pie First screen
                internalPieChart.invalidate();

            } else if (index == 1) {
                externalPieChart.setVisibility(View.VISIBLE);
                ArrayList<PieEntry> externalEntries = new ArrayList<>();
                HashMap<String, Integer> hashMap = new HashMap<>();

                long extUsedBytes = (externalTotalBytes - externalFreeSpace);
                // Zero totals after a failed card read make 0.0 / 0.0 NaN, which casts to 0, so
                // the chart shows 100 free and 0 used.
                double extUsedPercent = (double) extUsedBytes / (double) externalTotalBytes * 100;

                hashMap.put("Free Space", 100 - (int)extUsedPercent);
                hashMap.put("Used Space", (int)extUsedPercent);

                ArrayList<Integer> colourClassArray = new ArrayList<>();

                colourClassArray.add(Color.parseColor("#304567"));
                colourClassArray.add(Color.parseColor("#309967"));

                for (String type : hashMap.keySet()) {
                    externalEntries.add(new PieEntry(hashMap.get(type).floatValue(), type));
                }

                PieDataSet externalPieDataSet = new PieDataSet(externalEntries, "");
                externalPieDataSet.setValueTextSize(12.0f);
                externalPieDataSet.setColors(colourClassArray);

                PieData externalPieData = new PieData(externalPieDataSet);
                List<IPieDataSet> externalDataSets = externalPieData.getDataSets();
                for(IPieDataSet iSet : externalDataSets)
                    iSet.calcMinMax();

                // The value text colour is taken from the host's resources each time the chart is
                // rebuilt.
                int customth = hostActivity.getResources().getColor(R.color.black_white);
                for(IPieDataSet iSet : externalDataSets)
                    iSet.setValueTextColor(customth);

                externalPieChart.getLegend().setTextColor(hostActivity.getResources().getColor(R.color.black_white));
                externalPieChart.setData(externalPieData);
                // invalidate to update Pie First screen
                externalPieChart.invalidate();
            }
        } else {
            if (index == 0) {
                internalPieChart.setVisibility(View.GONE);
            }else if(index == 1) {
                externalPieChart.setVisibility(View.GONE);
            }
        }
    }
}
