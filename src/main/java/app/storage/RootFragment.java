package app.storage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.a_2;
import androidx.fragment.app.c0_2;
import androidx.fragment.app.n_2;

import com.jaldelio.sdfs.R;
import com.jaldelio.sdfs.activity.FAQActivity;

/**
 * Holds the format screen and the FAQ menu.
 */
public class RootFragment extends n_2 {

    @Override
    public final View A(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.root_fragment, viewGroup, false);

        c0_2 fm = this.s;

        // A new FormatFragment is placed into root_frame every time this view is created.
        a_2 backStackRecord = new a_2(fm);
        backStackRecord.f(R.id.root_frame, new FormatFragment(), null, 2);
        backStackRecord.d(false);

        // Turn on the options menu of this fragment
        if (!C) {
            C = true;
            if (v() && !z_3) {
                t.p();
            }
        }

        return view;
    }

    @Override
    public final void z(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_faq, menu);
    }

    @Override
    public final boolean F(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_faq) {
            W(new Intent(m(), FAQActivity.class));
        }

        // false is returned for every item, the FAQ item included.
        return false;
    }
}
