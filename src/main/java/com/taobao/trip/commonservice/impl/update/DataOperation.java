/*
 * Installs a data update package. The password-protected zip is extracted into a temporary folder
 * and copied, starting from the root node "", into both the work and backup directories. The names
 * of the copied folder's direct children are then sent as a JSON array to the "h5cache" service
 * with actor "preload_html". Copy failures are thrown as RuntimeException and turned into false by
 * processDataPackage. Only a full success records mVersion as the worker and updator data version.
 */
package com.taobao.trip.commonservice.impl.update;

import android.content.Context;
import android.util.Log;

import com.taobao.trip.common.update.DynamicResourcePath;
import com.taobao.trip.common.update.DynamicResourceUtils;
import com.taobao.trip.common.util.Utils;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.json.JSONArray;

import app.util.StringConcat3;
import app.util.SubstringAfter;
import app.util.FilePathBuilder;

/**
 * 数据包操作
 *
 */
public class DataOperation extends Operation {
    public DataOperation(Context context, boolean isIntelligentUpdate) {
        super(context, isIntelligentUpdate);
    }

    @Override
    protected boolean doSpecialWork() {
        // The versions are written only after extraction, both copies and the message send have
        // all finished without throwing.
        if (!processDataPackage()) {
            return false;
        }

        //更新Version
        DynamicResourceUtils.getInstance().setWorkerDvVersion(mVersion);
        DynamicResourceUtils.getInstance().setUpdatorDvVersion(mVersion);

        return true;
    }

    /**
     * 解压数据文件
     */
    private File extractPackage(ZipFile zipFile) throws ZipException {
        zipFile.setPassword(getUpdatePkgPassword());
        // The name is built as in the core package: "/sdcard/up/data_7.zip" extracts into
        // mExtractDir/data_7. The ZipException from extractAll is left for the caller.
        int postfixIndex = mLocalFile.lastIndexOf(".zip");
        int prefixIndex = mLocalFile.lastIndexOf(File.separator);
        String extractDirName = mLocalFile.substring(prefixIndex + 1, postfixIndex);
        File bakDir = new File(mExtractDir, extractDirName);
        zipFile.extractAll(bakDir.getAbsolutePath());
        return bakDir;
    }

    private boolean processDataPackage() {

        ZipFile zipFile = null;
        File bakDir = null;
        try {
            zipFile = new ZipFile(mLocalFile);
            bakDir = extractPackage(zipFile);
            // With node "" the else branch below copies the whole extracted folder.
            copyAndPreloadFile(bakDir, "");
        } catch (ZipException e) {
            Log.w("StackTrace", e);
            UniApi.getLogger().e("update", "there isn't configure file in backup directory!!plz, check the sdcard still exists in this phone!!");
            return false;
        } catch (RuntimeException e) {
            Log.w("StackTrace", e);
            return false;
        } finally {
            // The temporary folder is removed on every path; the files that were copied stay in
            // the work and backup directories.
            if (bakDir != null && bakDir.exists()) {
                Utils.delAllFile(bakDir.getAbsolutePath());
            }
        }
        return true;
    }

    private void copyAndPreloadFile(File fromDir, String node) {
        File from;
        String separator = File.separator;
        /**处理file更新**/
        if (node.contains(separator)) {
            //带目录节点的更新
            String brandNode = node.substring(0, node.lastIndexOf(separator));
            String workPath = DynamicResourcePath.getWorkDir() + separator + brandNode;
            String uploadPath = DynamicResourcePath.getBackupDir() + separator + brandNode;
            //先创建目录
            File workDir = new File(workPath);
            if (!workDir.exists()) {
                workDir.mkdirs();

            }
            File uploadDir = new File(uploadPath);
            if (!uploadDir.exists()) {
                uploadDir.mkdirs();
            }
            String fromPath = fromDir.getAbsolutePath();
            if (fromPath.endsWith(separator)) {
                StringBuilder result = new StringBuilder();
                fromPath = FilePathBuilder.pathWithSuffix(fromDir, result, brandNode);
            } else {
                fromPath = fromDir.getAbsolutePath() + separator + brandNode;
            }
            File fromFile = new File(fromPath);
            // The source is fromDir plus brandNode, joined with the part of node that
            // SubstringAfter.substringAfterLast returns.
            from = new File(fromFile, SubstringAfter.substringAfterLast(node, separator, 1));

        } else {
            //不带多级目录更新
            from = new File(fromDir, node);
        }


        // For node "" the destination is the work dir followed by a separator.
        String dest = DynamicResourcePath.getWorkDir() + separator + node;
        // If the work-dir copy fails, the exception is thrown before the backup copy is tried.
        if (!Utils.copy(from.getAbsolutePath(), dest)) {
            throw new RuntimeException(StringConcat3.concat3("copy \"", node, "\" to work-dir failled"));

        }
        final String uploadPath = DynamicResourcePath.getBackupDir() + separator + node;
        if (!Utils.copy(from.getAbsolutePath(), uploadPath)) {
            throw new RuntimeException(StringConcat3.concat3("copy \"", node, "\" to upload-dir failled"));
        }

        JSONArray jsonArray = new JSONArray();
        // listFiles returns null when from is not a directory, and the loop then throws
        // NullPointerException. Only the direct child names are listed, not their paths.
        for (File file : from.listFiles()) {
            jsonArray.put(file.getName());
        }

        String fileList = jsonArray.toString();
        // The preload message is sent only after both copies succeed, so the file names it carries
        // are already in the work directory.
        FusionMessage fusionMessage = new FusionMessage();
        fusionMessage.setService("h5cache");
        fusionMessage.setActor("preload_html");
        fusionMessage.setParam("file_list", fileList);
        FusionBus.getInstance(mContext).sendMessage(fusionMessage);
    }
}
