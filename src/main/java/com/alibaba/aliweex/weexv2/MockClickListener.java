/*
 * Forwards the tapped row index in the mock dialog to selectMock, which checks it against the
 * loaded mock data.
 */
package com.alibaba.aliweex.weexv2;

import android.content.DialogInterface;

class MockClickListener implements DialogInterface.OnClickListener {
    final MUSDebugPanel panel;

    MockClickListener(MUSDebugPanel ths) {
        panel = ths;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        panel.selectMock(which);
    }
}
