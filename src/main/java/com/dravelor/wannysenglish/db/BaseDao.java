/*
 * Gives typed DAO subclasses one shared set of save, delete, query, update and count calls, each
 * forwarded to the FinalDb that DbCreator.get() returns at call time. Calls that work on a whole
 * table need an entity class, which is read once per instance from the subclass's generic
 * superclass and kept in clazz. Calls that take an entity pass it straight through and don't use
 * clazz. A subclass must extend BaseDao with a concrete type argument for clazz to be that type.
 */
package com.dravelor.wannysenglish.db;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import net.tsz.afinal.Limit;
import net.tsz.afinal.OrderBy;
import net.tsz.afinal.UpdateSet;
import net.tsz.afinal.Where;

public abstract class BaseDao<T> {
    protected BaseDao() {
        super();
    }
    
    /**
     * Set during construction from getClass(), so it reflects the concrete subclass. For a class
     * declared as extends BaseDao<SentenceInfo> it is SentenceInfo.class. A subclass of that
     * subclass, or one passing a type variable, gets Object.class instead.
     */
    @SuppressWarnings("rawtypes")
    private Class clazz = getSuperClassGenricType(getClass(), 0);

    public final void execSQL(String sqlStr, Object[] bindArgs) {
        DbCreator.get().execSQL(clazz, sqlStr, bindArgs);
    }

    public final void save(T entity) {
        DbCreator.get().save(entity);
    }

    public final void save(List<T> entities) {
        DbCreator.get().save(entities);
    }

    public final void saveOrUpdate(T entity) {
        DbCreator.get().saveOrUpdate(entity);
    }

    @SuppressWarnings("unchecked")
    public final void delete(T entity) {
        DbCreator.get().delete(entity);
    }

    public final void deleteAll() {
        DbCreator.get().deleteAll(clazz);
    }

    public final void deleteByWhere(Where where) {
        DbCreator.get().deleteByWhere(clazz, where);
    }

    /**
     * Asks for at most one row, with a null OrderBy, through Limit(1). Returns null when the
     * result list is null or empty.
     */
    public final T queryOne() {
        T obj = null;
        List<T> lst = DbCreator.get().findAll(clazz, null, new Limit(1));
        if (lst != null && lst.size() > 0) obj = lst.get(0);
        return obj;
    }

    @SuppressWarnings("unchecked")
    public final List<T> queryAll() {
        return (List<T>) DbCreator.get().findAll(clazz);
    }

    @SuppressWarnings("unchecked")
    public final List<T> queryByWhere(Where where) {
        return (List<T>) DbCreator.get().findAllByWhere(clazz, where);
    }
    
    @SuppressWarnings("unchecked")
    public final List<T> queryByWhere(Where where, OrderBy orderBy) {
        return (List<T>) DbCreator.get().findAllByWhere(clazz, where, orderBy);
    }
    
    @SuppressWarnings("unchecked")
    public final List<T> queryByWhere(Where where, OrderBy orderBy, Limit limit) {
        return (List<T>) DbCreator.get().findAllByWhere(clazz, where, orderBy, limit);
    }
    
    @SuppressWarnings("unchecked")
    public final List<T> queryAll(OrderBy orderBy, Limit limit) {
        return (List<T>) DbCreator.get().findAll(clazz, orderBy, limit);
    }

    public final void update(T entity) {
        DbCreator.get().update(entity);
    }
    
    public final void updateBatch(UpdateSet updateSet, Where where) {
        DbCreator.get().updateBatch(clazz, updateSet, where);
    }

    /**
     * Passes null as the Where, the same call count makes, so countAll() and count(null) return
     * the same number.
     */
    public final long countAll() {
        return DbCreator.get().count(clazz, null);
    }

    public final long count(Where where) {
        return DbCreator.get().count(clazz, where);
    }

    @SuppressWarnings("rawtypes")
    private static Class getSuperClassGenricType(Class clazz, int index) {
        // returns the superclass's type argument at index, or Object if it can't be resolved
        Type genType = clazz.getGenericSuperclass();
        Class clz;
        if (!(genType instanceof ParameterizedType)) {
            clz = Object.class;
        } else {
            Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
            // A negative index, or one at or past the number of type arguments, falls back to
            // Object.class.
            if (index >= params.length || index < 0) {
                clz = Object.class;
            } else if (!(params[index] instanceof Class)) {
                clz = Object.class;
            } else {
                clz = (Class) params[index];
            }
        }
        return clz;
    }
}
