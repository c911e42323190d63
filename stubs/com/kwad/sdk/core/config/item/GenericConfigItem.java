// Stand-in for com.kwad.sdk.core.config.item.GenericConfigItem of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.config.item;

public class GenericConfigItem<T> {
}
