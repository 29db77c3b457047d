/*
 * Exposes the same FinalDb operations as BaseDao through one lazily built singleton, with the
 * entity class passed on each call instead of read from a type argument. Every method fetches
 * DbCreator.get() at call time, so after DbCreator.changeDatabase the next call reaches the newly
 * named database. saveUnduplicate adds a replace-on-equal step before saving, built from a full
 * table read, a delete and a save.
 */
package com.dravelor.wannysenglish.db;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.Limit;
import net.tsz.afinal.OrderBy;
import net.tsz.afinal.UpdateSet;
import net.tsz.afinal.Where;

public class DaoHelper {
    private static DaoHelper self;

    private DaoHelper() {
        super();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized DaoHelper getInstance() {
        if (null == self) {
            self = new DaoHelper();
        }
        return self;
    }

    /**
     * Destroys the FinalDb that DbCreator.get() returns, creating one first if none exists. It
     * then clears the singleton so the next getInstance() builds a new helper.
     */
    public final void destroy() {
        DbCreator.get().destroy();
        self = null;
    }

    public final void execSQL(Class<?> clazz, String sqlStr, Object[] bindArgs) {
        DbCreator.get().execSQL(clazz, sqlStr, bindArgs);
    }

    public final <T> void save(T entity) {
        DbCreator.get().save(entity);
    }

    public final <T> void save(List<T> entities) {
        DbCreator.get().save(entities);
    }
    
    /**
     * 增加检查重复的功能
     */
    public final <T> void saveUnduplicate(List<T> entities) {
        // A null list does nothing. Each element is handled separately, so every element triggers
        // its own full table read.
        if(entities != null){
            for(T t : entities){
                saveUnduplicate(t);
            }
        }
    }
    
    /**
     * 增加检查重复的功能
     */
    public final <T> void saveUnduplicate(T entity) {
        // Loads every row of the entity's runtime class, deletes the first stored row that
        // entity.equals accepts, then saves entity. The break means only one match is removed.
        // With Object's default equals a freshly loaded row never matches, so the save then just
        // adds a row. A null entity is ignored.
        if(entity != null){
            FinalDb finalDb = DbCreator.get();
            List<?> lst = finalDb.findAll(entity.getClass());
            for(Object oldObj : lst){
                if(entity.equals(oldObj)){
                    finalDb.delete(oldObj);
                    break;
                }
            }
            finalDb.save(entity);
        }
    }
    
    public final <T> void saveOrUpdate(T entity) {
        DbCreator.get().saveOrUpdate(entity);
    }

    public final <T> void delete(T entity) {
        DbCreator.get().delete(entity);
    }

    public final void deleteAll(Class<?> clazz) {
        DbCreator.get().deleteAll(clazz);
    }

    public final void deleteByWhere(Class<?> clazz, Where where) {
        DbCreator.get().deleteByWhere(clazz, where);
    }
    
    /**
     * The cast is unchecked: T is whatever the caller's assignment infers, with no runtime check
     * against clazz, so a mismatch surfaces as a ClassCastException only where an element is used.
     */
    @SuppressWarnings("unchecked")
    public final <T> T queryOne(Class<?> clazz) {
        T obj = null;
        List<T> lst = (List<T>) DbCreator.get().findAll(clazz, null, new Limit(1));
        if (lst != null && lst.size() > 0) obj = lst.get(0);
        return obj;
    }
    
    /**
     * Same as queryOne(Class), but the OrderBy decides which single row comes back. Returns null
     * when nothing is found.
     */
    @SuppressWarnings("unchecked")
    public final <T> T queryOne(Class<?> clazz, OrderBy orderBy) {
        T obj = null;
        List<T> lst = (List<T>) DbCreator.get().findAll(clazz, orderBy, new Limit(1));
        if (lst != null && lst.size() > 0) obj = lst.get(0);
        return obj;
    }
    
    @SuppressWarnings("unchecked")
    public final <T> List<T> queryAll(Class<?> clazz) {
        return (List<T>) DbCreator.get().findAll(clazz);
    }

    /**
     * Takes Class<T>, so the compiler ties the result type to clazz and no cast is needed, unlike
     * the overloads that take Class<?>.
     */
    public final <T> List<T> queryByWhere(Class<T> clazz, Where where) {
        return DbCreator.get().findAllByWhere(clazz, where);
    }

    @SuppressWarnings("unchecked")
    public final <T> List<T> queryByWhere(Class<?> clazz, Where where, OrderBy orderBy) {
        return (List<T>) DbCreator.get().findAllByWhere(clazz, where, orderBy);
    }

    @SuppressWarnings("unchecked")
    public final <T> List<T> queryByWhere(Class<?> clazz, Where where, OrderBy orderBy, Limit limit) {
        return (List<T>) DbCreator.get().findAllByWhere(clazz, where, orderBy, limit);
    }
    
    public final <T> List<T> queryAll(Class<T> clazz, OrderBy orderBy, Limit limit) {
        return DbCreator.get().findAll(clazz, orderBy, limit);
    }

    public final <T> void update(T entity) {
        DbCreator.get().update(entity);
    }

    public final void updateBatch(Class<?> clazz, UpdateSet updateSet, Where where) {
        DbCreator.get().updateBatch(clazz, updateSet, where);
    }
    
    /**
     * Passes a null Where, so the result equals count(clazz, null).
     */
    public final long countAll(Class<?> clazz) {
        return DbCreator.get().count(clazz, null);
    }

    public final long count(Class<?> clazz, Where where) {
        return DbCreator.get().count(clazz, where);
    }
}
