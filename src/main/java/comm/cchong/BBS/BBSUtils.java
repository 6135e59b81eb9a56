/*
 * Static helpers that format forum text. getDisplayName masks a user name, the date helpers turn a
 * timestamp string into an age against the current clock, and isStringImageFileName tests a name
 * for image-type text. Parsing uses the default time zone, and failures are caught and logged, so
 * each method returns its default (empty string, -1 or false) instead of throwing.
 */
package comm.cchong.BBS;

import android.content.Context;
import android.text.TextUtils;

import comm.cchong.EyeCheckPro.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BBSUtils {
	/**
	 * Keeps only the last two characters of the name: "alice" with no title gives "*********ce",
	 * with title "Dr" gives "Dr(*ce)". Names that are empty or shorter than three characters give
	 * an empty string.
	 */
	public static String getDisplayName(String name, String title) {
		String text = "";
		if (!TextUtils.isEmpty(name)) {
			if (name.length() >= 3) {
				if (TextUtils.isEmpty(title)) {
					text += "*********";
					text += name.substring(name.length() - 2, name.length());
				} else {
					text += title;
					text += "(*";
					text += name.substring(name.length() - 2, name.length());
					text += ")";
				}
			}
		}
		return text;
	}
	
    public static int getDistDays(String strDate) {// 暂时不包含时分秒
        // Stays -1 when the string is empty or fails to parse against "yyyy-MM-dd".
        int days = -1;

        try {
            if(!TextUtils.isEmpty(strDate)) {
                SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
                Date current = new Date();
                Date ago = d.parse(strDate);

                long agoTime = current.getTime() - ago.getTime();

                // Integer division truncates to whole days, so a date parsed as local midnight 36
                // hours ago yields 1.
                days = (int) (agoTime / (3600 * 1000 * 24));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return days;
    }

    public static String getDistTime(Context context, String strDate) {//yyyy-MM-dd HH:mm:ss
        String text = "";
        try {
            SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date current = new Date();
            Date ago = d.parse(strDate);

            long agoTime = current.getTime() - ago.getTime();

            // Splits the elapsed time into whole units, each with the larger units removed:
            // 90061000 ms gives 1 day, 1 hour, 1 minute, 1 second, and only the largest non-zero
            // unit is shown, here "1 " plus the days-ago text.
            long days = (agoTime / (3600 * 1000 * 24));
            long hours = (agoTime / (3600 * 1000) - days * 24);
            long mins = (agoTime / (60 * 1000) - days * 24 * 60 - hours * 60);
            long sec = ((agoTime / 1000) - days * 24 * 60 * 60 - hours * 60 * 60 - mins * 60);
            
            // When every unit is zero or below, as for an elapsed time under one second or a time
            // ahead of the clock, no branch matches and the empty string is returned.
            if(days > 0L) {
                text = days + " " + context.getString(R.string.bbs_date_days_ago);
            } else if(hours > 0L) {
                text = hours + " " + context.getString(R.string.bbs_date_hours_ago);
            } else if(mins > 0L) {
                text = mins + " " + context.getString(R.string.bbs_date_minutes_ago);
            } else if(sec > 0L) {
                text = sec + " " + context.getString(R.string.bbs_date_seconds_ago);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    public static boolean isNewsNew(String strDate) {
        boolean isNew = false;
        
        try {
            SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date current = new Date();
            Date ago = d.parse(strDate);

            long agoTime = current.getTime() - ago.getTime();

            long days = (agoTime / (3600 * 1000 * 24));

            // Any timestamp less than 24 hours old gives 0 days and counts as new, as does a time
            // ahead of the clock; a parse failure leaves it false.
            if(days < 1) {
                isNew = true;
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNew;
    }

    public static boolean isStringImageFileName(String filename) {
        boolean ret = false;
        
        if(!TextUtils.isEmpty(filename)) {
            // A plain substring test in either all-lower or all-upper case, so the text can appear
            // anywhere in the name, not only as the extension.
            if(filename.contains("jpg") || 
                    filename.contains("JPG") || 
                    filename.contains("PNG") || 
                    filename.contains("png") || 
                    filename.contains("GIF") || 
                    filename.contains("gif") || 
                    filename.contains("BMP") || 
                    filename.contains("bmp")) {
                
                ret = true;
            }
        }
        
        return ret;
    }
}
