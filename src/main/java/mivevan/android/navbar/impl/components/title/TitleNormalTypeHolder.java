/*
 * Binds the plain text title of a lazily inflated title layout. Calling getTitleView inflates the
 * layout first, so the returned view is ready to use.
 */
package mivevan.android.navbar.impl.components.title;

import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.zenvelix.fast.R;

public class TitleNormalTypeHolder extends AbstractTitleHolder {

    private TextView titleView;
    TitleNormalTypeHolder(ViewStub stub) {
        super(stub);
    }

    @Override
    void initViews(ViewGroup container) {
        this.titleView = container.findViewById(R.id.mivevan_titlebar_component_title);
    }

    public TextView getTitleView() {
        ensureInflated();
        return titleView;
    }
}
