/*
 * Hosts the format screen: each time its view is created, it swaps a fresh FormatFragment into
 * root_frame and adds a menu whose entry opens the FAQ screen.
 */
package app.storage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jaldelio.sdfs.R;
import com.jaldelio.sdfs.activity.FAQActivity;

public class RootFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.root_fragment, viewGroup, false);

        FragmentManager fm = getParentFragmentManager();

        // replace removes whatever fragment is already in root_frame, so a recreated view always
        // gets a new FormatFragment with empty choices.
        fm.beginTransaction().replace(R.id.root_frame, new FormatFragment(), null).commit();

        // Turn on the options menu of this fragment
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_faq, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_faq) {
            startActivity(new Intent(getActivity(), FAQActivity.class));
        }

        // Returns false even after starting the FAQ activity, so menu processing goes on to other
        // handlers.
        return false;
    }
}
