/*
 * Stand-in of afinal's FinalDb (afinal is not served): a small object store over Android's SQLite.
 * Each entity class gets a table named after the class, made on first use, with a column per
 * field (int/long/boolean and their boxes INTEGER, float/double REAL, String TEXT; static and
 * transient fields are left out). A field named "id" or "_id" is the primary key; a numeric one
 * left at 0 or null is numbered by SQLite on save and written back into the entity. Entities
 * without such a field can be saved, found, counted and deleted by Where, but not updated or
 * deleted one by one. Values always reach SQLite as bound parameters.
 */
package net.tsz.afinal;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinalDb {

    /** Called when the database on disk has an older version than the one asked for. */
    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private static final String TAG = "FinalDb";
    private final SQLiteOpenHelper helper;
    private final boolean debug;
    private final Map<Class<?>, Table> tables = new HashMap<>();

    private FinalDb(Context context, String dbName, int dbVersion, boolean debug,
                    final DbUpdateListener listener) {
        this.debug = debug;
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // With no listener, this stub leaves an older database as it is. afinal's helper
                // drops its tables in that case.
                if (listener != null) listener.onUpgrade(db, oldVersion, newVersion);
            }
        };
    }

    public static FinalDb create(Context context, String dbName, int dbVersion, boolean isDebug,
                                 DbUpdateListener listener) {
        // Each call builds a new FinalDb with its own helper. afinal's create instead returns the
        // instance it already holds for the same database name.
        return new FinalDb(context, dbName, dbVersion, isDebug, listener);
    }

    /** Closes the database; a later call opens it again. */
    public synchronized void destroy() {
        helper.close();
        tables.clear();
    }

    /** Runs the given SQL once the table of clazz exists. */
    public void execSQL(Class<?> clazz, String sql, Object[] bindArgs) {
        table(clazz);
        log(sql);
        if (bindArgs == null) helper.getWritableDatabase().execSQL(sql);
        else helper.getWritableDatabase().execSQL(sql, bindArgs);
    }

    public void save(Object entity) {
        Table t = table(entity.getClass());
        boolean numbered = t.autoId && isUnset(get(t.id, entity));
        StringBuilder cols = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (Field f : t.columns) {
            if (numbered && f == t.id) continue;
            cols.append(cols.length() > 0 ? ", " : "").append(quote(f.getName()));
            marks.append(marks.length() > 0 ? ", ?" : "?");
            args.add(get(f, entity));
        }
        try (SQLiteStatement st = statement("INSERT INTO " + t.name + " (" + cols + ") VALUES ("
                + marks + ")", args.toArray())) {
            long rowId = st.executeInsert();
            if (rowId == -1) throw new IllegalStateException("insert into " + t.name + " failed");
            // The SQLite row id is written back into the entity here. afinal's plain save does not
            // do this; there only saveBindId binds the id.
            if (numbered) set(t.id, entity, rowId);
        }
    }

    /** Saves all entities in one transaction. */
    public void save(List<?> entities) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Object entity : entities) save(entity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Updates the row with the entity's id, or saves the entity when there is none. */
    public void saveOrUpdate(Object entity) {
        Table t = idTable(entity.getClass());
        Object id = get(t.id, entity);
        if (!isUnset(id) && count(entity.getClass(), new Where(quote(t.id.getName()) + " = ?", id)) > 0) {
            update(entity);
        } else {
            save(entity);
        }
    }

    public void update(Object entity) {
        Table t = idTable(entity.getClass());
        StringBuilder sets = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (Field f : t.columns) {
            if (f == t.id) continue;
            sets.append(sets.length() > 0 ? ", " : "").append(quote(f.getName())).append(" = ?");
            args.add(get(f, entity));
        }
        if (args.isEmpty()) return;
        args.add(get(t.id, entity));
        run("UPDATE " + t.name + " SET " + sets + " WHERE " + quote(t.id.getName()) + " = ?", args.toArray());
    }

    /** Sets the columns of updateSet in every row the where matches (all rows when null). */
    public void updateBatch(Class<?> clazz, UpdateSet updateSet, Where where) {
        Table t = table(clazz);
        StringBuilder sets = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (Map.Entry<String, Object> e : updateSet.values.entrySet()) {
            sets.append(sets.length() > 0 ? ", " : "").append(quote(e.getKey())).append(" = ?");
            args.add(e.getValue());
        }
        if (where != null) {
            for (Object a : where.args) args.add(a);
        }
        run("UPDATE " + t.name + " SET " + sets + where(where), args.toArray());
    }

    public void delete(Object entity) {
        Table t = idTable(entity.getClass());
        run("DELETE FROM " + t.name + " WHERE " + quote(t.id.getName()) + " = ?",
                new Object[]{get(t.id, entity)});
    }

    public void deleteAll(Class<?> clazz) {
        deleteByWhere(clazz, null);
    }

    /** Deletes the rows the where matches (all rows when null). */
    public void deleteByWhere(Class<?> clazz, Where where) {
        run("DELETE FROM " + table(clazz).name + where(where), where == null ? null : where.args);
    }

    /** Counts the rows the where matches (all rows when null). */
    public long count(Class<?> clazz, Where where) {
        try (SQLiteStatement st = statement("SELECT COUNT(*) FROM " + table(clazz).name + where(where),
                where == null ? null : where.args)) {
            return st.simpleQueryForLong();
        }
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null, null, null);
    }

    public <T> List<T> findAll(Class<T> clazz, OrderBy orderBy, Limit limit) {
        return findAllByWhere(clazz, null, orderBy, limit);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, Where where) {
        return findAllByWhere(clazz, where, null, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, Where where, OrderBy orderBy) {
        return findAllByWhere(clazz, where, orderBy, null);
    }

    /** Rows the where matches (all when null), in orderBy order, at most limit of them. */
    public <T> List<T> findAllByWhere(Class<T> clazz, Where where, OrderBy orderBy, Limit limit) {
        Table t = table(clazz);
        StringBuilder sql = new StringBuilder("SELECT ");
        for (int i = 0; i < t.columns.size(); i++) {
            sql.append(i > 0 ? ", " : "").append(quote(t.columns.get(i).getName()));
        }
        sql.append(" FROM ").append(t.name).append(where(where));
        if (orderBy != null) sql.append(" ORDER BY ").append(orderBy.clause);
        List<Object> args = new ArrayList<>();
        if (where != null) {
            for (Object a : where.args) args.add(a);
        }
        if (limit != null) {
            sql.append(" LIMIT ?");
            args.add(limit.count);
        }
        List<T> rows = new ArrayList<>();
        try (Cursor c = query(sql.toString(), args.toArray())) {
            Constructor<T> make = clazz.getDeclaredConstructor();
            make.setAccessible(true);
            while (c.moveToNext()) {
                T row = make.newInstance();
                for (int i = 0; i < t.columns.size(); i++) read(c, i, t.columns.get(i), row);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make a " + clazz.getName(), e);
        }
        return rows;
    }

    private static final class Table {
        final String name;
        final List<Field> columns = new ArrayList<>();
        Field id;
        boolean autoId;

        Table(Class<?> clazz) {
            name = quote(clazz.getName().replace('.', '_'));
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || sqlType(f.getType()) == null) continue;
                    f.setAccessible(true);
                    columns.add(f);
                    if (id == null && (f.getName().equals("id") || f.getName().equals("_id"))) id = f;
                }
            }
            if (columns.isEmpty()) throw new IllegalArgumentException(clazz.getName() + " has no fields to store");
            Class<?> type = id == null ? null : id.getType();
            autoId = type == int.class || type == Integer.class || type == long.class || type == Long.class;
        }
    }

    private synchronized Table table(Class<?> clazz) {
        Table t = tables.get(clazz);
        if (t == null) {
            t = new Table(clazz);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(t.name).append(" (");
            for (int i = 0; i < t.columns.size(); i++) {
                Field f = t.columns.get(i);
                sql.append(i > 0 ? ", " : "").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
                if (f == t.id) sql.append(t.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
            run(sql.append(')').toString(), null);
            tables.put(clazz, t);
        }
        return t;
    }

    private Table idTable(Class<?> clazz) {
        Table t = table(clazz);
        if (t.id == null) throw new IllegalArgumentException(clazz.getName() + " has no id field");
        return t;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) return "INTEGER";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        if (type == String.class) return "TEXT";
        return null;
    }

    private static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }

    private static String where(Where where) {
        return where == null ? "" : " WHERE " + where.clause;
    }

    private static boolean isUnset(Object id) {
        return id == null || (id instanceof Number && ((Number) id).longValue() == 0);
    }

    private static Object get(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object entity, long rowId) {
        try {
            if (f.getType() == int.class || f.getType() == Integer.class) f.set(entity, (int) rowId);
            else f.set(entity, rowId);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void read(Cursor c, int i, Field f, Object row) throws IllegalAccessException {
        Class<?> type = f.getType();
        if (c.isNull(i)) {
            if (!type.isPrimitive()) f.set(row, null);
        } else if (type == int.class || type == Integer.class) {
            f.set(row, c.getInt(i));
        } else if (type == long.class || type == Long.class) {
            f.set(row, c.getLong(i));
        } else if (type == boolean.class || type == Boolean.class) {
            f.set(row, c.getLong(i) != 0);
        } else if (type == float.class || type == Float.class) {
            f.set(row, c.getFloat(i));
        } else if (type == double.class || type == Double.class) {
            f.set(row, c.getDouble(i));
        } else {
            f.set(row, c.getString(i));
        }
    }

    private void log(String sql) {
        if (debug) Log.d(TAG, sql);
    }

    private static void bind(SQLiteProgram program, Object[] args) {
        if (args == null) return;
        for (int i = 0; i < args.length; i++) DatabaseUtils.bindObjectToProgram(program, i + 1, args[i]);
    }

    private SQLiteStatement statement(String sql, Object[] args) {
        log(sql);
        SQLiteStatement st = helper.getWritableDatabase().compileStatement(sql);
        bind(st, args);
        return st;
    }

    private void run(String sql, Object[] args) {
        try (SQLiteStatement st = statement(sql, args)) {
            st.executeUpdateDelete();
        }
    }

    private Cursor query(String sql, final Object[] args) {
        log(sql);
        return helper.getWritableDatabase().rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                bind(query, args);
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
    }
}
