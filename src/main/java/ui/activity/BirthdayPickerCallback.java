/*
 * Turns the birthday picked as {year, month, day} into a compact digit string in birthday, a
 * dash-separated label in birthText and a zodiac name in starText.
 */
package ui.activity;

import app.common.AppUtils;
import app.common.Logger;

import ui.dialog.BirthdayDialog;

class BirthdayPickerCallback implements BirthdayDialog.OnBirthdaySelectListener {
    final EditDataActivity activity;

    BirthdayPickerCallback(EditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int[] date) {
        if (date[1] < 10) {
            this.activity.birthday = date[0] + "0" + date[1] + date[2];
            // For a one-digit month the month gets a leading zero and the day is padded only below
            // 10, so {1995, 3, 7} gives "19950307".
            if (date[2] < 10) {
                this.activity.birthday = date[0] + "0" + date[1] + "0" + date[2];
            } else {
                this.activity.birthday = date[0] + "0" + date[1] + "" + date[2];
            }

            // The label pads the month but not the day, so {1995, 3, 7} shows "1995-03-7".
            this.activity.birthText.setText(date[0] + "-0" + date[1] + "-" + date[2]);
        } else {
            if (date[2] < 10) {
                this.activity.birthday = date[0] + "0" + date[1] + "0" + date[2];
            } else {
                this.activity.birthday = date[0] + "0" + date[1] + "" + date[2];
            }

            // For months 10 and above, the stored value is the year and month concatenated with the
            // zero-padded day, e.g. {1995, 11, 17} gives "19951117".
            this.activity.birthday = "" + date[0] + date[1] + (date[2] < 10 ? "0" : "") + date[2];
            this.activity.birthText.setText(date[0] + "-" + date[1] + "-" + date[2]);
        }

        Logger.log("设定的生日===>" + this.activity.birthday);
        // The zodiac is looked up from month and day only.
        this.activity.starText
                .setText(AppUtils.getZodiacName(date[1], date[2]));
    }
}
