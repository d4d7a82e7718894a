/*
 * Reads app configuration out of a prebuilt SQLite file through Android's SQLiteOpenHelper:
 * localized message texts, app-wide properties, per-screen widget and view-controller properties,
 * and merged widget property sets. Every query method uses the single db field. It opens a
 * readable handle when the field is null or closed, and closes it again in its finally block, so
 * no connection stays open between calls. Each method catches its own errors and returns an empty,
 * null or default result instead of throwing. getPopertyValue calls getMessages for each row whose
 * value type is not plain value, turning message ids into text.
 */
package com.i2c.mobile.base.databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.i2c.mobile.base.databases.WidgetProperties.ViewControllerDao;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetInfo;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetPropertyInfo;
import com.i2c.mobile.base.manager.AppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * DatabaseHandler Model for get values from database
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	private static DatabaseHandler dbHandler;

	// Database Version
	private static final int DATABASE_VERSION = 1;
	/**
	 * Value-type tags stored in the value_type columns. Only VALUE_TYPE_VALUE is compared in this
	 * class, and any other tag there is treated as a message id.
	 */
	public static final String VALUE_TYPE_MESSAGE = "msg_id";
	public static final String VALUE_TYPE_VALUE = "value";
	public static final String VALUE_TYPE_APP_PROPERTY = "app_property";

	private Context contx;
	private static final String DATABASE_NAME = IConfigurationManager.DATABASE_FILE_NAME;
	/**
	 * Handle used by every query method. Each method reopens it when it is null or closed, and
	 * closes it before returning, so it must not be held across calls.
	 */
	private SQLiteDatabase db;

	/**
	 * Constructor
	 */
	public DatabaseHandler(Context context) {

		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.contx = context;
	}

	/**
	 * Looks up a message text, preferring the app's default language.
	 */
	private String getMessages(String messageId) {
		Cursor cursor = null;
		String messageText = "";
		// The language is read from the cache manager on every call, so a new default language
		// takes effect on the next lookup.
		String applanguage = AppManager.getCacheManager().getAppDefaultLanguage();
		if (messageId != null) {
			try {
				if (db == null || !db.isOpen()) {
					db = this.getReadableDatabase();
				}
				String query = "Select message_text from app_messages_ml where message_id = ? and language_id = ?";
				cursor = db.rawQuery(query, new String[]{messageId, applanguage});
				// When several rows match, the loop keeps overwriting messageText, so the last row
				// returned wins.
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						messageText = cursor.getString(0);
					} while (cursor.moveToNext());
				} else {
					// Fallback when the current language has no row: the id is looked up again
					// with no language filter. If that also finds nothing, the result stays the
					// empty string.
					query = "Select message_text from app_messages where message_id = ?";
					// The first cursor is closed before the variable is reused, so only the second
					// cursor is left for the finally block.
					if (cursor != null)
						cursor.close();
					cursor = db.rawQuery(query, new String[]{messageId});
					if (cursor != null && cursor.getCount() > 0) {
						cursor.moveToFirst();
						do {
							messageText = cursor.getString(0);
						} while (cursor.moveToNext());
					}
				}
			} catch (Exception e) {
				String error = "getMessages" + e.getLocalizedMessage();
			} finally {
				if (db != null)
					db.close();
				if (cursor != null)
					cursor.close();
			}
		}
		return messageText;
	}

	@Override
	public synchronized void close() {
		if (db != null) {
			db.close();
			db = null;
		}
		super.close();
	}

	/**
	 * Left empty with a fixed version of 1, so the helper never creates or migrates tables. Every
	 * query relies on the tables already being in the database file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}


	/**
	 * Loads every app_properties row into a map keyed by property_id, and a repeated id keeps the
	 * last value read. The result is an empty map when the table has no rows and null when the
	 * query throws, so callers must check for both.
	 */
	public Map<String, String> getAppProperties() {
		Cursor cursor = null;
		Map<String, String> keyValueMap = new HashMap<>();
		try {
			if (db == null || !db.isOpen()) {
				db = this.getReadableDatabase();
			}
			String query = "select property_id, property_value from app_properties";
			cursor = db.rawQuery(query, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					keyValueMap.put(cursor.getString(0), cursor.getString(1));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String error = "getPopertyValue " + e.getLocalizedMessage();
			return null;
		} finally {
			if (db != null)
				db.close();
			if (cursor != null)
				cursor.close();
		}
		return keyValueMap;
	}

	/*  For module properties  */
	public List<WidgetInfo> getModuleProperties(String vc_id) {
		// Each matching row becomes its own WidgetInfo carrying exactly one WidgetPropertyInfo, so
		// a widget with three properties appears three times in the list.
		Cursor cursor = null;
		List<WidgetInfo> widgetDetails = new ArrayList<WidgetInfo>();
		try {
			if (db == null || !db.isOpen()) {
				db = this.getReadableDatabase();
			}
			StringBuilder query = new StringBuilder();

			// Sorting on widget_identifier cast to REAL orders numerically. For example, "9" comes
			// before "10", whereas a text sort would put "10" first.
			query
					.append("Select * from vc_all_widgets_properties where vc_id =  ? order by cast(widget_identifier as REAL) asc");

			cursor = db.rawQuery(query.toString(), new String[]{vc_id});
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					WidgetInfo widget = new WidgetInfo();
					widget.set_widget_identifier(cursor.getString(cursor.getColumnIndex("widget_identifier")));
					widget.set_vc_id(cursor.getString(cursor.getColumnIndex("vc_id")));
					widget.set_vc_widget_id(cursor.getString(cursor.getColumnIndex("vc_widget_id")));
					widget.set_widget_type_id(cursor.getString(cursor.getColumnIndex("widget_type_id")));
					widget.set_widget_sequence(cursor.getString(cursor.getColumnIndex("widget_sequence")));
					widget.set_is_dynamic(cursor.getString(cursor.getColumnIndex("is_dynamic")));
					widget.set_dynamic_wdgt_order(cursor.getString(cursor.getColumnIndex("dynamic_wdgt_order")));

					WidgetPropertyInfo widgetPropertiesInfo = new WidgetPropertyInfo();
					widgetPropertiesInfo.set_property_id(cursor.getString(cursor.getColumnIndex("property_id")));
					widgetPropertiesInfo.set_property_value(cursor.getString(cursor.getColumnIndex("property_value")));
					widgetPropertiesInfo.set_value_type(cursor.getString(cursor.getColumnIndex("value_type")));
					widget.setWidgetProperties(widgetPropertiesInfo);
					widget.set_widget_placeholder(cursor.getString(cursor.getColumnIndex("widget_placeholder")));
					widgetDetails.add(widget);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// Rows already added before an exception stay in the list, so a failure can return a
			// partial list rather than an empty one.
			String error = "getAppProperty " + e.getLocalizedMessage();
		} finally {
			if (db != null)
				db.close();
			if (cursor != null)
				cursor.close();
		}
		return widgetDetails;
	}

	/*  For bottom bar properties  */
	public List<WidgetInfo> getBottomBarProperties(String vc_id) {
		// Uses the same row-to-WidgetInfo mapping as getModuleProperties, narrowed to rows whose
		// vc_widget_id is the literal customTabBar.
		Cursor cursor = null;
		List<WidgetInfo> widgetDetails = new ArrayList<WidgetInfo>();
		try {
			// Unlike the other methods, this one always asks the helper for a readable database,
			// even when the shared handle is already open.
			db = this.getReadableDatabase();
			StringBuilder query = new StringBuilder();

			query
					.append("Select * from vc_all_widgets_properties where vc_id =  ? and vc_widget_id = ? order by cast(widget_identifier as REAL) asc");

			cursor = db.rawQuery(query.toString(), new String[]{vc_id, "customTabBar"});
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					WidgetInfo widget = new WidgetInfo();
					widget.set_widget_identifier(cursor.getString(cursor.getColumnIndex("widget_identifier")));
					widget.set_vc_id(cursor.getString(cursor.getColumnIndex("vc_id")));
					widget.set_vc_widget_id(cursor.getString(cursor.getColumnIndex("vc_widget_id")));
					widget.set_widget_type_id(cursor.getString(cursor.getColumnIndex("widget_type_id")));
					widget.set_widget_sequence(cursor.getString(cursor.getColumnIndex("widget_sequence")));
					widget.set_is_dynamic(cursor.getString(cursor.getColumnIndex("is_dynamic")));
					widget.set_dynamic_wdgt_order(cursor.getString(cursor.getColumnIndex("dynamic_wdgt_order")));

					WidgetPropertyInfo widgetPropertiesInfo = new WidgetPropertyInfo();
					widgetPropertiesInfo.set_property_id(cursor.getString(cursor.getColumnIndex("property_id")));
					widgetPropertiesInfo.set_property_value(cursor.getString(cursor.getColumnIndex("property_value")));
					widgetPropertiesInfo.set_value_type(cursor.getString(cursor.getColumnIndex("value_type")));
					widget.setWidgetProperties(widgetPropertiesInfo);
					widget.set_widget_placeholder(cursor.getString(cursor.getColumnIndex("widget_placeholder")));
					widgetDetails.add(widget);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String error = "getAppProperty " + e.getLocalizedMessage();
		} finally {
			if (db != null)
				db.close();
			if (cursor != null)
				cursor.close();
		}
		return widgetDetails;
	}

	public String getAppProperty(String key) {
		Cursor cursor = null;
		// Holds the property_value of the first matching row. It stays null for a null key, for no
		// match, or when the query throws.
		String appProperty = null;
		if (key != null) {
			try {
				if (db == null || !db.isOpen()) {
					db = this.getReadableDatabase();
				}
				String query = "Select * from app_properties where property_id = ?";
				cursor = db.rawQuery(query, new String[]{key});
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					appProperty = cursor.getString(cursor.getColumnIndex("property_value"));
				}
			} catch (Exception e) {
				String error = "getAppProperty " + e.getLocalizedMessage();
			} finally {
				if (db != null)
					db.close();
				if (cursor != null)
					cursor.close();
			}
		}
		return appProperty;
	}

	/**
	 * Maps each view_controller_properties row of one screen by its property_id. If two rows share
	 * an id, the later one read replaces the earlier. A null vcId gives an empty map, and an
	 * exception returns whatever was added before it, so the result is never null.
	 */
	public ConcurrentHashMap<String, ViewControllerDao> getViewControllerProperties(
			String vcId) {
		ConcurrentHashMap<String, ViewControllerDao> viewcontroller_properties = new ConcurrentHashMap<>();
		if (vcId != null) {
			Cursor cursor = null;
			try {
				if (db == null || !db.isOpen()) {
					db = this.getReadableDatabase();
				}
				String query = "Select * from view_controller_properties where vc_id = ?";
				cursor = db.rawQuery(query, new String[]{vcId});
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						ViewControllerDao viewcontroller = new ViewControllerDao();
						viewcontroller.setSrNo(cursor.getString(cursor.getColumnIndex("sr_no")));
						viewcontroller.setVcId(cursor.getString(cursor.getColumnIndex("vc_id")));
						viewcontroller.setTaskId(cursor.getString(cursor.getColumnIndex("task_id")));
						viewcontroller.setPropertyId(cursor.getString(cursor.getColumnIndex("property_id")));
						viewcontroller.setPropertyValue(cursor.getString(cursor.getColumnIndex("property_value")));
						viewcontroller.setValueType(cursor.getString(cursor.getColumnIndex("value_type")));
						viewcontroller_properties.put(viewcontroller.getPropertyId(), viewcontroller);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				String error = "ViewControllersProperties " + e.getLocalizedMessage();
			} finally {
				if (db != null)
					db.close();
				if (cursor != null)
					cursor.close();
			}
		}
		return viewcontroller_properties;
	}

	/**
	 * Returns every view_controller_properties row of a task as a list ordered by vc_id. It keeps
	 * duplicate property ids that getViewControllerProperties would collapse. The list is empty
	 * for a null taskId.
	 */
	public List<ViewControllerDao> getVcDetailsForTaskId(String taskId) {
		List<ViewControllerDao> viewcontroller = new ArrayList<>();
		if (taskId != null) {
			Cursor cursor = null;
			try {
				if (db == null || !db.isOpen()) {
					db = this.getReadableDatabase();
				}
				String query = "select * from view_controller_properties where task_id = ? order by vc_id";
				cursor = db.rawQuery(query, new String[]{taskId});
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						ViewControllerDao viewControllerDao = new ViewControllerDao();
						viewControllerDao.setSrNo(cursor.getString(cursor.getColumnIndex("sr_no")));
						viewControllerDao.setVcId(cursor.getString(cursor.getColumnIndex("vc_id")));
						viewControllerDao.setTaskId(cursor.getString(cursor.getColumnIndex("task_id")));
						viewControllerDao.setPropertyId(cursor.getString(cursor.getColumnIndex("property_id")));
						viewControllerDao.setPropertyValue(cursor.getString(cursor.getColumnIndex("property_value")));
						viewControllerDao.setValueType(cursor.getString(cursor.getColumnIndex("value_type")));
						viewcontroller.add(viewControllerDao);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				String error = "ViewControllersProperties " + e.getLocalizedMessage();
			} finally {
				if (db != null)
					db.close();
				if (cursor != null)
					cursor.close();
			}
		}
		return viewcontroller;
	}

	public String get_input_widget_style(String key) {
		// Reads the first property_value for the key from app_properties. With no matching row,
		// reading from the empty cursor throws inside the try, so a null key, a missing row and
		// any exception all end at the empty string.
		Cursor cursor = null;
		if (key != null) {
			try {
				if (db == null || !db.isOpen()) {
					db = this.getReadableDatabase();
				}
				String query = "Select property_value from app_properties where property_id = ?";
				cursor = db.rawQuery(query, new String[]{key});

				if (cursor != null) {
					cursor.moveToFirst();
				}
				return cursor.getString(0);
			} catch (Exception e) {
				String error = "getMessages " + e.getLocalizedMessage();
			} finally {
				if (db != null)
					db.close();
				if (cursor != null)
					cursor.close();
			}

		}
		return "";
	}

	public List<String> getSourceProperties(String vc_id) {
		// Collects the value of every source property of one screen. With no matching rows,
		// reading from the empty cursor throws, the catch absorbs it and the list comes back
		// empty.
		Cursor cursor = null;
		List<String> sourceList = new ArrayList<String>();

		try {
			if (db == null || !db.isOpen()) {
				db = this.getReadableDatabase();
			}
			String query = "Select property_value from vc_all_widgets_properties where vc_id = ? and property_id = ? ";
			cursor = db.rawQuery(query, new String[]{vc_id, "source"});

			if (cursor != null) {
				cursor.moveToFirst();
			}
			do {
				sourceList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		} catch (Exception e) {
			String error = "getMessages " + e.getLocalizedMessage();
		} finally {
			if (db != null)
				db.close();
			if (cursor != null)
				cursor.close();
		}
		return sourceList;
	}

	public String publicGetMessages(String msgId) {
		// Public entry to the private message lookup. It gives the same empty-string result for a
		// null or unknown id.
		return getMessages(msgId);
	}

	/**
	 * Returns the property map of a widget in a view controller.
	 */
	public Map<String, String> getPropertyValue(String widgetIdentifier, String vcid, String vcWidgetId, String widget_type_id) {
		Map<String, String> keyValueMap = new HashMap<>();
		if (vcWidgetId == null || vcid == null || widgetIdentifier == null || widget_type_id == null) {
			return null;
		}

		Cursor cursor = null;
		try {
			if (db == null || !db.isOpen()) {
				db = this.getReadableDatabase();
			}
			StringBuilder query = new StringBuilder();

			query
					.append("select property_id, property_value from vc_all_widgets_properties where widget_identifier = ? and vc_id = ? and vc_widget_id = ? and widget_type_id = ?");
			// Any null argument or query error returns
			// null, and no match returns an empty map.
			cursor = db.rawQuery(query.toString(), new String[]{widgetIdentifier, vcid, vcWidgetId, widget_type_id});
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					// A repeated property_id keeps the last value read.
					keyValueMap.put(cursor.getString(0), cursor.getString(1));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String error = "getPopertyValue " + e.getLocalizedMessage();
			return null;
		} finally {
			if (db != null)
				db.close();
			if (cursor != null)
				cursor.close();
		}
		return keyValueMap;
	}

	/**
	 * Builds a widget's property map from three layers. The widget_properties rows of widget_id
	 * supply the set of property ids, widget_type_default_prop_set supplies type defaults, and
	 * vc_widget_properties for the given vc widget, task and screen overrides both.
	 */
	public Map<String, String> getPopertyValue(String vcWidgetId, String taskId, String vcId, String widget_id, String widgetTypeId) {
		Map<String, String> keyValueMap = new HashMap<>();
		if (taskId == null || vcId == null) {
			return null;
		}
		Cursor cursor = null;
		try {
			if (db == null || !db.isOpen()) {
				db = this.getReadableDatabase();
			}
			// For each property, the value is chosen from the override first, then the type
			// default, then the base row. For example, override NULL, default "12" and base "10"
			// gives "12". value_type is chosen the same way, separately. The override join matches
			// on def's columns, so an override is only found when a type default exists for that
			// property.
			String query = "select wdgtprop.property_id as property_id, " +
					" CASE WHEN widget.property_value IS NULL THEN CASE WHEN def.property_value IS NULL THEN wdgtprop.property_value" +
					" ELSE def.property_value END ELSE widget.property_value END as property_value, " +
					" CASE WHEN widget.value_type IS NULL THEN CASE WHEN def.value_type IS NULL THEN wdgtprop.value_type " +
					" ELSE def.value_type END ELSE widget.value_type END as value_type " +
					" FROM (select ? as task_id, ? as vc_id, ? as widget_type_id, " +
					" property_id, property_value, value_type FROM widget_properties where widget_id = ?) wdgtprop " +
					" LEFT OUTER JOIN (select ? as task_id, ? as vc_id, ? as widget_id, " +
					" property_id, property_value, widget_type_id, value_type FROM widget_type_default_prop_set) def  " +
					" ON wdgtprop.widget_type_id = def.widget_type_id AND def.property_id = wdgtprop.property_id " +
					" LEFT OUTER JOIN vc_widget_properties widget  ON def.widget_type_id = widget.widget_type_id " +
					" AND def.property_id = widget.property_id and  widget.vc_widget_id = ? and widget.task_id = def.task_id and widget.vc_id = def.vc_id " +
					" WHERE  wdgtprop.task_id = ? AND wdgtprop.vc_id = ?";
			// Parameters in the order of the placeholders above
			cursor = db.rawQuery(query, new String[]{taskId, vcId, widgetTypeId, widget_id,
					taskId, vcId, widget_id, vcWidgetId, taskId, vcId});
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					// A value_type other than value (compared case-insensitively, and including
					// null) means the stored value is a message id. It is replaced by that
					// message's text, or by the empty string when no text is found.
					if (!VALUE_TYPE_VALUE.equalsIgnoreCase(cursor.getString(2))) {
						String messages = getMessages(cursor.getString(1));
						keyValueMap.put(cursor.getString(0), messages);
					} else {
						keyValueMap.put(cursor.getString(0), cursor.getString(1));
					}

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String error = "getPopertyValue " + e.getLocalizedMessage();
			return null;
		} finally {
			if (db != null)
				db.close();
			if (cursor != null)
				cursor.close();
		}
		return keyValueMap;
	}

	/**
	 * Checks whether the downloaded database contains the expected tables.
	 */
	public Boolean verifyDownloadedDb(SQLiteDatabase db) {
		// Returns true if the EXISTS query can be prepared, which needs all five tables to exist.
		// SQLite rejects a missing table when the statement is prepared, and the catch turns that
		// into false. The result row is never read, so empty tables still pass.
		try {
			// The parameter shadows the field. A null or closed argument is replaced by the
			// helper's own database, so in that case the check runs on the file this helper
			// manages.
			if (db == null || !db.isOpen()) {
				db = this.getReadableDatabase();
			}
			db.rawQuery(
					"SELECT EXISTS(Select * from app_messages,app_messages_ml,app_properties,vc_all_widgets_properties,view_controller_properties)",
					null).close();
			return true;
		} catch (Exception ex) {
			String error = "verifyDownloadedDb " + ex.getLocalizedMessage();
			return false;
		}
		finally {
			// The checked database, including one passed in by the caller, is closed before
			// returning, so the caller must not use it afterwards.
			if (db != null) {
				db.close();
			}
		}
	}
}
