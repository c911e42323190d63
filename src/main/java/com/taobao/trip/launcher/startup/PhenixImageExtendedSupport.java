/*
 * Extended-support hook for ImageInitBusinss whose a() and b() both always return true; the
 * InitPhenixWork constructor argument is ignored.
 */
package com.taobao.trip.launcher.startup;

import com.taobao.tao.image.IImageExtendedSupport;

public class PhenixImageExtendedSupport implements IImageExtendedSupport {

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public boolean b() {
        return true;
    }

    PhenixImageExtendedSupport(InitPhenixWork initPhenixWork1) {
    }
}
