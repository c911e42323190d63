package com.taobao.trip.usercenter.commoninfos.passenger.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.taobao.trip.common.app.TripBaseFragment;

/**
 * The page that hosts a passenger edit board: it owns the board's container and lets the cell
 * renders change the parts of the board (header, student section, certificates).
 */
public abstract class UserCenterViewBoardBaseFragment extends TripBaseFragment {

    /**
     * The view group that holds the board's cells.
     */
    public abstract ViewGroup getContainer();

    /**
     * Rebuilds the header; expanded shows all its fields.
     */
    public abstract void initHead(boolean expanded);

    /**
     * Shows or hides the student ticket section.
     */
    public abstract void initStudentLayout(boolean show);

    /**
     * Adds a certificate of the given type to the board.
     */
    public abstract void addCert(String certType);

    /**
     * Removes the certificate of the given type from the board.
     */
    public abstract void removeCert(String certType);

    /**
     * Fills the named cells ("CERT::field") from the given values, e.g. after a scan.
     */
    public abstract void refreshSpecify(String[] cellKeys, Bundle values);

    /**
     * Closes the soft keyboard of every input of the board.
     */
    public void hideAllKeyBoards() {
        View focus = getActivity() == null ? null : getActivity().getCurrentFocus();
        if (focus == null) {
            focus = getContainer();
        }
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) focus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        focus.clearFocus();
    }
}
