/*
 * Fragment base that records three visibility signals from lifecycle callbacks, so that
 * isUserVisibleNow can tell whether the fragment is shown to the user.
 */
package app.ui.listener2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class VisibilityFragment extends Fragment {
    public boolean resumed = false;
    public boolean userVisible = true;
    public boolean hidden = false;

    /**
     * True only while resumed, with the visible hint set and not hidden; because resumed starts
     * false, this stays false until the first onResume.
     */
    public boolean isUserVisibleNow() {
        return resumed && userVisible && !hidden;
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
    }
}
