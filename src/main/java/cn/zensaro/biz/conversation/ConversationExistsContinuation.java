/*
 * Continuation in getConversationPresent's chain that turns the integer row count from the earlier
 * step into a Boolean, true when the count is positive, and logs that result.
 */
package cn.zensaro.biz.conversation;

import cn.zensaro.support.log.Logger;

final class ConversationExistsContinuation implements cn.zensaro.a.a.d {
  /**
   * strings[1] is the first Logger argument and strings[0] the message prefix; both are filled by
   * the static initializer.
   */
  private static final String[] strings = new String[2];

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
            int key;
            switch (i1 % 5) {
              case 0:
                key = 61;
                break;
              case 1:
                key = 91;
                break;
              case 2:
                key = 38;
                break;
              case 3:
                key = 107;
                break;
              default:
                key = 59;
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
          // The first pass (i = -1) writes slot 0 and sets i to 0; the second pass writes slot 1
          // and leaves the outer loop.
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

  /**
   * The previous task's result must be an Integer: any other type throws ClassCastException and
   * null throws on unboxing. A count of 0 gives false, and 1 or more gives true.
   */
  @Override
  public final Object then(cn.zensaro.a.a.e param1Task) throws Exception {
    Logger.debug(strings[1], new StringBuilder(strings[0]).append(((Integer)param1Task.c()).intValue() > 0).toString());
    return Boolean.valueOf(((Integer)param1Task.c()).intValue() > 0);
  }
}
