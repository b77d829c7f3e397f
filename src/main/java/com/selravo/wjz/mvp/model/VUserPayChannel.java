/*
 * Holds one user pay channel as data-binding observables so bound views update when a field
 * changes. The two assignment overloads copy every field from either a UserPayChannelDb or an
 * HpUserPayChannel into this instance and return it, so a new or reused object can be filled in
 * one chained call. The name accessors work through the name observable inherited from VNameModel.
 */
package com.selravo.wjz.mvp.model;

import android.databinding.ObservableInt;
import android.databinding.ObservableLong;

import com.selravo.wjz.greendao.UserPayChannelDb;
import com.selravo.wjz.model.api.HpUserPayChannel;

public class VUserPayChannel extends VNameModel {

	/**
	 * Each public observable is read and written through its matching getter and setter;
	 * ObservableLong and ObservableInt notify listeners only when set actually changes the stored
	 * value.
	 */
	public ObservableLong id = new ObservableLong();
	public ObservableLong uid = new ObservableLong();
	public ObservableLong created = new ObservableLong();
	public ObservableLong updated = new ObservableLong();
	public ObservableInt sort_order = new ObservableInt();
	public ObservableInt status = new ObservableInt();
	public ObservableInt syncstatus = new ObservableInt();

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

	public VUserPayChannel assignment(UserPayChannelDb pc) {
		id.set(pc.getId());
		name.set(pc.getName());
		uid.set(pc.getUid());
		created.set(pc.getCreated());
		updated.set(pc.getUpdated());
		// The source's sort order is a boxed value; when it is null the current sort_order is
		// kept, which is 0 for a freshly constructed object.
		if (pc.getSort_order() != null) {
			sort_order.set(pc.getSort_order());
		}
		status.set(pc.getStatus());
		syncstatus.set(pc.getSyncstatus());
		return this;
	}

	public VUserPayChannel assignment(HpUserPayChannel pc) {
		id.set(pc.getId());
		name.set(pc.getName());
		uid.set(pc.getUid());
		created.set(pc.getCreated());
		updated.set(pc.getUpdated());
		if (pc.getSort_order() != null) {
			sort_order.set(pc.getSort_order());
		}
		status.set(pc.getStatus());
		syncstatus.set(pc.getSyncstatus());
		return this;
	}
}
