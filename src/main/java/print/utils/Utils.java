package print.utils;

/**
 * @ClassName Utils.java
 * @Description 打印工具类
 */
public class Utils {
    ///////////////////////////////////////////////////////////////////////////
    // 方法
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 打印机中字符长度计算，编码大于256的字符按2计
     *
     * @param allString 待计算字符串
     * @return 打印字符长度
     */
    public static int getStringCharacterLength(String allString) {
        int len = 0;
        for (int i = 0; i < allString.length(); i++) {
            int asciiCode = (int) allString.charAt(i);
            // Characters with code above 256 count as two print columns; 256 and below count as
            // one.
            if (asciiCode > 256) {
                len = len + 2;
            } else {
                len = len + 1;
            }
        }
        return len;
    }


    /**
     * 打印机中字符截取，超长时优先在空格处截断
     *
     * @param allString 待截字符串
     * @param maxLen    每行最大字符数
     * @return 当前行字符数
     */
    public static int getSubLength(String allString, int maxLen) {
        int len = 0;
        for (int i = 0; i < allString.length(); i++) {
            int asciiCode = (int) allString.charAt(i);
            if (asciiCode > 256) {
                len = len + 2;
            } else {
                len = len + 1;
            }
            if (len > maxLen) {
                // With maxLen 3 and "abcd", the width passes 3 at i = 3, so the cut is 3 and "abc"
                // is kept.
                int strLenFinal = i;
                int end = allString.substring(0, strLenFinal).lastIndexOf(" ");
                if (end != -1) {
                    // Returning the space's index keeps the text before the space on this line.
                    strLenFinal = end;
                } else {
                    if (strLenFinal == 0) {
                        // A result of at least 1 lets each call consume one character.
                        strLenFinal = 1;
                    }
                }
                return strLenFinal;
            }
        }

        // The whole string fits, so its full length is returned.
        return allString.length();
    }

}
