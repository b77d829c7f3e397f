/*
 * Maps a numeric member type to a drawable resource id: types 0 through 4 each have their own
 * icon, and any other value falls back to the custom icon.
 */
package com.selravo.wjz.logic

import com.selravo.wjz.R

class MemberIcons {
    companion object MemberIconsCompanion {
        fun iconForMemberType(memberType: Long): Int {
            return when (memberType) {
                0L -> R.drawable.ic_member_none
                1L -> R.drawable.ic_member_lover
                2L -> R.drawable.ic_member_child
                3L -> R.drawable.ic_member_parent
                4L -> R.drawable.ic_member_friend
                else -> R.drawable.ic_member_custom
            }
        }
    }
}
