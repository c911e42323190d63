/*
 * Wraps SdkInitTracer.reportTrace in a Runnable so SdkInitTracer.init can hand it to d.j, printing
 * any Throwable so a reporting failure never escapes run.
 */
package sdk.trace;

import android.content.Context;

class InitRunnable implements Runnable
{
    final SdkInitTracer owner;

    final Context context;

    InitRunnable(SdkInitTracer owner, Context context)
    {
        this.owner = owner;
        this.context = context;
    }

    public void run()
    {
        try
        {
            SdkInitTracer.reportTrace(owner, context);
            return;
        }
        catch (Throwable localThrowable)
        {
            localThrowable.printStackTrace();
        }
    }
}
