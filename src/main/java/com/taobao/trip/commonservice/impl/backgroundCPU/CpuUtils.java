/*
 * Measures one process's CPU usage as a percentage by reading cumulative time from /proc/stat for
 * the whole system and from /proc/<pid>/stat for the process. The result is the growth in process
 * time divided by the growth in total time since the previous sample, times 100. The previous
 * sample lives in instance fields and is replaced on every call, so the first call on an instance
 * has no baseline and returns "" or -1. Later calls measure the interval since the call before.
 */
package com.taobao.trip.commonservice.impl.backgroundCPU;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

public class CpuUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Current and previous samples; zero means no reading has been stored yet.
     */
    private long procTime = 0;
    private long lastProcTime = 0;
    private long totalTime = 0;
    private long lastTotalTime = 0;

    /**
     * 读取系统总cpu使用时间
     */
    private void readTotalCpuStat() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        try {
            RandomAccessFile procStatFile = new RandomAccessFile("/proc/stat", "r");
            String line = procStatFile.readLine();
            // The first line is the all-CPU total, and splitting on runs of whitespace keeps "cpu"
            // at index 0 even when several spaces follow it.
            if (line != null && line.startsWith("cpu")) {
                String[] toks = line.split("\\s+");
                // user + nice + system + idle + iowait + irq + softirq
                totalTime = Long.parseLong(toks[1])
                        + Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4])
                        + Long.parseLong(toks[6]) + Long.parseLong(toks[5]) + Long.parseLong(toks[7]);
            }
            // If reading or parsing fails, totalTime keeps its earlier value.
            procStatFile.close();
        } catch (FileNotFoundException e) {
            Log.w("StackTrace", e);
        } catch (IOException e) {
            Log.w("StackTrace", e);
        }
    }

    /**
     * 读取进程cpu使用时间
     */
    private void readProcessStat(int pid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, pid});
            return;
        }
        final String STAT_FILE_PATH = "/proc/" + Integer.toString(pid) + "/stat";
        try {
            RandomAccessFile procStatFile = new RandomAccessFile(STAT_FILE_PATH, "r");
            StringBuffer sb = new StringBuffer();
            sb.setLength(0);

            String line = procStatFile.readLine();
            while (line != null) {
                sb.append(line + "\n");
                line = procStatFile.readLine();
            }
            // The file is split on single spaces; the 14th and 15th fields, utime and stime, sit
            // at indices 13 and 14.
            String[] toks = sb.toString().split(" ");
            // 14. utime ~ %lu, 15. stime ~ %ld
            procTime = Long.parseLong(toks[13]) + Long.parseLong(toks[14]);

            procStatFile.close();
        } catch (FileNotFoundException e) {
            Log.w("StackTrace", e);
        } catch (IOException e) {
            Log.w("StackTrace", e);
        }
    }

    /**
     * 获取进程cpu使用率(无数据时返回'')
     *
     * @param pid 进程id
     */
    public String getProcCpuRatio(int pid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this, pid});
        }
        final DecimalFormat df = new DecimalFormat();
        // US symbols give a '.' decimal point that Double.parseDouble in isStatValid can read, and
        // without grouping no commas appear.
        df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
        df.setGroupingUsed(false);
        readTotalCpuStat();
        readProcessStat(pid);
        // Example: process time going from 500 to 530 while total time goes from 10000 to 10300
        // gives 30/300*100 = 10, formatted "10". Equal totals give NaN or infinity, whose text
        // fails isStatValid.
        String cpuRatio = df.format((double) (procTime - lastProcTime) / (double) (totalTime - lastTotalTime) * 100);
        if (0 == lastTotalTime || 0 == lastProcTime) {
            cpuRatio = "";
        } else {
            if (!isStatValid(cpuRatio)) {
                cpuRatio = "";
            }
        }
        // The baseline advances even when the result was blanked.
        lastProcTime = procTime;
        lastTotalTime = totalTime;
        return cpuRatio;
    }

    /**
     * 获取进程cpu使用率(保留两位小数, 无数据返回-1)
     * @param pid 进程id
     */
    public double getProcCpuRatioNumber(int pid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Double) surgeon.surgeon$dispatch("5", new Object[]{this, pid});
        }
        readTotalCpuStat();
        readProcessStat(pid);
        double cpuRatio = 0;
        // Equal totals are excluded here so the division below never divides by zero.
        if (0 == lastTotalTime || 0 == lastProcTime || totalTime == lastTotalTime) {
            // -1 marks that there is no usable baseline yet; rounding keeps it at -1.0.
            cpuRatio = -1;
        } else {
            cpuRatio = (double) (procTime - lastProcTime) / (double) (totalTime - lastTotalTime) * 100;
        }
        // Example: 30/900*100 = 3.333… rounds HALF_UP to 3.33.
        BigDecimal decimal = new BigDecimal(cpuRatio).setScale(2, BigDecimal.ROUND_HALF_UP);
        lastProcTime = procTime;
        lastTotalTime = totalTime;
        return decimal.doubleValue();
    }

    /**
     * 使用率可解析为非负数时有效
     */
    private boolean isStatValid(String cpuRatio) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{this, cpuRatio});
        }
        try {
            // Negative ratios and text that does not parse both count as invalid.
            return Double.parseDouble(cpuRatio) >= 0.0;
        } catch (Throwable e) {
            return false;
        }
    }

    public class CpuFilter implements FileFilter {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public boolean accept(File pathname) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, pathname});
            }

            // matches requires the whole name to fit, so cpu0 to cpu9 pass while cpu10 and cpufreq
            // do not.
            if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                return true;
            }

            return false;
        }
    }
}
