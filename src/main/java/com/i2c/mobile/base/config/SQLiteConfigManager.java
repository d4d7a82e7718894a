/*
 * Serves configuration from a local SQLite database file. saveConfigurationLocally copies a
 * database file into the app's database directory, isConfigAvailable checks that the copy exists,
 * and the getters forward each query to a DatabaseHandler built on the application context. The
 * handler is made in init or, if init was not called, by getDb on the first query. Query methods
 * return null when the handler throws, and getThemeConfigs and getConfigParams return null in all
 * cases. One instance is kept in a static field and created on the first getInstance call.
 */
package com.i2c.mobile.base.config;

import android.content.Context;

import com.i2c.mobile.base.application.BaseApplication;
import com.i2c.mobile.base.databases.DatabaseHandler;
import com.i2c.mobile.base.databases.IConfigurationManager;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetInfo;
import com.i2c.mobile.base.util.BaseMethods;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SQLiteConfigManager extends ConfigManager {

    private static SQLiteConfigManager instance;
    private static final String TAG = SQLiteConfigManager.class.getName();
    /**
     * Shared handler for all queries, set by init or on demand by getDb and not reset by this
     * class.
     */
    DatabaseHandler db = null;


    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static SQLiteConfigManager getInstance() {
        if (instance == null) {
            instance = new SQLiteConfigManager();
        }
        return instance;
    }

    @Override
    public void init() {
        // Uses the application context rather than a caller's context, so the handler does not
        // hold on to an activity.
        db = new DatabaseHandler(BaseApplication.getContext());
    }

    @Override
    public boolean isConfigAvailable(Context context) {
        // True when the database file that saveConfigurationLocally copies is there; the database
        // directory exists whether or not the copy succeeded.
        String configFilePath = BaseMethods.getDatabasePath(context);
        File file = new File(configFilePath + IConfigurationManager.DATABASE_FILE_NAME);
        if (file.exists()) {
            return true;
        } else
            return false;

    }

    @Override
    public void saveConfigurationLocally(Context context) {
        // Without a context there is no path to resolve and no asset to open, so nothing is copied
        // and availability stays as it was.
        if (context == null) {
            return;
        }
        String databasePath = BaseMethods.getDatabasePath(context);
        File file = new File(databasePath);

        // mkdir returns false when the directory already exists or cannot be made; the copy below
        // is attempted either way.
        boolean mkdir = file.mkdir();
        if (mkdir) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Arrays.toString(e.getStackTrace());
            }
        }
        // The directory path and the file name are joined with no separator in between, so the
        // path from getDatabasePath needs a trailing separator to name a file inside that
        // directory; isConfigAvailable builds the same path.
        String destPath = databasePath + IConfigurationManager.DATABASE_FILE_NAME;

        // Prefer the current database, then the backup, then the bundled asset
        String cachedDBPath = BaseMethods.readFromStorage(context, "current_db_path");
        // An empty or missing current_db_path goes straight to the bundled asset, and the backup
        // path is read only when a current path is stored but its file is gone. For example, if
        // current_db_path names a deleted file and backup_db_path names an existing one, the
        // backup is copied.
        if (BaseMethods.isNullOrEmptyString(cachedDBPath)) {
            saveDatabaseInApplicationContext(context, null, destPath);
        } else {
            File currentDB = new File(cachedDBPath);
            if (currentDB.exists())
                saveDatabaseInApplicationContext(context, cachedDBPath, destPath);
            else {
                cachedDBPath = BaseMethods.readFromStorage(context, "backup_db_path");
                if (BaseMethods.isNullOrEmptyString(cachedDBPath)) {
                    saveDatabaseInApplicationContext(context, null, destPath);
                } else {
                    File backupDB = new File(cachedDBPath);
                    if (backupDB.exists())
                        saveDatabaseInApplicationContext(context, cachedDBPath, destPath);
                    else {
                        saveDatabaseInApplicationContext(context, null, destPath);
                    }
                }
            }

        }

    }

    /**
     * Reads from dbFilePath when it is non-empty and otherwise from the asset named
     * IConfigurationManager.DATABASE_FILE_NAME; outStream holds the destination file path built by
     * saveConfigurationLocally.
     */
    private void saveDatabaseInApplicationContext(Context context, String dbFilePath, String outStream) {
        InputStream fileInputStream;
        try {
            if (!BaseMethods.isNullOrEmptyString(dbFilePath))
                fileInputStream = new FileInputStream(dbFilePath);
            else
                fileInputStream = context.getAssets().open(IConfigurationManager.DATABASE_FILE_NAME);
            // Errors from opening the source or copying are caught below and not rethrown, so a
            // failed copy is not reported to the caller.
            BaseMethods.copyFile(context, fileInputStream, IConfigurationManager.DATABASE_FILE_NAME, outStream);

        } catch (FileNotFoundException e) {
            String log = "saveConfigurationLocally: " + e.getLocalizedMessage();

        } catch (IOException e) {
            String log = "saveConfigurationLocally: " + e.getLocalizedMessage();

        }
    }

    @Override
    public Map<String, String> getAppProperties(Context context) {
        // Any exception from the handler becomes a null result, as in the other query methods
        // below.
        try {
            return getDb().getAppProperties();
        } catch (Exception e) {
            String s = "getWidgetProperties: " + e.getLocalizedMessage();
        }
        return null;
    }

    @Override
    public List<WidgetInfo> getModuleProperties(Context context, String moduleName) {
        try {
            return getDb().getModuleProperties(moduleName);
        } catch (Exception e) {
            String s = "getWidgetProperties: " + e.getLocalizedMessage();
        }
        return null;
    }

    @Override
    public List<String> getSourceProperties(Context context, String moduleName) {
        try {
            return getDb().getSourceProperties(moduleName);
        } catch (Exception e) {
            String s = "getWidgetProperties: " + e.getLocalizedMessage();
        }
        return null;
    }

    @Override
    public List<WidgetInfo> getBottomBarProperties(Context context, String screenName) {
        try {
            return getDb().getBottomBarProperties(screenName);
        } catch (Exception e) {
            String s = "getBottomBarProperties: " + e.getLocalizedMessage();
        }
        return null;
    }

    @Override
    public HashMap<String, String> getThemeConfigs(Context context) {
        // Returns null whatever the database holds; theme settings are not read from this source.
        return null;
    }

    public DatabaseHandler getDb() {
        // Creates the handler on first use when init has not run, so queries work without an
        // explicit init call.
        if (db == null) {
            db = new DatabaseHandler(BaseApplication.getContext());
        }
        return db;
    }

    @Override
    public String getConfigParams(Context context, String paramName) {

        // Returns null for every paramName.
        return null;
    }

    @Override
    public String getMessages(Context context, String msg_key) {
        try {
            // The key is passed to publicGetMessages as given, and a database error reaches the
            // caller as null.
            return getDb().publicGetMessages(msg_key);
        } catch (Exception e) {
            String s = "getWidgetProperties: " + e.getLocalizedMessage();
        }
        return null;
    }

    @Override
    public Map<String, String> getWidgetProperties(Context context, String vcWidgetId, String taskId,
                                                   String vcId, String widgetId, String widgetTypeId) {
        try {
            // All five ids are passed to getPopertyValue in the same order, and its result is
            // returned unchanged.
            return getDb().getPopertyValue(vcWidgetId, taskId, vcId, widgetId, widgetTypeId);
        } catch (Exception e) {
            String s = "getWidgetProperties: " + e.getLocalizedMessage();
        }
        return null;
    }

    @Override
    public String get_input_widget_style(Context context) {
        try {
            // Always queries the fixed key Input_widget_style; the context argument is not used.
            return getDb().get_input_widget_style("Input_widget_style");
        } catch (Exception e) {
            String s = "getWidgetProperties: " + e.getLocalizedMessage();
        }
        return null;
    }
}
