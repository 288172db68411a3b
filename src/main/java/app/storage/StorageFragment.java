package app.storage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.n_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldelio.sdfs.R;
import com.github.mikephil.charting.charts.PieChart;

import d.h_2;
import app.storage.listener.SelectionManager;
import app.storage.model.StorageItem;
import app.storage.util.DiskInfo;
import app.storage.ui.StorageAdapter;

import java.util.ArrayList;
import java.util.HashMap;

// External, Internal android storage
public class StorageFragment extends n_2 implements SelectionManager {
    public RecyclerView recyclerView;
    public h_2 hostActivity;
    public StorageAdapter storageAdapter;
    public ArrayList<StorageItem> storageItems;
    public String internalPath, externalPath;
    public long externalFreeBytes, externalUsedBytes, externalTotalBytes, externalFreeSpace;
    public long internalTotalBytes, internalFreeBytes;
    public long internalFree;
    public long internalTotal;
    public DiskInfo storageUtils;
    public PieChart internalPieChart, externalPieChart;
    public static final int MAX_CHART_SLICES = 0;


    @Override
    public final void y(Bundle savedInstanceState) {
        super.y(savedInstanceState);

        if (hostActivity == null) {
            hostActivity = (h_2) m();
        }

        storageItems = new ArrayList<>();

        // For example, a total of 64,000,000,000 bytes with 16,000,000,000 free gives
        // 48,000,000,000 used, which is 75.0 percent and is stored as 75.
        long internalUserBytes = internalTotal - internalFree;
        double internalUsedPercent = (double) internalUserBytes / (double) internalTotal * 100;

        long externalUserBytes = externalTotalBytes - externalFreeSpace;
        double externalUsedPercent = (double) externalUserBytes / (double) externalTotalBytes * 100;

        storageItems.add(new StorageItem("Internal Storage ", R.drawable.ic_storage, internalPath, androidx.activity.result.d_2.a(internalFreeBytes),
                androidx.activity.result.d_2.a(internalTotalBytes), (int) internalUsedPercent));

        // If external exist
        if (externalPath != null) {
            storageItems.add(new StorageItem("External", R.drawable.ic_item_sdcard, externalPath, androidx.activity.result.d_2.a(externalUsedBytes),
                    androidx.activity.result.d_2.a(externalFreeBytes), (int) externalUsedPercent));
        }
    }

    @Override
    public final void x(Context context) {
        super.x(context);

        hostActivity = (h_2) context;
        storageUtils = new DiskInfo();
        // The internal figures come from the primary shared storage directory.
        internalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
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
            long blockCount = statFs.getBlockCountLong();
            long blockSize = statFs.getBlockSizeLong();
            // For example, 15,625,000 blocks of 4096 bytes gives 64,000,000,000 bytes. The product
            // is a long, so large cards do not overflow.
            internalTotal = blockCount * blockSize;

            // internal free
            StatFs statFs2 = new StatFs(internalPath);
            long blockCount2 = statFs2.getFreeBlocksLong();
            long blockSize2 = statFs2.getBlockSizeLong();
            internalFree = blockCount2 * blockSize2;
        }


