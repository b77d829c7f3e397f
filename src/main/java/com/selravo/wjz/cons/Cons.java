package com.selravo.wjz.cons;

import com.lanrovan.wjz.tool.UniqNumUtil;

/**
 * EventBus keys of the app module (CodedEvent keys).
 */
public class Cons {
    /** Forced sign-out (answer code 0099); EventPayload uses the same number. */
    public static final int EB_FORCE_EXIT = 25;
    public static final long EB_NOTIFY_BUBBLE_VISIBLE = UniqNumUtil.generate();
}
