package com.lanbevio.huban.utili;

import android.content.Context;

import com.lanbevio.huban.entity.Authority;

/**
 * Whether the signed-in member holds an authority. MainActivity stores the ids of the member's
 * authority categories, joined with ",", under "AuthorityIds" each time it loads the member.
 * Being company administrator is not checked here; callers that allow it test IsManager.
 */
public class AuthorityUtils {

    public static boolean hasAuth(Context context, Authority authority) {
        String ids = (String) SPUtils.get(context, "AuthorityIds", "");
        for (String id : ids.split(",")) {
            if (id.trim().equals(String.valueOf(authority.getId()))) {
                return true;
            }
        }
        return false;
    }
}
