package comm.cchong.DataRecorder;

import java.util.Locale;

public class StringUtils {
    /**
     * The number in two digits, zero-padded: 7 gives "07".
     */
    public static String LeftPad_Tow_Zero(int number) {
        return String.format(Locale.US, "%02d", number);
    }
}
