/*
 * Shortens a count for display by adding a unit suffix from 10000 upward; smaller counts are shown
 * as plain digits.
 */
package app.util;

import com.huankuai.live.R;

import java.text.DecimalFormat;

import ui.global.AppStatus;

public class CountFormatter {
    /**
     * One decimal place; for example, 15000 becomes 1.5 followed by the ten-thousand string, and
     * 123456789 becomes "1.2" followed by the hundred-million string.
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("#.0");
    public static String formatCount(long count){
        String countStr=null;
        if (count>=100000000){
            countStr= decimalFormat.format(count/100000000.0)+ AppStatus.application.getString(R.string.company_hundred_million);
        }else if (count>=10000000){
            countStr= decimalFormat.format(count/10000000.0)+"千万";
        }else if (count>=1000000){
            countStr= decimalFormat.format(count/1000000.0)+"百万";
        }else if (count>=10000){
            countStr= decimalFormat.format(count/10000.0)+ AppStatus.application.getString(R.string.company_ten_thousand);
        }else {
            countStr=count+"";
        }
        return countStr;
    }

}