        // With no external path, all external values stay 0.
        if (externalPath != null) {
            try {
                // external free, used, total
                externalFreeBytes = storageUtils.getTotalSize(externalPath);
                {
                    final StatFs externalStat = new StatFs(externalPath);
                    long externalFreeBlocks = externalStat.getFreeBlocksLong();
                    long externalBlockSize = externalStat.getBlockSizeLong();

                    externalUsedBytes = storageUtils.getFreeSize(externalPath);

                    // external total
                    StatFs statFs = new StatFs(externalPath);
                    long blockCount = statFs.getBlockCountLong();
                    long blockSize = statFs.getBlockSizeLong();
                    externalTotalBytes = blockCount * blockSize;

                    final StatFs externalStat2 = new StatFs(externalPath);
                    long externalFreeBlocks2 = externalStat2.getFreeBlocksLong();
                    long externalBlockSize2 = externalStat2.getBlockSizeLong();
                    externalFreeSpace = externalFreeBlocks2 * externalBlockSize2;
                }
            } catch (Exception ignored) {
                // Any failure on the external path zeroes all four values together, so the
                // external percent later comes out as 0.
                externalFreeBytes = 0;
                externalUsedBytes = 0;
                externalTotalBytes = 0;
                externalFreeSpace = 0;
            }
        }
    }


    @Override
    public final View A(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_storage, viewGroup, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        internalPieChart = view.findViewById(R.id.pieChart_internal);
        externalPieChart = view.findViewById(R.id.pieChart_external);

        // Uses the storageItems list built in y, so y must have run before this view is created.
        storageAdapter = new StorageAdapter(hostActivity, storageItems, new com.applovin.exoplayer2.i.n_2(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        recyclerView.setAdapter(storageAdapter);

        storageUtils.getStoragePath(hostActivity, false);

        return view;
    }

    @Override
    public final void updateChart(int index, boolean show) {
        if (show) {
            if (index == 0) {
                internalPieChart.setVisibility(View.VISIBLE);
                ArrayList<v1.h_2> internalEntries = new ArrayList<>();
                HashMap<String, Integer> hashMap = new HashMap<>();

                long internalUserBytes = internalTotal - internalFree;
                double internalUsedPercent = (double) internalUserBytes / (double) internalTotal * 100;

                // The free slice is 100 minus the truncated used percent, so the two slices always
                // add up to 100. For example, 75.6 gives 75 used and 25 free.
                hashMap.put("Free Space", 100 - (int)internalUsedPercent);
                hashMap.put("Used Space", (int)internalUsedPercent);

                ArrayList<Integer> colourClassArray = new ArrayList<>();

                colourClassArray.add(Color.parseColor("#304567"));
                colourClassArray.add(Color.parseColor("#309967"));

                // Entries follow HashMap key order, which Java does not define, and colours are
                // applied in list order. This means the order of keySet decides which colour each
                // slice gets.
                for (String type : hashMap.keySet()) {
                    internalEntries.add(new v1.h_2(type, hashMap.get(type).floatValue()));
                }

                v1.g_2 internalPieDataSet = new v1.g_2(internalEntries);
                internalPieDataSet.m = b2.e_2.c(12.0f);
                internalPieDataSet.a = colourClassArray;

                v1.c internalPieData = new v1.f_2(internalPieDataSet);
                ArrayList<y1.d_2> internalEntries2 = internalPieData.i;
                for(y1.d_2 iSet : internalEntries2)
                    iSet.h();

                int customth = hostActivity.getResources().getColor(R.color.white_black);
                for(y1.d_2 iSet : internalEntries2)
                    iSet.P(customth);

                internalPieChart.getLegend().d = hostActivity.getResources().getColor(R.color.black_white);
                internalPieChart.setData(internalPieData);
                // invalidate to update Pie First screen
                internalPieChart.invalidate();

            } else if (index == 1) {
                externalPieChart.setVisibility(View.VISIBLE);
                ArrayList<v1.h_2> externalEntries = new ArrayList<>();
                HashMap<String, Integer> hashMap = new HashMap<>();

                long extUsedBytes = (externalTotalBytes - externalFreeSpace);
                double extUsedPercent = (double) extUsedBytes / (double) externalTotalBytes * 100;

                // The free slice is 100 minus the truncated used percent, so the two slices add up
                // to 100. When the external reads failed, this gives 100 free and 0 used.
                hashMap.put("Free Space", 100 - (int)extUsedPercent);
                hashMap.put("Used Space", (int)extUsedPercent);

                ArrayList<Integer> colourClassArray = new ArrayList<>();

                colourClassArray.add(Color.parseColor("#304567"));
                colourClassArray.add(Color.parseColor("#309967"));

                for (String type : hashMap.keySet()) {
                    externalEntries.add(new v1.h_2(type, hashMap.get(type).floatValue()));
                }

                v1.g_2 externalPieDataSet = new v1.g_2(externalEntries);
                externalPieDataSet.m = b2.e_2.c(12.0f);
                externalPieDataSet.a = colourClassArray;

                v1.c externalPieData = new v1.f_2(externalPieDataSet);
                ArrayList<y1.d_2> externalEntries2 = externalPieData.i;
                for(y1.d_2 iSet : externalEntries2)
                    iSet.h();

                int customth = hostActivity.getResources().getColor(R.color.black_white);
                for(y1.d_2 iSet : externalEntries2)
                    iSet.P(customth);

                externalPieChart.getLegend().d = hostActivity.getResources().getColor(R.color.black_white);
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
