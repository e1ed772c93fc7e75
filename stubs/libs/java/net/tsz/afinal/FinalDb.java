// Stand-in for the afinal library's FinalDb (net.tsz.afinal), written from this app's calls: a small
// object store over android.database.sqlite. A class is kept in a table (its @Table name, else its
// name), one column for each field of a plain type (text, numbers, booleans); the key is the @Id field,
// else the field "id" or "_id". An int key is numbered by SQLite when the row is saved.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {
    private static final String TAG = "FinalDb";
    private static final Map<String, FinalDb> DATABASES = new HashMap<String, FinalDb>();

    private final SQLiteDatabase db;
    private final boolean debug;
    private final Set<Class<?>> checkedTables = new HashSet<Class<?>>();

    private FinalDb(SQLiteDatabase db, boolean debug) {
        this.db = db;
        this.debug = debug;
    }

    public static synchronized FinalDb create(Context context, String dbName, boolean isDebug) {
        String path = context.getDatabasePath(dbName).getPath();
        FinalDb finalDb = DATABASES.get(path);
        if (finalDb == null || !finalDb.db.isOpen()) {
            context.getDatabasePath(dbName).getParentFile().mkdirs();
            finalDb = new FinalDb(SQLiteDatabase.openOrCreateDatabase(path, null), isDebug);
            DATABASES.put(path, finalDb);
        }
        return finalDb;
    }

    public void save(Object entity) {
        checkTable(entity.getClass());
        ContentValues values = toValues(entity);
        Field id = idField(entity.getClass());
        if (isNumberKey(id) && ((Number) get(id, entity)).longValue() == 0) {
            values.remove(id.getName());
        }
        debug("save " + tableName(entity.getClass()) + " " + values);
        db.insert(tableName(entity.getClass()), null, values);
    }

    public void update(Object entity) {
        checkTable(entity.getClass());
        Field id = idField(entity.getClass());
        ContentValues values = toValues(entity);
        debug("update " + tableName(entity.getClass()) + " " + values);
        db.update(tableName(entity.getClass()), values, id.getName() + "=?", new String[]{String.valueOf(get(id, entity))});
    }

    public <T> T findById(Object id, Class<T> clazz) {
        checkTable(clazz);
        List<T> rows = query(clazz, idField(clazz).getName() + "=?", new String[]{String.valueOf(id)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        checkTable(clazz);
        return query(clazz, null, null);
    }

    public void deleteById(Class<?> clazz, Object id) {
        checkTable(clazz);
        db.delete(tableName(clazz), idField(clazz).getName() + "=?", new String[]{String.valueOf(id)});
    }

    public void deleteByWhere(Class<?> clazz, String strWhere) {
        checkTable(clazz);
        debug("delete from " + tableName(clazz) + " where " + strWhere);
        db.delete(tableName(clazz), strWhere, null);
    }

    private <T> List<T> query(Class<T> clazz, String selection, String[] args) {
        List<T> rows = new ArrayList<T>();
        Cursor cursor = db.query(tableName(clazz), null, selection, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                T entity = newInstance(clazz);
                for (Field field : columns(clazz)) {
                    // A column is always named after its field, whereas afinal's @Property
                    // annotation can give it another column name, and that annotation is not read
                    // here.
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        set(field, entity, cursor, index);
                    }
                }
                rows.add(entity);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    private void checkTable(Class<?> clazz) {
        if (checkedTables.contains(clazz)) {
            return;
        }
        Field id = idField(clazz);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz)).append(" (");
        sql.append(id.getName()).append(isNumberKey(id) ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
        for (Field field : columns(clazz)) {
            if (!field.equals(id)) {
                sql.append(", ").append(field.getName());
            }
        }
        sql.append(")");
        debug(sql.toString());
        db.execSQL(sql.toString());
        checkedTables.add(clazz);
    }

    private static String tableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        return table != null ? table.name() : clazz.getName().replace('.', '_').replace('$', '_');
    }

    private static Field idField(Class<?> clazz) {
        Field named = null;
        for (Field field : columns(clazz)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
            if (named == null && (field.getName().equals("id") || field.getName().equals("_id"))) {
                named = field;
            }
        }
        if (named == null) {
            throw new IllegalStateException(clazz.getName() + " has no key field");
        }
        return named;
    }

    private static boolean isNumberKey(Field id) {
        return id.getType() == int.class || id.getType() == Integer.class || id.getType() == long.class || id.getType() == Long.class;
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Only plain-typed fields become columns, and only Java's transient modifier drops
                // one. afinal also stores java.util.Date fields, skips fields marked with its own
                // @Transient annotation, and follows @ManyToOne and @OneToMany links.
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic() && isPlain(field.getType())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static boolean isPlain(Class<?> type) {
        return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class;
    }

    private static ContentValues toValues(Object entity) {
        ContentValues values = new ContentValues();
        for (Field field : columns(entity.getClass())) {
            Object value = get(field, entity);
            if (value == null) {
                values.putNull(field.getName());
            } else if (value instanceof Boolean) {
                values.put(field.getName(), (Boolean) value ? 1 : 0);
            } else {
                values.put(field.getName(), value.toString());
            }
        }
        return values;
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object entity, Cursor cursor, int index) {
        Class<?> type = field.getType();
        try {
            if (type == String.class) {
                field.set(entity, cursor.getString(index));
            } else if (type == int.class || type == Integer.class) {
                field.set(entity, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(entity, cursor.getLong(index));
            } else if (type == float.class || type == Float.class) {
                field.set(entity, cursor.getFloat(index));
            } else if (type == double.class || type == Double.class) {
                field.set(entity, cursor.getDouble(index));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(entity, cursor.getInt(index) != 0);
            } else if (type == short.class || type == Short.class) {
                field.set(entity, cursor.getShort(index));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
    }

    private void debug(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
