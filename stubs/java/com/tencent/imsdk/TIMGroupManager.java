// Stand-in for the Tencent IM SDK (not served; native/remote IM service).
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Group operations against the groups kept in this process: creating an id that exists fails with
 * 10021 (the app then joins it), joining or changing a group that does not exist fails with 10010,
 * and every call needs a logged-in user (else 6014).
 */
public class TIMGroupManager {
    /**
     * Groups exist only in this process's memory, as a map from group id to custom info, unlike
     * the Tencent IM SDK, whose groups live on its service.
     */
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    private final Map<String, Map<String, byte[]>> groups = new HashMap<>();

    synchronized boolean exists(String groupId) {
        return groups.containsKey(groupId);
    }

    private boolean loggedIn(TIMCallBack callback) {
        if (TIMManager.getInstance().loginUser() == null) {
            TIMManager.post(() -> callback.onError(6014, "not logged in"));
            return false;
        }
        return true;
    }

    private void done(TIMCallBack callback, boolean found) {
        if (found) {
            TIMManager.post(callback::onSuccess);
        } else {
            TIMManager.post(() -> callback.onError(10010, "group not found"));
        }
    }

    public synchronized void createGroup(CreateGroupParam param, TIMValueCallBack<String> callback) {
        if (TIMManager.getInstance().loginUser() == null) {
            TIMManager.post(() -> callback.onError(6014, "not logged in"));
        } else if (param.groupId == null || groups.containsKey(param.groupId)) {
            TIMManager.post(() -> callback.onError(10021, "group id already used"));
        } else {
            groups.put(param.groupId, new HashMap<>());
            TIMManager.post(() -> callback.onSuccess(param.groupId));
        }
    }

    public synchronized void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        if (loggedIn(callback)) {
            done(callback, groups.containsKey(groupId));
        }
    }

    /**
     * The member's custom info is ignored; only the group's existence is checked.
     */
    public synchronized void modifyMemberInfo(ModifyMemberInfoParam param, TIMCallBack callback) {
        if (loggedIn(callback)) {
            done(callback, groups.containsKey(param.groupId));
        }
    }

    public synchronized void modifyGroupInfo(ModifyGroupInfoParam param, TIMCallBack callback) {
        if (loggedIn(callback)) {
            Map<String, byte[]> info = groups.get(param.groupId);
            if (info != null && param.customInfo != null) {
                info.putAll(param.customInfo);
            }
            done(callback, info != null);
        }
    }

    public static class CreateGroupParam {
        private final String groupType;
        private final String groupName;
        private String groupId;

        public CreateGroupParam(String groupType, String groupName) {
            this.groupType = groupType;
            this.groupName = groupName;
        }

        public CreateGroupParam setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }
    }

    public static class ModifyMemberInfoParam {
        private final String groupId;
        private final String identifier;
        private Map<String, byte[]> customInfo;

        public ModifyMemberInfoParam(String groupId, String identifier) {
            this.groupId = groupId;
            this.identifier = identifier;
        }

        public ModifyMemberInfoParam setCustomInfo(Map<String, byte[]> customInfo) {
            this.customInfo = customInfo;
            return this;
        }
    }

    public static class ModifyGroupInfoParam {
        private final String groupId;
        private Map<String, byte[]> customInfo;

        public ModifyGroupInfoParam(String groupId) {
            this.groupId = groupId;
        }

        public ModifyGroupInfoParam setCustomInfo(Map<String, byte[]> customInfo) {
            this.customInfo = customInfo;
            return this;
        }
    }
}
