/*
 * Reads and writes user rows in one local table, whose name and column names come from the decoded
 * strings array, and keeps in-memory state in step after successful writes. Writes go through
 * toContentValues and then a sync or async ConversationDao call; on success applyUserValues pushes
 * the values to ConversationManager's conversation names, avatar extras and user cache, and to
 * MemberIdUtils. saveUser and saveOrUpdateUser first run a count query on user name and app key,
 * then either update or insert. Many public methods return a zero, null or false result without
 * touching the database when MessageUtils.checkInitialized fails. The cursor readers turn a null
 * or empty cursor into a default value and close every non-null cursor they receive.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.common.task.Continuation;
import cn.zensaro.common.task.Task2;
import cn.zensaro.common.log.Logger;
import cn.zensaro.storage.database.ConnectionManager;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.cache.ConversationManager;
import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.biz.callbacks.CryptoUtils;
import cn.zensaro.biz.callbacks.MemberIdUtils;
import cn.zensaro.biz.callbacks.MessageUtils;
import cn.zensaro.biz.conversation2.LocalUserInfo;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserInfoDao {

    /**
     * Decoded once during class initialization; the entries serve as the table name (index 1),
     * column names, query fragments and log text, so each index must keep matching the position
     * its callers expect.
     */
    static final String[] strings = decode(new String[] {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", ""
    }, 114, 56, 75, 35, 79);

    /**
     * XOR-decodes obfuscated string literals with a five-value rolling key.
     */
    private static String[] decode(String[] encoded, int key0, int key1, int key2, int key3, int key4) {
        // Each character is XORed with one of the five keys, chosen by its position modulo 5:
        // position 7 uses key2, and position 10 starts over at key0. Decoded strings are interned,
        // so equal results share one instance.
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            // every literal goes through at least one round
            do {
                int key;
                switch (position % 5) {
                    case 0:
                        key = key0;
                        break;
                    case 1:
                        key = key1;
                        break;
                    case 2:
                        key = key2;
                        break;
                    case 3:
                        key = key3;
                        break;
                    default:
                        key = key4;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
                position++;
            } while (position < chars.length);
            decoded[index] = new String(chars).intern();
        }
        return decoded;
    }

    /**
     * Returns the int in column key from the first row only, or 0 when the cursor is null or
     * empty; the cursor is closed on every path, including when getInt throws.
     */
    private static int getIntValue(Cursor cursor, String key) {
        int value = 0;
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return value;
        }
        try {
            if (cursor.moveToNext()) {
                value = cursor.getInt(cursor.getColumnIndex(key));
            }
        } finally {
            cursor.close();
        }
        return value;
    }

    /**
     * Selects from the user table with the selection key followed by strings[26], binds
     * selectionValues to it, then reads one int column. getBlacklist, getNoDisturb and
     * getFriendFlag all call it with the user ID column and make no initialization check.
     */
    private static int queryInt(String selectionKey, String[] selectionValues, String key){
        Cursor cursor = ConversationDao.query(strings[1], new String[0], selectionKey + strings[26], selectionValues, null, null);
        return getIntValue(cursor, key);
    }

    /**
     * Unlike the other lookups, it queries the given database directly instead of going through
     * ConversationDao. It returns the user ID column of the first row matching userName, or 0 when
     * not initialized or when nothing matches.
     */
    public static long queryLong(SQLiteDatabase db, String userName) {
        long value = 0;
        if (!MessageUtils.checkInitialized(strings[0])) {
            return value;
        }
        Cursor cursor = db.query(strings[1], new String[] { strings[3] },
                CryptoUtils.buildWhereClause(new String[] { strings[2] }), new String[] { userName }, null,
                null, null);
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return value;
        }
        try {
            if (cursor.moveToNext()) {
                value = cursor.getLong(cursor.getColumnIndex(strings[3]));
            }
        } finally {
            cursor.close();
        }
        return value;
    }

    /**
     * 查询当前APPKEY下面的userId
     */
    public static long findUserId(String userName, String appKey) {
        // Matches both the user name and the app key columns, so the same name under another app
        // key yields 0; readUserId reads the first matching row.
        long userId = 0L;

        if (!MessageUtils.checkInitialized(strings[27])) {
            return userId;
        }

        Cursor cursor = ConversationDao.query(strings[1], new String[0],
                CryptoUtils.buildWhereClause(new String[] { strings[2], strings[12] }), new
                        String[] { userName, appKey }, null, null);
        return readUserId(cursor);
    }

    /**
     * Always writes the thirteen profile columns, from userID through extras. Each flag adds its
     * own columns; saveFriend adds three: the friend flag stored as 1 or 0, the note name and the
     * note text. With all flags false, an update leaves the stored blacklist, no-disturb and
     * friend values unchanged.
     */
    static ContentValues toContentValues(LocalUserInfo userInfo, boolean saveBlacklist,
                                         boolean noDisturb, boolean saveFriend) {
        ContentValues values = new ContentValues();
        values.put(strings[3], userInfo.getUserID());
        values.put(strings[2], userInfo.getUserName());
        values.put(strings[16], userInfo.getNickname());
        values.put(strings[5], userInfo.getSignature());
        values.put(strings[20], userInfo.getGenderText());
        values.put(strings[22], userInfo.getBirthday());
        values.put(strings[19], userInfo.getRegion());
        values.put(strings[7], userInfo.getAvatar());
        values.put(strings[12], userInfo.getAppKey());
        values.put(strings[6], userInfo.getStar());
        values.put(strings[14], userInfo.getAddress());
        values.put(strings[4], userInfo.getmTime());
        values.put(strings[21], userInfo.getExtras());
        if (saveBlacklist) {
            values.put(strings[13], userInfo.getBlacklist());
        }
        if (noDisturb) {
            values.put(strings[15], userInfo.getNoDisturb());
        }
        if (saveFriend) {
            values.put(strings[11], userInfo.isFriend() ? 1 : 0);
            values.put(strings[9], userInfo.getNotename());
            values.put(strings[8], userInfo.getNoteText());
        }
        return values;
    }

    /**
     * Updates only the given columns in the row whose user ID column equals userID. On success the
     * values are applied to the user held in UserInfoCache; on a cache miss applyUserValues
     * returns at its null check.
     */
    public static Task2<Boolean> saveUserValues(final ContentValues values, final long
            userID) {
        if (!MessageUtils.checkInitialized(strings[23])) {
            return Task2.forResult(false);
        }

        return ConversationDao.updateAsync(strings[1], values, CryptoUtils.buildWhereClause(new String[] { strings[3] }),
                new String[] { String.valueOf(userID) })
                .continueWith(new Continuation<Boolean, Boolean>() {
            @Override
            public Boolean then(Task2<Boolean> task) throws Exception {
                boolean isSuccess = task.getResult();
                if (isSuccess) {
                    applyUserValues(UserInfoCache.getInstance().get(userID), values);
                }
                return isSuccess;
            }
        });
    }

    /**
     * Chooses between update and insert asynchronously: ExistsCheck turns a count query on user
     * name and app key into a Boolean, and continueWithTask then picks updateUserAsync or
     * insertUserAsync.
     */
    public static Task2<Boolean> saveUser(final LocalUserInfo user) {

        /** 容错处理, 如果 user 为空, 则不保存到本地*/
        if (user == null) {
            Logger.w(strings[17], strings[29]);
            return Task2.forResult(false);
        }

        resolveGender(user);

        final String userName = user.getUserName();
        final String appKey = user.getAppKey();
        // When checkInitialized fails, the check yields false rather than an error, so the
        // continuation below takes the insert branch.
        Task2<Boolean> task = !MessageUtils.checkInitialized(strings[28]) ? Task2.forResult(false) :
                ConversationDao.rawQueryAsync(new StringBuilder(strings[30]).
                        append(CryptoUtils.buildWhereClause(new String[] { strings[2], strings[12] })).
                        toString(), new
                        String[] { userName, appKey }).continueWith(new ExistsCheck());
        return task.continueWithTask(new Continuation<Boolean, Task2<Boolean>>() {
            @Override
            public Task2<Boolean> then(Task2<Boolean> task) throws Exception {
                boolean isExist = task.getResult();
                if (isExist) {
                    // The update writes only the thirteen base columns, keeping the stored
                    // blacklist, no-disturb and friend columns, and refreshes the cache on
                    // success.
                    return updateUserAsync(user, true, false, false, false);
                } else {
                    // A new row gets every column, including the blacklist, no-disturb and friend
                    // fields.
                    return insertUserAsync(user);
                }
            }
        });
    }

    /**
     * 更新多个用户的信息
     */
    public static Task2<Boolean> updateUsers(final Collection<Long> ids, final ContentValues
            values) {
        // A null or empty ID collection returns false before any IN clause is built.
        if (!MessageUtils.checkInitialized(strings[23]) || ids == null || ids.isEmpty()) {
            return Task2.forResult(false);
        }
        // The IN clause carries the IDs itself, so no selection arguments are passed.
        String where = CryptoUtils.buildInClause(strings[3], ids);
        return ConversationDao.updateAsync(strings[1], values, where, null)
                .continueWith(new Continuation<Boolean, Boolean>() {
                    @Override
                    public Boolean then(Task2<Boolean> task) throws Exception {
                        boolean isSuccess = task.getResult();
                        if (isSuccess) {
                            // Each ID is looked up in UserInfoCache separately; applyUserValues'
                            // null check skips IDs that are not cached.
                            for (Long id : ids) {
                                applyUserValues(UserInfoCache.getInstance().get(id), values);
                            }
                        }
                        return isSuccess;
                    }
                });
    }

    /**
     * Runs saveOrUpdateUser for every user inside one ConversationDao transaction. The per-user
     * boolean results are dropped, and the task carries no value. users must be non-null because
     * it is iterated directly.
     */
    public static Task2<Void> saveUsers(List<LocalUserInfo> users, final boolean updateCache, final boolean saveBlacklist
            , final boolean saveNoDisturb, final boolean saveFriend) {
        final List<LocalUserInfo> serverUsers = users;
        return ConversationDao.runInTransaction(new ConversationDao.Transaction() {
            // These three log texts are decoded with their own keys each time a transaction object
            // is created.
            private final String[] logStrings = decode(new String[] { "", "", "" }, 83, 19, 85, 54, 21);

            @Override
            public Object execInTransaction(ConnectionManager cm) throws JMessageException{
                Logger.i(logStrings[1], logStrings[2]);
                for (LocalUserInfo user : serverUsers) {
                    saveOrUpdateUser(user, updateCache, saveBlacklist, saveNoDisturb, saveFriend);
                }
                Logger.i(logStrings[1], logStrings[0]);
                return null;
            }
        });
    }

    /**
     * 保存或者更新user数据
     * @params userInfo,
     * boolean updateCache是否更新user缓存,
     * boolean saveBlacklist是否保存黑名单，
     * boolean saveNoDisturb是否保存免打扰,
     * boolean saveFriend是否保存好友
     * @return 是否保存成功
     */
    public static boolean saveOrUpdateUser(LocalUserInfo userInfo, boolean updateCache, boolean saveBlacklist,
                                               boolean saveNoDisturb, boolean saveFriend) {
        /** 容错处理, 如果 userInfo 为空, 则不保存到本地*/
        boolean ret = false;
        if(userInfo == null){
            Logger.w(strings[17], strings[42]);
            return ret;
        }
        resolveGender(userInfo);
        final String userName = userInfo.getUserName();
        final String appKey = userInfo.getAppKey();
        boolean isExist = false;
        // Synchronous counterpart of saveUser: without initialization isExist stays false, so the
        // insert branch runs.
        if(MessageUtils.checkInitialized(strings[28])) {
            Cursor cursor = ConversationDao.rawQuery(new StringBuilder(strings[30]).
                    append(CryptoUtils.buildWhereClause(new String[] { strings[2], strings[12] })).
                    toString(),new String[]{userName,appKey});

            if(exists(cursor)){
                isExist = true;
            }
        }

        if (isExist) {
            if(MessageUtils.checkInitialized(strings[23])){
                if (userInfo != null) {
                    final ContentValues values = toContentValues(userInfo, saveBlacklist,saveNoDisturb,saveFriend);

                    // Matches the row by user name and app key, and the values also rewrite its
                    // user ID column with userInfo's ID.
                    boolean isSuccess = ConversationDao.update(strings[1], values, CryptoUtils.buildWhereClause(new String[] { strings[2], strings[12] }), new String[]{userInfo.getUserName(), userInfo.getAppKey()});

                    // The cache and conversation data change only when the update succeeded and
                    // the caller asked for a cache update.
                    if((isSuccess) && (updateCache)) {
                        applyUserValues(userInfo, values);
                    }
                    ret = isSuccess;
                }
            }

       } else {
            // Inserts write every column whatever the flags are, and the cache is refreshed on
            // success even when updateCache is false.
            final ContentValues values = toContentValues(userInfo,true,true,true);

            // Only an insert ID above 0 counts as success; 0 or a negative ID makes the result
            // false.
            long insertId = ConversationDao.insert(strings[1], values, 4);
            if(insertId > 0) {
                applyUserValues(userInfo, values);
            }
            ret = insertId > 0;
        }
        return ret;
    }

    /**
     * Asynchronous insert that writes every column. Success means an insert ID above 0, after
     * which applyUserValues runs with the same values.
     */
    private static Task2<Boolean> insertUserAsync(final LocalUserInfo user) {
        final ContentValues values = toContentValues(user, true, true, true);
        return ConversationDao.insertAsync(strings[1], values)
                .continueWithTask(new Continuation<Long, Task2<Boolean>>() {
                    @Override
                    public Task2<Boolean> then(Task2<Long> task) throws Exception {
                        long insertId = task.getResult();
                        if (insertId > 0) {
                            applyUserValues(user, values);
                        }
                        return Task2.forResult(insertId > 0);
                    }
                });
    }

    private static Task2<Boolean> updateUserAsync(final LocalUserInfo user, final boolean updateCache,
                                                  boolean saveBlacklist, boolean saveNoDisturb, boolean saveFriend) {
        // Returns an already-finished false task when not initialized or when user is null.
        // Otherwise it updates the row matching user name and app key with the flagged columns and
        // applies the values only when the update succeeded and updateCache is set.
        if (MessageUtils.checkInitialized(strings[23]) && user != null) {
            final ContentValues values = toContentValues(user, saveBlacklist, saveNoDisturb, saveFriend);
            return ConversationDao.updateAsync(strings[1], values,
                    CryptoUtils.buildWhereClause(new String[] { strings[2], strings[12] }),
                    new String[] { user.getUserName(), user.getAppKey() })
                    .continueWith(new Continuation<Boolean, Boolean>() {
                        @Override
                        public Boolean then(Task2<Boolean> task) throws Exception {
                            boolean isSuccess = task.getResult();
                            if (isSuccess && updateCache) {
                                applyUserValues(user, values);
                            }
                            return isSuccess;
                        }
                    });
        }
        return Task2.forResult(false);
    }

    /**
     * Reads every column of the rows with this user ID and keeps the last one through
     * findLastUser; returns null when not initialized or when no row matches.
     */
    public static LocalUserInfo findUserById(long userId) {
        LocalUserInfo user = null;

        String whereClause = CryptoUtils.buildWhereClause(new String[] { strings[3] });
        String[] whereArgs = new String[] { String.valueOf(userId) };

        if(!MessageUtils.checkInitialized(strings[28])) {
            return user;
        }

        Cursor cursor = ConversationDao.query(strings[1], null, whereClause, whereArgs, null, null);
        user = findLastUser(cursor);

        return user;
    }

    public static List<UserInfo> getAllUsers() {
        // Returns null when not initialized but an empty list when no row matches the strings[40]
        // selection, so callers must handle both.
        if (!MessageUtils.checkInitialized(strings[41])) {
            return null;
        }

        Cursor cursor = ConversationDao.query(strings[1], null, strings[40], null, null, null);
        return readUserList(cursor);
    }

    /**
     * Adds or replaces map entries keyed by each row's user ID, so rows for requested IDs
     * overwrite the entries the caller put in; the cursor is closed on every non-null path.
     */
    private static void fillUsers(Cursor cursor, Map<Long, LocalUserInfo> userInfos) {
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    LocalUserInfo user = readUser(cursor);
                    userInfos.put(user.getUserID(), user);
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
         userInfos.values();
    }


    public static void loadUsers(Map<Long, LocalUserInfo> tempUsers) {
        // Fills tempUsers in place from rows whose user ID is among its keys, using a raw query
        // made of strings[39] plus an IN clause. When the IN clause comes back empty, for example
        // for an empty map, it logs twice and returns with the map unchanged.
        if (!MessageUtils.checkInitialized(strings[38])) {
            return;
        }

        final Set<Long> requestIds = tempUsers.keySet();
        final String whereStr = CryptoUtils.buildInClause(strings[3], requestIds);

        String sql = null;
        if (TextUtils.isEmpty(whereStr)) {
            Logger.i(strings[17], strings[36]);
            sql = null;
        } else {
            sql = new StringBuilder(strings[39]).append(whereStr).toString();
        }

        if (sql == null) {
            Logger.e(strings[17], strings[37]);
            return;
        }

        Cursor cursor = ConversationDao.rawQuery(sql, null);
        fillUsers(cursor, tempUsers);
    }

    // reads the count column; true when it is positive
    static boolean exists(final Cursor cursor) {
        // Reads every row but keeps only the last row's value. A null or empty cursor gives false,
        // and every non-null cursor is closed, which ExistsCheck and saveOrUpdateUser rely on.
        int exists = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    exists = cursor.getInt(cursor.getColumnIndex(strings[25]));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return exists > 0;
    }

    /**
     * Maps the gender text to a Gender by comparing it with literals; text that matches none of
     * them returns early and leaves the user's current gender. The text must be non-null because
     * equals is called on it.
     */
    private static void resolveGender(LocalUserInfo user){
        UserInfo.Gender gender;
        String genderStr = user.getGenderText();
        if (genderStr.equals("")) {
            gender = UserInfo.Gender.unknown;
        } else {
            if (genderStr.equals("")) {
                gender = UserInfo.Gender.male;
            } else if(genderStr.equals("")) {
                gender = UserInfo.Gender.female;
            } else {
                return;
            }
        }
        user.setGender(gender);
    }

    /**
     * Walks all rows and returns the user built from the last one, or null for a null or empty
     * cursor.
     */
    private static LocalUserInfo findLastUser(Cursor cursor) {
        LocalUserInfo user = null;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    user = readUser(cursor);
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return user;
    }


    /* 获取user信息*/
    private static LocalUserInfo readUser(Cursor cursor) {
        // Builds a user from the current row only and never moves the cursor, so callers position
        // it first with moveToNext.
        if (cursor == null)
            return null;
        LocalUserInfo user = new LocalUserInfo();

        user.setUserID(cursor.getLong(cursor.getColumnIndex(strings[3])));
        user.setUserName(cursor.getString(cursor.getColumnIndex(strings[2])));
        user.setNickname(cursor.getString(cursor.getColumnIndex(strings[16])));
        user.setNotename(cursor.getString(cursor.getColumnIndex(strings[9])));
        user.setNoteText(cursor.getString(cursor.getColumnIndex(strings[8])));
        user.setSignature(cursor.getString(cursor.getColumnIndex(strings[5])));
        user.setBirthday(cursor.getString(cursor.getColumnIndex(strings[22])));
        user.setRegion(cursor.getString(cursor.getColumnIndex(strings[19])));
        user.setAddress(cursor.getString(cursor.getColumnIndex(strings[14])));
        user.setStar(cursor.getInt(cursor.getColumnIndex(strings[6])));
        user.setBlacklist(cursor.getInt(cursor.getColumnIndex(strings[13])));
        user.setNoDisturb(cursor.getInt(cursor.getColumnIndex(strings[15])));
        String genderStr = cursor.getString(cursor.getColumnIndex(strings[20]));
        // The friend flag is true only when the stored value is exactly 1, matching the 1 or 0
        // that toContentValues writes.
        user.setFriend(cursor.getInt(cursor.getColumnIndex(strings[11])) == 1);
        user.setExtras(cursor.getString(cursor.getColumnIndex(strings[21])));
        user.setGenderText(genderStr);
        // The gender text is set first so that resolveGender derives the enum from this row's
        // text.
        resolveGender(user);
        user.setAvatar(cursor.getString(cursor.getColumnIndex(strings[7])));
        // The modification time column is read as an int.
        user.setmTime(cursor.getInt(cursor.getColumnIndex(strings[4])));

        String appKey = cursor.getString(cursor.getColumnIndex(strings[12]));
        // A row without an app key takes JCoreInterface's app key in memory. When initialized and
        // the user name is known, that key is also written back to every row with this user name;
        // the update runs asynchronously, and its result is not awaited.
        if (TextUtils.isEmpty(appKey)) {
            appKey = JCoreInterface.getAppKey();
            user.setAppKey(appKey);
            /*在user表里面更新appkey*/
            String userName = user.getUserName();
            if (MessageUtils.checkInitialized(strings[10])) {
                if (userName != null) {
                    ContentValues values = new ContentValues();
                    values.put(strings[12], JCoreInterface.getAppKey());
                    ConversationDao.updateAsync(strings[1], values, CryptoUtils.buildWhereClause(new String[] { strings[2] }), new
                                    String[] { userName });
                    return user;
                } else {
                    // Without a user name no row can be matched for the write-back, so only a
                    // warning is logged.
                    Logger.warn(strings[17], strings[18]);
                }
            }
            Task2.forResult(false);
        }else{
            user.setAppKey(appKey);
        }
        return user;
    }

    /**
     * 获取String类型的, select 的 seletionKey 值
     *
     * @param seletionKey user 的查询字段
     * @param user        user 指定用户
     * @param key         某个字段的名字
     */
    private static String queryString(String seletionKey, String[] user, String key) {
        // Builds the selection the same way queryInt does, but reads one string column through
        // getStringValue.
        Cursor cursor = ConversationDao.query(strings[1], new String[0], seletionKey + strings[26],
                        user,
                        null, null);
        return getStringValue(cursor, key);
    }

    /**
     * Returns the first row's value, or an empty string for a null or empty cursor; a SQL NULL in
     * the column comes back as null from Cursor.getString.
     */
    private static String getStringValue(Cursor cursor, String key) {
        String value = "";
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return value;
        }
        try {
            if (cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex(key));
            }
        } finally {
            cursor.close();
        }
        return value;
    }

    /**
     * 更新用户的信息
     */
    private static void applyUserValues(LocalUserInfo userInfo, ContentValues values) {
        /** 修改用户信息后根据需要更新conversation表中的extra信息 */
        if (userInfo == null) {
            return;
        }
        String userName = userInfo.getUserName();
        String appId = userInfo.getAppKey();
        long userId = userInfo.getUserID();
        // Picks the single-conversation name in one of three cases. A non-empty note name in
        // values wins. Otherwise a non-empty new nickname is used only when the stored note name
        // is empty. Otherwise a note name that is present but empty falls back to the stored
        // nickname. Example: values holding nickname Bob, with no stored note name, rename the
        // conversation to Bob.
        String newName = values.getAsString(strings[16]);
        String noteName = values.getAsString(strings[9]);
        boolean shouldUpdateGroupName = false;
        if (!TextUtils.isEmpty(noteName)) {
            shouldUpdateGroupName = true;
            Logger.i(strings[17], strings[32]);
        } else {
            if (!TextUtils.isEmpty(newName)) {
                // Every caller runs this after its write, so the query sees the updated row; a
                // stored note name keeps priority over the new nickname.
                noteName = queryString(strings[3], new String[] {String.valueOf(userId)},
                        strings[9]);
                if (TextUtils.isEmpty(noteName)) {
                    noteName = newName;
                    shouldUpdateGroupName = true;
                    Logger.i(strings[17], strings[33]);
                }
            } else if (noteName != null) {
                String localNoteName = queryString(strings[3], new String[] {String.valueOf(userId)},
                        strings[16]);
                if (!TextUtils.isEmpty(localNoteName)) {
                    shouldUpdateGroupName = true;
                    noteName = localNoteName;
                    Logger.i(strings[17], strings[34]);
                }
            }
        }
        // 修改用户名或头像名称, 如果数据库有该会话则更改会话名
        if (shouldUpdateGroupName) {
            Logger.i(strings[17], strings[31] + noteName);
            ConversationManager.getInstance().updateGroupName(ConversationType.single, userName,
                    appId, noteName);
        }
        // When the user has an avatar file, its absolute path is also stored as the single
        // conversation's extra.
        if (userInfo.getAvatarFile() != null) {
            Logger.i(strings[17], strings[35] + userInfo.getAvatarFile());
            ConversationManager.getInstance().updateGroupExtra(ConversationType.single,
                    userName,
                    appId, userInfo.getAvatarFile().getAbsolutePath());
        }
        //更新缓存信息 update user in cache list.
        ConversationManager.getInstance().updateUserInfo(userName, appId, values);
        // Only a write that included the no-disturb column triggers AppContext.refresh.
        if (values.containsKey(strings[15])) {
            AppContext.refresh();
        }
        // Runs for every non-null user and maps this user name and app key to this user ID.
        MemberIdUtils.updateMemberId(userName, appId, userId);
    }

    /**
     * 根据 userId 查询用户的 username 和 appKey
     */
    public static String[] getUserKeys(long userId) {
        // Returns null when not initialized; otherwise readUserKeys returns a two-element array of
        // user name then app key, and both elements stay null when no row has this ID.
        if (!MessageUtils.checkInitialized(strings[24])) {
            return null;
        }

        Cursor cursor = ConversationDao.query(strings[1], new String[0], CryptoUtils.buildWhereClause(new String[] { strings[3] }), new
                        String[] { String.valueOf(userId) },
                null, null);
        return readUserKeys(cursor);
    }

    private static String[] readUserKeys(Cursor cursor) {
        String[] ret = new String[2];
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return ret;
        }
        try {
            if (cursor.moveToNext()) {
                ret[0] = cursor.getString(cursor.getColumnIndex(strings[2]));
                ret[1] = cursor.getString(cursor.getColumnIndex(strings[12]));
            }
        } finally {
            cursor.close();
        }
        return ret ;
    }

    /**
     * Returns the first matching row's user ID, or 0 when the cursor is null or empty.
     */
    private static long readUserId(Cursor cursor) {
        long userId = 0L;
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return userId;
        }
        try {
            if (cursor.moveToNext()) {
                userId = cursor.getLong(cursor.getColumnIndex(strings[3]));
            }
        } finally {
            cursor.close();
        }
        return userId;
    }


    public static int getBlacklist(long userId) {
        // Returns 0 both for a stored 0 and for an unknown user ID, because getIntValue defaults
        // to 0.
        return queryInt(strings[3], new String[] {String.valueOf(userId)},
                strings[13]);
    }

    public static int getNoDisturb(long userId) {
        return queryInt(strings[3], new String[] {String.valueOf(userId)},
                strings[15]);
    }

    public static int getFriendFlag(long userId) {
        // A value of 1 marks a friend, the same encoding toContentValues writes.
        return queryInt(strings[3], new String[] {String.valueOf(userId)},
                strings[11]);
    }

    public static String getNotename(long userId) {
        // Returns an empty string when no row matches, and may return null when the stored note
        // name is NULL.
        return queryString(strings[3], new String[] {String.valueOf(userId)},
                strings[9]);
    }

    public static String getNoteText(long userId) {
        return queryString(strings[3], new String[] {String.valueOf(userId)},
                strings[8]);
    }

    private static List<UserInfo> readUserList(Cursor cursor) {
        // Reads every row into a new list in cursor order; a null or empty cursor gives an empty
        // list.
        List<UserInfo> userList = new ArrayList<UserInfo>();
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return userList;
        }
        try {
            while (cursor.moveToNext()) {
                userList.add(readUser(cursor));
            }
        } finally {
            cursor.close();
        }
        return userList;
    }
}
