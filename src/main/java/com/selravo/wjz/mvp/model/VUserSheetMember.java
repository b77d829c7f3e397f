/*
 * Holds one member of a user sheet as data-binding observables, with the same identity, timestamp,
 * ordering and status fields as the pay channel model plus the id of the sheet the member belongs
 * to. The assignment overloads fill this instance from a UserMemberDb or an HpUserSheetMember and
 * return it for chaining. The name accessors use the name observable inherited from VNameModel.
 */
package com.selravo.wjz.mvp.model;

import android.databinding.ObservableInt;
import android.databinding.ObservableLong;

import com.selravo.wjz.greendao.UserMemberDb;
import com.selravo.wjz.model.api.HpUserSheetMember;

public class VUserSheetMember extends VNameModel {

	/**
	 * Setting any field through its setter or assignment notifies bound views only if the new
	 * value differs from the stored one.
	 */
	public ObservableLong id = new ObservableLong();
	public ObservableLong uid = new ObservableLong();
	public ObservableLong created = new ObservableLong();
	public ObservableLong user_sheet_id = new ObservableLong();
	public ObservableLong updated = new ObservableLong();
	public ObservableInt sort_order = new ObservableInt();
	public ObservableInt status = new ObservableInt();
	public ObservableInt syncstatus = new ObservableInt();


	/**
	 * Boxes the primitive observable value, so the result is never null; there is no setter, so
	 * the sheet id changes only through assignment.
	 */
	public Long getUser_sheet_id() {
		return user_sheet_id.get();
	}

	public long getId() {
		return id.get();
	}

	public void setId(long id) {
		this.id.set(id);
	}

	public String getName() {
		return name.get();
	}

	public void setName(String name) {
		this.name.set(name);
	}

	public long getUid() {
		return uid.get();
	}

	public void setUid(long uid) {
		this.uid.set(uid);
	}

	public long getCreated() {
		return created.get();
	}

	public void setCreated(long created) {
		this.created.set(created);
	}

	public long getUpdated() {
		return updated.get();
	}

	public void setUpdated(long updated) {
		this.updated.set(updated);
	}

	public int getSort_order() {
		return sort_order.get();
	}

	public void setSort_order(int sort_order) {
		this.sort_order.set(sort_order);
	}

	public int getStatus() {
		return status.get();
	}

	public void setStatus(int status) {
		this.status.set(status);
	}

	public int getSyncstatus() {
		return syncstatus.get();
	}

	public void setSyncstatus(int syncstatus) {
		this.syncstatus.set(syncstatus);
	}

	/**
	 * Copies every field including user_sheet_id; a null sort order from the source leaves the
	 * current sort_order untouched.
	 */
	public VUserSheetMember assignment(UserMemberDb sm) {
		id.set(sm.getId());
		name.set(sm.getName());
		uid.set(sm.getUid());
		user_sheet_id.set(sm.getUser_sheet_id());
		created.set(sm.getCreated());
		updated.set(sm.getUpdated());
		if (sm.getSort_order() != null) {
			sort_order.set(sm.getSort_order());
		}
		status.set(sm.getStatus());
		syncstatus.set(sm.getSyncstatus());
		return this;
	}

	public VUserSheetMember assignment(HpUserSheetMember sm) {
		id.set(sm.getId());
		name.set(sm.getName());
		uid.set(sm.getUid());
		user_sheet_id.set(sm.getUser_sheet_id());
		created.set(sm.getCreated());
		updated.set(sm.getUpdated());
		sort_order.set(sm.getSort_order());
		status.set(sm.getStatus());
		syncstatus.set(sm.getSyncstatus());
		return this;
	}
}
