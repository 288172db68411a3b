/*
 * Robolectric tests of the Info tab's storage list: StatFs figures and the removable-storage
 * shadows are set up before MainActivity starts, then the first page's rows and pie charts are
 * checked. The internal figures always go in first; a removable card adds a second, "External"
 * row. The chart helper ticks a row's check box, checks the chart it shows, then unticks it, so
 * each test leaves the chart hidden again.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.google.android.material.card.MaterialCardView;
import com.jaldelio.sdfs.R;
import com.jaldelio.sdfs.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.nio.file.Path;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InfoTabTest {

    // 1,000,000 blocks of 4096 B with 243,000 free: 75.7 % used.
    private static void internalOf75Percent() {
        // The arguments are block count, free blocks and available blocks: 1,000,000 blocks of
        // 4096 B are 4,096,000,000 B, shown as 3.81 GB, and 757,000 used blocks are 2.89 GB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().getAbsolutePath(), 1_000_000, 243_000, 243_000);
    }

    // A removable card of 500,000 blocks with 380,000 free (24 % used), the one app dir the shadows list.
    private static void removableCardOf24Percent() {
        // A temp directory stands in for public external storage, and the app's external files
        // directory is marked removable so the list reports a card.
        Path card = RuntimeEnvironment.getTempDirectory().create("sdcard");
        ShadowEnvironment.setExternalStoragePublicDirectory(card);
        ShadowEnvironment.setExternalStorageRemovable(RuntimeEnvironment.getApplication().getExternalFilesDir(null), true);
        // 500,000 blocks are 1.91 GB and 120,000 used blocks are 491,520,000 B, which divided by
        // 1024 twice is 468.75, hence "468.75 MB" with 1024-based units.
        ShadowStatFs.registerStats(card.toString(), 500_000, 380_000, 380_000);
    }

    private static View infoPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 100 ms idle lets the page's posted work fill the list before its views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The first page's fragment is found by its tag "f0".
        return main.getSupportFragmentManager().findFragmentByTag("f0").requireView();
    }

    private static View row(View page, int index) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    private static void assertRow(View row, String title, String detail, int percent) {
        assertEquals(title, ((TextView) row.findViewById(R.id.storage_name)).getText().toString());
        assertEquals(detail, ((TextView) row.findViewById(R.id.internalsd_detail)).getText().toString());
        assertEquals(percent, ((NumberProgressBar) row.findViewById(R.id.storage_percent)).getProgress());
    }

    /** Ticks the row, checks its chart's slices, colours and legend, then unticks it. */
    private static void assertChart(View page, int index, int chartId, int used, int valueColour) {
        // The chart starts hidden, and ticking shows it and gives the row's card a stroke width of
        // 2.
        View box = row(page, index).findViewById(R.id.storageCheckBox);
        MaterialCardView card = row(page, index).findViewById(R.id.storageCardView);
        PieChart chart = page.findViewById(chartId);
        assertEquals(View.GONE, chart.getVisibility());
        box.performClick();
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(2, card.getStrokeWidth());
        IPieDataSet set = chart.getData().getDataSets().get(0);
        assertEquals(2, set.getEntryCount());
        for (int i = 0; i < 2; i++) {
            String label = set.getEntryForIndex(i).getLabel();
            // Each slice is checked by its label, so their order does not matter: "Used Space"
            // gets the used percent and the other slice the rest, e.g. 75 and 25, compared
            // exactly, so 75.7 % is charted as 75.
            assertEquals(label, label.equals("Used Space") ? used : 100 - used, set.getEntryForIndex(i).getValue(), 0f);
        }
        assertEquals(Color.parseColor("#304567"), set.getColor(0));
        assertEquals(Color.parseColor("#309967"), set.getColor(1));
        assertEquals(valueColour, set.getValueTextColor());
        assertEquals(page.getResources().getColor(R.color.black_white), chart.getLegend().getTextColor());
        // Unticking hides the chart and sets the card's stroke back to 0.
        box.performClick();
        assertEquals(View.GONE, chart.getVisibility());
        assertEquals(0, card.getStrokeWidth());
    }

    @Test
    public void internalStorageAloneIsOneRowWithItsFigures() {
        internalOf75Percent();
        View page = infoPage();
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // 757,000 used of 1,000,000 blocks is 75.7 %, shown on the bar as 75.
        assertRow(row(page, 0), "Internal Storage ", "2.89 GB Used of 3.81 GB", 75);
    }

    @Test
    public void removableCardAddsTheExternalRow() {
        internalOf75Percent();
        removableCardOf24Percent();
        View page = infoPage();
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertRow(row(page, 0), "Internal Storage ", "2.89 GB Used of 3.81 GB", 75);
        // 120,000 used of 500,000 blocks is 24 %, and the card's row comes after the internal one.
        assertRow(row(page, 1), "External", "468.75 MB Used of 1.91 GB", 24);
    }

    @Test
    public void tickingTheInternalCardShowsItsChart() {
        internalOf75Percent();
        View page = infoPage();
        assertChart(page, 0, R.id.pieChart_internal, 75, Color.WHITE);
    }

    // Night colours, so the legend's and the external values' colour differ from the chart defaults (black).
    @Test
    @Config(qualifiers = "night")
    public void tickingTheExternalCardShowsItsChart() {
        internalOf75Percent();
        removableCardOf24Percent();
        View page = infoPage();
        assertChart(page, 1, R.id.pieChart_external, 24, Color.WHITE);
    }
}
