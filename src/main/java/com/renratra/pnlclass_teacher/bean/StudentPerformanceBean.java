/*
 * Wraps a SparseArray of DBMarkingBean entries keyed by int. The array is supplied at construction
 * and read back through one getter.
 */
package com.renratra.pnlclass_teacher.bean;

import android.util.SparseArray;

import com.renratra.pnlclass_teacher.other.db.greendao.entity.DBMarkingBean;

public class StudentPerformanceBean {
    /**
     * The reference is set only by the constructor, since there is no setter. The array's contents
     * can still be changed through the object returned by the getter.
     */
    private SparseArray<DBMarkingBean> tagSparseArray;

    public StudentPerformanceBean(SparseArray<DBMarkingBean> tagSparseArray) {
        this.tagSparseArray = tagSparseArray;
    }

    public SparseArray<DBMarkingBean> getTagSparseArray() {
        return tagSparseArray;
    }

    /**
     * Delegates to Object.toString, so it prints the class name and hash code rather than the
     * array contents.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
