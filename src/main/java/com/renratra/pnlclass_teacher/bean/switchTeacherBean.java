/*
 * Records a teacher change for one class: a class id, the outgoing and incoming teacher ids and an
 * int type, all plain ints that read 0 until set. Nothing ties oldTeacherId to newTeacherId, so
 * equal ids pass through unchanged.
 */
package com.renratra.pnlclass_teacher.bean;

public class switchTeacherBean {
        private int classId;
        private int oldTeacherId;
        private int newTeacherId;
        private int type;

        public int getClassId() {
                return classId;
        }

        public void setClassId(int classId) {
                this.classId = classId;
        }

        public int getOldTeacherId() {
                return oldTeacherId;
        }

        public void setOldTeacherId(int oldTeacherId) {
                this.oldTeacherId = oldTeacherId;
        }

        public int getNewTeacherId() {
                return newTeacherId;
        }

        public void setNewTeacherId(int newTeacherId) {
                this.newTeacherId = newTeacherId;
        }

        public int getType() {
                return type;
        }

        public void setType(int type) {
                this.type = type;
        }
}
