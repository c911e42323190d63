/*
 * Records one bridge call. The constructor stamps the start time, finish stores the outcome, the
 * result and the end time, and getDuration and toString report on that pair. Duration is only
 * meaningful after finish has run.
 */
package mivevan.android.h5inspector.model;

public class Bridge {

    private String name;

    private String params;

    private String result;

    private boolean success;

    private long startTime;
    private long endTime;

    public Bridge(String name, String params) {
        this.name = name;
        this.params = params;
        // The start is wall-clock time at construction, so the duration covers everything from
        // creating the record until finish.
        this.startTime = System.currentTimeMillis();
        success = false;
    }

    public void finish(boolean success, String result) {
        this.success = success;
        this.result = result;
        this.endTime = System.currentTimeMillis();
    }

    public String getName() {
        return name;
    }

    public String getParams() {
        return params;
    }

    public String getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Before finish runs, endTime is still 0, so this returns the negated start time, a large
     * negative number.
     */
    public long getDuration() {
        return endTime - startTime;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(name).append("\n\n");
        sb.append("isSuccess: ").append(success).append("\n\n");
        sb.append("加载耗时: ").append(getDuration()).append("ms\n\n");
        sb.append("参数:\n").append(params).append("\n\n");
        sb.append("返回值:\n").append(result).append("\n\n");
        return sb.toString();
    }
}
