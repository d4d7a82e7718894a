/*
 * Keeps a local SQLite configuration database in two app-private folders, a current one and a
 * backup, and refreshes it from the server. On first run, with both folders empty, it seeds both
 * from a bundled asset. fetchDownloadConfig then requests a file named from the app id, the date
 * and the stored package id. A binary attachment reply is saved, unzipped (with a password built
 * from app id and package id when encrypted) and checked by DatabaseHandler. After that, the
 * current copy moves to backup, the new file becomes current and both paths go to storage. A JSON
 * reply with code RD copies the backup back, and failures fall back to restoreBackupFile or the
 * bundled asset, while the listener gets progress and a final boolean.
 */
package com.i2c.mobile.DonwloadConfig;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.DatabaseHandler;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.util.BaseMethods;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadConfig {

    /**
     * Storage key for the package id; unZipFile replaces it with the fourth "_" part of each
     * downloaded file name, and it forms the last part of defaultFileName.
     */
    private static final String PACKAGE_ID_KEY = "packageId";
    private static final String DEFAULT_FILE_NAME_SEPARATOR = "_";
    private static final String CURRENT_DB_FOLDER_NAME = "Current";
    private static final String BACKUP_DB_FOLDER_NAME = "BackUp";
    private static final String DEFAULT_FILE_PATH_SEPARATOR = "/";
    private static final String ZIP_FILE_EXTENSION = ".zip";
    private static final String DATA_BASE_FILE_NAME = "MCPCreditConfig";
    private DownloadConfigInterface downloadConfigInterface;
    private Context context;
    private String defaultFileName;
    private String packageId;
    private String currentFolderPath;
    private String backUpFolderPath;
    private String internalStoragePath;
    private String serverFileName;
    /**
     * Month, day and four-digit year with no separators, so the requested file name changes each
     * day.
     */
    private static String LOCAL_DB__DATE_TIME_FORMAT = "MMddyyyy";
    /**
     * Running byte total shown to the listener; only ever increased, so a second download on the
     * same instance continues from the earlier count.
     */
    private double progressCount;
    private static final String RESPONSE_CODE_REVERT = "RD";

    /**
     * Builds every name and path once; packageId falls back to "0" when nothing is stored yet.
     */
    public DownloadConfig(Context context, DownloadConfigInterface downloadConfigInterface, String fileName) {
        this.context = context;
        this.downloadConfigInterface = downloadConfigInterface;
        packageId = BaseMethods.readFromStorage(context, PACKAGE_ID_KEY);
        if (BaseMethods.isNullOrEmptyString(packageId)) {
            packageId = "0";
        }
        // Gives "db_" + lowercased app id + "_" + date + "_" + packageId, the same layout
        // unZipFile splits, where index 3 is the package id.
        defaultFileName = "db" + DEFAULT_FILE_NAME_SEPARATOR + context.getResources().getString(R.string.app_id).toLowerCase() + DEFAULT_FILE_NAME_SEPARATOR + getCurrentDate() + DEFAULT_FILE_NAME_SEPARATOR + packageId;
        // Cuts the files dir path at "/files" to reach the app data root and appends
        // "app_Current/", the folder context.getDir(CURRENT_DB_FOLDER_NAME) creates; the files
        // path must contain "/files".
        currentFolderPath = context.getFilesDir().getPath().substring(0, context.getFilesDir().getPath().indexOf("/files")) + "/app_" + CURRENT_DB_FOLDER_NAME + "/";
        backUpFolderPath = context.getFilesDir().getPath().substring(0, context.getFilesDir().getPath().indexOf("/files")) + "/app_" + BACKUP_DB_FOLDER_NAME + "/";
        // Download and unzip target; files here can also be opened and deleted by bare name
        // through the context.
        internalStoragePath = context.getFilesDir().getPath() + "/";

    }


    /**
     * Creates both folders, seeds them on first run, then starts an asynchronous request; the
     * outcome reaches the listener only through the Retrofit callbacks.
     */
    public void fetchDownloadConfig() {
        File fileDirectory = context.getDir(CURRENT_DB_FOLDER_NAME, Context.MODE_PRIVATE); //Creating an internal dir;
        if (!fileDirectory.exists()) {
            fileDirectory.mkdirs();
        }
        File backUpDir = context.getDir(BACKUP_DB_FOLDER_NAME, Context.MODE_PRIVATE); //Creating an internal dir;
        if (!backUpDir.exists()) {
            backUpDir.mkdirs();
        }

        // Seeds only when both folders can be listed and are empty, so existing copies are never
        // overwritten here.
        if (backUpDir.listFiles() != null && fileDirectory.listFiles() != null && backUpDir.listFiles().length == 0 && fileDirectory.listFiles().length == 0) {
            copyLocalDbToInternalStorage();
        }


        AppManager.getServiceManager().getService(DownloadConfigService.class).downloadApplicationConfig(defaultFileName).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String contentType = response.headers().get("content-type");

                // Without a readable body stream the listener is told false and no folder is
                // touched.
                if (response != null && response.body() != null && response.body().source() != null && response.body().source().inputStream() != null) {
                    boolean isDatabaseVerified = false;
                    if (response.isSuccessful()) {

                        // Only a binary attachment with a content-disposition header is treated as
                        // a new database; any other successful reply is read as a JSON
                        // instruction.
                        if (!BaseMethods.isNullOrEmptyString(response.headers().get("content-disposition")) && "application/octet-stream".equalsIgnoreCase(contentType)) {

                            // For "attachment; filename=a/b.zip" this yields "b.zip".
                            serverFileName = getFileName(response.headers().get("content-disposition"));

                            // Order matters: save the zip, unzip it (which also strips ".zip" from
                            // serverFileName and stores the new packageId), then verify before
                            // either folder changes.
                            writeZipFileOnInternalStorage(response.body().source().inputStream(), serverFileName);
                            unZipFile(serverFileName);
                            if (verifyLocalDb(internalStoragePath, serverFileName)) {
                                isDatabaseVerified = true;
                                // Current moves to backup before the new file moves in; moveFile
                                // empties each destination first, so every folder keeps a single
                                // file.
                                moveFile(currentFolderPath, getFileNameInDirectory(currentFolderPath), backUpFolderPath);
                                moveFile(internalStoragePath, serverFileName, currentFolderPath);
                                BaseMethods.writeToStorage(context, "current_db_path", currentFolderPath + serverFileName);
                                BaseMethods.writeToStorage(context, "backup_db_path", backUpFolderPath + getFileNameInDirectory(backUpFolderPath));
                            }
                            // The extracted file is removed whether or not it passed; a failed
                            // check leaves both folders as they were.
                            context.deleteFile(serverFileName);
                        } else {
                            StringBuilder stringBuilder = new StringBuilder();
                            try {
                                if (response.body() != null && response.body().source() != null && response.body().source().inputStream() != null) {
                                    int c;
                                    // Collects the body one byte at a time for JSON parsing; a
                                    // read error keeps whatever was collected.
                                    while ((c = response.body().source().inputStream().read()) != -1) {
                                        stringBuilder.append((char) c);
                                    }
                                }
                            } catch (IOException io) {

                            }
                            try {
                                // Expects {"responseObject":{"responseCode":...}}; a missing key
                                // or malformed text throws JSONException, which is caught, so the
                                // listener gets false.
                                JSONObject jsonObject = new JSONObject(stringBuilder.toString());
                                JSONObject responseObject = (JSONObject) jsonObject.get("responseObject");
                                if (responseObject != null && !BaseMethods.isNullOrEmptyString(responseObject.getString("responseCode"))) {
                                    // The server asks to go back to the backed-up database
                                    if (responseObject.getString("responseCode").equalsIgnoreCase(RESPONSE_CODE_REVERT)) {
                                        moveFile(backUpFolderPath, getFileNameInDirectory(currentFolderPath), currentFolderPath);
                                        BaseMethods.writeToStorage(context, "current_db_path", currentFolderPath + getFileNameInDirectory(currentFolderPath));
                                        isDatabaseVerified = true;
                                    }
                                }
                            } catch (JSONException je) {

                            }


                        }


                    }
                    // True only after a verified database was installed or an RD revert ran.
                    if (downloadConfigInterface != null) {
                        downloadConfigInterface.onDBDownload(isDatabaseVerified);
                    }

                } else {
                    if (downloadConfigInterface != null) {
                        downloadConfigInterface.onDBDownload(false);
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure rebuilds the current folder from backup before reporting
                // false.
                restoreBackupFile();
                if (downloadConfigInterface != null) {
                    downloadConfigInterface.onDBDownload(false);
                }
            }
        });
    }


    /**
     * Keeps the text after the first '=' and drops any directory part through File.getName.
     */
    private String getFileName(String fileName) {
        fileName = fileName.substring(fileName.indexOf('=') + 1, fileName.length());
        if (fileName != null) {
            return new File(fileName).getName();
        }
        return fileName;
    }

    /**
     * Returns the first entry listed, or "" when the folder cannot be listed or is empty. Each folder holds at
     * most one file, because moveFile empties it before copying.
     */
    private String getFileNameInDirectory(String path) {
        String fileName = "";
        File dir = new File(path);
        String[] entries = dir.list();
        if (entries != null && entries.length > 0) {
            fileName = entries[0];

        }
        return fileName;
    }

    private String getCurrentDate() {
        Date date = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat(LOCAL_DB__DATE_TIME_FORMAT);
        return dateFormat.format(date);

    }

    /**
     * Writes identical copies of the bundled asset into both folders under defaultFileName; IO
     * errors are swallowed, so the folders may stay empty.
     */
    private void copyLocalDbToInternalStorage() {
        try {
            File mainDbFile = new File(currentFolderPath + defaultFileName);
            File backUpFile = new File(backUpFolderPath + defaultFileName);
            mainDbFile.createNewFile();
            try (InputStream mInput = context.getAssets().open(DATA_BASE_FILE_NAME);
                 OutputStream mOutput = new FileOutputStream(mainDbFile);
                 OutputStream backUpOutput = new FileOutputStream(backUpFile)) {
                byte[] mBuffer = new byte[mInput.available()];
                int mLength;
                while ((mLength = mInput.read(mBuffer)) != -1) {
                    mOutput.write(mBuffer, 0, mLength);
                    backUpOutput.write(mBuffer, 0, mLength);
                }
                mOutput.flush();
                backUpOutput.flush();
            }
        } catch (IOException io) {

        }

    }

    /**
     * Copies rather than moves: the source file stays where it is, and the copy keeps its name in
     * outputPath. Any error falls back to restoreBackupFile.
     */
    private void moveFile(String inputPath, String inputFile, String outputPath) {
        InputStream in;
        OutputStream out;
        try {
            // Clearing first is what lets getFileNameInDirectory treat the first entry as the only
            // file.
            deleteFilesFromFolder(outputPath);
            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + inputFile);

            byte[] buffer = new byte[in.available()];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            out.flush();
            out.close();
        } catch (Exception e) {
            restoreBackupFile();
        }
    }

    /**
     * Replaces the current folder's content with the backup's file, then checks the backup; a
     * failed check or any exception reseeds both folders from the asset.
     */
    private void restoreBackupFile() {
        InputStream in;
        OutputStream out;
        try {
            deleteFilesFromFolder(currentFolderPath);
            in = new FileInputStream(backUpFolderPath + getFileNameInDirectory(backUpFolderPath));
            out = new FileOutputStream(currentFolderPath + getFileNameInDirectory(backUpFolderPath));

            byte[] buffer = new byte[in.available()];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            out.flush();
            out.close();
            if (!verifyLocalDb(backUpFolderPath, getFileNameInDirectory(backUpFolderPath))) {
                copyLocalDbToInternalStorage();
            }
        } catch (Exception e) {
            copyLocalDbToInternalStorage();
        }
    }

    /**
     * Deletes direct children only; a failed delete is ignored.
     */
    private void deleteFilesFromFolder(String folderPath) {
        File dir = new File(folderPath);
        if (dir.list() != null) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        }

    }

    /**
     * Changes two fields: serverFileName loses ".zip", and packageId takes the name's fourth part,
     * which is also written to storage.
     */
    private void unZipFile(String fileName) {
        try {
            // "db_app_D_7.zip" gives serverFileName "db_app_D_7" and packageId "7"; a name with
            // fewer than four "_" parts throws and leads to restoreBackupFile.
            serverFileName = fileName.substring(0, fileName.indexOf(ZIP_FILE_EXTENSION));
            packageId = serverFileName.split(DEFAULT_FILE_NAME_SEPARATOR)[3];
            BaseMethods.writeToStorage(context, PACKAGE_ID_KEY, packageId);
            if (!(context.getFilesDir() != null && context.getFilesDir().listFiles() != null && context.getFilesDir().listFiles().length > 0)) {

            } else {
                // Clears any earlier extracted file with the same name before extraction.
                context.deleteFile(serverFileName);
            }
            File zippedFile = new File(internalStoragePath + fileName);
            ZipFile zipFile = new ZipFile(zippedFile);
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(generatePassword(context.getResources().getString(R.string.app_id), packageId));
            }
            File outputDir = new File(internalStoragePath);
            // Every entry is checked before anything is extracted; one entry resolving outside the
            // files dir throws, so nothing is extracted and the backup is restored.
            for (Object header : zipFile.getFileHeaders()) {
                if (!isInsideDirectory(outputDir, ((FileHeader) header).getFileName())) {
                    throw new IOException("Zip entry outside target folder");
                }
            }
            zipFile.extractAll(internalStoragePath);
            // Only the zip is deleted; the extracted database stays for verification.
            context.deleteFile(fileName);
        } catch (Exception e) {
            restoreBackupFile();
        }
    }

    /**
     * Canonical paths resolve "../" and links; the appended separator stops a sibling such as
     * "files2" from matching "files".
     */
    private boolean isInsideDirectory(File directory, String entryName) throws IOException {
        String basePath = directory.getCanonicalPath() + File.separator;
        return new File(directory, entryName).getCanonicalPath().startsWith(basePath);
    }

    /**
     * The result is "$" + StringUtils.reverse(convertCase(appID)) + "_" + convertToASCII(appID) + "_" +
     * packageID + "^".
     */
    private String generatePassword(String appID, String packageID) {
        String asciiString = convertToASCII(appID);
        String caseConvertedString = convertCase(appID);
        String algorithmString = StringUtils.reverse(caseConvertedString);
        return "$" + algorithmString + DEFAULT_FILE_NAME_SEPARATOR + asciiString + DEFAULT_FILE_NAME_SEPARATOR + packageID + "^";
    }

    /**
     * Joins decimal character codes without separators, e.g. "ab" gives "9798".
     */
    private static String convertToASCII(String appId) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < appId.length(); i++) {
            int asciValue = appId.charAt(i);
            stringBuilder.append(asciValue);
        }
        return stringBuilder.toString();
    }

    /**
     * Lowercases even positions and uppercases odd ones, e.g. "abcd" gives "aBcD", which
     * generatePassword reverses to "DcBa".
     */
    private static String convertCase(String appId) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < appId.length(); i++) {
            if (i % 2 == 0) {
                stringBuilder.append(Character.toLowerCase(appId.charAt(i)));
            } else {
                stringBuilder.append(Character.toUpperCase(appId.charAt(i)));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Saves the stream into the files dir under the given name and reports the running total after
     * each chunk; an IO error triggers restoreBackupFile.
     */
    private void writeZipFileOnInternalStorage(InputStream inputStream, String serverFileName) {
        FileOutputStream fileOutputStream = null;
        byte[] buffer = null;
        try {
            int length = inputStream.available();
            if (context.getFilesDir().listFiles().length > 0) {
                context.deleteFile(serverFileName);
            }
            fileOutputStream = context.openFileOutput(serverFileName, Context.MODE_PRIVATE);
            buffer = new byte[length];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
                progressCount = progressCount + len;
                if (downloadConfigInterface != null) {
                    downloadConfigInterface.onProgressChange((int) progressCount);
                }
            }
            fileOutputStream.close();
            fileOutputStream.flush();
        } catch (IOException io) {
            restoreBackupFile();
        }

    }

    /**
     * Opens read-only without localized collators and lets DatabaseHandler judge the content; an
     * open failure or any other exception returns false.
     */
    private Boolean verifyLocalDb(String filePath, String fileName) {
        try {
            SQLiteDatabase dbObj = SQLiteDatabase.openDatabase(filePath + "/" + fileName, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);

            return new DatabaseHandler(context).verifyDownloadedDb(dbObj);
        } catch (Exception exp) {
            return false;
        }
    }
}
