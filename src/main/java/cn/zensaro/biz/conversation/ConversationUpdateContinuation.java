/*
 * Continuation that runs after the asynchronous existence check in openConversation. A true result
 * updates the stored row with the prepared values; a false result inserts them and chains a
 * RetryContinuation, built from this instance, onto the insert. The values and the conversation
 * are captured at construction for that follow-up work.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;

import cn.zensaro.biz.conversation2.LocalConversation;

final class ConversationUpdateContinuation implements cn.zensaro.a.a.d {
  /**
   * The previous task must yield a Boolean, or the cast or unboxing throws. The update uses the
   * strings[1] clause with an empty argument array.
   */
  @Override
  public final Object then(cn.zensaro.a.a.e param1Task) throws Exception {
    if (((Boolean)param1Task.c()).booleanValue())
      return ConversationDao.updateAsync(strings[0], this.values, strings[1], new String[0]); 
    return ConversationDao.insertAsync(strings[0], this.values)
      .c(new RetryContinuation(this));
  }
  
  /**
   * The conversation whose fields toContentValues turned into values in openConversation.
   */
  final LocalConversation conversation;
  
  private static final String[] strings = new String[2];
  
  /**
   * Column values written by whichever branch of then runs.
   */
  final ContentValues values;
  
  ConversationUpdateContinuation(ContentValues paramContentValues, LocalConversation paramLocalConversation) {
    this.values = paramContentValues;
    this.conversation = paramLocalConversation;
  }
  
  // Decodes the obfuscated string table.
  static {
    String str = "";
    int i = -1;
    int j = 0;
    label:
    while (true) {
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
            // Positions 1 and 4 modulo 5 keep this default XOR value because the switch has no
            // case for them.
            int key = 117;
            switch (i1 % 5) {
              case 0:
                key = 4;
                break;
              case 2:
                key = 57;
                break;
              case 3:
                key = 112;
                break;
              default:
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
          if (i != 0) {
            strings[j] = decoded;
            str = "";
            i = 0;
            j = 1;
            break;
          }
          strings[j] = decoded;
          break label;
        }
        m = 1;
      }
    }
  }
}
