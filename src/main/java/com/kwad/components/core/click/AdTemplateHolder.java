/*
 * Holds one ad template on an activity lifecycle listener, offering plain get and set access with
 * no other behaviour.
 */
package com.kwad.components.core.click;

import com.kwad.sdk.core.lifecycle.ActivityListenerAdapter;
import com.kwad.sdk.core.response.model.AdTemplate;

public class AdTemplateHolder extends ActivityListenerAdapter {
    private AdTemplate template;

    public final AdTemplate getTemplate() {
        return this.template;
    }

    public final void setTemplate(AdTemplate template) {
        this.template = template;
    }
}
