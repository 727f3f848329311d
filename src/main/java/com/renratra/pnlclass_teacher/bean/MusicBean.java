/*
 * Describes the choices offered when adding or editing lesson progress for one song: a list of
 * option groups, each with a display order, a required flag and child options. Selections are
 * recorded twice, as selectId and selectTitle on the group and as isSelected on each child, and
 * nothing in these classes keeps the two in step. Every class in the tree is Serializable, so the
 * whole object can be written with Java serialization.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 添加/编辑课堂进度时的选项
 */
public class MusicBean implements Serializable {
    private int songId;
    private String showAllRange;
    private List<EnumListBean> enumList;

    public int getSongId() {
        return songId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public String getShowAllRange() {
        return showAllRange;
    }

    public void setShowAllRange(String showAllRange) {
        this.showAllRange = showAllRange;
    }

    public List<EnumListBean> getEnumList() {
        return enumList;
    }

    public void setEnumList(List<EnumListBean> enumList) {
        this.enumList = enumList;
    }

    /**
     * One option group. If any element in childs were not Serializable, writing the parent would
     * throw NotSerializableException, so any new nested type must implement Serializable too.
     */
    public static class EnumListBean implements Serializable {
        private String name;
        private String enumType; //提交时作为 key，如 skillId、fingeringId、courseScope、courseOwnName
        /**
         * Stored as text, so compare with equals("2") or parse it first.
         */
        private String optType; //0~3 对应不同的编辑样式
        /**
         * An int order key; nothing here sorts enumList by it.
         */
        private int displayIndex;
        /**
         * A string, so compare with "1".equals(isRequired), which also copes with null.
         */
        private String isRequired; //"1" 必填
        private String instrumentId;
        /**
         * For example, two selected children with enumId 3 and 7 give "3,7", and splitting on ","
         * recovers them; an empty string splits into one empty item.
         */
        private String selectId; //已选的 enumId，多选以逗号分隔
        private String selectTitle; //已选项的显示文字
        private List<ChildsBean> childs;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEnumType() {
            return enumType;
        }

        public void setEnumType(String enumType) {
            this.enumType = enumType;
        }

        public String getOptType() {
            return optType;
        }

        public void setOptType(String optType) {
            this.optType = optType;
        }

        public int getDisplayIndex() {
            return displayIndex;
        }

        public void setDisplayIndex(int displayIndex) {
            this.displayIndex = displayIndex;
        }

        public String getIsRequired() {
            return isRequired;
        }

        public void setIsRequired(String isRequired) {
            this.isRequired = isRequired;
        }

        public String getInstrumentId() {
            return instrumentId;
        }

        public void setInstrumentId(String instrumentId) {
            this.instrumentId = instrumentId;
        }

        public String getSelectId() {
            return selectId;
        }

        public void setSelectId(String selectId) {
            this.selectId = selectId;
        }

        public String getSelectTitle() {
            return selectTitle;
        }

        public void setSelectTitle(String selectTitle) {
            this.selectTitle = selectTitle;
        }

        public List<ChildsBean> getChilds() {
            return childs;
        }

        public void setChilds(List<ChildsBean> childs) {
            this.childs = childs;
        }

        /**
         * One selectable option within a group.
         */
        public static class ChildsBean implements Serializable {
            private String enumId;
            private String enumName;
            /**
             * Split on "," to get the separate values, so "a,b" gives two items.
             */
            private String enumValue; //以逗号分隔的取值
            /**
             * Like isRequired, any value other than "1", including null, means not selected.
             */
            private String isSelected; //"1" 已选

            public String getEnumId() {
                return enumId;
            }

            public void setEnumId(String enumId) {
                this.enumId = enumId;
            }

            public String getEnumName() {
                return enumName;
            }

            public void setEnumName(String enumName) {
                this.enumName = enumName;
            }

            public String getEnumValue() {
                return enumValue;
            }

            public void setEnumValue(String enumValue) {
                this.enumValue = enumValue;
            }

            public String getIsSelected() {
                return isSelected;
            }

            public void setIsSelected(String isSelected) {
                this.isSelected = isSelected;
            }
        }
    }
}
