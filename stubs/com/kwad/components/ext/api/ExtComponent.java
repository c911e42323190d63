// Stand-in for com.kwad.components.ext.api.ExtComponent of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ext.api;

public class ExtComponent {
}
