/*
 * Continuation that turns a finished count query's cursor into a Boolean by handing it to
 * UserInfoDao.exists, which also closes the cursor.
 */
package cn.zensaro.biz.conversation;

import android.database.Cursor;

import cn.zensaro.common.task.Continuation;
import cn.zensaro.common.task.Task2;

final class ExistsCheck implements Continuation<Cursor, Boolean> {
    @Override
    public Boolean then(Task2<Cursor> task) throws Exception {
        Cursor cursor = task.getResult();
        return UserInfoDao.exists(cursor);
    }
}
