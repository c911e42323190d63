// Stand-in for com.kwad.library.solder.lib.api.Plugin of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.library.solder.lib.api;

public class Plugin {
}
