/*
 * Converts conversation rows between database cursors or ContentValues and LocalConversation
 * objects, and offers static lookups and updates keyed by conversation type, target id and target
 * app key. Reads go through ConversationDao.query into small cursor readers, each of which closes
 * any non-null cursor it is given. Writes build ContentValues and hand them to ConversationDao's
 * synchronous or asynchronous update, insert or delete. Rows are matched by a clause from
 * buildTypeSelection paired with arguments from buildSelectionArgs: two columns for group and
 * chatroom, three for other types. openConversation runs its lookup-and-create step under a shared
 * lock, asks ConversationManager first, and only for a new conversation builds, titles and
 * persists one.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.support.log.Logger;
import cn.zensaro.support.report.EventTracker;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.AppSession;
import cn.zensaro.biz.storage.sql.ConversationIdFactory;
import cn.zensaro.biz.cache.ConversationManager;
import cn.zensaro.biz.cache.GroupInfoCache;
import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.biz.callbacks.CryptoUtils;
import cn.zensaro.biz.callbacks.MessageUtils;
import cn.zensaro.biz.conversation2.ChatMessage;
import cn.zensaro.biz.conversation2.ChatRoomConversation;
import cn.zensaro.biz.conversation2.GroupInfoImpl;
import cn.zensaro.biz.conversation2.LocalConversation;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ConversationDao2 {
  /**
   * Appends one conversation per cursor row to the caller's list and returns that same list. A
   * null cursor returns the list untouched, and an empty or fully read cursor is closed before
   * returning. The cast to T is unchecked, so the list receives whatever readConversation builds,
   * a LocalConversation or a ChatRoomConversation.
   */
  private static <T extends Conversation> List<T> fillConversations(Cursor paramCursor, List<T> paramList) {
    if (paramCursor == null || paramCursor.getCount() <= 0) {
      if (paramCursor != null) {
        paramCursor.close();
      } else {
        return paramList;
      } 
    } else {
      try {
        while (true) {
          if (paramCursor.moveToNext()) {
            paramList.add((T)readConversation(paramCursor));
            continue;
          } 
          return paramList;
        } 
      } finally {
        paramCursor.close();
      } 
    } 
    return paramList;
  }
  
  /**
   * Builds one conversation from the cursor's current row without moving or closing the cursor.
   * The type column decides the class: chatroom rows become ChatRoomConversation and keep their
   * stored title as the preferred title, while single and group rows pass no stored title, so
   * fillConversationTitle rebuilds it from the user or group caches. ConversationType.valueOf and
   * ContentType.valueOf throw IllegalArgumentException when a stored name is not an enum constant.
   */
  private static LocalConversation readConversation(Cursor paramCursor) {
    LocalConversation localConversation = null;
    if (paramCursor == null)
      return null; 
    // Target id and type are read before anything else because the type decides which class to
    // build and whether the stored title is kept.
    String str2 = paramCursor.getString(paramCursor.getColumnIndex(strings[44]));
    ConversationType conversationType = ConversationType.valueOf(paramCursor.getString(paramCursor.getColumnIndex(strings[43])));
    String str3;
    if (conversationType != ConversationType.single && conversationType != ConversationType.group) {
      if (conversationType == ConversationType.chatroom) {
        localConversation = new ChatRoomConversation();
        str3 = paramCursor.getString(paramCursor.getColumnIndex(strings[33]));
      } else {
        str3 = null;
      } 
    } else {
      localConversation = new LocalConversation();
      str3 = null;
    } 
    localConversation.setId(paramCursor.getString(paramCursor.getColumnIndex(strings[59])));
    localConversation.setTargetId(str2);
    localConversation.setType(conversationType);
    localConversation.setLatestType(ContentType.valueOf(paramCursor.getString(paramCursor.getColumnIndex(strings[36]))));
    localConversation.setLatestText(paramCursor.getString(paramCursor.getColumnIndex(strings[37])));
    localConversation.setLastMsgDate(paramCursor.getLong(paramCursor.getColumnIndex(strings[35])));
    localConversation.setUnreadCount(paramCursor.getInt(paramCursor.getColumnIndex(strings[1])));
    localConversation.setAppKey(paramCursor.getString(paramCursor.getColumnIndex(strings[6])));
    localConversation.setExtra(paramCursor.getString(paramCursor.getColumnIndex(strings[41])));
    // For single conversations an empty stored target app key falls back to the process app key
    // from JCoreInterface; other types keep whatever value is stored, empty included.
    String str1 = paramCursor.getString(paramCursor.getColumnIndex(strings[42]));
    if (TextUtils.isEmpty(str1) && conversationType == ConversationType.single) {
      JCoreInterface.getAppKey();
      localConversation.setTargetAppKey(JCoreInterface.getAppKey());
      // Stored row has no target app key yet: write the default one back.
      if (MessageUtils.checkInitialized(strings[60])) {
        // The write-back matches on type and target id only, two columns with two arguments, so it
        // can find the row while that row still has no target app key to match on.
        if (str2 != null) {
          ContentValues contentValues = new ContentValues();
          contentValues.put(strings[42], JCoreInterface.getAppKey());
          ConversationDao.updateAsync(strings[0], contentValues, CryptoUtils.buildSelection(new String[] { strings[43], strings[44] }), new String[] { conversationType.toString(), str2 });
        } else {
          Logger.warn(strings[4], strings[56]);
          cn.zensaro.a.a.e.a(Boolean.valueOf(false));
        } 
      } else {
        cn.zensaro.a.a.e.a(Boolean.valueOf(false));
      } 
    } else {
      localConversation.setTargetAppKey(str1);
    } 
    // Title and avatar are resolved only after the target app key is set, because the user cache
    // lookup for single conversations is keyed by it.
    fillConversationTitle(localConversation, str3);
    // The owner key is strings[21] followed by hashKey(targetId, targetAppKey), the same form
    // openConversation gives a new conversation, so a row read back yields the owner key it was
    // created with.
    String str = hashKey(localConversation.getTargetId(), localConversation.getTargetAppKey());
    localConversation.setOwnerKey(strings[21] + str);
    localConversation.setLastReadMsgId(paramCursor.getLong(paramCursor.getColumnIndex(strings[58])));
    Logger.debug(strings[4], new StringBuilder(strings[57]).append(localConversation.getOwnerKey()).toString());
    Logger.debug(strings[4], new StringBuilder(strings[55]).append(localConversation).toString());
    return localConversation;
  }
  
  /**
   * Reads only the first row and closes the cursor; returns null for a null or empty cursor.
   */
  private static LocalConversation readFirstConversation(Cursor paramCursor) {
    LocalConversation localConversation = null;
    if (paramCursor != null && paramCursor.getCount() > 0) {
      try {
        if (paramCursor.moveToFirst())
          localConversation = readConversation(paramCursor); 
      } finally {
        paramCursor.close();
      } 
    } else {
      if (paramCursor != null)
        paramCursor.close(); 
      return localConversation;
    } 
    return localConversation;
  }
  
  /**
   * Returns the unread-count column (the one readConversation loads into setUnreadCount) from the
   * last row, or 0 for a null or empty cursor, and closes any non-null cursor. With rows holding 3
   * and then 5 it returns 5.
   */
  private static int readUnreadCount(Cursor paramCursor) {
    int i = 0;
    if (paramCursor != null && paramCursor.getCount() > 0) {
      try {
        while (true) {
          // j starts as the previous row's value, so when moveToNext fails the loop returns the
          // last value read.
          int j = i;
          if (paramCursor.moveToNext()) {
            j = paramCursor.getInt(paramCursor.getColumnIndex(strings[1]));
            i = j;
            continue;
          } 
          return j;
        } 
      } finally {
        paramCursor.close();
      } 
    } else {
      if (paramCursor != null)
        paramCursor.close(); 
      return i;
    } 
  }
  
  /**
   * Returns the strings[46] column of the last row, or 0 when there is no row, and logs the
   * result. i lags one step behind j. For a single row holding 7, the first pass sets i to 0 and j
   * to 7, and the second sets i to 7, finds no next row and returns 7. countMatching passes it the
   * cursor from ConversationDao.queryCount.
   */
  static int readCount(Cursor paramCursor) {
    int i = 0;
    int j = 0;
    if (paramCursor != null && paramCursor.getCount() > 0) {
      try {
        while (true) {
          i = j;
          if (paramCursor.moveToNext()) {
            j = paramCursor.getInt(paramCursor.getColumnIndex(strings[46]));
            continue;
          } 
          Logger.debug(strings[4], new StringBuilder(strings[45]).append(i).toString());
          return i;
        } 
      } finally {
        paramCursor.close();
      }
    } else {
      if (paramCursor != null)
        paramCursor.close(); 
      Logger.debug(strings[4], new StringBuilder(strings[45]).append(i).toString());
      return i;
    } 
  }
  
  /**
   * Collects the strings[6] column, the value readConversation passes to setAppKey, one entry per
   * row in cursor order. The list is empty for a null or empty cursor, and such a non-null cursor
   * is still closed.
   */
  private static List<String> readTargetIds(Cursor paramCursor) {
    ArrayList<String> arrayList = new ArrayList<String>();
    if (paramCursor != null && paramCursor.getCount() > 0) {
      try {
        while (true) {
          if (paramCursor.moveToNext()) {
            arrayList.add(paramCursor.getString(paramCursor.getColumnIndex(strings[6])));
            continue;
          } 
          return arrayList;
        } 
      } finally {
        paramCursor.close();
      } 
    } else {
      if (paramCursor != null)
        paramCursor.close(); 
      return arrayList;
    } 
  }
  
  /**
   * Flattens a conversation into the column values that openConversation inserts or updates. The
   * avatar path is added only when the file exists on disk, so a missing file leaves that column
   * out of the values rather than clearing it. With a latest message, the content type, text and
   * create time come from it. Without one, the row gets text type, empty text and the
   * conversation's lastMsgDate.
   */
  private static ContentValues toContentValues(LocalConversation paramLocalConversation) {
    ContentValues contentValues = new ContentValues();
    contentValues.put(strings[59], paramLocalConversation.getId());
    contentValues.put(strings[43], paramLocalConversation.getType().toString());
    contentValues.put(strings[44], paramLocalConversation.getTargetId());
    contentValues.put(strings[1], Integer.valueOf(paramLocalConversation.getUnReadMsgCnt()));
    contentValues.put(strings[6], paramLocalConversation.getAppKey());
    contentValues.put(strings[33], paramLocalConversation.getTitle());
    contentValues.put(strings[42], paramLocalConversation.getTargetAppKey());
    contentValues.put(strings[58], Long.valueOf(paramLocalConversation.getLastReadMsgId()));
    contentValues.put(strings[41], paramLocalConversation.getExtra());
    File file = paramLocalConversation.getAvatarFile();
    if (file != null && file.exists())
      contentValues.put(strings[47], file.getAbsolutePath()); 
    // The latest message is cast to ChatMessage, so any other Message implementation here throws
    // ClassCastException. Only text messages store their text; every other content type stores an
    // empty string.
    ChatMessage chatMessage = (ChatMessage)paramLocalConversation.getLatestMessage();
    if (chatMessage != null) {
      contentValues.put(strings[36], chatMessage.getContentType().toString());
      if (chatMessage.getContentType().compareTo(ContentType.text) == 0) {
        TextContent textContent = (TextContent)chatMessage.getContent();
        contentValues.put(strings[37], textContent.getText());
      } else {
        contentValues.put(strings[37], "");
      }
      contentValues.put(strings[35], Long.valueOf(chatMessage.getCreateTime()));
    } else {
      contentValues.put(strings[36], ContentType.text.toString());
      contentValues.put(strings[37], "");
      contentValues.put(strings[35], Long.valueOf(paramLocalConversation.getLastMsgDate()));
    } 
    return contentValues;
  }
  
  /**
   * Supplies the arguments for the clause from buildTypeSelection, in the same column order. Group
   * and chatroom match on type and target id only: a group with id "123" yields {group.toString(),
   * "123"} and the app key is dropped. Every other type also passes the target app key as a third
   * argument.
   */
  private static String[] buildSelectionArgs(ConversationType paramConversationType, String paramString1, String paramString2) {
    return (ConversationType.group == paramConversationType || ConversationType.chatroom == paramConversationType) ? new String[] { paramConversationType.toString(), paramString1 } : new String[] { paramConversationType.toString(), paramString1, paramString2 };
  }
  
  /**
   * Builds the matching clause through CryptoUtils.buildSelection from two or three column names.
   * This branch must stay in step with buildSelectionArgs, or the placeholder count and the
   * argument count disagree.
   */
  private static String buildTypeSelection(ConversationType paramConversationType) {
    return CryptoUtils.buildSelection((ConversationType.group == paramConversationType || ConversationType.chatroom == paramConversationType) ? new String[] { strings[43], strings[44] } : new String[] { strings[43], strings[44], strings[42] });
  }
  
  /**
   * Reads every row with no selection and returns their strings[6] values through readTargetIds.
   */
  public static List<String> listAllTargetIds() {
    return readTargetIds(ConversationDao.query(strings[0], new String[0], null, null, null, null));
  }
  
  /**
   * Derives a decimal key from the absolute hashCode of targetId concatenated with the app key,
   * with no separator. So ("ab", "c") and ("a", "bc") give the same key, and a null part is
   * concatenated as "null". Math.abs leaves Integer.MIN_VALUE negative, so that one hash yields a
   * key with a leading minus sign. The two debug lines recompute the same value only to log it.
   */
  public static String hashKey(String paramString1, String paramString2) {
    Logger.debug(strings[4], new StringBuilder(strings[2]).append(paramString1).append(strings[5]).append(paramString2).toString());
    Logger.debug(strings[4], new StringBuilder(strings[3]).append(String.valueOf(Math.abs((paramString1 + paramString2).hashCode()))).toString());
    return String.valueOf(Math.abs((paramString1 + paramString2).hashCode()));
  }
  
  /**
   * Loads every stored conversation into the caller's list, passing strings[34] to
   * ConversationDao.query as in getConversation.
   */
  public static <T extends Conversation> List<T> getAllConversations(List<T> paramList) {
    return fillConversations(ConversationDao.query(strings[0], null, null, null, strings[34], null), paramList);
  }
  
  /**
   * Opens with no preset title, the current server time as the last-message date, and asynchronous
   * persistence (the true flag). The row may therefore not be written yet when this returns.
   */
  public static LocalConversation getOrCreateConversation(ConversationType paramConversationType, String paramString1, String paramString2) {
    return openConversation(paramConversationType, paramString1, paramString2, null, MessageUtils.getCurrentServerTime(), true);
  }
  
  /**
   * Sets the title and, when a cached avatar file exists, the avatar path. A non-empty paramString
   * always wins. Otherwise single conversations try the cached user's note name, then nickname,
   * then the target id. Groups try the cached group name, then GroupInfoImpl.buildMemberSummary,
   * then the target id, and chatrooms use the target id. Other types get neither a title nor an
   * avatar path here.
   */
  private static void fillConversationTitle(LocalConversation paramLocalConversation, String paramString) {
    File file = null;
    UserInfo userInfo;
    ConversationType conversationType = paramLocalConversation.getType();
    String str = paramLocalConversation.getTargetId();
    String str2 = paramLocalConversation.getTargetAppKey();
    if (ConversationType.single == conversationType) {
      userInfo = UserInfoCache.getInstance().getUserInfo(str, str2);
      if (userInfo != null) {
        file = userInfo.getAvatarFile();
        if (!TextUtils.isEmpty(paramString)) {
          Logger.debug(strings[4], new StringBuilder(strings[24]).append(paramString).toString());
          paramLocalConversation.setTitle(paramString);
        } else if (!TextUtils.isEmpty(userInfo.getNotename())) {
          Logger.debug(strings[4], new StringBuilder(strings[26]).append(userInfo.getNotename()).toString());
          paramLocalConversation.setTitle(userInfo.getNotename());
        } else if (!TextUtils.isEmpty(userInfo.getNickname())) {
          Logger.debug(strings[4], new StringBuilder(strings[30]).append(userInfo.getNickname()).toString());
          paramLocalConversation.setTitle(userInfo.getNickname());
        } else {
          Logger.debug(strings[4], strings[28]);
          paramLocalConversation.setTitle(str);
        } 
      } else if (!TextUtils.isEmpty(paramString)) {
        Logger.debug(strings[4], new StringBuilder(strings[24]).append(paramString).toString());
        paramLocalConversation.setTitle(paramString);
      } else {
        Logger.debug(strings[4], strings[29]);
        paramLocalConversation.setTitle(str);
      } 
    } else if (ConversationType.group == conversationType) {
      // Group target ids must be numeric, or Long.parseLong throws NumberFormatException;
      // openConversation checks this before it calls here.
      long l = Long.parseLong(paramLocalConversation.getTargetId());
      GroupInfoImpl groupInfoImpl = GroupInfoCache.getInstance().getGroup(l);
      if (groupInfoImpl != null)
        file = groupInfoImpl.getAvatarFile(); 
      if (!TextUtils.isEmpty(paramString)) {
        Logger.debug(strings[4], new StringBuilder(strings[24]).append(paramString).toString());
        paramLocalConversation.setTitle(paramString);
      } else if (groupInfoImpl != null && !TextUtils.isEmpty(groupInfoImpl.getGroupName())) {
        Logger.debug(strings[4], new StringBuilder(strings[25]).append(groupInfoImpl.getGroupName()).toString());
        paramLocalConversation.setTitle(String.valueOf(groupInfoImpl.getGroupName()));
      } else if (groupInfoImpl != null) {
        Logger.debug(strings[4], strings[27]);
        paramLocalConversation.setTitle(groupInfoImpl.buildMemberSummary(paramString));
      } else {
        Logger.debug(strings[4], strings[31]);
        paramLocalConversation.setTitle(str);
      } 
    } else if (ConversationType.chatroom == conversationType) {
      if (TextUtils.isEmpty(paramString)) {
        paramLocalConversation.setTitle(str);
      } else {
        Logger.debug(strings[4], new StringBuilder(strings[24]).append(paramString).toString());
        paramLocalConversation.setTitle(paramString);
      } 
    } 
    // Only an avatar file that exists on disk is recorded, so a cached path to a missing file
    // never replaces the conversation's avatar path.
    if (file != null && file.exists()) {
      Logger.debug(strings[4], new StringBuilder(strings[32]).append(file.getAbsolutePath()).toString());
      paramLocalConversation.setAvatarPath(file.getAbsolutePath());
    } 
  }
  
  /**
   * Returns the conversation for (type, targetId, appKey), creating it when ConversationManager
   * returns none. paramString3 is a preferred title, paramLong is the last-message date for a new
   * conversation, and paramBoolean selects asynchronous (true) or synchronous (false) persistence.
   * Returns null when not initialized, when the type is null or the id is empty, or when a group
   * or chatroom id is not a number.
   */
  public static LocalConversation openConversation(ConversationType paramConversationType, String paramString1, String paramString2, String paramString3, long paramLong, boolean paramBoolean) {
    if (!MessageUtils.checkInitialized(strings[19], null))
      return null; 
    if (paramConversationType == null || TextUtils.isEmpty(paramString1)) {
      Logger.error(strings[4], new StringBuilder(strings[7]).append(paramConversationType).append(strings[12]).append(paramString1).toString());
      return null;
    } 
    // The id is parsed only to validate it, so the later Long.parseLong on a group id in
    // fillConversationTitle cannot fail; the parsed value itself is discarded.
    if (paramConversationType == ConversationType.group || paramConversationType == ConversationType.chatroom)
      try {
        Long.parseLong(paramString1);
      } catch (NumberFormatException numberFormatException) {
        Logger.logThrowable(strings[4], strings[15], numberFormatException);
        return null;
      }  
    String str = paramString2;
    // An empty app key for a single conversation becomes the process app key, the same value
    // readConversation substitutes for rows without one. Group and chatroom keep the value as
    // given.
    if (ConversationType.single == paramConversationType) {
      str = paramString2;
      if (TextUtils.isEmpty(paramString2))
        str = JCoreInterface.getAppKey(); 
    } 
    paramString2 = str;
    // Calls from different threads run this lookup-and-create block one at a time.
    synchronized (lock) {
      // A conversation returned here is handed back as is, with no title refresh and no database
      // write.
      LocalConversation localConversation = ConversationManager.getInstance().getOrCreateConversation(paramConversationType, paramString1, str);
      if (localConversation == null) {
        // A chatroom gets only its type, target id and date. It gets no app key, owner key or
        // target app key, and none of the SQL statements that single and group conversations run.
        if (paramConversationType != ConversationType.single && paramConversationType != ConversationType.group) {
          if (paramConversationType == ConversationType.chatroom) {
            localConversation = new ChatRoomConversation();
            localConversation.setType(paramConversationType);
            localConversation.setTargetId(paramString1);
            localConversation.setLastMsgDate(paramLong);
          } 
        } else {
          localConversation = new LocalConversation();
          localConversation.setType(paramConversationType);
          localConversation.setTargetId(paramString1);
          localConversation.setLastMsgDate(paramLong);
          localConversation.setTargetAppKey(paramString2);
          // Both keys use the same hash of target id and target app key and differ only by their
          // strings[17] and strings[21] prefixes; readConversation rebuilds the owner key the same
          // way.
          String str1 = hashKey(localConversation.getTargetId(), localConversation.getTargetAppKey());
          String str2 = hashKey(localConversation.getTargetId(), localConversation.getTargetAppKey());
          localConversation.setAppKey(strings[17] + str1);
          localConversation.setOwnerKey(strings[21] + str2);
          Logger.debug(strings[4], new StringBuilder(strings[9]).append(localConversation.getOwnerKey()).toString());
          str1 = localConversation.getAppKey();
          // Two statements run for each new single or group conversation, one built around the new
          // app key and one from ConversationIdFactory for the owner key. Both run before the
          // conversation row itself is written.
          ConversationDao.execSql(new StringBuilder(strings[23]).append(str1).append(strings[8]).toString());
          ConversationDao.execSql(ConversationIdFactory.buildCreateSql(localConversation.getOwnerKey()));
        } 
        fillConversationTitle(localConversation, paramString3);
        // Asynchronous path: getConversationPresent checks whether a matching row exists, then
        // ConversationUpdateContinuation updates or inserts the values. The conversation is
        // returned before that chain finishes.
        if (paramBoolean) {
          ContentValues contentValues = toContentValues(localConversation);
          ConversationType conversationType = localConversation.getType();
          String str3 = localConversation.getTargetId();
          String str4 = localConversation.getTargetAppKey();
          cn.zensaro.a.a.e task = getConversationPresent(conversationType, str3, str4);
          task.d(new ConversationUpdateContinuation(contentValues, localConversation));
          return localConversation;
        } 
        ContentValues contentValues1 = toContentValues(localConversation);
        ConversationType conversationType1 = localConversation.getType();
        String str5 = localConversation.getTargetId();
        String str6 = localConversation.getTargetAppKey();
        // Synchronous path: countMatching decides between update and insert. A failed
        // initialization check or a missing type or target id counts as "no row", so the values
        // are inserted.
        if (MessageUtils.checkInitialized(strings[18])) {
          if (conversationType1 != null && str5 != null) {
            paramBoolean = countMatching(buildTypeSelection(conversationType1), buildSelectionArgs(conversationType1, str5, str6)) > 0;
          } else {
            Logger.warn(strings[4], new StringBuilder(strings[13]).append(conversationType1).append(strings[12]).append(str5).append(strings[10]).append(str6).toString());
            paramBoolean = false;
          } 
        } else {
          paramBoolean = false;
        } 
        if (paramBoolean) {
          // The update matches by conversation id through the strings[14] clause, not by type and
          // target like the count that chose this branch.
          ConversationDao.update(strings[0], contentValues1, strings[14], new String[] { localConversation.getId() });
        } else {
          ConversationDao.insert(strings[0], contentValues1, 4);
        } 
      } 
      return localConversation;
    } 
  }

  /**
   * Asynchronous existence check that returns a task whose Boolean says whether at least one row
   * matches. A failed initialization check or a null type or target id gives a task of false
   * without querying. The count query is strings[20], plus strings[16] and the selection when the
   * selection is non-empty. The count task is chained through ConversationSyncContinuation and
   * then ConversationExistsContinuation, which turns the count into the Boolean.
   */
  private static cn.zensaro.a.a.e getConversationPresent(ConversationType paramConversationType, String paramString1, String paramString2) {
    if (!MessageUtils.checkInitialized(strings[11]))
      return cn.zensaro.a.a.e.a(Boolean.valueOf(false)); 
    if (paramConversationType == null || paramString1 == null) {
      Logger.warn(strings[4], new StringBuilder(strings[22]).append(paramConversationType).append(strings[12]).append(paramString1).append(strings[10]).append(paramString2).toString());
      return cn.zensaro.a.a.e.a(Boolean.valueOf(false));
    } 
    String str1 = buildTypeSelection(paramConversationType);
    String[] arrayOfString = buildSelectionArgs(paramConversationType, paramString1, paramString2);
    String str2 = strings[20];
    if (!TextUtils.isEmpty(str1))
      str2 = str2 + strings[16] + str1; 
    return ConversationDao.queryCountAsync(str2, arrayOfString)
      .c(new ConversationSyncContinuation())
      .c(new ConversationExistsContinuation());
  }

  /**
   * Synchronous count of rows matching a selection, composed the same way as in
   * getConversationPresent; an empty selection adds no condition. Returns what readCount reads,
   * which is 0 when the query yields no row.
   */
  public static int countMatching(String paramString, String[] paramArrayOfString) {
    String str = strings[20];
    if (!TextUtils.isEmpty(paramString))
      str = str + strings[16] + paramString;
    return readCount(ConversationDao.queryCount(str, paramArrayOfString));
  }
  
  /**
   * Writes only the avatar path column, asynchronously, through updateConversation.
   */
  public static cn.zensaro.a.a.e<Boolean> updateAvatarPath(ConversationType paramConversationType, String paramString1, String paramString2, String paramString3) {
    ContentValues contentValues = new ContentValues();
    contentValues.put(strings[47], paramString3);
    return updateConversation(paramConversationType, paramString1, paramString2, contentValues);
  }
  
  /**
   * Writes only the extra column, synchronously, through updateValues, and returns its boolean
   * rather than a task.
   */
  public static boolean updateExtra(ConversationType paramConversationType, String paramString1, String paramString2, String paramString3) {
    ContentValues contentValues = new ContentValues();
    contentValues.put(strings[41], paramString3);
    return updateValues(paramConversationType, paramString1, paramString2, contentValues);
  }
  
  /**
   * Copies the message's content type, a text summary and its create time into the row. Text
   * messages store their text, prompt messages their prompt text, and any other type an empty
   * string. With a null message, the type resets to text and the text to empty, but the
   * last-message time column is left unchanged.
   */
  public static cn.zensaro.a.a.e<Boolean> updateFromMessage(ConversationType paramConversationType, String paramString1, String paramString2, Message paramMessage) {
    ContentValues contentValues = new ContentValues();
    if (paramMessage != null) {
      contentValues.put(strings[36], paramMessage.getContentType().toString());
      String str2 = "";
      if (ContentType.text == paramMessage.getContentType()) {
        TextContent textContent = (TextContent)paramMessage.getContent();
        str2 = textContent.getText();
      } else if (ContentType.prompt == paramMessage.getContentType()) {
        str2 = ((PromptContent)paramMessage.getContent()).getPromptText();
      } 
      contentValues.put(strings[37], str2);
      contentValues.put(strings[35], Long.valueOf(paramMessage.getCreateTime()));
    } else {
      contentValues.put(strings[36], ContentType.text.toString());
      contentValues.put(strings[37], "");
    } 
    return updateConversation(paramConversationType, paramString1, paramString2, contentValues);
  }
  
  /**
   * Reads the unread count synchronously and returns 0 when no row matches. When several rows
   * match, readUnreadCount keeps the last one.
   */
  public static int getUnreadCount(ConversationType paramConversationType, String paramString1, String paramString2) {
    return readUnreadCount(ConversationDao.query(strings[0], new String[0], buildTypeSelection(paramConversationType), buildSelectionArgs(paramConversationType, paramString1, paramString2), null, null));
  }
  
  /**
   * Resets the unread count to 0 asynchronously; the task's result comes from
   * ConversationDao.updateAsync.
   */
  public static cn.zensaro.a.a.e<Boolean> clearUnreadCount(ConversationType paramConversationType, String paramString1, String paramString2) {
    ContentValues contentValues = new ContentValues();
    contentValues.put(strings[1], Integer.valueOf(0));
    return updateConversation(paramConversationType, paramString1, paramString2, contentValues);
  }
  
  /**
   * Overwrites the stored title. readConversation reuses it only for chatrooms, because single and
   * group titles are rebuilt from the caches on every read.
   */
  public static cn.zensaro.a.a.e<Boolean> updateTitle(ConversationType paramConversationType, String paramString1, String paramString2, String paramString3) {
    ContentValues contentValues = new ContentValues();
    contentValues.put(strings[33], paramString3);
    return updateConversation(paramConversationType, paramString1, paramString2, contentValues);
  }

  /**
   * Deletes the matching row asynchronously; a null type or target id gives a task of false
   * without deleting. Messages under key are deleted and the event is reported only when the
   * delete result is true and key is non-null. The chained task itself yields true whenever it
   * runs, whatever the delete returned.
   */
  public static cn.zensaro.a.a.e<Boolean> deleteConversation(final ConversationType type, final String targetId, final String targetAppKey, final String key) {
    if (type == null || targetId == null) {
      Logger.warn(strings[4], new StringBuilder(strings[39]).append(type).append(strings[40]).append(targetId).append(strings[38]).append(targetAppKey).toString());
      return cn.zensaro.a.a.e.a(Boolean.valueOf(false));
    } 
    return ConversationDao.deleteAsync(strings[0], buildTypeSelection(type), buildSelectionArgs(type, targetId, targetAppKey)).c(new cn.zensaro.a.a.d() {
        @Override
        public final Object then(cn.zensaro.a.a.e param1Task) throws Exception {
          if (((Boolean)param1Task.c()).booleanValue() && key != null) {
            MessageDao.deleteMessages(key);
            EventTracker.report(AppContext.appContext, String.valueOf(AppSession.getUserId()), type.toString(), targetId, targetAppKey);
          } 
          return Boolean.valueOf(true);
        }
      });
  }
  
  /**
   * Updates the matching row asynchronously with the given values. A failed initialization check
   * or a null target id gives a task of false without touching the database.
   */
  public static cn.zensaro.a.a.e<Boolean> updateConversation(ConversationType paramConversationType, String paramString1, String paramString2, ContentValues paramContentValues) {
    if (!MessageUtils.checkInitialized(strings[49]))
      return cn.zensaro.a.a.e.a(Boolean.valueOf(false)); 
    if (paramString1 == null) {
      Logger.warn(strings[4], new StringBuilder(strings[48]).append(paramConversationType).append(strings[40]).append(paramString1).toString());
      return cn.zensaro.a.a.e.a(Boolean.valueOf(false));
    } 
    return ConversationDao.updateAsync(strings[0], paramContentValues, buildTypeSelection(paramConversationType), buildSelectionArgs(paramConversationType, paramString1, paramString2));
  }

  /**
   * Synchronous lookup of the first matching row, passing strings[34] to ConversationDao.query as
   * getAllConversations does. Returns null for a null type or target id, a failed initialization
   * check, or no match. The null check comes first because buildSelectionArgs calls toString on
   * the type.
   */
  public static LocalConversation getConversation(ConversationType paramConversationType, String paramString1, String paramString2) {
    if (paramConversationType == null || paramString1 == null) {
      Logger.warn(strings[4], new StringBuilder(strings[51]).append(paramConversationType).append(strings[12]).append(paramString1).append(strings[10]).append(paramString2).toString());
      return null;
    } 
    String str = buildTypeSelection(paramConversationType);
    String[] arrayOfString = buildSelectionArgs(paramConversationType, paramString1, paramString2);
    if (!MessageUtils.checkInitialized(strings[50]))
      return null; 
    return readFirstConversation(ConversationDao.query(strings[0], null, str, arrayOfString, strings[34], null));
  }
  
  /**
   * Synchronous counterpart of updateConversation: it uses the same checks and the same selection,
   * but returns ConversationDao.update's boolean directly and logs the values it writes.
   */
  public static boolean updateValues(ConversationType paramConversationType, String paramString1, String paramString2, ContentValues paramContentValues) {
    if (!MessageUtils.checkInitialized(strings[52]))
      return false; 
    if (paramString1 == null) {
      Logger.warn(strings[4], new StringBuilder(strings[54]).append(paramConversationType).append(strings[40]).append(paramString1).toString());
      return false;
    } 
    Logger.debug(strings[4], new StringBuilder(strings[53]).append(paramContentValues).toString());
    return ConversationDao.update(strings[0], paramContentValues, buildTypeSelection(paramConversationType), buildSelectionArgs(paramConversationType, paramString1, paramString2));
  }
  /**
   * Monitor for openConversation's lookup-and-create block; it is assigned at the end of the
   * static initializer.
   */
  private static final Object lock;
  /**
   * Fixed table of 61 strings referenced by index throughout: the first argument of every
   * ConversationDao call, column names in ContentValues, clause parts and Logger arguments. It is
   * filled once by the static initializer below.
   */
  private static final String[] strings = new String[61];
  // Decodes the obfuscated string table.
  static {
    String str = "";
    int i = -1;
    int j = 0;
    label:
    while (true) {
      // The current source string becomes a char array that is rewritten in place and then
      // interned into the next slot.
      char[] arrayOfChar = str.toCharArray();
      int n = arrayOfChar.length;
      int k;
      int m;
      if (n <= 1) {
        k = 0;
        m = 1;
      } else {
        k = 0;
        m = 0;
      }
      while (true) {
        if (m != 0) {
          int i1 = k;
          while (true) {
            char c = arrayOfChar[k];
            int key;
            // The XOR value for a character depends on i1 % 5, which picks one of five fixed
            // values.
            switch (i1 % 5) {
              case 0:
                key = 97;
                break;
              case 1:
                key = 36;
                break;
              case 2:
                key = 76;
                break;
              case 3:
                key = 72;
                break;
              default:
                key = 123;
                break;
            }
            arrayOfChar[k] = (char)(c ^ key);
            i1++;
            if (n != 0)
              break;
            k = n;
          }
          k = i1;
          m = 0;
          continue;
        }
        if (n <= k) {
          String decoded = (new String(arrayOfChar)).intern();
          // i selects the slot. The first pass (i = -1) writes slot 0, each case n writes slot n +
          // 1 and advances i and j, and case 59 writes slot 60 and leaves the outer loop.
          switch (i) {
            case 0:
              strings[j] = decoded;
              str = "";
              i = 1;
              j = 2;
              break;
            case 1:
              strings[j] = decoded;
              str = "";
              i = 2;
              j = 3;
              break;
            case 2:
              strings[j] = decoded;
              str = "";
              i = 3;
              j = 4;
              break;
            case 3:
              strings[j] = decoded;
              str = "";
              i = 4;
              j = 5;
              break;
            case 4:
              strings[j] = decoded;
              str = "";
              i = 5;
              j = 6;
              break;
            case 5:
              strings[j] = decoded;
              str = "";
              i = 6;
              j = 7;
              break;
            case 6:
              strings[j] = decoded;
              str = "";
              i = 7;
              j = 8;
              break;
            case 7:
              strings[j] = decoded;
              str = "";
              i = 8;
              j = 9;
              break;
            case 8:
              strings[j] = decoded;
              str = "";
              i = 9;
              j = 10;
              break;
            case 9:
              strings[j] = decoded;
              str = "";
              i = 10;
              j = 11;
              break;
            case 10:
              strings[j] = decoded;
              str = "";
              i = 11;
              j = 12;
              break;
            case 11:
              strings[j] = decoded;
              str = "";
              i = 12;
              j = 13;
              break;
            case 12:
              strings[j] = decoded;
              str = "";
              i = 13;
              j = 14;
              break;
            case 13:
              strings[j] = decoded;
              str = "";
              i = 14;
              j = 15;
              break;
            case 14:
              strings[j] = decoded;
              str = "";
              i = 15;
              j = 16;
              break;
            case 15:
              strings[j] = decoded;
              str = "";
              i = 16;
              j = 17;
              break;
            case 16:
              strings[j] = decoded;
              str = "";
              i = 17;
              j = 18;
              break;
            case 17:
              strings[j] = decoded;
              str = "";
              i = 18;
              j = 19;
              break;
            case 18:
              strings[j] = decoded;
              str = "";
              i = 19;
              j = 20;
              break;
            case 19:
              strings[j] = decoded;
              str = "";
              i = 20;
              j = 21;
              break;
            case 20:
              strings[j] = decoded;
              str = "";
              i = 21;
              j = 22;
              break;
            case 21:
              strings[j] = decoded;
              str = "";
              i = 22;
              j = 23;
              break;
            case 22:
              strings[j] = decoded;
              str = "";
              i = 23;
              j = 24;
              break;
            case 23:
              strings[j] = decoded;
              str = "";
              i = 24;
              j = 25;
              break;
            case 24:
              strings[j] = decoded;
              str = "";
              i = 25;
              j = 26;
              break;
            case 25:
              strings[j] = decoded;
              str = "";
              i = 26;
              j = 27;
              break;
            case 26:
              strings[j] = decoded;
              str = "";
              i = 27;
              j = 28;
              break;
            case 27:
              strings[j] = decoded;
              str = "";
              i = 28;
              j = 29;
              break;
            case 28:
              strings[j] = decoded;
              str = "";
              i = 29;
              j = 30;
              break;
            case 29:
              strings[j] = decoded;
              str = "";
              i = 30;
              j = 31;
              break;
            case 30:
              strings[j] = decoded;
              str = "";
              i = 31;
              j = 32;
              break;
            case 31:
              strings[j] = decoded;
              str = "";
              i = 32;
              j = 33;
              break;
            case 32:
              strings[j] = decoded;
              str = "";
              i = 33;
              j = 34;
              break;
            case 33:
              strings[j] = decoded;
              str = "";
              i = 34;
              j = 35;
              break;
            case 34:
              strings[j] = decoded;
              str = "";
              i = 35;
              j = 36;
              break;
            case 35:
              strings[j] = decoded;
              str = "";
              i = 36;
              j = 37;
              break;
            case 36:
              strings[j] = decoded;
              str = "";
              i = 37;
              j = 38;
              break;
            case 37:
              strings[j] = decoded;
              str = "";
              i = 38;
              j = 39;
              break;
            case 38:
              strings[j] = decoded;
              str = "";
              i = 39;
              j = 40;
              break;
            case 39:
              strings[j] = decoded;
              str = "";
              i = 40;
              j = 41;
              break;
            case 40:
              strings[j] = decoded;
              str = "";
              i = 41;
              j = 42;
              break;
            case 41:
              strings[j] = decoded;
              str = "";
              i = 42;
              j = 43;
              break;
            case 42:
              strings[j] = decoded;
              str = "";
              i = 43;
              j = 44;
              break;
            case 43:
              strings[j] = decoded;
              str = "";
              i = 44;
              j = 45;
              break;
            case 44:
              strings[j] = decoded;
              str = "";
              i = 45;
              j = 46;
              break;
            case 45:
              strings[j] = decoded;
              str = "";
              i = 46;
              j = 47;
              break;
            case 46:
              strings[j] = decoded;
              str = "";
              i = 47;
              j = 48;
              break;
            case 47:
              strings[j] = decoded;
              str = "";
              i = 48;
              j = 49;
              break;
            case 48:
              strings[j] = decoded;
              str = "";
              i = 49;
              j = 50;
              break;
            case 49:
              strings[j] = decoded;
              str = "";
              i = 50;
              j = 51;
              break;
            case 50:
              strings[j] = decoded;
              str = "";
              i = 51;
              j = 52;
              break;
            case 51:
              strings[j] = decoded;
              str = "";
              i = 52;
              j = 53;
              break;
            case 52:
              strings[j] = decoded;
              str = "";
              i = 53;
              j = 54;
              break;
            case 53:
              strings[j] = decoded;
              str = "";
              i = 54;
              j = 55;
              break;
            case 54:
              strings[j] = decoded;
              str = "";
              i = 55;
              j = 56;
              break;
            case 55:
              strings[j] = decoded;
              str = "";
              i = 56;
              j = 57;
              break;
            case 56:
              strings[j] = decoded;
              str = "";
              i = 57;
              j = 58;
              break;
            case 57:
              strings[j] = decoded;
              str = "";
              i = 58;
              j = 59;
              break;
            case 58:
              strings[j] = decoded;
              str = "";
              i = 59;
              j = 60;
              break;
            case 59:
              strings[j] = decoded;
              break label;
            default:
              strings[j] = decoded;
              str = "";
              i = 0;
              j = 1;
              break;
          }
          break;
        }
        m = 1;
      }
    }
    // lock is assigned only after the string loop ends, as the last step of class initialization.
    lock = new Object();
  }
}
