/**
 * Stand-in for PracticalRecyclerView: a RecyclerView that takes an AbstractAdapter and an
 * ItemTouchHelper. It has no load-more footer, no swipe-refresh and no loading/empty/error views,
 * so the status calls that Bridge forwards leave the list as it is.
 */
package zlc.season.practicalrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

public class PracticalRecyclerView extends RecyclerView {

    public PracticalRecyclerView(Context context) {
        super(context);
    }

    public PracticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        itemTouchHelper.attachToRecyclerView(this);
    }

    void resolveSwipeConflicts(boolean enabled) {
    }

    void manualLoadMoreIfEnabled() {
    }

    void autoLoadMoreIfEnabled() {
    }

    void resumeLoadMoreIfEnabled() {
    }

    void showLoadMoreFailedIfEnabled() {
    }

    void showNoMoreIfEnabled() {
    }

    void displayErrorAndResetStatus() {
    }

    void displayContentAndResetStatus() {
    }

    void displayEmptyAndResetStatus() {
    }

    void displayLoadingAndResetStatus() {
    }
}
