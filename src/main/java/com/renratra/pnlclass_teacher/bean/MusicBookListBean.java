/*
 * Carries the score library screen: category tabs, the books, and two counters about the user's
 * own uploads. Entries of types 1 and 2 use the same holder as real books, so check bookType
 * before treating an entry as a book. Only BookListBean is Serializable, so a single book can be
 * serialized but the whole response and its categories cannot.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 曲谱库：分类与曲谱书
 */
public class MusicBookListBean {
    /**
     * Counts only the user's uploads, not bookList entries, so it can differ from bookList.size().
     */
    private int allCount; //我上传的乐谱数
    /**
     * An int, not a boolean; a fresh bean holds 0.
     */
    private int isContainsPri; //我上传的乐谱中是否含搜索结果
    private List<BookListBean> bookList;
    private List<CategoryListBean> categoryList;

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getIsContainsPri() {
        return isContainsPri;
    }

    public void setIsContainsPri(int isContainsPri) {
        this.isContainsPri = isContainsPri;
    }

    public List<BookListBean> getBookList() {
        return bookList;
    }

    public void setBookList(List<BookListBean> bookList) {
        this.bookList = bookList;
    }

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryListBean> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * One book or local entry. Because it is Serializable, it can go into a Bundle with
     * putSerializable, which the outer class cannot.
     */
    public static class BookListBean implements Serializable {
        private String bookId;
        private String bookName;
        private String bookCover;
        private String author;
        private String publishHouse;
        /**
         * A fresh entry holds 0, so one built without setting bookType counts as a score book.
         */
        private int bookType; //0曲谱书 1最近使用（本地入口） 2我上传的（本地入口）
        private int containsNum;
        /**
         * A fresh entry holds 0, which reads as not contained.
         */
        private int isContain; //是否包含搜索的曲目：1是
        private int hasVideo;

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public String getBookCover() {
            return bookCover;
        }

        public void setBookCover(String bookCover) {
            this.bookCover = bookCover;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getPublishHouse() {
            return publishHouse;
        }

        public void setPublishHouse(String publishHouse) {
            this.publishHouse = publishHouse;
        }

        public int getBookType() {
            return bookType;
        }

        public void setBookType(int bookType) {
            this.bookType = bookType;
        }

        public int getContainsNum() {
            return containsNum;
        }

        public void setContainsNum(int containsNum) {
            this.containsNum = containsNum;
        }

        public int getIsContain() {
            return isContain;
        }

        public void setIsContain(int isContain) {
            this.isContain = isContain;
        }

        public int getHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(int hasVideo) {
            this.hasVideo = hasVideo;
        }
    }

    /**
     * One category tab. categoryId is an int while bookId is a String, so the two never compare
     * directly.
     */
    public static class CategoryListBean {
        private int categoryId;
        private String categoryName;

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
