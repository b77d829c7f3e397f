/*
 * Carries an operation resource entity as an expire event; the builder holds the entity and
 * buildEvent places it into a new event wrapped in a PostableEvent.
 */
package com.selravo.wjz.op.event;

import com.selravo.wjz.op.entity.OpResourceEntity;
import com.lanrovan.wjz.event.PostableEvent;

public class OpResourceExpireEvent {

    /**
     * 过期的活动资源位
     */
    public OpResourceEntity entity;

    public OpResourceEntity getEntity() {
        return entity;
    }

    public static class Builder {
        private OpResourceEntity mEntity;

        public Builder setEntity(OpResourceEntity entity) {
            mEntity = entity;
            return this;
        }


        public PostableEvent buildEvent() {
            OpResourceExpireEvent event = new OpResourceExpireEvent();
            event.entity = this.mEntity;
            return new PostableEvent<>(event);
        }
    }
}
