/*
 * Opens the download prompt twice under Robolectric and checks two outcomes. The first time it has
 * a session, a byte total and one module name, and the test checks the text it shows. The second
 * time it has no extras, and the test checks that it finishes itself.
 */
package mivevan.android.appbundle.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/** The download prompt shows the size in MB of the splits to fetch; a request without splits closes it at once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SampleObtainUserConfirmationDialogTest {

    @Test
    public void promptsWithTheDownloadSizeOrClosesWithoutARequest() {
        // The byte total 5767168 is 5.5 × 1048576, so the prompt text is expected with the size
        // formatted to two decimals as 5.50.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SampleObtainUserConfirmationDialog.class)
                .putExtra("sessionId", 7)
                .putExtra("realTotalBytesNeedToDownload", 5767168L)
                .putStringArrayListExtra("moduleNames", new ArrayList<>(Collections.singletonList("map")));
        // setup() drives create, start and resume, so the text view is filled before it is read.
        SampleObtainUserConfirmationDialog prompt = Robolectric.buildActivity(SampleObtainUserConfirmationDialog.class, intent).setup().get();
        assertEquals(prompt.getString(R.string.sample_prompt_desc, "5.50"),
                ((TextView) prompt.findViewById(R.id.sample_user_conformation_tv)).getText().toString());

        // Built with no intent extras at all, so there is no split list to ask about.
        SampleObtainUserConfirmationDialog empty = Robolectric.buildActivity(SampleObtainUserConfirmationDialog.class).setup().get();
        assertTrue(empty.isFinishing());
    }
}
