/*
 * Builds a chain of task groups a, then b and c, then d, then end, runs it through a TaskProcessor
 * with an inline executor, and checks what each task saw. Each task records its name, the sorted
 * keys of its input map and the sorted keys of its transfer data, and returns a Bundle naming
 * itself.
 */
package com.zenvelix.android.taskmanager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A flow a -> (b, c) -> d: each task sees its direct predecessors as input and all before it as transfer data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskFlowTest {

    private static ChainTask task(final String name, final List<String> seen) {
        return new ChainTask(name) {
            @Override
            public Bundle doWork(Map<String, Bundle> input) {
                List<String> inputs = new ArrayList<>(input.keySet());
                List<String> transfer = new ArrayList<>(getTransferData().keySet());
                // Sorting fixes the order of b and c in the record whichever of them finished
                // first.
                Collections.sort(inputs);
                Collections.sort(transfer);
                // Produces records such as "d[b, c][a, b, c]".
                seen.add(name + inputs + transfer);
                Bundle out = new Bundle();
                out.putString("from", name);
                return out;
            }
        };
    }

    @Test
    public void runsGroupsAfterTheirPredecessorsWithTheirResults() {
        List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        TaskGroup a = TaskGroup.beginWith(task("a", seen));
        TaskGroup bc = a.then(task("b", seen), task("c", seen));
        TaskGroup d = bc.then(task("d", seen));
        // end is added after d so that d's output can be checked through end's input and transfer
        // data.
        TaskGroup end = d.then(task("end", seen));

        // Processing is started from the last group; the test expects the earlier groups to run
        // too, reached through the chain built by then.
        new TaskProcessor(Runnable::run).process(end);

        // The first task has no predecessors, so both key lists are empty.
        assertEquals("a[][]", seen.get(0));
        // Index 3 is d because a, b and c run before it; b and c may run in either order, which is
        // why only indexes 0, 3 and 4 are checked.
        assertEquals("d[b, c][a, b, c]", seen.get(3));
        // end gets only d as direct input, but its transfer data holds every earlier task.
        assertEquals("end[d][a, b, c, d]", seen.get(4));
        // Each of the five tasks runs once.
        assertEquals(5, seen.size());
    }
}
