/*
 * Demonstrates building task dependency graphs with TaskGroup and ChainTask. Each task sleeps two
 * seconds, logs its thread, and returns a Bundle holding its own name, which later tasks read back
 * through getInput() or getTransferData() keyed by the upstream task's name. start() wires five
 * single-task groups into a diamond with then(), start1() fans one task out to two, and start2()
 * opens with two tasks given together to combine(). Every chain is closed by enqueueWithEnd with a
 * final unnamed task.
 */
package com.zenvelix.android.taskmanager;

import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Example {
    public static void start() {

        // Dependencies: a -> b, a -> c, b -> d, c -> d, d -> e

        TaskGroup groupa = TaskGroup.beginWith(new ChainTask("a") {
            @Override
            public Bundle doWork(Map<String, Bundle> input) {
                try {
                    // The two-second sleep makes the ordering easy to see in the log; an
                    // interruption is only printed, and the task still goes on to build and return
                    // its Bundle.
                    TimeUnit.SECONDS.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.e("Example", "do taska " + Thread.currentThread().getName());
                // This Bundle is what b and c read back with getInput().get("a"); only "taskname"
                // is read anywhere in this file, while "transname" is set but never looked up.
                Bundle data = new Bundle();
                data.putString("taskname", "A");
                data.putString("transname", "traA");
                return data;
            }
        });

        TaskGroup groupb = TaskGroup.beginWith(new ChainTask("b") {
            @Override
            public Bundle doWork(Map<String, Bundle> input) {
                try {
                    TimeUnit.SECONDS.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.e("Example", "do taskb " + Thread.currentThread().getName());
                // b reads a's result through getInput() by name rather than through the input
                // parameter, so a must have been registered under the name "a" for this lookup to
                // find it.
                Log.e("Example", "do taskb " + Thread.currentThread().getName() + " from task a" + getInput().get("a").getString("taskname"));
                Bundle data = new Bundle();
                data.putString("taskname", "B");
                data.putString("transname", "traB");
                return data;
            }
        });


        TaskGroup groupc = TaskGroup.beginWith(new ChainTask("c") {
            @Override
            public Bundle doWork(Map<String, Bundle> input) {
                try {
                    TimeUnit.SECONDS.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.e("Example", "do taskc " + Thread.currentThread().getName());
                Log.e("Example", "do taskc " + Thread.currentThread().getName() + " from task a" + getInput().get("a").getString("taskname"));
                Bundle data = new Bundle();
                data.putString("taskname", "C");
                data.putString("transname", "traC");

                return data;
            }
        });


        TaskGroup groupd = TaskGroup.beginWith(new ChainTask("d") {
            @Override
            public Bundle doWork(Map<String, Bundle> input) {
                try {
                    TimeUnit.SECONDS.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.e("Example", "do taskd " + Thread.currentThread().getName());
                // d reads outputs from both b and c, so it relies on both groupb.then(groupd) and
                // groupc.then(groupd) having been made before the graph is enqueued.
                Log.e("Example", "do taskd " + Thread.currentThread().getName() + " from task b" + getInput().get("b").getString("taskname"));
                Log.e("Example", "do taskd " + Thread.currentThread().getName() + " from task c" + getInput().get("c").getString("taskname"));
                Bundle data = new Bundle();
                data.putString("taskname", "D");
                data.putString("transname", "traD");
                return data;
            }
        });
        TaskGroup groupe = TaskGroup.beginWith(new ChainTask("e") {
            @Override
            public Bundle doWork(Map<String, Bundle> input) {
                try {
                    TimeUnit.SECONDS.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.e("Example", "do taske " + Thread.currentThread().getName());
                Log.e("Example", "do taske " + Thread.currentThread().getName() + " from task d" + getInput().get("d").getString("taskname"));
                // e reaches back past its direct predecessor: d's result comes from getInput(),
                // while a's result, two steps earlier, is taken from getTransferData() under key
                // "a".
                Log.e("Example", "do taske " + Thread.currentThread().getName() + " from task a trans data" + getTransferData().get("a").getString("taskname"));
                Bundle data = new Bundle();
                data.putString("taskname", "e");
                data.putString("transname", "trae");
                return data;
            }
        });

        // These five then() calls encode the edges listed above; groupd is the target of two
        // calls, which gives it two predecessors.
        groupa.then(groupb);
        groupa.then(groupc);
        groupb.then(groupd);
        groupc.then(groupd);
        groupd.then(groupe);


        // The chain is closed from groupe, its last group. The end task is created without a name
        // and returns null, which is fine because nothing in this file reads its output.
        groupe.enqueueWithEnd(new ChainTask() {
            @Override
            public Bundle doWork(Map<String, Bundle> input) {
                Log.e("Example", "do enqueueWithEnd ");
                return null;
            }
        });
    }


    public static void start1() {

        // start1 chains straight off the returned groups instead of keeping variables. Here then()
        // is given tasks rather than a group, so B and C both follow A and each reads A's output
        // under key "A".
        TaskGroup.beginWith(new ChainTask("A") {
            @Override
            public Bundle doWork(Map<String, Bundle> input) {
                try {
                    TimeUnit.SECONDS.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.e("Example", "do taska " + Thread.currentThread().getName());
                Bundle data = new Bundle();
                data.putString("taskname", "A");
                data.putString("transname", "traA");
                return data;
            }
        }).then(new ChainTask("B") {
            @Override
            public Bundle doWork(Map<String, Bundle> input) {
                try {
                    TimeUnit.SECONDS.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.e("Example", "do taskb " + Thread.currentThread().getName());
                // The key "A" must match the name passed to A's constructor exactly, because these
                // lookups are case-sensitive strings.
                Log.e("Example", "do taskb " + getInput().get("A").getString("taskname"));
                Bundle data = new Bundle();
                data.putString("taskname", "B");
                return data;
            }
        }, new ChainTask("C") {
            @Override
            public Bundle doWork(Map<String, Bundle> input) {
                try {
                    TimeUnit.SECONDS.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.e("Example", "do taskc " + Thread.currentThread().getName());
                Log.e("Example", "do taskc " + getInput().get("A").getString("taskname"));
                Bundle data = new Bundle();
                data.putString("taskname", "C");
                return data;
            }
        }).enqueueWithEnd(new ChainTask() {
            @Override
            public Bundle doWork(Map<String, Bundle> input) {
                // The end task reads C's Bundle through getTransferData() and uses get rather than
                // getString, so whatever object is stored under "taskname" is logged.
                Log.e("Example", "enqueueWithEnd getTransferData " + getTransferData().get("C").get("taskname"));
                return null;
            }
        });
    }


    public static void start2() {

        // combine() is handed A and B together as the first step of the chain, unlike beginWith in
        // start1, which takes a single task; C then follows both.
        TaskGroup.combine(new ChainTask("A") {
            @Override
            public Bundle doWork(Map<String, Bundle> input) {
                try {
                    TimeUnit.SECONDS.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.e("Example", "do taska " + Thread.currentThread().getName());
                Bundle data = new Bundle();
                data.putString("taskname", "A");
                data.putString("transname", "traA");
                return data;
            }
        }, new ChainTask("B") {
            @Override
            public Bundle doWork(Map<String, Bundle> input) {
                try {
                    TimeUnit.SECONDS.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.e("Example", "do taskb " + Thread.currentThread().getName());
                Bundle data = new Bundle();
                data.putString("taskname", "B");
                return data;
            }
        }).then(new ChainTask("C") {
            @Override
            public Bundle doWork(Map<String, Bundle> input) {
                try {
                    TimeUnit.SECONDS.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.e("Example", "do taskc " + Thread.currentThread().getName());
                // C reads only A's output, even though B is part of the same combined step and
                // also returns a Bundle.
                Log.e("Example", "do taskc " + getInput().get("A").getString("taskname"));
                Bundle data = new Bundle();
                data.putString("taskname", "C");
                return data;
            }
        }).enqueueWithEnd(new ChainTask() {
            @Override
            public Bundle doWork(Map<String, Bundle> input) {
                // As in start1, the end task reaches C's result through getTransferData() under
                // key "C".
                Log.e("Example", "enqueueWithEnd getTransferData " + getTransferData().get("C").get("taskname"));
                return null;
            }
        });
    }
}
