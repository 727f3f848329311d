/*
 * Keeps one process-wide cache of per-member attributes (camera, microphone, hand raise, brush,
 * online) and channel attributes (blackboard, courseware, description, finished, share), and
 * connects it to traffic in two directions. Local changes go through the upDate methods, which
 * write the cache and then push the value out through AgroaSignalModel and TencentIMModel.
 * Incoming snapshots go through the find methods, which compare them with the cache and report
 * each changed key to the registered listener. When there is no cache yet, the find methods fall
 * back to the firstOrAgain methods, which report every key. clearAllAttributes resets the cache,
 * so the next snapshot is handled as a first one.
 */
package com.example.miaokecloudbasicandroid.im;

import android.text.TextUtils;

import com.example.miaokecloudbasicandroid.bean.AttributesBean;
import com.example.miaokecloudbasicandroid.bean.AttributesChudin;
import com.example.miaokecloudbasicandroid.bean.ChannelPropertiesBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttributeManagement {
    /**
     * These key strings are the switch labels in the update methods and also the keys passed to
     * listeners and sent outward, so changing a value changes what other clients receive.
     */
    public static final String Online = "online";
    public static final String Camera = "camera";
    public static final String Micphone = "micphone";
    public static final String Handsup = "handsup";
    public static final String Brush = "brush";
    public static final String Blackboard = "blackboard";
    public static final String Courseware = "courseware";
    public static final String Courseware_desc = "courseware_desc";
    public static final String Finished = "finished";
    public static final String Share = "share";
    /**
     * Cache of the last known member states. findMembersAttributes replaces it with the caller's
     * list object itself, so the list may be shared with the caller, and clearAllAttributes
     * empties whatever list it refers to at that moment.
     */
    public List<AttributesBean> membersAttributes = new ArrayList<>();
    /**
     * Cached channel state. It is null after clearAllAttributes, which makes
     * upDateChannelProperties do nothing and makes the next findChannelProperties act as a first
     * snapshot.
     */
    public ChannelPropertiesBean thisGroupAttributes = new ChannelPropertiesBean();
    /**
     * volatile lets the double-checked locking in getInstance hand a fully built object to other
     * threads.
     */
    private volatile static AttributeManagement instance;
    /**
     * Each listener slot holds a single listener, and registering again replaces the previous one.
     * While a slot is null, the find methods return early without updating the cache.
     */
    public groupAttributeChangesListener groupAttributeChanges;
    public attributeChangesListener attributeChanges;

    /**
     * Creates the singleton lazily. The second null check inside the lock stops two threads that
     * both passed the first check from each building an instance.
     */
    public static AttributeManagement getInstance() {
        if (instance == null) {
            synchronized (AttributeManagement.class) {
                if (instance == null) {
                    instance = new AttributeManagement();
                }
            }
        }

        return instance;
    }

    public void registerAttributeChangesListener(attributeChangesListener attributeChanges) {
        this.attributeChanges = attributeChanges;
    }

    public void registerGroupAttributeChangesListener(groupAttributeChangesListener groupAttributeChanges) {
        this.groupAttributeChanges = groupAttributeChanges;
    }

    /**
     * Clears both slots at once, even though they are registered separately.
     */
    public void unRegisterAttributeChangesListener() {
        this.groupAttributeChanges = null;
        this.attributeChanges = null;


    }


    /**
     * 初始化频道属性
     */
    public void initializeChannelPropertiesBean() {
        if (thisGroupAttributes == null) {
            thisGroupAttributes = new ChannelPropertiesBean();
        }
        // Only these five fields are reset; any other fields of the bean keep their values.
        thisGroupAttributes.setBlackboard("0");
        thisGroupAttributes.setCourseware("0|0|");
        thisGroupAttributes.setCourseware_desc("0|");
        thisGroupAttributes.setFinished("0");
        thisGroupAttributes.setShare("0|");

    }

    /**
     * 初始化成员属性
     */
    public void initializeMembersAttributes(List<String> uids) {
        if (membersAttributes == null) {
            membersAttributes = new ArrayList<>();
        }
        // Clearing first leaves exactly one fresh entry per element of uids, in order. A uid given
        // twice gets two entries, and an empty uids list leaves no members.
        membersAttributes.clear();
        for (String uid : uids) {
            AttributesBean bean = new AttributesBean();
            AttributesChudin attributesChudin = new AttributesChudin();
            // Defaults for each member: camera "1", microphone, hand raise and online "0", brush
            // "1|0".
            attributesChudin.setCamera("1");
            attributesChudin.setMicphone("0");
            attributesChudin.setHandsup("0");
            attributesChudin.setBrush("1|0");
            attributesChudin.setOnline("0");
            bean.setAttributesChudin(attributesChudin);
            bean.setUid(uid);
            membersAttributes.add(bean);
        }


    }

    /**
     * 修改成员的属性
     */
    public void upDateMembersAttributes(String groupId,String uid, String name, String value) {
        // Scans every cached member instead of stopping at the first match, so a uid present twice
        // is updated and sent twice. An unknown name or uid does nothing. Unlike
        // upDateChannelProperties, the value is sent even when it equals the cached one.
        for (AttributesBean memberAttributes : membersAttributes) {
            // A fresh map for each member keeps each outgoing call to a single key.
            Map<String, byte[]> map =new HashMap<>();
            switch (name) {
                case Camera:
                    if (uid.equals(memberAttributes.getUid())) {
                        memberAttributes.getAttributesChudin().setCamera(value);
                        // The outgoing key joins uid and attribute name, so uid "42" and "camera"
                        // give "42_camera", while the member-info map uses only the name. The
                        // value is encoded with String.getBytes, which uses the platform default
                        // charset.
                        AgroaSignalModel.getInstance().sendChannelAttributes(uid + "_" + name, value);

                        map.put(name,value.getBytes());
                        TencentIMModel.getInstance().setMemberInfoParam(groupId, uid, map);
                    }


                    break;
                case Online:
                    if (uid.equals(memberAttributes.getUid())) {
                        memberAttributes.getAttributesChudin().setOnline(value);
                        AgroaSignalModel.getInstance().sendChannelAttributes(uid + "_" + name, value);

                        map.put(name,value.getBytes());
                        TencentIMModel.getInstance().setMemberInfoParam(groupId, uid, map);
                    }


                    break;
                case Brush:
                    if (uid.equals(memberAttributes.getUid())) {
                        memberAttributes.getAttributesChudin().setBrush(value);
                        AgroaSignalModel.getInstance().sendChannelAttributes(uid + "_" + name, value);

                        map.put(name,value.getBytes());
                        TencentIMModel.getInstance().setMemberInfoParam(groupId, uid, map);
                    }


                    break;
                case Handsup:
                    if (uid.equals(memberAttributes.getUid())) {
                        memberAttributes.getAttributesChudin().setHandsup(value);
                        AgroaSignalModel.getInstance().sendChannelAttributes(uid + "_" + name, value);

                        map.put(name,value.getBytes());
                        TencentIMModel.getInstance().setMemberInfoParam(groupId, uid, map);
                    }


                    break;
                case Micphone:
                    if (uid.equals(memberAttributes.getUid())) {
                        memberAttributes.getAttributesChudin().setMicphone(value);
                        AgroaSignalModel.getInstance().sendChannelAttributes(uid + "_" + name, value);

                        map.put(name,value.getBytes());
                        TencentIMModel.getInstance().setMemberInfoParam(groupId, uid, map);
                    }


                    break;
            }
        }
    }

    /**
     * 修改频道的属性
     */
    public void upDateChannelProperties(String groupId,String name, String value) {
        Map<String, byte[]> map =new HashMap<>();
        // Returns before anything is sent when the cache has been cleared or value is null.
        if (thisGroupAttributes == null) {
            return;
        }
        if(null==value){
            return;
        }
        switch (name) {
            case Blackboard:
                // Sends only on change. With blackboard cached as "0", a value of "0" does
                // nothing, while "1" updates the cache, signals key "blackboard" and writes the
                // group-info map. The other four cases follow the same pattern.
                if (thisGroupAttributes.getBlackboard() == null || !value.equals(thisGroupAttributes.getBlackboard())) {
                    thisGroupAttributes.setBlackboard(value);
                    AgroaSignalModel.getInstance().sendChannelAttributes(name, value);
                    map.put(name,value.getBytes());
                    TencentIMModel.getInstance().setGroupInfoParam(groupId,map);
                }

                break;
            case Courseware:
                if (thisGroupAttributes.getCourseware() == null || !value.equals(thisGroupAttributes.getCourseware())) {
                    thisGroupAttributes.setCourseware(value);
                    AgroaSignalModel.getInstance().sendChannelAttributes(name, value);
                    map.put(name,value.getBytes());
                    TencentIMModel.getInstance().setGroupInfoParam(groupId,map);
                }
                break;
            case Courseware_desc:

                if (thisGroupAttributes.getCourseware_desc() == null || !value.equals(thisGroupAttributes.getCourseware_desc())) {
                    thisGroupAttributes.setCourseware_desc(value);
                    AgroaSignalModel.getInstance().sendChannelAttributes(name, value);
                    map.put(name,value.getBytes());
                    TencentIMModel.getInstance().setGroupInfoParam(groupId,map);
                }
                break;
            case Finished:

                if (thisGroupAttributes.getFinished() == null || !value.equals(thisGroupAttributes.getFinished())) {
                    thisGroupAttributes.setFinished(value);
                    AgroaSignalModel.getInstance().sendChannelAttributes(name, value);
                    map.put(name,value.getBytes());
                    TencentIMModel.getInstance().setGroupInfoParam(groupId,map);
                }
                break;
            case Share:
                if (thisGroupAttributes.getShare() == null || !value.equals(thisGroupAttributes.getShare())) {
                    thisGroupAttributes.setShare(value);
                    AgroaSignalModel.getInstance().sendChannelAttributes(name, value);
                    map.put(name,value.getBytes());
                    TencentIMModel.getInstance().setGroupInfoParam(groupId,map);
                }
                break;
        }
    }

    /**
     * 判断与以前的信息是否有改变，然后呼叫回调出去
     */
    public void findMembersAttributes(List<AttributesBean> listBean) {

        // An empty cache gives no baseline to compare against, so every attribute of every
        // incoming member is reported and the list is adopted as the cache. The listener check
        // below does not apply on this path; firstOrAgainMembersAttributes checks the listener
        // itself.
        if (membersAttributes.size() <= 0) {
            firstOrAgainMembersAttributes(listBean);
            this.membersAttributes = listBean;
            return;
        }
        // With no listener the method returns before the cache is replaced, so the next snapshot
        // is still compared with the old one.
        if (null == this.attributeChanges) {
            return;
        }
        if (listBean == null) {
            return;
        }
        for (AttributesBean memberAttributes : listBean) {
            // This is break, not continue: a member with a null uid stops processing of every
            // member after it in listBean.
            if (null == memberAttributes.getUid()) {
                break;
            }
            for (AttributesBean thisMemberAttributes : membersAttributes) {
                if (null == thisMemberAttributes.getUid()) {
                    // Likewise ends the scan of cached members at the first one with a null uid,
                    // so later cached members are never matched.
                    break;
                }
                if (!TextUtils.isEmpty(thisMemberAttributes.getUid()) && !TextUtils.isEmpty(memberAttributes.getUid())) {
                    if (memberAttributes.getUid().equals(thisMemberAttributes.getUid())) {
                        // A field is reported only if both old and new values are non-empty and
                        // differ. For example, camera "1" then "0" reports (camera, "0", uid), but
                        // null or "" on either side reports nothing. Fields are reported in the
                        // order camera, brush, handsup, micphone, online. Members new in the
                        // snapshot trigger no callback but are cached at the end.
                        if (!TextUtils.isEmpty(memberAttributes.getAttributesChudin().getCamera()) && !TextUtils.isEmpty(thisMemberAttributes.getAttributesChudin().getCamera()) && !memberAttributes.getAttributesChudin().getCamera().equals(thisMemberAttributes.getAttributesChudin().getCamera())) {

                            attributeChanges.attributeChanges(Camera, memberAttributes.getAttributesChudin().getCamera(), memberAttributes.getUid());
                        }
                        if (!TextUtils.isEmpty(memberAttributes.getAttributesChudin().getBrush()) && !TextUtils.isEmpty(thisMemberAttributes.getAttributesChudin().getBrush()) &&  !memberAttributes.getAttributesChudin().getBrush().equals(thisMemberAttributes.getAttributesChudin().getBrush())) {
                            attributeChanges.attributeChanges(Brush, memberAttributes.getAttributesChudin().getBrush(), memberAttributes.getUid());
                        }
                        if (!TextUtils.isEmpty(memberAttributes.getAttributesChudin().getHandsup()) && !TextUtils.isEmpty(thisMemberAttributes.getAttributesChudin().getHandsup()) &&  !memberAttributes.getAttributesChudin().getHandsup().equals(thisMemberAttributes.getAttributesChudin().getHandsup())) {
                            attributeChanges.attributeChanges(Handsup, memberAttributes.getAttributesChudin().getHandsup(), memberAttributes.getUid());
                        }
                        if (!TextUtils.isEmpty(memberAttributes.getAttributesChudin().getMicphone()) && !TextUtils.isEmpty(thisMemberAttributes.getAttributesChudin().getMicphone()) &&  !memberAttributes.getAttributesChudin().getMicphone().equals(thisMemberAttributes.getAttributesChudin().getMicphone())) {
                            attributeChanges.attributeChanges(Micphone, memberAttributes.getAttributesChudin().getMicphone(), memberAttributes.getUid());
                        }
                        if (!TextUtils.isEmpty(memberAttributes.getAttributesChudin().getOnline()) && !TextUtils.isEmpty(thisMemberAttributes.getAttributesChudin().getOnline()) &&  !memberAttributes.getAttributesChudin().getOnline().equals(thisMemberAttributes.getAttributesChudin().getOnline())) {
                            attributeChanges.attributeChanges(Online, memberAttributes.getAttributesChudin().getOnline(), memberAttributes.getUid());
                        }
                    }
                }

            }
        }
        // The incoming list replaces the cache as a whole, so members missing from it are dropped.
        this.membersAttributes = listBean;
    }

    /**
     * 判断与以前的信息是否有改变，然后呼叫回调出去
     */
    public void findChannelProperties(ChannelPropertiesBean bean) {


        // A null cache is the first-snapshot case: report all non-null fields, adopt the bean
        // itself, and force its share to "0|". This also changes the caller's object.
        if (thisGroupAttributes == null) {
            if (bean == null) {
                return;
            }
            firstOrAgainChannelProperties(bean);
            this.thisGroupAttributes = bean;
            this.thisGroupAttributes.setShare("0|");
            return;
        }

        if (bean == null) {
            return;
        }
        if (null == this.groupAttributeChanges) {
            return;
        }


        // Each non-null incoming field that differs from the cached one is reported and then
        // written into the cached bean, one field at a time. Null incoming fields leave the cached
        // value alone. For example, cached finished "0" and incoming "1" reports (finished, "1")
        // and stores "1".
        if (bean.getBlackboard() != null && !bean.getBlackboard().equals(thisGroupAttributes.getBlackboard())) {
            groupAttributeChanges.groupAttributeChanges(Blackboard, bean.getBlackboard());
            thisGroupAttributes.setBlackboard(bean.getBlackboard());
        }
        if (bean.getCourseware() != null && !bean.getCourseware().equals(thisGroupAttributes.getCourseware())) {
            groupAttributeChanges.groupAttributeChanges(Courseware, bean.getCourseware());
            thisGroupAttributes.setCourseware(bean.getCourseware());
        }
        if (bean.getCourseware_desc() != null && !bean.getCourseware_desc().equals(thisGroupAttributes.getCourseware_desc())) {
            groupAttributeChanges.groupAttributeChanges(Courseware_desc, bean.getCourseware_desc());
            thisGroupAttributes.setCourseware_desc(bean.getCourseware_desc());
        }
        if (bean.getFinished() != null && !bean.getFinished().equals(thisGroupAttributes.getFinished())) {
            groupAttributeChanges.groupAttributeChanges(Finished, bean.getFinished());
            thisGroupAttributes.setFinished(bean.getFinished());
        }

        if (bean.getShare() != null && !bean.getShare().equals(thisGroupAttributes.getShare())) {
            groupAttributeChanges.groupAttributeChanges(Share, bean.getShare());
            thisGroupAttributes.setShare(bean.getShare());
        }

    }

    /**
     * 首次呼叫回调
     */
    public void firstOrAgainMembersAttributes(List<AttributesBean> listBean) {
        // listBean must not be null. Values are passed through as they are, so callbacks may
        // receive null or empty strings.
        if (listBean.size() <= 0) {
            return;
        }
        if (null == this.attributeChanges) {
            return;
        }
        for (AttributesBean memberAttributes : listBean) {
            if (null == memberAttributes.getUid()) {
                // As in findMembersAttributes, the first member with a null uid ends the loop.
                break;
            }
            attributeChanges.attributeChanges(Camera, memberAttributes.getAttributesChudin().getCamera(), memberAttributes.getUid());
            attributeChanges.attributeChanges(Brush, memberAttributes.getAttributesChudin().getBrush(), memberAttributes.getUid());
            attributeChanges.attributeChanges(Handsup, memberAttributes.getAttributesChudin().getHandsup(), memberAttributes.getUid());
            attributeChanges.attributeChanges(Micphone, memberAttributes.getAttributesChudin().getMicphone(), memberAttributes.getUid());
            attributeChanges.attributeChanges(Online, memberAttributes.getAttributesChudin().getOnline(), memberAttributes.getUid());
        }
    }

    /**
     * 首次呼叫回调
     */
    public void firstOrAgainChannelProperties(ChannelPropertiesBean bean) {
        if (bean == null) {
            return;
        }
        if (null == this.groupAttributeChanges) {
            return;
        }

        if (null != bean.getBlackboard()) {
            groupAttributeChanges.groupAttributeChanges(Blackboard, bean.getBlackboard());


        }
        if (null != bean.getCourseware()) {
            groupAttributeChanges.groupAttributeChanges(Courseware, bean.getCourseware());


        }
        if (null != bean.getCourseware_desc()) {
            groupAttributeChanges.groupAttributeChanges(Courseware_desc, bean.getCourseware_desc());


        }
        if (null != bean.getFinished()) {
            groupAttributeChanges.groupAttributeChanges(Finished, bean.getFinished());

        }
        // Share is always reported as "0|" whatever its actual value, matching the value
        // findChannelProperties stores.
        if (null != bean.getShare()) {
            groupAttributeChanges.groupAttributeChanges(Share, "0|");


        }


    }

    public void clearAllAttributes() {
        // Empties the cached list in place and drops the channel bean. If the list is the one a
        // caller passed to findMembersAttributes, that caller's list is emptied too.
        membersAttributes.clear();
        thisGroupAttributes = null;

    }

    /**
     * Called once per changed member attribute. key is one of the member key constants, value is
     * the new value, and memberId is the member's uid.
     */
    public interface attributeChangesListener {
        void attributeChanges(String key, String value, String memberId);

    }


    /**
     * Called once per changed channel attribute, with one of the channel key constants and its new
     * value.
     */
    public interface groupAttributeChangesListener {
        void groupAttributeChanges(String key, String value);

    }

}
