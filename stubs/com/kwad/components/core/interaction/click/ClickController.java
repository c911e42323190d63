// Stand-in for com.kwad.components.core.interaction.click.ClickController of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.interaction.click;

public class ClickController {
}
