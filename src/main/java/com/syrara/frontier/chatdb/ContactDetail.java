/*
 * Holds one item's data as loose fields: ints for kind, level, paging and counts, times as longs,
 * several text fields, an optional ChatRoom and a raw list. Setters store exactly what they
 * receive and getters return it, with no checks or conversions. Fields not marked private can also
 * be read and written directly by other classes in com.syrara.frontier.chatdb.
 */
package com.syrara.frontier.chatdb;

import java.util.ArrayList;
import java.util.Date;

/**
 * Plain mutable holder. Strings start as "", so their getters return "" until set. lastSync,
 * chatRoom and items start null and their getters return null until set.
 */
public final class ContactDetail {
    int kind = 0;
    /**
     * These are plain ints with no range checks, and nothing here keeps total consistent with
     * count, position or pageNumber.
     */
    int level = 0, count = 0, position = 0, total = 0, pageNumber = 0;
    /**
     * Times are stored as given, and this class does not fix their unit.
     */
    long rowId = 0, startTime = 0, modifiedTime = 0;
    /**
     * setLastSync keeps the caller's own Date object, so mutating it afterwards changes what
     * getLastSync returns.
     */
    private Date lastSync;
    String title = "", content = "", summary = "", link = "", place = "", author = "";
    /**
     * pageSize is public and starts at 3, unlike the other counters, which start at 0.
     */
    public int pageSize = 3;
    String tag = "", category = "", code = "", note = "";
    private ChatRoom chatRoom = null;
    boolean enabled = false;
    String header = "";
    boolean isRoomMessage = false;
    String senderTypeName = "";
    /**
     * A raw ArrayList with no element type. setItems keeps the caller's list itself, so a later
     * change through either reference shows in both.
     */
    ArrayList items = null;

    public ContactDetail() {
    }

    public final void setKind(int kind) {
        this.kind = kind;
    }

    public final void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public final void setChatRoom(ChatRoom room) {
        this.chatRoom = room;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setItems(ArrayList items) {
        this.items = items;
    }

    public final void setLastSync(Date d) {
        this.lastSync = d;
    }

    public final void setEnabled(boolean flag) {
        this.enabled = flag;
    }

    public final void setSenderTypeName(String senderTypeName) {
        this.senderTypeName = senderTypeName;
    }

    public final long getRowId() {
		return rowId;
	}

	public final void setCount(int i) {
		this.count = i;
	}

	public final void setModifiedTime(long modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getTitle() {
		return title;
	}

	public final void setPosition(int i) {
		this.position = i;
	}

	public final void setStartTime(long i) {
		this.startTime = i;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final String getContent() {
		return content;
	}

	public final void setLevel(int l) {
		this.level = l;
	}

	public final void setLink(String link) {
		this.link = link;
	}

	public final String getSummary() {
		return summary;
	}

	public final void setPageNumber(int i) {
		this.pageNumber = i;
	}

	public final void setPlace(String place) {
		this.place = place;
	}

	public final String getLink() {
		return link;
	}

	/**
	 * Accepts zero or negative sizes without complaint.
	 */
	public final void setPageSize(int i) {
		this.pageSize = i;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final int getCount() {
		return count;
	}

	public final void setTotal(int i) {
		this.total = i;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final int getPosition() {
		return position;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final String getPlace() {
		return place;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setHeader(String header) {
		this.header = header;
	}

	public final long getModifiedTime() {
		return modifiedTime;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final int getLevel() {
		return level;
	}

	public final String getTag() {
		return tag;
	}

	public final String getCategory() {
		return category;
	}

	public final String getCode() {
		return code;
	}

	public final int getPageNumber() {
		return pageNumber;
	}

	public final int getTotal() {
		return total;
	}

	public final ChatRoom getChatRoom() {
		return chatRoom;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final String getHeader() {
		return header;
	}

	public final ArrayList getItems() {
		return items;
	}

	public final Date getLastSync() {
		return lastSync;
	}
}
